/*
 * Holds the login type, the login object and the password, all as strings; nothing here reads them
 * back.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of User/userLogin.
 */
public class UserLoginBody {
    private String login_type;
    private String login_object;
    private String login_pass;

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setLogin_object(String login_object) {
        this.login_object = login_object;
    }

    public void setLogin_pass(String login_pass) {
        this.login_pass = login_pass;
    }
}
