/*
 * Holds a recharge-method response: a status code, a description, an item id, and the list of
 * offered payment ways. Each payment way is a nested PaywayBean with an id, a name, a description
 * and a picture name. The sample above the fields shows the expected shape, with payway as an
 * array of objects. Only accessors are defined, and there is no toString.
 */
package com.dallaza.cartoon.retrofit;

import java.util.List;

/**
 * 充值方式
 */

public class PaywayTiger {

    /**
     * code : 0
     * desc : success
     * itemid : 999993
     * payway : [{"paywayid":3001,"payname":"支付宝","paydesc":"推荐有支付宝的用户使用","pic":"payway2.png"},{"paywayid":8888,"payname":"虎王账户","paydesc":"虎王币","pic":"payway2.png"}]
     */

    private int code;
    private String desc;
    private int itemid;
    /**
     * Null until set, so code reading getPayway must handle a missing list as well as an empty
     * one.
     */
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

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public List<PaywayBean> getPayway() {
        return payway;
    }

    public void setPayway(List<PaywayBean> payway) {
        this.payway = payway;
    }

    /**
     * Static, so instances exist without an outer PaywayTiger and hold no reference to one.
     */
    public static class PaywayBean {
        /**
         * paywayid : 3001
         * payname : 支付宝
         * paydesc : 推荐有支付宝的用户使用
         * pic : payway2.png
         */

        private int paywayid;
        private String payname;
        private String paydesc;
        private String pic;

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
    }
}
