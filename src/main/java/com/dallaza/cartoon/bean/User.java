/*
 * Plain holder for the user profile that Topic refers to, with accessors only. Its id is a long,
 * wider than the int user ids in the comment beans.
 */
package com.dallaza.cartoon.bean;

public class User {
  private int grade;
  private String nickname;
  private int regtype;
  private long id;
  private String userpicurl;
  /**
   * pubfeed is 0 until set, like every int field here.
   */
  private int pubfeed;

  public int getPubfeed() {
    return pubfeed;
  }

  public void setPubfeed(int pubfeed) {
    this.pubfeed = pubfeed;
  }

  public String getUserpicurl() {
    return userpicurl;
  }

  public void setUserpicurl(String userpicurl) {
    this.userpicurl = userpicurl;
  }

  public int getGrade() {
    return grade;
  }

  public void setGrade(int grade) {
    this.grade = grade;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public int getRegtype() {
    return regtype;
  }

  public void setRegtype(int regtype) {
    this.regtype = regtype;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }
}
