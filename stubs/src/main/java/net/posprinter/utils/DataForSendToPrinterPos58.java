// Stand-in for the Xprinter POS SDK (net.posprinter.utils.DataForSendToPrinterPos58), written for this project.
// Standard ESC/POS command bytes.
package net.posprinter.utils;

public class DataForSendToPrinterPos58 {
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

    /** GS ! n: high nibble width factor - 1, low nibble height factor - 1. */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{0x1D, 0x21, (byte) n};
    }
}
