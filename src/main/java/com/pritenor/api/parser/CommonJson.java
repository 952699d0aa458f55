/*
 * Decodes a service reply whose Result has a type known only at run time.
 */
package com.pritenor.api.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The platform services' reply envelope: {"Success": ..., "Result": ...}. */
public class CommonJson<T>
{
    public boolean Success;
    public T Result;

    public static <T> CommonJson<T> fromJson(String json, Class<T> type)
    {
        // getParameterized builds the type CommonJson<type>, so Gson decodes Result as that class
        // and not as a map.
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonJson.class, type).getType());
    }
}
