// Stand-in for the Xprinter POS SDK (net.posprinter.utils.DataForSendToPrinterPos58), written for this project.
// Standard ESC/POS command bytes; the commands both paper widths share are DataForSendToPrinterPos80's.
package net.posprinter.utils;

public class DataForSendToPrinterPos58 extends DataForSendToPrinterPos80 {
    /** GS ! n: high nibble width factor - 1, low nibble height factor - 1. */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{0x1D, 0x21, (byte) n};
    }
}
