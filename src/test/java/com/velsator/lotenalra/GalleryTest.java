/*
 * Robolectric tests for the gallery screens. ActGallery walks down three JSON levels, climbs back
 * up and returns the picked item's url and list position. The section, subsection and item
 * adapters must reset a recycled row. ActImgGallery builds one page per backend image, and
 * ActPreview drags and zooms within limits. Loads finish after the screen opens, so each state is
 * awaited with waitFor rather than read at once. A level is told apart by its list's background
 * colour, never by timing.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsator.lotenalra.adapters.GalleryItemAdapter;
import com.velsator.lotenalra.adapters.GallerySectionAdapter;
import com.velsator.lotenalra.adapters.GallerySubSectionAdapter;
import com.velsator.lotenalra.objectes.ItemGallery;
import com.velsator.lotenalra.objectes.ItemSection;
import com.velsator.lotenalra.objectes.ItemSubSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ServerTest {

    /**
     * Three linked levels. sections.json leads to robots.json, which leads to clasicos.json, whose
     * two items carry url_to_item 'rojo' and 'azul'. Each level has its own table colour so that
     * level() can tell which one is shown. The lower levels name the level above through
     * url_from_familias or url_from_subfamilias.
     */
    void writeGallery() throws Exception {
        image("opengl/daltenix/img/header.png", "walk_4");
        write("opengl/daltenix/gallery/sections.json", "{'metakey': {'background_color_tableview': '102030', 'url_img_header': '"
                + BACKEND + "img/header.png'}, 'section': [{'name': 'Robots', 'url_to_subsection': '" + BACKEND + "gallery/robots.json'}]}");
        write("opengl/daltenix/gallery/robots.json", "{'metakey': {'background_color_tableview': '405060', 'url_from_familias': '"
                + BACKEND + "gallery/sections.json'}, 'subsection': [{'name': 'Clásicos', 'url_to_subsection': '" + BACKEND + "gallery/clasicos.json'}]}");
        write("opengl/daltenix/gallery/clasicos.json", "{'metakey': {'background_color_tableview': '708090', 'url_from_subfamilias': '"
                + BACKEND + "gallery/robots.json'}, 'item': [{'name': 'Rojo', 'url_to_item': 'rojo'}, {'name': 'Azul', 'url_to_item': 'azul'}]}");
    }

    /** Waits for the level whose list has that background colour, and gives the name in its first row. */
    static String level(ListView list, int color) {
        // The colour is compared with full alpha added: 0x102030 matches a drawable colour of
        // 0xFF102030. The wait ends only once the expected level's colour is on the list.
        waitFor("the level " + Integer.toHexString(color), () -> list.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) list.getBackground()).getColor() == (0xFF000000 | color));
        // populateItems makes the shadow lay out the rows so getChildAt works. Child 1 is read
        // because position 1 holds the first entry, as the clicks below rely on.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(1).findViewById(R.id.tvEleLlistaGallery)).getText().toString();
    }

    @Test
    public void theGalleryClimbsDownToAnItemAndBackAndReturnsThePickedItem() throws Exception {
        writeGallery();
        ActGallery gallery = ScreensTest.open(ActGallery.class, new Intent(app, ActGallery.class).putExtra("URL", BACKEND + "gallery/sections.json"));
        ListView list = gallery.findViewById(R.id.lstGallery);
        assertEquals("Robots", level(list, 0x102030));
        // The header image comes from the top level's url_img_header and is awaited separately
        // from the rows.
        waitFor("the header", () -> ((ImageView) gallery.findViewById(R.id.ivHeader)).getDrawable() != null);
        shadowOf(list).performItemClick(1);
        assertEquals("Clásicos", level(list, 0x405060));
        shadowOf(list).performItemClick(1);
        assertEquals("Rojo", level(list, 0x708090));
        // Back moves up one level at a time while a higher level exists, instead of closing the
        // screen.
        gallery.onBackPressed();
        level(list, 0x405060);
        gallery.onBackPressed();
        level(list, 0x102030);

        // Walking down again after two backs shows that the screen can still go down from a level
        // it reached by going back.
        shadowOf(list).performItemClick(1);
        level(list, 0x405060);
        shadowOf(list).performItemClick(1);
        level(list, 0x708090);
        // Position 2 is the second item, so the result carries its url_to_item 'azul' and the
        // position 2 as POSLIST.
        shadowOf(list).performItemClick(2);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals("azul", shadowOf(gallery).getResultIntent().getStringExtra("OBJURL"));
        assertEquals(2, shadowOf(gallery).getResultIntent().getIntExtra("POSLIST", 0));

        // A new screen opened at the top level has nothing to go back to, so back finishes it with
        // RESULT_CANCELED.
        ActGallery sections = ScreensTest.open(ActGallery.class, new Intent(app, ActGallery.class).putExtra("URL", BACKEND + "gallery/sections.json"));
        level((ListView) sections.findViewById(R.id.lstGallery), 0x102030);
        sections.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sections).getResultCode());
        assertTrue(sections.isFinishing());
    }

    @Test
    public void aGalleryThatCannotBeLoadedSaysSo() {
        ScreensTest.open(ActGallery.class, new Intent(app, ActGallery.class).putExtra("URL", BACKEND + "gallery/missing.json"));
        // A url with no file behind it must end in the connection error toast, which is awaited
        // because the load finishes later.
        waitFor("the message", () -> app.getString(R.string.error_conexion).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReusedRowShowsTheNameAndColoursOfItsNewItemAtEachLevel() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The first row sets an empty name and both colours, and the second sets only the name
        // 'Rojo'. The same rows feed the adapter of each level.
        String rows = "[{'name': '', 'background_row_color': '102030', 'label_color': '405060'}, {'name': 'Rojo'}]".replace('\'', '"');
        Gson gson = new Gson();
        List<ArrayAdapter<?>> adapters = Arrays.asList(
                new GallerySectionAdapter(screen, 0, gson.fromJson(rows, new TypeToken<List<ItemSection>>() {}.getType())),
                new GallerySubSectionAdapter(screen, 0, gson.fromJson(rows, new TypeToken<List<ItemSubSection>>() {}.getType())),
                new GalleryItemAdapter(screen, 0, gson.fromJson(rows, new TypeToken<List<ItemGallery>>() {}.getType())));
        for (ArrayAdapter<?> adapter : adapters) {
            ListView parent = new ListView(screen);
            // A row built from nothing for position 1, kept as the reference for the text colour a
            // row gets when its item sets none.
            TextView fresh = adapter.getView(1, null, parent).findViewById(R.id.tvEleLlistaGallery);
            // Row 0 is built first and handed back as convertView for position 1, the way a
            // ListView recycles rows. Nothing row 0 set for its empty name or its colours may
            // carry over to 'Rojo'.
            View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
            TextView label = row.findViewById(R.id.tvEleLlistaGallery);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals("Rojo", label.getText().toString());
            assertEquals(fresh.getCurrentTextColor(), label.getCurrentTextColor());
            // Row 0's background_row_color must be cleared, not left on the reused row.
            assertNull(row.getBackground());
        }
    }

    @Test
    public void theImageGalleryShowsAPagePerBackendImageAndATapOpensThePreview() throws Exception {
        image("opengl/daltenix/img/1.png", "walk_1");
        image("opengl/daltenix/img/2.png", "walk_2");
        write("opengl/daltenix/imggallery/g.json", "{'items_img_gallery': [{'item_url_img': '" + BACKEND + "img/1.png'},"
                + " {'item_url_img': '" + BACKEND + "img/2.png'}]}");
        // Asks for the same path on another host; its pager must get no adapter, while the backend
        // host below fills the pager.
        ActImgGallery elsewhere = ScreensTest.open(ActImgGallery.class, new Intent(app, ActImgGallery.class)
                .putExtra("GAL", "http://www.other.example/opengl/daltenix/imggallery/g.json"));
        ActImgGallery gallery = ScreensTest.open(ActImgGallery.class, new Intent(app, ActImgGallery.class)
                .putExtra("GAL", BACKEND + "imggallery/g.json"));
        ViewPager pager = gallery.findViewById(R.id.vpGallery);
        waitFor("the pages", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(((ViewPager) elsewhere.findViewById(R.id.vpGallery)).getAdapter());

        // Tapping the first page must open ActPreview with that page's own image url.
        ImageView page = pager.getChildAt(0).findViewById(R.id.ivPage);
        waitFor("the image", () -> page.getDrawable() != null);
        page.performClick();
        assertEquals(BACKEND + "img/1.png", nextStarted(ActPreview.class).getStringExtra("url"));

        // Unlike the gallery's back at the top level, back here finishes with RESULT_OK.
        gallery.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void thePreviewShowsTheImageDragsItWithOneFingerAndZoomsItWithTwoWithinBounds() throws Exception {
        image("opengl/daltenix/img/1.png", "walk_1");
        ActPreview preview = ScreensTest.open(ActPreview.class, new Intent(app, ActPreview.class).putExtra("url", BACKEND + "img/1.png"));
        ImageView image = preview.findViewById(R.id.ivPreview);
        waitFor("the image", () -> image.getDrawable() != null);

        float x = image.getX();
        // A 3 px move leaves the image where it was, but moving to 130 shifts it by the full 30 px
        // from the down point, so the first small move is not subtracted.
        MainActivityTest.touch(preview, MotionEvent.ACTION_DOWN, 1, 100, 100);
        MainActivityTest.touch(preview, MotionEvent.ACTION_MOVE, 1, 103, 100);
        assertEquals(x, image.getX(), 0);
        MainActivityTest.touch(preview, MotionEvent.ACTION_MOVE, 1, 130, 100);
        assertEquals(x + 30, image.getX(), 0);

        // The two fingers start 10 px apart and spread to 610 px in 60 steps. The scale must stop
        // at 5 on the way out, then end at 0.1 when the fingers come back to 10 px apart.
        // Returning to the first distance therefore does not restore the scale of 1.
        MainActivityTest.touch(preview, MotionEvent.ACTION_DOWN, 1, 100, 100, 110, 100);
        for (int step = 1; step <= 60; step++) {
            MainActivityTest.touch(preview, MotionEvent.ACTION_MOVE, 1, 100, 100, 110 + 10 * step, 100);
        }
        assertEquals(5f, image.getScaleX(), 1e-5f);
        for (int step = 59; step >= 0; step--) {
            MainActivityTest.touch(preview, MotionEvent.ACTION_MOVE, 1, 100, 100, 110 + 10 * step, 100);
        }
        assertEquals(0.1f, image.getScaleX(), 1e-5f);
    }
}
