/*
 * Checks the consultas screen on tickets inserted directly into facturaEnc, facturaDet and
 * sorteoHist, after resetModules and a start of main. The helpers build what each case needs: sale
 * writes one ticket, twoTicketsOnNica3pm writes two and opens a screen on draw 4, choose moves the
 * draw spinner, and lines and text read results back. The mail cases run a local GreenMail SMTP
 * server on a free port and point the app at it through system properties, which stopMail clears
 * afterwards. The image and QR checks read the files the app writes under external storage and the
 * intents it starts.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answer;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.exec;
import static com.galdaza.appsorteos.AppTestSupport.idle;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import anywheresoftware.b4a.objects.Serial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Consultas: the day's sales per number of a draw, their report image, CSV mail, QR codes and print. */
@RunWith(RobolectricTestRunner.class)
public class ConsultasTest {
    /**
     * Uses the same dd/MM/yyyy form the app shows and stores, computed once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    private GreenMail mail;

    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        start(main.class);
    }

    @After
    public void stopMail() {
        if (mail != null) {
            mail.stop();
        }
        // System properties outlive a single case in the same JVM, so without this a later case
        // would still send to this case's stopped server.
        System.clearProperty("appsorteos.smtp.host");
        System.clearProperty("appsorteos.smtp.port");
        System.clearProperty("appsorteos.smtp.ssl");
    }

    static File reportes() {
        return new File(Environment.getExternalStorageDirectory(), "NucleoTCR/sorteos/reportes");
    }

    /** A one-line ticket as Ventas writes it: facturaEnc, facturaDet and the draw's sorteoHist row. */
    static void sale(int id, int sorteo, String fecha, String numero, double monto, double recorte) {
        // The caller chooses the id so the facturaDet row shares it; each ticket has one line,
        // client 'Contado' and estado 0.
        exec("INSERT INTO facturaEnc (id, fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (?, ?, ?, ?, 'Contado', 0)",
                id, fecha, fecha + " 10:15:00 AM", sorteo);
        exec("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR) VALUES (?, ?, ?, ?, 0, ?, 0)",
                id, sorteo, numero, monto, recorte);
        // INSERT OR IGNORE keeps a second ticket on the same draw and date from failing on a
        // conflicting sorteoHist row. The history row copies vecesPaga, vecesRPaga and the name
        // from sorteoEnc.
        exec("INSERT OR IGNORE INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo) "
                + "SELECT id, ?, vecesPaga, vecesRPaga, nombre FROM sorteoEnc WHERE id = ?", fecha, sorteo);
    }

    /** Two tickets on "Nica 3PM" (draw 4, spinner entry 4) today: 1000 on 07 and 500 on 23. */
    static <T extends Activity> T twoTicketsOnNica3pm(Class<T> screen, double cut) throws Exception {
        // cut scales each line's recorte amount; every caller here passes 0, so both recortes are
        // 0.
        sale(1, 4, TODAY, "07", 1000, 1000 * cut);
        sale(2, 4, TODAY, "23", 500, 500 * cut);
        T a = start(screen);
        choose(a, 4);
        return a;
    }

    /** Chooses a draw in the spinner as a user does. */
    static void choose(Activity a, int entry) {
        Spinner s = view(a, "spnsorteocons");
        // The idle lets the looper run whatever the selection triggers before the screen is read.
        s.setSelection(entry);
        idle(100);
    }

    /** Runs the main looper until the condition holds (10 s at most), as time goes by for threads too. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round advances the looper 20 ms and sleeps 20 ms of real time so background work
        // such as sending mail moves on. After 500 rounds, about 10 s, it returns without failing
        // and the next assertion reports the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    static List<String> lines(Activity a) {
        ListView lv = view(a, "lvventascons");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with no convert view builds a fresh row each time; the row's first two
            // TextViews are joined by " / ".
            ViewGroup item = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) item.getChildAt(0)).getText() + " / " + ((TextView) item.getChildAt(1)).getText());
        }
        return out;
    }

    static String text(Activity a, String tag) {
        return ((EditText) view(a, tag)).getText().toString();
    }

    /** Pairs one printer, presses the print button and returns what the app printed. */
    static String print(Activity a, Serial serial) throws Exception {
        AppTestSupport.pairPrinter();
        return AppTestSupport.printedBy(a, "btnrepcons", serial);
    }

