/*
 * Tests of the restringe screen, opened from sorteos through the SorteosTest helpers. The tests
 * compare the grid's number, limit and block cells with the sorteoDet rows of the draw. Two tests
 * replace restringe._sql1 with a wrapper that records every cursor it opens, then check that the
 * all-numbers actions close all of them. Confirmations are answered with answerButton before the
 * click that opens them.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.answerButton;
import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.exec;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.SorteosTest.cell;
import static com.galdaza.appsorteos.SorteosTest.open;
import static com.galdaza.appsorteos.SorteosTest.restringir;
import static com.galdaza.appsorteos.SorteosTest.tap;
import static com.galdaza.appsorteos.SorteosTest.text;
import static com.galdaza.appsorteos.SorteosTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.sql.SQL;

import java.util.ArrayList;
import java.util.List;

/** Restringe: limit and block per number 00-99 (sorteoDet) of the draw opened from Sorteos. */
@RunWith(RobolectricTestRunner.class)
public class RestringeTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
    }

    /** Number, limit and block as the grid shows them in row n. */
    static String shows(restringe r, int n) {
        // Joins columns 0, 1 and 2 with "|", for example "07|0|SI" for a blocked number with no
        // limit.
        return cell(r, "scrollviewre", n, 0).getText() + "|" + cell(r, "scrollviewre", n, 1).getText() + "|"
                + cell(r, "scrollviewre", n, 2).getText();
    }

    /** Rows, lowest and highest limit, blocked count of a draw's sorteoDet. */
    static String det(int id) {
        // For a draw with no rows this gives "0|null|null|null", because min, max and sum over no
        // rows are NULL.
        return rows("SELECT count(*), min(montoRestingido), max(montoRestingido), sum(estado) FROM sorteoDet WHERE id = "
                + id).get(0);
    }

    /** Gives restringe an SQL that keeps every cursor its ExecQuery opens. */
    static List<Cursor> cursors() {
        List<Cursor> opened = new ArrayList<>();
        // The anonymous subclass records each cursor before returning it.
        SQL sql = new SQL() {
            @Override
            public Cursor ExecQuery(String query) {
                opened.add(super.ExecQuery(query));
                return opened.get(opened.size() - 1);
            }
        };
        // setObject makes the wrapper use the same database object as the screen's current SQL,
        // and replacing the static field makes the screen call the wrapper.
        sql.setObject(restringe._sql1.getObject());
        restringe._sql1 = sql;
        return opened;
    }

    @Test
    public void montoATodosClosesItsCursors() throws Exception {
        restringe r = restringir(open(), "Nica 3PM");
        List<Cursor> opened = cursors();
        type(r, "edtmontore", "500");
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btnmontoall");
        // The count is exact, so adding or dropping a query in the action changes it.
        assertEquals(200, opened.size());
        assertTrue(opened.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void bloquearTodosClosesItsCursors() throws Exception {
        restringe r = restringir(open(), "Nica 3PM");
        List<Cursor> opened = cursors();
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btnbloquearall");
        assertEquals(200, opened.size());
        assertTrue(opened.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void montoATodosAfterSiSetsTheLimitOnEveryNumberKeepingBlocks() throws Exception {
        sorteos s = open();
        // Number 07 starts blocked with a limit of 0.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (4, '07', 0, 1)");
        restringe r = restringir(s, "Nica 3PM");
        assertEquals("07|0|SI", shows(r, 7));
        type(r, "edtmontore", "500");
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btnmontoall");
        // After 500 is applied to all, the 100 rows of draw 4 have the limit 500 and only 07 is
        // still blocked. Draw 5 gets no rows.
        assertEquals("100|500|500|1", det(4));
        assertEquals("07|500|SI", shows(r, 7));
        assertEquals("99|500|--", shows(r, 99));
        assertEquals("0|null|null|null", det(5));
    }

    @Test
    public void limpiarEmptiesTheAmountAndMontoATodosThenAsksForOne() throws Exception {
        restringe r = restringir(open(), "Nica 3PM");
        type(r, "edtmontore", "500");
        // btnlimpias empties the amount field. With the field empty, btnmontoall only shows a
        // toast and writes nothing.
        click(r, "btnlimpias");
        assertEquals("", text(r, "edtmontore"));
        click(r, "btnmontoall");
        assertEquals("Favor digite el monto que desea aplicar", ShadowToast.getTextOfLatestToast());
        assertEquals("0|null|null|null", det(4));
    }

    @Test
    public void aCellTogglesTheBlockOrTheLimitOfItsNumber() throws Exception {
        restringe r = restringir(open(), "Nica 3PM");
        // Tapping column 2 toggles the block and creates the number's row. Tapping column 1
        // applies the typed amount.
        tap(cell(r, "scrollviewre", 7, 2));
        assertEquals("07|0|SI", shows(r, 7));
        assertEquals("[07|0|1]", rows("SELECT numero, montoRestingido, estado FROM sorteoDet WHERE id = 4").toString());
        type(r, "edtmontore", "300");
        tap(cell(r, "scrollviewre", 7, 1));
        assertEquals("07|300|SI", shows(r, 7));
        tap(cell(r, "scrollviewre", 7, 2));
        assertEquals("[07|300|0]", rows("SELECT numero, montoRestingido, estado FROM sorteoDet WHERE id = 4").toString());
        // Tapping column 0 resets the number to "0|--". The next query then lists only number 12
        // for draw 4, so 07's row is gone.
        tap(cell(r, "scrollviewre", 7, 0));
        assertEquals("07|0|--", shows(r, 7));
        tap(cell(r, "scrollviewre", 12, 1));
        assertEquals("[12|300|0]", rows("SELECT numero, montoRestingido, estado FROM sorteoDet WHERE id = 4").toString());
    }

    @Test
    public void bloquearTodosAfterSiBlocksEveryNumberKeepingLimits() throws Exception {
        sorteos s = open();
        // 07 starts with a limit of 500 and no block. After blocking all, all 100 rows are
        // blocked, the new ones have 0 and 07 keeps 500.
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (4, '07', 500, 0)");
        restringe r = restringir(s, "Nica 3PM");
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btnbloquearall");
        assertEquals("100|0|500|100", det(4));
        assertEquals("07|500|SI", shows(r, 7));
        assertEquals("00|0|SI", shows(r, 0));
    }

    @Test
    public void inicializarDeletesTheDrawsLimitsAfterSiAndNoKeepsThem() throws Exception {
        sorteos s = open();
        exec("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES (4, '07', 500, 1), (5, '07', 200, 0)");
        restringe r = restringir(s, "Nica 3PM");
        // "No" leaves draw 4's row as it is. "Si" then deletes only draw 4's rows, and draw 5's
        // row stays.
        answerButton(DialogInterface.BUTTON_NEGATIVE);
        click(r, "btninicializas");
        assertEquals("1|500|500|1", det(4));
        assertEquals("07|500|SI", shows(r, 7));
        answerButton(DialogInterface.BUTTON_POSITIVE);
        click(r, "btninicializas");
        assertEquals("0|null|null|null", det(4));
        assertEquals("1|200|200|0", det(5));
        assertEquals("07|0|--", shows(r, 7));
    }
}
