package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Serializable audio clip entry with a voice string and a length. player is the only field with a
 * setter, so it is the only state callers change.
 */
public class AudioBaseBean implements Serializable {
    private String voice;
    private int len;
    private boolean player;

    public String getVoice() {
        return voice;
    }

    public int getLen() {
        return len;
    }

    public boolean isPlayer() {
        return player;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }
}
