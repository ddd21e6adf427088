/*
 * Holds the custom permission name as a constant that code can refer to.
 */
package com.valvabex.ayigirinandini;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.valvabex.ayigirinandini.permission.C2D_MESSAGE";
    }
}
