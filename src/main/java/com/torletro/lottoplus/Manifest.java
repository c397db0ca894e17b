/*
 * Holds one permission name string as Manifest.permission in this package. ASDecoderActivity
 * imports android.Manifest, which takes precedence there.
 */
package com.torletro.lottoplus;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.torletro.lottoplus.permission.C2D_MESSAGE";
    }
}
