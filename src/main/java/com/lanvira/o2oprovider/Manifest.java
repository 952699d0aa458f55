/*
 * Declares custom permission strings, prefixed with this app's package, for the push components,
 * nested as Manifest.permission so that call sites read like the platform's own permission
 * constants.
 */
package com.lanvira.o2oprovider;

/**
 * 推送相关权限
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.lanvira.o2oprovider.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.lanvira.o2oprovider.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG = "com.lanvira.o2oprovider.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER = "com.lanvira.o2oprovider.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER = "com.lanvira.o2oprovider.permission.PUSH_WRITE_PROVIDER";
    }
}
