/*
 * Holds a recharge-info response: code and desc, account values (leftdays, first, datexpired,
 * m2sum, chargeinfo, feeway), a list of RechargesBean items and a list of PaywayBean options. It
 * has no parsing helper; each of the three classes has its own toString, and the outer one
 * includes both lists, which in turn print each of their elements. All values are stored as given,
 * with no checks and no derived fields.
 */
package com.dallaza.cartoon.bean;

import java.util.List;

public class RechargeInfoForMBean {

    private int code;
    private String desc;
    /**
     * Ints default to 0 and strings to null when not set, so a 0 here can mean either a real zero
     * or an absent value.
     */
    private int leftdays;
    private int first;
    /**
     * A raw string; nothing here parses it as a date or compares it with leftdays.
     */
    private String datexpired;
    private int m2sum;
    private String chargeinfo;
    private int feeway;

    /**
     * Both lists stay null until set or bound, and their getters return the stored lists
     * themselves, not copies.
     */
    private List<RechargesBean> recharges;

    private List<PaywayBean> payway;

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

    public int getLeftdays() {
        return leftdays;
    }

    public void setLeftdays(int leftdays) {
        this.leftdays = leftdays;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getDatexpired() {
        return datexpired;
    }

    public void setDatexpired(String datexpired) {
        this.datexpired = datexpired;
    }

    public int getM2sum() {
        return m2sum;
    }

    public void setM2sum(int m2sum) {
        this.m2sum = m2sum;
    }

    public String getChargeinfo() {
        return chargeinfo;
    }

    public void setChargeinfo(String chargeinfo) {
        this.chargeinfo = chargeinfo;
    }

    public int getFeeway() {
        return feeway;
    }

    public void setFeeway(int feeway) {
        this.feeway = feeway;
    }

    public List<RechargesBean> getRecharges() {
        return recharges;
    }

    public void setRecharges(List<RechargesBean> recharges) {
        this.recharges = recharges;
    }

    public List<PaywayBean> getPayway() {
        return payway;
    }

    public void setPayway(List<PaywayBean> payway) {
        this.payway = payway;
    }

    /**
     * Prints every outer field, then each list through its own toString; a null list shows as
     * null.
     */
    @Override
    public String toString() {
        return "RechargeInfoForMBean{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", leftdays=" + leftdays +
                ", first=" + first +
                ", datexpired='" + datexpired + '\'' +
                ", m2sum=" + m2sum +
                ", chargeinfo='" + chargeinfo + '\'' +
                ", feeway=" + feeway +
                ", recharges=" + recharges +
                ", payway=" + payway +
                '}';
    }

    /**
     * One recharge item; the ints itemid, m1, m2, extragold1 and extragoldn default to 0 when
     * unset, and the strings default to null.
     */
    public static class RechargesBean {
        private int itemid;
        /**
         * m1 and m2 are plain ints stored as received; nothing here relates them to each other or
         * to m2sum.
         */
        private int m1;
        private int m2;
        private String prdname;
        private String intro;
        private String appleid;
        private String prdid;
        /**
         * extragold1 pairs with intro1 and extragoldn with intron only by name; the code stores
         * all four independently.
         */
        private int extragold1;
        private int extragoldn;
        private String intro1;
        private String intron;
        private String picurl;

        public int getItemid() {
            return itemid;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public int getM1() {
            return m1;
        }

        public void setM1(int m1) {
            this.m1 = m1;
        }

        public int getM2() {
            return m2;
        }

        public void setM2(int m2) {
            this.m2 = m2;
        }

        public String getPrdname() {
            return prdname;
        }

        public void setPrdname(String prdname) {
            this.prdname = prdname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAppleid() {
            return appleid;
        }

        public void setAppleid(String appleid) {
            this.appleid = appleid;
        }

        public String getPrdid() {
            return prdid;
        }

        public void setPrdid(String prdid) {
            this.prdid = prdid;
        }

        public int getExtragold1() {
            return extragold1;
        }

        public void setExtragold1(int extragold1) {
            this.extragold1 = extragold1;
        }

        public int getExtragoldn() {
            return extragoldn;
        }

        public void setExtragoldn(int extragoldn) {
            this.extragoldn = extragoldn;
        }

        public String getIntro1() {
            return intro1;
        }

        public void setIntro1(String intro1) {
            this.intro1 = intro1;
        }

        public String getIntron() {
            return intron;
        }

        public void setIntron(String intron) {
            this.intron = intron;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * Prints all twelve fields in declaration order and quotes the strings.
         */
        @Override
        public String toString() {
            return "RechargesBean{" +
                    "itemid=" + itemid +
                    ", m1=" + m1 +
                    ", m2=" + m2 +
                    ", prdname='" + prdname + '\'' +
                    ", intro='" + intro + '\'' +
                    ", appleid='" + appleid + '\'' +
                    ", prdid='" + prdid + '\'' +
                    ", extragold1=" + extragold1 +
                    ", extragoldn=" + extragoldn +
                    ", intro1='" + intro1 + '\'' +
                    ", intron='" + intron + '\'' +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }
    }

    /**
     * One payment option; checkbox starts false and changes only through setCheckbox or when a
     * checkbox key is bound.
     */
    public static class PaywayBean {
        private int paywayid;
        private String payname;
        private String paydesc;
        private String pic;
        /**
         * A primitive boolean, so a missing value reads as false rather than null.
         */
        private boolean checkbox;

        public int getPaywayid() {
            return paywayid;
        }

        public void setPaywayid(int paywayid) {
            this.paywayid = paywayid;
        }

        public String getPayname() {
            return payname;
        }

        public void setPayname(String payname) {
            this.payname = payname;
        }

        public String getPaydesc() {
            return paydesc;
        }

        public void setPaydesc(String paydesc) {
            this.paydesc = paydesc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean getCheckbox() {
            return checkbox;
        }

        public void setCheckbox(boolean checkbox) {
            this.checkbox = checkbox;
        }

        /**
         * Covers paywayid, payname, paydesc and pic but leaves out checkbox, so two options that
         * differ only in checkbox print the same.
         */
        @Override
        public String toString() {
            return "PaywayBean{" +
                    "paywayid=" + paywayid +
                    ", payname='" + payname + '\'' +
                    ", paydesc='" + paydesc + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }
    }
}
