/*
 * Implements the Play services dynamite zzm interface by forwarding each call to DynamiteModule.
 * zza goes to its zza with the same arguments, and zzb goes to getLocalVersion for the named
 * module.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleLoader implements com.google.android.gms.dynamite.zzm {
    @Override
    public final int zza(Context context, String name, boolean forceStaging) throws
            DynamiteModule.LoadingException {
        return DynamiteModule.zza(context, name, forceStaging);
    }

    @Override
    public final int zzb(Context context, String name) {
        return DynamiteModule.getLocalVersion(context, name);
    }
}
