/*
 * Holds the status code and the user's profile, read through getters only; nothing in this class
 * assigns them.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Reply of User/getUserInfo. Success is code 200.
 */
public class RetUserInfo {
    private int code;
    private UserinfoBean userinfo;

    public int getCode() {
        return code;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * Profile part of the reply: nickname, picture link, gender as an int and birthday as a
     * string.
     */
    public static class UserinfoBean {
        private String nick_name;
        private String user_pic;
        private int gender;
        private String birthday;

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
