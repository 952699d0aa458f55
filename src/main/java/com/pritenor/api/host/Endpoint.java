/*
 * Holds the shared HTTP communicator, JSON encoder and decoder, and the static cookie string that
 * requests carry. Class initialization builds a Version cookie from the nested Version object and
 * registers two handlers on the communicator. The request handler adds a write marker to the
 * Cookie header when asked and rewrites the test host to the production host. The response handler
 * copies User and Token values from login-type and captcha responses into the static Cookie.
 * initCookie and clearSessionId reset or trim that same string, so every caller shares one cookie.
 */
package com.pritenor.api.host;

import android.text.TextUtils;

import com.pritenor.api.parser.JsonDecoder;
import com.pritenor.api.parser.JsonEncoder;
import com.braladex.component.communication.http.Communicator;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Decoder;
import com.braladex.component.communication.http.Encoder;
import com.braladex.component.communication.http.annotation.HttpHeader;
import com.braladex.component.communication.http.annotation.HttpHost;
import com.braladex.component.communication.http.implement.HttpCommunicator;
import com.braladex.component.cryptography.Base64;
import com.braladex.component.delegate.Event;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declares a Content-Type: application/json header for this host.
 */
@HttpHost(headers = {
        @HttpHeader(name = "Content-Type", value = "application/json")
})
public class Endpoint
{
    // The needWrite header must equal this exactly, compared with equals, before the request
    // handler adds the write marker.
    public static final String TAG_NEED_WRITE = "true";
    private static final String TAG = Endpoint.class.getSimpleName();
    public static final boolean isReleaseVersion = true;
    public static final boolean isNeedLog = true;
    public static final boolean isNeedEncrypt = false;

    // Returned by communicator(); the handlers in the static block are attached to it once, when
    // the class is initialized.
    protected static Communicator _communicator = new HttpCommunicator();

    private static Encoder _encoder = new JsonEncoder();
    private static Decoder _decoder = new JsonDecoder();

    // When false, which is the default, the response handler ignores Token headers on captcha
    // responses.
    public static boolean isNeedSession = false;

    // Version cookie text of the form Version=<Base64 of the Version JSON>; it is built once in
    // the static block and reused by initCookie.
    public static String Version;
    // Cookie string shared by all requests. It starts as Version, and the response handler puts
    // User= and Token= parts in front, e.g. User=u1;Version=v;
    @HttpHeader
    public static String Cookie;
    // Last Token=value taken from a captcha response; it is set only while isNeedSession is true.
    public static String SessionId;
    // Last User= part taken from the Set-Cookie header of a login, register or SetPassword
    // response.
    public static String User;
    // 需要写记录
    @HttpHeader
    public String needWrite;

