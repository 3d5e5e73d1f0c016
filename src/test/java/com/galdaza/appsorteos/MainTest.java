/*
 * Checks the Inicio screen under Robolectric. A first start seeds the database under the NucleoTCR
 * folder on external storage and fills the version text and image. An older database is upgraded
 * in place. The start button sends a device without a valid licence to Parametros with a toast.
 * Each test starts main through AppTestSupport, then reads results back as rows of '|'-joined
 * column values and from main's static fields.
 */
package com.galdaza.appsorteos;

import static com.galdaza.appsorteos.AppTestSupport.click;
import static com.galdaza.appsorteos.AppTestSupport.rows;
import static com.galdaza.appsorteos.AppTestSupport.start;
import static com.galdaza.appsorteos.AppTestSupport.startNext;
import static com.galdaza.appsorteos.AppTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** The Inicio screen: database, version text, image, the licence check and the web site. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Folder where the app keeps its database and reports; the migration test creates it with an
     * old database before main starts.
     */
    private final File nucleo = new File(Environment.getExternalStorageDirectory(), "NucleoTCR");

    @Before
    public void reset() throws Exception {
        // Runs before every test, because later asserts read main's static fields such as
        // _vgcodmoneda and need them in their starting state.
        AppTestSupport.resetModules();
    }

    @Test
    public void startCreatesTheDatabaseAndShowsInicio() throws Exception {
        main m = start(main.class);
        // A fresh start seeds 14 draws; draw 1 is checked field by field as a sample.
        assertEquals(14, rows("SELECT id FROM sorteoEnc").size());
        assertEquals("Tica Dia|1|12:55", rows("SELECT nombre, tipo, horaFin FROM sorteoEnc WHERE id = 1").get(0));
        // EMP valor5 holds the licence code, seeded as SINLICENCIA, which the licence test below
        // relies on.
        assertEquals("Mi Empresa|Contado|SINLICENCIA",
                rows("SELECT valor1, valor4, valor5 FROM parametros WHERE id = 'EMP'").get(0));
        assertEquals("CRC|COLON|colones|₡", rows("SELECT valor1, valor2, valor3, valor4 FROM parametros WHERE id = 'MND'").get(0));
        assertEquals(4, rows("SELECT idMoneda FROM monedas").size());
        // comodin's first row is the placeholder entry with value 0.
        assertEquals("0|Seleccione...", rows("SELECT valor, descripcion FROM comodin").get(0));
        assertTrue(new File(nucleo, "sorteos/reportes").isDirectory());
        assertEquals("CRC", main._vgcodmoneda);
        // The device id is _vmacadd followed directly by the Android id, with no separator.
        assertEquals(main._vmacadd + AppTestSupport.ANDROID_ID, main._vdevideid);
        assertEquals("Versión 1.0.17 - 2021", ((EditText) view(m, "edtversion")).getText().toString());
        assertNotNull(((ImageView) view(m, "ivinicio")).getBackground());
        // Looked up only to reach both buttons by tag; the other tests click them.
        view(m, "btninicio");
        view(m, "btnwebsite");
    }

    @Test
    public void anOlderDatabaseIsMigrated() throws Exception {
        // The old database is written before main starts, so start must upgrade it rather than
        // create it.
        nucleo.mkdirs();
        try (SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(new File(nucleo, "sorteos.db"), null)) {
            // Here facturaEnc lacks fecha_emitido, registro_envio lacks fechaCtrl and parametros
            // has only an MND row; start must handle each of these.
            d.execSQL("CREATE TABLE facturaEnc (id INTEGER PRIMARY KEY AUTOINCREMENT, fecha DATETIME, idSorteo INTEGER NOT NULL, nombreCliente CHAR (50), estado INTEGER DEFAULT (0))");
            d.execSQL("CREATE TABLE registro_envio (idSorteo INTEGER NOT NULL, fecha DATETIME, PRIMARY KEY (idSorteo, fecha))");
            d.execSQL("INSERT INTO registro_envio VALUES (4, '07/03/2025 10:15:00 AM')");
            d.execSQL("CREATE TABLE parametros (id CHAR (80), valor1 CHAR (80), valor2 CHAR (80), valor3 CHAR (150), valor4 CHAR (150), valor5 CHAR (150))");
            d.execSQL("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('MND', 'USD', 'DOLAR', 'dolares', '$')");
        }
        start(main.class);
        assertTrue(rows("PRAGMA table_info(facturaEnc)").stream().anyMatch(r -> r.contains("fecha_emitido")));
        // fechaCtrl is filled from the stored timestamp with its time part dropped.
        assertEquals("4|07/03/2025", rows("SELECT idSorteo, fechaCtrl FROM registro_envio").get(0));
        // The existing MND row wins over the CRC seed, so the currency globals come from it.
        assertEquals("USD", main._vgcodmoneda);
        assertEquals("$", main._vgsimbolomoneda);
        // A CDV row is added with an empty seller code.
        assertEquals("", rows("SELECT valor1 FROM parametros WHERE id = 'CDV'").get(0));
    }

    @Test
    public void withoutALicenceFileInicioOpensParametros() throws Exception {
        main m = start(main.class);
        click(m, "btninicio");
        // With no licence file the message also mentions WiFi; a file whose code does not match
        // gives only 'Sin licencia', as the next test shows.
        assertEquals("Sin licencia o WiFi apagado", ShadowToast.getTextOfLatestToast());
        assertTrue(startNext(m) instanceof parametros);
    }

    @Test
    public void aLicenceThatIsNotThisDevicesIsRefused() throws Exception {
        main m = start(main.class);
        // The licence file is named after the device id, so it can only be created after start has
        // set _vdevideid.
        File lic = new File(nucleo, "sorteos/t_" + main._vdevideid + ".encrypted");
        lic.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(lic)) {
            w.write("licencia\n");
        }
        // the seed code 'SINLICENCIA' does not decrypt to the device id
        click(m, "btninicio");
        assertEquals("Sin licencia", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(m.getApplication()).getNextStartedActivity();
        assertEquals(parametros.class.getName(), next.getComponent().getClassName());

        // a code made for another device is refused too
        String other = android.util.Base64.encodeToString(f._encrypt(null, "otro-dispositivo"), android.util.Base64.NO_WRAP);
        // EMP valor5 is the stored code; replacing the seed with one built from another string
        // must still fail the check.
        AppTestSupport.exec("UPDATE parametros SET valor5 = ? WHERE id = 'EMP'", other);
        click(m, "btninicio");
        assertEquals("Sin licencia", ShadowToast.getTextOfLatestToast());
        next = shadowOf(m.getApplication()).getNextStartedActivity();
        assertEquals(parametros.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theWebSiteButtonOpensTheBrowser() throws Exception {
        main m = start(main.class);
        click(m, "btnwebsite");
        // The site opens outside the app through an ACTION_VIEW intent on its address.
        Intent next = shadowOf(m.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.desarrollador.example", next.getDataString());
    }
}
