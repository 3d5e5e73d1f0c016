/*
 * Drives the Ventas sales screen under Robolectric through its widgets, found by tag, and checks
 * the toasts, the ticket list, the total and the rows the screen writes to the database. Each test
 * starts from fresh modules and the launcher activity, with draws kept open and printing off.
 * Helpers open Ventas on a draw, type and add one line, read the list back, and insert tickets
 * already sold so that limits and cuts have earlier sales to count. Tests set up draws, limits and
 * cuts with exec before acting, then compare rows returned by rows as columns joined with "|".
 */
package com.galdaza.appsorteos;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Ventas: building a ticket, its refusals, saving it (with the cut), copying, printing, the menu. */
@RunWith(RobolectricTestRunner.class)
public class VentasTest {
    /**
     * Computed once when the class loads, in the dd/MM/yyyy form the asserts expect in fecha
     * columns, so seeded tickets count as sold today.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void reset() throws Exception {
        // Modules are reset before main starts, so each test begins from a new app state.
        AppTestSupport.resetModules();
        // The UPDATE statements below come after main has started, so they change the rows the app
        // holds at that point.
        start(main.class);
        // the draws close at fixed times of day: keep them open
        exec("UPDATE sorteoEnc SET horaFin = '23:59'");
        // no printer unless a test pairs one (the seed prints)
        exec("UPDATE parametros SET valor1 = 'N' WHERE id = 'IMP'");
    }

    /** Starts Ventas and chooses a draw (spinner entry = draw id) as a user does. */
    static ventas open(int draw) throws Exception {
        ventas v = start(ventas.class);
        Spinner s = view(v, "spnsorteove");
        // The spinner position is the draw id. Position 0 chooses no draw, which is why adding a
        // line after open(0) gives "Seleccione un sorteo".
        s.setSelection(draw);
        // Lets the selection event run before the caller adds lines.
        idle(100);
        return v;
    }

    /**
     * Pass an empty montoR for a line with no reventado. The result is read afterwards from
     * toast() or lines().
     */
    static void add(Activity a, String numero, String monto, String montoR) {
        ((EditText) view(a, "edtnumero")).setText(numero);
        ((EditText) view(a, "edtmonto")).setText(monto);
        ((EditText) view(a, "edtmontor")).setText(montoR);
        click(a, "btnagregar");
    }

    static String text(Activity a, String tag) {
        return ((TextView) view(a, tag)).getText().toString();
    }