    static
    {
        // Newlines are stripped from the Base64 text because a header value can't span lines.
        Version = new StringBuilder().append("Version=")
                .append(Base64.encodeString(JsonEncoder.encode(new Version())))
                .append(";").toString().replace("\n", "");

        // Cookie starts as the version part alone, with no User or Token part.
        Cookie = Version;

        // Runs for each outgoing request. The local Cookie below shadows the static field and
        // holds the request's own Cookie header.
        _communicator.getRequestEvent().addEventHandler(new Event.EventHandler<Communicator.RequestEventArgs>()
        {

            @Override
            public void handle(Object sender, Communicator.RequestEventArgs args)
            {
                // After the write check, the request URI has test.backend.example replaced by
                // api.backend.example, whether or not the write branch ran.
                Map<String, String> headMap = args.context().headers();
                String Cookie = headMap.get("Cookie");
                String needWrite = headMap.get("needWrite");

                // 是否需要写库
                if (!TextUtils.isEmpty(needWrite) && needWrite.equals(TAG_NEED_WRITE) && !TextUtils.isEmpty(Cookie)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Context=Write;");
                    sb.append(Cookie);
                    headMap.put("Cookie", sb.toString());
                    // needWrite is set to null rather than removed, so the key stays in the map
                    // with no value.
                    headMap.put("needWrite", null);
                    args.context().set(Context.Attribute.Headers, headMap);
                }

                // 测试地址替换为正式地址
                args.context().set(Context.Attribute.Uri, args.context().uri().replace("test.backend.example", "api.backend.example"));
            }

        });

        // Runs for each response and works only from its headers.
        _communicator.getResponseEvent().addEventHandler(new Event.EventHandler<Communicator.ResponseEventArgs>()
        {
            @Override
            public void handle(Object sender, Communicator.ResponseEventArgs args)
            {
                // Matching is by substring, so any URI containing Login or Register updates the
                // User part.
                if (args.context().uri().contains("Login")
                        || args.context().uri().contains("Register")
                        || args.context().uri().contains("UserService.svc/SetPassword"))
                {
                    Matcher m;
                    String value = args.context().headers().get("Set-Cookie");
                    // A missing Set-Cookie header returns from the whole handler, so the captcha
                    // Token branch below is also skipped for that response.
                    if (value == null) return;

                    // The greedy leading .* makes find() capture the last User= entry up to the
                    // next semicolon; e.g. User=abc; Path=/ gives User=abc.
                    Pattern p = Pattern.compile(".*(User=[^;]+).*");
                    m = p.matcher(value);
                    if (m.find())
                    {
                        User = m.group(1);
                        if (Cookie != null)
                        {
                            p = Pattern.compile(".*(User=[^;]+).*");
                            m = p.matcher(Cookie);
                            if (m.find())
                            {
                                // String.replace swaps every occurrence of the old User= text for
                                // the new one.
                                Cookie = Cookie.replace(m.group(1), User);
                            }
                            else
                            {
                                // With no User= part yet, it goes in front, so Version=v; becomes
                                // User=abc;Version=v;
                                Cookie = new StringBuilder().append(User).append(";").append(Cookie).toString();
                            }
                        }
                        else
                        {
                            Cookie = new StringBuilder().append(User).append(";").toString();
                        }
                    }
                }

                if (isNeedSession)
                {
                    if (args.context().uri().indexOf("Captcha.ashx") >= 0)
                    {
                        Matcher m;
                        // The token comes from a response header named Token, not from Set-Cookie;
                        // if that header is missing, the handler ends.
                        String value = args.context().headers().get("Token");
                        if (value == null)
                            return;

                        SessionId="Token="+value;
                        if (Cookie != null){
                            // Same merge as for User: replace an existing Token= part, or else
                            // prepend Token=value;
                            Pattern p = Pattern.compile(".*(Token=[^;]+).*");
                            m = p.matcher(Cookie);
                            if (m.find()) {
                                Cookie = Cookie.replace(m.group(1), SessionId);
                            } else {
                                Cookie = new StringBuilder().append(SessionId).append(";").append(Cookie).toString();
                            }
                        } else {
                            Cookie = new StringBuilder().append(SessionId).append(";").toString();
                        }
                    }
                }
            }

        });
    }

    // These accessors return static instances, so the first call triggers class initialization and
    // with it the handler registration.
    public static Communicator communicator()
    {
        return _communicator;
    }

    public static Encoder encoder()
    {
        return _encoder;
    }

    public static Decoder decoder()
    {
        return _decoder;
    }

    // Serialized to JSON and then Base64 for the Version cookie; a change to a field takes effect
    // only at class initialization.
    public static class Version
    {
        public String Device = "DeviceCategory_Phone";
        public String Client = "Mall_Android_Consumer";
        public String ClientVersion = "1.7.3";
        public String ServerVersion = "1.7.3";
    }

    // Device_Phone holds the same text as the default Device value in Version.
    public static final String Device_Phone = "DeviceCategory_Phone";
    public static final String Device_Pad = "DeviceCategory_Pad";
    public static final String Device_PC = "DeviceCategory_PC";

    // Resets Cookie to the version part, dropping any User and Token parts; the User and SessionId
    // fields keep their values.
    public static void initCookie()
    {
        Cookie = Version;
    }

    // Removes the Token= text the pattern finds but not the semicolon after it, so
    // Token=t;Version=v; becomes ;Version=v;. Does nothing when Cookie is null or has no Token.
    public static void clearSessionId()
    {
        if (Cookie != null)
        {
            Pattern p = Pattern.compile(".*(Token=[^;]+).*");
            Matcher m = p.matcher(Cookie);
            if (m.find())
            {
                Cookie = Cookie.replace(m.group(1),"");
            }
        }
    }
}
