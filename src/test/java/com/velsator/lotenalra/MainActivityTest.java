/*
 * Robolectric tests for MainActivity, the poster scanner. They hand the screen what the camera and
 * the cloud search would give: searchResults is called with a made-up result whose uuid selects an
 * items/<uuid>.json written beforehand. Each test then checks what the tracking singleton holds,
 * which intents or screens start, which statistics reach the server and how the views change.
 * Searches, downloads and tracking finish after the call that starts them, so outcomes are awaited
 * with waitFor. Several helpers are static because other tests reuse them; GalleryTest sends its
 * gestures through touch.
 */
package com.velsator.lotenalra;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.content.pm.PackageManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import android.content.Intent;
import android.opengl.Matrix;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContent3dmodel;
import com.daltenix.DalteNixContentImageButton;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixResult;
import com.daltenix.DalteNixTracking;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /**
     * The finder and the tracker are singletons that outlive a test, so they are stopped before a
     * new screen is built. The wait ends when the cloud recognition reports this activity as its
     * collection listener.
     */
    static MainActivity start() {
        CraftARSDK.Instance().stopFinder();
        DalteNixTracking.Instance().stopTracking();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the preview to start", () -> DalteNixCloudRecognition.Instance().getCollectionListener() == main);
        return main;
    }

    /** Hands in what the camera would: the poster with that uuid found by the cloud search. */
    static DalteNixItemAR recognise(MainActivity main, String uuid, String thumbnail) throws JSONException {
        // The item is named 'Cartel ' plus the uuid, which the statistics test reads back, and the
        // list is a mutable ArrayList holding this one result.
        DalteNixItemAR item = new DalteNixItemAR(uuid, new JSONObject().put("name", "Cartel " + uuid));
        main.searchResults(new ArrayList<>(Collections.singletonList(new DalteNixResult(item, thumbnail))), 0, 0);
        return item;
    }

    static void waitForTracking(DalteNixItemAR item) {
        // The content counts as loaded once its item is among the tracking singleton's items.
        waitFor("the content to be tracked", () -> DalteNixTracking.Instance().getItems().contains(item));
    }

    @Test
    public void startShowsTheScannerWithItsMenuAndTheQrButtonOpensTheQrScanner() {
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.camera_preview));
        // The side menu layout must hold twelve children; the menu-row test clicks the odd ones,
        // from 1 to 11.
        assertEquals(12, ((LinearLayout) main.findViewById(R.id.llLlistaMenu)).getChildCount());

        // The QR button replaces the scanner: the scanner finishes and QRActivity is the next
        // screen started.
        main.findViewById(R.id.buttonQR).performClick();
        assertTrue(main.isFinishing());
        nextStarted(QRActivity.class);
    }

    @Test
    public void theScannerListensToTheSensorWhileShownAndToTheLocationUntilDestroyed() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager, so the screen has a sensor to
        // register for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The location listener is registered after setup returns, so it is awaited.
        waitFor("the location updates", () -> shadowOf(location).getLocationUpdateListeners().contains(controller.get()));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // The sensor listener exists only while the screen is resumed: 1 after setup, 0 after
        // pause, 1 again after resume.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The location listener is checked only after destroy, where it must be gone along with
        // the sensor one.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void firstRunAsksForTheCameraThenShowsTheScannerOrClosesOnRefusal() {
        // With the camera denied, the screen must ask for exactly CAMERA and build no preview
        // until the answer arrives.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertNull(main.findViewById(R.id.camera_preview));
        // Clears the started activities, so the later nextStarted sees only what follows the
        // grant.
        shadowOf(app).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Request code 1 is the one this test uses for the camera answer; once it is granted, the
        // preview is built.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(main.findViewById(R.id.camera_preview));
        main.findViewById(R.id.buttonQR).performClick();
        nextStarted(QRActivity.class);

        // The permission is still granted in the shadow app here, so only the DENIED value in the
        // results array makes this screen finish.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
    }

    @Test
    public void scanFindsAPosterSendsItsStatisticsAndFetchesItsContent() throws Exception {
        image("opengl/daltenix/img/thumb.png", "walk_1");
        write("items/poster-1.json", "{'metakey': {'total_objects': 1, 'alert': 'Oferta'}}");
        MainActivity main = start();
        // The scan button starts the finder and shows the scanning animation.
        main.findViewById(R.id.btoScan).performClick();
        assertTrue(CraftARSDK.Instance().isFinding());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivScanAnims).getVisibility());

        // A recognised poster stops the finder. The thumbnail url is the image stored just above.
        DalteNixItemAR item = recognise(main, "poster-1", SCANLY + "img/thumb.png");
        assertFalse(CraftARSDK.Instance().isFinding());
        waitForTracking(item);
        waitFor("the thumbnail", () -> ((ImageView) main.findViewById(R.id.ivItemThumbnail)).getDrawable() != null);
        waitFor("the statistics", () -> !server.getStatistics().isEmpty());
        // The first statistics record is the read of the poster, sent to lecturas.php with the
        // item's name and uuid.
        Map<String, String> statistics = server.getStatistics().get(0);
        assertEquals("lecturas.php", statistics.get("endpoint"));
        assertEquals("Cartel poster-1", statistics.get("name"));
        assertEquals("poster-1", statistics.get("uuid"));
    }

    @Test
    public void failedSearchesShowTheThreeWarningsInTurnAndATapHidesThem() {
        MainActivity main = start();
        String[] avisos = main.getResources().getStringArray(R.array.avisos);
        // The icons for warnings 0, 1 and 2, in the order of the avisos strings.
        int[] icons = {R.drawable.ic_avis_wifi, R.drawable.ic_avis_llum, R.drawable.ic_clickar};
        View warning = main.findViewById(R.id.lay_warnings);
        for (int failures = 1; failures <= 27; failures++) {
            main.searchResults(new ArrayList<DalteNixResult>(), 0, 0);
            // Warning 0 shows after failure 8, warning 1 after 17 and warning 2 after 26, one
            // every nine failures; every other count keeps the panel invisible.
            int shown = failures == 8 ? 0 : failures == 17 ? 1 : failures == 26 ? 2 : -1;
            assertEquals("after " + failures, shown < 0 ? View.INVISIBLE : View.VISIBLE, warning.getVisibility());
            if (shown >= 0) {
                assertEquals(avisos[shown], ((TextView) main.findViewById(R.id.tvAvis)).getText().toString());
                assertEquals(icons[shown], shadowOf(((ImageView) main.findViewById(R.id.ivAvis)).getDrawable()).getCreatedFromResId());
                // A tap hides the warning and brings the scan button back, and it does not stop
                // the next warning from coming nine failures later.
                warning.performClick();
                assertEquals(View.INVISIBLE, warning.getVisibility());
                assertEquals(View.VISIBLE, main.findViewById(R.id.btoScan).getVisibility());
            }
        }
    }

    @Test
    public void contentShowsTheAlertThePhotoBannerTheRedirectAndTheVideosAndIsTracked() throws Exception {
        image("opengl/daltenix/img/banner.png", "walk_2");
        // One photo banner, one redirect and one video; the banner's position and scale strings
        // are read back as floats below.
        write("items/poster-2.json", "{'metakey': {'total_objects': 1, 'alert': 'Oferta'},"
                + " 'takeAPhoto': [{'url_img_up': 'up.png', 'url_img_down': 'down.png', 'button_wrap_mode': '1',"
                + " 'string_url_img': '" + SCANLY + "img/banner.png', 'translation_x': '1', 'translation_y': '2',"
                + " 'translation_z': '3', 'scale_x': '2', 'scale_y': '2', 'scale_z': '2'}],"
                + " 'redirect': [{'redirect_to_url': 'https://www.lotix.example/promo'}],"
                + " 'videos': [{'video_url': 'anuncio.mp4', 'video_wrap_mode': '0', 'video_autoplay': '1', 'video_loop': '0'}]}");
        MainActivity main = start();
        DalteNixItemAR item = recognise(main, "poster-2", null);
        waitForTracking(item);
        assertTrue(DalteNixTracking.Instance().isTracking());
        // The metakey's alert is shown in the warning panel.
        assertEquals("Oferta", ((TextView) main.findViewById(R.id.tvAvis)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_warnings).getVisibility());
        // The redirect opens ActWeb with its url at once, without a tap.
        assertEquals("https://www.lotix.example/promo", nextStarted(ActWeb.class).getStringExtra("URL"));

        // Contents keep the order photo banner, then video: index 0 is the banner and index 1 the
        // video.
        DalteNixContentImageButton photo = (DalteNixContentImageButton) item.getContents().get(0);
        assertEquals("up.png", photo.getImageUpURL());
        assertArrayEquals(new float[]{1, 2, 3}, photo.getTranslation(), 0);
        assertArrayEquals(new float[]{2, 2, 2}, photo.getScale(), 0);
        // The wrap mode string '1' becomes the int 1.
        assertEquals(1, photo.getWrapMode());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutTakeAPhoto).getVisibility());
        ImageView banner = main.findViewById(R.id.buttonTakeAPhoto);
        waitFor("the banner image", () -> banner.getDrawable() != null);

        DalteNixContentVideo video = (DalteNixContentVideo) item.getContents().get(1);
        assertEquals("anuncio.mp4", video.getVideoURL());
        // Autoplay '1' and loop '0' turn into true and false, so the video is playing when it is
        // loaded. Each click on it then toggles playing.
        assertTrue(video.mAutoPlay);
        assertFalse(video.isLooping());
        assertTrue(video.isPlaying());
        video.getContentClickListener().onClick(video);
        assertFalse(video.isPlaying());
        video.getContentClickListener().onClick(video);
        assertTrue(video.isPlaying());

        main.trackingStarted(item);
        // The main looper is run so that the work trackingStarted posts is done before drawing off
        // tracking is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(item.isDrawOffTracking());
        // A tap on the banner hides it and fixes the content to the screen, the same state that
        // losing the poster gives.
        banner.performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layoutTakeAPhoto).getVisibility());
        assertFixedToTheScreen(item);
    }

    static void assertFixedToTheScreen(DalteNixItemAR item) {
        float[] centred = new float[16];
        // The fixed state is a rotation of 270 degrees about the negative z axis, the translation
        // {0, 0, 800} and drawing on without tracking.
        Matrix.setRotateM(centred, 0, 270f, 0f, 0f, -1f);
        assertTrue(item.isDrawOffTracking());
        assertArrayEquals(centred, item.getRotationMatrix(), 0);
        assertArrayEquals(new float[]{0, 0, 800}, item.getTranslation(), 0);
    }

    @Test
    public void anUnknownPosterShowsTheNoContentMessage() throws Exception {
        MainActivity main = start();
        // No items file exists for this uuid, so the screen must show the error_400 toast.
        recognise(main, "poster-unknown", null);
        waitFor("the message", () -> main.getString(R.string.error_400).equals(ShadowToast.getTextOfLatestToast()));
    }

    static void assertConnectionWarning(MainActivity main) {
        waitFor("the warning", () -> main.findViewById(R.id.lay_warnings).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.error_conexion), ((TextView) main.findViewById(R.id.tvAvis)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pbDownloading).getVisibility());
        // The warning is dismissed at the end, so the next call waits for a new one instead of
        // passing on the panel left from before.
        main.findViewById(R.id.lay_warnings).performClick();
    }

    @Test
    public void aContentOrModelThatCannotBeFetchedShowsTheConnectionWarning() throws Exception {
        // The replace changes both robot.dae names in the entry, the file name and the url, to
        // missing.dae, so the model download fails.
        write("items/poster-8.json", "{'metakey': {'total_objects': 1}, 'object3d': [" + model("NO").replace("robot.dae'", "missing.dae'") + "]}");
        MainActivity main = start();
        recognise(main, "poster-8", null);
        assertConnectionWarning(main);

        // From here on every request in this test is expected to fail, both the poster-9 content
        // and the gallery pick passed in through onActivityResult.
        System.setProperty("http.proxyPort", "1");
        recognise(main, "poster-9", null);
        assertConnectionWarning(main);
        main.onActivityResult(MainActivity.RESULT_OBJ3D, Activity.RESULT_OK, new Intent().putExtra("OBJURL", SCANLY + "gallery/robot.json"));
        assertConnectionWarning(main);
    }

    /**
     * Keys shared by every button entry. The string ends with the function key, so the caller
     * appends the function name and its own keys.
     */
    static final String BUTTON = "'url_img_up': 'up.png', 'url_img_down': 'down.png', 'button_wrap_mode': '0', 'function': ";

    static void click(DalteNixItemAR item, int content) {
        // Calls the content's click listener directly, as a tap on it would.
        DalteNixContent button = (DalteNixContent) item.getContents().get(content);
        button.getContentClickListener().onClick(button);
    }

    @Test
    public void eachButtonSendsItsStatisticsAndStartsItsIntentWithTheContentsValues() throws Exception {
        // Seven buttons. The last is an ADD_EVENT with an empty duration; it is never clicked, but
        // it must still load as a content.
        write("items/poster-3.json", "{'metakey': {'total_objects': 1}, 'buttons': ["
                + "{" + BUTTON + "'WEB', 'view_url_web': 'https://www.lotix.example'},"
                + "{" + BUTTON + "'CALL', 'phone_number': ' 5550001234 '},"
                + "{" + BUTTON + "'ADD_CONTACT', 'person_name_contact': 'Ana', 'person_last_name_contact': 'Pérez',"
                + " 'phone_number_contact': '555', 'mail_contact': 'ana@lotix.example', 'corporation_name_contact': 'Lotix',"
                + " 'url_web_contact': 'https://www.lotix.example'},"
                + "{" + BUTTON + "'ADD_EVENT', 'event_start': '31-12-2026 20:00:00', 'event_duration': '90', 'event_titol': 'Sorteo'},"
                + "{" + BUTTON + "'IMG_GALLERY', 'view_url_img_gallery': '" + BACKEND + "imggallery/gallery.json'},"
                + "{" + BUTTON + "'SEND_MAIL', 'send_mail_dir': 'info@lotix.example', 'subject': 'Hola', 'content': 'Texto'},"
                + "{" + BUTTON + "'ADD_EVENT', 'event_start': '31-12-2026 20:00:00', 'event_duration': '', 'event_titol': 'Sin duración'}]}");
        MainActivity main = start();
        DalteNixItemAR item = recognise(main, "poster-3", null);
        waitForTracking(item);
        // All seven entries become contents, in the JSON order that the clicks below use by index.
        assertEquals(7, item.getContents().size());

        click(item, 0);
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.lotix.example", web.getDataString());

        click(item, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the number exactly as written, spaces included. The NEGATIVE button is
        // the one that dials, and the dialled tel: uri has the spaces trimmed.
        assertEquals(main.getString(R.string.alerta_cridar, " 5550001234 "), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550001234", call.getDataString());

        click(item, 2);
        Intent contact = started();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        // First and last name are joined with one space, and the contact's web url goes into
        // NOTES.
        assertEquals("Ana Pérez", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("ana@lotix.example", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Lotix", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("https://www.lotix.example", contact.getStringExtra(ContactsContract.Intents.Insert.NOTES));

        click(item, 3);
        Intent event = started();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Sorteo", event.getStringExtra("title"));
        // A duration of '90' is read as minutes: end minus begin is 90 × 60 × 1000 = 5 400 000 ms.
        assertEquals(90 * 60 * 1000, event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0));

        click(item, 4);
        assertEquals(BACKEND + "imggallery/gallery.json", nextStarted(ActImgGallery.class).getStringExtra("GAL"));

        click(item, 5);
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@lotix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hola", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Texto", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Seven records: one read of the poster plus one for each of the six buttons clicked.
        waitFor("the statistics", () -> server.getStatistics().size() == 7);
        Set<String> buttons = new HashSet<>();
        for (Map<String, String> statistics : server.getStatistics()) {
            if (statistics.get("endpoint").equals("lecturasbutton.php")) {
                buttons.add(statistics.get("button"));
                assertEquals("poster-3", statistics.get("uuid"));
            }
        }
        // Two button names differ in the statistics: IMG_GALLERY is reported as GALLERY and
        // SEND_MAIL as SEND_EMAIL.
        assertEquals(new HashSet<>(Arrays.asList("WEB", "CALL", "ADD_CONTACT", "ADD_EVENT", "GALLERY", "SEND_EMAIL")), buttons);
    }

    /** A poster with one web button, recognised and tracked. */
    DalteNixItemAR tracked(MainActivity main, String uuid) throws Exception {
        // The web button's url 'w' is never opened; the tests using this helper only need tracked
        // content.
        write("items/" + uuid + ".json", "{'metakey': {'total_objects': 1}, 'buttons': [{" + BUTTON + "'WEB', 'view_url_web': 'w'}]}");
        DalteNixItemAR item = recognise(main, uuid, null);
        waitForTracking(item);
        return item;
    }

    @Test
    public void losingThePosterFixesTheContentFindingItPutsItBackAndStopTrackingResetsTheScan() throws Exception {
        MainActivity main = start();
        DalteNixItemAR item = tracked(main, "poster-4");

        main.trackingStarted(item);
        assertFalse(item.isDrawOffTracking());
        // Losing the poster fixes the content to the screen, and finding it again turns drawing
        // off tracking back off.
        main.trackingLost(item);
        assertFixedToTheScreen(item);
        main.trackingStarted(item);
        assertFalse(item.isDrawOffTracking());

        // Stopping tracking empties the item's contents, shows the scan button again and resets
        // the menu button's icon to R.drawable.menu.
        main.findViewById(R.id.ivStopTracking).performClick();
        assertTrue(item.getContents().isEmpty());
        assertFalse(item.isDrawOffTracking());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btoScan).getVisibility());
        assertEquals(R.drawable.menu, shadowOf(((ImageView) main.findViewById(R.id.ibShowMenu)).getDrawable()).getCreatedFromResId());
    }

    /** Stores a model with two textures and gives the object3d entry that names it. */
    String model(String backButton) throws IOException {
        write("opengl/daltenix/models/robot.dae", "<COLLADA/>");
        image("opengl/daltenix/models/tex/red.png", "walk_1");
        image("opengl/daltenix/models/tex/blue.png", "walk_2");
        // rotation_z '0.5' gives -90 degrees about z, which the model test expects. The backButton
        // argument fills back_button_enable, which is YES or NO in these tests.
        return "{'file_name': 'robot', 'file_name_dae': 'robot.dae', 'url_3d_object_dae': '" + SCANLY + "models/robot.dae',"
                + " 'url_base_textures': '" + SCANLY + "models/tex/', 'url_img_textures': ['red.png', 'blue.png'],"
                + " 'textures_gallery_enable': 'YES', 'back_button_enable': '" + backButton + "', 'object3d_wrap_mode': '0',"
                + " 'rotation_x': '0', 'rotation_y': '0', 'rotation_z': '0.5', 'translation_x': '10', 'translation_y': '20',"
                + " 'translation_z': '30', 'scale_x': '2', 'scale_y': '2', 'scale_z': '2'}";
    }

    static DalteNixContent3dmodel waitForModel(DalteNixItemAR item) {
        waitFor("the model", () -> !item.getContents().isEmpty());
        // The first content is the model once the download has finished.
        return (DalteNixContent3dmodel) item.getContents().get(0);
    }

    static void touch(Activity screen, int action, int times, float... xy) {
        // xy holds x and y pairs, one pair per pointer, with pointer ids 0, 1 and so on.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        for (int i = 0; i < times; i++) {
            // The action is sent as given, so a two- or three-finger ACTION_DOWN arrives as one
            // event carrying every pointer. times repeats the same event unchanged.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void aModelIsDownloadedShownWithItsTexturesAndMovedByTouch() throws Exception {
        write("items/poster-5.json", "{'metakey': {'total_objects': 1, 'url_from_items': '" + BACKEND + "gallery/items.json'},"
                + " 'object3d': [" + model("YES") + "]}");
        MainActivity main = start();
        DalteNixItemAR item = recognise(main, "poster-5", null);
        DalteNixContent3dmodel model = waitForModel(item);
        float[] rotation = new float[16];
        Matrix.setRotateEulerM(rotation, 0, 0, 0, -90);
        assertArrayEquals(rotation, model.getRotationMatrix(), 0);
        assertArrayEquals(new float[]{10, 20, 30}, model.getTranslation(), 0);
        assertArrayEquals(new float[]{2, 2, 2}, model.getScale(), 0);
        assertTrue(new File(model.getModelPath()).isFile());
        // The first texture listed, red.png, is mapped under the key './1.jpg'.
        assertTrue(model.getTextures().get("./1.jpg").endsWith("red.png"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pbDownloading).getVisibility());

        LinearLayout strip = main.findViewById(R.id.llhvMain);
        // The strip holds one entry per texture. Clicking the second swaps the model's texture to
        // blue.png and keeps its translation.
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        // The content is read again after the swap, not reused from before it.
        DalteNixContent3dmodel blue = (DalteNixContent3dmodel) item.getContents().get(0);
        assertTrue(blue.getTextures().get("./1.jpg").endsWith("blue.png"));
        assertArrayEquals(new float[]{10, 20, 30}, blue.getTranslation(), 0);

        touch(main, MotionEvent.ACTION_DOWN, 1, 100, 100);
        // A 50 px horizontal drag, sent six times, rotates the model, and the restore button
        // brings back the first rotation.
        touch(main, MotionEvent.ACTION_MOVE, 6, 150, 100);
        assertFalse(Arrays.equals(rotation, blue.getRotationMatrix()));
        main.findViewById(R.id.ibRARestore).performClick();
        assertArrayEquals(rotation, blue.getRotationMatrix(), 0);
        touch(main, MotionEvent.ACTION_DOWN, 1, 100, 100);
        // A 40 px vertical drag leaves the rotation unchanged, so only horizontal movement turns
        // the model.
        touch(main, MotionEvent.ACTION_MOVE, 6, 100, 140);
        assertArrayEquals(rotation, blue.getRotationMatrix(), 0);

        touch(main, MotionEvent.ACTION_DOWN, 1, 100, 100, 200, 100);
        // The two fingers go from 100 px apart to 200 px apart, sent six times. The asserted scale
        // is 2.1, not 2 × 2.
        touch(main, MotionEvent.ACTION_MOVE, 6, 50, 100, 250, 100);
        assertArrayEquals(new float[]{2.1f, 2.1f, 2.1f}, blue.getScale(), 1e-6f);

        touch(main, MotionEvent.ACTION_DOWN, 1, 100, 100, 110, 100, 120, 100);
        // All three fingers move 100 px right, sent six times; x goes from 10 to 50 while y and z
        // stay.
        touch(main, MotionEvent.ACTION_MOVE, 6, 200, 100, 210, 100, 220, 100);
        assertArrayEquals(new float[]{50, 20, 30}, blue.getTranslation(), 0);

        // With back_button_enable YES, this button opens ActGallery at the metakey's
        // url_from_items and clears the item.
        main.findViewById(R.id.ibBackTextures).performClick();
        assertEquals(BACKEND + "gallery/items.json", nextStarted(ActGallery.class).getStringExtra("URL"));
        assertTrue(item.getContents().isEmpty());
    }

    @Test
    public void aGalleryOpensAndThePickedItemsModelIsLoadedOrBackResetsTheScan() throws Exception {
        write("items/poster-6.json", "{'metakey': {'total_objects': 1}, 'gallery': [{'id_gallery': '7', 'url_section': '"
                + BACKEND + "gallery/sections.json'}]}");
        write("opengl/daltenix/gallery/robot.json", "{'metakey': {'total_objects': 1, 'alert': 'Robot'}, 'object3d': [" + model("NO") + "]}");
        // Storage is denied and then granted through request code 2; the started activities are
        // cleared, so nextStarted below finds the gallery launch.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        shadowOf(app).clearNextStartedActivities();
        main.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DalteNixItemAR item = recognise(main, "poster-6", null);
        // A gallery entry opens ActGallery at once, with url_section as URL and id_gallery '7' as
        // ID.
        Intent gallery = nextStarted(ActGallery.class);
        assertEquals(BACKEND + "gallery/sections.json", gallery.getStringExtra("URL"));
        assertEquals("7", gallery.getStringExtra("ID"));

        // A picked OBJURL loads that answer into the same item: its model and its alert 'Robot'.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("OBJURL", SCANLY + "gallery/robot.json").putExtra("POSLIST", 3));
        assertTrue(waitForModel(item).getModelPath().endsWith("robot.dae"));
        assertEquals("Robot", ((TextView) main.findViewById(R.id.tvAvis)).getText().toString());

        // Cancelling the gallery clears the item and shows the scan button again.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(item.getContents().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btoScan).getVisibility());
    }

    @Test
    public void theArMenuTakesAPhotoHidesRestoresScansAgainAndOpensTheMenu() throws Exception {
        MainActivity main = start();
        DalteNixItemAR item = tracked(main, "poster-7");
        main.findViewById(R.id.ibShowMenu).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_menu_ra).getVisibility());

        // The photo button starts a chooser around an image/jpg share whose stream uri points at a
        // file that exists; the dialog shown meanwhile must be closed.
        main.findViewById(R.id.ibRAFoto).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.ibRAOcultar).performClick();
        // Hiding starts an animation on the AR menu, hides the menu and the texture strip, and
        // shows the menu button again.
        Animation hide = main.findViewById(R.id.lay_menu_ra).getAnimation();
        assertNotNull(hide);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lay_menu_ra).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.hsvTextures).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibShowMenu).getVisibility());
        main.findViewById(R.id.ibShowMenu).performClick();
        // Showing the menu again must set a new Animation object, not reuse the hiding one.
        assertNotSame(hide, main.findViewById(R.id.lay_menu_ra).getAnimation());

        main.trackingLost(item);
        // Restore must undo a translation set while the poster is lost and give the
        // fixed-to-screen values again.
        item.setTranslation(1, 2, 3);
        main.findViewById(R.id.ibRARestore).performClick();
        assertFixedToTheScreen(item);

        // Scanning again restarts the finder, empties the item and shows the scanning animation.
        main.findViewById(R.id.ibRAScan).performClick();
        assertTrue(CraftARSDK.Instance().isFinding());
        assertTrue(item.getContents().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivScanAnims).getVisibility());

        // The AR menu's menu button opens the side menu.
        main.findViewById(R.id.ibRAMenu).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_menu).getVisibility());
    }

    @Test
    public void theSideMenuRowsScanAndOpenTheirScreens() {
        MainActivity main = start();
        View menuButton = main.findViewById(R.id.ibShowMenu);
        menuButton.performClick();
        // Closing the side menu hides it and brings the menu button back.
        main.findViewById(R.id.ivCloseMenu).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lay_menu).getVisibility());
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        menuButton.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_menu).getVisibility());
        LinearLayout rows = main.findViewById(R.id.llLlistaMenu);
        // Only odd children are clicked. Row 1 scans, row 3 opens the instructions with INICI
        // false, then settings, FAQ, a web page and a mail with a fixed address and subject.
        rows.getChildAt(1).performClick();
        assertTrue(CraftARSDK.Instance().isFinding());
        rows.getChildAt(3).performClick();
        assertFalse(nextStarted(ActInstrucciones.class).getBooleanExtra("INICI", true));
        rows.getChildAt(5).performClick();
        nextStarted(ActSettings.class);
        rows.getChildAt(7).performClick();
        nextStarted(ActFAQ.class);
        rows.getChildAt(9).performClick();
        assertEquals("https://www.lotix.example", started().getDataString());
        rows.getChildAt(11).performClick();
        Intent mail = started();
        assertArrayEquals(new String[]{"info@lotix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Info Lotix MX", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
