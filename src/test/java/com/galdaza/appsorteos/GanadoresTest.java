/*
 * Checks the winners screen on tickets inserted the way Ventas saves them. Each case starts after
 * resetModules, a start of main and a reventado multiplier of 200 on draw 1. sale writes header,
 * line and history rows, openTicaDia opens the screen on draw 1, search types a number and presses
 * search, and items and text read the screen back. The cases check what the screen shows, what it
 * stores in sorteoHist and, last, what it prints. ComisionesTest reuses HOY, sale, items, text and
 * pickDate.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answer;
import static com.galdaza.appsorteos.AppTestSupport.answerButton;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.exec;
import static com.galdaza.appsorteos.AppTestSupport.idle;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Ganadores: the winners of a draw and date, on tickets written as Ventas writes them. */
@RunWith(RobolectricTestRunner.class)
public class GanadoresTest {
    /**
     * Uses the dd/MM/yyyy form the app stores and shows.
     */
    static final String HOY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        start(main.class);
        // the reventado multiplier of "Tica Dia", as a user sets it in Sorteos before selling
        exec("UPDATE sorteoEnc SET vecesRPaga = 200 WHERE id = 1");
    }

    /** A one-line ticket as Ventas saves it: facturaEnc, facturaDet and the draw's sorteoHist row. */
    static void sale(String fecha, int sorteo, String cliente, String numero, double monto, double montoR) {
        // The header id is left to the database, and list rows begin with it, as in 1-Ana.
        exec("INSERT INTO facturaEnc (fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (?, ?, ?, ?, 0)",
                fecha, fecha + " 10:00:00 AM", sorteo, cliente);
        // max(id) picks the header just inserted, so each line belongs to the last ticket written.
        exec("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR)"
                + " SELECT max(id), ?, ?, ?, ?, 0, 0 FROM facturaEnc", sorteo, numero, monto, montoR);
        // The history row copies vecesPaga, vecesRPaga and the name from sorteoEnc, so it carries
        // the multiplier set in reset.
        exec("INSERT OR IGNORE INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo)"
                + " SELECT id, ?, vecesPaga, vecesRPaga, nombre FROM sorteoEnc WHERE id = ?", fecha, sorteo);
    }

    /** Each list row as "first line | second line". */
    static List<String> items(Activity a, String tag) {
        // Rows are built one by one with getView, and each row's first two TextViews are joined by
        // " | ".
        ListView lv = view(a, tag);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
        }
        return out;
    }

    static String text(Activity a, String tag) {
        return ((TextView) view(a, tag)).getText().toString();
    }

    /** Answers the date dialog the next click opens with the given day. */
    static void pickDate(int year, int month, int day) {
        answer(d -> {
            DatePickerDialog p = (DatePickerDialog) d;
            // DatePicker months are zero-based, so the 1-based month is lowered by one.
            p.getDatePicker().updateDate(year, month - 1, day);
            p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
    }

    private static ganadores openTicaDia() throws Exception {
        ganadores g = start(ganadores.class);
        ((Spinner) view(g, "spnsorteoga")).setSelection(1);
        // Spinner entry 1 is Tica Dia, draw 1; the idle lets the screen react to the selection
        // before use.
        idle(10);
        return g;
    }

    private static void search(ganadores g, String numero) {
        ((TextView) view(g, "edtnumganador")).setText(numero);
        // click idles after the press, so the list and sorteoHist are updated when it returns.
        click(g, "btnbuscar");
    }

    @Test
    public void theWinningNumberPaysItsTicketsAndIsStored() throws Exception {
        sale(HOY, 1, "Ana", "25", 1000, 500);
        sale(HOY, 1, "Beto", "25", 200, 0);
        sale(HOY, 1, "Caro", "25", 300, 0);
        exec("UPDATE facturaEnc SET estado = 3 WHERE nombreCliente = 'Caro'");
        sale(HOY, 1, "Dani", "14", 100, 0);
        sale(HOY, 4, "Eva", "25", 50, 0);
        ganadores g = openTicaDia();
        assertEquals(View.VISIBLE, view(g, "cksaliorev").getVisibility());
        search(g, "25");
        // Only uncancelled draw-1 tickets on 25 win: Caro's has estado 3, Dani played 14 and Eva
        // draw 4. At 85 times, 1000 and 200 pay 85,000 and 17,000, 102,000 in all. Reventado shows
        // 0 while the box is clear.
        assertEquals(List.of("1-Ana  25 ₡1,000  (₡0) | Monto pagar ₡85,000 (₡0)",
                "2-Beto  25 ₡200  (₡0) | Monto pagar ₡17,000 (₡0)"), items(g, "lvventasga"));
        assertEquals("Total pagar ₡102,000", text(g, "edttotalpagar"));
        // The search stores the winner, estado 1 and the sale payout, and the reventado payout
        // stays 0 until the box is checked.
        assertEquals("25|1|102000|0", rows("SELECT numeroGanador, estado, montoNPagado, montoRPagado FROM sorteoHist WHERE idSorteo = 1").get(0));

        // With the box checked, a new search pays Ana's 500 reventado at 200 times, which is
        // 100,000, for a total of 202,000.
        view(g, "cksaliorev").performClick();
        search(g, "25");
        assertEquals(List.of("1-Ana  25 ₡1,000  (₡500) | Monto pagar ₡85,000 (₡100,000)",
                "2-Beto  25 ₡200  (₡0) | Monto pagar ₡17,000 (₡0)"), items(g, "lvventasga"));
        assertEquals("Total pagar ₡202,000", text(g, "edttotalpagar"));
        assertEquals("Venta ₡102,000 / Rev. ₡100,000", text(g, "edttotalpagarrev"));
        // Searching again overwrites the stored amounts with the new payout.
        assertEquals("25|1|102000|100000", rows("SELECT numeroGanador, estado, montoNPagado, montoRPagado FROM sorteoHist WHERE idSorteo = 1").get(0));
    }

    @Test
    public void aNumberNobodyPlayedHasNoWinnerAndALongNumberIsRefused() throws Exception {
        sale(HOY, 1, "Ana", "25", 1000, 0);
        ganadores g = openTicaDia();
        // A three-digit number is refused with a toast, and the field is emptied.
        search(g, "123");
        assertEquals("Número no válido", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(g, "edtnumganador"));
        search(g, "99");
        assertEquals("No hay ganador para este sorteo y número", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), items(g, "lvventasga"));
        // A number nobody played is still stored as the winner, with zero payouts.
        assertEquals("99|1|0|0", rows("SELECT numeroGanador, estado, montoNPagado, montoRPagado FROM sorteoHist").get(0));
    }

    @Test
    public void choosingTheDrawAndADateShowsTheWinnerStoredForThem() throws Exception {
        sale("10/03/2025", 1, "Ana", "25", 1000, 500);
        sale(HOY, 1, "Beto", "07", 200, 100);
        // Winners are stored for two dates, so the screen must load the one for its own date.
        exec("UPDATE sorteoHist SET numeroGanador = '25', estado = 1, montoNPagado = 85000, montoRPagado = 100000 WHERE fecha = '10/03/2025'");
        exec("UPDATE sorteoHist SET numeroGanador = '07', estado = 1, montoNPagado = 17000, montoRPagado = 0 WHERE fecha = ?", HOY);
        ganadores g = openTicaDia();
        // Opening the screen shows today's stored winner without a search.
        assertEquals(List.of("2-Beto  07 ₡200  (₡0) | Monto pagar ₡17,000 (₡0)"), items(g, "lvventasga"));
        assertEquals("Venta ₡17,000 / Rev. ₡0", text(g, "edttotalpagarrev"));

        pickDate(2025, 3, 10);
        click(g, "btnfechaga");
        assertEquals("10/03/2025", text(g, "edtfechaga"));
        // For 10/03/2025, whose stored montoRPagado is 100,000, the box comes back checked and the
        // number field is filled.
        assertTrue(((CheckBox) view(g, "cksaliorev")).isChecked());
        assertEquals("25", text(g, "edtnumganador"));
        assertEquals(List.of("1-Ana  25 ₡1,000  (₡500) | Monto pagar ₡85,000 (₡100,000)"), items(g, "lvventasga"));
        assertEquals("Total pagar ₡185,000", text(g, "edttotalpagar"));
        // the totals of this date only, not added to those of the date shown before
        assertEquals("Venta ₡85,000 / Rev. ₡100,000", text(g, "edttotalpagarrev"));

        pickDate(2025, 3, 11);
        click(g, "btnfechaga");
        // 11/03/2025 has no history row, so the list, total and number are cleared.
        assertEquals(Collections.emptyList(), items(g, "lvventasga"));
        assertEquals("", text(g, "edttotalpagar") + text(g, "edtnumganador"));
    }

    @Test
    public void clearingTheWinnerEmptiesTheList() throws Exception {
        sale(HOY, 1, "Ana", "25", 1000, 0);
        exec("UPDATE sorteoHist SET numeroGanador = '25', estado = 1, montoNPagado = 85000");
        ganadores g = openTicaDia();
        assertEquals(1, items(g, "lvventasga").size());
        // The confirm dialog opens inside the click, so its answer is armed first, and
        // BUTTON_POSITIVE confirms.
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(g, "btnactivar");
        // The winner becomes empty, and estado and both payouts become 0.
        assertEquals("|0|0|0", rows("SELECT numeroGanador, estado, montoNPagado, montoRPagado FROM sorteoHist").get(0));
        assertEquals(Collections.emptyList(), items(g, "lvventasga"));
        assertEquals("", text(g, "edtnumganador") + text(g, "edttotalpagar"));
    }

    @Test
    public void theWinnersArePrintedOnTheBluetoothPrinter() throws Exception {
        sale(HOY, 1, "Ana", "25", 1000, 500);
        sale(HOY, 1, "Beto", "25", 200, 0);
        start(ganadores.class); // the screen printing below is created again, as after a rotation
        ganadores g = openTicaDia();
        view(g, "cksaliorev").performClick();
        search(g, "25");
        AppTestSupport.pairPrinter();
        // printedBy presses the print button and returns the bytes sent to the paired printer,
        // read as ISO-8859-1 text.
        String printed = AppTestSupport.printedBy(g, "btnimpga", ganadores._impresora);
        assertTrue(printed, printed.contains("Sorteo Tica Dia\r\n"));
        assertTrue(printed, printed.contains("No. ganador: 25\r\n"));
        // Ticket lines show the reventado amount in parentheses, and these lines end in \r\n.
        assertTrue(printed, printed.contains("1-Ana  25   1,000   (500)\r\nMonto a pagar 85,000  (100,000)\r\n"));
        assertTrue(printed, printed.contains("2-Beto  25   200   (0)\r\nMonto a pagar 17,000  (0)\r\n"));
        assertTrue(printed, printed.contains("TOTAL A PAGAR  202,000 colones\r\n"));
        assertTrue(printed, printed.contains("Cantidad ganadores: 2\r\n"));

        // a configured printer that is not among the paired ones: the user picks one
        exec("UPDATE parametros SET valor3 = 'Otra' WHERE id = 'IMP'");
        ReportesTest.pair("Caja", "Impresora");
        g = openTicaDia();
        // This picks the list entry at position 1, and the answer is armed before printedBy
        // presses the button.
        answer(d -> ((AlertDialog) d).getListView().performItemClick(null, 1, 1));
        // Printing goes ahead on the picked device.
        assertTrue(AppTestSupport.printedBy(g, "btnimpga", ganadores._impresora).contains("No. ganador: 25\r\n"));
    }
}
