/*
 * Holds the account-login reply: a status code and, in UserinfoBean, the session token and
 * nickname.
 */
package com.dallaza.cartoon.bean;

/**
 * Reply of User/userLogin (account login). Success is code 200.
 */
public class LoginResult {
    private int code;
    private UserinfoBean userinfo;

    public int getCode() {
        return code;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String token;
        /**
         * The field name matches the reply key, so renaming it without a serialized-name mapping
         * (as GetPayInfoBean does for package) leaves it unfilled.
         */
        private String nick_name;

        public String getToken() {
            return token;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
