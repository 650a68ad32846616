/*
 * Holds one parsed subscription-list response: a numeric code, a desc text and a list of comic
 * entries, each a ComicInfoExtBean. objectFromData turns a JSON string into the outer object with
 * Gson, which fills the nested list and its entries in the same pass by matching JSON keys to
 * field names exactly, so the snake_case names double as the wire format. After parsing, the
 * getters and setters read and replace fields directly, and nothing is validated or derived.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class MySubscriptionsBean {

    /**
     * Gson leaves code at 0 and desc null when their keys are absent, so a 0 alone does not show
     * that the key was sent.
     */
    private int code;
    private String desc;

    /**
     * Stays null, not empty, if the JSON has no comic_info_ext key or gives it null, so code that
     * iterates it needs a null check; renaming the field breaks its binding to that key.
     */
    private List<ComicInfoExtBean> comic_info_ext;

    /**
     * Builds a new Gson on each call and parses the whole string; malformed JSON or a value that
     * doesn't fit a field's type throws JsonSyntaxException rather than returning a partial
     * object. Example: {"code":1,"comic_info_ext":[{"comic_id":12}]} yields code 1, desc null and
     * one entry whose comic_id is 12 and whose other int fields are 0.
     */
    public static MySubscriptionsBean objectFromData(String str) {

        return new Gson().fromJson(str, MySubscriptionsBean.class);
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

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<ComicInfoExtBean> getComic_info_ext() {
        return comic_info_ext;
    }

    public void setComic_info_ext(List<ComicInfoExtBean> comic_info_ext) {
        this.comic_info_ext = comic_info_ext;
    }

    /**
     * One comic entry with no behavior beyond field access; any field missing from the entry's
     * JSON keeps its Java default, 0 for int and null for String.
     */
    public static class ComicInfoExtBean {
        private String pic;
        private String update_day;
        private String intro;
        /**
         * Declared int, so the JSON value must be a number or numeric string that fits in 32 bits,
         * or the whole parse fails.
         */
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
        /**
         * Held as int rather than boolean, so a JSON true/false literal here makes the parse
         * throw.
         */
        private int is_fav;
        private int is_liked;
        private String category;
        private int section_id;
        private String section_title;

        /**
         * Parses a single entry on its own, under the same Gson rules as the outer factory.
         */
        public static ComicInfoExtBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicInfoExtBean.class);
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

        public int getSection_id() {
            return section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public String getSection_title() {
            return section_title;
        }

        public void setSection_title(String section_title) {
            this.section_title = section_title;
        }
    }
}
