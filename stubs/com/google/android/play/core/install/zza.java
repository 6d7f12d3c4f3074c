// Stand-in for the in-app update library's install state (a = install status, 11 = downloaded).
package com.google.android.play.core.install;

public final class zza {
    public int a;
}
