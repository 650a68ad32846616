/*
 * Holds a ranking response: code, desc, a title for the ranking and a list of ComicInfoRankBean
 * rows. objectFromData parses the JSON with Gson, which fills the list and each row in one pass by
 * matching keys to field names exactly. Each row carries the same comic fields as the subscription
 * entries plus order and xiaoxinxin, and has its own toString; the outer class has none, so
 * printing it shows only Object's default class-and-hash form.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class RankComicsBean {

    private int code;
    private String desc;
    /**
     * Unlike code and desc, title belongs to this response alone; it is null when the key is
     * absent.
     */
    private String title;

    /**
     * Null, not empty, when the key is missing; rows keep the order of the JSON array, and nothing
     * here sorts them by their order field.
     */
    private List<ComicInfoRankBean> comic_info_rank;

    /**
     * Creates a fresh Gson per call; malformed input or a type mismatch throws
     * JsonSyntaxException. Example: {"title":"T","comic_info_rank":[{"comic_id":5,"order":2}]}
     * gives code 0, title "T" and one row with comic_id 5 and order 2.
     */
    public static RankComicsBean objectFromData(String str) {

        return new Gson().fromJson(str, RankComicsBean.class);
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<ComicInfoRankBean> getComic_info_rank() {
        return comic_info_rank;
    }

    public void setComic_info_rank(List<ComicInfoRankBean> comic_info_rank) {
        this.comic_info_rank = comic_info_rank;
    }

    /**
     * One ranked comic; fields absent from its JSON object stay 0 or null.
     */
    public static class ComicInfoRankBean {
        private String pic;
        private String update_day;
        private String intro;
        /**
         * An int here, so the JSON value must be numeric and within int range, or the whole parse
         * fails.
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
         * is_fav and is_liked are ints, so a JSON true/false literal for either makes Gson throw.
         */
        private int is_fav;
        private int is_liked;
        private String category;
        private int section_id;
        private String section_title;
        /**
         * Stored as given; nothing here checks that it is positive or unique across the list.
         */
        private int order;
        /**
         * A plain int like the other counters; it defaults to 0 when the key is absent.
         */
        private int xiaoxinxin;

        /**
         * Parses one row by itself, under the same Gson rules as the outer factory.
         */
        public static ComicInfoRankBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicInfoRankBean.class);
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

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getXiaoxinxin() {
            return xiaoxinxin;
        }

        public void setXiaoxinxin(int xiaoxinxin) {
            this.xiaoxinxin = xiaoxinxin;
        }

        /**
         * Lists every field in declaration order and wraps strings in single quotes; a null string
         * prints as 'null', so an absent value and the literal text null look the same.
         */
        @Override
        public String toString() {
            return "ComicInfoRankBean{" +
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
                    ", is_fav=" + is_fav +
                    ", is_liked=" + is_liked +
                    ", category='" + category + '\'' +
                    ", section_id=" + section_id +
                    ", section_title='" + section_title + '\'' +
                    ", order=" + order +
                    ", xiaoxinxin=" + xiaoxinxin +
                    '}';
        }
    }
}
