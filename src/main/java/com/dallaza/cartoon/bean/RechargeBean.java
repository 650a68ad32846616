/*
 * Holds a recharge-history response: code, desc and a list of ComicOrderBean rows, each with rmb,
 * shenbi, freedays and numtype as ints and datcreate, comictitle, sectiontitle and payway as
 * strings. It has no parsing helper; both classes provide toString, and the outer one nests the
 * rows' output inside its own. This ComicOrderBean is a separate nested class from the one with
 * the same simple name in PurchasedComicBean.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class RechargeBean {

    private int code;
    private String desc;
    /**
     * Null until set or bound; getComic_order hands back this same list, not a copy.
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

    /**
     * String concatenation calls the list's toString, which calls each row's toString in turn; a
     * null list prints as comic_order=null.
     */
    @Override
    public String toString() {
        return "RechargeBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", comic_order=" + comic_order +
                '}';
    }

    public static class ComicOrderBean {

        private int rmb;
        private int shenbi;
        private int freedays;
        /**
         * A String here, unlike the int datcreate of the subscription and rank beans.
         */
        private String datcreate;
        private int numtype;
        private String comictitle;
        private String sectiontitle;
        private String payway;

        public String getComictitle() {
            return comictitle;
        }

        public void setComictitle(String comictitle) {
            this.comictitle = comictitle;
        }

        public String getSectiontitle() {
            return sectiontitle;
        }

        public void setSectiontitle(String sectiontitle) {
            this.sectiontitle = sectiontitle;
        }

        public String getPayway() {
            return payway;
        }

        public void setPayway(String payway) {
            this.payway = payway;
        }

        public int getRmb() {
            return rmb;
        }

        public void setRmb(int rmb) {
            this.rmb = rmb;
        }

        public int getShenbi() {
            return shenbi;
        }

        public void setShenbi(int shenbi) {
            this.shenbi = shenbi;
        }

        public int getFreedays() {
            return freedays;
        }

        public void setFreedays(int freedays) {
            this.freedays = freedays;
        }

        public String getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(String datcreate) {
            this.datcreate = datcreate;
        }

        public int getNumtype() {
            return numtype;
        }

        public void setNumtype(int numtype) {
            this.numtype = numtype;
        }

        /**
         * Prints all eight fields and quotes the strings; a null string shows as 'null'.
         */
        @Override
        public String toString() {
            return "ComicOrderBean{" +
                    "rmb=" + rmb +
                    ", shenbi=" + shenbi +
                    ", freedays=" + freedays +
                    ", datcreate='" + datcreate + '\'' +
                    ", numtype=" + numtype +
                    ", comictitle='" + comictitle + '\'' +
                    ", sectiontitle='" + sectiontitle + '\'' +
                    ", payway='" + payway + '\'' +
                    '}';
        }
    }
}
