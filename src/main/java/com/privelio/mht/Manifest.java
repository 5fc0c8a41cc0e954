/*
 * Holds the app's custom permission name for JPush message delivery as a constant.
 */
package com.privelio.mht;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.privelio.mht.permission.JPUSH_MESSAGE";
    }
}
