/*
 * Runs every request on one background thread in submission order and cancels with a generation
 * counter: each job records the counter when queued, and stop() raises it so older jobs skip
 * themselves or quit between chunks. Pausing sets a flag guarded by mPauseLock; the worker waits
 * on it before writing each chunk, and resume or stop wake it. Options from setParam, except
 * serverURL, travel as the JSON request body next to the text. Synthesis and playback callbacks
 * arrive on the worker thread, while pause and resume callbacks come on the caller's thread.
 */
package com.ixnorel.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixnorel.tts.Auth.AuthListener;
import com.ixnorel.tts.Auth.HttpUtiles;
import com.ixnorel.tts.Decoder.IAudioDecoder;
import com.ixnorel.tts.Decoder.PCMDecoder;
import com.ixnorel.tts.Decoder.WAVDecoder;
import com.ixnorel.tts.ETTS.ETTSAssetsConf;
import com.ixnorel.tts.HttpUtiles.AnalyzeHttpClient;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The TTS client: each speak / synthesize is queued; its text is posted to the TTS server
 * (TTSParam "serverURL"), the audio coming back (16-bit mono PCM, WAV when aue is "0") is handed
 * to the listener chunk by chunk and, for speak, played through an AudioTrack.
 * OFFLINE mode needs a licence from auth() first.
 */
public class TTSEngine implements ITTSEngine {
    private static final String TAG = "TTSEngine";
    private static final String AUTH_URL = "https://auth.example/license/GetLicense";
    /**
     * Bytes read per step and the floor for the AudioTrack buffer; at 16000 Hz, 16-bit mono, 3200
     * bytes is 100 ms of audio.
     */
    private static final int CHUNK = 3200;

    private final Context mContext;
    private final TTSMode mMode;
    /**
     * A single thread keeps requests in order and lets only one process() run at a time.
     */
    private final ExecutorService mQueue = Executors.newSingleThreadExecutor();
    private final ErrorCenter mErrorCenter = new ErrorCenter();
    /**
     * Monitor for mPaused: waitWhilePaused waits on it and unpause notifies it.
     */
    private final Object mPauseLock = new Object();
    /**
     * Both maps are replaced whole, never mutated, so a running job keeps the snapshot it read
     * while new settings apply to later jobs.
     */
    private volatile Map<String, String> mOpts = new HashMap<>();
    private volatile Map<String, Object> mHeaders = new HashMap<>();
    private volatile TTSEngineListener mListener;
    private volatile SynthesizeListener mSynthesizeListener;
    private volatile boolean mAuthorized;
    private volatile boolean mPaused;
    /**
     * stop() increments this; a job whose captured value no longer matches treats itself as
     * stopped.
     */
    private volatile int mGeneration;
    /**
     * Id of the job the worker last started, used by pause and resume callbacks; it is not cleared
     * when a job ends.
     */
    private volatile String mCurrentId;
    /**
     * Reused across jobs while the sample rate stays the same; track() rebuilds it otherwise.
     */
    private AudioTrack mTrack;
    private int mTrackRate;

    public TTSEngine(Context context, TTSMode mode) {
        // Uses the application context when there is one, so the engine does not keep an activity
        // alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mMode = mode;
    }

    /** ONLINE needs no assets; OFFLINE needs the front-end models and voices under assets. */
    public static boolean loadAssets(Context context, String dir, TTSMode mode) {
        if (mode == TTSMode.ONLINE) {
            return true;
        }
        ETTSAssetsConf conf = new ETTSAssetsConf();
        // Only the dictionary file named in ETTSAssetsConf is opened as a check; no other asset is
        // read.
        try (InputStream in = context.getAssets().open(conf.dict_name)) {
            return in != null;
        } catch (IOException e) {
            JDLogProxy.w(TAG, "loadAssets: no " + conf.dict_name);
            return false;
        }
    }

