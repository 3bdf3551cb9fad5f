package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleLoader implements DynamiteModule.a.b {
    @Override
    public final int a(Context context, String name, boolean isException) throws
            DynamiteModule.LoadingException {
        // Both callbacks pass their arguments unchanged to the matching static DynamiteModule
        // call.
        return DynamiteModule.e(context, name, isException);
    }

    @Override
    public final int b(Context context, String name) {
        return DynamiteModule.a(context, name);
    }
}
