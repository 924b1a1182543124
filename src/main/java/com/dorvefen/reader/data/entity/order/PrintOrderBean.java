package com.dorvefen.reader.data.entity.order;

/**
 * A printer: its name, its address (Bluetooth MAC) and type 1 = bonded, -1 = discovered.
 */
public class PrintOrderBean {

    private String printName;
    private String printAddress;
    private int type;

    public PrintOrderBean(String printName, String printAddress, int type) {
        this.printName = printName;
        this.printAddress = printAddress;
        this.type = type;
    }

    public String getPrintName() {
        return printName;
    }

    public String getPrintAddress() {
        return printAddress;
    }

    public int getType() {
        return type;
    }
}
