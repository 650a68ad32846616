/*
 * Holds the outcome of a purchase: a status code, the m2sum, leftdays and datexpired values, and a
 * description. Fields are set and read through plain accessors without validation, and toString
 * prints all of them for logging.
 */
package com.dallaza.cartoon.retrofit;

/**
 * 买入结果bean
 */
public class BuyResult {
    /**
     * Defaults to 0 when never set, so an unset result cannot be told apart from a response whose
     * code is 0.
     */
    private int code;
    private int m2sum;
    private int leftdays;
    private String datexpired;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getM2sum() {
        return m2sum;
    }

    public void setM2sum(int m2sum) {
        this.m2sum = m2sum;
    }

    public int getLeftdays() {
        return leftdays;
    }

    public void setLeftdays(int leftdays) {
        this.leftdays = leftdays;
    }

    public String getDatexpired() {
        return datexpired;
    }

    public void setDatexpired(String datexpired) {
        this.datexpired = datexpired;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "BuyResult{" +
                "code=" + code +
                ", m2sum=" + m2sum +
                ", leftdays=" + leftdays +
                ", datexpired='" + datexpired + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
