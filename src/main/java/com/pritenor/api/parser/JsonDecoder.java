/*
 * Turns JSON into typed objects. The instance decode reads an HTTP response body in the response's
 * encoding, unwraps it through CommonJson and returns its Result only when that envelope reports
 * Success. The static decode parses a plain string with a new Gson. DateTypeAdapter, which the
 * model classes attach through @JsonAdapter, maps Date fields to and from text in one fixed
 * pattern.
 */
package com.pritenor.api.parser;

import android.text.TextUtils;
import android.util.Log;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Decoder;
import com.braladex.component.communication.http.Status;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonDecoder implements Decoder
{
    public static final String TAG = JsonDecoder.class.getSimpleName();

    @Override
    public <T> T decode(Context response, Class<T> target) throws Exception
    {
        // Null is returned both for a non-OK status and for a missing body, so the caller gets the
        // same value as for an unsuccessful envelope.
        if (response.status().code() == Status.OK && response.data() != null)
        {
            String content = new String(response.data(), response.encoding());
            printLog("decode content:" + content);
            CommonJson res = CommonJson.fromJson(content, target);
            // The cast to T is unchecked, so a mismatched Result type fails only where the caller
            // uses it.
            if (res.Success && res.Result != null)
                return (T)res.Result;
        }

        return null;
    }

    private void printLog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns null for null input and for any exception thrown while parsing.
     */
    public static <T> T decode(String json, Class<T> target) {
        if (json != null)
        {
            try {
                return new Gson().fromJson(json, target);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The pattern is shared by write and read, so a written date parses back, but only to the
     * second because the pattern has no milliseconds.
     */
    private static final String STR_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static class DateTypeAdapter extends TypeAdapter<Date>
    {
        public DateTypeAdapter()
        {
        }

        @Override
        public void write(JsonWriter writer, Date value) throws IOException
        {
            if (value == null)
            {
                writer.nullValue();
            }
            else
                writer.value(new SimpleDateFormat(STR_DATE_FORMAT).format(value));
        }

        @Override
        public Date read(JsonReader reader) throws IOException
        {
            // A token other than STRING goes to nextNull, which accepts a JSON null and throws for
            // anything else, such as a number.
            if (reader.peek() == JsonToken.STRING)
            {
                String value = reader.nextString();

                // An empty string gives null instead of a ParseException.
                if (TextUtils.isEmpty(value))
                    return null;

                try
                {
                    // Each call builds its own SimpleDateFormat, because instances of that class
                    // are not thread-safe to share.
                    return new SimpleDateFormat(STR_DATE_FORMAT).parse(value);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                    // The string is already consumed, so an unparsable date counts as none too.
                    return null;
                }
            }

            reader.nextNull();
            return null;
        }
    }
}
