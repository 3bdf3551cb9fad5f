/*
 * Accepts an int when zzeqz$zzb.zzg.zzii maps it to a non-null value and rejects it otherwise; one
 * shared INSTANCE is exposed for callers.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeqz$zzb;

public final class ValidEnumChecker implements IntValidator {

    public static final IntValidator INSTANCE = new ValidEnumChecker();

    @Override
    public final boolean isValidValue(int value) {
        return zzeqz$zzb.zzg.zzii(value) != null;
    }
}
