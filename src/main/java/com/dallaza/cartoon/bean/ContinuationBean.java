/*
 * Holds a comic and section pair, each as a title and an int id, plus an int relativePosition, as
 * mutable fields behind getters and setters. Unlike the other beans, its fields are camelCase.
 * Nothing in it validates the values or links them to each other.
 */
package com.dallaza.cartoon.bean;

public class ContinuationBean {
   private String comicTitle;
   private int comicId;
   private String sectionTitle;
   private int sectionId;
   /**
    * 0 when unset; the bean places no limit on its sign or range.
    */
   private int relativePosition;

    public String getComicTitle() {
        return comicTitle;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }

    public int getComicId() {
        return comicId;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public void setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
    }

    /**
     * Prints all five fields in declaration order, with the two titles quoted.
     */
    @Override
    public String toString() {
        return "ContinuationBean{" +
                "comicTitle='" + comicTitle + '\'' +
                ", comicId=" + comicId +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", sectionId=" + sectionId +
                ", relativePosition=" + relativePosition +
                '}';
    }
}
