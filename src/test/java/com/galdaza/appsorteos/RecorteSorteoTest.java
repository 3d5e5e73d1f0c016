/*
 * Robolectric tests that drive the recortesorteo screen the way a user would. Each test taps a
 * draw's cell in the grid the code builds, clicks radio buttons, types an amount and presses the
 * save or per-number button. It then checks the widgets, the module's static fields, the toasts
 * and the sorteoEnc and sorteoDetRecorte rows. Every test starts main before opening the screen,
 * and AppTestSupport.resetModules runs before each test.
 */
package com.galdaza.appsorteos;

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

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** RecorteSorteo: a draw's cut settings (sorteoEnc usaRecorte, tipoRecorte, tipoMonto, montoRecorte). */
@RunWith(RobolectricTestRunner.class)
public class RecorteSorteoTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
    }

    /** The cell labels the code adds to the scroll view's panel, in row-major order. */
    static TextView cell(Activity a, String scrollView, int index) {
        // The scroll view's only child is the panel that holds the cells, so index counts over
        // that panel's children; index 0 is the first cell added.
        return (TextView) ((ViewGroup) ((ViewGroup) view(a, scrollView)).getChildAt(0)).getChildAt(index);
    }

    /**
     * Clicks the first cell whose text equals the given text exactly. The test fails if no cell
     * matches, or if the cell has no click listener, because performClick then returns false.
     */
    static void tap(Activity a, String scrollView, String text) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) view(a, scrollView)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (((TextView) panel.getChildAt(i)).getText().toString().equals(text)) {
                assertTrue(panel.getChildAt(i).performClick());
                // idle lets the work posted by the click run before the caller checks anything.
                idle(10);
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** Clicks a radio button as a finger would (it has a change listener, not a click listener). */
    static void radio(Activity a, String tag) {
        // performClick on a radio button checks it, and checking it fires the change listener the
        // screen relies on.
        view(a, tag).performClick();
        idle(10);
    }

    /**
     * setText writes the value directly, so no keyboard or input-type filtering takes place.
     */
    static void type(Activity a, String tag, String text) {
        ((TextView) view(a, tag)).setText(text);
    }

    static String text(Activity a, String tag) {
        return ((TextView) view(a, tag)).getText().toString();
    }

    static boolean checked(Activity a, String tag) {
        return ((CompoundButton) view(a, tag)).isChecked();
    }

    static boolean shown(Activity a, String tag) {
        return view(a, tag).getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the screen and taps the draw's name cell in "scrollviewso", which loads that draw
     * into the form.
     */
    static recortesorteo open(String draw) throws Exception {
        recortesorteo r = start(recortesorteo.class);
        tap(r, "scrollviewso", draw);
        return r;
    }

    @Test
    public void aRowLoadsTheDrawAndAnAmountOf1000OrMoreSavesAgain() throws Exception {
        start(main.class);
        // Gives draw 4 a cut that is on, by draw, fixed and 1500, so the test can check that each
        // field is loaded from the row.
        exec("UPDATE sorteoEnc SET usaRecorte = 1, tipoRecorte = 1, tipoMonto = 0, montoRecorte = 1500 WHERE id = 4");
        recortesorteo r = open("Nica 3PM");
        assertEquals("4", text(r, "edtids"));
        assertEquals("Nica 3PM", recortesorteo._nomsorteo);
        assertTrue(checked(r, "rbtsirecorte") && checked(r, "rbtrecsorteo") && checked(r, "rbtfijo"));
        assertEquals("1500", text(r, "edtmontorecorte"));
        assertFalse(shown(r, "btnrecnumero"));
        // Saving without changing anything must write the same four values back and show the
        // success toast.
        click(r, "btnactualizas");
        assertEquals("1|1|0|1500", rows("SELECT usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = 4").get(0));
        assertEquals("Datos salvados correctamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRadioButtonsEnableAndHideTheControls() throws Exception {
        start(main.class);
        recortesorteo r = open("Tica Noche");
        // A draw with no cut loads with "rbtnorecorte" checked, and both the by-draw option and
        // the save button disabled.
        assertTrue(checked(r, "rbtnorecorte"));
        assertFalse(view(r, "rbtrecsorteo").isEnabled() || view(r, "btnactualizas").isEnabled());
        radio(r, "rbtsirecorte");
        assertTrue(view(r, "rbtrecsorteo").isEnabled() && view(r, "btnactualizas").isEnabled());
        radio(r, "rbtrecsorteo");
        assertTrue(view(r, "edtmontorecorte").isEnabled() && shown(r, "lbltipomonto"));
        // The per-number button stays hidden and unchecked while the by-draw option is chosen.
        assertFalse(shown(r, "btnrecnumero") || checked(r, "rbtrecnumero"));
        radio(r, "rbtporcentaje");
        // _vgtiporec holds "P" after the percentage option and "F" after the fixed option, as the
        // assertions after each radio show.
        assertEquals("P", recortesorteo._vgtiporec);
        radio(r, "rbtrecnumero");
        // Choosing per number disables the amount field, hides the amount-type label and shows
        // btnrecnumero.
        assertFalse(view(r, "edtmontorecorte").isEnabled() || shown(r, "lbltipomonto"));
        assertTrue(shown(r, "btnrecnumero"));
        radio(r, "rbtfijo");
        assertEquals("F", recortesorteo._vgtiporec);
    }

    @Test
    public void guardarSavesACutByDrawAndDropsTheNumbers() throws Exception {
        start(main.class);
        // Adds a per-number cut row for draw 2 before saving, so the test can check that a by-draw
        // save removes it.
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (2, '15', 300)");
        recortesorteo r = open("Tica Noche");
        radio(r, "rbtsirecorte");
        radio(r, "rbtrecsorteo");
        radio(r, "rbtporcentaje");
        type(r, "edtmontorecorte", "25");
        click(r, "btnactualizas");
        // "1|1|1|25" means cut on, by draw, percentage, amount 25.
        assertEquals("1|1|1|25", rows("SELECT usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = 2").get(0));
        assertTrue(rows("SELECT numero FROM sorteoDetRecorte WHERE id = 2").isEmpty());
    }

    @Test
    public void guardarRefusesAPercentageAbove100AndACutByDrawOfNothing() throws Exception {
        start(main.class);
        recortesorteo r = open("Tica Noche");
        radio(r, "rbtsirecorte");
        radio(r, "rbtrecsorteo");
        radio(r, "rbtporcentaje");
        // 150 is refused as a percentage above 100. 0 is then refused with the general message.
        // Neither attempt writes, so the row stays "0|0|0|0".
        type(r, "edtmontorecorte", "150");
        click(r, "btnactualizas");
        assertTrue(ShadowToast.showedToast("Favor corregir el porcentaje a recortar"));
        type(r, "edtmontorecorte", "0");
        click(r, "btnactualizas");
        assertTrue(ShadowToast.showedToast("Favor corregir los datos"));
        assertEquals("0|0|0|0", rows("SELECT usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = 2").get(0));
    }

    @Test
    public void aRefusedCutByDrawKeepsTheNumbers() throws Exception {
        start(main.class);
        // Draw 2 loads with the cut on and set per number, and it has one number row.
        exec("UPDATE sorteoEnc SET usaRecorte = 1, tipoRecorte = 0 WHERE id = 2");
        exec("INSERT INTO sorteoDetRecorte (id, numero, montoRecorte) VALUES (2, '15', 300)");
        recortesorteo r = open("Tica Noche");
        radio(r, "rbtrecsorteo");
        type(r, "edtmontorecorte", "0");
        click(r, "btnactualizas");
        assertEquals("Favor corregir los datos", ShadowToast.getTextOfLatestToast());
        // The refused by-draw save must leave the existing number row "15|300" in place.
        assertEquals("[15|300]", rows("SELECT numero, montoRecorte FROM sorteoDetRecorte WHERE id = 2").toString());
    }

    @Test
    public void porNumeroSavesAndOpensRecorteNumeroForTheDraw() throws Exception {
        start(main.class);
        recortesorteo r = open("Tica Dia");
        radio(r, "rbtsirecorte");
        // btnrecnumero saves cut on with tipoRecorte 0 and zero amounts, stores the draw id in
        // _numsorteo and starts recortenumero.
        click(r, "btnrecnumero");
        assertEquals("1|0|0|0", rows("SELECT usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = 1").get(0));
        assertEquals(1, recortesorteo._numsorteo);
        assertTrue(startNext(r) instanceof recortenumero);
    }
}
