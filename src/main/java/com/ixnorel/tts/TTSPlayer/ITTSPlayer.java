/*
 * Base class for PCM players. Each one wraps a single AudioTrack in stream mode, sized from the
 * sample rate, channel count and sample width given at construction. Subclasses implement file and
 * buffer playback plus stop, pause and resume, and report through the listener stored with its
 * utterance id.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/** A PCM player over one streaming AudioTrack. */
public abstract class ITTSPlayer {
    protected int minBufferSizeInBytes;
    protected AudioTrack audioTrack;
    protected TTSPlayerListener ttsPlayerListener;
    protected String utteranceId;

    public ITTSPlayer(int sampleRateInHz, int channel, int sampleBits) {
        int channelConfig = channel == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = sampleBits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        // AudioTrack.getMinBufferSize returns a negative error code for a format it cannot handle,
        // and Math.max turns that into 1024 instead of a negative buffer size.
        minBufferSizeInBytes = Math.max(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encoding), 1024);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, encoding,
                minBufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    public void setTTSPlayerListener(String utteranceId, TTSPlayerListener listener) {
        this.utteranceId = utteranceId;
        this.ttsPlayerListener = listener;
    }

    public abstract void playFile(String path);

    public abstract void playBuf(byte[] binary);

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();
}
