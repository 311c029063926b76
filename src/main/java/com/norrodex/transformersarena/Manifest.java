/*
 * Holds one permission name string as a static final constant.
 */
package com.norrodex.transformersarena;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norrodex.transformersarena.permission.C2D_MESSAGE";
    }
}
