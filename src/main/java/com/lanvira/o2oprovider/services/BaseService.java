/*
 * Static helpers for service calls: one copies the saved login cookie into Endpoint.Cookie, the
 * other closes a request handler once it reports completion.
 */
package com.lanvira.o2oprovider.services;

import android.content.Context;
import android.text.TextUtils;

import com.pritenor.api.host.Endpoint;
import com.braladex.component.delegate.Event;
import com.braladex.component.thread.ThreadHandler;
import com.lanvira.o2oprovider.utils.SharedUtil;

public class BaseService {

    public static void checkCookie(Context context) {
        SharedUtil sharedUtil = new SharedUtil(context);
        String cookie = sharedUtil.getLastLoginCookie();
        // An empty or missing saved cookie leaves the current Endpoint.Cookie unchanged.
        if (!TextUtils.isEmpty(cookie)) {
            Endpoint.Cookie = cookie;
        }
    }

    public static void addEventHandler(final ThreadHandler<com.braladex.component.communication.http.Context> handler) {
        // Only the transition to Complete triggers close; other state changes are ignored.
        handler.getStateChangeEvent().addEventHandler(new Event.EventHandler<ThreadHandler.StateChangeEventArgs>() {
            @Override
            public void handle(Object sender, ThreadHandler.StateChangeEventArgs args) {
                if (args.newState() == ThreadHandler.State.Complete) {
                    handler.close();
                }
            }
        });
    }
}
