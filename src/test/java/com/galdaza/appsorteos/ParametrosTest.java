/*
 * Checks the Parametros screen. The form is filled from parametros rows, the device id and the
 * paired printers. Saving writes each setting to its own parametros row and updates main's
 * currency globals. The QR and licence buttons produce a file, a viewer intent or the closing of
 * the app. Every test reaches the screen the way a device without a licence does, through Inicio,
 * so a fresh database is seeded first; values are compared as '|'-joined rows and as the text of
 * views found by tag.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answer;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.idle;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.AppTestSupport.startNext;
import static com.galdaza.appsorteos.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The Parametros screen: settings form, saving, the device QR and the licence download. */
@RunWith(RobolectricTestRunner.class)
public class ParametrosTest {
    /**
     * Kept so the licence test can check that Inicio closes as well as Parametros.
     */
    private main m;

    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        // A paired printer is set up before each test, which is why the printer spinner lists
        // 'Impresora'.
        AppTestSupport.pairPrinter();
    }

    /** Opens Parametros as a user without licence does: Inicio, then its start button. */
    private parametros open() throws Exception {
        m = start(main.class);
        click(m, "btninicio");
        return (parametros) startNext(m);
    }

    private static String text(parametros p, String tag) {
        return ((TextView) view(p, tag)).getText().toString();
    }

    private static void type(parametros p, String tag, String value) {
        ((EditText) view(p, tag)).setText(value);
    }

    /**
     * Reads every entry of a spinner by adapter position, as text.
     */
    private static List<String> items(parametros p, String tag) {
        Spinner s = view(p, tag);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) {
            out.add(String.valueOf(s.getItemAtPosition(i)));
        }
        return out;
    }

    private static String selected(parametros p, String tag) {
        // String.valueOf turns a missing selection into the text null instead of throwing.
        return String.valueOf(((Spinner) view(p, tag)).getSelectedItem());
    }

    private static String valor1(String id) {
        // Takes the first matching row, so the id must exist in parametros.
        return rows("SELECT valor1 FROM parametros WHERE id = ?", id).get(0);
    }

    @Test
    public void createFillsTheFormFromTheDatabaseAndThePairedPrinters() throws Exception {
        parametros p = open();
        assertEquals(main._vdevideid, text(p, "edtiddispositivo"));
        assertEquals("Mi Empresa", text(p, "edtnombrenegocio"));
        assertEquals("Contado", text(p, "edtclientedflt"));
        assertEquals("http://www.loteria.example", text(p, "edturlws"));
        assertEquals("", text(p, "edtcodvendedor"));
        // Only the paired printer appears; paper and report size each have two fixed choices.
        assertEquals(List.of("Impresora"), items(p, "spnimpresora"));
        assertEquals(List.of("58mm", "72mm"), items(p, "spnpapel"));
        assertEquals(List.of("Normal", "Pequeña"), items(p, "spnreportsize"));
        assertEquals(4, items(p, "spnmoneda").size());
        // The seeded currency CRC is shown by its name, COLON.
        assertEquals("COLON", selected(p, "spnmoneda"));
        assertTrue(((CompoundButton) view(p, "swtimprime")).isChecked());
        assertTrue(((CompoundButton) view(p, "swtrevcero")).isChecked());
        assertFalse(((CompoundButton) view(p, "swtcompartir")).isChecked());
        // the scroll panel reaches down to the buttons' panel
        android.view.View buttons = view(p, "pnlbotonespa");
        // The scroll content's height must reach the bottom of the buttons panel, that is, its top
        // plus its height.
        assertTrue(((android.view.ViewGroup) view(p, "scrollview4")).getChildAt(0).getLayoutParams().height
                >= buttons.getTop() + buttons.getHeight());
    }

    @Test
    public void savedSettingsComeBackWhenTheScreenIsReopened() throws Exception {
        parametros p = open();
        type(p, "edtnombrenegocio", "Loteria La Suerte");
        type(p, "edttelefononegocio", "88887777");
        type(p, "edtcodvendedor", "12");
        type(p, "edturlws", "ventas@lasuerte.example");
        // DOLAR is found by position, since the spinner's order comes from the monedas table.
        int usd = items(p, "spnmoneda").indexOf("DOLAR");
        ((Spinner) view(p, "spnmoneda")).setSelection(usd);
        ((Spinner) view(p, "spnpapel")).setSelection(1);
        ((Spinner) view(p, "spnreportsize")).setSelection(1);
        // Each click flips a switch: swtcompartir goes from off to on and swtrevcero from on to
        // off, stored below as CRS S and REV0 N.
        view(p, "swtcompartir").performClick();
        view(p, "swtrevcero").performClick();
        click(p, "btnsalvarpa");

        // The seller code 12 is padded to four digits, 0012, both in the field and in CDV.
        assertEquals("0012", text(p, "edtcodvendedor"));
        assertEquals("Loteria La Suerte|88887777|Contado",
                rows("SELECT valor1, valor2, valor4 FROM parametros WHERE id = 'EMP'").get(0));
        // IMP keeps the print switch, the paper width and the printer name.
        assertEquals("S|72mm|Impresora", rows("SELECT valor1, valor2, valor3 FROM parametros WHERE id = 'IMP'").get(0));
        assertEquals("N", valor1("REV0"));
        assertEquals("S", valor1("CRS"));
        // The report size is saved as its spinner index, 1 for Pequeña.
        assertEquals("1", valor1("RPS"));
        assertEquals("ventas@lasuerte.example", valor1("WWW"));
        assertEquals("0012", valor1("CDV"));
        assertEquals("USD|DOLAR", rows("SELECT valor1, valor2 FROM parametros WHERE id = 'MND'").get(0));
        assertEquals("USD", main._vgcodmoneda);
        assertEquals("DOLAR", main._vgnombremoneda);

        // the app is closed and opened again
        p.finish();
        // Statics are reset and the screen reopened, so every value checked next must come from
        // the database.
        AppTestSupport.resetModules();
        p = open();
        assertEquals("Loteria La Suerte", text(p, "edtnombrenegocio"));
        assertEquals("88887777", text(p, "edttelefononegocio"));
        assertEquals("0012", text(p, "edtcodvendedor"));
        assertEquals("ventas@lasuerte.example", text(p, "edturlws"));
        assertEquals("DOLAR", selected(p, "spnmoneda"));
        assertEquals("72mm", selected(p, "spnpapel"));
        assertEquals("Pequeña", selected(p, "spnreportsize"));
        assertFalse(((CompoundButton) view(p, "swtrevcero")).isChecked());
        assertTrue(((CompoundButton) view(p, "swtcompartir")).isChecked());
    }

    @Test
    public void aBadEMailOrATooLongSellerCodeIsRefusedWithAMessage() throws Exception {
        parametros p = open();
        List<String> said = new ArrayList<>();
        type(p, "edturlws", "ventas@");
        type(p, "edtcodvendedor", "7");
        answer(d -> {
            said.add(shadowOf((AlertDialog) d).getMessage().toString());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        click(p, "btnsalvarpa");
        // Only the e-mail error is reported; the dialog is dismissed through its positive button.
        assertEquals(List.of("El email está incorrecto, favor verificarlo"), said);
        // The bad address is not saved, but the valid seller code in the same save still is,
        // padded to 0007.
        assertEquals("http://www.loteria.example", valor1("WWW"));
        assertEquals("0007", valor1("CDV"));

        type(p, "edturlws", "http://www.otra.example");
        type(p, "edtcodvendedor", "12345");
        answer(d -> {
            said.add(shadowOf((AlertDialog) d).getMessage().toString());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        click(p, "btnsalvarpa");
        // Five digits are refused: CDV keeps 0007 and the field keeps the typed text, while the
        // now valid address is saved.
        assertEquals("El código de vendedor debe ser máximo de cuatro dígitos, favor corregirlo", said.get(1));
        assertEquals("0007", valor1("CDV"));
        assertEquals("12345", text(p, "edtcodvendedor"));
        assertEquals("http://www.otra.example", valor1("WWW"));
    }

    @Test
    public void theQrButtonShowsAndWritesTheDeviceIdAsAQrCode() throws Exception {
        parametros p = open();
        // The QR image is expected under the pictures folder of external storage.
        File jpg = new File(Environment.getExternalStorageDirectory(), "pictures/QRcode.jpg");
        click(p, "btnqrid");
        assertTrue(jpg.isFile());
        Bitmap b = BitmapFactory.decodeFile(jpg.getPath());
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Decoding the written JPEG with ZXing's QR reader must give back the device id, so the
        // file holds a readable code.
        assertEquals(main._vdevideid, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
        assertNotNull(((BitmapDrawable) ((ImageView) view(p, "imageview1")).getDrawable()).getBitmap());
        // After writing, the image is opened in a viewer through a file URI with the JPEG type.
        Intent shown = shadowOf(p.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("file://" + jpg.getPath(), shown.getDataString());
        assertEquals("image/jpeg", shown.getType());
    }

    @Test
    public void aRefusedLicenceDownloadSaysSoAndClosesTheApp() throws Exception {
        parametros p = open();
        click(p, "btnlicencia");
        // idle(100) gives the download attempt time to finish before its toast is read.
        idle(100);
        assertEquals("Archivo de licencia no encontrado", ShadowToast.getTextOfLatestToast());
        // A refused download closes both Parametros and the Inicio screen beneath it.
        assertTrue(p.isFinishing());
        assertTrue(m.isFinishing());
    }
}
