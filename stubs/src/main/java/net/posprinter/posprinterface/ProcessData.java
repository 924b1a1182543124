// Stand-in for the Xprinter POS SDK (net.posprinter.posprinterface.ProcessData), written for this project.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
