/*
 * Robolectric tests for small app pieces: the 3D model cache, the device registration Retrofit
 * interface, the GL renderer's frame capture, the square image view, AR tracking callbacks and the
 * bitmap helpers in Utils. Each test builds its input by hand, as Gson-parsed model JSON, a proxy
 * GL10 or a measure spec, and checks what comes back. The cache tests prepare the model and
 * texture files through the ServerTest helpers first. They then wait with waitFor until every
 * asynchronous answer has arrived before asserting.
 */
package com.velsator.lotenalra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.daltenix.DalteNixContent3dmodel;
import com.google.gson.Gson;
import com.velsator.lotenalra.Utils.CacheObj3d;
import com.velsator.lotenalra.Utils.CacheResponse;
import com.velsator.lotenalra.Utils.Utils;
import com.velsator.lotenalra.View.ClickarRenderer;
import com.velsator.lotenalra.View.SquareImageView;
import com.velsator.lotenalra.api.RegistraDispositivoGCM;
import com.velsator.lotenalra.objectes.Objecte3D;
import com.velsator.lotenalra.objectesAR.ItemAR;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PartsTest extends ServerTest {

    /** Asks that cache for model m.dae under that file name, with the texture <name>.png; each answer is noted. */
    void download(CacheObj3d cache, String name, String fileName, List<String> answered) {
        // Gson accepts this single-quoted JSON because fromJson reads leniently. The textures are
        // asked for under SCANLY models/, and fileName is the name the cache must vet before it
        // stores the model.
        Objecte3D model = new Gson().fromJson("{'file_name': '" + name + "', 'file_name_dae': '" + fileName + "',"
                + " 'url_img_textures': ['" + name + ".png'], 'url_base_textures': '" + SCANLY + "models/',"
                + " 'url_3d_object_dae': '" + SCANLY + "models/m.dae'}", Objecte3D.class);
        cache.getObject3D(model, new CacheResponse(model) {
            @Override
            public void response(List<DalteNixContent3dmodel> content) {
                // An empty content list is noted as a failure. Otherwise the answer records the
                // local path the first model holds under the texture key ./1.jpg, for example m
                // <cacheDir>/m-textures/m.png.
                answered.add(name + (content.isEmpty() ? " failed" : " " + content.get(0).getTextures().get("./1.jpg")));
            }
        });
    }

    @Test
    public void theModelCacheRefusesAFileNameThatLeavesItsFolder() throws Exception {
        write("opengl/daltenix/models/m.dae", "<COLLADA/>");
        image("opengl/daltenix/models/m.png", "walk_1");
        List<String> answered = new ArrayList<>();
        // Separate caches keep the two requests apart. The ../ name must come back as m failed,
        // while the plain name still succeeds with its texture inside the cache dir.
        download(new CacheObj3d(app), "m", "../fuera.dae", answered);
        download(new CacheObj3d(app), "m", "m.dae", answered);
        waitFor("the models", () -> answered.size() == 2);
        assertEquals(Arrays.asList("m failed", "m " + app.getCacheDir() + "/m-textures/m.png"), answered);
        // After the refusal, neither the external storage folder nor the directory above the cache
        // dir may hold the file the ../ name points at.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Clickar/fuera.dae").exists());
        assertFalse(new File(app.getCacheDir().getParentFile(), "fuera.dae").exists());
    }

    @Test
    public void eachModelOfTheCacheGetsItsOwnTexturesInsideTheCacheAndAnswersItsOwnCaller() throws Exception {
        write("opengl/daltenix/models/m.dae", "<COLLADA/>");
        image("opengl/daltenix/models/a.png", "walk_1");
        image("opengl/daltenix/models/b.png", "walk_2");
        CacheObj3d cache = new CacheObj3d(app);
        List<String> answered = new ArrayList<>();
        // Both requests share one cache, and the list order shows that each callback got its own
        // model's answer: a before b, each under its own <name>-textures folder.
        download(cache, "a", "a.dae", answered);
        download(cache, "b", "b.dae", answered);
        waitFor("the models", () -> answered.size() == 2);
        assertEquals(Arrays.asList("a " + app.getCacheDir() + "/a-textures/a.png", "b " + app.getCacheDir() + "/b-textures/b.png"), answered);
        assertTrue(new File(app.getCacheDir(), "a-textures/a.png").isFile());
    }

    @Test
    public void theDeviceRegistrationCallIsAcceptedByRetrofit() {
        // Retrofit checks a method's annotations when the method is first called, so a non-null
        // Call means they were accepted. No request is sent, because the call is never executed.
        RegistraDispositivoGCM service = new Retrofit.Builder().baseUrl(BACKEND).build().create(RegistraDispositivoGCM.class);
        assertNotNull(service.getRegistraGCM(BACKEND + "registro.php"));
    }

    @Test
    public void theRendererFlipsTheRowsAndSwapsRedAndBlue() {
        final int[] rows = {0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0xFF000000};
        // A dynamic proxy stands in for GL10. Every call returns null, and glReadPixels fills its
        // seventh argument, the pixel buffer, with a 2x2 frame in which row 0 comes first.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glReadPixels")) {
                ((IntBuffer) args[6]).put(rows);
            }
            return null;
        });
        ClickarRenderer renderer = new ClickarRenderer();
        renderer.onSurfaceChanged(gl, 2, 2);
        renderer.onDrawFrame(gl);
        Bitmap frame = renderer.getBitmap();
        // Trace: buffer row 1 (0xFFFF0000, 0xFF000000) becomes the top row, and swapping the red
        // and blue bytes turns 0xFFFF0000 into 0xFF0000FF, which is Color.BLUE. Row 0 goes to the
        // bottom, where 0xFF0000FF becomes RED and green stays green.
        assertEquals(Color.BLUE, frame.getPixel(0, 0));
        assertEquals(Color.BLACK, frame.getPixel(1, 0));
        assertEquals(Color.RED, frame.getPixel(0, 1));
        assertEquals(Color.GREEN, frame.getPixel(1, 1));
    }

    @Test
    public void aSquareImageViewIsAsHighAsItIsWide() {
        SquareImageView view = new SquareImageView(app);
        // With a width of 100 and a height of 300, both EXACTLY, the height follows the width and
        // the view measures 100 by 100.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    public void anArItemForwardsTrackingStartAndLoss() throws Exception {
        List<String> events = new ArrayList<>();
        ItemAR.TrackingState state = new ItemAR.TrackingState() {
            @Override
            public void onTrackingStart() {
                events.add("start");
            }

            @Override
            public void onTrackingLost() {
                events.add("lost");
            }
        };
        // The anonymous subclass calls the tracking hooks from its instance initializer, which
        // runs after the ItemAR constructor has received the listener. The events must arrive in
        // the order the hooks are called.
        new ItemAR(new JSONObject(), state) {
            {
                trackingStarted();
                trackingLost();
            }
        };
        assertEquals(Arrays.asList("start", "lost"), events);
    }

    @Test
    public void dpBecomePixelsAndThePhotoKeepsItsSizeWithTheLogoOnIt() {
        // The expected value truncates like an int cast, so 75 dp at density 1.5 would give 112
        // px.
        assertEquals((int) (75 * app.getResources().getDisplayMetrics().density), Utils.convertDPtoPx(75, app));
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap combined = Utils.combineBitmaps(app, photo);
        assertEquals(300, combined.getWidth());
        assertEquals(200, combined.getHeight());
        // The photo keeps its size. The pixel at 10,10 stays white, while the pixel at 55,55 takes
        // the fixed 0xFF0D47A1 colour, so the logo is drawn over the photo there.
        assertEquals(Color.WHITE, combined.getPixel(10, 10));
        assertEquals(0xFF0D47A1, combined.getPixel(55, 55));
    }
}
