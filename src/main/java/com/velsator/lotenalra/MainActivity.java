/*
 * Runs the camera-based AR scanning screen. It asks for camera, then storage, then location
 * permission, starts the SDK's capture and cloud image recognition, and when a search matches an
 * AR item it fetches that item's content description from a web service through Retrofit.
 * tratarRecepcio turns that description into image buttons, videos, 3D models, a web redirect or a
 * gallery, then adds the item to tracking and starts it. Tracking callbacks and shared boolean
 * flags decide which menu icon shows and whether content stays drawn at a fixed centred pose once
 * the marker is lost. dispatchTouchEvent turns finger gestures into rotation, scale and movement
 * of the current model or of the whole item, and usage statistics are posted for each matched
 * marker.
 */
package com.velsator.lotenalra;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.velsator.lotenalra.Images.ImageLoader;
import com.velsator.lotenalra.Utils.CacheObj3d;
import com.velsator.lotenalra.Utils.CacheResponse;
import com.velsator.lotenalra.Utils.Utils;
import com.velsator.lotenalra.adapters.AdapterMenu;
import com.velsator.lotenalra.api.Api;
import com.velsator.lotenalra.api.Stats;
import com.velsator.lotenalra.objectes.Botons;
import com.velsator.lotenalra.objectes.EleMenu;
import com.velsator.lotenalra.objectes.Metakey;
import com.velsator.lotenalra.objectes.Objecte3D;
import com.velsator.lotenalra.objectes.Recepcio;
import com.velsator.lotenalra.objectes.TakeAPhoto;
import com.velsator.lotenalra.objectes.URLRedirect;
import com.velsator.lotenalra.objectes.Videos;
import com.velsator.lotenalra.objectesAR.BotoAddContact;
import com.velsator.lotenalra.objectesAR.BotoAddEvent;
import com.velsator.lotenalra.objectesAR.BotoCall;
import com.velsator.lotenalra.objectesAR.BotoImgGallery;
import com.velsator.lotenalra.objectesAR.BotoSendEmail;
import com.velsator.lotenalra.objectesAR.BotoWeb;
import com.velsator.lotenalra.objectesAR.ItemAR;
import com.daltenix.DalteNixActivityCompat;
import com.daltenix.DalteNixCameraView;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContent3dmodel;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixContentDownloadProgressHandler;
import com.daltenix.DalteNixContentImageButton;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixError;
import com.daltenix.DalteNixItem;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixResult;
import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixSearchResponseHandler;
import com.daltenix.DalteNixTouchEventInterface;
import com.daltenix.DalteNixTracking;
import com.daltenix.SetCloudCollectionListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity registers itself with several sources: the SDK search handler in startSDK, the
 * collection listener in onPreviewStarted, the tracking events handler after a successful addItem
 * in tratarRecepcio, the location manager in the permission chain, and the menu adapter in
 * cargaVistes. Several of these interface methods have empty bodies, so those events cause no
 * action here.
 */
