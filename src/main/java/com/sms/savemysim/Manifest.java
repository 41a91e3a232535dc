package com.sms.savemysim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built on this app's package, so renaming the package changes the
         * permission string.
         */
        public static final String C2D_MESSAGE="com.sms.savemysim.permission.C2D_MESSAGE";
    }
}
