/*
 * Holds six string fields for an ad log entry, each set through its own setter; any field left
 * unset stays null.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of AdvMan/uploadAppLog.
 */
public class UploadAppLogBody {
    private String advid;
    private String pos;
    private String uid;
    private String pid;
    private String ip;
    private String ua;

    public void setAdvid(String advid) {
        this.advid = advid;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
