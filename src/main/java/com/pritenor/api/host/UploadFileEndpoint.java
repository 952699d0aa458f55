/*
 * Holds the upload URL and a Cookie header field of its own, separate from Endpoint.Cookie, with
 * no default host headers.
 */
package com.pritenor.api.host;

import com.braladex.component.communication.http.annotation.HttpHeader;
import com.braladex.component.communication.http.annotation.HttpHost;

@HttpHost(headers = {})
public class UploadFileEndpoint
{
    public static final String HttpPortal = "https://api.shop.example/Mall/Upload.ashx";

    @HttpHeader
    public static String Cookie;
}
