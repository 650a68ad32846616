/*
 * Turns the home-screen JSON reply into a tree of plain objects with Gson. The top level holds a
 * status code and description, one RoundBean, one RankBean, one AdvBean and a list of BoardBean
 * sections, and most of these nest their own item lists. Every class here has an objectFromData
 * method that builds a new default Gson and fills fields by reflection, matching each JSON key to
 * a field of exactly the same name. Getters and setters play no part in that mapping. Callers
 * usually parse the whole reply with RotDataBean.objectFromData and then walk down through the
 * getters.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

/** 首页给的数据 */
public class RotDataBean {

  /**
   * Field names are the JSON keys, so renaming any field here or in a nested class stops it being
   * filled unless a Gson name annotation is added. A key absent from the reply leaves an int at 0
   * and an object or list at null.
   */
  private int code;
  private String desc;
  /**
   * round, rank and adv are each read as a single JSON object, so a reply carrying an array under
   * one of these keys makes Gson throw during parsing.
   */
  private RoundBean round;
  private RankBean rank;
  private AdvBean adv;
  /**
   * board is the only list at this level. Gson fills it with one BoardBean per array element, in
   * the order they appear in the reply.
   */
  private List<BoardBean> board;

  /**
   * Parses str as a whole reply in one pass, nested beans included. Malformed JSON makes Gson
   * throw JsonSyntaxException, and a null str returns null, so check for null before calling
   * getCode.
   */
  public static RotDataBean objectFromData(String str) {

    return new Gson().fromJson(str, RotDataBean.class);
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

  public RoundBean getRound() {
    return round;
  }

  public void setRound(RoundBean round) {
    this.round = round;
  }

  public RankBean getRank() {
    return rank;
  }

  public void setRank(RankBean rank) {
    this.rank = rank;
  }

  public AdvBean getAdv() {
    return adv;
  }

  public void setAdv(AdvBean adv) {
    this.adv = adv;
  }

  /**
   * Returns the stored list itself, so changes made through it alter this bean.
   */
  public List<BoardBean> getBoard() {
    return board;
  }

  public void setBoard(List<BoardBean> board) {
    this.board = board;
  }

  @Override
  public String toString() {
    // Nested beans and the board list print through their own toString, so the output can expand
    // the whole tree. Null members print as the word null.
    return "RotDataBean{"
        + "code="
        + code
        + ", desc='"
        + desc
        + '\''
        + ", round="
        + round
        + ", rank="
        + rank
        + ", adv="
        + adv
        + ", board="
        + board
        + '}';
  }

  /**
   * Declared static, so Gson can build it with the implicit no-argument constructor and without an
   * enclosing RotDataBean.
   */
  public static class RoundBean {

    /**
     * item_type and title recur in RoundBean, RankBean, AdvBean and BoardBean as separate fields
     * with no shared superclass. A change to one class must be copied to the others by hand.
     */
    private int item_type;
    private String title;
    private List<RoundInfoBean> round_info;

    /**
     * Parses a fragment holding only this object, and its round_info entries are built in the same
     * call.
     */
    public static RoundBean objectFromData(String str) {

      return new Gson().fromJson(str, RoundBean.class);
    }

    public int getItem_type() {
      return item_type;
    }

    public void setItem_type(int item_type) {
      this.item_type = item_type;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public List<RoundInfoBean> getRound_info() {
      return round_info;
    }

    public void setRound_info(List<RoundInfoBean> round_info) {
      this.round_info = round_info;
    }

    @Override
    public String toString() {
      return "RoundBean{"
          + "item_type="
          + item_type
          + ", title='"
          + title
          + '\''
          + ", round_info="
          + round_info
          + '}';
    }

    /**
     * One entry of round_info. It holds adv_url alongside comic_id and section_id, with info_type
     * kept as a plain int. Nothing here chooses between them, so any branching on info_type
     * happens in the code that reads these beans.
     */
    public static class RoundInfoBean {

      private String adv_url;
      private int comic_id;
      private String pic;
      private int info_type;
      private int section_id;

      public static RoundInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, RoundInfoBean.class);
      }

      public String getAdv_url() {
        return adv_url;
      }

      public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
      }

      public int getComic_id() {
        return comic_id;
      }

      public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
      }

      public String getPic() {
        return pic;
      }

      public void setPic(String pic) {
        this.pic = pic;
      }

      public int getInfo_type() {
        return info_type;
      }

      public void setInfo_type(int info_type) {
        this.info_type = info_type;
      }

      public int getSection_id() {
        return section_id;
      }

      public void setSection_id(int section_id) {
        this.section_id = section_id;
      }

