/*
 * Plain holder for one topic: text fields, timestamps, counters and the author as a User. It has
 * no parsing or logic of its own, so whatever creates it fills it through the setters or by
 * field-name mapping.
 */
package com.dallaza.cartoon.bean;

public class Topic {
  private String coverurl;
  private String updateday;
  private String desc;
  /**
   * datcreate is text while datupdate is a long, so comparing creation and update times needs a
   * conversion first.
   */
  private String datcreate;
  private String title;
  private String comicstatus;
  private long datupdate;
  private int id;
  private int order;
  private int comicscount;
  /**
   * The author stays null until set, so check the result of getUser for null before using it.
   */
  private User user;

  public String getCoverurl() {
    return coverurl;
  }

  public void setCoverurl(String coverurl) {
    this.coverurl = coverurl;
  }

  public String getUpdateday() {
    return updateday;
  }

  public void setUpdateday(String updateday) {
    this.updateday = updateday;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getDatcreate() {
    return datcreate;
  }

  public void setDatcreate(String datcreate) {
    this.datcreate = datcreate;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getComicstatus() {
    return comicstatus;
  }

  public void setComicstatus(String comicstatus) {
    this.comicstatus = comicstatus;
  }

  public long getDatupdate() {
    return datupdate;
  }

  public void setDatupdate(long datupdate) {
    this.datupdate = datupdate;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getComicscount() {
    return comicscount;
  }

  public void setComicscount(int comicscount) {
    this.comicscount = comicscount;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
