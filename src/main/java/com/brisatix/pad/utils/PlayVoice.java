/*
 * Speaks text with the iFlytek cloud speech synthesizer, one utterance at a time. A synthesizer is
 * created and configured on demand, and it starts speaking from its init callback. After an
 * error-free utterance it is destroyed and the listener's next() is called, so the caller can pass
 * the following text, and that call creates a new synthesizer. Text passed while speech is in
 * progress is dropped, and closeVoice stops and releases any active synthesizer.
 */
package com.brisatix.pad.utils;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lzy.okgo.utils.OkLogger;

/**
 * @desc  语音合成播放
 */
public final class PlayVoice {

    private Context context;
    //语音合成的Sdk实例
    private SpeechSynthesizer mTts = null;
    //语音播放是否完毕的回调
    private  OnFinshListener onFinshListener;
    private String[] mPrems = new String[]{
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
    };
    public PlayVoice(Context context){
        this.context = context;
    }
    public void setOnFinshListener(OnFinshListener onFinshListener){
        this.onFinshListener = onFinshListener;
    }



    /**
     * 确认语音播放
     * @param text
     */

    public void palyVoice(String text){
        // With no synthesizer (the first call, or after the last text released it), this only
        // creates one. Speaking starts later from the init callback, once init succeeds.
        if(mTts == null){
            initVoice(text);
        }else {
            OkLogger.i("--->isSpeaking"+mTts.isSpeaking());
            // A call made while speaking is ignored rather than queued; the caller learns when to
            // send more text through the next() callback.
            if(!mTts.isSpeaking()) {

                mTts.startSpeaking(text, mTtsListener);

            }

        }
    }

    /**
     * 播放器合成监听器
     */

    private SynthesizerListener mTtsListener  = new SynthesizerListener(){

        @Override   //会话结束回调接口，没有错误时,error为null
        public void onCompleted(SpeechError error) {
            OkLogger.i("---播放完毕！");
            // After an error the synthesizer is kept and next() is not called, so the following
            // palyVoice reuses it directly.
            if(error==null&&mTts!=null) {
                mTts.stopSpeaking();
                //播放完毕释放合成资源
                mTts.destroy();
                mTts = null;
                OkLogger.i("---next！");
                // Invokes the listener from setOnFinshListener, which must be set before an
                // utterance completes.
                onFinshListener.next();
            }
        }



        @Override    //开始播放
        public void onSpeakBegin() {
        }


        @Override  //缓存进度回调
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override  //语音播放进度回调
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override   //暂停播放
        public void onSpeakPaused() {
        }

        @Override //重新播放
        public void onSpeakResumed() {
        }

        @Override   //扩展用接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Raises the notification and music streams to their maximum without sound or vibration
     * feedback, and any failure is ignored.
     */
    private void setVolumeMax(){
        OkLogger.i("--->已获取权限");
        try {
            AudioManager audioMa = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioMa.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            audioMa.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamMaxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            int streamMaxVolume2 = audioMa.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioMa.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }catch (Exception e){

        }
    }

    private void initVoice(String text){

        // Captures the text, so the first utterance starts only once the engine reports success.
        // On failure nothing is spoken and mTts stays non-null, so later calls go straight to
        // startSpeaking.
        InitListener mTtsInitListener =  new InitListener() {
            @Override
            public void onInit(int code) {

                OkLogger.i("InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    OkLogger.i("初始化失败,错误码"+code);
                } else {
                    //开始播放
                    int playcode = mTts.startSpeaking(text, mTtsListener);
                    OkLogger.i("init--->"+playcode);
                    if(playcode==ErrorCode.SUCCESS) {
                        OkLogger.i("语音合成成功,错误码" + code);
                    }
                }
            }
        };

        // Parameters are set right after creation, and the init callback then reaches the
        // configured instance through the mTts field.
        mTts = SpeechSynthesizer.createSynthesizer(context,mTtsInitListener);
        setParam(mTts);


    }

    private void setParam(SpeechSynthesizer mTts) {
        mTts.setParameter(SpeechConstant.PARAMS, null);
        //设置使用云端引擎
        mTts.setParameter(SpeechConstant.ENGINE_TYPE,SpeechConstant.TYPE_CLOUD);
        //发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        //合成语速
        mTts.setParameter(SpeechConstant.SPEED, "50");
        //合成音调
        mTts.setParameter(SpeechConstant.PITCH, "50");
        //合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "100");

        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, ""+AudioManager.STREAM_MUSIC);
        //设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Every utterance targets the same file path under external storage.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.wav");


    }

    /**
     * Does nothing when no synthesizer exists; afterwards the next palyVoice creates a new one.
     */
    public void closeVoice(){
        if(mTts!=null){
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
            mTts = null;
        }
    }

    /**
     * Fired after each error-free utterance, once the synthesizer has been released.
     */
    public interface OnFinshListener{
         public void next();
    }

}