    @Override
    public boolean auth(String token) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token).put("packageName", mContext.getPackageName()).put("authType", "0");
            HttpUtiles http = new HttpUtiles();
            http.setURL(AUTH_URL);
            String reply = http.post(body.toString());
            // A null reply becomes an empty string, whose parse throws and lands in the catch, so
            // the result is false.
            JSONObject json = new JSONObject(reply == null ? "" : reply);
            // Authorized only when status is true and a non-empty license string came back; the
            // license itself is not kept.
            mAuthorized = json.optBoolean("status") && json.optString("license").length() > 0;
        } catch (Exception e) {
            JDLogProxy.w(TAG, "auth " + e);
            mAuthorized = false;
        }
        return mAuthorized;
    }

    @Override
    public boolean auth(final String token, final AuthListener listener) {
        // Runs the blocking auth on a new thread; the listener is called there, and true here only
        // means the attempt started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = auth(token);
                if (listener != null) listener.onState(mMode, ok);
            }
        }).start();
        return true;
    }

    @Override
    public void setHeaders(Map<String, Object> headersMap) {
        // Copied so later changes to the caller's map do not reach requests; the map must not be
        // null.
        mHeaders = new HashMap<>(headersMap);
    }

    @Override
    public void setParam(TTSParam param) {
        mOpts = param.copy();
    }

    @Override
    public void setTTSEngineListener(TTSEngineListener listener) {
        mListener = listener;
    }

    @Override
    public void setTTSEngineListener(SynthesizeListener listener) {
        mSynthesizeListener = listener;
        // Errors for this listener go through mErrorCenter instead of a direct call; see error().
        mErrorCenter.setTTSEngineListener(listener);
    }

    @Override
    public String speak(String txt) {
        return enqueue(txt, true);
    }

    @Override
    public String synthesize(String txt) {
        return enqueue(txt, false);
    }

    private String enqueue(final String txt, final boolean play) {
        // The random id is returned at once so the caller can match later callbacks to this text.
        final String id = UUID.randomUUID().toString();
        // Captured now, on the caller's thread: if it is 3 and stop() makes it 4 before the job
        // runs, the job sees 3 != 4 and does nothing.
        final int generation = mGeneration;
        mQueue.execute(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration) {
                    mCurrentId = id;
                    process(id, txt, play, generation);
                }
            }
        });
        return id;
    }

    @Override
    public int pause() {
        // The flag is set first so the worker blocks at its next waitWhilePaused instead of
        // writing more audio.
        mPaused = true;
        if (mTrack != null) mTrack.pause();
        TTSEngineListener l = mListener;
        if (l != null && mCurrentId != null) l.onPlayPause(mCurrentId);
        return 0;
    }

    @Override
    public int resume() {
        // Clears the flag and wakes the worker; the track is restarted here only if paused, and
        // waitWhilePaused restarts it too if needed.
        unpause();
        AudioTrack track = mTrack;
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) track.play();
        TTSEngineListener l = mListener;
        if (l != null && mCurrentId != null) l.onPlayResume(mCurrentId);
        return 0;
    }

    /** Drops the queued texts and ends the one being spoken. */
    @Override
    public int stop() {
        // Raising the generation cancels every queued job and makes the running one return at its
        // next check.
        mGeneration++;
        // Wakes a worker blocked in waitWhilePaused so it can see the new generation and return.
        unpause();
        AudioTrack track = mTrack;
        if (track != null) {
            // flush after pause discards audio already buffered in the track, so playback goes
            // silent at once.
            track.pause();
            track.flush();
        }
        return 0;
    }

    @Override
    public int cancel() {
        stop();
        // shutdownNow interrupts the worker and drops the queue; afterwards the executor rejects
        // new speak and synthesize calls.
        mQueue.shutdownNow();
        AudioTrack track = mTrack;
        if (track != null) {
            // The field is cleared before release so no later code picks up a released track.
            mTrack = null;
            track.release();
        }
        return 0;
    }

    private void unpause() {
        synchronized (mPauseLock) {
            mPaused = false;
            mPauseLock.notifyAll();
        }
    }

    private boolean stopped(int generation) {
        return generation != mGeneration;
    }

    private void process(String id, String txt, boolean play, int generation) {
        // Options and the engine listener are read once per job; mSynthesizeListener is read at
        // each use.
        Map<String, String> opts = mOpts;
        TTSEngineListener l = mListener;
        // Blank text or a missing serverURL fails with PARAM_ERROR before any start callback.
        if (txt == null || txt.trim().isEmpty() || opts.get("serverURL") == null) {
            error(id, TTSErrorCode.PARAM_ERROR, "empty text or no serverURL");
            return;
        }
        // Any mode other than ONLINE needs a successful auth() first.
        if (mMode != TTSMode.ONLINE && !mAuthorized) {
            error(id, TTSErrorCode.AUTH_ERROR, "no licence for " + mMode);
            return;
        }
        if (l != null) l.onSynthesizeStart(id);
        if (mSynthesizeListener != null) mSynthesizeListener.onSynthesizeStart(id);
        HttpURLConnection conn = null;
        try {
            conn = open(opts, txt);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // 401 and 403 map to AUTH_ERROR, any other non-200 status to SERVER_ERROR;
                // onSynthesizeStart has already fired but no finish follows.
                error(id, code == 401 || code == 403 ? TTSErrorCode.AUTH_ERROR : TTSErrorCode.SERVER_ERROR, "http " + code);
                return;
            }
            // aue "0" selects the WAV decoder; any other value, or none, selects PCM.
            IAudioDecoder decoder = "0".equals(opts.get("aue")) ? new WAVDecoder() : new PCMDecoder();
            boolean isMale = "1".equals(opts.get("tim"));
            // getContentLength gives -1 when the server sends no length, which switches last and
            // progress to their fallback rules below.
            long total = conn.getContentLength();
            long done = 0;
            int index = 0;
            // Sample rate from option sr, default 16000; a non-numeric value throws
            // NumberFormatException, which the catch below reports as NET_ERROR.
            AudioTrack track = play ? track(Integer.parseInt(opts.containsKey("sr") ? opts.get("sr") : "16000")) : null;
            byte[] buf = new byte[CHUNK];
            try (InputStream in = conn.getInputStream()) {
                // readChunk fills the whole buffer unless the stream ends, so only the final chunk
                // can be shorter; a 0 return ends the loop.
                for (int n; (n = readChunk(in, buf)) > 0; ) {
                    // Checked before decoding each chunk so a stop() quits without further
                    // callbacks; finally still disconnects.
                    if (stopped(generation)) return;
                    done += n;
                    // With a known length, last is when the bytes read reach it: total 8000
                    // arrives as 3200, 3200, 1600, last on the third. Without a length, a chunk
                    // shorter than CHUNK counts as last.
                    boolean last = total > 0 ? done >= total : n < buf.length;
                    // Each chunk is copied to its exact length before decoding, since buf is
                    // overwritten by the next read.
                    byte[] pcm = decoder.getPCMData(java.util.Arrays.copyOf(buf, n), last, isMale);
                    index++;
                    // For total 8000 progress goes 0.4, 0.8, 1.0; without a length it is 0.0 until
                    // the last chunk, then 1.0.
                    double progress = total > 0 ? Math.min(1.0, (double) done / total) : (last ? 1.0 : 0.0);
                    if (l != null) {
                        // onSynthesizeFirstPackage fires once, just before the first data
                        // callback.
                        if (index == 1) l.onSynthesizeFirstPackage(id);
                        l.onSynthesizeDataArrived(id, pcm, index, progress, String.valueOf(System.currentTimeMillis()));
                    }
                    if (mSynthesizeListener != null) mSynthesizeListener.onSynthesizeDataArrived(id, pcm, index, progress);
                    if (track != null) {
                        if (index == 1) {
                            track.play();
                            if (l != null) l.onPlayStart(id);
                        }
                        // Blocks here while paused, before writing; stop() wakes it, and the
                        // generation is checked again so a chunk is not written after a stop.
                        waitWhilePaused(track);
                        if (stopped(generation)) return;
                        // In stream mode write blocks until the track has room, which paces
                        // network reading to playback speed.
                        track.write(pcm, 0, pcm.length);
                        if (l != null) l.onPlayProgressChanged(id, progress);
                    }
                }
            }
            // Reached only when the stream ends without a stop; the finish callbacks follow
            // decoder.stop().
            decoder.stop();
            if (l != null) l.onSynthesizeFinish(id);
            if (mSynthesizeListener != null) mSynthesizeListener.onSynthesizeFinish(id);
            // Passes the synthesized text's character count to AnalyzeHttpClient.post.
            AnalyzeHttpClient.post((long) txt.length());
            // Runs only if at least one chunk was played, so an empty response sends no
            // onPlayFinish.
            if (track != null && index > 0) {
                track.stop();
                if (l != null) l.onPlayFinish(id);
            }
        } catch (IOException | RuntimeException e) {
            // Failures after a stop() are swallowed, so a cancelled job reports no error; timeouts
            // and other IO failures become NET_ERROR.
            if (!stopped(generation)) error(id, TTSErrorCode.NET_ERROR, e.toString());
        } finally {
            // Disconnect runs on every exit, including the early returns for a stop or a bad
            // status.
            if (conn != null) conn.disconnect();
        }
    }

    private HttpURLConnection open(Map<String, String> opts, String txt) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(opts.get("serverURL")).openConnection();
        // Timeouts come from options connectTimeout and readTimeout, in milliseconds, defaulting
        // to 5000 and 10000.
        conn.setConnectTimeout(Integer.parseInt(opts.containsKey("connectTimeout") ? opts.get("connectTimeout") : "5000"));
        conn.setReadTimeout(Integer.parseInt(opts.containsKey("readTimeout") ? opts.get("readTimeout") : "10000"));
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Custom headers are set after Content-Type, so a Content-Type entry in mHeaders replaces
        // the JSON one.
        for (Map.Entry<String, Object> h : mHeaders.entrySet()) {
            conn.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
        }
        // Options {sr:"16000", aue:"0"} with text "hi" post {"sr":"16000","aue":"0","text":"hi"};
        // a text option in the map is overwritten by the real text.
        JSONObject body = new JSONObject(opts);
        body.remove("serverURL");
        try {
            body.put("text", txt);
        } catch (org.json.JSONException e) {
            // Wrapped so the caller handles every failure here as an IOException.
            throw new IOException(e);
        }
        // Writing the body sends the request; the caller then reads the response code.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return conn;
    }

    private static int readChunk(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        // Loops because read may return fewer bytes than asked: reads of 1000, 1500 and 700 fill
        // 3200. Returns less only at end of stream, and 0 when nothing was left.
        for (int n; off < buf.length && (n = in.read(buf, off, buf.length - off)) != -1; ) off += n;
        return off;
    }

    private void waitWhilePaused(AudioTrack track) {
        synchronized (mPauseLock) {
            // The loop guards against spurious wakeups; an interrupt, as from cancel()'s
            // shutdownNow, returns without waiting further.
            while (mPaused) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        // Restarts a track that pause() or stop() left not playing, e.g. one that a later job
        // reuses after a stop().
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) track.play();
    }

    private AudioTrack track(int sampleRate) {
        // A track is built once per sample rate and reused; a new rate releases the old track
        // first.
        if (mTrack == null || mTrackRate != sampleRate) {
            if (mTrack != null) mTrack.release();
            // Uses the platform minimum but never less than CHUNK, which also covers a negative
            // error code from getMinBufferSize.
            int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK);
            mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            mTrackRate = sampleRate;
        }
        return mTrack;
    }

    private void error(String id, TTSErrorCode code, String info) {
        JDLogProxy.w(TAG, id + " " + code + " " + info);
        TTSEngineListener l = mListener;
        if (l != null) l.onError(id, code);
        // mErrorCenter is fed only when a synthesize listener is set, since
        // setTTSEngineListener(SynthesizeListener) registers that listener there.
        if (mSynthesizeListener != null) {
            mErrorCenter.addError(code, info);
            mErrorCenter.postError();
        }
    }
}
