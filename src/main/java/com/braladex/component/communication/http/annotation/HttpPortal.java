package com.braladex.component.communication.http.annotation;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Encoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where and how a request class is sent: the path after the host's URI, the method, the encoder
 * that writes the request into the context (none by default), the text encoding and the
 * separator put before a GET query.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(java.lang.annotation.ElementType.TYPE)
public @interface HttpPortal {
    String path();

    Context.Method method() default Context.Method.Get;

    Class<? extends Encoder> encoder() default Encoder.class;

    String encoding() default "UTF-8";

    String separator() default Context.ParameterConnector;

    class Helper {
        public static class Annotation {
            private final String _path;
            private final Context.Method _method;
            private final Encoder _encoder;
            private final String _encoding;
            private final String _separator;

            public Annotation(String path, Context.Method method, Encoder encoder, String encoding, String separator) {
                _path = path;
                _method = method;
                _encoder = encoder;
                _encoding = encoding;
                _separator = separator;
            }

            public String path() { return _path; }

            public Context.Method method() { return _method; }

            /** A new instance of the portal's encoder, or null when it names none. */
            public Encoder encoder() { return _encoder; }

            public String encoding() { return _encoding; }

            public String separator() { return _separator; }
        }

        public static Annotation getAnnotation(Class<?> type) throws ReflectiveOperationException {
            HttpPortal portal = type.getAnnotation(HttpPortal.class);
            Encoder encoder = portal.encoder() == Encoder.class ? null : portal.encoder().getDeclaredConstructor().newInstance();
            return new Annotation(portal.path(), portal.method(), encoder, portal.encoding(), portal.separator());
        }
    }
}
