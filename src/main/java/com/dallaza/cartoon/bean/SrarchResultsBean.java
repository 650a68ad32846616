/*
 * Maps a search reply through Gson into a status code, a description and a list of ComicInfoBean
 * results. objectFromData on either class builds a fresh default Gson and fills fields by name.
 * JSON keys must therefore equal the field names exactly, and the getters and setters play no part
 * in parsing.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class SrarchResultsBean {

  private int code;
  private String desc;
  /**
   * When the key is absent, comic_info stays null rather than empty, so check it before iterating.
   * Otherwise Gson fills it with the results in reply order.
   */
  private List<ComicInfoBean> comic_info;

  /**
   * Parses a whole search reply. Malformed JSON makes Gson throw JsonSyntaxException, and a null
   * str returns null.
   */
  public static SrarchResultsBean objectFromData(String str) {

    return new Gson().fromJson(str, SrarchResultsBean.class);
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public List<ComicInfoBean> getComic_info() {
    return comic_info;
  }

  public void setComic_info(List<ComicInfoBean> comic_info) {
    this.comic_info = comic_info;
  }

  @Override
  public String toString() {
    // comic_info prints through the list's own toString, which calls ComicInfoBean.toString for
    // each result.
    return "SrarchResultsBean{"
        + "code="
        + code
        + ", desc='"
        + desc
        + '\''
        + ", comic_info="
        + comic_info
        + '}';
  }

  /**
   * One search result. Its fields match RotDataBean's ComicInfoBoardBean, except that it has
   * xiaoxinxin and lacks info_type and adv_url. Because they are separate types, neither can stand
   * in for the other.
   */
  public static class ComicInfoBean {

    private String pic;
    private String update_day;
    private String intro;
    private int datcreate;
    private String comic_title;
    private String comic_sub_title;
    private int like_count;
    private int comment_count;
    private String like_count_format;
    private String comment_count_format;
    private String comic_status;
    private int comic_id;
    private String user_name;
    private int is_liked;
    private int is_fav;
    private String category;
    /**
     * xiaoxinxin is an int read straight from the key of the same name. As with every field here,
     * renaming it breaks the mapping.
     */
    private int xiaoxinxin;

    public int getXiaoxinxin() {
      return xiaoxinxin;
    }

    public void setXiaoxinxin(int xiaoxinxin) {
      this.xiaoxinxin = xiaoxinxin;
    }

    /**
     * Parses a single result object, for callers that hold just one element of the comic_info
     * array.
     */
    public static ComicInfoBean objectFromData(String str) {

      return new Gson().fromJson(str, ComicInfoBean.class);
    }

    public String getPic() {
      return pic;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public String getUpdate_day() {
      return update_day;
    }

    public void setUpdate_day(String update_day) {
      this.update_day = update_day;
    }

    public String getIntro() {
      return intro;
    }

    public void setIntro(String intro) {
      this.intro = intro;
    }

    public int getDatcreate() {
      return datcreate;
    }

    public void setDatcreate(int datcreate) {
      this.datcreate = datcreate;
    }

    public String getComic_title() {
      return comic_title;
    }

    public void setComic_title(String comic_title) {
      this.comic_title = comic_title;
    }

    public String getComic_sub_title() {
      return comic_sub_title;
    }

    public void setComic_sub_title(String comic_sub_title) {
      this.comic_sub_title = comic_sub_title;
    }

    public int getLike_count() {
      return like_count;
    }

    public void setLike_count(int like_count) {
      this.like_count = like_count;
    }

    public int getComment_count() {
      return comment_count;
    }

    public void setComment_count(int comment_count) {
      this.comment_count = comment_count;
    }

    public String getLike_count_format() {
      return like_count_format;
    }

    public void setLike_count_format(String like_count_format) {
      this.like_count_format = like_count_format;
    }

    public String getComment_count_format() {
      return comment_count_format;
    }

    public void setComment_count_format(String comment_count_format) {
      this.comment_count_format = comment_count_format;
    }

    public String getComic_status() {
      return comic_status;
    }

    public void setComic_status(String comic_status) {
      this.comic_status = comic_status;
    }

    public int getComic_id() {
      return comic_id;
    }

    public void setComic_id(int comic_id) {
      this.comic_id = comic_id;
    }

    public String getUser_name() {
      return user_name;
    }

    public void setUser_name(String user_name) {
      this.user_name = user_name;
    }

    public int getIs_liked() {
      return is_liked;
    }

    public void setIs_liked(int is_liked) {
      this.is_liked = is_liked;
    }

    public int getIs_fav() {
      return is_fav;
    }

    public void setIs_fav(int is_fav) {
      this.is_fav = is_fav;
    }

    public String getCategory() {
      return category;
    }

    public void setCategory(String category) {
      this.category = category;
    }

    @Override
    public String toString() {
      // Prints every field with xiaoxinxin last. A null string prints as 'null' inside quotes,
      // which cannot be told apart from the literal text null.
      return "ComicInfoBean{"
          + "pic='"
          + pic
          + '\''
          + ", update_day='"
          + update_day
          + '\''
          + ", intro='"
          + intro
          + '\''
          + ", datcreate="
          + datcreate
          + ", comic_title='"
          + comic_title
          + '\''
          + ", comic_sub_title='"
          + comic_sub_title
          + '\''
          + ", like_count="
          + like_count
          + ", comment_count="
          + comment_count
          + ", like_count_format='"
          + like_count_format
          + '\''
          + ", comment_count_format='"
          + comment_count_format
          + '\''
          + ", comic_status='"
          + comic_status
          + '\''
          + ", comic_id="
          + comic_id
          + ", user_name='"
          + user_name
          + '\''
          + ", is_liked="
          + is_liked
          + ", is_fav="
          + is_fav
          + ", category='"
          + category
          + '\''
          + ", xiaoxinxin="
          + xiaoxinxin
          + '}';
    }
  }
}
