/*
 * Pairs an id and a question with a response text that is set later through setResponse.
 */
package nl.belnetec.belnetec.model;

import nl.belnetec.belnetec.model.iapp.DefaultData;

public class Feedback {
    private String _id;
    private DefaultData question;
    private String response;

    public String getId() {
        return _id;
    }

    public String getQuestion() {

        String questionString = "";

        try {
            // Any exception here, including the one from a null question, is swallowed and leaves
            // the empty string.
            if (question.getData(String.class) != null) {
                questionString = question.getData(String.class);
            }
        } catch (Exception e) {
        }

        return questionString;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return this.response;
    }
}