    static List<String> lines(Activity a) {
        ListView lv = view(a, "lvnumeros");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row view is built from the adapter with getView(i, null, lv), so rows are read
            // even when the list has not laid them out.
            out.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        }
        return out;
    }

    /** A ticket already sold today (or voided, estado 3) with one line. */
    static void sold(int id, int draw, String numero, double monto, double recorte, int estado) {
        // The header and its single detail share the same id.
        exec("INSERT INTO facturaEnc (id, fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (?, ?, ?, ?, 'Ana', ?)",
                id, TODAY, TODAY + " 08:00:00 AM", draw, estado);
        // montoR and recorteMontoR are fixed at 0, so only monto and its cut recorte add to the
        // sums for limits and cuts.
        exec("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR) VALUES (?, ?, ?, ?, 0, ?, 0)",
                id, draw, numero, monto, recorte);
    }

    static String toast() {
        // Only the latest toast is returned. A step that shows none leaves the earlier text in
        // place.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sellsATicketOnTicaDia() throws Exception {
        // Draw 1 is Tica Dia, as the sorteoHist assert below shows, and it shows the reventado
        // field.
        ventas v = open(1);
        assertEquals("Contado", text(v, "edtcliente"));
        assertEquals(View.VISIBLE, view(v, "edtmontor").getVisibility());
        ((EditText) view(v, "edtcliente")).setText("Juan");
        add(v, "25", "1000", "500");
        add(v, "7", "200", "");
        // A line shows the number padded to two digits (7 becomes 07), the amount with a thousands
        // separator, and the reventado with an R only when it is not empty.
        assertEquals(List.of("25  1,000  500R", "07  200"), lines(v));
        // 1000 + 500 + 200 = 1,700. The reventado amounts count in the total.
        assertEquals("Total ₡1,700.00", text(v, "edttotal"));
        click(v, "btnguardar");

        assertEquals("Tiquete 1 guardado", toast());
        assertEquals("1|" + TODAY + "|1|Juan|0", rows("SELECT id, fecha, idSorteo, nombreCliente, estado FROM facturaEnc").get(0));
        assertTrue(rows("SELECT fecha_emitido FROM facturaEnc").get(0).matches(TODAY + " \\d\\d:\\d\\d:\\d\\d [AP]M"));
        // The number is stored as text "07", and the empty reventado is stored as 0. Ordering by
        // numero as text puts 07 before 25.
        assertEquals(List.of("1|1|07|200|0|0|0", "1|1|25|1000|500|0|0"), rows(
                "SELECT id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR FROM facturaDet ORDER BY numero"));
        // The first sale of the draw and day creates this history row: it pays 85 times and 0 on
        // reventado, and has no winner yet.
        assertEquals("1|" + TODAY + "|85|0|Tica Dia|null|0", rows(
                "SELECT idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo, numeroGanador, estado FROM sorteoHist").get(0));
        // After a save the form resets: no lines, the customer back to Contado, and a zero total.
        assertEquals(List.of(), lines(v));
        assertEquals("Contado", text(v, "edtcliente"));
        assertEquals("Total ₡0.00", text(v, "edttotal"));

        // a second ticket of the draw and day adds no second history row; a limit of 1000 on 25 is full
        add(v, "07", "50", "");
        click(v, "btnguardar");
        assertEquals(1, rows("SELECT * FROM sorteoHist").size());
        // Ticket 1 already sold 1000 on 25 today, so a limit of 1000 leaves 0. Adding 1 is refused
        // and nothing is listed.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (1, '25', 1000, 0)");
        add(v, "25", "1", "");
        assertEquals("Número 25 excede su límite de 1,000, disponible 0", toast());
        assertEquals(List.of(), lines(v));
    }

    @Test
    public void refusesWhatCannotBeSold() throws Exception {
        ventas v = open(0);
        // With no draw and no lines, the empty ticket is refused on save.
        click(v, "btnguardar");
        assertEquals("Agregue al menos un número al tiquete", toast());
        add(v, "25", "100", "");
        assertEquals("Seleccione un sorteo", toast());

        Spinner s = view(v, "spnsorteove");
        s.setSelection(4);
        idle(100);
        // Draw 4 hides the reventado field.
        assertEquals(View.GONE, view(v, "edtmontor").getVisibility());
        for (String bad : new String[] {"", "x"}) {
            add(v, bad, "100", "");
            assertEquals("Número no válido (00-99)", toast());
        }
        add(v, "25", "0", "");
        assertEquals("El monto debe ser mayor a 0", toast());

        // A closing time of 00:00 has passed at any time of day. The next line restores 23:59 so
        // the later adds reach the limit checks.
        exec("UPDATE sorteoEnc SET horaFin = '00:00' WHERE id = 4");
        add(v, "25", "100", "");
        assertEquals("Sorteo cerrado, hora de cierre 00:00", toast());
        exec("UPDATE sorteoEnc SET horaFin = '23:59' WHERE id = 4");

        // Estado 1 blocks number 13 even with a limit of 0. For 25, estado 0 and 1000 set a sales
        // limit.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (4, '13', 0, 1), (4, '25', 1000, 0)");
        add(v, "13", "100", "");
        assertEquals("Número 13 bloqueado para este sorteo", toast());

        // limit 1000 on 25: 600 sold today (a voided ticket and another draw do not count) + this ticket
        sold(1, 4, "25", 600, 0, 0);
        sold(2, 4, "25", 5000, 0, 3);
        sold(3, 5, "25", 5000, 0, 0);
        // 600 sold + 300 here = 900, which leaves 100. The voided ticket 2 and ticket 3 on draw 5
        // add nothing.
        add(v, "25", "300", "");
        add(v, "25", "200", "");
        // The 200 goes past the 100 left. The 100 that follows fits and merges with the 300 into
        // one line of 400.
        assertEquals("Número 25 excede su límite de 1,000, disponible 100", toast());
        add(v, "25", "100", "");
        assertEquals(List.of("25  400"), lines(v));
        // None of these steps saved a ticket beyond the three seeded ones.
        assertEquals(List.of(), rows("SELECT * FROM facturaEnc WHERE id > 3"));
    }

    @Test
    public void linesMergeAreRemovedAndClear() throws Exception {
        ventas v = open(4);
        add(v, "25", "100", "");
        add(v, "07", "50", "");
        add(v, "25", "100", "");
        // The second 25 merges into the first line, which keeps its place ahead of 07.
        assertEquals(List.of("25  200", "07  50"), lines(v));

        ListView lv = view(v, "lvnumeros");
        // The positive answer is set before the long click on row 0 (25 at 200). The assert shows
        // that line and its 200 removed from the total.
        answerButton(DialogInterface.BUTTON_POSITIVE);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        idle(10);
        assertEquals(List.of("07  50"), lines(v));
        assertEquals("Total ₡50.00", text(v, "edttotal"));

        // another draw starts a new ticket; Limpiar empties it too
        Spinner s = view(v, "spnsorteove");
        // Choosing draw 5 starts an empty ticket.
        s.setSelection(5);
        idle(100);
        assertEquals(List.of(), lines(v));
        add(v, "07", "50", "");
        ((EditText) view(v, "edtcliente")).setText("Luis");
        click(v, "btnlimpiar");
        assertEquals(List.of(), lines(v));
        assertEquals("Contado", text(v, "edtcliente"));
    }

    @Test
    public void cutsByPercentageAndUpToAFixedAmount() throws Exception {
        // Tica Dia: 10 % of each amount, reventado included
        exec("UPDATE sorteoEnc SET usaRecorte = 1, tipoRecorte = 1, tipoMonto = 1, montoRecorte = 10 WHERE id = 1");
        ventas v = open(1);
        add(v, "25", "1000", "500");
        click(v, "btnguardar");
        assertEquals("100|50", rows("SELECT recorteMonto, recorteMontoR FROM facturaDet WHERE id = 1").get(0));

        // Nica 3PM: at most 700 kept on 25 (500 kept already); 07 has no cut of its own
        exec("UPDATE sorteoEnc SET usaRecorte = 1, tipoRecorte = 0, tipoMonto = 0 WHERE id = 4");
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (4, '25', 700)");
        // Ticket 10 sold 600 with 100 cut, so 500 is kept, leaving 200 under the cap of 700. The
        // voided ticket 11 adds nothing.
        sold(10, 4, "25", 600, 100, 0);
        sold(11, 4, "25", 900, 0, 3);
        Spinner s = view(v, "spnsorteove");
        s.setSelection(4);
        idle(100);
        add(v, "25", "400", "");
        add(v, "07", "300", "");
        click(v, "btnguardar");
        // Ticket ids continue after the highest one, 11. Of the 400 on 25, 200 is kept and 200
        // cut. Number 07 has no sorteoDetRecorte row, so none of it is cut.
        assertEquals(List.of("07|300|0", "25|400|200"), rows("SELECT numero, monto, recorteMonto FROM facturaDet WHERE id = 12 ORDER BY numero"));
        add(v, "25", "100", "");
        click(v, "btnguardar");
        // 700 is now kept on 25, so all of the new 100 is cut.
        assertEquals("100|100", rows("SELECT monto, recorteMonto FROM facturaDet WHERE id = 13").get(0));
    }

    @Test
    public void copiesATicketChosenInReportes() throws Exception {
        exec("INSERT INTO facturaEnc (id, fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (5, ?, ?, 1, 'Ana', 0)",
                TODAY, TODAY + " 08:00:00 AM");
        // Ticket 5 on draw 1 has 25 with a reventado and 07 without one.
        exec("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR) VALUES (5, 1, '25', 1000, 500), (5, 1, '07', 200, 0)");
        reportes r = start(reportes.class);
        Spinner s = view(r, "spnsorteorf");
        s.setSelection(1);
        idle(100);
        ListView lv = view(r, "lvventasrf");
        // A long click on row 0 selects ticket 5 before the copy button is pressed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        click(r, "btncopiartiquete");

        // The copy opens Ventas on the same draw, with the customer and lines of ticket 5.
        ventas v = (ventas) startNext(r);
        assertEquals(1, ((Spinner) view(v, "spnsorteove")).getSelectedItemPosition());
        assertEquals("Ana", text(v, "edtcliente"));
        assertEquals(List.of("07  200", "25  1,000  500R"), lines(v));
        // After the copy, the id handed over by Reportes is back at 0.
        assertEquals(0, reportes._pasaidfac);
        click(v, "btnguardar");
        // Saving the copy gives a new ticket 6 and leaves ticket 5 as it was.
        assertEquals(List.of("6|07|200|0", "6|25|1000|500"), rows("SELECT id, numero, monto, montoR FROM facturaDet WHERE id = 6 ORDER BY numero"));
    }

    @Test
    public void printsTheSoldTicket() throws Exception {
        // Printing is switched on again, after reset turned it off, and a printer is paired.
        exec("UPDATE parametros SET valor1 = 'S' WHERE id = 'IMP'");
        AppTestSupport.pairPrinter();
        start(ventas.class); // the screen printing below is created again, as after a rotation
        ventas v = open(1);
        ((EditText) view(v, "edtcliente")).setText("Juan");
        add(v, "25", "1000", "500");
        add(v, "07", "200", "");
        // Captures the text sent to ventas._impresora when Guardar is clicked.
        String printed = AppTestSupport.printedBy(v, "btnguardar", ventas._impresora);
        // Each detail prints as amount, reventado with R (0R when there is none) and number.
        // Cantidad counts the 2 lines.
        for (String part : new String[] {"Tica Dia", "Veces paga: 85 y 0 a rev.", "Tiquete: 1", "Fecha sorteo: " + TODAY,
                "Cliente: Juan", "Moneda venta: CRC - COLON", "200 0R 07", "1000 500R 25", "TOTAL 1,700", "Cantidad: 2"}) {
            assertTrue(part + " in " + printed, printed.contains(part));
        }
        // A new sale prints without the reprint mark.
        assertFalse(printed.contains("REIMPRESION"));
    }

    @Test
    public void theMenuOpensTheOtherScreens() throws Exception {
        ventas v = start(ventas.class);
        // the menu of the screen's toolbar
        androidx.appcompat.view.menu.MenuBuilder menu = (androidx.appcompat.view.menu.MenuBuilder)
                ((androidx.appcompat.widget.Toolbar) view(v, "actoolbardark1")).getMenu();
        // Each entry records a menu title and the screen its item started.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen started by its own item.
            menu.performItemAction(menu.getItem(i), 0);
            idle(10);
            opened.add(menu.getItem(i).getTitle() + ">" + shadowOf(v.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
        }
        // Lists every item of the toolbar menu, in menu order.
        assertEquals(List.of("Reportes>.reportes", "Consultas>.consultas", "Ganadores>.ganadores", "Comisiones>.comisiones",
                "Sorteos>.sorteos", "Recorte sorteo>.recortesorteo", "Recorte consulta>.recorteconsulta",
                "Parametros>.parametros"), opened);
    }
}
