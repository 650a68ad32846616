/*
 * Gson data holder for an update response made of a result code, a description text and a list of
 * per-comic entries, each naming the newest section id and title. objectFromData parses a JSON
 * string straight into the outer class. Gson then fills the nested list with
 * ComicSectionUpdateBean items by matching each JSON key to the field of the same spelling, so
 * renaming a field stops that key from being read.
 */
package com.dallaza.cartoon.bean;

import com.google.gson.Gson;

import java.util.List;

public class BrowseHistoryBean {

    /**
     * code : 0
     * desc :
     * comic_section_update : [{"comic_id":435602827,"latest_section_id":436733148,"latest_section_title":"第23话"},{"comic_id":542946953,"latest_section_id":543062695,"latest_section_title":"第04集"},{"comic_id":219652464,"latest_section_id":17119093,"latest_section_title":"第92话"},{"comic_id":301465793,"latest_section_id":222589834,"latest_section_title":"第8集"},{"comic_id":137274167,"latest_section_id":439133145,"latest_section_title":"第95话"}]
     */

    private int code;
    private String desc;
    /**
     * Stays null when the response has no comic_section_update key, so callers must check it
     * before iterating.
     */
    private List<ComicSectionUpdateBean> comic_section_update;

    /**
     * Builds a new Gson on every call. Malformed JSON throws JsonSyntaxException, and absent keys
     * leave code at 0 and the references null.
     */
    public static BrowseHistoryBean objectFromData(String str) {

        return new Gson().fromJson(str, BrowseHistoryBean.class);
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

    public List<ComicSectionUpdateBean> getComic_section_update() {
        return comic_section_update;
    }

    public void setComic_section_update(List<ComicSectionUpdateBean> comic_section_update) {
        this.comic_section_update = comic_section_update;
    }

    @Override
    public String toString() {
        return "BrowseHistoryBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", comic_section_update=" + comic_section_update +
                '}';
    }

    /**
     * One element of comic_section_update, pairing a comic id with the id and display title of its
     * newest section.
     */
    public static class ComicSectionUpdateBean {
        /**
         * comic_id : 435602827
         * latest_section_id : 436733148
         * latest_section_title : 第23话
         */

        private int comic_id;
        private int latest_section_id;
        private String latest_section_title;

        /**
         * Parses a single element on its own, using the same key-to-field matching as the outer
         * objectFromData.
         */
        public static ComicSectionUpdateBean objectFromData(String str) {

            return new Gson().fromJson(str, ComicSectionUpdateBean.class);
        }

        public int getComic_id() {
            return comic_id;
        }

        public void setComic_id(int comic_id) {
            this.comic_id = comic_id;
        }

        public int getLatest_section_id() {
            return latest_section_id;
        }

        public void setLatest_section_id(int latest_section_id) {
            this.latest_section_id = latest_section_id;
        }

        public String getLatest_section_title() {
            return latest_section_title;
        }

        public void setLatest_section_title(String latest_section_title) {
            this.latest_section_title = latest_section_title;
        }

        @Override
        public String toString() {
            return "ComicSectionUpdateBean{" +
                    "comic_id=" + comic_id +
                    ", latest_section_id=" + latest_section_id +
                    ", latest_section_title='" + latest_section_title + '\'' +
                    '}';
        }
    }
}
