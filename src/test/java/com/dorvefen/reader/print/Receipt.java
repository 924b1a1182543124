/*
 * Turns the ESC/POS bytes the print service records back into printed text lines, so tests can
 * compare receipts as strings; row builds expected two-ended lines using the same GBK byte
 * measure.
 */
package com.dorvefen.reader.print;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** Reads ESC/POS bytes back as a 58 mm printer lays them out: 32 columns, double width under GS ! 0x1n. */
public final class Receipt {
    static final Charset GBK = Charset.forName("GBK");

    public static List<String> lines(byte[] b) {
        List<String> out = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int width = 1, cols = 0;
        for (int i = 0; i < b.length; i++) {
            int c = b[i] & 0xff;
            if (c == 0x1B) {
                // ESC @ is two bytes long; every other ESC command is taken as three.
                i += b[i + 1] == 0x40 ? 1 : 2;
            } else if (c == 0x1D) {
                if (b[i + 1] == 0x21) width = ((b[i + 2] >> 4) & 0x0f) + 1;
                i += 2;
            } else if (c == 0x0A) {
                out.add(new String(line.toByteArray(), GBK));
                line.reset();
                cols = 0;
            } else {
                // Bytes 0x81 and above start a two-byte GBK character.
                int n = c >= 0x81 ? 2 : 1;
                // At width 2 a Chinese character takes 4 columns, so the ninth one wraps.
                if (cols + n * width > 32) {
                    out.add(new String(line.toByteArray(), GBK));
                    line.reset();
                    cols = 0;
                }
                line.write(b, i, n);
                cols += n * width;
                i += n - 1;
            }
        }
        // Bytes after the last line feed are not returned.
        return out;
    }

    /** Label and amount pushed to the two ends of a 32-byte line. */
    public static String row(String left, String right) {
        StringBuilder s = new StringBuilder(left);
        while ((s + right).getBytes(GBK).length < 32) s.append(' ');
        return s + right;
    }
}