public class MainActivity extends DalteNixActivityCompat implements DalteNixSearchResponseHandler,
        DalteNixContentDownloadProgressHandler,
        SetCloudCollectionListener,
        DalteNixTracking.TrackingEventsHandler,
        AdapterMenu.OnMenuSelected,
        LocationListener, ItemAR.TrackingState {

    /**
     * These request codes are matched against requestCode in onActivityResult. Both gallery
     * launches in this class pass RESULT_OBJ3D, so the object URL the gallery returns under that
     * code is loaded through getObject3d.
     */
    public static final int RESULT_WEB = 100;
    public static final int RESULT_IMG_GALLERY = 200;
    public static final int RESULT_OBJ3D = 1000;



    /**
     * These positions index the menu built in cargaVistes, where icon i is paired with string i of
     * menu_principal, and onMenu switches on the same values. Reordering the icons, the strings or
     * these constants without the others sends a tap to the wrong action.
     */
    private static final int MENU_SCAN = 0;
    private static final int MENU_INSTRUCCIONES = 1;
    private static final int MENU_AJUSTES = 2;
    private static final int MENU_FAQ = 3;
    private static final int MENU_CONTACTO = 4;
    private static final int MENU_SUGERENCIAS = 5;

    private static final String TAG = "LotixRA";

    /**
     * This token is passed to the cloud recognizer's setCollection each time the camera preview
     * starts.
     */
    private String COLLECTION_TOKEN = "YOUR_COLLECTION_TOKEN";

    private View mainLayout = null;
    DalteNixCameraView cameraView = null;

    /**
     * When true, the show-menu button opens the AR content menu (showMenuRA) instead of the main
     * menu. searchResults, trackingLost and the take-a-photo button set it; resetScan(true), the
     * stop-tracking button and a cancelled gallery clear it.
     */
    private boolean mostrarRA = false;
    private boolean mostratTrackingLost = false;
    /**
     * Set when the content includes a take-a-photo button or a web redirect. The next trackLost
     * that would pause videos consumes it once and leaves the videos running.
     */
    private boolean evitarTL = false;
    /**
     * True while a scan or content load is in progress; anantAContingut is its only writer. While
     * it is set, trackingStart does not reset the AR menu state and trackLost does nothing.
     */
    private boolean anantacontingut = false;
    private boolean isTracking = false;
    /**
     * True while content is drawn off tracking at the centred pose. The restore button re-centres
     * the item only in that state.
     */
    private boolean isAttached = false;
    /**
     * Set when the received content has 3D objects. It keeps trackingStart from hiding the
     * progress bar, which onContentLoaded hides instead, and it stops trackLost from pausing
     * videos.
     */
    private boolean is3d = false;
    private boolean algoContingut = false;
    /**
     * Set only once READ_EXTERNAL_STORAGE is held. Gallery content in tratarRecepcio is refused
     * while it is false.
     */
    private boolean isWritePermission = false;


    /**
     * Finger distance at the last processed two-finger sample. A pinch acts only when the new
     * distance differs from it by more than 10 pixels.
     */
    private double prev = 0.0;
    /**
     * Count of empty search results since the last reset. showPopup shows hints at 8, 17 and 26,
     * and resets the count at 26.
     */
    private int errors;

    private CraftARSDK mCraftARSDK;
    private DalteNixCloudRecognition mCloudIR;
    private DalteNixTracking mTracking;

    private ImageButton ibShowMenu;
    private ImageButton btoShowTextures;
    private ImageButton ibBackTextures;
    private ImageButton ibRAMenu;
    private ImageButton ibRAFoto;
    private ImageButton ibRAOcultar;
    private ImageButton ibRARestore;
    private ImageButton ibRAScan;
    private ImageButton imgAvisoTakePhoto;


    private ImageView ivOcultrarMenu;
    private ImageView ivAvis;
    private ImageView ivScanningAnim;
    private ImageView ivStopTracking;

    private Button btScan;
    private Button buttonQR;


    private HorizontalScrollView hsvTextures;

    private LinearLayout ll;
    private LinearLayout llhvTextures;
    private LinearLayout lay_menu_ra;


    private RelativeLayout rl;
    private RelativeLayout layAvis;
    private RelativeLayout rlTakeAPhoto;

    private ProgressBar pbDownloading;

    private TextView tvAvis;
    private AnimationDrawable animScan;

    private Api api;
    private ImageLoader iLoader;
    private LocationManager locationManager;



    /**
     * Working copies of the current model's scale, translation and rotation, edited by gestures
     * and reapplied by setTexture. The *Original arrays are a snapshot taken when the model loads,
     * which the restore button puts back.
     */
    private float[] scale = {1.0f,1.0f,1.0f};
    private float[] scaleOriginal = new float[3];
    private float[] trans = new float[3];
    private float[] transOriginal = new float[3];
    private float[] rotateOriginal = new float[16];
    private float[] rotate = new float[16];
    /**
     * Off-tracking pose: onCreate fills rotateCentrat with a 270 degree rotation about the
     * negative Z axis. Content is placed at it together with (xTranslacio, yTranslacio,
     * zTranslacion) whenever it is detached from the marker.
     */
    private float[] rotateCentrat = new float[16];
    private float[] transCentrat;

    /**
     * Accumulated one-finger rotation, kept between -1 and 1 and multiplied by -180 to give
     * degrees, so the range covers a full turn. Each processed step changes it by 0.03, which is
     * 5.4 degrees.
     */
    private float rotation;
    private float xr, xrprev, xprevt, yprevt,zprevscale;
    /**
     * Z step applied per processed pinch sample. It is 40 while the item's z is beyond 100 and 10
     * nearer than that, so zoom is coarse far away and fine close up.
     */
    private float pasTranslacioZ = 10f;


    /**
     * Translation used for the off-tracking pose: x 0, y 0, z 800.
     */
    private int xTranslacio = 0;
    private int yTranslacio = 0;
    private int zTranslacion = 800;

    /**
     * Move-event counters for rotate (mr), scale (ms) and translate (mt). A gesture acts only when
     * its counter has reached 5 and then resets it to 0, so only every sixth move event changes
     * the model.
     */
    private int mr, ms, mt;


    private final Handler handler = new Handler();
    private Timer timer;
    private Timer timerDelayed;

    /**
     * The AR item from the last matched search, into which all content is added. It is static and
     * stays null until a search matches, so the methods that read it without a check rely on
     * tracking or content having been set up first.
     */
    private static DalteNixItemAR myARItem;
    /**
     * Id of the matched item, sent as "uuid" with every statistics post.
     */
    private static String uuid_actual;
    /**
     * Models returned by the cache for the current 3D object, one per texture; setTexture indexes
     * this list by thumbnail tag. While it is non-null, trackLost returns without pausing videos.
     */
    private List<DalteNixContent3dmodel> models;
    /**
     * The model gestures edit. While it is non-null, dispatchTouchEvent works on the model; while
     * it is null, gestures move the whole item.
     */
    private DalteNixContent3dmodel modelActual;
    private CacheObj3d cache;
    private Stats stats;
    private static String androidID;
    private ProgressDialog alertDialog;
    private String latitud;
    private String longitud;
    private ImageView ivThumbnail;
    /**
     * Stored by setMetakey from the last response. The back button reopens the gallery from its
     * items URL.
     */
    private Metakey metakey;
    /**
     * List position returned by the gallery under POSLIST. The back button sends it back so the
     * gallery can reopen at the same place.
     */
    private int lastPositionListItems;
    /**
     * Written by LoadImage on its background thread and returned from there.
     */
    private Bitmap bitmap;
    /**
     * Last video created in tratarRecepcio. Each video entry overwrites it, so with several videos
     * only the last one is stopped by startScan and resumed by trackingLost.
     */
    DalteNixContentVideo video;
    /**
     * Play state shared by the click listeners of all videos: one tap pauses whichever video was
     * tapped, and the next tap plays.
     */
    public boolean playing = true;
    /**
     * Scan button visibility saved before a menu hides it; hideMenu restores it.
     */
    private int btoScanVisibility;
    /**
     * Lets only the first successful content response after startScan reach tratarRecepcio.
     * startScan clears it.
     */
    boolean isMarkerRecognition = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before anything else. No content view is set here: startSDK
        // inflates and sets the layout only after camera permission is held.
        super.onCreate(savedInstanceState);
        CraftARSDK.Instance().init(getApplicationContext());
        androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("AndroidID", androidID);

        Matrix.setRotateM(rotateCentrat, 0, 270f, 0f, 0f, -1f);
        transCentrat = new float[]{0, 25, 600};

        iLoader = new ImageLoader(this,120);



    }

    /**
     * The base activity calls this. It starts the permission chain (camera, then storage, then
     * location), where each step requests the next one once its own permission is granted or
     * already held.
     */
    @Override
    public void onPostCreate() {
        checkPermisosCamara();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the QR screen after a 200 ms delay. The timer runs once and cancels itself from its
     * own task thread. The QR button calls this right after finish().
     */
    private void startLaunchersActivity() {

        final Timer temporizador = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent inicio = new Intent(MainActivity.this, QRActivity.class);
                startActivity(inicio);
                temporizador.cancel();
            }
        };
        temporizador.schedule(timerTask, 200);

    }

    /**
     * Codes 1, 2 and 3 come from the camera, storage and location checks. Refusing the camera
     * closes the activity. Refusing storage still moves on to location, but leaves cache unset and
     * isWritePermission false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startSDK();
                    checkPermisosLecturaEscritura();
                } else {
                    finish();
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isWritePermission = true;
                    cache = new CacheObj3d(MainActivity.this);
                }
                checkPermisosGPS();
                return;
            }
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only fine location was requested, but requestLocationUpdates needs a granted
                    // location permission, so both are checked again before registering.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // Network-provider updates every 5000 ms with no minimum distance feed
                        // onLocationChanged, which keeps latitud and longitud current for the
                        // statistics.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
                    }
                }
                return;
            }
        }
    }

    private void checkPermisosCamara() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult with code 1, which starts the SDK
            // and goes on to storage.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            startSDK();
            checkPermisosLecturaEscritura();
        }
    }

    private void checkPermisosLecturaEscritura() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {

            isWritePermission = true;
            // The 3D object cache is created only here and in the storage branch of
            // onRequestPermissionsResult.
            cache = new CacheObj3d(MainActivity.this);
            checkPermisosGPS();
        }

    }

    private void checkPermisosGPS() {

        // Permission is requested only when both fine and coarse are missing. If coarse alone is
        // held, updates are registered straight away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
        } else {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, this);
        }

    }

    /**
     * The layout is inflated once and set as content only the first time. cargaVistes looks up
     * several views through the activity's findViewById, which needs that content view in place.
     * The order matters: capture starts, the cloud recognizer is bound as the search controller,
     * then views are looked up and listeners attached.
     */
    public synchronized void startSDK() {
        if (mainLayout == null) {
            mainLayout = getLayoutInflater().inflate(R.layout.activity_main,null, false);
        }

        if (cameraView == null) {
            cameraView = (DalteNixCameraView) mainLayout
                    .findViewById(R.id.camera_preview);
            setContentView(mainLayout);
        }


        mCraftARSDK = CraftARSDK.Instance();
        mCraftARSDK.startCapture(this);
        mCloudIR = DalteNixCloudRecognition.Instance();
        mCloudIR.setDalteNixSearchResponseHandler(this);
        mCraftARSDK.setSearchController(mCloudIR.getSearchController());
        mTracking = DalteNixTracking.Instance();
        cargaVistes();

        // This statistics client is kept in a field. The two send methods each build their own
        // client instead of using it.
        stats = new Retrofit.Builder()
                .baseUrl("http://www.scanly.example/opengl/daltenix/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Stats.class);

        asignaAccions();

    }

    @Override
    public void onPreviewStarted(int vertical, int horizontal) {
        // Every preview start sets the cloud collection again; the success and failure callbacks
        // for it are empty.
        mCloudIR.setCollection(COLLECTION_TOKEN, this);
    }


    @Override
    public void trackingStarted(final DalteNixItemAR dalteNixItemAR) {
        trackingStart();
        Log.d(TAG,"trackingStarted");
        myARItem.setDrawOffTracking(false);

        mostratTrackingLost = true;
        isAttached = false;
        mostrarRA = false;
    }

    @Override
    public void onTrackingStart() {

        trackingStart();

    }


    @Override
    public void trackingLost(final DalteNixItemAR dalteNixItemAR) {
        Log.d(TAG,"trackLost");
        myARItem.setDrawOffTracking(true);
        myARItem.setRotationMatrix(rotateCentrat);
        myARItem.setTranslation(xTranslacio, yTranslacio, zTranslacion);
        Log.d("Content attrs:", myARItem.getContents().toString());

        if (video !=null){video.play();}
        mostratTrackingLost = false;
        isAttached = true;
        mostrarRA = true;
        ibShowMenu.setImageResource(R.drawable.ic_ra_mas);

    }

    @Override
    public void onTrackingLost() {

        trackLost();

    }

    /**
     * Runs on the UI thread. The progress bar is hidden here only for content without 3D. When no
     * load is in progress, the menu switches to AR mode and non-autoplay videos pause; the scan
     * button hides once the item has a contents list.
     */
    public void trackingStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TRACKING", "START");
                if (!is3d) {
                    loadAnimation(false, "TrackingStart");
                }
                if (!anantacontingut) {
                    mostrarRA = true;
                    ibShowMenu.setImageResource(R.drawable.ic_ra_mas);
                    mostratTrackingLost = false;
                    isAttached = false;
                    pausarVideosNoAutoPlay();
                }

                if (myARItem.getContents()!=null)
                {


                    Log.d("TRASTART", "GC != null");
                    btScan.setVisibility(View.INVISIBLE);


                } else {
                    Log.d("TRASTART", "GC == null");
                }

            }

        });
    }
    /**
     * Stops off-tracking drawing, then decides whether to pause videos. 3D content and a load in
     * progress skip everything, a pending evitarTL is consumed once, and a loaded model list
     * returns early; otherwise every video pauses.
     */
    public void trackLost() {
        Log.d("TRACKING", "LOST");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                myARItem.setDrawOffTracking(false);
                Log.d("TRACKING", "LOST");

                if (!is3d) {
                    if (!anantacontingut) {
                        if (evitarTL) {
                            evitarTL = false;

                        } else {
                            if (models != null) {
                                return;
                            }

                            pausarVideos();
                        }


                    }
                }
            }
        });

    }

    /**
     * Looks up every view that the listeners and state methods use, and hides the texture strip
     * and the take-a-photo layer at start.
     */
    private void cargaVistes() {

        rl = (RelativeLayout) mainLayout.findViewById(R.id.lay_menu);
        layAvis = (RelativeLayout) mainLayout.findViewById(R.id.lay_warnings);
        lay_menu_ra = (LinearLayout) mainLayout.findViewById(R.id.lay_menu_ra);
        rlTakeAPhoto = (RelativeLayout) findViewById(R.id.layoutTakeAPhoto);
        ll = (LinearLayout) mainLayout.findViewById(R.id.llLlistaMenu);
        llhvTextures = (LinearLayout) findViewById(R.id.llhvMain);
        hsvTextures = (HorizontalScrollView) findViewById(R.id.hsvTextures);
        ivStopTracking = (ImageView) findViewById(R.id.ivStopTracking);
        ivThumbnail = (ImageView) findViewById(R.id.ivItemThumbnail);
        hsvTextures.setVisibility(View.GONE);
        rlTakeAPhoto.setVisibility(View.GONE);
        ivAvis = (ImageView) mainLayout.findViewById(R.id.ivAvis);
        tvAvis = (TextView) mainLayout.findViewById(R.id.tvAvis);
        ivOcultrarMenu = (ImageView) mainLayout.findViewById(R.id.ivCloseMenu);
        ibShowMenu = (ImageButton) mainLayout.findViewById(R.id.ibShowMenu);
        btScan = (Button) findViewById(R.id.btoScan);
        imgAvisoTakePhoto = (ImageButton) findViewById(R.id.buttonTakeAPhoto);

        ibRAFoto = (ImageButton) findViewById(R.id.ibRAFoto);

        ibRAMenu = (ImageButton) findViewById(R.id.ibRAMenu);
        ibRAOcultar = (ImageButton) findViewById(R.id.ibRAOcultar);
        ibRARestore = (ImageButton) findViewById(R.id.ibRARestore);
        ibRAScan = (ImageButton) findViewById(R.id.ibRAScan);

        btoShowTextures = (ImageButton) findViewById(R.id.btoShowTexturesMain);
        ibBackTextures = (ImageButton) findViewById(R.id.ibBackTextures);
        ivScanningAnim = (ImageView) findViewById(R.id.ivScanAnims);
        pbDownloading = (ProgressBar) findViewById(R.id.pbDownloading);

        int[] icones = {
                R.drawable.ic_scan,
                R.drawable.ic_instrucciones,
                R.drawable.ic_ajustes,
                R.drawable.ic_preguntas_frecuentes,
                R.drawable.ic_contacto,
                R.drawable.ic_buzon
        };

        String[] array_menu_principal = getResources().getStringArray(R.array.menu_principal);

        List<EleMenu> llistaMenu = new ArrayList<EleMenu>();

        // Pairs icon i with string i of menu_principal. The string array needs at least as many
        // entries as icones, or the loop throws ArrayIndexOutOfBoundsException.
        int i = 0;
        for (int ico: icones){
            llistaMenu.add(new EleMenu(ico,array_menu_principal[i]));
            i++;
        }

        // The adapter is given this activity as its OnMenuSelected listener, so a tap on an entry
        // reaches onMenu with its position.
        new AdapterMenu(MainActivity.this, ll,llistaMenu, this);

    }

    private void asignaAccions() {
        buttonQR = (Button) findViewById(R.id.buttonQR);

        // Finishes this screen, then opens the QR screen after the short timer delay.
        buttonQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startLaunchersActivity();
            }
        });

        // Tapping a warning dismisses it and shows the scan button again, since showPopup stopped
        // the finder.
        layAvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layAvis.setVisibility(View.INVISIBLE);
                btScan.setVisibility(View.VISIBLE);
            }
        });




        ivOcultrarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        ibShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan button's visibility is saved before either menu can hide it. mostrarRA
                // chooses between the AR content menu and the main menu.
                btoScanVisibility = btScan.getVisibility();
                if (mostrarRA) {
                    showMenuRA();
                } else {
                    showMenu();
                }
            }
        });

        ibRAOcultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenuRA(true);
            }
        });

        ibRAFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturaVista();
            }
        });

        // The take-a-photo prompt detaches the content into the centred off-tracking pose, so it
        // stays on screen while a photo is framed.
        imgAvisoTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTakeAPhoto.setVisibility(View.INVISIBLE);
                myARItem.setRotationMatrix(rotateCentrat);
                myARItem.setTranslation(xTranslacio, yTranslacio, zTranslacion);
                myARItem.setDrawOffTracking(true);
                mostratTrackingLost = false;
                isAttached = true;
                mostrarRA = true;
                ibShowMenu.setImageResource(R.drawable.ic_ra_menu);
            }
        });

        ibRAMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenuRA(true);
                showMenu();
            }
        });

        // Puts the model back to the snapshot taken at load and copies it into the working arrays,
        // so the next gesture starts from the restored pose rather than the edited one. The item
        // itself is re-centred only while content is detached.
        ibRARestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modelActual != null) {
                    modelActual.setScale(scaleOriginal);
                    modelActual.setTranslation(transOriginal);
                    modelActual.setRotationMatrix(rotateOriginal);
                    scale = Arrays.copyOf(scaleOriginal, scaleOriginal.length);
                    trans = Arrays.copyOf(transOriginal, transOriginal.length);
                    rotate = Arrays.copyOf(rotateOriginal, rotateOriginal.length);
                }
                if (isAttached) {


                    myARItem.setRotationMatrix(rotateCentrat);
                    myARItem.setTranslation(xTranslacio, yTranslacio, zTranslacion);


                }

            }
        });

        // Starts a new scan from the AR menu. resetScan(false) clears the texture strip and 3D
        // state but keeps tracking running; startScan then removes the tracked items itself.
        ibRAScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScan(false);
                btScan.setVisibility(View.INVISIBLE);
                pbDownloading.setVisibility(View.INVISIBLE);
                scanAnimation(true);
                anantAContingut(true);
                startScan();
                hideMenuRA(true);
            }
        });

        // The toggle keeps its own state, starting at false, so the first tap rotates the arrow
        // and hides the strip that tratarRecepcio opened.
        btoShowTextures.setOnClickListener(new View.OnClickListener() {
            private boolean rotate=false;
            @Override
            public void onClick(View v) {

                ImageButton imageButton = (ImageButton) v;
                if (rotate)
                {
                    imageButton.setRotation(0);
                    showTextures();
                    rotate= false;

                } else {
                    imageButton.setRotation(180);
                    hideTextures();
                    rotate=true;

                }


            }
        });

        // Returns to plain scanning. Content stops following the off-tracking pose, videos pause,
        // the menu reverts, resetScan(true) clears tracking, contents and the cache directory, and
        // closeTracking restarts tracking if an item was ever matched.
        ivStopTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myARItem.setDrawOffTracking(false);
                pausarVideos();
                mostrarRA=false;
                ibShowMenu.setImageResource(R.drawable.menu);
                isAttached = false;
                resetScan(true);
                hideMenuRA(false);
                closeTracking();
            }
        });


    }

    /**
     * Deletes the app cache directory and everything under it.
     */
    private void clearCache() {
        DeleteRecursive(getCacheDir());


    }

    /**
     * Shows a progress dialog, then asks the SDK for a capture of the AR scene. In the callback
     * the raw capture is written as a quality-100 JPEG to the public Downloads folder, the capture
     * combined by Utils.combineBitmaps is saved under the captures folder, and the combined
     * image's Uri is shared through a chooser.
     */
    public void capturaVista() {
        showAlertDialog();
        mCraftARSDK.takeARSceneCapture(new CraftARSDK.TakeARSceneCallback() {
            @Override
            public void onARSceneCaptured(Bitmap bm) {
                Bitmap takeARPhoto = Utils.combineBitmaps(MainActivity.this, bm);
                Intent intentShareScreenshot = new Intent(
                        Intent.ACTION_SEND);
                Date date = new Date();
                // No colons: shared storage refuses them in file names.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH-mm-ss", Locale.getDefault());

                String formattedDate = sdf.format(date);
                File folder = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                String ImageName = "takeaphoto_" + formattedDate + ".jpg";
                File file = new File(folder, ImageName);
                try
                {
                    FileOutputStream fOut = new FileOutputStream(file);

                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                }
                catch(FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                // The shared image is the combined one saved here, not the raw JPEG written above.
                // Both names carry the same timestamp.
                Uri bmpUri = Utils.saveBitmap(new File(Environment.getExternalStorageDirectory(),
                                "Scanly/captures/"),
                        "capture" + formattedDate, takeARPhoto);
                intentShareScreenshot.setType("image/jpg");

                intentShareScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentShareScreenshot.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intentShareScreenshot.putExtra(Intent.EXTRA_TEXT, "");
                // The capture callback may not run on the UI thread, so dismissing the dialog is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                startActivity(Intent.createChooser(intentShareScreenshot, getString(R.string.share_screenshot)));
            }
        });
    }
    /**
     * Deletes depth first, because File.delete removes a directory only once it is empty.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();

    }

    /**
     * Stops the last video, lets a new content response through, shows the scanning animation and
     * marks a load in progress. It then clears tracked items and contents before starting the
     * finder, whose matches arrive in searchResults.
     */
    private void startScan() {
        if (video!=null){ video.stop();}
        isMarkerRecognition=false;
        scanAnimation(true);
        anantAContingut(true);
        if (mTracking != null) {
            mTracking.removeAllItems();
        }
        if (myARItem != null) {
            myARItem.clearContents();
        }
        btScan.setVisibility(View.INVISIBLE);
        mCraftARSDK.startFinder();
        is3d = false;
        isAttached = false;
    }

    /**
     * The AnimationDrawable comes from the background set just above. It is cached while running
     * and cleared on stop, so the next start fetches it again; a stop with no earlier start still
     * fetches it first, so stop always has an animation to act on.
     */
    public void scanAnimation(boolean start){
        ivScanningAnim.setBackgroundResource(R.drawable.anim_scan);
        if (animScan ==null){animScan = (AnimationDrawable) ivScanningAnim.getBackground();}
        if (start){
            ivScanningAnim.setVisibility(View.VISIBLE);
            animScan.start();
        }
        else{
            animScan.stop();
            animScan=null;
            ivScanningAnim.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * lloc only names the caller in the log.
     */
    public void loadAnimation(boolean start,String lloc){
        Log.d("LA", "Load Animation " + String.valueOf(start) + " lloc: "+lloc);

        if(start){
            pbDownloading.setVisibility(View.VISIBLE);
        }
        else{
            pbDownloading.setVisibility(View.INVISIBLE);
        }
    }




    /**
     * Adds the device, language, item id, location and time fields to the caller's map and posts
     * it; the response is only logged. A null map sends nothing. Location is
     * "LAT:<lat>-LONG:<lon>" built from the five-decimal strings of onLocationChanged, or
     * "LAT:0.0-LONG:0.0" before any fix.
     */
    public void sendEstadistiquesBoto(HashMap<String,String> ArrayEnviarStats){


        Stats stats = new Retrofit.Builder()
                .baseUrl("http://www.scanly.example/opengl/daltenix/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Stats.class);
        if (ArrayEnviarStats==null){return;}
        else{
            ArrayEnviarStats.put("os", "android");
            ArrayEnviarStats.put("uuid",uuid_actual);
            ArrayEnviarStats.put("language",Locale.getDefault().getLanguage());
            ArrayEnviarStats.put("device_name", Build.DEVICE);

            if (latitud !=null && longitud !=null){

                // The hyphen separator also sits next to a negative value: latitude -33.86882 with
                // longitude -70.64827 gives "LAT:-33.86882-LONG:-70.64827". The number format
                // follows the default locale, so some locales write a comma decimal point.
                ArrayEnviarStats.put("location", "LAT:" + latitud + "-LONG:" + longitud);

            }else{
                ArrayEnviarStats.put("location", "LAT:" + "0.0" + "-LONG:" + "0.0");
            }

            ArrayEnviarStats.put("uuid_device", androidID);
            Date date = new Date();
            // Local time in the default time zone with no zone marker, for example "2024-05-01
            // 14:03:09".
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            String formattedDate = sdf.format(date);
            ArrayEnviarStats.put("date", formattedDate);



            stats.getLecturasButton(ArrayEnviarStats).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Log.d("LECTURAS_BOTON", "OK");
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    Log.e("LECTURAS_BOTON", "ERROR ");
                }
            });




        }


    }
    /**
     * Builds the same fields as sendEstadistiquesBoto and differs only in the endpoint,
     * getLecturaMarcador. searchResults calls it with the item name once per AR match.
     */
    public void sendEstadistiquesMarcador(HashMap<String,String> ArrayEnviarStats){


        Stats stats = new Retrofit.Builder()
                .baseUrl("http://www.scanly.example/opengl/daltenix/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Stats.class);
        if (ArrayEnviarStats==null){return;}
        else{
            ArrayEnviarStats.put("os", "android");
            ArrayEnviarStats.put("uuid",uuid_actual);
            ArrayEnviarStats.put("language",Locale.getDefault().getLanguage());
            ArrayEnviarStats.put("device_name", Build.DEVICE);

            if (latitud !=null && longitud !=null){

                ArrayEnviarStats.put("location", "LAT:" + latitud + "-LONG:" + longitud);

            }else{
                ArrayEnviarStats.put("location", "LAT:" + "0.0" + "-LONG:" + "0.0");
            }

            ArrayEnviarStats.put("uuid_device", androidID);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            String formattedDate = sdf.format(date);
            ArrayEnviarStats.put("date", formattedDate);



            stats.getLecturaMarcador(ArrayEnviarStats).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    Log.d("LECTURAS_MARCADOR", "OK");
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    Log.e("LECTURAS_MARCADOR", "ERROR ");
                }
            });




        }


    }
    /**
     * Both modes clear the texture strip, the failure counter and the thumbnail, show the scan
     * button and drop the 3D model list. With tot set, it also stops tracking, removes tracked
     * items, deletes the cache directory, empties the item's contents, restores the plain menu
     * icon and ends the loading state.
     */
    public void resetScan(boolean tot){

        btoShowTextures.setVisibility(View.INVISIBLE);
        ibBackTextures.setVisibility(View.INVISIBLE);

        llhvTextures.removeAllViews();
        errors = 0;
        btScan.setVisibility(View.VISIBLE);
        ivThumbnail.setImageBitmap(null);
        if (tot){
            if (mTracking != null) {
                mTracking.stopTracking();
                mTracking.removeAllItems();
            }

            clearCache();
            if (myARItem != null) {
                myARItem.clearContents();

            }

            ibShowMenu.setImageResource(R.drawable.menu);
            mostrarRA = false;
            anantAContingut(false);

        }
        is3d=false;
        mostratTrackingLost = false;

        models = null;


    }

    /**
     * Restarts tracking only when an item has been matched; isAttached is cleared so the restore
     * button no longer re-centres.
     */
    public void closeTracking() {

        if (myARItem != null){
            isAttached = false;
            mTracking.startTracking();
            isTracking = true;

        }
    }

    /**
     * The menu hides the scan button while open; its previous visibility is saved so hideMenu can
     * restore it.
     */
    public void showMenu() {
        ibShowMenu.setVisibility(View.INVISIBLE);
        btoScanVisibility = btScan.getVisibility();
        btScan.setVisibility(View.INVISIBLE);
        rl.setVisibility(View.VISIBLE);
        rl.setAnimation(AnimationUtils.loadAnimation(this, R.anim.entrar));
    }

    public void hideMenu() {
        rl.setAnimation(AnimationUtils.loadAnimation(this, R.anim.eixir));
        rl.setVisibility(View.INVISIBLE);
        btScan.setVisibility(btoScanVisibility);
        ibShowMenu.setVisibility(View.VISIBLE);
    }

    public void showMenuRA() {
        ibShowMenu.setVisibility(View.INVISIBLE);
        hsvTextures.setVisibility(View.INVISIBLE);
        lay_menu_ra.setVisibility(View.VISIBLE);
        lay_menu_ra.setAnimation(AnimationUtils.loadAnimation(this, R.anim.entrar));
    }

    /**
     * ea chooses whether the closing animation plays. The stop-tracking button passes false to
     * close instantly.
     */
    public void hideMenuRA(boolean ea) {
        if (ea){lay_menu_ra.setAnimation(AnimationUtils.loadAnimation(this, R.anim.eixir));}

        lay_menu_ra.setVisibility(View.INVISIBLE);
        hsvTextures.setVisibility(View.INVISIBLE);
        ibShowMenu.setVisibility(View.VISIBLE);
    }

    public void showTextures (){
        ibShowMenu.setVisibility(View.INVISIBLE);
        hsvTextures.setVisibility(View.VISIBLE);
        hsvTextures.setAnimation(AnimationUtils.loadAnimation(this, R.anim.entrar));
    }

    public void hideTextures (){
        hsvTextures.setAnimation(AnimationUtils.loadAnimation(this, R.anim.eixir));
        hsvTextures.setVisibility(View.INVISIBLE);
        ibShowMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first result is used, and the finder is stopped at once so no further searches
     * arrive. For a non-AR item nothing else happens beyond the menu state change. For an AR item
     * a statistics post, a thumbnail load and a content request are started.
     */
    @Override
    public void searchResults(final ArrayList<DalteNixResult> arrayList, long l, int i) {
        if (arrayList.size() > 0) {

            mostrarRA=true;
            is3d = false;
            ibShowMenu.setImageResource(R.drawable.ic_ra_mas);
            final DalteNixResult dalteNixResult = arrayList.get(0);
            final DalteNixItem dalteNixItem = dalteNixResult.getItem();
            mCraftARSDK.stopFinder();

            if (dalteNixItem.isAR()) {
                try {
                    scanAnimation(false);
                    loadAnimation(true,"SearchCompleted");

                    myARItem = (DalteNixItemAR) dalteNixItem;
                    HashMap<String,String> ArrayEnviarStats=new HashMap<>();
                    ArrayEnviarStats.put("name",myARItem.getItemName());
                    if (dalteNixResult.getMatchedImage().getThumbnail120URL() != null){
                        Picasso.with(this)
                                .load(dalteNixResult.getMatchedImage().getThumbnail120URL())
                                .into(ivThumbnail);
                    }
                    //Aqui anomenem enviarstatsmaracdor
                    uuid_actual=dalteNixItem.getItemId();
                    // The id must be stored before the statistics call, which reads it as "uuid".
                    sendEstadistiquesMarcador(ArrayEnviarStats);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Recuperem el contingut
                Log.d("ITEM", dalteNixItem.getItemId());
                // Content is requested with the item id, the device id and the default language.
                // An exception in the try block above does not stop this request.
                Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.scanly.example/opengl/daltenix/").addConverterFactory(GsonConverterFactory.create()).build();
                Api api = retrofit.create(Api.class);

                Call<Recepcio> Recepcio= api.getFromUUID(dalteNixItem.getItemId(), androidID, Locale.getDefault().getLanguage());

                Recepcio.enqueue(new Callback<Recepcio>() {
                    @Override
                    public void onResponse(Call<Recepcio> call, retrofit2.Response<Recepcio> response) {
                        // Retrofit delivers callbacks on the Android main thread, so
                        // tratarRecepcio can touch views here. isMarkerRecognition drops any
                        // further 200 response until startScan clears it.
                        if (response.code()==200)
                        {
                            if (!isMarkerRecognition){
                                isMarkerRecognition=true;
                                tratarRecepcio(response.body());
                            }

                        } else {
                            Log.e("NO CONTENT", "sin respuesta");

                            Toast.makeText(MainActivity.this, getResources().getString(R.string.error_400), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Recepcio> call, Throwable t) {
                        loadAnimation(false, "NO CONTENT");
                        showPopup(getString(R.string.error_conexion));
                    }
                });

            }
        } else {
            // An empty result counts toward the escalating hints in showPopup.
            errors++;
            Log.d("Buscant Fail","Num: "+errors);
            showPopup(null);
        }
    }

    /**
     * With a null alert, a popup appears only at the 8th, 17th and 26th consecutive empty result,
     * showing hints 0, 1 and 2 of the avisos array; the 26th also resets the count. For example,
     * the 8th empty result shows hint 0 and stops the finder, and after the user rescans, the 17th
     * shows hint 1. A non-null alert is shown as given. Any popup stops the finder.
     */
    private void showPopup(String alert) {
        boolean mostrarpopup=true;
        if (alert == null) {
            switch (errors) {
                case 8:
                    ivAvis.setImageResource(R.drawable.ic_avis_wifi);
                    String[] aVisos = getResources().getStringArray(R.array.avisos);
                    String avis = aVisos[0];
                    tvAvis.setText(avis);
                    scanAnimation(false);
                    break;
                case 17:
                    ivAvis.setImageResource(R.drawable.ic_avis_llum);
                    String[] aVisos1 = getResources().getStringArray(R.array.avisos);
                    String avis1 = aVisos1[1];
                    tvAvis.setText(avis1);
                    scanAnimation(false);
                    break;
                case 26:
                    ivAvis.setImageResource(R.drawable.ic_clickar);
                    String[] aVisos2 = getResources().getStringArray(R.array.avisos);
                    String avis2 = aVisos2[2];
                    tvAvis.setText(avis2);
                    errors = 0;
                    scanAnimation(false);
                    break;
                default:

                    mostrarpopup=false;
                    break;
                }
        } else {
            ivAvis.setImageResource(R.drawable.ic_avis_clickar);
            tvAvis.setText(alert);
        }
        if (mostrarpopup){
            mCraftARSDK.stopFinder();
            layAvis.setVisibility(View.VISIBLE);
            layAvis.setAnimation(AnimationUtils.loadAnimation(this, R.anim.entrar));
        }
    }

    /**
     * Sole writer of anantacontingut.
     */
    public void anantAContingut(boolean ancont) {
        anantacontingut = ancont;
        Log.d("ANACONT", String.valueOf(ancont));
    }

    /**
     * Switches on the result code first and then on the request code. RESULT_OBJ3D with RESULT_OK
     * expects extras holding OBJURL and POSLIST. A cancelled gallery performs a full reset, so the
     * screen goes back to plain scanning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.wtf("RC", "RC " + String.valueOf(requestCode) + " " + String.valueOf(resultCode));

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_WEB:
                        break;
                    case RESULT_OBJ3D:
                        String urlObj = data.getExtras().getString("OBJURL", null);
                        lastPositionListItems = data.getExtras().getInt("POSLIST",0);
                        Log.d("MA","POSITION: "+lastPositionListItems);
                        getObject3d(urlObj);
                        break;
                    case RESULT_IMG_GALLERY:
                        anantAContingut(false);
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case RESULT_WEB:
                        break;
                    case RESULT_OBJ3D:
                        resetScan(true);
                        mostrarRA = false;
                        hsvTextures.setVisibility(View.INVISIBLE);
                        break;
                    case RESULT_IMG_GALLERY:
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public void setMetakey(Metakey metakey){
        this.metakey=metakey;
    }
    /**
     * Stops location updates so the manager no longer holds this activity as a listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * A full reset drops tracked content and deletes the cache directory to free memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("Scanly","LOW MEMORy");
        resetScan(true);
    }

    /**
     * For 3D content the progress bar is hidden here, since trackingStart leaves it alone while
     * is3d is set.
     */
    @Override
    public void onContentLoaded(DalteNixContent3dmodel dalteNixContent3dmodel) {
        loadAnimation(false, "Content loaded");

    }

    @Override
    public void onContentLoadFailed(DalteNixContent3dmodel dalteNixContent3dmodel) {

    }


    /**
     * Builds the matched item's content from a response. Tracking is stopped and items removed
     * first, so the item can be added again at the end. Each section that adds content sets
     * algoContingut, and tracking starts only if one did. A non-numeric wrap mode makes
     * Integer.parseInt throw, and the outer catch then skips the remaining sections and the
     * tracking start.
     */
    private void tratarRecepcio(final Recepcio recepcio)
    {

        Boolean IsTakeaphoto=false;
        if (mTracking != null) {
            mTracking.stopTracking();
            mTracking.removeAllItems();
        }

        algoContingut = false;
        try{
            //Comprobamos si recepcio viene con  contenido


            if (recepcio!=null)
            {


                // A metakey alert is shown as a popup and counts as content. The metakey is kept
                // for the back button.
                if (recepcio.getMetakey() != null)
                {

                    if (recepcio.getMetakey().getAlert()!=null)
                    {
                        showPopup(recepcio.getMetakey().getAlert());
                        algoContingut = true;
                    }
                    setMetakey(recepcio.getMetakey());
                    Metakey metakey=recepcio.getMetakey();
                    // A total of zero reports that nothing was found and empties the texture
                    // strip; later sections still run.
                    if (metakey.getTotal_objects()==0)
                    {
                        Toast.makeText(MainActivity.this,"No objects found!",Toast.LENGTH_LONG).show();
                        llhvTextures.removeAllViews();


                    }
                }
                if ( recepcio.getTakeAPhoto()!=null  && recepcio.getTakeAPhoto().size()>0)
                {
                    // Each take-a-photo entry becomes an image button on the item. LoadImage
                    // downloads the entry's image for the overlay button shown later. evitarTL
                    // keeps the next marker loss from pausing videos.
                    for (TakeAPhoto takeAPhoto : recepcio.getTakeAPhoto())
                    {

                        DalteNixContentImageButton dalteNixContentImageButton = new DalteNixContentImageButton(takeAPhoto.getUrl_img_up(), takeAPhoto.getUrl_img_down());
                        dalteNixContentImageButton.setTranslation(takeAPhoto.getTranslation());
                        dalteNixContentImageButton.setScale(takeAPhoto.getScale());
                        dalteNixContentImageButton.setWrapMode(Integer.parseInt(takeAPhoto.getButton_wrap_mode()));
                        myARItem.addContent(dalteNixContentImageButton);
                        new LoadImage().execute(takeAPhoto.getString_url_img());
                    }
                    algoContingut = true;
                    IsTakeaphoto =true;
                    evitarTL=true;
                }
                //Carreguem les URL´s
                if (recepcio.getRedirect() != null  && recepcio.getRedirect().size()>0) {
                    try{
                        // Only the first redirect entry is opened, in the in-app web view. Any
                        // exception while building or starting it is ignored and the remaining
                        // sections still run.
                        URLRedirect url_redirect = recepcio.getRedirect().get(0);

                        Intent intent = new Intent(this, ActWeb.class);
                        intent.putExtra("URL", url_redirect.getRedirect_to_url());

                        algoContingut = true;
                        evitarTL = true;
                        startActivity(intent);

                    }catch(Exception e)
                    {

                    }


                }
                //Carreguem Botons

                if (recepcio.getButtons() != null  && recepcio.getButtons().size()> 0){

                    // The function string chooses the click action. An unknown function leaves the
                    // button on the item with no listener.
                    for (Botons button : recepcio.getButtons()){
                        DalteNixContentImageButton dalteNixContentImageButton = new DalteNixContentImageButton(button.getUrl_img_up(),button.getUrl_img_down());
                        dalteNixContentImageButton.setTranslation(button.getTranslation());
                        dalteNixContentImageButton.setScale(button.getScale());
                        dalteNixContentImageButton.setWrapMode(Integer.parseInt(button.getButton_wrap_mode()));
                        switch (button.getFunction()){
                            case "WEB":
                                dalteNixContentImageButton.setContentClickListener(new BotoWeb(this,button.getView_url_web()));
                                break;
                            case "CALL":
                                dalteNixContentImageButton.setContentClickListener(new BotoCall(this,button.getPhone_number()));
                                break;
                            case "ADD_CONTACT":
                                dalteNixContentImageButton.setContentClickListener(new BotoAddContact(this,button.getCorporation_name_contact(),button.getPerson_last_name_contact(),button.getMail_contact(), button.getPerson_name_contact(),button.getPhone_number_contact(), button.getUrl_web_contact()));
                                break;
                            case "ADD_EVENT":
                                dalteNixContentImageButton.setContentClickListener(new BotoAddEvent(this,button.getEvent_duration(),button.getEvent_start(),button.getEvent_titol()));
                                break;
                            case "IMG_GALLERY":
                                dalteNixContentImageButton.setContentClickListener(new BotoImgGallery(this,button.getView_url_img_gallery()));
                                break;
                            case "SEND_MAIL":
                                dalteNixContentImageButton.setContentClickListener(new BotoSendEmail(this,button.getContent(),button.getSend_mail_dir(),button.getSubject()));
                                break;
                        }
                        myARItem.addContent(dalteNixContentImageButton);
                    }
                    algoContingut = true;

                }


                //Carreguem Vídeos

                if (recepcio.getVideos() !=null && recepcio.getVideos().size() >0)
                {
                    // Autoplay and loop are on only when their field equals "1", ignoring case.
                    // Every video starts unmuted and shares the playing toggle in its click
                    // listener.
                    for (Videos video_item : recepcio.getVideos()){
                        video = new DalteNixContentVideo(video_item.getVideo_url());
                        video.setTranslation(video_item.getTranslation());
                        video.setScale(video_item.getScale());
                        video.setWrapMode(Integer.parseInt(video_item.getVideo_wrap_mode()));
                        Log.e("VIDEO_PLAY: ", video_item.getVideo_autoplay());
                        video.mAutoPlay= (video_item.getVideo_autoplay().compareToIgnoreCase("1")==0) ? true : false;
                        video.setLooping((video_item.getVideo_loop().compareToIgnoreCase("1")==0) ? true : false  );
                        video.setMuted(false);
                        DalteNixTouchEventInterface.OnContentClickListener listener =
                                new DalteNixTouchEventInterface.OnContentClickListener() {
                                    @Override
                                    public void onClick(DalteNixContent content) {
                                        DalteNixContentVideo videoContent = (DalteNixContentVideo) content;

                                            if (playing){
                                                videoContent.pause();
                                                playing = false;
                                            }
                                            else {
                                                videoContent.play();
                                                playing = true;
                                            }
                                    }
                                };

                        video.setContentClickListener(listener);
                        myARItem.addContent(video);
                    }

                    algoContingut = true;

                }

                //Carreguem 3D

                if (recepcio.getObject3d() != null && recepcio.getObject3d().size() > 0)
                {
                    // The cache may answer through the CacheResponse callback, and algoContingut
                    // is set after the loop without waiting for that answer.
                    is3d = true;


                    for (final Objecte3D objecte3D : recepcio.getObject3d())
                    {
                        cache.getObject3D(objecte3D, new CacheResponse(objecte3D) {


                            @Override
                            public void response(final List<DalteNixContent3dmodel> list) {
                                // An empty list counts as a download failure: the progress bar is
                                // hidden and a connection error popup shown.
                                if (list.isEmpty()) {
                                    loadAnimation(false, "OBJ3D");
                                    showPopup(getString(R.string.error_conexion));
                                    return;
                                }
                                try {
                                    models = list;
                                    // The first model is the default texture. Its placement comes
                                    // from objecte, and after placement the snapshot and working
                                    // copies of scale, translation and rotation are taken so
                                    // restore and setTexture have a baseline.
                                    final DalteNixContent3dmodel dalteNixContent3dmodel = list.get(0);
                                    dalteNixContent3dmodel.setDownloadPercentHandler(MainActivity.this);
                                    dalteNixContent3dmodel.setTranslation(objecte.getTranslation());
                                    dalteNixContent3dmodel.setRotationMatrix(objecte.getRotationMatrix());
                                    dalteNixContent3dmodel.setScale(objecte.getScale());
                                    transOriginal = Arrays.copyOf(dalteNixContent3dmodel.getTranslation(), dalteNixContent3dmodel.getTranslation().length);
                                    scaleOriginal = Arrays.copyOf(dalteNixContent3dmodel.getScale(), dalteNixContent3dmodel.getScale().length);
                                    rotateOriginal = Arrays.copyOf(dalteNixContent3dmodel.getRotationMatrix(), dalteNixContent3dmodel.getRotationMatrix().length);
                                    scale = Arrays.copyOf(dalteNixContent3dmodel.getScale(), dalteNixContent3dmodel.getScale().length);
                                    trans = Arrays.copyOf(dalteNixContent3dmodel.getTranslation(), dalteNixContent3dmodel.getTranslation().length);
                                    rotate = Arrays.copyOf(dalteNixContent3dmodel.getRotationMatrix(), dalteNixContent3dmodel.getRotationMatrix().length);
                                    dalteNixContent3dmodel.setWrapMode(Integer.parseInt(objecte.getObject3d_wrap_mode()));
                                    if (objecte.getTextures_gallery_enable().compareToIgnoreCase("YES") == 0) {
                                        showBotoTextures();

                                        showTextures();
                                        llhvTextures.removeAllViews();



                                        // id is advanced for every texture, even a skipped one, so
                                        // a thumbnail's tag stays equal to its model's index in
                                        // list. For example, textures a.png, ../b.png and c.png
                                        // give thumbnails tagged 0 and 2, and model 1 has no
                                        // thumbnail.
                                        Integer id =0;
                                        for (String textura : objecte.getUrl_img_textures()) {
                                            File texturesDir = new File(cache.getTexturesDir().getPath());
                                            File imgFile = new File(texturesDir.getPath() + "/" + textura);
                                            // A texture name that resolves outside the textures
                                            // directory, such as one with "..", gets no thumbnail.
                                            if (!isInsideDir(texturesDir, imgFile)) {
                                                id++;
                                                continue;
                                            }
                                            ImageView myImage = new ImageView(MainActivity.this);
                                            myImage.setLayoutParams(new LinearLayout.LayoutParams(Utils.convertDPtoPx(150, MainActivity.this),
                                                    ViewGroup.LayoutParams.MATCH_PARENT));
                                            myImage.setTag(id);
                                            myImage.setImageURI(Uri.fromFile(imgFile));

                                            myImage.setOnClickListener(new OnClickChangeTexture(dalteNixContent3dmodel, list, myARItem) {
                                                @Override
                                                public void onClick(View v) {
                                                    setTexture((Integer) v.getTag());
                                                }
                                            });

                                            llhvTextures.addView(myImage);
                                            id++;

                                        }
                                    } else {
                                        hideBotoTextures();
                                        hideTextures();
                                    }
                                    if (objecte.getBack_button_enable().compareToIgnoreCase("YES") == 0) {
                                        showBotoBack();
                                    } else {
                                        hideBotoBack();
                                    }
                                    // The model becomes the gesture target only once it has been
                                    // added, which also moves dispatchTouchEvent into model mode.
                                    modelActual = dalteNixContent3dmodel;
                                    myARItem.addContent(modelActual);
                                }catch (OutOfMemoryError oom)
                                {
                                    oom.printStackTrace();
                                }
                            }
                        });
                    }
                    algoContingut = true;


                }

                //Carreguem GALLERY
                if (recepcio.getGallery()!=null){
                    // Without the storage permission the method returns here, so the tracking
                    // block below never runs for this response. With it, the gallery opens under
                    // RESULT_OBJ3D, and the object picked there comes back through
                    // onActivityResult.
                    if (recepcio.getGallery().size()>0){
                        if (!isWritePermission){
                            Toast.makeText(MainActivity.this,R.string.writePermission, Toast.LENGTH_LONG).show();
                            return;
                        }else{
                        loadAnimation(false,"RECEPCIO GALLERY");

                        Intent intent = new Intent(MainActivity.this, ActGallery.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", recepcio.getGallery().get(0).getUrl_section());
                        bundle.putString("ID", recepcio.getGallery().get(0).getId_gallery());
                        intent.putExtras(bundle);

                            startActivityForResult(intent, RESULT_OBJ3D);}
                    }

                }


            }
            //Comprobamo finalmente si tiene contenido
            try{

                // The item is added to tracking, which must succeed before tracking starts. The
                // item is then drawn off tracking at the centred pose, every video plays, the
                // progress bar hides, and the loading state ends. A failed addItem only logs the
                // SDK's message.
                if (algoContingut) {
                    if (myARItem != null ) {
                        DalteNixError err = mTracking.addItem(myARItem);
                        if (err == null) {
                            mTracking.startTracking();
                            myARItem.setDrawOffTracking(true);
                            myARItem.setRotationMatrix(rotateCentrat);
                            myARItem.setTranslation(xTranslacio, yTranslacio, zTranslacion);
                            for (DalteNixContentBase cb : myARItem.getContents()) {
                                if (cb instanceof DalteNixContentVideo) {
                                    ((DalteNixContentVideo) cb).play();
                                    pbDownloading.setVisibility(View.GONE);

                                }
                            }
                            mTracking.setTrackingEventsHandler(this);
                            isTracking = true;
                            anantAContingut(false);
                            if (IsTakeaphoto)
                            {
                                rlTakeAPhoto.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.e(TAG, err.getErrorMessage());

                        }
                    }
                } else {
                    Log.e("CONTENT", "CONTENT EMPTY");
                    loadAnimation(false,"!Contingut");

                }




            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }



    /**
     * Marks a load in progress and shows the progress bar, then fetches the chosen object. Only
     * ids that begin with the same base URL the Retrofit client uses are fetched: the base is cut
     * off and the rest is passed as a relative path. A null id, "NO URL" in any case, or a foreign
     * URL makes no request.
     */
    private void getObject3d(String id) {
        anantAContingut(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAnimation(true,"GETOBJ3D");
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.scanly.example/opengl/daltenix/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        if (id != null && !id.equalsIgnoreCase("NO URL")){
            if (id.startsWith("http://www.scanly.example/opengl/daltenix/")){
                id = id.substring("http://www.scanly.example/opengl/daltenix/".length());
                Call<Recepcio> obj3d = api.getItemFromUrl(id);
                obj3d.enqueue(new Callback<Recepcio>() {
                    @Override
                    public void onResponse(Call<Recepcio> call, retrofit2.Response<Recepcio> response) {
                        //Comprobamos Recepcio
                        tratarRecepcio recepcio = new tratarRecepcio();
                        // The body goes through the tratarRecepcio task, so the progress bar shows
                        // before the content is built on the UI thread. A non-2xx response has a
                        // null body, which tratarRecepcio treats as no content.
                        recepcio.execute(response.body());
                    }

                    @Override
                    public void onFailure(Call<Recepcio> call, Throwable t) {
                        loadAnimation(false, "GETOBJ3D");
                        showPopup(getString(R.string.error_conexion));
                    }
                });
            }

        }
    }

    /**
     * onClick is left to the anonymous subclass made for each texture thumbnail; this class only
     * keeps the model, the list and the item it was given.
     */
    public abstract class OnClickChangeTexture  implements View.OnClickListener {

        DalteNixContent3dmodel model;
        List<DalteNixContent3dmodel> models;
        DalteNixItemAR item;

        public OnClickChangeTexture(DalteNixContent3dmodel model, List<DalteNixContent3dmodel> models, DalteNixItemAR item) {
            this.model = model;
            this.models = models;
            this.item = item;
        }



    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator is appended so a
     * sibling with a longer name does not pass: for dir /data/tex, the file /data/texture/x fails
     * because "/data/texture/x" does not start with "/data/tex/". An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Swaps the displayed model for the one at id and gives it the working scale, rotation and
     * translation, so a texture change keeps the user's edits. id must be a valid index into
     * models.
     */
    private void setTexture(int id) {
        myARItem.removeContent(modelActual);
        modelActual = models.get(id);
        modelActual.setScale(scale);
        modelActual.setRotationMatrix(rotate);
        modelActual.setTranslation(trans);
        myARItem.addContent(modelActual);
    }

    private void showBotoTextures() {
        btoShowTextures.setVisibility(View.VISIBLE);
    }

    private void hideBotoTextures() {
        btoShowTextures.setVisibility(View.INVISIBLE);
    }

    private void hideBotoBack() {
        ibBackTextures.setVisibility(View.INVISIBLE);
    }

    /**
     * The listener is attached again on every call. A tap drops the loaded models and contents and
     * reopens the gallery at the saved list position; the new pick returns under RESULT_OBJ3D.
     */
    private void showBotoBack() {
        ibBackTextures.setVisibility(View.VISIBLE);
        ibBackTextures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (metakey != null){
                    if (metakey.getUrl_from_items() != null){
                        models = null;
                        modelActual = null;
                        llhvTextures.removeAllViews();
                        myARItem.clearContents();
                        Intent intent = new Intent(MainActivity.this, ActGallery.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", metakey.getUrl_from_items());
                        bundle.putInt("POSLIST",lastPositionListItems);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, RESULT_OBJ3D);
                    }
                }

            }
        });
    }

    // One finger rotates the model, two fingers scale/zoom, three fingers move the content
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The event is dispatched to the views first, and their result is returned for every event
        // this method does not act on.
        boolean result = super.dispatchTouchEvent(ev);

        double prev2;
        float x, y, xprev, yprev;
        // Masked, so a second or third finger's pointer-down (which carries its index) starts
        // its gesture too.
        if (modelActual != null) {
            // With a model loaded, gestures edit only the model. On down, each finger count
            // records its starting state: the rotation and x for one finger, the finger distance
            // for two, the translation and first finger position for three.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "DOWN");
                    switch (ev.getPointerCount()) {
                        case 1:
                            synchronized (this) {
                                rotate = Arrays.copyOf(modelActual.getRotationMatrix(), modelActual.getRotationMatrix().length);
                                xrprev = ev.getAxisValue(0);
                            }
                            return result;
                        case 2:
                            synchronized (this) {
                                x = ev.getX(0);
                                y = ev.getY(0);

                                xprev = ev.getX(1);
                                yprev = ev.getY(1);

                                scale = Arrays.copyOf(modelActual.getScale(), modelActual.getScale().length);

                                prev2 = Math.sqrt(Math.pow((x - xprev), 2D) + Math.pow((y - yprev), 2D));
                            }
                            prev = prev2;
                            Log.d(TAG,prev + " prev");
                            break;
                        case 3:
                            synchronized (this) {
                                trans = Arrays.copyOf(modelActual.getTranslation(), modelActual.getTranslation().length);
                                xprevt = ev.getX(0);
                                yprevt = ev.getY(0);

                            }
                            break;
                        default:
                            return result;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    switch (ev.getPointerCount()) {
                        case 1:
                            // A processed step needs more than 10 pixels of horizontal travel
                            // since the last processed sample. For example, a 25 pixel move takes
                            // rotation from 0 to 0.03, which gives a Z rotation of -5.4 degrees.
                            // The matrix is rebuilt as a pure Z rotation, so any other rotation
                            // copied on down is replaced.
                            if (mr == 5) {
                                synchronized (this) {
                                    try {
                                        xr = ev.getAxisValue(0);
                                    } catch (IllegalArgumentException e) {
                                        return false;
                                    }
                                }
                                if (xr - xrprev > 10F) {
                                    rotation += 0.03F;
                                    if (rotation > 1F) {
                                        rotation = -1F;
                                    }
                                    Matrix.setRotateEulerM(rotate, 0, 0.0F, 0.0F, rotation * -180F);
                                    modelActual.setRotationMatrix(rotate);
                                } else if (xr - xrprev < -10F) {
                                    rotation -= 0.03F;
                                    if (rotation < -1F) {
                                        rotation = 1F;
                                    }
                                    Matrix.setRotateEulerM(rotate, 0, 0.0F, 0.0F, rotation * -180F);
                                    modelActual.setRotationMatrix(rotate);
                                }
                                xrprev = xr;
                                mr = 0;
                            } else {
                                mr++;
                            }
                            return result;
                        case 2:
                            // Spreading the fingers by more than 10 pixels grows each scale axis
                            // by 0.1; pinching shrinks each by 0.1, clamped at 0, and copies the
                            // scale to every content type on the item. For example, with prev 200
                            // and a new distance of 215, scale 1.0 becomes 1.1. The item's z also
                            // moves by pasTranslacioZ in the same direction.
                            if (ms == 5) {
                                synchronized (this){
                                    try {
                                        x = ev.getX(0);
                                        y = ev.getY(0);

                                        xprev = ev.getX(1);
                                        yprev = ev.getY(1);

                                    } catch (IllegalArgumentException e) {
                                        return false;
                                    }
                                }


                                double dist = Math.sqrt(Math.pow((x - xprev), 2D) + Math.pow((y - yprev), 2D));

                                if (modelActual != null) {
                                    if (dist > prev + 10D) {
                                        scale[0] += 0.1F;
                                        scale[1] += 0.1F;
                                        scale[2] += 0.1F;
                                        modelActual.setScale(scale);

                                    } else if (dist < prev - 10D) {
                                        scale[0] -= 0.1F;
                                        if (scale[0] < 0.0F) scale[0] = 0.0F;
                                        scale[1] -= 0.1F;
                                        if (scale[1] < 0.0F) scale[1] = 0.0F;
                                        scale[2] -= 0.1F;
                                        if (scale[2] < 0.0F) scale[2] = 0.0F;
                                        modelActual.setScale(scale);
                                        Log.d("SCAlE", "setting scale " + scale[0] + " " + scale[1] + " " + scale[2]);

                                        for (DalteNixContentBase cb : myARItem.getContents()) {
                                            if (cb.getClass() == DalteNixContent3dmodel.class) {
                                                ((DalteNixContent3dmodel) cb).setScale(scale);
                                            } else if (cb.getClass() == DalteNixContentVideo.class) {
                                                ((DalteNixContentVideo) cb).setScale(scale);
                                            } else if (cb.getClass() == DalteNixContentImageButton.class) {
                                                ((DalteNixContentImageButton) cb).setScale(scale);
                                            }
                                        }

                                    }
                                }
                                float[] trans =  myARItem.getTranslation();
                                Log.d("TRANS+","x: "+ trans[0]+" y: "+ trans[1]+" z: "+ trans[2]);
                                if (dist > prev + 10D) {
                                    trans[2] +=pasTranslacioZ;
                                    Log.d("TRANS+","x: "+ trans[0]+" y: "+ trans[1]+" z: "+ trans[2]);

                                    myARItem.setTranslation(trans[0], trans[1], trans[2]);

                                } else if (dist < prev - 10D) {
                                    trans[2] -=pasTranslacioZ;
                                    Log.d("TRANS-","x: "+ trans[0]+" y: "+ trans[1]+" z: "+ trans[2]);
                                    myARItem.setTranslation(trans[0], trans[1], trans[2]);

                                }
                                prev = dist;
                                ms = 0;

                            } else {
                                ms++;
                                return result;
                            }
                            break;
                        case 3:
                            // Each processed step moves the model 40 units. Moving right adds to
                            // x. Moving down subtracts from y, because screen y grows downward.
                            if (mt == 5) {
                                synchronized (this) {
                                    x = ev.getX(0);
                                    y = ev.getY(0);
                                }
                                if (x > xprevt + 10F) {
                                    trans[0] += 40F;

                                } else if (x < xprevt - 10F) {
                                    trans[0] -= 40F;

                                }
                                if (y > yprevt + 10F) {
                                    trans[1] -= 40F;

                                } else if (y < yprevt - 10F) {
                                    trans[1] += 40F;

                                }
                                modelActual.setTranslation(trans);
                                Log.d("TRANSNNN", "ACTX " + x + " ACTY " + y + " xprev " + xprevt + " yprev " + yprevt);
                                xprevt = x;
                                yprevt = y;
                                mt = 0;


                            } else {
                                mt++;
                                return result;
                            }
                            break;
                        default:
                            return result;
                    }
                    break;
                default:
                    return result;
            }


        } else {
            // Without a model, gestures move the whole item. On down, its translation and first
            // finger position are recorded; for one or two fingers its z is recorded too, and the
            // step becomes 40 when z is beyond 100.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "DOWN NO 3d " + ev.getPointerCount());
                    if (myARItem != null) {
                        trans = myARItem.getTranslation();
                        xprevt = ev.getX(0);
                        yprevt = ev.getY(0);
                    }
                    if (ev.getPointerCount() > 2 || myARItem == null){return result;}
                    zprevscale=myARItem.getTranslation()[2];
                    if (zprevscale > 100){
                        pasTranslacioZ = 40F;
                    }

                    Log.d(TAG, "ZPRV " + zprevscale);

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Spreading the fingers brings the item closer by lowering z, clamped at 0;
                    // pinching raises z. The step is recomputed after each change. For example,
                    // starting at z 800, a spread gives 760 with step 40, and at z 120 a spread
                    // gives 80, after which the step drops to 10.
                    if (ev.getPointerCount() == 2) {
                        if (ms == 5) {
                            synchronized (this) {
                                try {
                                    x = ev.getX(0);
                                    y = ev.getY(0);

                                    xprev = ev.getX(1);
                                    yprev = ev.getY(1);

                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }

                            double dist = Math.sqrt(Math.pow((x - xprev), 2D) + Math.pow((y - yprev), 2D));
                            float[] trans =  myARItem.getTranslation();
                            float[] transNew = new float[3];


                            Log.d("PREVTRANS","Item: "+trans[2] + " zprev " + zprevscale);
                            if (dist > prev + 10D) {
                                zprevscale -= pasTranslacioZ;
                                if (zprevscale <= 0f){zprevscale = 0;}
                                if (zprevscale > 100){pasTranslacioZ = 40F;
                                } else {pasTranslacioZ = 10f;}
                                transNew[0]=trans[0]; transNew[1]=trans[1]; transNew[2]=zprevscale;
                                Log.d("TRANS+","x: "+ transNew[0]+" y: "+ transNew[1]+" z: "+ transNew[2]);
                                myARItem.setTranslation(transNew[0], transNew[1], transNew[2]);

                            } else if (dist < prev - 10D) {
                                zprevscale += pasTranslacioZ;
                                if (zprevscale > 100){pasTranslacioZ = 40F;}
                                else {pasTranslacioZ = 10f;}

                                transNew[0]=trans[0]; transNew[1]=trans[1]; transNew[2]=zprevscale;
                                Log.d("TRANS-","x: "+ transNew[0]+" y: "+ transNew[1]+" z: "+ transNew[2]);
                                myARItem.setTranslation(transNew[0], transNew[1], transNew[2]);

                            }

                            prev = dist;
                            ms = 0;
                            result = true;
                        } else {
                            ms++;
                        }


                    }

                    // The three-finger branch is gated on the ms counter shared with the pinch
                    // branch. Its axes are swapped relative to model mode: horizontal finger
                    // movement changes y and vertical movement changes x, 40 units per step.
                    if (ev.getPointerCount() != 3){
                        return result;
                    }
                    if (ms == 5){
                        synchronized (this) {
                            x = ev.getX(0);
                            y = ev.getY(0);
                        }
                        if (x > xprevt + 10F) {
                            trans[1] -= 40F;

                        } else if (x < xprevt - 10F) {
                            trans[1] += 40F;

                        }
                        if (y > yprevt + 10F) {
                            trans[0] += 40F;

                        } else if (y < yprevt - 10F) {
                            trans[0] -= 40F;

                        }
                        myARItem.setTranslation(trans[0], trans[1],trans[2]);
                        Log.d("TRANSNNN", "ACTX " + x + " ACTY " + y + " xprev " + xprevt + " yprev " + yprevt);
                        xprevt = x;
                        yprevt = y;
                        mt = 0;

                    } else {
                        ms++;
                        return result;
                    }
                    break;
                default:
                    return result;

            }

        }

        // Events that reach here were acted on and are reported as consumed.
        return true;
    }


    /**
     * A failed collection setup, a failed search and a camera failure give no feedback on screen.
     */
    @Override
    public void setCollectionFailed(DalteNixError dalteNixError) {

    }

    @Override
    public void collectionReady() {

    }

    @Override
    public void searchFailed(DalteNixError dalteNixError, int httpCode) {

    }

    @Override
    public void onCameraOpenFailed() {

    }

    @Override
    public void onDownloadProgress(DalteNixContent3dmodel dalteNixContent3dmodel, double v) {

    }

    @Override
    public void onDownloadFinished(DalteNixContent3dmodel dalteNixContent3dmodel) {

    }

    @Override
    public void onLoadPercent(float percent) {
        Log.d("LOAD_PERCENT", "PEERCENT " + percent + "%");
        super.onLoadPercent(percent);
    }


    /**
     * The main menu closes first, which restores the scan button, and then the selected position's
     * action runs. The instructions screen gets INICI false. The suggestions intent uses the
     * message/rfc822 type, so the chooser offers mail apps.
     */
    @Override
    public void onMenu(int id) {

        hideMenu();
        Intent intent;
        switch (id) {
            case MENU_SCAN:
                startScan();
                break;
            case MENU_INSTRUCCIONES:
                intent = new Intent(this, ActInstrucciones.class);
                intent.putExtra("INICI", false);
                startActivity(intent);
                break;
            case MENU_AJUSTES:
                startActivity(new Intent(this, ActSettings.class));
                break;
            case MENU_FAQ:
                startActivity(new Intent(this, ActFAQ.class));
                break;
            case MENU_CONTACTO:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.lotix.example"));
                startActivity(i);
                break;
            case MENU_SUGERENCIAS:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@lotix.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Info Lotix MX");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(intent);
                break;
        }

    }

    /**
     * The exact class is compared, so only plain video contents are paused. myARItem must already
     * be set.
     */
    private void pausarVideos(){
        for(DalteNixContentBase cb: myARItem.getContents()){
            if(cb.getClass() == DalteNixContentVideo.class){
                ((DalteNixContentVideo) cb).pause();
            }
        }
    }

    /**
     * Autoplay videos keep playing when the marker is found again; only the others pause.
     */
    private void pausarVideosNoAutoPlay(){
        for(DalteNixContentBase cb: myARItem.getContents()){
            if(cb.getClass() == DalteNixContentVideo.class){
                DalteNixContentVideo videocontent = (DalteNixContentVideo) cb;
                if(!videocontent.mAutoPlay){
                    videocontent.pause();
                }

            }
        }
    }


    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Coordinates are kept as five-decimal strings in the default locale, ready for the statistics
     * location field.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("Location changed", String.format("LAT: %.5f LON: %.5f", location.getLatitude(), location.getLongitude()));
        latitud = String.format("%.5f", location.getLatitude());
        longitud = String.format("%.5f", location.getLongitude());

    }

    /**
     * Each call makes a new dialog and replaces the field, so the capture callback dismisses the
     * latest one.
     */
    private void showAlertDialog()
    {

        alertDialog = new ProgressDialog(this);
        alertDialog.setIndeterminate(true);
        alertDialog.setMessage(getString(R.string.alert_screenshot));
        alertDialog.show();

    }

    @Override
    public void trackingTimeoutOver() {

    }
    // The content is handled in onPostExecute, on the UI thread, as it shows toasts and views.
    private class tratarRecepcio extends AsyncTask<Recepcio,Void,Recepcio> {

        /**
         * Does no work in the background and returns its input unchanged. The task exists so
         * onPreExecute can show the progress bar before the content is built.
         */
        @Override
        protected Recepcio doInBackground(Recepcio... recepcios) {
            return recepcios[0];
        }

        @Override
        protected void onPostExecute(Recepcio recepcio) {
            super.onPostExecute(recepcio);
            tratarRecepcio(recepcio);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadAnimation(true,"GETOBJ3D");

        }
    }
    /**
     * Downloads one take-a-photo image and sets it on the overlay button. With several entries,
     * each starts its own task and the last one to finish sets the image.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * The decoded image goes into the shared bitmap field. If the download or decoding throws,
         * the task returns whatever that field already held, which may be null, and a null result
         * leaves the button as it was.
         */
        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                InputStream in = (InputStream)new URL(args[0]).getContent();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap image) {

            if(image != null){
                imgAvisoTakePhoto.setImageBitmap(image);

            }
        }
    }



}
