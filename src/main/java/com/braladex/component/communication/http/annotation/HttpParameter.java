/*
 * Marks public fields of a request object as HTTP parameters and reads them back by reflection.
 * getAnnotation walks the public fields of the object's class, inherited public ones included, and
 * turns each annotated field into an immutable Annotation holding name, value, optional flag and
 * group. Unlike the header helper, a null field value becomes an empty string here, so every value
 * it returns is non-null.
 */
package com.braladex.component.communication.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A request parameter on a public field: named after the field and valued with its current value
 * (a null value counts as empty) unless given; group sorts parameters into the context's groups.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(java.lang.annotation.ElementType.FIELD)
public @interface HttpParameter {
    String name() default "";

    String value() default "";

    /**
     * Carried into the Annotation unchanged; nothing in this file skips a parameter because of it.
     */
    boolean optional() default false;

    int group() default 0;

    class Helper {
        public static class Annotation {
            private final String _name;
            private final String _value;
            private final boolean _optional;
            private final int _group;

            public Annotation(String name, String value, boolean optional, int group) {
                _name = name;
                _value = value;
                _optional = optional;
                _group = group;
            }

            public String name() { return _name; }

            public String value() { return _value; }

            public boolean optional() { return _optional; }

            public int group() { return _group; }
        }

        public static List<Annotation> getAnnotation(Object object) throws IllegalAccessException {
            List<Annotation> result = new ArrayList<>();
            // getFields returns only public fields, inherited ones included, in no particular
            // order, so the order of the returned list is not fixed.
            for (Field field : object.getClass().getFields()) {
                HttpParameter parameter = field.getAnnotation(HttpParameter.class);
                if (parameter != null) {
                    // field.get also reads static fields, where the object is ignored; an
                    // IllegalAccessException is passed on to the caller.
                    Object value = field.get(object);
                    // Example: a field public int page = 2 annotated with no name or value yields
                    // name "page", value "2", optional false, group 0; with value = "1" the
                    // annotation sends "1" whatever the field holds.
                    result.add(new Annotation(parameter.name().isEmpty() ? field.getName() : parameter.name(),
                            parameter.value().isEmpty() ? (value == null ? "" : value.toString()) : parameter.value(),
                            parameter.optional(), parameter.group()));
                }
            }
            return result;
        }
    }
}
