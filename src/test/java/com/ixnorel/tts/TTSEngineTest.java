/*
 * Exercises TTSEngine against the stub server that starts before each test: online speaking of two
 * queued texts, offline mode failing authorization, and plain synthesis through a listener that
 * only receives audio. Each test's listener writes into the shared events queue and bytes counter,
 * and the test reads them back with ten-second polls, so a missing callback shows up as a null
 * poll instead of a hang. JUnit builds a new instance for each test method, so both fields start
 * empty in every test.
 */
package com.ixnorel.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TTSEngineTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final AtomicInteger bytes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        StubServer.startForTests();
    }

    /**
     * Builds an engine in the given mode with the server URL, "sr" 16000 and "sp" 1.0, plus a full
     * listener that records play start, play finish and errors as strings tagged with the request
     * id, and adds each audio chunk's length to bytes.
     */
    private TTSEngine engine(TTSMode mode) {
        TTSEngine engine = new TTSEngine(RuntimeEnvironment.getApplication(), mode);
        TTSParam param = new TTSParam();
        param.setOpts("serverURL", "https://yanxi-api.jd.com/api/voice_algorithm_platform/tts");
        param.setOpts("sr", "16000");
        param.setOpts("sp", "1.0");
        engine.setParam(param);
        engine.setTTSEngineListener(new TTSEngineListener() {
            public void onSynthesizeStart(String id) {
            }

            public void onSynthesizeDataArrived(String id, byte[] data, int index, double progress, String ts) {
                bytes.addAndGet(data.length);
            }

            public void onSynthesizeFirstPackage(String id) {
            }

            public void onSynthesizeFinish(String id) {
            }

            public void onPlayStart(String id) {
                events.add("start " + id);
            }

            public void onPlayProgressChanged(String id, double progress) {
            }

            public void onPlayFinish(String id) {
                events.add("finish " + id);
            }

            public void onError(String id, TTSErrorCode error) {
                events.add("error " + id + " " + error);
            }

            public void onPlayPause(String id) {
            }

            public void onPlayResume(String id) {
            }

            public void onTry(String id, TTSErrorCode error) {
            }

            public int onBufValid() {
                return 0;
            }
        });
        return engine;
    }

    @Test
    public void speakSendsTheTextAndPlaysTheAudioInOrder() throws Exception {
        assertTrue(TTSEngine.loadAssets(RuntimeEnvironment.getApplication(), "assets", TTSMode.ONLINE));
        TTSEngine engine = engine(TTSMode.ONLINE);
        String first = engine.speak("你好世界");
        String second = engine.speak("再见");
        // The four polls require the second text to start only after the first has finished
        // playing.
        assertEquals("start " + first, events.poll(10, TimeUnit.SECONDS));
        assertEquals("finish " + first, events.poll(10, TimeUnit.SECONDS));
        assertEquals("start " + second, events.poll(10, TimeUnit.SECONDS));
        assertEquals("finish " + second, events.poll(10, TimeUnit.SECONDS));
        // The expected byte count reads as the six characters of both texts, 16000/5 = 3200 per
        // character, two bytes each: 6 × 3200 × 2 = 38400.
        assertEquals(6 * 16000 / 5 * 2, bytes.get());
        engine.cancel();
    }

    @Test
    public void offlineModeNeedsTheLicenceWhichTheServerRefuses() throws Exception {
        // loadAssets returns false for offline mode, yet an engine is still built; auth then
        // fails, and the speak request is answered by an AUTH_ERROR event for its own id.
        assertFalse(TTSEngine.loadAssets(RuntimeEnvironment.getApplication(), "assets", TTSMode.OFFLINE));
        TTSEngine engine = engine(TTSMode.OFFLINE);
        assertFalse(engine.auth("token"));
        String id = engine.speak("你好");
        assertEquals("error " + id + " AUTH_ERROR", events.poll(10, TimeUnit.SECONDS));
        engine.cancel();
    }

    @Test
    public void synthesizeHandsOutAudioAndReportsErrorsThroughTheErrorCenter() throws Exception {
        TTSEngine engine = engine(TTSMode.ONLINE);
        // The cast picks the TTSEngineListener overload, since a bare null would match both
        // listener types passed to this method.
        engine.setTTSEngineListener((TTSEngineListener) null);
        engine.setTTSEngineListener(new SynthesizeListener() {
            public void onSynthesizeStart(String id) {
            }

            public void onSynthesizeDataArrived(String id, byte[] data, int index, double progress) {
                bytes.addAndGet(data.length);
            }

            public void onSynthesizeFinish(String id) {
                events.add("done " + id);
            }

            // This listener's error string carries no id, so the expectation below checks only the
            // error code.
            public void onError(String info, TTSErrorCode error) {
                events.add("error " + error);
            }
        });
        String id = engine.synthesize("你好");
        assertEquals("done " + id, events.poll(10, TimeUnit.SECONDS));
        // The same rate as above applied to the two characters of the text gives 2 × 3200 × 2 =
        // 12800.
        assertEquals(2 * 16000 / 5 * 2, bytes.get());
        // A single-space text returns normally and is then rejected with PARAM_ERROR through the
        // error callback.
        engine.synthesize(" ");
        assertEquals("error PARAM_ERROR", events.poll(10, TimeUnit.SECONDS));
        engine.cancel();
    }
}
