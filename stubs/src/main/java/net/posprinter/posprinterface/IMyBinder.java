// Stand-in for the Xprinter POS SDK (net.posprinter.posprinterface.IMyBinder), written for this project.
// Every call reports through its UiExecute on the main thread.
package net.posprinter.posprinterface;

public interface IMyBinder {
    void connectBtPort(String address, UiExecute execute);

    void connectNetPort(String ip, int port, UiExecute execute);

    void write(byte[] data, UiExecute execute);

    void writeDataByYouself(UiExecute execute, ProcessData processData);

    void acceptdatafromprinter(UiExecute execute);

    void disconnectCurrentPort(UiExecute execute);
}
