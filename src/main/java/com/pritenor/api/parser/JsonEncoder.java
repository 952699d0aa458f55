/*
 * Serializes request payloads to JSON with one shared Gson. encode(Context) converts the request's
 * annotation object and stores the bytes, in the request's encoding, as its Data attribute, and
 * leaves the request unchanged when there is no annotation. The static encode returns null for a
 * null object and for a serialization failure.
 */
package com.pritenor.api.parser;

import android.util.Log;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Encoder;
import com.google.gson.Gson;

public class JsonEncoder implements Encoder
{
    public static final String TAG = JsonEncoder.class.getSimpleName();

    private static Gson _gson = new Gson();
    @Override
    public void encode(Context request) throws Exception
    {
        if (request.annotation() != null)
        {
            String content = _gson.toJson(request.annotation());
            printLog("encode content:" + content);
            request.set(Context.Attribute.Data, content.getBytes(request.encoding()));
        }
    }

    private void printLog(String msg) {
        Log.i(TAG, msg);
    }

    public static String encode(Object object) {
        if (object != null){
            try {
                return _gson.toJson(object);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
