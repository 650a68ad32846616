/*
 * Holds a purchased-comics response: code, desc and a list of ComicOrderBean rows, each naming a
 * comic and section by title and id along with pic and purchasedate strings. It has no parsing
 * helper of its own; when bound with Gson's default naming, the snake_case field names are the
 * JSON keys.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class PurchasedComicBean {

    private int code;
    private String desc;

    /**
     * Null until set or bound; getComic_order returns this same list, not a copy.
     */
    private List<ComicOrderBean> comic_order;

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

    public List<ComicOrderBean> getComic_order() {
        return comic_order;
    }

    public void setComic_order(List<ComicOrderBean> comic_order) {
        this.comic_order = comic_order;
    }

    public static class ComicOrderBean {
        private String pic;
        private String comic_title;
        private String section_title;
        private int comic_id;
        private int section_id;
        /**
         * Kept as the raw string from the response; nothing here parses it or checks its format.
         */
        private String purchasedate;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getComic_title() {
            return comic_title;
        }

        public void setComic_title(String comic_title) {
            this.comic_title = comic_title;
        }

        public String getSection_title() {
            return section_title;
        }

        public void setSection_title(String section_title) {
            this.section_title = section_title;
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

        public String getPurchasedate() {
            return purchasedate;
        }

        public void setPurchasedate(String purchasedate) {
            this.purchasedate = purchasedate;
        }
    }
}
