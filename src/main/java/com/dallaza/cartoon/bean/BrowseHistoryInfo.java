/*
 * Plain holder for a comic title and section title, their numeric ids, a relative position, a
 * picture link and two date strings. It is filled either through setters after the no-argument
 * constructor or all at once through the eight-argument constructor. toString prints every field
 * for logging.
 */
package com.dallaza.cartoon.bean;

public class BrowseHistoryInfo {
    private String vc2comictitle;            //漫画标题
    private String vc2sectiontitle;        //章节标题
    private int numpos;                                //相对position
    private int numcomicid;       //漫画ID
    private int numsectionid;     //章节ID
    private String vc2picurl;                //图片地址
    /**
     * Both dates are kept as String, so no parsing or validation happens here; the format is
     * whatever the caller stores.
     */
    private String datcreate;
    private String datupdate;


    public String getVc2comictitle() {
        return vc2comictitle;
    }

    public void setVc2comictitle(String vc2comictitle) {
        this.vc2comictitle = vc2comictitle;
    }

    public String getVc2sectiontitle() {
        return vc2sectiontitle;
    }

    public void setVc2sectiontitle(String vc2sectiontitle) {
        this.vc2sectiontitle = vc2sectiontitle;
    }

    public int getNumpos() {
        return numpos;
    }

    public void setNumpos(int numpos) {
        this.numpos = numpos;
    }

    public int getNumcomicid() {
        return numcomicid;
    }

    public void setNumcomicid(int numcomicid) {
        this.numcomicid = numcomicid;
    }

    public int getNumsectionid() {
        return numsectionid;
    }

    public void setNumsectionid(int numsectionid) {
        this.numsectionid = numsectionid;
    }

    public String getVc2picurl() {
        return vc2picurl;
    }

    public void setVc2picurl(String vc2picurl) {
        this.vc2picurl = vc2picurl;
    }

    public String getDatcreate() {
        return datcreate;
    }

    public void setDatcreate(String datcreate) {
        this.datcreate = datcreate;
    }

    public String getDatupdate() {
        return datupdate;
    }

    public void setDatupdate(String datupdate) {
        this.datupdate = datupdate;
    }

    public BrowseHistoryInfo() {
    }

    public BrowseHistoryInfo(int numcomicid, int numsectionid) {
    }

    /**
     * Copies all eight values in field order. The three ints cannot be null, but any of the four
     * strings may be.
     */
    public BrowseHistoryInfo(String vc2comictitle, String vc2sectiontitle, int numpos, int numcomicid, int numsectionid, String vc2picurl, String datcreate, String datupdate) {
        this.vc2comictitle = vc2comictitle;
        this.vc2sectiontitle = vc2sectiontitle;
        this.numpos = numpos;
        this.numcomicid = numcomicid;
        this.numsectionid = numsectionid;
        this.vc2picurl = vc2picurl;
        this.datcreate = datcreate;
        this.datupdate = datupdate;
    }

    /**
     * Labels the first six fields in Chinese to match the field comments, while the two date
     * fields keep their raw names.
     */
    @Override
    public String toString() {
        return "BrowseHistoryInfo{" +
                "漫画标题='" + vc2comictitle + '\'' +
                ", 章节标题='" + vc2sectiontitle + '\'' +
                ", 相对position=" + numpos +
                ", 漫画ID=" + numcomicid +
                ", 章节ID=" + numsectionid +
                ", 图片地址='" + vc2picurl + '\'' +
                ", datcreate='" + datcreate + '\'' +
                ", datupdate='" + datupdate + '\'' +
                '}';
    }
}
