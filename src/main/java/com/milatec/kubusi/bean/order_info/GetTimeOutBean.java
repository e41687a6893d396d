/*
 * Holds time_out as an unparsed String; its unit and format are not defined here.
 */
package com.milatec.kubusi.bean.order_info;

public class GetTimeOutBean {
    private String time_out;

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }
}
