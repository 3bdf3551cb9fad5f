/*
 * Checks that, in Robolectric's application context, both DynamiteModuleLoader calls, zzb and zza,
 * return 0 for the module name given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamiteModuleLoaderTest {

    @Test
    public void versionsAreZeroWithoutPlayServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DynamiteModuleLoader loader = new DynamiteModuleLoader();
        assertEquals(0, loader.zzb(context, "com.google.android.gms.ads.dynamite"));
        assertEquals(0, loader.zza(context, "com.google.android.gms.ads.dynamite", false));
    }
}
