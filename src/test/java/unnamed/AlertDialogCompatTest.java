package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogCompatTest {

    @Test
    public void createAppliesEveryParameter() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StringBuilder clicks = new StringBuilder();
        AlertDialogCompat.AlertDialogWrapperBuilder builder = new AlertDialogCompat.AlertDialogWrapperBuilder(activity);
        builder.params.f = "Title";
        builder.params.h = "Leave?";
        builder.params.o = false;
        builder.setPositiveButton("Yes", (d, which) -> clicks.append("yes"));
        builder.setNegativeButton("No", (d, which) -> clicks.append("no"));
        AlertDialogCompat dialog = builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Leave?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Title", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yes", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
