/*
 * Wraps an SDK BaseResp response, held in mPayReq, so it can travel as one event object.
 */
package com.lanvira.o2oprovider.event.result;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatPayEvent {
    public BaseResp mPayReq;

    public WechatPayEvent(BaseResp payReq) {
        mPayReq = payReq;
    }
}
