package com.dallaza.cartoon.bean;

import java.util.List;

/**
 * Ad list of AdvMan/getBootAdvForOld and AdvMan/getAdvContentForFreshman.
 * Success is code 200.
 */
public class GetBootAdvBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ad: image (pic), click target (url) and the ids reported by uploadAppLog.
     */
    public static class DataBean {
        private String pic;
        private String url;
        private String advid;
        private String advtype;
        private String pid;
        private String pos;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getAdvid() {
            return advid;
        }

        public String getAdvtype() {
            return advtype;
        }

        public String getPid() {
            return pid;
        }

        public String getPos() {
            return pos;
        }
    }
}
