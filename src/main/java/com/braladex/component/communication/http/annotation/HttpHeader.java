package com.braladex.component.communication.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A request header: on a public field (static or not) of the request, named after the field and
 * valued with its current value unless given; or listed in {@link HttpHost#headers()}.
 * A typed header goes only with requests of that method, a Common one with every request.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(java.lang.annotation.ElementType.FIELD)
public @interface HttpHeader {
    enum Type { Common, Get, Post }

    String name() default "";

    String value() default "";

    Type type() default Type.Common;

    class Helper {
        public static class Annotation {
            private final String _name;
            private final String _value;
            private final Type _type;

            public Annotation(String name, String value, Type type) {
                _name = name;
                _value = value;
                _type = type;
            }

            public String name() { return _name; }

            public String value() { return _value; }

            public Type type() { return _type; }
        }

        /** The headers declared on the object's public fields, with their current values. */
        public static List<Annotation> getAnnotation(Object object) throws IllegalAccessException {
            List<Annotation> result = new ArrayList<>();
            for (Field field : object.getClass().getFields()) {
                HttpHeader header = field.getAnnotation(HttpHeader.class);
                if (header != null) {
                    Object value = field.get(object);
                    result.add(new Annotation(header.name().isEmpty() ? field.getName() : header.name(),
                            header.value().isEmpty() ? (value == null ? null : value.toString()) : header.value(), header.type()));
                }
            }
            return result;
        }
    }
}
