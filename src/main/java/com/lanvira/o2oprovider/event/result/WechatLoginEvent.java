/*
 * Wraps an SDK SendAuth.Resp authorization response so it can travel as one event object.
 */
package com.lanvira.o2oprovider.event.result;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WechatLoginEvent {
    public SendAuth.Resp mSendAuth;

    public WechatLoginEvent(SendAuth.Resp resp) {
        mSendAuth = resp;
    }
}
