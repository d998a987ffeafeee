/*
 * Holds a user name and password, and each getter returns an empty string when its field is null.
 */
package nl.belnetec.belnetec.model.iapp;

public class Credential {
    private String user_name;
    private String user_pass;
    public String getUserName() {
        return user_name == null ? "": user_name;
    }

    public String getUser_pass() {
        return user_pass == null ? "":user_pass;
    }
}
