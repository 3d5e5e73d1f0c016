/*
 * Tests of the reportes screen. Tickets are written straight into facturaEnc, facturaDet and
 * sorteoHist by line, the screen is opened with a draw chosen in its spinner, and its rows are
 * read back through the list adapter. A long click on a row opens the action panel, whose buttons
 * void, copy, save an image of, or reprint the ticket. Voiding posts the draw totals to a local
 * HttpServer whose address is written into parametros 'WWW'. Because replies and toasts arrive
 * asynchronously, the tests poll with await. Reprints go to shadow Bluetooth devices set up by
 * pair.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answer;
import static com.galdaza.appsorteos.AppTestSupport.answerButton;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.exec;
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
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reportes: the tickets of a day, voiding (with the web post), copying, the ticket image and reprint. */
@RunWith(RobolectricTestRunner.class)
public class ReportesTest {
    /**
     * Fixed once, so TODAY and the yyyy-MM-dd date expected in the posts come from the same
     * instant.
     */
    static final Date NOW = new Date();
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(NOW);
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written by the test thread and read by the server thread; it stays at 200 unless a test sets
     * an error status.
     */
    private volatile int status = 200;

    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        start(main.class);
    }

    @After
    public void stopServer() {
        // Only tests that call web create a server.
        if (server != null) {
            server.stop(0);
        }
    }

    /** One line of a ticket as Ventas writes it (facturaEnc and sorteoHist once per ticket / draw and day). */
    static void line(int id, int draw, String fecha, String numero, double monto, double montoR) {
        // INSERT OR IGNORE lets several lines with the same ticket id share one header, and the
        // first call's values stand. For example, two calls of line(1, 4, ...) give one facturaEnc
        // row and two facturaDet rows.
        exec("INSERT OR IGNORE INTO facturaEnc (id, fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (?, ?, ?, ?, 'Ana', 0)",
                id, fecha, fecha + " 09:30:00 AM", draw);
        exec("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR) VALUES (?, ?, ?, ?, ?, 0, 0)",
                id, draw, numero, monto, montoR);
        // The payout values and name are copied from sorteoEnc as they are when the first line of
        // that draw and date is written.
        exec("INSERT OR IGNORE INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo) "
                + "SELECT id, ?, vecesPaga, vecesRPaga, nombre FROM sorteoEnc WHERE id = ?", fecha, draw);
    }

    /** Reportes with a draw chosen in its spinner (entry = draw id; entry 0 is "Todos los tiquetes"). */
    static reportes open(int draw) throws Exception {
        reportes r = start(reportes.class);
        choose(r, draw);
        return r;
    }

    static void choose(reportes r, int draw) {
        ((Spinner) view(r, "spnsorteorf")).setSelection(draw);
        idle(100);
    }

    /** The list's rows, "*" in front of a row showing the "anulado" icon. */
    static List<String> tickets(reportes r) {
        ListView lv = view(r, "lvventasrf");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row. Child 0 is the icon and child 1
            // holds the two text lines.
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            ViewGroup texts = (ViewGroup) row.getChildAt(1);
            // Compares the bitmap by identity with the screen's _imganulado object, so a row
            // counts as voided only when it shows that exact bitmap.
            boolean voided = ((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap() == r._imganulado.getObject();
            out.add((voided ? "* " : "") + ((TextView) texts.getChildAt(0)).getText() + " / " + ((TextView) texts.getChildAt(1)).getText());
        }
        return out;
    }

    static void longClick(reportes r, int row) {
        ListView lv = view(r, "lvventasrf");
        // Calls the listener directly with a null view, passing the row as both position and id.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
        idle(10);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 10 seconds. idle runs the main-looper tasks and sleep gives the server
        // thread time to make progress; the final assert turns a timeout into a test failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A local web server as WWW: keeps the request bodies and answers "Recibido <n>" (or an error). */
    void web() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Each entry is the request path, a space and then the body, for example
            // "/tiempos/envio_numeros_rapido.php [...]".
            posts.add(x.getRequestURI().getPath() + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The number in the reply is the count of posts so far, so the first reply is
            // "Recibido 1" and the second is "Recibido 2".
            byte[] reply = ("Recibido " + posts.size()).getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(status, reply.length);
            x.getResponseBody().write(reply);
            x.close();
        });
        server.start();
        // Rewrites the parametros 'WWW' row so the app posts to this server.
        exec("UPDATE parametros SET valor1 = ? WHERE id = 'WWW'", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Voids the ticket on the row after a "Si" to the confirmation. */
    static void voidTicket(reportes r, int row) {
        longClick(r, row);
        // The answer is queued before the click so that the confirmation dialog the click opens
        // gets "Si".
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btnanulartiquete");
    }

    /** The i-th post's body as JSON, after waiting for it. */
    JSONArray post(int i) throws Exception {
        await(() -> posts.size() > i);
        String p = posts.get(i);
        // The path must match; everything after the first space is parsed as a JSON array.
        assertTrue(p, p.startsWith("/tiempos/envio_numeros_rapido.php ["));
        return new JSONArray(p.substring(p.indexOf(' ') + 1));
    }

    static String json(JSONArray a) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            // Writes each item as "numero=monto tipo X", for example "07=1000.0 tipo 4", with
            // items separated by ", ".
            sb.append(i == 0 ? "" : ", ").append(a.getJSONObject(i).getString("numero")).append('=')
                    .append(a.getJSONObject(i).getDouble("monto")).append(" tipo ").append(a.getJSONObject(i).get("tipo"));
        }
        return sb.toString();
    }

    @Test
    public void listsTheTicketsOfTheDateAndDraw() throws Exception {
        // Ticket 1 of draw 4 totals 1500. Ticket 2 of draw 1 totals 300, which is 200 plus its
        // montoR of 100. Ticket 3 is on another date and is left out of today's list.
        line(1, 4, TODAY, "07", 1000, 0);
        line(1, 4, TODAY, "23", 500, 0);
        line(2, 1, TODAY, "25", 200, 100);
        line(3, 5, "01/02/2025", "45", 300, 0);
        // Estado 3 marks ticket 2 as voided, so its row gets the "*".
        exec("UPDATE facturaEnc SET estado = 3 WHERE id = 2");
        reportes r = start(reportes.class);
        assertEquals(TODAY, ((TextView) view(r, "edtfecharf")).getText().toString());
        assertEquals("Todos los tiquetes", ((Spinner) view(r, "spnsorteorf")).getSelectedItem());
        assertEquals(List.of("1-Ana  Nica 3PM / Monto ₡1,500.00", "* 2-Ana  Tica Dia / Monto ₡300.00"), tickets(r));

        // no ticket action while "Todos los tiquetes" is chosen
        longClick(r, 1);
        assertEquals("Seleccione el sorteo antes de proceder", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());

        choose(r, 4);
        // Choosing draw 4 leaves only ticket 1 in the list.
        assertEquals(List.of("1-Ana  Nica 3PM / Monto ₡1,500.00"), tickets(r));

        // The answer is queued before btnfecharf opens the picker. The month argument 1 is
        // February, because months count from zero, which gives "01/02/2025".
        answer(d -> {
            ((DatePickerDialog) d).updateDate(2025, 1, 1);
            ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        click(r, "btnfecharf");
        assertEquals("01/02/2025", ((TextView) view(r, "edtfecharf")).getText().toString());
        // No ticket is listed for the new date until the draw also matches.
        assertEquals(List.of(), tickets(r));
        choose(r, 5);
        assertEquals(List.of("3-Ana  Nica 6pm / Monto ₡300.00"), tickets(r));
    }

    @Test
    public void voidsATicketAndPostsTheDrawTotalsWithoutIt() throws Exception {
        web();
        // Draw 4 totals: ticket 1 has 07=1000, and ticket 2 has 07=500 and 23=300. After ticket 2
        // is voided the post carries only 07=1000, and 23 is left out because no live ticket has
        // it.
        line(1, 4, TODAY, "07", 1000, 0);
        line(2, 4, TODAY, "07", 500, 0);
        line(2, 4, TODAY, "23", 300, 0);
        reportes r = open(4);
        longClick(r, 1);
        assertEquals(View.VISIBLE, view(r, "pnlacciontiquete").getVisibility());
        assertEquals("Acciones tiquete #2", ((TextView) view(r, "lblnumtiquete")).getText().toString());
        assertTrue(view(r, "btnanulartiquete").isEnabled());

        // "No" keeps the ticket
        answerButton(DialogInterface.BUTTON_NEGATIVE);
        // With "No" queued, the click leaves ticket 2 at estado 0.
        click(r, "btnanulartiquete");
        assertEquals("0", rows("SELECT estado FROM facturaEnc WHERE id = 2").get(0));

        voidTicket(r, 1);
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());
        assertEquals("3", rows("SELECT estado FROM facturaEnc WHERE id = 2").get(0));
        // The voided ticket stays in the list with its total of 800 and the "*".
        assertEquals(List.of("1-Ana  Nica 3PM / Monto ₡1,000.00", "* 2-Ana  Nica 3PM / Monto ₡800.00"), tickets(r));
        JSONArray sent = post(0);
        assertEquals("07=1000.0 tipo 4", json(sent));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(NOW), sent.getJSONObject(0).getString("fecha"));
        assertEquals("Nica 3PM", sent.getJSONObject(0).getString("nombresorteo"));
        // The imei field carries the android_id. String.valueOf on both sides makes a null on
        // either side compare as "null".
        assertEquals(String.valueOf(Settings.Secure.getString(r.getContentResolver(), "android_id")),
                String.valueOf(sent.getJSONObject(0).opt("imei")));
        // The server's reply text is shown as a toast, and exactly one post has been made.
        await(() -> "Recibido 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, posts.size());

        // a voided ticket cannot be voided again; the others still can
        longClick(r, 1);
        // The void button is disabled for a ticket that is already voided, while btncerrarpnl
        // still closes the panel.
        assertFalse(view(r, "btnanulartiquete").isEnabled());
        click(r, "btncerrarpnl");
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());
        longClick(r, 0);
        assertTrue(view(r, "btnanulartiquete").isEnabled());

        // the last live ticket: a "00" row of 0 replaces the totals; a server error is told
        status = 500;
        List<String> said = new ArrayList<>();
        answerButton(DialogInterface.BUTTON_POSITIVE);
        // The click is made without an idle first, so the later error dialog can be answered by
        // the answer queued next.
        view(r, "btnanulartiquete").performClick();
        // Collects the error dialog's message and dismisses it with its positive button.
        answer(d -> {
            said.add(shadowOf((AlertDialog) d).getMessage().toString());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("00=0.0 tipo 4", json(post(1)));
        await(() -> !said.isEmpty());
        assertEquals("Error en tarea ExportaDatos al consultar en el servidor", said.get(0));
    }

    @Test
    public void aReventadoDrawPostsItsReventadoListSecond() throws Exception {
        web();
        // Draw 1 is the one whose lines carry montoR. Ticket 1 has 25=1000 with 400 in montoR, and
        // 07=200; ticket 2 has 25=100 with 50.
        line(1, 1, TODAY, "25", 1000, 400);
        line(1, 1, TODAY, "07", 200, 0);
        line(2, 1, TODAY, "25", 100, 50);
        reportes r = open(1);
        voidTicket(r, 1);
        // After ticket 2 is voided, the first post holds the remaining monto totals with tipo 1.
        // The second holds the montoR totals with tipo 199, including 07 at 0.
        assertEquals("07=200.0 tipo 1, 25=1000.0 tipo 1", json(post(0)));
        assertEquals("07=0.0 tipo 199, 25=400.0 tipo 199", json(post(1)));
        // The reply to the second post is shown with "(R)" in front.
        await(() -> "(R) Recibido 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, posts.size());
    }

    @Test
    public void copyOpensVentasWithTheTicket() throws Exception {
        // Ticket 2 of draw 5 has two lines. Copying it stores the ticket and draw ids in
        // _pasaidfac and _pasaidsorteo and starts ventas.
        line(1, 4, TODAY, "07", 1000, 0);
        line(2, 5, TODAY, "23", 300, 0);
        line(2, 5, TODAY, "07", 50, 0);
        reportes r = open(5);
        longClick(r, 0);
        click(r, "btncopiartiquete");
        assertEquals(2, reportes._pasaidfac);
        assertEquals(5, reportes._pasaidsorteo);
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());
        Intent next = shadowOf(r.getApplication()).peekNextStartedActivity();
        assertEquals(ventas.class.getName(), next.getComponent().getClassName());

        ventas v = (ventas) startNext(r);
        assertEquals("Nica 6pm", ((Spinner) view(v, "spnsorteove")).getSelectedItem());
        // ventas opens on draw 5 with the ticket's lines, listed as "07  50" and then "23  300".
        assertEquals(List.of("07  50", "23  300"), VentasTest.lines(v));
    }

    @Test
    public void imageWritesTheTicketAndSharesIt() throws Exception {
        // Sets parametros 'CRS' to 'S' before the image is made.
        exec("UPDATE parametros SET valor1 = 'S' WHERE id = 'CRS'");
        line(1, 4, TODAY, "07", 1000, 0);
        reportes r = open(4);
        longClick(r, 0);
        click(r, "btnimgtiquete");
        // The file name is TODAY without slashes, followed by "_" and the draw id.
        File jpg = new File(Environment.getExternalStorageDirectory(), "NucleoTCR/sorteos/reportes/tiquete" + TODAY.replace("/", "") + "_4.jpg");
        assertNotNull(BitmapFactory.decodeFile(jpg.getPath()));
        // Two activities start in order: a chooser wrapping a share intent with the file URI as
        // EXTRA_STREAM, then an image/jpeg viewer of the same file.
        Intent share = shadowOf(r.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("file://" + jpg.getPath(), share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Intent viewer = shadowOf(r.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("file://" + jpg.getPath(), viewer.getDataString());
        assertEquals("image/jpeg", viewer.getType());
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());
    }

    /** Pairs the named printers (as new devices: Robolectric keeps an address's socket, closed after a print). */
    static void pair(String... names) {
        // Clears earlier devices. Each address ends with the name's index, so the call works for
        // up to ten names.
        ShadowBluetoothDevice.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HashSet<BluetoothDevice> set = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            BluetoothDevice d = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + i);
            shadowOf(d).setName(names[i]);
            set.add(d);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(set);
    }

    /** Asks for a reprint of the first ticket and reads what the app prints (it prints when the test idles). */
    static String reprint(reportes r) throws Exception {
        longClick(r, 0);
        // printedBy presses the button and returns what was sent to _impresora. replaceAll removes
        // the escape sequences matching the pattern so the checks see plain text.
        return AppTestSupport.printedBy(r, "btnimptiquete", reportes._impresora).replaceAll("\u001b!.", "");
    }

    @Test
    public void reprintsTheTicketOnThePrinter() throws Exception {
        line(1, 4, TODAY, "07", 1000, 0);
        line(1, 4, TODAY, "23", 1000, 0);
        line(1, 4, TODAY, "45", 250, 0);
        pair("Impresora");
        start(reportes.class); // the screen printing below is created again, as after a rotation
        reportes r = open(4);
        String text = reprint(r);
        // "1000 07x23" shows two numbers with the same amount printed on one line. The total 2,250
        // is 1000 + 1000 + 250, and Cantidad counts the 3 numbers.
        for (String s : new String[] {"Mi Empresa", "Nica 3PM", "Tiquete: 1", "Fecha sorteo: " + TODAY, "Hecho: " + TODAY + " 09:30:00 AM",
                "Cliente: Ana", "250 45\r\n", "1000 07x23\r\n", "TOTAL 2,250\r\n", "Cantidad: 3", "REIMPRESION"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        assertEquals(View.GONE, view(r, "pnlacciontiquete").getVisibility());

        // several printers: the user picks one, also when the configured printer is not among them
        pair("Caja", "Impresora");
        // With two paired printers a list dialog is shown, and item 1 picks "Impresora".
        answer(d -> ((AlertDialog) d).getListView().performItemClick(null, 1, 1));
        assertTrue(reprint(r).contains("Tiquete: 1"));
        // Changes the printer name in parametros 'IMP' to one that matches no device. The screen
        // is opened again before the reprint, so the dialog must still let the user pick.
        exec("UPDATE parametros SET valor3 = 'Otra' WHERE id = 'IMP'");
        pair("Caja", "Impresora");
        r = open(4);
        answer(d -> ((AlertDialog) d).getListView().performItemClick(null, 1, 1));
        assertTrue(reprint(r).contains("Tiquete: 1"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aTicketImageThatWrapsKeepsItsLastLinesBelowTheFirstColumn() throws Exception {
        // Writes 24 numbers, "00" to "23", with amounts 100 to 123, so that all amounts differ.
        for (int n = 0; n < 24; n++) {
            line(1, 4, TODAY, String.format("%02d", n), 100 + n, 0);
        }
        reportes r = open(4);
        longClick(r, 0);
        click(r, "btnimgtiquete");
        Bitmap b = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                "NucleoTCR/sorteos/reportes/tiquete" + TODAY.replace("/", "") + "_4.jpg").getPath());
        // the first column ends with its 31st line at y 2140; the last line comes two rows below it
        int dark = 0;
        // Scans a band of rows across the full width of the image and counts pixels whose red
        // channel is below 100. More than 20 such pixels means text was drawn there.
        for (int y = 2250; y < 2290; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                dark += Color.red(b.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        assertTrue(dark > 20);
    }
}
