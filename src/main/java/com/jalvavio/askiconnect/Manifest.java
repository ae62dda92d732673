package com.jalvavio.askiconnect;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name is under com.jalvavio.android, not this class's own package.
         */
        public static final java.lang.String C2D_MESSAGE = "com.jalvavio.android.permission.C2D_MESSAGE";
    }
}
