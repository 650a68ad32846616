/*
 * Holds a recharge template response: status fields such as code, desc, free, first, leftdays,
 * datexpired, m2sum, chargeinfo and feeway, plus the list of recharge products on offer, each a
 * RechargesBean. Both classes implement Serializable, so a whole instance, list included, can go
 * through Java serialization as long as the List object stored is serializable too. Neither class
 * declares serialVersionUID, so the JVM derives one from the class structure, and adding, removing
 * or retyping a field stops older serialized instances from reading back. The outer toString
 * prints the list through each element's own toString.
 */
package com.dallaza.cartoon.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * 充值模版信息
 */
public class RechargeInfo implements Serializable {
    /**
     * Unset, this is 0, so an instance that was never filled does not read as success.
     */
    private int code; // 值:1表示成功
    private int free;
    private String desc;
    private int leftdays;
    /**
     * Defaults to 0 as well, so an unfilled instance reads as not a first recharge.
     */
    private int first; // 值:1表示是初次充值
    /**
     * Kept as raw text; nothing here parses or checks it as a date.
     */
    private String datexpired;
    private int m2sum;
    private String chargeinfo;
    private int feeway;
    /**
     * Null until set; toString then prints recharges=null, and code iterating getRecharges must
     * check for null first.
     */
    private List<RechargesBean> recharges;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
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

    @Override
    public String toString() {
        // Example: with code 1, desc ok and an empty list, the output reads RechargeInfo{code=1,
        // free=0, desc='ok', ..., recharges=[]}. A null string field appears as 'null' in quotes,
        // so it looks the same as the literal text null.
        return "RechargeInfo{" +
                "code=" + code +
                ", free=" + free +
                ", desc='" + desc + '\'' +
                ", leftdays=" + leftdays +
                ", first=" + first +
                ", datexpired='" + datexpired + '\'' +
                ", m2sum=" + m2sum +
                ", chargeinfo='" + chargeinfo + '\'' +
                ", feeway=" + feeway +
                ", recharges=" + recharges +
                '}';
    }

    /**
     * Static nested, so it is built and serialized on its own, with no hidden reference to an
     * enclosing RechargeInfo.
     */
    public static class RechargesBean implements Serializable {
        /**
         * itemid : 强充ID
         * m1 : 第一次充值 m1, m2 表示押金，消费的是押金
         * m2 : 充值获得虎币
         * prdname : 商品名称
         * intro : 介绍
         * appleid :
         * prdid :
         * extragold1 : 预留项，以及以下几项
         * extragoldn :
         * intro1 : 首次充值加赠虎币
         * intron : 再次充值加赠虎币
         * picurl :
         */

        private int itemid;
        /**
         * m1 and m2 are plain ints with no range checks; until set they are 0.
         */
        private int m1;
        private int m2;
        private String prdname;
        private String intro;
        private String appleid;
        private String prdid;
        /**
         * extragold1 and extragoldn are 0 until set.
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

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints printed bare, matching the outer
            // toString, so a logged RechargeInfo reads as one nested line.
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
}
