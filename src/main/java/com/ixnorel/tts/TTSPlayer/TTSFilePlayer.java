/*
 * Plays a raw PCM file through the inherited audioTrack on a background worker thread. playFile
 * stops any file still playing, notifies the listener, records the file and starts a fresh worker.
 * The worker reads the file in chunks of minBufferSizeInBytes and writes each one to the track.
 * stop sets isThreadExit and stops the track under the same lock the worker takes before each play
 * call, then clears the thread reference so an old worker fails its next check.
 */
package com.ixnorel.tts.TTSPlayer;

import android.media.AudioTrack;

import com.ixnorel.tts.JDLogProxy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * TTS声音播放器
 * 避免反复new对象,将TTSPlayer设置为单例,使用时进行getInstance
 */
public class TTSFilePlayer extends ITTSPlayer {

    private static final String TAG = "TTSFilePlayer";

    /**
     * The one worker allowed to keep playing; each worker compares itself with this on every
     * chunk, so clearing or replacing it retires the old one.
     */
    private volatile Thread playThread = null;
    private boolean isStart = false;
    private volatile boolean isThreadExit = false;
    private volatile static TTSFilePlayer ttsPlayerInstance = null;

    /**
     * 1 once a file has been started and 0 after stop; playFile uses it to decide whether to stop
     * first.
     */
    private int playStatus = 0;  //播放状态

    private File audioFile;

    public TTSFilePlayer(int sampleRateInHz, int mChannel, int mSampleBits) {
        super(sampleRateInHz, mChannel, mSampleBits);
    }

    /**
     * Double-checked locking on the class, with the volatile field letting later calls skip the
     * lock. Only the first call's arguments are used, and later calls get the same player whatever
     * they pass.
     */
    public static TTSFilePlayer getInstance(int sampleRateInHz, int mChannel, int mSampleBits) {
        if (ttsPlayerInstance == null) {
            synchronized (TTSFilePlayer.class) {
                if (ttsPlayerInstance == null) {
                    ttsPlayerInstance = new TTSFilePlayer(sampleRateInHz, mChannel, mSampleBits);
                    JDLogProxy.i(TAG, "new TTSFilePlayer");
                }
            }
        }
        return ttsPlayerInstance;
    }

    private void startPlayThread() {
        // Always leaves playThread null, so the check below passes and any earlier worker now
        // fails its identity test.
        destroyPlayThread();
        isStart = true;
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    private void destroyPlayThread() {
        //中断线程
        try {
            isStart = false;
            if (null != playThread
                    && Thread.State.RUNNABLE == playThread.getState()) {
                try {
                    // This 500 ms wait runs on the caller's thread, that of playFile or stop, and
                    // only when the old worker is RUNNABLE.
                    Thread.sleep(500);
                    playThread.interrupt();
                } catch (Exception e) {
                    playThread = null;
                }
            }

            playThread = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] tempBuffer = new byte[minBufferSizeInBytes];
            int temptBufferSize = 0;
            //使用AudioTrack播放PCM音频
            try (DataInputStream dis = new DataInputStream(
                    new FileInputStream(audioFile))) {
                // The loop ends when the file has no bytes left, isThreadExit is set, or this
                // thread is no longer the current play thread.
                while (dis.available() > 0 && !isThreadExit) {
                    temptBufferSize = dis.read(tempBuffer);
                    // Only positive counts reach the track; at end of file read returns -1 and
                    // available() is 0, so the loop ends.
                    if (temptBufferSize == AudioTrack.ERROR_INVALID_OPERATION
                            || temptBufferSize == AudioTrack.ERROR_BAD_VALUE
                            || temptBufferSize == 0 || temptBufferSize == -1) {
                        continue;
                    }
                    JDLogProxy.i(TAG, "play2 size=" + temptBufferSize);
                    // Holding the lock that stop takes means a stop cannot land between this check
                    // and play, so a stopped track is not restarted; write stays outside the lock.
                    synchronized (TTSFilePlayer.this) {
                        if (isThreadExit || Thread.currentThread() != playThread) {
                            break;
                        }
                        audioTrack.play();
                    }
                    // Writes only the bytes read: a final 300-byte read into a 4096-byte buffer
                    // writes 300.
                    audioTrack.write(tempBuffer, 0, temptBufferSize);
                }
            } catch (FileNotFoundException e) {
                JDLogProxy.e(TAG, "Exception=" + e.toString());
            } catch (IOException e) {
                JDLogProxy.e(TAG, "Exception=" + e.toString());
            }

            JDLogProxy.w(TAG, "thread: exit");
        }
    };

    @Override
    public void playFile(String PCMaudioFile) {
        JDLogProxy.i(TAG, "playFile:=" + PCMaudioFile + ", minBufferSizeInBytes=" + minBufferSizeInBytes);
        if (playStatus == 1) {
            JDLogProxy.i(TAG, "playFile: StopThread");
            stop();
        }

        //开启播放监听(播放开始)
        if (ttsPlayerListener != null)
            ttsPlayerListener.onPlayingStart(utteranceId);
        // 获取文件
        audioFile = new File(PCMaudioFile);
        // Cleared after the stop above and before the new worker starts; otherwise the new worker
        // would see the old exit flag and end at once.
        isThreadExit = false;
        playStatus = 1;
        startPlayThread();
    }

    @Override
    public void playBuf(byte[] binary) {

    }

    @Override
    public void stop() {
        // The read loop is told to exit, then output is stopped.
        synchronized (this) {
            isThreadExit = true;
            audioTrack.stop();
        }
        playStatus = 0;
        //中断线程
        destroyPlayThread();
    }

    @Override
    public void pause() {
        // Only logs; the track and worker are left as they are.
        JDLogProxy.e(TAG, "pause not support");
    }

    @Override
    public void resume() {
        JDLogProxy.e(TAG, "pause not support");
    }
}
