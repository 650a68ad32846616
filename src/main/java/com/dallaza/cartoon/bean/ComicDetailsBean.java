/*
 * Holds one comic's detail response as plain mutable fields: a top-level code and desc, the ints
 * ismember and discount, one ComicInfoBean, a list of ComicSectionDetailBean entries and a list of
 * RelatedcomicsBean entries. Callers fill it through the setters and read it back through the
 * getters. No method checks, converts or derives a value, so each field holds exactly what was
 * last set. The three nested classes are static, so each can be built and used without an outer
 * ComicDetailsBean.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class ComicDetailsBean {

    /**
     * Plain int with no range check. It stays 0 if never set, so an unset code cannot be told
     * apart from a zero one.
     */
    private int code;
    /**
     * Null until set. toString wraps it in single quotes, so a null prints as desc='null'.
     */
    private String desc;
    /**
     * Kept as a raw int rather than a boolean, so any value passed to the setter is stored as
     * given.
     */
    private int ismember;
    /**
     * No method in this class combines discount with either price field; it is stored and returned
     * unchanged.
     */
    private int discount;
    /**
     * Null until set, and getComic_info returns it without a check, so a chained call such as
     * getComic_info().getPrice() throws on an unset bean.
     */
    private ComicInfoBean comic_info;
    /**
     * The setter stores the list reference itself and the getter returns that same list, so
     * changes made through either are seen by every holder of it.
     */
    private List<ComicSectionDetailBean> comic_section_detail;
    /**
     * Shares the section list's rules: null until set, and held by reference with whoever passed
     * it in.
     */
    private List<RelatedcomicsBean> relatedcomics;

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

    public int getIsmember() {
        return ismember;
    }

    public void setIsmember(int ismember) {
        this.ismember = ismember;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public ComicInfoBean getComic_info() {
        return comic_info;
    }

    public void setComic_info(ComicInfoBean comic_info) {
        this.comic_info = comic_info;
    }

    public List<ComicSectionDetailBean> getComic_section_detail() {
        return comic_section_detail;
    }

    /**
     * Accepts null and an empty list alike; toString then prints null or [] for this field.
     */
    public void setComic_section_detail(List<ComicSectionDetailBean> comic_section_detail) {
        this.comic_section_detail = comic_section_detail;
    }

    public List<RelatedcomicsBean> getRelatedcomics() {
        return relatedcomics;
    }

    public void setRelatedcomics(List<RelatedcomicsBean> relatedcomics) {
        this.relatedcomics = relatedcomics;
    }

    /**
     * Builds a one-line dump in declaration order. comic_info and the list entries render through
     * their own toString methods, so the nested data appears in full. For example, an unset
     * instance starts ComicDetailsBean{code=0, desc='null', ismember=0, discount=0,
     * comic_info=null.
     */
    @Override
    public String toString() {
        return "ComicDetailsBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", ismember=" + ismember +
                ", discount=" + discount +
                ", comic_info=" + comic_info +
                ", comic_section_detail=" + comic_section_detail +
                ", relatedcomics=" + relatedcomics +
                '}';
    }

    /**
     * Comic-level data. It carries its own price and purchased values, separate from those in each
     * ComicSectionDetailBean; the outer class relates the two only by holding both.
     */
    public static class ComicInfoBean {
        private String pic;
        private String update_day;
        private String intro;
        private int datcreate;
        private String comic_title;
        private String comic_sub_title;
        /**
         * The int count and its String counterpart like_count_format are set separately. No method
         * derives one from the other, so they disagree if only one is updated.
         */
        private int like_count;
        /**
         * Paired with comment_count_format in the same way; neither is computed from the other.
         */
        private int comment_count;
        private String like_count_format;
        private String comment_count_format;
        private String comic_status;
        /**
         * Each ComicSectionDetailBean also has a comic_id; nothing here checks that the ids match.
         */
        private int comic_id;
        private String user_name;
        /**
         * is_liked, is_fav and is_collect accept any int value; none of them is mapped to a
         * boolean.
         */
        private int is_liked;
        private int is_fav;
        private String category;
        /**
         * Comic-level price, held apart from the per-section prices. No method sums or compares
         * them.
         */
        private int price;
        private int is_collect;
        private int purchased;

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

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * Quotes every String field and leaves ints bare, in declaration order. For example, an
         * unset instance prints pic='null', then later comic_id=0 and purchased=0.
         */
        @Override
        public String toString() {
            return "ComicInfoBean{" +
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
                    ", price=" + price +
                    ", is_collect=" + is_collect +
                    ", purchased=" + purchased +
                    '}';
        }
    }

    /**
     * One entry of the outer comic_section_detail list. It carries comic_id and section_id
     * together, so an entry identifies both without the outer bean.
     */
    public static class ComicSectionDetailBean {
        private String section_pic;
        /**
         * Held as an int beside the String datstr. The two are set independently and nothing
         * converts between them.
         */
        private int datcreate;
        private String datstr;

        private int comic_id;
        private int section_id;
        /**
         * Free-form String; no value is checked or compared anywhere in this class.
         */
        private String status;
        private String section_title;
        private int like_count;
        private String like_count_format;
        private int price;
        private int purchased;

        public String getSection_pic() {
            return section_pic;
        }

        public void setSection_pic(String section_pic) {
            this.section_pic = section_pic;
        }

        public int getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(int datcreate) {
            this.datcreate = datcreate;
        }

        public String getDatstr() {
            return datstr;
        }

        public void setDatstr(String datstr) {
            this.datstr = datstr;
        }

        public String getSection_title() {
            return section_title;
        }

        public void setSection_title(String section_title) {
            this.section_title = section_title;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        /**
         * Prints in a different order from the declarations: section_title and the like fields
         * come before comic_id, section_id and status. Code that parses this output must follow
         * the toString order.
         */
        @Override
        public String toString() {
            return "ComicSectionDetailBean{" +
                    "section_pic='" + section_pic + '\'' +
                    ", datcreate=" + datcreate +
                    ", datstr='" + datstr + '\'' +
                    ", section_title='" + section_title + '\'' +
                    ", like_count=" + like_count +
                    ", like_count_format='" + like_count_format + '\'' +
                    ", comic_id=" + comic_id +
                    ", section_id=" + section_id +
                    ", status='" + status + '\'' +
                    ", price=" + price +
                    ", purchased=" + purchased +
                    '}';
        }
    }

    /**
     * Minimal reference to another comic: id, two titles and a picture URL. It has none of
     * ComicInfoBean's count, price or purchase fields.
     */
    public static class RelatedcomicsBean {

        private int comic_id;
        private String comic_title;
        private String comic_sub_title;
        /**
         * Named comic_picurl here, while ComicInfoBean names its picture field pic. Code that
         * copies between the two must map these names by hand.
         */
        private String comic_picurl;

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

        public String getComic_sub_title() {
            return comic_sub_title;
        }

        public void setComic_sub_title(String comic_sub_title) {
            this.comic_sub_title = comic_sub_title;
        }

        public String getComic_picurl() {
            return comic_picurl;
        }

        public void setComic_picurl(String comic_picurl) {
            this.comic_picurl = comic_picurl;
        }

        /**
         * Prints all four fields in declaration order, with the three Strings quoted.
         */
        @Override
        public String toString() {
            return "RelatedcomicsBean{" +
                    "comic_id=" + comic_id +
                    ", comic_title='" + comic_title + '\'' +
                    ", comic_sub_title='" + comic_sub_title + '\'' +
                    ", comic_picurl='" + comic_picurl + '\'' +
                    '}';
        }
    }
}
