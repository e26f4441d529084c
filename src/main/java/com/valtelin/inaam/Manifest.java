/*
 * Holds the name of the app's cloud-to-device message permission.
 */
package com.valtelin.inaam;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valtelin.inaam.permission.C2D_MESSAGE";
    }
}
