/*
 * Holds one page of comment data: a status code, a description, an int datupdate and a list of
 * CommentBean, each of which embeds the posting UserBean. No class here parses JSON itself, so
 * other code fills the fields. A reflective mapper such as Gson would match JSON keys to these
 * exact field names, meaning a renamed field would stop being filled. The tree is read from the
 * top down through the getters.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class SectionMoreCommentsBean {

  /**
   * A key absent from the reply leaves code and datupdate at 0 and desc and comment at null, so
   * check getComment for null before iterating.
   */
  private int code;
  private String desc;
  private int datupdate;
  private List<CommentBean> comment;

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

  public int getDatupdate() {
    return datupdate;
  }

  public void setDatupdate(int datupdate) {
    this.datupdate = datupdate;
  }

  /**
   * Returns the stored list itself, so edits made through it change this bean.
   */
  public List<CommentBean> getComment() {
    return comment;
  }

  public void setComment(List<CommentBean> comment) {
    this.comment = comment;
  }

  @Override
  public String toString() {
    // The comment list prints through the list's own toString, which calls CommentBean.toString
    // and then UserBean.toString for each entry.
    return "SectionMoreCommentsBean{"
        + "code="
        + code
        + ", desc='"
        + desc
        + '\''
        + ", datupdate="
        + datupdate
        + ", comment="
        + comment
        + '}';
  }

  /**
   * One comment. replied_comment_id and replied_userid sit beside comment_id and user as given
   * values. The bean does not link a reply to the comment it answers, so callers must match ids
   * themselves.
   */
  public static class CommentBean {
    private int replied_comment_id;

    private int comic_id;
    private int section_id;
    private int like_count;
    private String like_count_format;
    /**
     * The creation time appears three times: as the int datcreate, as the preformatted
     * datcreate_format, and in a separate dattime string. Nothing here keeps them consistent, so
     * setting one leaves the others unchanged.
     */
    private int datcreate;
    private String datcreate_format;
    private String content;
    private int replied_userid;
    private int comment_id;
    private String dattime;
    /**
     * user is a nested object that stays null when its key is absent, so calling
     * getUser().getNick_name() would then throw a NullPointerException.
     */
    private UserBean user;
    private int is_liked;

    public int getReplied_comment_id() {
      return replied_comment_id;
    }

    public void setReplied_comment_id(int replied_comment_id) {
      this.replied_comment_id = replied_comment_id;
    }

    public int getComic_id() {
      return comic_id;
    }

    public void setComic_id(int comic_id) {
      this.comic_id = comic_id;
    }

    public int getSection_id() {
      return section_id;
    }

    public void setSection_id(int section_id) {
      this.section_id = section_id;
    }

    public int getLike_count() {
      return like_count;
    }

    public void setLike_count(int like_count) {
      this.like_count = like_count;
    }

    public String getLike_count_format() {
      return like_count_format;
    }

    public void setLike_count_format(String like_count_format) {
      this.like_count_format = like_count_format;
    }

    public int getDatcreate() {
      return datcreate;
    }

    public void setDatcreate(int datcreate) {
      this.datcreate = datcreate;
    }

    public String getDatcreate_format() {
      return datcreate_format;
    }

    public void setDatcreate_format(String datcreate_format) {
      this.datcreate_format = datcreate_format;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public int getReplied_userid() {
      return replied_userid;
    }

    public void setReplied_userid(int replied_userid) {
      this.replied_userid = replied_userid;
    }

    public int getComment_id() {
      return comment_id;
    }

    public void setComment_id(int comment_id) {
      this.comment_id = comment_id;
    }

    public String getDattime() {
      return dattime;
    }

    public void setDattime(String dattime) {
      this.dattime = dattime;
    }

    public UserBean getUser() {
      return user;
    }

    public void setUser(UserBean user) {
      this.user = user;
    }

    public int getIs_liked() {
      return is_liked;
    }

    public void setIs_liked(int is_liked) {
      this.is_liked = is_liked;
    }

    @Override
    public String toString() {
      return "CommentBean{"
          + "replied_comment_id="
          + replied_comment_id
          + ", comic_id="
          + comic_id
          + ", section_id="
          + section_id
          + ", like_count="
          + like_count
          + ", like_count_format='"
          + like_count_format
          + '\''
          + ", datcreate="
          + datcreate
          + ", datcreate_format='"
          + datcreate_format
          + '\''
          + ", content='"
          + content
          + '\''
          + ", replied_userid="
          + replied_userid
          + ", comment_id="
          + comment_id
          + ", dattime='"
          + dattime
          + '\''
          + ", user="
          + user
          + ", is_liked="
          + is_liked
          + '}';
    }

    /**
     * Declared static inside CommentBean, so it can be created without an enclosing instance. It
     * is a different type from the User class used by Topic: user_id here is an int, whereas
     * User.id is a long.
     */
    public static class UserBean {
      private String user_pic_url;

      private int grade;
      private String nick_name;
      private int reg_type;
      private int user_id;
      private String token;

      public String getUser_pic_url() {
        return user_pic_url;
      }

      public void setUser_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
      }

      public int getGrade() {
        return grade;
      }

      public void setGrade(int grade) {
        this.grade = grade;
      }

      public String getNick_name() {
        return nick_name;
      }

      public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
      }

      public int getReg_type() {
        return reg_type;
      }

      public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
      }

      public int getUser_id() {
        return user_id;
      }

      public void setUser_id(int user_id) {
        this.user_id = user_id;
      }

      public String getToken() {
        return token;
      }

      public void setToken(String token) {
        this.token = token;
      }

      @Override
      public String toString() {
        return "UserBean{"
            + "user_pic_url='"
            + user_pic_url
            + '\''
            + ", grade="
            + grade
            + ", nick_name='"
            + nick_name
            + '\''
            + ", reg_type="
            + reg_type
            + ", user_id="
            + user_id
            + ", token='"
            + token
            + '\''
            + '}';
      }
    }
  }
}
