package com.lanvira.o2oprovider.model;

/** One opening period of a shop, e.g. 09:00 to 12:00. */
public class ShopOperationTimeDtoBean {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
