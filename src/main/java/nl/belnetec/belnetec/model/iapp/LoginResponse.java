/*
 * Login reply: the session token getter maps null to an empty string, while the profile and error
 * are returned as stored and may be null.
 */
package nl.belnetec.belnetec.model.iapp;

public class LoginResponse {

    String app_session_token;
    Profile user;
    String error;

    public String geSession() {
        return  app_session_token == null ? "":  app_session_token;
    }

    public Profile getProfile() {
        return user;
    }

    public String getError() {
        return error;
    }

}
