/*
 * Stand-in for the phone (there is no device here): it starts the stand-in servers with the
 * shipped data, points the app at them with the proxy settings, launches the app's launcher under
 * Robolectric, follows each activity that the app starts and prints each screen that opens with
 * the texts it shows. Intents for other apps are printed, not followed.
 *
 * Run: mvn -B -q test -Dtest=Device -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device {
    private static boolean streamContent;

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(0, Paths.get("stubs/data"));
        Application app = RuntimeEnvironment.getApplication();
        setUp(app, server);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 20; screens++) {
            if (next.getComponent() == null) {
                System.out.println("== Another app: " + next.getAction() + " " + next.getData());
            } else {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                System.out.println("== Screen: " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
                printTexts(activity.getWindow().getDecorView());
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    /**
     * Sets the device up as a user would: the app's permissions granted, a device id, and the
     * network through the servers' stand-in. As on Android, URLConnection.getContent() gives the response's
     * stream whatever its type (the JVM would make an AWT image of an image).
     */
    public static void setUp(Application app, StubServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The device id is a fixed value here; on a phone ANDROID_ID is a random 64-bit hex value
        // set when the phone is first set up, so each phone reports its own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        if (!streamContent) {
            URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
                @Override
                public ContentHandler createContentHandler(String mimeType) {
                    return new ContentHandler() {
                        @Override
                        public Object getContent(URLConnection connection) throws IOException {
                            return connection.getInputStream();
                        }
                    };
                }
            });
            streamContent = true;
        }
    }

    // Lets two seconds pass on the device's clock as on the wall clock, for the app's background
    // work and its answers on the main thread.
    private static void settle() throws InterruptedException {
        // Unlike a phone, whose main thread runs all the time, queued main-thread work runs here
        // only inside idleFor, so a reply that lands after these hundred 20 ms steps is missing
        // from the printed screen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
