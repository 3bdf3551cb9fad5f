// Stand-in for an ad-service internal enum (Google Mobile Ads, com.google.android.gms.internal.ads):
// only the number lookup ValidEnumChecker calls.
package com.google.android.gms.internal.ads;

public class zzeqz$zzb {

    public enum zzg {
        A(0), B(1), C(2);

        public final int value;

        zzg(int value) {
            this.value = value;
        }

        /** The constant with that number, or null. */
        public static zzg zzii(int value) {
            for (zzg constant : values()) {
                if (constant.value == value) {
                    return constant;
                }
            }
            return null;
        }
    }
}
