/*
 * Wraps one int, given to the constructor as position, in itemid; it can be reset later.
 */
package com.dallaza.cartoon.bean;

public class EventVipPayTypeInfo {
    public EventVipPayTypeInfo(int position){
        this.itemid=position;
    }
    private int itemid;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int position) {
        this.itemid = position;
    }
}
