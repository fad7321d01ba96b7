/*
 * Plays voice prompts one after another. Bound clients get the service through MsgBinder and pass
 * text to play, which queues it and starts playback only when nothing else is queued, and
 * PlayVoice's finish callback advances the queue.
 */
package com.brisatix.pad.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.utils.PlayVoice;
import com.brisatix.pad.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceService extends Service {

    private PlayVoice palayVoice;
    private List<String> voices;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void play(String voice, boolean isTTS) {
        // Null or empty input is dropped before it reaches the queue.
        if (voice == null || voice.length() <= 0) {
            return;
        }
        OkLogger.i("--->接收到语音--2" + voice);
        // Only non-TTS input is passed through switchStr, and TTS text is queued unchanged.
        if (!isTTS) {
            voice = ToolsUtils.switchStr(voice);
        }
        // The head of the list is the voice now playing. next() removes it when it finishes and
        // starts the following one, so only a voice that is alone in the list is started here.
        voices.add(voice);
        if (voices.size() == 1) {
            palayVoice.palyVoice(voices.get(0));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the service as foreground so the system treats it as user-visible work rather than
        // as a background service.
        startForeground(1, new Notification());

        palayVoice = new PlayVoice(this);
        voices = new ArrayList<>();
        palayVoice.setOnFinshListener(new PlayVoice.OnFinshListener() {
            @Override
            public void next() {
                OkLogger.i("--->next:" + voices.size());
                // Drops the prompt that just finished, so the next one, if any, is now at index 0.
                voices.remove(0);
                if (voices.size() > 0) {
                    palayVoice.palyVoice(voices.get(0));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        palayVoice.closeVoice();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MsgBinder();
    }

    public class MsgBinder extends Binder {
        public VoiceService getService() {
            return VoiceService.this;
        }
    }

}
