/*
 * Scans QR and Data Matrix codes with the camera and acts on each result: web links open in a
 * viewer, MATMSG codes prefill an email, tel: codes open the dialer, and anything else is treated
 * as a ticket code. For a ticket, getTokenToCheck first asks the remote service for a token, and
 * only when one arrives does it pass the token and the raw text to checkLoteryNumber. That method
 * cuts the number, date, sign and draw type out of the text by its length, posts a JSON query and
 * fills the hidden result card from the reply. The camera runs only between onResume and onPause,
 * and handleResult re-arms the scanner two seconds after each result. The field tipoSorteoGeneral
 * is written while parsing and read later, inside the reply callback.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsator.lotenalra.api.Api;
import com.velsator.lotenalra.api.LotenalObjects.Billete;
import com.velsator.lotenalra.api.LotenalObjects.GetToken;
import com.velsator.lotenalra.api.LotenalObjects.InfoValidacion;
import com.velsator.lotenalra.api.LotenalObjects.LotenalResponse;
import com.velsator.lotenalra.api.LotenalObjects.Sorteo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QRActivity extends Activity implements ZXingScannerView.ResultHandler{

    /**
     * Camera view that decodes codes and hands each result to handleResult. It must have this
     * activity registered as its handler before it delivers anything.
     */
    private ZXingScannerView mScannerView;
    /**
     * Status line. It is cleared on every new scan and shows the error string when a code cannot
     * be acted on.
     */
    private TextView myTextView;
    private TextView importeCachito;
    /**
     * Result card for a ticket. It starts hidden, is shown only after a successful reply, and a
     * tap on the main layout hides it again.
     */
    private RelativeLayout cachitoView;


    private ImageView imgCachito;
    private TextView titleCachito;
    private TextView sorteoCachito;
    private TextView fechaCachito;
    private TextView numCachito;
    private TextView signoCachito;
    /**
     * Draw type as read from the scanned text. It is kept in a field because the reply callback
     * reads it later, as a fallback when the reply has no type.
     */
    private String tipoSorteoGeneral;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_qr);

        mScannerView = (ZXingScannerView) findViewById(R.id.qrdecoderview);

        // Only these two formats are decoded. Other barcode types are ignored by the scanner.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);

        mScannerView.setFormats(formats);

        myTextView = (TextView) findViewById(R.id.exampleTextView);

        cachitoView = (RelativeLayout) findViewById(R.id.cachito_view);
        cachitoView.setVisibility(View.GONE);

        imgCachito = (ImageView)findViewById(R.id.imgCachito);
        titleCachito = (TextView)findViewById(R.id.titleCachito);
        sorteoCachito = (TextView)findViewById(R.id.sorteoCachito);
        fechaCachito = (TextView)findViewById(R.id.fechaCachito);
        numCachito = (TextView)findViewById(R.id.numCachito);
        signoCachito = (TextView)findViewById(R.id.signoCachito);
        importeCachito = (TextView)findViewById(R.id.importeCachito);

        RelativeLayout main_layout = (RelativeLayout)findViewById(R.id.main_layout);

        Button buttonAR = (Button)findViewById(R.id.buttonAR);
        buttonAR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is finished first, and MainActivity is started 100 ms later by
                // startLaunchersActivity.
                finish();
                startLaunchersActivity();
            }
        });

        main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the main layout only hides the card when it is showing.
                // Otherwise the tap does nothing.
                if(cachitoView.getVisibility() ==  View.VISIBLE){
                    cachitoView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Metodo para iniciar la pantalla principal en un TimerTask que se ejecutará en 100 milisegundos
     */
    private void startLaunchersActivity() {
        // A fresh Timer is made for each call. It is cancelled from inside its own task, so its
        // thread ends after the single run.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(QRActivity.this, MainActivity.class);
                startActivity(i);
                timer.cancel();
            }
        };
        timer.schedule(task, 100);
    }


    @Override
    public void handleResult(Result rawResult) {
        // Clears any earlier error so that the text shown refers to this scan only.
        myTextView.setText("");
        Log.v("QRActivity", rawResult.getText()); // Prints scan results
        String text = rawResult.getText();
        // Lower case only to recognise the kind of code and its fields; what is opened or sent keeps its case.
        String str = text.toLowerCase();
        try{
            // Checks are tried in this order, and the first prefix that matches wins. Any text
            // that matches none of them is sent on as a ticket code.
            if(str.startsWith("http")){
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(text).normalizeScheme()));
            }else if(str.startsWith("matmsg")){
                // Indexes come from the lower-case copy but are used to cut the original text. For
                // example, "MATMSG:TO:x;SUB:y;BODY:z;;" gives to "x", sub "y" and body "z". If a
                // marker is missing, indexOf returns -1, substring throws, and the outer catch
                // shows the error string.
                String to= text.substring(str.indexOf("to:")+3,str.indexOf(";"));
                String sub=text.substring(str.indexOf("sub:")+4,str.indexOf(";body"));
                String body=text.substring(str.indexOf("body:")+5,str.indexOf(";;"));
                Log.d("",""+to+"-"+sub+"--"+body);
                //use intent to open Email app
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{to});
                email.putExtra(android.content.Intent.EXTRA_SUBJECT,sub);
                email.putExtra(android.content.Intent.EXTRA_TEXT,body);
                try {
                    startActivity(email);
                } catch (ActivityNotFoundException ex) {
                    myTextView.setText(R.string.error_qr);
                }
            }else if(str.startsWith("tel:")){
                Log.d("TEL:",""+str);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The URI is built from the lower-case copy. The dialer receives the number from
                // the scanned text.
                intent.setData(Uri.parse(str));
                startActivity(intent);
            }else{
                // Returns at once, because the network work runs asynchronously. Failures there
                // are not caught by the surrounding try and never set the error text.
                getTokenToCheck(text);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            myTextView.setText(R.string.error_qr);
        }

        // Resume scanning after two seconds
        final Handler handler = new Handler();
        // After one result, the scanner view stops delivering results until resumeCameraPreview is
        // called. The delay keeps one code from being read over and over.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(QRActivity.this);
            }
        }, 2000);
    }

    protected void getTokenToCheck(final String text) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://soa.lotenal.gob.mx:8111/ServiciosLotenal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api service = retrofit.create(Api.class);

        // Sends a password grant request. The scan continues only when the reply has a body with a
        // non-null value; an empty reply ends the flow silently, and a failure is only logged.
        Call<GetToken> call = service.getToken("password", "YOUR_LITS_USER", "YOUR_LITS_PASSWORD", "YOUR_NOME_USER", "YOUR_NOME_PASSWORD");
        call.enqueue(new Callback<GetToken>() {
            @Override
            public void onResponse(Call<GetToken> call, Response<GetToken> response) {
                if(response.body()!=null && response.body().getValue()!=null){
                    // Retrofit on Android runs this callback on the main thread. That is why the
                    // later UI updates can happen directly in the next callback.
                    checkLoteryNumber(text, response.body().getValue());
                }
            }
            @Override
            public void onFailure(Call<GetToken> call, Throwable t) {
                Log.d("Error getting token:", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * The position of each field depends only on the text length. For length 36, the ticket number
     * is chars 14–18, the draw type is chars 21–22 and the date is chars 28–35. For length 35, the
     * number is 14–18, the type is char 21 and the date is 27–34. For length 34, the number is
     * 14–17, the sign is 18–19, the type is char 20 and the date is 26–33. Any other length leaves
     * all three strings empty and still sends the query.
     */
    protected void checkLoteryNumber(String text, String Token) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://soa.lotenal.gob.mx:8111/ServiciosLotenal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api service = retrofit.create(Api.class);
        String numBillete = "";
        String fecha = "";
        String signo = "";

        Log.d("texto: ", text);
        if(text.length() == 36) {
            numBillete = text.substring(14, 19);
            String fecha_tem = text.substring(28, 36);

            String dia = fecha_tem.substring(0, 2);
            String mes = fecha_tem.substring(2, 4);
            String year = fecha_tem.substring(4, 8);
            // An eight-digit ddmmyyyy block is turned into dd/mm/yyyy, which is the form placed in
            // fechaCelebracion.
            fecha = dia + "/" + mes + "/" + year;

            tipoSorteoGeneral = text.substring(21,23);
        }

        if(text.length() == 35) {
            numBillete = text.substring(14, 19);
            String fecha_tem = text.substring(27, 35);

            String dia = fecha_tem.substring(0, 2);
            String mes = fecha_tem.substring(2, 4);
            String year = fecha_tem.substring(4, 8);
            fecha = dia + "/" + mes + "/" + year;

            tipoSorteoGeneral = text.substring(21,22);
        }

        if(text.length() == 34){
            numBillete = text.substring(14, 18);
            String fecha_tem = text.substring(26, 34);

            String dia = fecha_tem.substring(0, 2);
            String mes = fecha_tem.substring(2, 4);
            String year = fecha_tem.substring(4, 8);
            fecha = dia + "/" + mes + "/" + year;

            signo = text.substring(18, 20);

            tipoSorteoGeneral = text.substring(20,21);
        }

        Log.d("Res:numBillete: ", numBillete);
        Log.d("Res:fecha: ", fecha);
        Log.d("Res:signo: ", signo);

        String param = "";
        // Only the 34-character layout yields a sign. When there is no sign, the signo key is left
        // out of the JSON instead of being sent empty.
        if(!signo.equals("")){
            param = "{\"LNSCPRequest\": {" +
                    "\"AccessHeader\": {" +
                    "\"user\": \"YOUR_LITS_USER\"," +
                    "\"password\": \"YOUR_LITS_PASSWORD\"" +
                    "}," +
                    "\"Billete\": {" +
                    "\"Sorteo\": {" +
                    "\"fechaCelebracion\": \"" + fecha + "\"" +
                    "}," +
                    "\"nBillete\": \"" + numBillete + "\"," +
                    "\"signo\": \"" + signo + "\"" +
                    "}}}";
        }else{
            param = "{\"LNSCPRequest\": {" +
                    "\"AccessHeader\": {" +
                    "\"user\": \"YOUR_LITS_USER\"," +
                    "\"password\": \"YOUR_LITS_PASSWORD\"" +
                    "}," +
                    "\"Billete\": {" +
                    "\"Sorteo\": {" +
                    "\"fechaCelebracion\": \"" + fecha + "\"" +
                    "}," +
                    "\"nBillete\": \"" + numBillete + "\"" +
                    "}}}";
        }

        // The JSON is built by string concatenation, so the values cut from the scan go in without
        // escaping. It is sent as a text/plain body, with "application/json" and the token passed
        // as separate call arguments.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), param);

        Call<LotenalResponse> call = service.consultaPremio("application/json", body, Token);
        call.enqueue(new Callback<LotenalResponse>() {
            @Override
            public void onResponse(Call<LotenalResponse> call, Response<LotenalResponse> response) {
                Log.d("Body:", String.valueOf(response.body()));
                // The card is updated only for HTTP 200 with response code "CP-200" and a complete
                // validation, ticket and draw chain. Any other reply leaves the screen unchanged.
                if(response.code() == 200 && response.body() != null) {
                    LotenalResponse data = response.body();
                    if (data.getLNSCPResponse() != null
                            && data.getLNSCPResponse().getCodeResponse() != null
                            && data.getLNSCPResponse().getCodeResponse().getCode().equals("CP-200")
                            && data.getLNSCPResponse().getInfoValidacion() != null
                            && data.getLNSCPResponse().getInfoValidacion().getBillete() != null
                            && data.getLNSCPResponse().getInfoValidacion().getBillete().getSorteo() != null){
                        InfoValidacion infoValidacion = data.getLNSCPResponse().getInfoValidacion();
                        Billete billete = data.getLNSCPResponse().getInfoValidacion().getBillete();
                        Sorteo sorteo = data.getLNSCPResponse().getInfoValidacion().getBillete().getSorteo();

                        cachitoView.setVisibility(View.VISIBLE);


                        titleCachito.setText(infoValidacion.getDescriptionValidation());

                        sorteoCachito.setVisibility(View.VISIBLE);
                        // The draw line is hidden when the reply has no draw number.
                        if(sorteo.getNSorteo() == null)
                            sorteoCachito.setVisibility(View.GONE);

                        sorteoCachito.setText("Sorteo " + sorteo.getNSorteo());
                        fechaCachito.setText("Fecha de celebración: " + sorteo.getFechaCelebracion());
                        numCachito.setText("No. " + billete.getNBillete());
                        if(infoValidacion.getImporteCachito() != null){
                            // This branch runs only when the amount is non-null. A missing amount
                            // clears the field instead of showing zero.
                            importeCachito.setText("Importe " + (infoValidacion.getImporteCachito() == null ? "0" : infoValidacion.getImporteCachito()));
                        }else{
                            importeCachito.setText("");
                        }
                        // The sign line starts hidden and is shown only when the reply includes a
                        // sign. Values 1 to 12 map to names in order from Aries to Piscis, and
                        // other values set no text.
                        signoCachito.setVisibility(View.GONE);
                        if(billete.getSigno() != null){
                            signoCachito.setVisibility(View.VISIBLE);
                            switch (billete.getSigno()){
                                case 1: signoCachito.setText("Signo: Aries");
                                    break;
                                case 2: signoCachito.setText("Signo: Tauro");
                                    break;
                                case 3: signoCachito.setText("Signo: Géminis");
                                    break;
                                case 4: signoCachito.setText("Signo: Cancer");
                                    break;
                                case 5: signoCachito.setText("Signo: Leo");
                                    break;
                                case 6: signoCachito.setText("Signo: Virgo");
                                    break;
                                case 7: signoCachito.setText("Signo: Libra");
                                    break;
                                case 8: signoCachito.setText("Signo: Escorpio");
                                    break;
                                case 9: signoCachito.setText("Signo: Sagitario");
                                    break;
                                case 10: signoCachito.setText("Signo: Capricornio");
                                    break;
                                case 11: signoCachito.setText("Signo: Acuario");
                                    break;
                                case 12: signoCachito.setText("Signo: Piscis");
                                    break;
                            }
                        }

                        Resources res = getResources();

                        // When the reply has no draw type, the type cut from the scanned text is
                        // used, so for a length-35 text ending in type 1, the image becomes
                        // sorteo_1.
                        if(sorteo.getTipoSorteo()==null)
                            sorteo.setTipoSorteo(Integer.valueOf(tipoSorteoGeneral));
                        String tipoSorteo = "sorteo_" + sorteo.getTipoSorteo();
                        // The drawable is looked up by name at run time. getIdentifier returns 0
                        // when no drawable of that name exists.
                        int identifier = res.getIdentifier(tipoSorteo, "drawable",  getPackageName());
                        imgCachito.setImageResource(identifier);

                        if(sorteo.getTipoSorteo()!=null) {
                            // Draw types 1 and 12 get the green background. Every other type gets
                            // the red one.
                            switch (sorteo.getTipoSorteo()) {
                                case 1:
                                case 12:
                                    cachitoView.setBackgroundResource(R.color.cachito_verde);
                                    break;
                                default:
                                    cachitoView.setBackgroundResource(R.color.cachito_rojo);
                                    break;
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<LotenalResponse> call, Throwable t) {
                // Network failures for the query are only logged. The user sees no message and the
                // card stays as it was.
                Log.d("Error reading cachito:", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    @Override
    protected void onResume() {
        // The handler is registered before the camera starts, so the first decoded result already
        // has a receiver.
        super.onResume();

        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // Start camera on resume
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases the camera whenever the activity leaves the foreground. onResume starts it
        // again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop camera on destroy
        mScannerView.stopCamera();
    }
}
