/*
 * Publishes one permission name, prefixed by another package, as a compile-time constant.
 */
package com.Company.ProductName;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norrodex.transformersarena.permission.C2D_MESSAGE";
    }
}
