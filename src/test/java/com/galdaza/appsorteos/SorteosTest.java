/*
 * Tests of the sorteos screen: a grid of cells built in code, each cell tagged with a
 * sorteos._rowcol, and a form for one draw with save, delete, clear and restrict buttons. The
 * helpers find cells by row and column or by text, and fill fields either directly or through key
 * events. RestringeTest reuses cell, open, restringir, tap, text and type, so changing them
 * affects both classes. Tests start main before the screen and queue dialog answers before the
 * click that opens the dialog.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sorteos: the draws (sorteoEnc), listed in a grid of cells the code builds; Restringe is opened from here. */
@RunWith(RobolectricTestRunner.class)
public class SorteosTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
    }

    /** The grid cell at row/col (its tag is a sorteos._rowcol), or null. */
    static TextView cell(Activity a, String scrollView, int row, int col) {
        // Reads each child's tag as a sorteos._rowcol, so the cast fails if any child carries
        // another kind of tag. It returns null when no cell matches.
        ViewGroup panel = (ViewGroup) ((ViewGroup) view(a, scrollView)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            sorteos._rowcol rc = (sorteos._rowcol) panel.getChildAt(i).getTag();
            if (rc.Row == row && rc.Col == col) {
                return (TextView) panel.getChildAt(i);
            }
        }
        return null;
    }

    /** The grid cell showing the text, or null. */
    static TextView cell(Activity a, String scrollView, String text) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) view(a, scrollView)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (((TextView) panel.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) panel.getChildAt(i);
            }
        }
        return null;
    }

    static void tap(View cell) {
        // performClick returns false when the cell has no click listener, and the test then fails.
        assertTrue(cell.performClick());
        idle(10);
    }

    static void type(Activity a, String tag, String text) {
        ((TextView) view(a, tag)).setText(text);
    }

    /** Types on the keyboard, so the field's input type filters the keys. */
    static void keys(Activity a, String tag, String text) {
        View v = view(a, tag);
        // Builds the key events for each character from the virtual keyboard map and dispatches
        // them to the field. Unlike type, this lets the field's input type drop keys it does not
        // accept.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            v.dispatchKeyEvent(e);
        }
    }

    static String text(Activity a, String tag) {
        return ((TextView) view(a, tag)).getText().toString();
    }

    static boolean shown(Activity a, String tag) {
        return view(a, tag).getVisibility() == View.VISIBLE;
    }

    static sorteos open() throws Exception {
        start(main.class);
        return start(sorteos.class);
    }

    /** Opens Restringe as a user does: the draw's row, then "Restringir". */
    static restringe restringir(sorteos s, String draw) throws Exception {
        // Tapping the draw's name cell loads it, btnrestringes starts restringe, and startNext
        // returns the started activity.
        tap(cell(s, "scrollviewso", draw));
        click(s, "btnrestringes");
        return (restringe) startNext(s);
    }

    @Test
    public void guardarAddsANewDrawWithTheNextIdAndTheTimePicked() throws Exception {
        sorteos s = open();
        type(s, "edtnombres", "Prueba 1");
        type(s, "edtretornos", "80");
        // The answer is queued before btnhoras opens the time picker, and 18:30 is chosen.
        answer(d -> {
            ((TimePickerDialog) d).updateTime(18, 30);
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        click(s, "btnhoras");
        assertEquals("18:30", text(s, "edthoras"));
        click(s, "btnactualizas");
        // The new draw gets id 15, one past the 14 draws present after main starts, and it appears
        // in grid row 14 because rows count from zero.
        assertEquals("Incluyendo sorteo no. 15", ShadowToast.getTextOfLatestToast());
        // Fields left empty are saved as an empty observaciones and zeros for vecesRPaga,
        // comisionVentas, estado and tipo.
        assertEquals("15|Prueba 1||80|0|18:30|0|0|0",
                rows("SELECT id, nombre, observaciones, vecesPaga, vecesRPaga, horaFin, comisionVentas, estado, tipo FROM sorteoEnc WHERE nombre = 'Prueba 1'").get(0));
        assertEquals("15", cell(s, "scrollviewso", 14, 0).getText().toString());
        assertEquals("Prueba 1", cell(s, "scrollviewso", 14, 1).getText().toString());
        assertEquals("80", cell(s, "scrollviewso", 14, 2).getText().toString());
        // After saving, the name and time fields are empty.
        assertEquals("", text(s, "edtnombres") + text(s, "edthoras"));
    }

    @Test
    public void observacionesTakeTextAndTheCommissionOnlyNumbers() throws Exception {
        sorteos s = open();
        type(s, "edtnombres", "Prueba 1");
        type(s, "edtretornos", "80");
        keys(s, "edtobservs", "noche");
        // "x5" typed into the commission field keeps only "5", while the observations field takes
        // "noche" as typed.
        keys(s, "edtpcom", "x5");
        click(s, "btnactualizas");
        assertEquals("noche|5", rows("SELECT observaciones, comisionVentas FROM sorteoEnc WHERE nombre = 'Prueba 1'").get(0));
    }

    @Test
    public void aRowLoadsItsDrawAndGuardarUpdatesIt() throws Exception {
        sorteos s = open();
        // Tapping a row loads the draw. Tica Dia has the reventados switch on, so its
        // second-return field is shown.
        tap(cell(s, "scrollviewso", "Tica Dia"));
        assertEquals("1|Tica Dia|85|12:55", text(s, "edtids") + "|" + text(s, "edtnombres") + "|" + text(s, "edtretornos") + "|" + text(s, "edthoras"));
        assertTrue(((CompoundButton) view(s, "swtesreventados")).isChecked() && shown(s, "edtretornor"));
        // A long click also loads a draw; Nica 3PM turns the switch off and hides the field.
        assertTrue(cell(s, "scrollviewso", "Nica 3PM").performLongClick());
        idle(10);
        assertEquals("4", text(s, "edtids"));
        assertFalse(((CompoundButton) view(s, "swtesreventados")).isChecked() || shown(s, "edtretornor"));
        type(s, "edtretornos", "90");
        ((Spinner) view(s, "spnestados")).setSelection(1);
        click(s, "btnactualizas");
        assertEquals("Actualizando sorteo no. 4", ShadowToast.getTextOfLatestToast());
        assertEquals("Nica 3PM|90|1|14:55|0", rows("SELECT nombre, vecesPaga, estado, horaFin, tipo FROM sorteoEnc WHERE id = 4").get(0));
        assertEquals("90", cell(s, "scrollviewso", 3, 2).getText().toString());
        // Updating does not add a draw, so the count stays at 14.
        assertEquals("14", rows("SELECT count(*) FROM sorteoEnc").get(0));
    }

    @Test
    public void theSwitchShowsTheSecondReturnWhichGuardarThenRequiresAndLimpiarClears() throws Exception {
        sorteos s = open();
        type(s, "edtnombres", "Prueba 1");
        type(s, "edtretornos", "80");
        // Turning the switch on shows the second return. Saving with it empty shows a dialog,
        // answered "Si", and inserts nothing.
        view(s, "swtesreventados").performClick();
        idle(10);
        assertTrue(shown(s, "lblretrev") && shown(s, "edtretornor"));
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(s, "btnactualizas");
        assertTrue(rows("SELECT id FROM sorteoEnc WHERE nombre = 'Prueba 1'").isEmpty());
        click(s, "btnlimpias");
        // btnlimpias empties the fields, turns the switch off and hides the second return.
        assertEquals("", text(s, "edtnombres") + text(s, "edtretornos"));
        assertFalse(((CompoundButton) view(s, "swtesreventados")).isChecked() || shown(s, "lblretrev") || shown(s, "edtretornor"));
    }

    @Test
    public void borrarDeletesTheDrawAndItsLimitsOnlyAfterSi() throws Exception {
        sorteos s = open();
        // Adds a limit row for draw 14 so the test can check that deleting the draw also removes
        // its limits.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (14, '07', 500, 1)");
        tap(cell(s, "scrollviewso", "Nica 11AM"));
        answerButton(DialogInterface.BUTTON_NEGATIVE);
        click(s, "btnborras");
        // With "No", the form keeps draw 14 and both rows stay.
        assertEquals("14", text(s, "edtids"));
        assertEquals("1|1", rows("SELECT (SELECT count(*) FROM sorteoEnc WHERE id = 14), (SELECT count(*) FROM sorteoDet WHERE id = 14)").get(0));
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(s, "btnborras");
        assertEquals("Borrando sorteo no. 14", ShadowToast.getTextOfLatestToast());
        assertEquals("0|0", rows("SELECT (SELECT count(*) FROM sorteoEnc WHERE id = 14), (SELECT count(*) FROM sorteoDet WHERE id = 14)").get(0));
        assertNull(cell(s, "scrollviewso", "Nica 11AM"));
        // After deleting, the draw's cell is gone and the id field is empty.
        assertEquals("", text(s, "edtids"));
    }

    @Test
    public void borrarRefusesADrawWithHistoryAndAnEmptyForm() throws Exception {
        sorteos s = open();
        // With no draw loaded, btnborras only shows a toast.
        click(s, "btnborras");
        assertEquals("Seleccione el sorteo a borrar", ShadowToast.getTextOfLatestToast());
        // A history row for draw 4 is enough to stop it from being deleted.
        exec("INSERT INTO sorteoHist (idSorteo, fecha, nombreSorteo) VALUES (4, '01/03/2024', 'Nica 3PM')");
        tap(cell(s, "scrollviewso", "Nica 3PM"));
        click(s, "btnborras");
        assertEquals("El sorteo Nica 3PM no se puede borrar", ShadowToast.getTextOfLatestToast());
        assertEquals("1", rows("SELECT count(*) FROM sorteoEnc WHERE id = 4").get(0));
    }

    @Test
    public void restringirOpensRestringeForTheLoadedDraw() throws Exception {
        sorteos s = open();
        // With no draw loaded, btnrestringes shows a toast and starts no activity.
        click(s, "btnrestringes");
        assertEquals("Seleccione el sorteo a restringir", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s.getApplication()).getNextStartedActivity());
        tap(cell(s, "scrollviewso", "Nica 6pm"));
        click(s, "btnrestringes");
        restringe r = (restringe) startNext(s);
        // _numsorteo holds the loaded draw's id, and restringe shows the draw's name in its
        // toolbar subtitle.
        assertEquals(5, sorteos._numsorteo);
        assertEquals("Restricciones sorteo Nica 6pm",
                ((androidx.appcompat.widget.Toolbar) view(r, "actoolbardark7")).getSubtitle().toString());
    }
}
