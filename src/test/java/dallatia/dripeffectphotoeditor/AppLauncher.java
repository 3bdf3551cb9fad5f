/*
 * Robolectric launch run with native graphics. It serves the more-apps data from local files and
 * builds the splash, then lets five seconds of main-looper time pass. It then builds whichever
 * activity the splash started and saves that activity's drawn decor view as a PNG. The server's
 * address reaches the app through a system property, and the finally block stops the server even
 * when a step throws.
 */
package dallatia.dripeffectphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dallatia.dripeffectphotoeditor.activities.Activity_Splash;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;

import unnamed.MoreAppsAdapter;

/**
 * Starts the app: the more-apps stand-in server, then the splash; after its 5 s prints the screen
 * on top and writes it to target/start-screen.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps"));
        // Set before any activity is built, so any code reading this property sees the local
        // server's address.
        System.setProperty("moreapps.url", server.url);
        try {
            Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
            // Advances the main looper's clock by five seconds, so delayed posts such as the
            // splash's hand-off run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The next screen is taken from the recorded start intent, not assumed. If the splash
            // started nothing, this is null and the following line fails.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> screenClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity top = Robolectric.buildActivity(screenClass, next).setup().get();
            // Start's grid fills once the list and its icons have come from the server.
            Screens.waitUntil(() -> {
                // Screens other than Start need no waiting.
                if (!(top instanceof Activity_Start)) return true;
                MoreAppsAdapter apps = (MoreAppsAdapter) ((Activity_Start) top).moreAppsGrid.getAdapter();
                // The screen is ready once every app row has its icon. A null adapter means the
                // list has not arrived yet.
                return apps != null && apps.icons.size() == apps.getCount();
            });
            System.out.println("On top: " + top.getClass().getName());
            View screen = top.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from setup. A width or height of
            // zero would make createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
