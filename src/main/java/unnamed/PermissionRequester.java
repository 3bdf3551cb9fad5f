package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {

    /** The answer comes back to the activity's onRequestPermissionsResult with requestCode. */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; nothing is granted or refused until that callback arrives.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
