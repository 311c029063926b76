/*
 * Repeats the same permission name string, unchanged, for the resources package.
 */
package com.norrodex.transformersarena.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norrodex.transformersarena.permission.C2D_MESSAGE";
    }
}
