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
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PartsTest extends ServerTest {

    void download(String fileName, List<String> answered) {
        Objecte3D model = new Gson().fromJson("{'file_name': 'm', 'file_name_dae': '" + fileName + "', 'url_img_textures': [],"
                + " 'url_3d_object_dae': '" + SCANLY + "models/m.dae'}", Objecte3D.class);
        new CacheObj3d(app).getObject3D(model, new CacheResponse(model) {
            @Override
            public void response(List<DalteNixContent3dmodel> content) {
                answered.add(fileName);
            }
        });
    }

    @Test
    public void theModelCacheRefusesAFileNameThatLeavesItsFolder() throws Exception {
        write("opengl/daltenix/models/m.dae", "<COLLADA/>");
        List<String> answered = new ArrayList<>();
        download("../fuera.dae", answered);
        download("m.dae", answered);
        waitFor("the model", () -> !answered.isEmpty());
        assertEquals(Collections.singletonList("m.dae"), answered);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Clickar/fuera.dae").exists());
        assertFalse(new File(app.getCacheDir().getParentFile(), "fuera.dae").exists());
    }

    @Test
    public void theRendererFlipsTheRowsAndSwapsRedAndBlue() {
        final int[] rows = {0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0xFF000000};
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
        assertEquals(Color.BLUE, frame.getPixel(0, 0));
        assertEquals(Color.BLACK, frame.getPixel(1, 0));
        assertEquals(Color.RED, frame.getPixel(0, 1));
        assertEquals(Color.GREEN, frame.getPixel(1, 1));
    }

    @Test
    public void aSquareImageViewIsAsHighAsItIsWide() {
        SquareImageView view = new SquareImageView(app);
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
        assertEquals((int) (75 * app.getResources().getDisplayMetrics().density), Utils.convertDPtoPx(75, app));
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Bitmap combined = Utils.combineBitmaps(app, photo);
        assertEquals(300, combined.getWidth());
        assertEquals(200, combined.getHeight());
        assertEquals(Color.WHITE, combined.getPixel(10, 10));
        assertEquals(0xFF0D47A1, combined.getPixel(55, 55));
    }
}
