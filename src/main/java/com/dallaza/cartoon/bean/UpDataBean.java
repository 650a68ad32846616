/*
 * Holds an update reply: an int ret status, a description, two long timestamps and an ArrayList of
 * Comic, with accessors only and no parsing.
 */
package com.dallaza.cartoon.bean;

import java.util.ArrayList;

public class UpDataBean {
  private int ret;

  private String desc;
  private long datcreate;
  private long sincedate;
  /**
   * Declared as ArrayList, so setComic accepts only that concrete type, not any List.
   */
  private ArrayList<Comic> comic;

  public int getRet() {
    return ret;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public long getDatcreate() {
    return datcreate;
  }

  public void setDatcreate(long datcreate) {
    this.datcreate = datcreate;
  }

  public long getSincedate() {
    return sincedate;
  }

  public void setSincedate(long sincedate) {
    this.sincedate = sincedate;
  }

  public ArrayList<Comic> getComic() {
    return comic;
  }

  public void setComic(ArrayList<Comic> comic) {
    this.comic = comic;
  }
}
