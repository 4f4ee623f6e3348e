/*
 * Provides a process-wide speech synthesizer that validates text, builds a TTS engine and an audio
 * player on demand, and relays events from both to one application listener. Setup runs through
 * static calls: loadSoLibs first, then loadFEModel and loadModel, which read resources from the
 * app's assets. speaking creates the engine and, if none exists, a started player before passing
 * text to the engine; synthesize skips the player. Engine result codes become SpeechError objects
 * through mapError, while player events pass through unchanged. Settings are static, so they
 * outlive release.
 */
package com.jd.jdaisfrontend.ttsengine;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.jd.jdaisfrontend.ttsengine.audiooutput.NativePlayerController;
import com.jd.jdaisfrontend.ttsengine.audiooutput.NativePlayerListener;

public class SpeechSynthesizer implements TTSEngineInterfaceListener, NativePlayerListener {

    private static final String TAG = "SpeechSynthesizer";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; release
     * sets it back to null, so the next getInstance builds a new one.
     */
    private static volatile SpeechSynthesizer instance = null;

    private static Context context = null;

    /**
     * Static settings read whenever the engine or player is next built; their values persist
     * across release and new instances.
     */
    private static float leftVolume = 1;
    private static float rightVolume = 1;
    private static int streamType = AudioManager.STREAM_MUSIC;
    private static int sampleRate = 24000;
    /**
     * Defaults passed to the engine as speed and volume; setParam overwrites them.
     */
    private static float voise_speed = 1;
    private static float voice_volume = 2;

    private TTSEngineInterface engine;
    private SpeechSynthesizerListener listener;

    private NativePlayerController player;

    /**
     * Set by stop and cleared by every speaking or synthesize call, so after the first stop
     * between two requests, further stop calls do nothing.
     */
    private volatile boolean isStop = false;

