package com.braladex.component.communication.http.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * The host a request class (or its base) sends to: a URI put before the portal's path, and headers
 * sent with every request of the host.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(java.lang.annotation.ElementType.TYPE)
public @interface HttpHost {
    String uri() default "";

    HttpHeader[] headers() default {};

    class Helper {
        public static class Annotation {
            private final String _uri;
            private final List<HttpHeader.Helper.Annotation> _headers;

            public Annotation(String uri, List<HttpHeader.Helper.Annotation> headers) {
                _uri = uri;
                _headers = headers;
            }

            public String uri() { return _uri; }

            public List<HttpHeader.Helper.Annotation> headers() { return _headers; }
        }

        /** The host of the type or of its nearest annotated base; a type without one has none. */
        public static Annotation getAnnotation(Class<?> type) {
            HttpHost host = type.getAnnotation(HttpHost.class);
            List<HttpHeader.Helper.Annotation> headers = new ArrayList<>();
            if (host == null)
                return new Annotation("", headers);
            for (HttpHeader header : host.headers())
                headers.add(new HttpHeader.Helper.Annotation(header.name(), header.value(), header.type()));
            return new Annotation(host.uri(), headers);
        }
    }
}
