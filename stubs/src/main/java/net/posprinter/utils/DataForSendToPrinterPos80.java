// Stand-in for the Xprinter POS SDK (net.posprinter.utils.DataForSendToPrinterPos80), written for this project.
// Standard ESC/POS command bytes.
package net.posprinter.utils;

import java.nio.charset.StandardCharsets;

public class DataForSendToPrinterPos80 {
    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** LF */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] selectAlignment(int n) {
        return new byte[]{0x1B, 0x61, (byte) n};
    }

    /** GS a n: automatic status back, n = bit mask of the statuses to report. */
    public static byte[] openOrCloseAutoReturnPrintState(int n) {
        return new byte[]{0x1D, 0x61, (byte) n};
    }

    /** GS H n: barcode text 0 none, 1 above, 2 below, 3 both. */
    public static byte[] selectHRICharacterPrintPosition(int n) {
        return new byte[]{0x1D, 0x48, (byte) n};
    }

    /** GS w n */
    public static byte[] setBarcodeWidth(int n) {
        return new byte[]{0x1D, 0x77, (byte) n};
    }

    /** GS h n */
    public static byte[] setBarcodeHeight(int n) {
        return new byte[]{0x1D, 0x68, (byte) n};
    }

    /**
     * GS k m: for m 0..6 the data ends with NUL (n is not sent); for m 65..73 the byte n gives the data length.
     * The data is sent as given.
     */
    public static byte[] printBarcode(int m, int n, String content) {
        byte[] data = content.getBytes(StandardCharsets.US_ASCII);
        boolean counted = m >= 65;
        byte[] out = new byte[data.length + 4];
        out[0] = 0x1D;
        out[1] = 0x6B;
        out[2] = (byte) m;
        out[3] = counted ? (byte) n : 0;
        System.arraycopy(data, 0, out, counted ? 4 : 3, data.length);
        return out;
    }
}
