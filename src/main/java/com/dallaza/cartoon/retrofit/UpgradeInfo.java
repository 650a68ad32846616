/*
 * Receives the reply to SoftManager/upgrade (getUpgradeInfo), which Gson fills by matching JSON
 * keys to these field names, so each must keep its exact spelling; keys missing from the reply
 * leave int fields at 0 and String fields null.
 */
package com.dallaza.cartoon.retrofit;

public class UpgradeInfo {


        private int code;
        private String desc;
        private String apk_ver;
        /**
         * A non-numeric string in this key makes Gson fail the whole parse, and the Call then
         * reports onFailure instead of a response.
         */
        private int apk_code;
        private String apk_size;
        private String upinfo;
        /**
         * Kept as a String: Gson also reads a JSON number or boolean here as text, so true arrives
         * as "true" and 1 as "1", and checks must compare strings.
         */
        private String updateflag;
        private String upurl;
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

        public String getApk_ver() {
            return apk_ver;
        }

        public void setApk_ver(String apk_ver) {
            this.apk_ver = apk_ver;
        }

        public int getApk_code() {
            return apk_code;
        }

        public void setApk_code(int apk_code) {
            this.apk_code = apk_code;
        }

        public String getApk_size() {
            return apk_size;
        }

        public void setApk_size(String apk_size) {
            this.apk_size = apk_size;
        }

        public String getUpinfo() {
            return upinfo;
        }

        public void setUpinfo(String upinfo) {
            this.upinfo = upinfo;
        }

        public String getUpdateflag() {
            return updateflag;
        }

        public void setUpdateflag(String updateflag) {
            this.updateflag = updateflag;
        }

    public String getUpurl() {
        return upurl;
    }

    public void setUpurl(String upurl) {
        this.upurl = upurl;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", apk_ver='" + apk_ver + '\'' +
                ", apk_code=" + apk_code +
                ", apk_size='" + apk_size + '\'' +
                ", upinfo='" + upinfo + '\'' +
                ", updateflag='" + updateflag + '\'' +
                ", upurl='" + upurl + '\'' +
                '}';
    }
}
