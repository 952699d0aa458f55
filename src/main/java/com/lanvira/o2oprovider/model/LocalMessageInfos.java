/*
 * Serializable message record for display. It either wraps a Bill with its timestamp or carries
 * typed display fields such as title, content, picture and link.
 */
package com.lanvira.o2oprovider.model;

import com.pritenor.api.model.Bill;

import java.io.Serializable;
import java.util.Date;

public class LocalMessageInfos implements Serializable{

    /**
     * Type codes for the Type field; an instance built from a Bill keeps Type at its default 0,
     * which equals TYPE_SYSTEM.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_SYSTEM  = 0;
    public static final int TYPE_TRADE_INFO = 1;
    public static final int TYPE_WEB = 2;

    /**
     * Serializing an instance with a non-null mBill succeeds only if Bill is itself serializable.
     */
    public Bill mBill;
    public int Type;
    public String Title;
    public String SubTitle;
    public String Content;
    public Date TimeStamp;
    public String Remark;
    public String PictureUrl;
    public String Url;

    public LocalMessageInfos() {
    }

    public LocalMessageInfos(Bill mBill, Date timeStamp) {
        this.mBill = mBill;
        this.TimeStamp = timeStamp;
    }

    public LocalMessageInfos(int type, String title, String subTitle, String content, Date timeStamp, String remark, String pictureUrl, String url) {
        this.Type = type;
        this.Title = title;
        this.SubTitle = subTitle;
        this.Content = content;
        this.TimeStamp = timeStamp;
        this.Remark = remark;
        this.PictureUrl = pictureUrl;
        this.Url = url;
    }
}
