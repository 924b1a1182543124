package com.dorvefen.reader.event;

/**
 * Read by MainActivity: fragType 2 with type 4 means the login ended (open LoginActivity);
 * fragType 4 asks for the install-unknown-apps permission.
 */
public class MainEvent {

    public MainEvent(int type, int fragType) {
        this.type = type;
        this.fragType = fragType;
    }

    public int type;

    public int fragType;
}
