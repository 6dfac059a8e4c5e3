/*
 * Holds one custom permission name as a string constant, nested under a permission class.
 */
package com.raltaren.looksmart;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE =
            "com.sampledeveloper.looksmart.permission.C2D_MESSAGE";
    }
}
