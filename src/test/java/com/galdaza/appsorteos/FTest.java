/*
 * Calls the string, date and licence helpers of f directly, each with a null first argument and no
 * activity started. The cases pin examples of padding widths, search and cut positions, date
 * reformatting and an encrypt and decrypt round trip.
 */
package com.galdaza.appsorteos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the helper module f that tickets, reports, the QR and the licence rest on. */
@RunWith(RobolectricTestRunner.class)
public class FTest {

    @Test
    public void padding() throws Exception {
        // 'I' pads with zeros on the left up to width 2; an empty value becomes all zeros, and a
        // longer value comes back uncut.
        assertEquals("05", f._rellenocero(null, "5", 2, 'I'));
        assertEquals("0000", f._rellenocero(null, "", 4, 'I'));
        assertEquals("500", f._rellenocero(null, "500", 2, 'I'));
        // Space padding never cuts a value longer than the width.
        assertEquals("  1,500", f._rellenoizq(null, "1,500", 7));
        assertEquals("Mi Empresa", f._rellenoizq(null, "Mi Empresa", 5));
        // _relleno pads on the right instead.
        assertEquals("ab   ", f._relleno(null, "ab", 5));
        assertEquals(0, f._len(null, null));
    }

    @Test
    public void searchingAndCutting() throws Exception {
        // _instr returns the position as a string, and -1 when the text is absent.
        assertTrue(Double.parseDouble(f._instr(null, "ventas@empresa.com", "@")) >= 0);
        assertEquals("-1", f._instr(null, "http://www.loteria.example", "@"));
        // The start is 1-based: position 4 of 07/03/2025 is the 0 of the month.
        assertEquals("03", f._mid(null, "07/03/2025", 4, 2));
        assertEquals("2025", f._right(null, "07/03/2025", 4));
        assertEquals("07", f._left(null, "07/03/2025", 2));
        // The separator is a regular expression, so the dot is escaped.
        assertArrayEquals(new String[] {"Ced 3-1", "Gracias"}, f._split(null, "Ced 3-1.Gracias", "\\."));
        assertEquals("07032025", f._replace(null, "07/03/2025", "/", ""));
        assertEquals("", f._validanulo(null, null));
        assertTrue(f._esemail(null, "ventas@empresa.com"));
        assertFalse(f._esemail(null, "ventas@"));
    }

    @Test
    public void dates() throws Exception {
        assertEquals("2025-03-07", f._formatearfecha(null, "07/03/2025", "dd/mm/yyyy", "yyyy-mm-dd"));
        // A value that is not a date comes back unchanged.
        assertEquals("no es fecha", f._formatearfecha(null, "no es fecha", "dd/mm/yyyy", "yyyy-mm-dd"));
    }

    @Test
    public void licenceCodes() throws Exception {
        // The round trip runs with main._password set to a known value.
        main._password = "This is a secret";
        String id = "a1b2c3d4e5f6android-id";
        assertEquals(id, f._decrypt(null, f._encrypt(null, id)));
        // Bytes that are not a valid code decrypt to an empty string rather than throwing.
        assertEquals("", f._decrypt(null, "no es un codigo".getBytes("UTF-8")));
        assertEquals("", f._decrypt(null, android.util.Base64.decode("SINLICENCIA", 0)));
    }
}
