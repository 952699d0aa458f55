/*
 * Callback contract for passing a ResponseBean to a receiver.
 */
package com.lanvira.o2oprovider.task;

public interface DownloadInterface {
    void sendMsg(ResponseBean responseBean);
}
