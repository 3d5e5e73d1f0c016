/*
 * Checks the commission screen against tickets written straight into the app's database. Each case
 * resets the modules, starts main before any SQL runs and sets comisionVentas 10 on draw 1. It
 * then opens comisiones and reads its list and totals through the helpers from GanadoresTest.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.exec;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.GanadoresTest.HOY;
import static com.galdaza.appsorteos.GanadoresTest.items;
import static com.galdaza.appsorteos.GanadoresTest.pickDate;
import static com.galdaza.appsorteos.GanadoresTest.sale;
import static com.galdaza.appsorteos.GanadoresTest.text;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Comisiones: sales and commission per draw for a date. */
@RunWith(RobolectricTestRunner.class)
public class ComisionesTest {
    @Before
    public void reset() throws Exception {
        AppTestSupport.resetModules();
        start(main.class);
        // the commission of "Tica Dia", as a user sets it in Sorteos
        exec("UPDATE sorteoEnc SET comisionVentas = 10 WHERE id = 1");
    }

    @Test
    public void todaysDrawsShowTheirSalesAndCommission() throws Exception {
        // Ana's 1000 plus 200 reventado make the draw's 1,200 sale, and at 10 per hundred that
        // earns 120.00.
        sale(HOY, 1, "Ana", "25", 1000, 200);
        sale(HOY, 1, "Beto", "07", 300, 0);
        // With estado 3, Beto's 300 stays out of the sale. Dani's ticket is on another date, and
        // Eva's draw 4 has no commission set, so it shows 0.00.
        exec("UPDATE facturaEnc SET estado = 3 WHERE nombreCliente = 'Beto'");
        sale(HOY, 4, "Eva", "10", 400, 0);
        sale("05/03/2025", 1, "Dani", "10", 900, 0);
        comisiones c = start(comisiones.class);
        assertEquals(HOY, text(c, "edtfechacom"));
        assertEquals(List.of("Tica Dia | Venta ₡1,200.00  Comisión ₡120.00",
                "Nica 3PM | Venta ₡400.00  Comisión ₡0.00"), items(c, "lvcomisiones"));
        // Only draw 1 earns a commission, so the total equals its 120.00.
        assertEquals("Total comisión ₡120.00", text(c, "edttotalcom"));
    }

    @Test
    public void theDateDialogChoosesTheDay() throws Exception {
        sale("05/03/2025", 1, "Ana", "25", 1200, 0);
        comisiones c = start(comisiones.class);
        // Before a date is picked the screen shows today, which has no sales here.
        assertEquals(Collections.emptyList(), items(c, "lvcomisiones"));
        assertEquals("Total comisión ₡0.00", text(c, "edttotalcom"));
        // The answerer is armed before the click that opens the date dialog; pickDate takes month
        // 3 as March.
        pickDate(2025, 3, 5);
        click(c, "btnfechacom");
        assertEquals("05/03/2025", text(c, "edtfechacom"));
        assertEquals(List.of("Tica Dia | Venta ₡1,200.00  Comisión ₡120.00"), items(c, "lvcomisiones"));
        assertEquals("Total comisión ₡120.00", text(c, "edttotalcom"));
    }
}
