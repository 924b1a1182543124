/*
 * Carries an int type plus a refresh value that stays -1 unless the two-argument constructor sets
 * it.
 */
package com.dorvefen.reader.event;

public class BlutthStatusEvent {

    public BlutthStatusEvent(int type){
        this.type = type;
    }

    public BlutthStatusEvent(int type, int refresh) {
        this.type = type;
        this.refresh = refresh;
    }

    public int type;

    public int refresh = -1;





}