    private static String qr() throws Exception {
        // Reads the PNG the app wrote and decodes it with ZXing; decode throws when no code is
        // found, which fails the case.
        Bitmap b = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "pictures/QRcode.png").getPath());
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    static void assertViewsImage(Activity a, String path) {
        // getNextStartedActivity removes the intent it returns, so calls must follow the order in
        // which the app started activities.
        Intent view = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + path, view.getDataString());
        assertEquals("image/jpeg", view.getType());
        assertNotNull(BitmapFactory.decodeFile(path));
    }

    @Test
    public void listsTheSalesOfTheChosenDrawAndDate() throws Exception {
        // This sorteoDet row puts a montoRestingido of 5000 on number 07, which adds the "(*
        // L.₡5,000 * B)" suffix to its line; 23 gets no suffix.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (4, '07', 5000, 1)");
        sale(3, 4, "01/02/2025", "45", 300, 0);
        consultas c = twoTicketsOnNica3pm(consultas.class, 0);
        // The 01/02/2025 sale on 45 stays out of today's list, and 1000 plus 500 give the 1,500.00
        // total.
        assertEquals(List.of("07   ₡1000 / Monto vendido ₡1,000 (* L.₡5,000 * B)", "23   ₡500 / Monto vendido ₡500"), lines(c));
        assertEquals("₡1,500.00", text(c, "edttotalcons"));
        assertEquals(View.GONE, view(c, "rbttipodator1").getVisibility());

        // another day, through the date dialog
        answer(d -> {
            ((DatePickerDialog) d).updateDate(2025, 1, 1);
            ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // answer was armed before this click because the date dialog opens inside it. updateDate
        // takes a zero-based month, so 1 is February and the field reads 01/02/2025.
        click(c, "btnfechacons");
        assertEquals("01/02/2025", text(c, "edtfechacons"));
        assertEquals(List.of("45   ₡300 / Monto vendido ₡300"), lines(c));

        // a reventado draw shows the three kinds of amount
        choose(c, 1);
        // Draw 1 shows rbttipodator3 and has no sale on 01/02/2025, so the total drops to 0.00.
        assertEquals(View.VISIBLE, view(c, "rbttipodator3").getVisibility());
        assertEquals("₡0.00", text(c, "edttotalcons"));
    }

    @Test
    public void archivoShowsTheReportAndMailsTheCsv() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // it for GreenMail.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // With authentication disabled the server accepts the app's mail without a login.
        mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        System.setProperty("appsorteos.smtp.host", "127.0.0.1");
        System.setProperty("appsorteos.smtp.port", String.valueOf(port));
        System.setProperty("appsorteos.smtp.ssl", "false");
        // valor1 of the WWW row is the address the mail goes to, as the recipient check below
        // shows.
        exec("UPDATE parametros SET valor1 = 'vendedor@correo.example' WHERE id = 'WWW'");
        exec("UPDATE parametros SET valor1 = 'S' WHERE id = 'CRS'");
        consultas c = twoTicketsOnNica3pm(consultas.class, 0);
        click(c, "btnarchivo");

        // A date such as 07/03/2025 becomes 07032025 in the image and CSV names.
        String date = TODAY.replace("/", "");
        // The chooser intent came first and has to be taken off the queue before assertViewsImage
        // reads the view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(c.getApplication()).getNextStartedActivity().getAction());
        assertViewsImage(c, new File(reportes(), "ventas" + date + "_4.jpg").getPath());
        assertEquals(List.of("4|" + TODAY), rows("SELECT idSorteo, fechaCtrl FROM registro_envio"));

        until(() -> mail.getReceivedMessages().length == 1);
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("vendedor@correo.example", m.getAllRecipients()[0].toString());
        assertEquals("Archivo sorteo #4 del " + TODAY + " * Mi Empresa", m.getSubject());
        Multipart parts = (Multipart) m.getContent();
        // The last 16 characters of main._vdevideid identify the seller, both in the file name and
        // in each CSV row.
        String user = f._right(null, main._vdevideid, 16);
        assertEquals("DS4" + date + user + ".csv", parts.getBodyPart(1).getFileName());
        String[] csv = new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n");
        // The CSV holds a header plus one row per ticket, for 07 and 23.
        assertEquals(3, csv.length);
        assertTrue(csv[0].startsWith("IdSorteo,Fecha,IdVendedor,Numero,Monto,MontoR,"));
        // The header ends with a time that differs from run to run, so the expected rows reuse it.
        String time = csv[0].substring(csv[0].lastIndexOf(',') + 1);
        assertEquals("4," + TODAY + "," + user + ",07,1000,0," + time, csv[1]);
        assertEquals("4," + TODAY + "," + user + ",23,500,0," + time, csv[2]);
        until(() -> "Email enviado con éxito!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Email enviado con éxito!", ShadowToast.getTextOfLatestToast());

        // a second send keeps the first one's record
        click(c, "btnarchivo");
        // The second send adds no second record, yet a second mail still arrives.
        assertEquals(1, rows("SELECT * FROM registro_envio").size());
        until(() -> "Email enviado con éxito!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, mail.getReceivedMessages().length);
    }

    @Test
    public void archivoWithoutSalesOrWithoutAddressSendsNothing() throws Exception {
        exec("UPDATE parametros SET valor1 = 'vendedor@correo.example' WHERE id = 'WWW'");
        consultas c = start(consultas.class);
        choose(c, 4);
        click(c, "btnarchivo");
        assertEquals("No hay datos para enviar por email", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("SELECT * FROM registro_envio").size());

        // with sales but no address in WWW: the report image only, no CSV, no mail and no word of it
        // ("Usuario sin correo definido" sits in a branch the code cannot reach)
        exec("UPDATE parametros SET valor1 = '' WHERE id = 'WWW'");
        sale(1, 4, TODAY, "07", 1000, 0);
        // Clearing earlier toasts makes the count below cover only the second click.
        ShadowToast.reset();
        click(c, "btnarchivo");
        assertTrue(new File(reportes(), "ventas" + TODAY.replace("/", "") + "_4.jpg").exists());
        assertEquals(0, ShadowToast.shownToastCount());
        String[] csv = reportes().list((d, n) -> n.endsWith(".csv"));
        assertEquals(0, csv.length);
    }

    @Test
    public void archivoForAnotherDayRecordsItsFirstSendOnce() throws Exception {
        // With an empty WWW address nothing is mailed, so this case needs no SMTP server.
        exec("UPDATE parametros SET valor1 = '' WHERE id = 'WWW'");
        sale(1, 4, "01/02/2025", "07", 1000, 0);
        consultas c = start(consultas.class);
        choose(c, 4);
        answer(d -> {
            ((DatePickerDialog) d).updateDate(2025, 1, 1);
            ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // The date dialog moves the screen to 01/02/2025, the day of the only sale.
        click(c, "btnfechacons");
        click(c, "btnarchivo");
        click(c, "btnarchivo");
        // Two clicks leave one record, and its fechaCtrl is the chosen day, not today.
        assertEquals(List.of("4|01/02/2025"), rows("SELECT idSorteo, fechaCtrl FROM registro_envio"));
    }

    @Test
    public void qrButtonsEncodeTheDaysSales() throws Exception {
        consultas c = twoTicketsOnNica3pm(consultas.class, 0);
        // btnqr2 encodes a text summary: the company name, the draw number and name, one amount X
        // number line per ticket and the total, each ending in \r\n.
        click(c, "btnqr2");
        assertEquals("Mi Empresa\r\n4 -Nica 3PM\r\n1000X07\r\n500X23\r\n \r\nTotal ventas 1,500 \r\n", qr());
        // The decoded code comes from QRcode.png, while the viewed image is QRcode.jpg in the same
        // folder.
        assertViewsImage(c, new File(Environment.getExternalStorageDirectory(), "pictures/QRcode.jpg").getPath());
        assertNotNull(((ImageView) view(c, "imageview1")).getDrawable());

        // the hex code right after the text one carries no text in front
        click(c, "btnqr1");
        StringBuilder hex = new StringBuilder();
        // There is one six-digit hex slot per number from 00 to 99: 1000 is 0003e8 at 07, 500 is
        // 0001f4 at 23, and all others are 000000.
        for (int n = 0; n < 100; n++) {
            hex.append(n == 7 ? "0003e8" : n == 23 ? "0001f4" : "000000");
        }
        // TODAY is dd/MM/yyyy, so characters 6 onward give the year, 3 to 5 the month and 0 to 2
        // the day.
        String yyyymmdd = TODAY.substring(6) + TODAY.substring(3, 5) + TODAY.substring(0, 2);
        // After the 100 slots come the total 1500 as 000005dc, then 0000, then the draw id as 04,
        // then the date.
        assertEquals(hex + "000005dc" + "0000" + "04" + yyyymmdd, qr());

        // a reventado draw's slots have the same width
        sale(3, 1, TODAY, "01", 255, 0);
        choose(c, 1);
        click(c, "btnqr1");
        // The first 18 characters are the slots of 00, 01 and 02, and 255 on 01 is 0000ff.
        assertEquals("000000" + "0000ff" + "000000", qr().substring(0, 18));
    }

    @Test
    public void printsTheSalesReport() throws Exception {
        start(consultas.class); // the screen printing below is created again, as after a rotation
        consultas c = twoTicketsOnNica3pm(consultas.class, 0);
        // consultas._impresora is the Serial the app prints through, and print pairs one printer
        // first.
        String printed = print(c, consultas._impresora);
        assertTrue(printed, printed.contains("Reporte Ventas"));
        assertTrue(printed, printed.contains("Nica 3PM * " + TODAY));
        // Numbers share a printed line in steps of 34: 07 with 41 and 75, and 23 with 57 and 91,
        // which are unsold and print 0.
        assertTrue(printed, printed.contains("07  1,000|41      0|75      0"));
        assertTrue(printed, printed.contains("23    500|57      0|91      0"));
        assertTrue(printed, printed.contains("Total venta \t1,500 colones"));
    }
}
