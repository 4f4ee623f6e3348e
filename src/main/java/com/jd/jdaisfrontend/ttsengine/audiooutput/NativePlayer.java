/*
 * Plays synthesized speech. A background thread pulls 16-bit mono samples from a native
 * SampleReader and streams them into an AudioTrack. From the index each read returns, it reports
 * start, progress and finish to a NativePlayerListener. Calls must run init (native reader), then
 * prepare (track and thread), then start; pause and resume only change flags that the thread
 * polls. Stop sets the stop flag, joins the thread, releases the track and destroys the reader, so
 * init is needed again before the next play.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.jd.jdaisfrontend.ttsengine.SpeechError;

public class NativePlayer {
    public static final String TAG = "NativePlayer";
    /**
     * These format settings are static, so a setter on one instance changes them for every
     * NativePlayer; init and prepare read them.
     */
    private static int sampleRateInHz = 24000;
    private static int audioStreamType = AudioManager.STREAM_MUSIC;
    private static int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Index values the reader reports for an utterance's first packet and for its end; positive
     * indexes carry audio.
     */
    private static int START_PACKET_INDEX = 0;
    private static int END_PACKET_INDEX = -1;
    NativePlayerListener listener;

    /**
     * Samples per read: 9600 shorts, which at the default 24000 Hz mono is 0.4 s of audio.
     */
    private static  int READ_BUFFER_SIZE = 4800*2;
    /**
     * Offsets used by getCurrentTimeMills; init resets both to 0.
     */
    private volatile int seekBaseMillsTime = 0;
    private volatile long audioTrackBaseHeadPosition = 0;
    private volatile long pausedTimeMills = 0;

    /**
     * Written by the control methods on the caller's thread and polled by PlayerThread, hence
     * volatile.
     */
    private volatile boolean isStop = false;
    private volatile boolean isPlaying = false;
    private volatile boolean isPause = false;

    private Thread playerThread;
    private static float packetBufferTimePercent = 0.2f;

    private static int BITS_PER_BYTE = 8;
    private static int BITS_PER_CHANNEL = 16;
    private static int CHANNEL_PER_FRAME = 1;

    private AudioTrack audioTrack;

    private SampleReader sampleReader;

    public void setListener(NativePlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the static field, so it takes effect at the next prepare, when the AudioTrack is
     * built.
     */
    public void setAudioStreamType(int aAudioStreamType) {
        audioStreamType = aAudioStreamType;
    }

    /**
     * Must run before init, which passes the rate to the native reader, and before prepare, which
     * builds the AudioTrack with it.
     */
    public void setSampleRate(int aSampleRate){
        this.sampleRateInHz = aSampleRate;
    }

    public int getSampleRate(){
        return sampleRateInHz;
    }

    /**
     * Creates a fresh native reader each time and clears the flags and time offsets; returns true
     * in every case.
     */
    public boolean init() {
        Log.d(TAG, "init");
        sampleReader=new AudioReader();
        sampleReader.init(sampleRateInHz);
        initPlayState();
        seekBaseMillsTime = 0;
        audioTrackBaseHeadPosition = 0;
        return true;
    }

    /**
     * Requires init first, because the thread started here calls sampleReader; the thread idles
     * until start sets isPlaying.
     */
    public void prepare() {
        Log.d(TAG, "prepare");
        initPlayState();
        initAudioTrack();
        startPlayerThread();
    }

    public void prepare(float left,float right) {
        prepare();
        if (audioTrack != null) {
            audioTrack.setStereoVolume(left,right);
       }
    }

    private void initPlayState() {
        this.isPlaying = false;
        this.isStop = false;
        this.isPause = false;
    }

    private void startPlayerThread() {
        // create the player thread
        this.playerThread = new Thread(new PlayerThread(), "NativePlayerThread");
        this.playerThread.start();
    }

    /**
     * Uses the platform's minimum buffer size for this format, in streaming mode.
     */
    private void initAudioTrack() {
        //intit audio player
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioTrack = new AudioTrack(audioStreamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    /**
     * Releases only an initialized track; any failure is printed and swallowed.
     */
    private void closeAudioTrack() {
        try {
            if (audioTrack != null) {
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    audioTrack.release();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Owns the reusable read buffer and the one-element out arrays that the reader fills on each
     * call.
     */
    class PlayerThread implements Runnable {
        private short[] samples = new short[READ_BUFFER_SIZE];
        private float[] progress=new float[1];
        private int[] index=new int[1];
        private String[]  utteranceId=new String[1];

        @Override
        public void run() {
            Log.i(TAG, "start Native player thread...");
            try{
                boolean quarried_is_playing = isPlaying;
                boolean quarried_is_pause = isPause;
                boolean quarried_is_stop = isStop;

                while (true) {
                    if (isStop) {
                        break;
                    }
                    // The three flags are copied together under the class lock, the same lock
                    // start, pause and resume hold while setting them, so a half-updated set is
                    // not seen.
                    synchronized (NativePlayer.class) {
                        quarried_is_playing = isPlaying;
                        quarried_is_pause = isPause;
                        quarried_is_stop = isStop;
                    }
                    // Reads only while playing and not paused; if a stop was seen, the re-check
                    // below normally leaves the loop before any read.
                    if (quarried_is_playing && (!quarried_is_pause) || quarried_is_stop) {
                        if (isStop) {
                            break;
                        }
                        // Example: index 0 gives onSpeechStart, -1 gives onSpeechFinish with code
                        // 0, and 3 with 9600 samples gives a progress callback and a write;
                        // samples from 0 or -1 reads are never written. The listener must be set
                        // before start.
                        int sample_count = sampleReader.readSamples(samples, READ_BUFFER_SIZE,progress,index,utteranceId);
                        Log.i(TAG, "readSamples res:sample_count="+sample_count+",progress="+progress[0]+",index="+index[0]+",utteranceId="+utteranceId[0]);
                        if(index[0] == START_PACKET_INDEX) {
                            listener.onSpeechStart(utteranceId[0]);
                        }
                        else if(index[0] == END_PACKET_INDEX){
                            Log.i(TAG, "SendonSpeechFinish : index=" + +index[0]+ utteranceId[0]);
                            listener.onSpeechFinish(utteranceId[0],new SpeechError(0,"Success."));
                        }
                        else if(index[0] > 0){
                            // An audio index with no samples means nothing is ready yet, so the
                            // thread sleeps 10 ms instead of spinning.
                            if(sample_count > 0 ) {
                                listener.onSpeechProgress(utteranceId[0], progress[0]);
                                if (audioTrack != null) {
                                    if (audioTrack.getState() != audioTrack.STATE_UNINITIALIZED) {
                                        audioTrack.write(samples, 0, sample_count);
                                    }
                                }
                            }else{
                                try {
                                    Thread.sleep(10);
                                }
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else{
                            // Any other negative index counts as no data and is retried after 10
                            // ms.
                            try {
                                Thread.sleep(10);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // While paused or not yet started, yields instead of sleeping and keeps
                        // polling the flags.
                        Thread.yield();
                    }
                }
            }
            catch (Error e) {
                e.printStackTrace();
            }
            Log.i(TAG, "end Native player thread...");
            // Drops the buffers once the loop ends; prepare always creates a new PlayerThread.
            samples= null;
            progress=null;
            index=null;
            utteranceId=null;
        }
    }


    public void start() {
        Log.d(TAG, "start");
        // Ignored while playing or paused; a paused player must use resume.
        if (isPlaying || isPause) {
            return;
        }

        synchronized (NativePlayer.class) {
            try {
                if (this.audioTrack != null) {
                    this.audioTrack.play();
                }
            }
            catch (Throwable t) {

            }

            isPlaying = true;
            isPause = false;
            isStop = false;
        }
    }

    public void pause() {
        Log.d(TAG, "pause");
        // Ignored when already paused or stopped; the thread stops reading at its next flag check.
        if (isPause || isStop) {
            return;
        }

        synchronized (NativePlayer.class) {
            try {
                if (this.audioTrack != null) {
                    this.audioTrack.pause();
                }
            }
            catch (Throwable t) {

            }
            isPlaying = false;
            isPause = true;
            isStop = false;
        }
    }

    public void resume() {
        Log.d(TAG, "resume");
        // Acts only on a paused player that has not been stopped.
        if (!isPause || isStop) {
            return;
        }

        synchronized (NativePlayer.class) {
            try {
                if (this.audioTrack != null) {
                    this.audioTrack.play();
                }
            }
            catch (Throwable t) {

            }
            isPlaying = true;
            isPause = false;
            isStop = false;
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        // Returns early when already stopped or when no track exists, leaving the flags and reader
        // as they were.
        if (isStop) {
            return;
        }
        if(audioTrack == null){
            return;
        }
        if (audioTrack != null) {
            if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                try {
                    audioTrack.stop();
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // The flags must be set before the join, because the thread exits only after it sees
        // isStop; these writes do not take the class lock.
        isPlaying = false;
        isPause = false;
        isStop = true;

        try {
            Log.i(TAG, "join playerThread....");
            if (playerThread != null) {
                playerThread.join();
                playerThread = null;
            }
            Log.i(TAG, " playerThread ended....");
        }
        catch (Throwable t) {
            t.printStackTrace();
        }

        // Releases the track only after the thread has ended, then frees the native reader, so
        // init is required before playing again.
        closeAudioTrack();
        destroy();
    }

    /**
     * Drops the track reference without releasing it and frees the native reader; stop releases
     * the track first.
     */
    public void destroy() {
        this.playerThread = null;
        this.audioTrack = null;
        if (sampleReader != null) {
            sampleReader.destory();
            sampleReader = null;
        }
    }

    /**
     * Returns the AudioTrack status code, or 0 when there is no track or the call throws.
     */
    public int  setStereoVolume(float leftGain,float rightGain)
    {
        int ret = 0;
        try {
            if( audioTrack != null) {
                ret = audioTrack.setStereoVolume(leftGain,rightGain);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }
    /**
     * Milliseconds played: frames since the base head position, divided by the sample rate, plus
     * the seek base. For example, 12000 frames at 24000 Hz gives 500 ms. Returns 0 without an
     * initialized track or on any exception.
     */
    public  int  getCurrentTimeMills() {
        int result = 0;
        try {
            if (audioTrack != null) {
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    result = (int) ((audioTrack.getPlaybackHeadPosition() - audioTrackBaseHeadPosition) * 1000.0f / sampleRateInHz) + seekBaseMillsTime;
                }
            }
        }catch (Throwable t) {}

        return result;
    }
}
