/*
 * Immutable message from DownLoadFileThreadTask. In the shown sender, msg is set only on failure,
 * and total and current are 0 on failure.
 */
package com.lanvira.o2oprovider.task;

/**
 * Progress report of DownLoadFileThreadTask. status: 111 progress (current of total bytes), 999
 * finished, -110 failed (msg says why).
 */
public class ResponseBean {
    public static final int STATUS_FAILED = -110;
    public static final int STATUS_PROGRESS = 111;
    public static final int STATUS_DONE = 999;

    private int status;
    private String msg;
    /**
     * May be -1 when the download length is unknown. Check it before dividing current by total for
     * a percentage.
     */
    private int total;
    private int current;

    public ResponseBean(int status, String msg, int total, int current) {
        this.status = status;
        this.msg = msg;
        this.total = total;
        this.current = current;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }
}
