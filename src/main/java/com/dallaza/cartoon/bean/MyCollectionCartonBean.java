/*
 * Holds an int, a String and a list of ComicInfoExtBean records with the same eighteen fields as
 * in MyCollectionBean, declared here as separate types. Neither level overrides toString, so
 * printing an instance gives Object's class-name-and-hash form instead of the field values. Values
 * only pass through setters and getters; nothing is checked or derived.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Fields start at 0 or null. The list is held by reference, so a caller who keeps the list passed
 * to setComic_info_ext sees every later change made through getComic_info_ext.
 */
public class MyCollectionCartonBean {

    private int code;
    private String desc;
    private List<ComicInfoExtBean> comic_info_ext;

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

    public List<ComicInfoExtBean> getComic_info_ext() {
        return comic_info_ext;
    }

    public void setComic_info_ext(List<ComicInfoExtBean> comic_info_ext) {
        this.comic_info_ext = comic_info_ext;
    }

    /**
     * A separate class from MyCollectionBean.ComicInfoExtBean despite identical fields and
     * accessors. Neither type extends or converts to the other, so moving data between them needs
     * a field-by-field copy.
     */
    public static class ComicInfoExtBean {

        private String comic_sub_title;
        /**
         * like_count_format and like_count, like comment_count_format and comment_count, are
         * stored independently. Updating one does not touch the other.
         */
        private String like_count_format;
        private int comic_id;
        private String user_name;
        private String intro;
        private String update_day;
        private int like_count;
        private int comment_count;
        /**
         * is_liked and is_fav accept any int and are 0 when never set.
         */
        private int is_liked;
        private int is_fav;
        private String pic;
        private String category;
        /**
         * datcreate is an int, so its value must fit in 32 signed bits.
         */
        private int datcreate;
        private String comic_title;
        private String comment_count_format;
        private String comic_status;
        /**
         * section_id stays 0 and section_title null until their setters run, so an unset entry
         * cannot be told from one set to section 0 by section_id alone.
         */
        private int section_id;
        private String section_title;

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
