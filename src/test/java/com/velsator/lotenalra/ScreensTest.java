/*
 * Robolectric tests for the plain screens: the walkthrough, the AR/QR selector, the web screen,
 * the static title screens and the push message screen. Each activity is built through setup, so
 * it is created, started and resumed before its views are read. Navigation is checked with
 * nextStarted on the expected activity class. resourceOf reads back which drawable resource an
 * ImageView was given, so that images can be compared by id.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsator.lotenalra.GCMClasses.PushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTest {

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static int resourceOf(View image) {
        // The shadow drawable keeps the resource id it was created from, so this works only for
        // drawables loaded from resources.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWalkthroughShowsAPagePerTextWithDotsThatFollowThePagesAndStartsOrCloses() {
        ActInstrucciones walk = open(ActInstrucciones.class, new Intent(app, ActInstrucciones.class));
        String[] texts = walk.getResources().getStringArray(R.array.walktrough);
        ViewPager pager = walk.findViewById(R.id.vpWalk);
        LinearLayout dots = walk.findViewById(R.id.llWalk);
        assertEquals(texts.length, pager.getAdapter().getCount());
        for (int page = 0; page < texts.length; page++) {
            // Each page is shown without smooth scrolling, and the main looper is idled so that
            // the page-change handling has updated the dots before they are checked.
            pager.setCurrentItem(page, false);
            shadowOf(getMainLooper()).idle();
            assertEquals(texts.length, dots.getChildCount());
            for (int dot = 0; dot < texts.length; dot++) {
                // Exactly one dot uses cercle_sel: the one for the current page.
                assertEquals(dot == page ? R.drawable.cercle_sel : R.drawable.cercle_no_sel,
                        shadowOf(dots.getChildAt(dot).getBackground()).getCreatedFromResId());
            }
            View shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            assertEquals(texts[page], ((TextView) shown.findViewById(R.id.tvWalk)).getText().toString());
            // Page n (counted from 0) shows the drawable walk_n+1, found by name, so the first
            // page shows walk_1.
            assertEquals(walk.getResources().getIdentifier("walk_" + (page + 1), "drawable", walk.getPackageName()),
                    resourceOf(shown.findViewById(R.id.ivWalk)));
            // Only the last page shows the start button; clicking it opens MainActivity and
            // finishes the walkthrough.
            assertEquals(page == texts.length - 1 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.btStart).getVisibility());
            if (page == texts.length - 1) {
                shown.findViewById(R.id.btStart).performClick();
                nextStarted(MainActivity.class);
                assertTrue(walk.isFinishing());
            }
        }

        ((ViewGroup) pager.getParent()).getChildAt(1).performClick();
        // The second child of the pager's parent opens SelectorActivity with
        // FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, nextStarted(SelectorActivity.class).getFlags());
    }

    @Test
    public void theSelectorOpensTheArScannerOrTheQrScanner() {
        SelectorActivity selector = open(SelectorActivity.class, new Intent(app, SelectorActivity.class));
        selector.findViewById(R.id.btSelectorAR).performClick();
        nextStarted(MainActivity.class);
        selector.findViewById(R.id.btSelectorQR).performClick();
        nextStarted(QRActivity.class);
    }

    static String loaded(Intent intent) {
        ActWeb web = Robolectric.buildActivity(ActWeb.class, intent).setup().get();
        // Returns the last URL the WebView was asked to load, or null when none was.
        return shadowOf((WebView) web.findViewById(R.id.wvActWeb)).getLastLoadedUrl();
    }

    @Test
    public void theWebScreenLoadsItsUrlOrTheFallbackPage() {
        assertEquals("https://www.lotix.example", loaded(new Intent(app, ActWeb.class).putExtra(ActWeb.URL, "https://www.lotix.example")));
        // An intent with extras but no URL loads the fixed fallback address, while one without any
        // extras loads nothing.
        assertEquals("http://www.google.co.nz", loaded(new Intent(app, ActWeb.class).putExtra("OTHER", "x")));
        assertNull(loaded(new Intent(app, ActWeb.class)));
    }

    @Test
    public void theStaticScreensShowTheirLayouts() {
        assertEquals(app.getString(R.string.faq_title), title(open(ActFAQ.class, new Intent(app, ActFAQ.class))));
        assertEquals(app.getString(R.string.contact_title), title(open(ActContact.class, new Intent(app, ActContact.class))));
        assertEquals(app.getString(R.string.settings_title), title(open(ActSettings.class, new Intent(app, ActSettings.class))));
    }

    static String title(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes each screen's layout root is a ViewGroup whose first child is the title
        // TextView.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aPushShowsItsMessageOverItsImageAndCloseOpensTheScanner() throws Exception {
        // The background image is prepared before the screen opens, because URL_FONDO points at
        // BACKEND img/fondo.png.
        image("opengl/daltenix/img/fondo.png", "walk_3");
        PushActivity push = open(PushActivity.class, new Intent(app, PushActivity.class)
                .putExtra("MSG", "Nuevo sorteo").putExtra("URL_FONDO", BACKEND + "img/fondo.png"));
        assertEquals("Nuevo sorteo", ((TextView) push.findViewById(R.id.texto_msg)).getText().toString());
        // The message text is set at once, but the image loads asynchronously, so the test waits
        // for a drawable to appear.
        waitFor("the image", () -> ((ImageView) push.findViewById(R.id.img_from_url)).getDrawable() != null);
        push.findViewById(R.id.button_cerrar).performClick();
        nextStarted(MainActivity.class);
    }
}
