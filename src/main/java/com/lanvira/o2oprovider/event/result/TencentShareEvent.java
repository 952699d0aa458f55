package com.lanvira.o2oprovider.event.result;

import android.content.Intent;

/**
 * Carries an activity result of a Tencent (QQ) share so it can be posted.
 */
public class TencentShareEvent {
    public int mRequestCode;
    public int mResultCode;
    public Intent mData;

    public TencentShareEvent(int requestCode, int resultCode, Intent data) {
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }
}
