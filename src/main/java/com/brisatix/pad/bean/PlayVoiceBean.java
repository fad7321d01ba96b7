/*
 * Immutable pair of a voice string and a boolean flag, both fixed by the constructor and only read
 * afterwards.
 */
package com.brisatix.pad.bean;

public class PlayVoiceBean {
    private String voice;
    private boolean flag;

    public PlayVoiceBean(String voice, boolean flag) {
        this.voice = voice;
        this.flag = flag;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isFlag() {
        return flag;
    }
}
