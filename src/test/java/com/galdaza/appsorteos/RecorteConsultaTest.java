/*
 * Checks the RecorteConsulta screen, which lists the amount cut from each number of one draw and
 * their total. Two sales are made on Nica 3PM through ConsultasTest with a cut fraction of 0.25.
 * The tests then read the list, clear numbers by long-click under each dialog answer, and check
 * the image and the printout.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answerButton;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.idle;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.AppTestSupport.view;
import static com.galdaza.appsorteos.ConsultasTest.reportes;
import static com.galdaza.appsorteos.ConsultasTest.TODAY;
import static com.galdaza.appsorteos.ConsultasTest.lines;
import static com.galdaza.appsorteos.ConsultasTest.text;
import static com.galdaza.appsorteos.ConsultasTest.twoTicketsOnNica3pm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** RecorteConsulta: the amounts cut per number of a draw, clearing them, their image and print. */
@RunWith(RobolectricTestRunner.class)
public class RecorteConsultaTest {

    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        // Starting Inicio first creates the database that the sales are written to.
        start(main.class);
    }

    /** Long-clicks a number of the list and answers the question with the given button. */
    private static void clear(recorteconsulta r, int item, int button) {
        ListView lv = view(r, "lvventascons");
        // The answer is registered before the long-click, since the question dialog appears during
        // it.
        answerButton(button);
        // The listener is called directly with no child view; position and id are both the item
        // index.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, item, item);
        idle(10);
    }

    @Test
    public void showsTheCutsAndClearsThemAsAsked() throws Exception {
        recorteconsulta r = twoTicketsOnNica3pm(recorteconsulta.class, 0.25);
        // The two cuts add up to 250 + 125 = 375, shown with two decimals.
        assertEquals(List.of("07 / Monto recortado ¢250", "23 / Monto recortado ¢125"), lines(r));
        assertEquals("375.00", text(r, "edttotalcons"));

        // The neutral answer clears nothing and says so.
        clear(r, 0, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("No se borró el recorte", ShadowToast.getTextOfLatestToast());
        assertEquals(2, lines(r).size());

        // The negative answer clears only the pressed number: 07's current cut goes to 0 and its
        // 250 moves to the backup column, while 23 is untouched.
        clear(r, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("23 / Monto recortado ¢125"), lines(r));
        assertEquals("125.00", text(r, "edttotalcons"));
        assertEquals(List.of("07|0|250", "23|125|0"), rows("SELECT numero, recorteMonto, recorteMontoBK FROM facturaDet ORDER BY numero"));

        clear(r, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), lines(r));
        assertEquals("0.00", text(r, "edttotalcons"));
        // the whole draw is backed up again, so 07's earlier backup becomes its current 0
        assertEquals(List.of("07|0|0", "23|0|125"), rows("SELECT numero, recorteMonto, recorteMontoBK FROM facturaDet ORDER BY numero"));
    }

    @Test
    public void archivoShowsTheCutsImage() throws Exception {
        recorteconsulta r = twoTicketsOnNica3pm(recorteconsulta.class, 0.25);
        click(r, "btnarchivo");
        ConsultasTest.assertViewsImage(r, new File(reportes(), "ventas" + TODAY.replace("/", "") + "_4.jpg").getPath());
    }

    @Test
    public void printsTheCuts() throws Exception {
        start(recorteconsulta.class); // the screen printing below is created again, as after a rotation
        recorteconsulta r = twoTicketsOnNica3pm(recorteconsulta.class, 0.25);
        String printed = ConsultasTest.print(r, recorteconsulta._impresora);
        assertTrue(printed, printed.contains("Reporte Recortes"));
        assertTrue(printed, printed.contains("Nica 3PM * " + TODAY));
        // Each printed line holds three numbers 34 apart with their cuts, for example 07, 41 and
        // 75.
        assertTrue(printed, printed.contains("07    250|41      0|75      0"));
        assertTrue(printed, printed.contains("23    125|57      0|91      0"));
        // The total is written with the currency's plural name, colones, matching MND's valor3.
        assertTrue(printed, printed.contains("Total rec. vta \t375 colones"));
    }
}
