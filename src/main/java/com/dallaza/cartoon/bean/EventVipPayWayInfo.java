/*
 * Wraps one int, given to the constructor as position, in paywayid; the setter can replace it.
 */
package com.dallaza.cartoon.bean;

public class EventVipPayWayInfo {
    private int paywayid;

    public EventVipPayWayInfo(int position){
        this.paywayid=position;
    }

    public int getPaywayid() {
        return paywayid;
    }

    public void setPaywayid(int position) {
        this.paywayid = position;
    }
}
