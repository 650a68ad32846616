/*
 * Holds the weekly comic listing parsed from a JSON response: objectFromData hands the whole
 * string to Gson, which fills code, desc and the comic_weekly list, building one ComicWeeklyBean
 * per array element. Gson matches JSON keys to field names by default, so renaming a field means
 * that value is no longer filled on parse. The getters and setters carry no logic, and the two
 * toString methods give a log-friendly summary of the parsed data.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class WeekBean {

    /**
     * Copied from the JSON key of the same name; if the key is absent Gson leaves the field at its
     * Java default, so it reads 0.
     */
    private int code;
    private String desc;
    /**
     * Stays null rather than empty when the JSON has no comic_weekly key, so code that loops over
     * getComic_weekly() needs a null check first.
     */
    private List<ComicWeeklyBean> comic_weekly;

    /**
     * Builds a new Gson on every call. Malformed JSON makes Gson throw JsonSyntaxException, and a
     * null string returns null instead of a bean.
     */
    public static WeekBean objectFromData(String str) {

        return new Gson().fromJson(str, WeekBean.class);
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

    public List<ComicWeeklyBean> getComic_weekly() {
        return comic_weekly;
    }

    public void setComic_weekly(List<ComicWeeklyBean> comic_weekly) {
        this.comic_weekly = comic_weekly;
    }

    @Override
    public String toString() {
        // The list is printed through its own string form, which calls each
        // ComicWeeklyBean.toString, so only the fields that inner method prints show up here.
        return "WeekBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", comic_weekly=" + comic_weekly +
                '}';
    }

    /**
     * One entry of the weekly list. It is static, so it can be created without an enclosing
     * WeekBean, as Gson and objectFromData below both do.
     */
    public static class ComicWeeklyBean {

        private String advurl;
        private int comic_id;
        private String comic_title;
        private int comment_count;

        /**
         * The price and purchased accessors sit above their field declarations, which Java allows.
         * Gson fills those two fields from the keys price and purchased like any other field.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPurchased() {
            return purchased;
        }

        public void setPurchased(int purchased) {
            this.purchased = purchased;
        }

        private String comment_count_format;
        /**
         * Parsed as an int. A JSON number outside int range makes Gson throw during parsing
         * instead of storing a truncated value.
         */
        private int datcreate;
        private int info_type;
        private int is_fav;
        private int is_liked;
        private String label_color;
        private String label_text;
        private String label_text_color;
        private int like_count;
        private String like_count_format;
        private String pic;
        private int section_id;
        private String section_title;
        private int price;
        private int purchased;
        /**
         * Parses a single comic object on its own, for JSON that holds one entry rather than the
         * whole weekly response. Null input and malformed JSON behave as in
         * WeekBean.objectFromData.
         */
        public static ComicWeeklyBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicWeeklyBean.class);
        }

        public String getAdvurl() {
            return advurl;
        }

        public void setAdvurl(String advurl) {
            this.advurl = advurl;
        }

        public int getComic_id() {
            return comic_id;
        }

        public void setComic_id(int comic_id) {
            this.comic_id = comic_id;
        }

        public String getComic_title() {
            return comic_title;
        }

        public void setComic_title(String comic_title) {
            this.comic_title = comic_title;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getComment_count_format() {
            return comment_count_format;
        }

        public void setComment_count_format(String comment_count_format) {
            this.comment_count_format = comment_count_format;
        }

        public int getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(int datcreate) {
            this.datcreate = datcreate;
        }

        public int getInfo_type() {
            return info_type;
        }

        public void setInfo_type(int info_type) {
            this.info_type = info_type;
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

        public String getLabel_color() {
            return label_color;
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }

        public String getLabel_text() {
            return label_text;
        }

        public void setLabel_text(String label_text) {
            this.label_text = label_text;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public void setLabel_text_color(String label_text_color) {
            this.label_text_color = label_text_color;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        @Override
        public String toString() {
            // Prints only ids, titles and like data. advurl, pic, the label fields, comment
            // counts, price and purchased are left out, so log output does not show them.
            return "ComicWeeklyBean{" +
                    ", comic_id=" + comic_id +
                    ", comic_title='" + comic_title + '\'' +
                    ", is_liked=" + is_liked +
                    ", like_count=" + like_count +
                    ", like_count_format='" + like_count_format + '\'' +
                    ", section_id=" + section_id +
                    ", section_title='" + section_title + '\'' +
                    '}';
        }
    }
}
