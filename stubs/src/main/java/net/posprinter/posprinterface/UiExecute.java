// Stand-in for the Xprinter POS SDK (net.posprinter.posprinterface.UiExecute), written for this project.
package net.posprinter.posprinterface;

public interface UiExecute {
    void onsucess();

    void onfailed();
}
