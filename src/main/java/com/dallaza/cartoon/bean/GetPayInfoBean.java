package com.dallaza.cartoon.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of Pay/getPayInfo. The WeChat fields go into PayReq; for Alipay sign is the
 * order string. Success is code 200.
 */
public class GetPayInfoBean {
    private int code;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
