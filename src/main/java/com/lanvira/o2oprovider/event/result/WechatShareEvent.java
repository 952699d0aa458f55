/*
 * Wraps an SDK BaseResp response, held in mBaseResp, so it can travel as one event object.
 */
package com.lanvira.o2oprovider.event.result;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatShareEvent {
    public BaseResp mBaseResp;

    public WechatShareEvent(BaseResp resp) {
        mBaseResp = resp;
    }
}