    public static final String PARAM_VOICE_SPEED = "VOICE_SPEED";
    public static final String PARAM_VOICE_VOLUME = "VOICE_VOLUME";

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizer.class) {
                if (instance == null) {
                    instance = new SpeechSynthesizer();
                }
            }
        }
        return instance;
    }

    /**
     * 为synthesize之前先调用load方法来加载资
     * The load method is invoked before the synthesize to load the resources
     */
    public static boolean loadSoLibs() {
        return TTSEngineInterface.loadSoLibs();
    }

    public String libVersion() {
        return TTSEngineInterface.libVersion();
    }

    /**
     * Stores the application context statically and returns ERR_RESOURCE_NO when the native loader
     * reports failure, OK_NO otherwise.
     */
    public static int loadFEModel(Context context, String model) {
        SpeechSynthesizer.context = context.getApplicationContext();
        if (!TTSEngineInterface.loadFEModel(context.getApplicationContext().getAssets(), model)) {
            return SpeechError.ERR_RESOURCE_NO;
        }
        return SpeechError.OK_NO;
    }

    public static int loadModel(Context context, String model) {
        SpeechSynthesizer.context = context.getApplicationContext();
        if (!TTSEngineInterface.loadModel(context.getApplicationContext().getAssets(), model)) {
            return SpeechError.ERR_RESOURCE_NO;
        }
        return SpeechError.OK_NO;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener l) {
        listener = l;
    }

    /**
     * Sets configuration parameters:
     * {@link #PARAM_VOICE_SPEED}
     * {@link #PARAM_VOICE_VOLUME}
     */
    public synchronized int setParam(String key, String value) {
        // A null key throws NullPointerException, and a value Float.valueOf cannot parse throws
        // NumberFormatException; an unknown key changes nothing but still reapplies the current
        // values.
        if (key.equals(PARAM_VOICE_SPEED)) {
            voise_speed = Float.valueOf(value);
        } else if (key.equals(PARAM_VOICE_VOLUME)) {
            voice_volume = Float.valueOf(value);
        }
        // Returns -1 before the first speaking or synthesize call because no engine exists yet,
        // though the stored values still take effect when createTTSEngine builds one.
        if (engine != null) {
            if (engine.setTTSEngineParams(voise_speed, voice_volume, sampleRate))
                return SpeechError.OK_NO;
            else
                return -1;
        } else {
            return -1;
        }
    }

    public synchronized int setAudioStreamType(int streamType) {
        SpeechSynthesizer.streamType = streamType;
        return 0;
    }

    public synchronized int setAudioSampleRate(int sampleRate) {
        return 0;
    }

    /**
     * Stops and closes any existing engine before replacing it, then builds the new one from the
     * current static speed, volume and sample rate, with this object as its listener.
     */
    private int createTTSEngine() {
        if (engine != null) {
            engine.stop();
            engine.close();
            engine = null;
        }
        engine = new TTSEngineInterface(this, voise_speed, voice_volume, sampleRate);
        return 0;
    }

    private int closeTTSEngine() {
        if (engine != null) {
            engine.stop();
            engine.close();
            engine = null;
        }

        return 0;
    }

    /**
     * 合成并播放
     * Synthesis and play
     */
    public synchronized int speaking(String text) {
        // A null text throws NullPointerException here. The length limit counts Java chars, so
        // 1024 chars pass and 1025 return ERR_TEXTTOOLONG_NO.
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        }
        if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }

        if (engine == null) {
            createTTSEngine();
        }
        // Clearing the flag re-arms stop for this request.
        this.isStop = false;

        // The player is created and started only when none exists; stop and release discard it, so
        // the next speaking call builds a new one.
        if (player == null) {
            initPlayer();// 音频播放器初始化
            // audioPlayer status to STATE_PLAYING
            startPlayer();// 音频播放器状态置播放
        }
        // A false result comes either from the native call or from a failed engine initialization,
        // which also reports ERR_INITTTSENGINE_NO through onSynthesizeFinish.
        if (!engine.speaking(text)) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * 合成并播放
     * Synthesis and play
     */
    public synchronized int speaking(String text, String utteranceId) {
        // Same checks and setup as speaking(String); the wrapper stores the id, and every later
        // callback uses it until another id is given.
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        }
        if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }

        if (engine == null) {
            createTTSEngine();
        }
        this.isStop = false;

        if (player == null) {
            initPlayer();// 音频播放器初始化
            // audioPlayer status to STATE_PLAYING
            startPlayer();// 音频播放器状态置播放
        }
        if (!engine.speaking(text, utteranceId)) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * 合成
     * Synthesis
     */
    public synchronized int synthesize(String text) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        }

        if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }

        // Builds the engine on demand as speaking does, but never creates or starts the player.
        if (engine == null) {
            createTTSEngine();
        }

        this.isStop = false;
        if (!engine.synthesize(text)) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * 合成
     * Synthesis
     */
    public synchronized int synthesize(String text, String utteranceId) {
        if (text.isEmpty()) {
            return SpeechError.ERR_TEXTEMPTY_NO;
        }
        if (text.length() > 1024) {
            return SpeechError.ERR_TEXTTOOLONG_NO;
        }

        if (engine == null) {
            createTTSEngine();
        }

        this.isStop = false;
        if (!engine.synthesize(text, utteranceId)) {
            return SpeechError.ERR_SYNTHESIZE_NO;
        }
        return SpeechError.OK_NO;
    }

    /**
     * 停止播放，同时停止合成
     */
    public int stop() {
        Log.i(TAG, "stop");

        // stop is not synchronized; the volatile flag alone makes the second of two back-to-back
        // calls return OK_NO without touching the player or the engine.
        if (this.isStop) {
            return SpeechError.OK_NO;
        }
        this.isStop = true;

        // The player is stopped and discarded before the engine is told to stop; the engine stays
        // open for the next request.
        stopPlayer();

        if (engine != null) {
            engine.stop();
        }
        return SpeechError.OK_NO;
    }

    /**
     * 释放播放器和合成引擎
     */
    public synchronized int release() {
        // Closing the engine stops it first. Clearing instance means a later getInstance returns a
        // new object with no listener, while the static settings remain.
        releasePlayer();
        closeTTSEngine();
        instance = null;
        return SpeechError.OK_NO;
    }

    public int initPlayer() {
        // Uses the stream type and sample rate current at creation, so a later setAudioStreamType
        // affects only players built afterwards.
        if (player == null) {
            player = new NativePlayerController(this, streamType, sampleRate);
            player.init(leftVolume, rightVolume);
        }
        return SpeechError.OK_NO;
    }

    public int setStereoVolume(float leftVolume, float rightVolume) {
        // Each channel is updated only if its value lies from 0 to 1, so setStereoVolume(0.5f, 2f)
        // sets left to 0.5 and keeps right at its previous value. The stored pair is then applied
        // to a live player, and the player's result is returned.
        if (leftVolume >= 0 && leftVolume <= 1) {
            SpeechSynthesizer.leftVolume = leftVolume;
        }
        if (rightVolume >= 0 && rightVolume <= 1) {
            SpeechSynthesizer.rightVolume = rightVolume;
        }
        if (player != null) {
            return player.setStereoVolume(SpeechSynthesizer.leftVolume, SpeechSynthesizer.rightVolume);
        }
        return SpeechError.OK_NO;
    }

    public int startPlayer() {
        if (player != null) {
            player.start();
        }
        return SpeechError.OK_NO;
    }

    public int pausePlayer() {
        if (player != null) {
            player.pause();
        }
        return SpeechError.OK_NO;
    }

    public int resumePlayer() {
        if (player != null) {
            player.resume();
        }
        return SpeechError.OK_NO;
    }

    public int stopPlayer() {
        // Discards the player after stopping it, so pausePlayer, resumePlayer and startPlayer do
        // nothing until initPlayer runs again.
        if (player != null) {
            player.stop();
            player = null;
        }
        return SpeechError.OK_NO;
    }

    public int releasePlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
        return SpeechError.OK_NO;
    }

    /**
     * TTSEngineInterfaceListener
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {
        // Each relay drops the event when no application listener is set.
        if (listener != null) {
            Log.d(TAG, "onSynthesizeStart:" + utteranceId);
            listener.onSynthesizeStart(utteranceId);
        }
    }

    @Override
    public void onSynthesizeStartSuccess(String utteranceId) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeStartSuccess:" + utteranceId);
            listener.onSynthesizeStartSuccess(utteranceId);
        }
    }

    @Override
    public void onSynthesizeFinish(String utteranceId, int errorCode) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeFinish:" + utteranceId);
            // Converts the engine's integer code into a SpeechError, so any unknown code arrives
            // as -999.
            listener.onSynthesizeFinish(utteranceId, SpeechError.mapError(errorCode));
        }

    }

    @Override
    public void onSynthesizeData(String utteranceId, byte[] data, int index, float progress) {
        if (listener != null) {
            Log.d(TAG, "onSynthesizeData:" + utteranceId);
            // The index argument is not passed on; the application listener receives only the id,
            // data and progress.
            listener.onSynthesizeData(utteranceId, data, progress);
        }
    }

    /**
     * NativePlayerListener
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        if (listener != null) {
            Log.d(TAG, "onSpeechStart:" + utteranceId);
            listener.onSpeechStart(utteranceId);
        }
    }

    @Override
    public void onSpeechProgress(String utteranceId, float progress) {
        if (listener != null) {
            Log.d(TAG, "onSpeechProgress:" + utteranceId);
            listener.onSpeechProgress(utteranceId, progress);
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId, SpeechError error) {
        if (listener != null) {
            Log.d(TAG, "onSpeechFinish:" + utteranceId);
            listener.onSpeechFinish(utteranceId, error);
        }
    }

}
