/*
 * One holder serves both registration and profile update, so a caller sets only what its call
 * needs. The others stay null, or 0 for the three int fields. All fields are written through
 * setters, and nothing here reads them back.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of User/userReg and User/userInfoUpdate.
 */
public class UserInfo {
    private String user_id;
    private String user_pass;
    private String user_pic;
    private String nick_name;
    private String mobile;
    /**
     * gender, grade and reg_type are plain ints, so leaving them unset is the same as sending 0.
     */
    private int gender;
    private int grade;
    private int reg_type;
    private String province;
    private String city;
    private String birthday;
    /**
     * The token is only meaningful for the update call; registration leaves it null unless set.
     */
    private String token;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_pass(String user_pass) {
        this.user_pass = user_pass;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