      @Override
      public String toString() {
        // Strings are wrapped in single quotes and ints are printed bare, following each field's
        // type.
        return "RoundInfoBean{"
            + "adv_url='"
            + adv_url
            + '\''
            + ", comic_id="
            + comic_id
            + ", pic='"
            + pic
            + '\''
            + ", info_type="
            + info_type
            + ", section_id="
            + section_id
            + '}';
      }
    }
  }

  public static class RankBean {

    private int item_type;
    private String title;
    private List<RankInfoBean> rank_info;

    public static RankBean objectFromData(String str) {

      return new Gson().fromJson(str, RankBean.class);
    }

    public int getItem_type() {
      return item_type;
    }

    public void setItem_type(int item_type) {
      this.item_type = item_type;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public List<RankInfoBean> getRank_info() {
      return rank_info;
    }

    public void setRank_info(List<RankInfoBean> rank_info) {
      this.rank_info = rank_info;
    }

    @Override
    public String toString() {
      // rank_info entries are RankInfoBean objects, which keep Object's toString, so they print as
      // class name and hash rather than their fields.
      return "RankBean{"
          + "item_type="
          + item_type
          + ", title='"
          + title
          + '\''
          + ", rank_info="
          + rank_info
          + '}';
    }

    /**
     * One entry of rank_info: a picture, a title, an int id and a URL, each filled from the key of
     * the same name.
     */
    public static class RankInfoBean {

      private String pic;
      private String des_title;
      private int des_id;
      private String des_url;

      public static RankInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, RankInfoBean.class);
      }

      public String getDes_url() {
        return des_url;
      }

      public void setDes_url(String des_url) {
        this.des_url = des_url;
      }

      public int getDes_id() {
        return des_id;
      }

      public void setDes_id(int des_id) {
        this.des_id = des_id;
      }

      public String getPic() {
        return pic;
      }

      public void setPic(String pic) {
        this.pic = pic;
      }

      public String getDes_title() {
        return des_title;
      }

      public void setDes_title(String des_title) {
        this.des_title = des_title;
      }
    }
  }

  /**
   * AdvBean holds its content directly with no nested list, so the reply's adv key maps to exactly
   * one object.
   */
  public static class AdvBean {

    private int item_type;
    private String title;
    private String adv_url;
    private String pic;
    private String des_title;

    public static AdvBean objectFromData(String str) {

      return new Gson().fromJson(str, AdvBean.class);
    }

    public int getItem_type() {
      return item_type;
    }

    public void setItem_type(int item_type) {
      this.item_type = item_type;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getAdv_url() {
      return adv_url;
    }

    public void setAdv_url(String adv_url) {
      this.adv_url = adv_url;
    }

    public String getPic() {
      return pic;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public String getDes_title() {
      return des_title;
    }

    public void setDes_title(String des_title) {
      this.des_title = des_title;
    }

    @Override
    public String toString() {
      return "AdvBean{"
          + "item_type="
          + item_type
          + ", title='"
          + title
          + '\''
          + ", adv_url='"
          + adv_url
          + '\''
          + ", pic='"
          + pic
          + '\''
          + ", des_title='"
          + des_title
          + '\''
          + '}';
    }
  }

  /**
   * One section of the board list. bid and more_flag are plain ints copied from the reply, and
   * comic_info_board holds that section's entries in reply order.
   */
  public static class BoardBean {

    private int item_type;
    private int more_flag;
    private String title;
    private int bid;
    private List<ComicInfoBoardBean> comic_info_board;

    public static BoardBean objectFromData(String str) {

      return new Gson().fromJson(str, BoardBean.class);
    }

    public int getItem_type() {
      return item_type;
    }

    public void setItem_type(int item_type) {
      this.item_type = item_type;
    }

    public int getMore_flag() {
      return more_flag;
    }

    public void setMore_flag(int more_flag) {
      this.more_flag = more_flag;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getBid() {
      return bid;
    }

    public void setBid(int bid) {
      this.bid = bid;
    }

    public List<ComicInfoBoardBean> getComic_info_board() {
      return comic_info_board;
    }

    public void setComic_info_board(List<ComicInfoBoardBean> comic_info_board) {
      this.comic_info_board = comic_info_board;
    }

    @Override
    public String toString() {
      // comic_info_board entries are ComicInfoBoardBean objects, which keep Object's toString, so
      // they print as class name and hash.
      return "BoardBean{"
          + "item_type="
          + item_type
          + ", more_flag="
          + more_flag
          + ", title='"
          + title
          + '\''
          + ", bid="
          + bid
          + ", comic_info_board="
          + comic_info_board
          + '}';
    }

    /**
     * One entry of a board section. Its fields overlap SrarchResultsBean.ComicInfoBean, but it
     * adds info_type and adv_url and lacks xiaoxinxin. The two are unrelated types, so one cannot
     * be passed where the other is expected.
     */
    public static class ComicInfoBoardBean {

      private String pic;
      private String update_day;
      private String intro;
      /**
       * datcreate is read into an int, so a JSON number outside the int range makes Gson throw
       * while parsing.
       */
      private int datcreate;
      private String comic_title;
      private String comic_sub_title;
      /**
       * like_count and comment_count are raw ints kept beside like_count_format and
       * comment_count_format strings. Nothing here derives one from the other, so each comes
       * straight from the reply.
       */
      private int like_count;
      private int comment_count;
      private String like_count_format;
      private String comment_count_format;
      private String comic_status;
      private int comic_id;
      private String user_name;
      /**
       * is_liked and is_fav are ints, not booleans, so a JSON true or false under these keys makes
       * Gson throw.
       */
      private int is_liked;
      private int is_fav;
      private String category;
      private int info_type;
      private String adv_url;

      public static ComicInfoBoardBean objectFromData(String str) {

        return new Gson().fromJson(str, ComicInfoBoardBean.class);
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

      public int getInfo_type() {
        return info_type;
      }

      public void setInfo_type(int info_type) {
        this.info_type = info_type;
      }

      public String getAdv_url() {
        return adv_url;
      }

      public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
      }
    }
  }
}
