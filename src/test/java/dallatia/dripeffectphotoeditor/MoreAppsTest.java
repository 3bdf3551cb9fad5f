/*
 * Checks Start's more-apps grid against a local stub server. Each test seeds a cached list and its
 * fetch time in preferences, builds Activity_Start, and waits for the grid's adapter to settle. A
 * list cached six hours back is replaced by the server's four apps with their icons. A click on
 * one opens its store link, or shows a toast when nothing can handle the link. A list cached five
 * hours back is shown as it is, and its stored fetch time is left unchanged. The server and its
 * system property are made before every test and removed after it.
 */
package dallatia.dripeffectphotoeditor;

import static dallatia.dripeffectphotoeditor.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dallatia.dripeffectphotoeditor.activities.Activity_Start;

import unnamed.MoreAppsAdapter;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {
    MoreAppsServer server;
    PreferenceHelper prefs;

    @Before
    public void setUp() throws Exception {
        server = new MoreAppsServer(new File("stubs/moreapps"));
        // Points the more-apps fetch at the stub server; tearDown clears the property again so it
        // can't reach other test classes.
        System.setProperty("moreapps.url", server.url);
        // The same preferences instance the app gets from getInstance, so values written by cache
        // are the ones Start finds.
        prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("moreapps.url");
    }

    /** Stores a cached list with the fetch time the given hours ago; returns that time. */
    String cache(String json, int hoursAgo) {
        // The extra minute puts the time just past the whole hour: for hoursAgo 6 it is 6 h 1 min
        // before now, in the day-first text form stored under time_of_get_app_splash.
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L - 60000));
        prefs.putString("splash1_json", json);
        prefs.putString("time_of_get_app_splash", time);
        return time;
    }

    @Test
    public void staleListIsFetchedAndShownWithIcons() throws Exception {
        cache("[{\"app_name\":\"Old\",\"url\":\"market://details?id=com.example.old\",\"app_img\":\"\"}]", 6);
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        GridView grid = start.moreAppsGrid;
        // The grid counts as done only when the server's list has replaced the single cached entry
        // and all four icons are loaded and laid out; checking the count alone could pass before
        // the icons arrive.
        waitUntil(() -> grid.getAdapter() instanceof MoreAppsAdapter && grid.getAdapter().getCount() == 4
                && ((MoreAppsAdapter) grid.getAdapter()).icons.size() == 4 && grid.getChildCount() == 4);
        TextView name = grid.getChildAt(2).findViewById(R.id.more_app_name);
        assertEquals("Collage Lab", name.getText().toString());
        ImageView icon = grid.getChildAt(2).findViewById(R.id.more_app_icon);
        // The icon's width and centre pixel show that the image served by the stub server was
        // decoded and set.
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(96, bitmap.getWidth());
        assertEquals(0xFF00897B, bitmap.getPixel(48, 48));

        // Item 1 is the second app of the fetched list; clicking it hands that app's store link to
        // the system as an ACTION_VIEW intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.framemaker", open.getDataString());
        // Nothing here can open the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that nothing resolves fails, so the same
        // click now takes the error path and shows the not-installed toast.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshListIsShownWithoutFetching() throws Exception {
        // The icon link points at the stub server, so the cached entry's icon can load without any
        // list fetch.
        String time = cache("[{\"app_name\":\"Cached\",\"url\":\"market://details?id=com.example.cached\",\"app_img\":\""
                + server.url + "neon.png\"}]", 5);
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        GridView grid = start.moreAppsGrid;
        waitUntil(() -> grid.getAdapter() != null && ((MoreAppsAdapter) grid.getAdapter()).icons.size() == 1);
        // The pause and the idle give a fetch, had one started, time to land before the list and
        // the stored time are checked.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cached", grid.getAdapter().getItem(0));
        // An unchanged fetch time shows that no new list was fetched and stored.
        assertEquals(time, prefs.getString("time_of_get_app_splash"));
    }
}
