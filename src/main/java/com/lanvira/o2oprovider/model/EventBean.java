package com.lanvira.o2oprovider.model;

/**
 * EventBus message from the H5 container to the main screen. type "shopOperationTimeDto" carries
 * the new opening hours in time; "updatePro" carries a goods id and status with the list position
 * and list status it was opened from; any other type closes the main screen.
 */
public class EventBean {
    private String type;
    private String time;
    private int id;
    private int status;
    private int postion;
    private int commStatus;

    public EventBean(String type, String time, int id, int status, int postion, int commStatus) {
        this.type = type;
        this.time = time;
        this.id = id;
        this.status = status;
        this.postion = postion;
        this.commStatus = commStatus;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getPostion() {
        return postion;
    }

    public int getCommStatus() {
        return commStatus;
    }
}
