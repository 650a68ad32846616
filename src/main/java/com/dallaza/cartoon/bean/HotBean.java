/*
 * Holds one response as a tree of plain data. The top object carries an int and a String, three
 * single sections (RoundBean, RankBean, AdvBean) and a list of BoardBean, and each board carries
 * its own list of ComicInfoBoardBean entries. There is no behaviour beyond getters, setters and
 * two toString methods, so nothing is validated, defaulted or kept in sync between fields. Field
 * names keep their snake_case spelling and the accessors copy it, so any mapper that binds by
 * field name reads exactly these keys. Every nested type is static, so each can be created and
 * filled without an enclosing HotBean.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

 /**
  * Every field starts at its Java default (0 for the int, null for the String, the three sections
  * and the list) until a setter or a mapper assigns it. Callers walking into round, rank, adv or
  * board must handle null first.
  */
 public class HotBean {

    /**
     * The setter accepts any int, including 0, which is also what an unset field reads as, so 0
     * cannot tell "set to zero" from "never set".
     */
    private int code;
    private String desc;
    /**
     * round, rank and adv are single objects, not lists, so each HotBean holds at most one of each
     * section.
     */
    private RoundBean round;
    private RankBean rank;
    private AdvBean adv;

    /**
     * getBoard and setBoard pass this reference through unchanged, so the list handed to setBoard
     * is the one getBoard returns. Adding to or clearing it from outside changes this bean.
     */
    private List<BoardBean> board;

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

    public List<BoardBean> getBoard() {
        return board;
    }

    public void setBoard(List<BoardBean> board) {
        this.board = board;
    }

    /**
     * Holds a title, an item_type and a list of RoundInfoBean entries. Its layout matches RankBean
     * apart from the entry type, but the two are unrelated classes and one cannot be passed where
     * the other is expected.
     */
    public static class RoundBean {

        private int item_type;
        private String title;
        private List<RoundInfoBean> round_info;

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

        /**
         * Returns the stored list itself, which is null until set. A null list and an empty list
         * are different states that callers will see.
         */
        public List<RoundInfoBean> getRound_info() {
            return round_info;
        }

        public void setRound_info(List<RoundInfoBean> round_info) {
            this.round_info = round_info;
        }

        /**
         * Holds three ints (comic_id, info_type, section_id) that default to 0 and two Strings
         * (adv_url, pic) that default to null. No rule here ties any of them to another.
         */
        public static class RoundInfoBean {

            private String adv_url;
            private int comic_id;
            private String pic;
            private int info_type;
            private int section_id;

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
        }
    }

    /**
     * Same layout as RoundBean (item_type, title, entry list) but with RankInfoBean entries.
     * Nothing here sorts or limits the list, so entries keep whatever order they were added in.
     */
    public static class RankBean {

        private int item_type;
        private String title;
        private List<RankInfoBean> rank_info;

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

        /**
         * Holds one int, des_id, and three Strings. The accessors are declared in a different
         * order from the fields, which has no effect on behaviour.
         */
        public static class RankInfoBean {

            private int des_id;
            private String pic;
            private String des_title;
            private String des_url;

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
     * Unlike RoundBean and RankBean, this section holds one item's values directly rather than a
     * list of entries.
     */
    public static class AdvBean {

        private int item_type;
        private String title;
        private String adv_url;
        private String pic;
        private String des_title;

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
    }

    /**
     * Holds two ints (item_type, more_flag), a title, the int bid and a list of
     * ComicInfoBoardBean. HotBean keeps these in a list, so several boards can exist side by side,
     * each with its own entries.
     */
    public static class BoardBean  {

        private int item_type;
        /**
         * Stored as an int, not a boolean, so any integer is accepted and nothing limits it to two
         * values.
         */
        private int more_flag;
        private String title;
        private int bid;
        /**
         * Like board itself, this list is stored and returned by reference and is null until set.
         */
        private List<ComicInfoBoardBean> comic_info_board;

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

        /**
         * Builds the text by concatenation, so a null title prints as title='null'. The list
         * prints through List.toString, which calls ComicInfoBoardBean.toString on each entry. For
         * example, bid=3 with an empty list ends the output with ", bid=3, comic_info_board=[]}".
         */
        @Override
        public String toString() {
            return "BoardBean{" +
                    "item_type=" + item_type +
                    ", more_flag=" + more_flag +
                    ", title='" + title + '\'' +
                    ", bid=" + bid +
                    ", comic_info_board=" + comic_info_board +
                    '}';
        }

        /**
         * Holds nineteen fields. Several values appear twice, once as an int and once as a String:
         * like_count with like_count_format, and comment_count with comment_count_format. No
         * setter derives one from the other.
         */
        public static class ComicInfoBoardBean  {

            private String comic_title;
            private String comic_sub_title;
            /**
             * Kept apart from like_count below; setting either leaves the other unchanged. A
             * caller that changes the count must update this String too if both are shown.
             */
            private String like_count_format;
            private int comic_id;
            private String user_name;
            private String adv_url;
            private int info_type;
            private String category;
            private String pic;
            private String intro;
            private String update_day;
            private String comic_status;
            private int like_count;
            private int comment_count;
            /**
             * Like like_count_format, this String is independent of comment_count; the two can
             * disagree if only one is set.
             */
            private String comment_count_format;
            /**
             * is_liked and is_fav are ints rather than booleans, so any integer can be stored.
             * Code that treats them as on/off must decide for itself what values other than 0 and
             * 1 mean.
             */
            private int is_liked;
            private int is_fav;
            /**
             * datcreate is an int, so the value it holds must fit in 32 signed bits (at most
             * 2147483647).
             */
            private int datcreate;
            private int discount;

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

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            /**
             * Prints eighteen fields in a fixed order that differs from the declaration order.
             * String fields are wrapped in single quotes, so a null shows as 'null', while ints
             * show as bare numbers.
             */
            @Override
            public String toString() {
                return "ComicInfoBoardBean{" +
                        "pic='" + pic + '\'' +
                        ", update_day='" + update_day + '\'' +
                        ", intro='" + intro + '\'' +
                        ", datcreate=" + datcreate +
                        ", comic_title='" + comic_title + '\'' +
                        ", comic_sub_title='" + comic_sub_title + '\'' +
                        ", like_count=" + like_count +
                        ", comment_count=" + comment_count +
                        ", like_count_format='" + like_count_format + '\'' +
                        ", comment_count_format='" + comment_count_format + '\'' +
                        ", comic_status='" + comic_status + '\'' +
                        ", comic_id=" + comic_id +
                        ", user_name='" + user_name + '\'' +
                        ", is_liked=" + is_liked +
                        ", is_fav=" + is_fav +
                        ", category='" + category + '\'' +
                        ", info_type=" + info_type +
                        ", adv_url='" + adv_url + '\'' +
                        '}';
            }
        }
    }
}
