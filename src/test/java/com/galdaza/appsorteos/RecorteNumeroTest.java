/*
 * Checks the RecorteNumero screen. It shows a grid with two cells per number from 00 to 99, the
 * number and its cut, backed by sorteoDetRecorte rows keyed by draw id and number. The screen is
 * reached from RecorteSorteo with cutting switched on and a fixed or percentage kind chosen. The
 * tests set one amount for every number, toggle a single number by tapping its cells, delete a
 * draw's rows and clear the amount field; the helpers are static so other tests can share them.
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
import static com.galdaza.appsorteos.RecorteSorteoTest.cell;
import static com.galdaza.appsorteos.RecorteSorteoTest.radio;
import static com.galdaza.appsorteos.RecorteSorteoTest.text;
import static com.galdaza.appsorteos.RecorteSorteoTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** RecorteNumero: the cut amount of each number 00-99 of the draw chosen in RecorteSorteo (sorteoDetRecorte). */
@RunWith(RobolectricTestRunner.class)
public class RecorteNumeroTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
    }

    /** Opens RecorteNumero as a user does: RecorteSorteo, the draw, cut by number (fixed or %), "Por número". */
    static recortenumero open(String draw, String kind) throws Exception {
        // Opens RecorteSorteo on the named draw before choosing the options.
        recortesorteo r = RecorteSorteoTest.open(draw);
        // Cutting is switched on before the kind is chosen and the per-number button is pressed.
        radio(r, "rbtsirecorte");
        radio(r, kind);
        click(r, "btnrecnumero");
        return (recortenumero) startNext(r);
    }

    static void tapNumber(recortenumero n, int number, int col) {
        // The cell index is number * 2 + col: col 0 is the number and col 1 its cut, so number
        // 15's cut is cell 31. performClick returns true only when the cell has a click listener.
        assertTrue(cell(n, "scrollviewre", number * 2 + col).performClick());
        idle(10);
    }

    static String cut(int id, String numero) {
        // Joins every cut stored for the number with commas, so an empty string means no row.
        return String.join(",", rows("SELECT montoRecorte FROM sorteoDetRecorte WHERE id = ? AND numero = ?", "" + id, numero));
    }

    @Test
    public void listsTheNumbersWithTheirCut() throws Exception {
        start(main.class);
        // Tica Dia is draw 1 in the seeded sorteoEnc.
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (1, '07', 50)");
        recortenumero n = open("Tica Dia", "rbtfijo");
        assertEquals("Recorte sorteo Tica Dia", ((Toolbar) view(n, "actoolbardark7")).getSubtitle().toString());
        // 100 numbers times two cells gives 200 children.
        assertEquals(200, ((ViewGroup) ((ViewGroup) view(n, "scrollviewre")).getChildAt(0)).getChildCount());
        // 07 sits at cells 14 and 15 and shows its stored 50; 08 has no row and shows 0; cell 198
        // is 99.
        assertEquals("07 50 08 0 99", cell(n, "scrollviewre", 14).getText() + " " + cell(n, "scrollviewre", 15).getText()
                + " " + cell(n, "scrollviewre", 16).getText() + " " + cell(n, "scrollviewre", 17).getText()
                + " " + cell(n, "scrollviewre", 198).getText());
    }

    @Test
    public void montoATodosSetsEveryNumberAfterConfirmation() throws Exception {
        start(main.class);
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (1, '07', 50)");
        recortenumero n = open("Tica Dia", "rbtfijo");
        type(n, "edtmontore", "300");
        // The confirmation must be answered before the click that raises it.
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(n, "btnmontoall");
        // 07's earlier 50 is replaced as well, leaving one distinct amount, 300, across all 100
        // numbers.
        assertEquals("[300]", rows("SELECT DISTINCT montoRecorte FROM sorteoDetRecorte WHERE id = 1").toString());
        assertEquals(100, rows("SELECT numero FROM sorteoDetRecorte WHERE id = 1").size());
        assertEquals("300", cell(n, "scrollviewre", 15).getText().toString());
    }

    @Test
    public void montoATodosRefusesAPercentageAbove100() throws Exception {
        start(main.class);
        recortenumero n = open("Tica Dia", "rbtporcentaje");
        type(n, "edtmontore", "150");
        // No answer is set up, because 150 is rejected before any confirmation.
        click(n, "btnmontoall");
        assertEquals("Favor corregir el porcentaje a recortar", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("SELECT numero FROM sorteoDetRecorte").isEmpty());
    }

    @Test
    public void aCellTogglesItsNumbersCut() throws Exception {
        start(main.class);
        recortenumero n = open("Tica Dia", "rbtfijo");
        type(n, "edtmontore", "40");
        // Tapping the number cell stores the typed 40 for number 15.
        tapNumber(n, 15, 0);
        assertEquals("40", cut(1, "15"));
        assertEquals("40", cell(n, "scrollviewre", 31).getText().toString());
        // Tapping the cut cell removes the row, and the grid shows 0.
        tapNumber(n, 15, 1);
        assertEquals("", cut(1, "15"));
        assertEquals("0", cell(n, "scrollviewre", 31).getText().toString());
    }

    @Test
    public void inicializarDeletesTheDrawsRowsAndLimpiarClearsTheField() throws Exception {
        start(main.class);
        // Draw 2 also gets a row, to show that inicializar deletes only draw 1's rows.
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (1, '07', 50), (2, '07', 60)");
        recortenumero n = open("Tica Dia", "rbtfijo");
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(n, "btninicializas");
        assertEquals("[2]", rows("SELECT id FROM sorteoDetRecorte").toString());
        assertEquals("0", cell(n, "scrollviewre", 15).getText().toString());
        type(n, "edtmontore", "40");
        // Limpiar only empties the amount field.
        click(n, "btnlimpias");
        assertEquals("", text(n, "edtmontore"));
    }
}
