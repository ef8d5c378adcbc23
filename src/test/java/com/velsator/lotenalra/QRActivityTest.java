/*
 * Robolectric tests for QRActivity that hand decoded QR results straight to handleResult. Link,
 * mail and phone codes must each start the matching intent. Ticket codes are checked against the
 * draws in draws.json, which arrive asynchronously before a result card is shown. A click on the
 * main layout hides that card, and each ticket scenario hides it this way before the next scan, so
 * that waitFor sees the card become visible again.
 */
package com.velsator.lotenalra;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest extends ServerTest {

    static void scan(QRActivity qr, String text) {
        // ZXing's Result takes the text, raw bytes, result points and format; only the text and
        // the QR_CODE format are given here.
        qr.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    static String text(QRActivity qr, int id) {
        return ((TextView) qr.findViewById(id)).getText().toString();
    }

    @Test
    public void linksMailAndPhoneCodesOpenTheirAppsAndTheArButtonTheArScanner() {
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        scan(qr, "HTTP://www.lotix.example/Promo?Id=AbC");
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.lotix.example/Promo?Id=AbC", link.getDataString());

        // The MATMSG fields TO, SUB and BODY become the mail intent's address array, subject and
        // body text.
        scan(qr, "MATMSG:TO:info@lotix.example;SUB:Premio;BODY:Hola;;");
        Intent mail = started();
        assertArrayEquals(new String[]{"info@lotix.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Premio", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hola", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A TEL code opens the dialer rather than placing a call, with the prefix rewritten as the
        // lowercase tel: scheme.
        scan(qr, "TEL:5550001234");
        Intent phone = started();
        assertEquals(Intent.ACTION_DIAL, phone.getAction());
        assertEquals("tel:5550001234", phone.getDataString());

        // The AR button both finishes this screen and opens MainActivity.
        qr.findViewById(R.id.buttonAR).performClick();
        assertTrue(qr.isFinishing());
        nextStarted(MainActivity.class);
    }

    @Test
    public void aTicketIsCheckedWithTheDrawServiceAndItsCardShown() throws Exception {
        // Three draws: a normal one with a prize for 12345, a zodiac one (type 12) whose prize
        // also names a sign, and one with no prizes at all.
        write("draws.json", "[{'nSorteo': 3650, 'tipoSorteo': 1, 'fechaCelebracion': '15/12/2026', 'descripcionSorteo': 'Mayor',"
                + " 'premios': [{'nBillete': 12345, 'importe': '7000000.00'}]},"
                + " {'nSorteo': 41, 'tipoSorteo': 12, 'fechaCelebracion': '20/12/2026', 'descripcionSorteo': 'Zodiaco',"
                + " 'premios': [{'nBillete': 1234, 'signo': 3, 'importe': '500.00'}]},"
                + " {'nSorteo': 77, 'tipoSorteo': 2, 'fechaCelebracion': '22/12/2026', 'descripcionSorteo': 'Superior', 'premios': []}]");
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        View card = qr.findViewById(R.id.cachito_view);

        // The card appears only after the draw data arrives, so the test waits for it to become
        // visible. A prize gives the green background, the type-1 image and no sign line.
        scan(qr, "00000000000000123450010000015122026");
        waitFor("the card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("Billete premiado", text(qr, R.id.titleCachito));
        assertEquals("Sorteo 3650", text(qr, R.id.sorteoCachito));
        assertEquals("Fecha de celebración: 15/12/2026", text(qr, R.id.fechaCachito));
        assertEquals("No. 12345", text(qr, R.id.numCachito));
        assertEquals("Importe 7000000.00", text(qr, R.id.importeCachito));
        assertEquals(View.GONE, qr.findViewById(R.id.signoCachito).getVisibility());
        assertEquals(R.drawable.sorteo_1, ScreensTest.resourceOf(qr.findViewById(R.id.imgCachito)));
        assertEquals(qr.getResources().getColor(R.color.cachito_verde), ((ColorDrawable) card.getBackground()).getColor());
        // Clicking the main layout hides the card; the next waitFor depends on this, or it would
        // pass on the old card.
        qr.findViewById(R.id.main_layout).performClick();
        assertEquals(View.GONE, card.getVisibility());

        scan(qr, "0000000000000012340350000020122026");
        waitFor("the zodiac card", () -> card.getVisibility() == View.VISIBLE);
        // Sign 3 of the prize is shown as Géminis, and the type-12 draw picks the image sorteo_12.
        assertEquals("Signo: Géminis", text(qr, R.id.signoCachito));
        assertEquals("Importe 500.00", text(qr, R.id.importeCachito));
        assertEquals(R.drawable.sorteo_12, ScreensTest.resourceOf(qr.findViewById(R.id.imgCachito)));
        qr.findViewById(R.id.main_layout).performClick();

        scan(qr, "000000000000005432100020000022122026");
        waitFor("the card without prize", () -> card.getVisibility() == View.VISIBLE);
        // A draw with an empty premios list yields the no-prize title, an empty amount and the red
        // background.
        assertEquals("Billete no premiado", text(qr, R.id.titleCachito));
        assertEquals("", text(qr, R.id.importeCachito));
        assertEquals(qr.getResources().getColor(R.color.cachito_rojo), ((ColorDrawable) card.getBackground()).getColor());
        qr.findViewById(R.id.main_layout).performClick();

        // Two scans in a row: the card that ends up shown must be the one for the second ticket,
        // with date 15/12/2026.
        scan(qr, "00000000000000123450010000001012026");
        scan(qr, "00000000000000123450010000015122026");
        waitFor("the card of the second ticket", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("Fecha de celebración: 15/12/2026", text(qr, R.id.fechaCachito));
    }
}
