// Stand-in for an ad-service internal message (Google Mobile Ads, com.google.android.gms.internal.ads):
// only the presence bits and the value TimestampedRequest writes, and its builder.
package com.google.android.gms.internal.ads;

import unnamed.LiteMessage;

public class zzcf$zza extends LiteMessage {
    /** Presence bits of the fields set. */
    public int zzfn;
    public long zzgx;

    public static class a extends LiteMessage.Builder {
        public a() {
            super(new zzcf$zza());
        }
    }
}
