/*
 * Turns a JSON string into a MoreBean through Gson and then exposes the result as plain fields: an
 * int, two Strings and a list of ComicInfoBean entries. Gson fills fields by name, so each field's
 * spelling, snake_case included, is the JSON key it reads. Each ComicInfoBean can also be parsed
 * on its own through its own objectFromData. Keys missing from the input leave fields at their
 * Java defaults, 0 or null, and toString renders the whole tree as one line.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class MoreBean {

    private int code;
    private String desc;
    private String boardtitle;
    /**
     * comic_info is null when the key is absent and an empty list when the JSON holds []. Code
     * iterating it must check for null first.
     */
    private List<ComicInfoBean> comic_info;

    /**
     * Builds a new Gson on each call and maps the string by field name. A null or empty string
     * yields null rather than a bean, and malformed JSON throws JsonSyntaxException. Keys with no
     * matching field are ignored. For example, {"code":1,"comic_info":[]} gives code 1, desc null,
     * boardtitle null and an empty list.
     */
    public static MoreBean objectFromData(String str) {

        return new Gson().fromJson(str, MoreBean.class);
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

    public String getBoardtitle() {
        return boardtitle;
    }

    public void setBoardtitle(String boardtitle) {
        this.boardtitle = boardtitle;
    }

    public List<ComicInfoBean> getComic_info() {
        return comic_info;
    }

    public void setComic_info(List<ComicInfoBean> comic_info) {
        this.comic_info = comic_info;
    }

    /**
     * Concatenates the fields and lets List.toString print each entry through
     * ComicInfoBean.toString. A list that was never set prints as comic_info=null.
     */
    @Override
    public String toString() {
        return "MoreBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", boardtitle='" + boardtitle + '\'' +
                ", comic_info=" + comic_info +
                '}';
    }

    /**
     * Being static, it can be instantiated by Gson without an enclosing MoreBean, either as an
     * element of comic_info or through its own objectFromData.
     */
    public static class ComicInfoBean {

        private String pic;
        private String comic_title;
        private String comic_sub_title;
        private int comic_id;
        private int is_fav;
        private int is_liked;
        private String category;
        /**
         * Read from the JSON key spelled exactly like the field; if that key is absent, the value
         * stays 0.
         */
        private int xiaoxinxin;

        private String comic_status;
        private int datcreate;
        private String intro;
        private int like_count;
        private String update_day;
        private String user_name;
        private int comment_count;
        private String like_count_format;
        private String comment_count_format;


        /**
         * Same parse as MoreBean.objectFromData, but for a single entry object. For example,
         * {"comic_id":7,"pic":"a"} yields comic_id 7, pic "a", and every other field at 0 or null.
         * Null or empty input returns null.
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

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getXiaoxinxin() {
            return xiaoxinxin;
        }

        public void setXiaoxinxin(int xiaoxinxin) {
            this.xiaoxinxin = xiaoxinxin;
        }

        /**
         * Output covers only the eight fields declared above the blank line, pic through
         * xiaoxinxin. The status, date, count and text fields declared after it do not appear.
         */
        @Override
        public String toString() {
            return "ComicInfoBean{" +
                    "pic='" + pic + '\'' +
                    ", comic_title='" + comic_title + '\'' +
                    ", comic_sub_title='" + comic_sub_title + '\'' +
                    ", comic_id=" + comic_id +
                    ", is_fav=" + is_fav +
                    ", is_liked=" + is_liked +
                    ", category='" + category + '\'' +
                    ", xiaoxinxin=" + xiaoxinxin +
                    '}';
        }
    }
}
