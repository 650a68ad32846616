package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Reply of Member/memberGift: 200 member, 201 not a member.
 */
public class MemberGiftBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One gift: gift is its type, shenbi the coin amount, finished 1 once received.
     */
    public static class DataBean {
        private int gift;
        private int shenbi;
        private int finished;

        public int getGift() {
            return gift;
        }

        public int getShenbi() {
            return shenbi;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }
    }
}
