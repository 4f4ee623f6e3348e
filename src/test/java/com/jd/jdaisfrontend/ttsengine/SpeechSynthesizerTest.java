/*
 * Loads the native libraries, the front-end model and the voice model, then uses the singleton
 * synthesizer to speak one text and synthesize another, with a latch for each phase. Callbacks are
 * filtered by utterance id, "s1" for speaking and "s2" for synthesis, so audio from the spoken
 * request never reaches the byte count.
 */
package com.jd.jdaisfrontend.ttsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerTest {

    @Test
    public void speakingPlaysTheTextAndSynthesizeHandsOutItsAudio() throws Exception {
        assertTrue(SpeechSynthesizer.loadSoLibs());
        assertEquals(SpeechError.OK_NO, SpeechSynthesizer.loadFEModel(RuntimeEnvironment.getApplication(), "new_fe_models"));
        assertEquals(SpeechError.OK_NO, SpeechSynthesizer.loadModel(RuntimeEnvironment.getApplication(), "taotao"));
        SpeechSynthesizer tts = SpeechSynthesizer.getInstance();
        // Counts down once on s1's speech start and once on its speech finish.
        final CountDownLatch spoken = new CountDownLatch(2);
        final CountDownLatch synthesized = new CountDownLatch(1);
        final AtomicInteger bytes = new AtomicInteger();
        // Integer.MIN_VALUE marks that no finish has been seen, so it cannot be mistaken for a
        // real error code.
        final AtomicInteger finishCode = new AtomicInteger(Integer.MIN_VALUE);
        tts.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            public void onSynthesizeStart(String id) {
            }

            public void onSynthesizeStartSuccess(String id) {
            }

            public void onSynthesizeFinish(String id, SpeechError error) {
                if ("s2".equals(id)) {
                    finishCode.set(error.code);
                    synthesized.countDown();
                }
            }

            public void onSynthesizeData(String id, byte[] data, float progress) {
                if ("s2".equals(id)) bytes.addAndGet(data.length);
            }

            public void onSpeechStart(String id) {
                if ("s1".equals(id)) spoken.countDown();
            }

            public void onSpeechProgress(String id, float progress) {
            }

            public void onSpeechFinish(String id, SpeechError error) {
                if ("s1".equals(id)) spoken.countDown();
            }
        });
        tts.setParam(SpeechSynthesizer.PARAM_VOICE_SPEED, "2");
        assertEquals(SpeechError.OK_NO, tts.speaking("你好", "s1"));
        assertTrue(spoken.await(10, TimeUnit.SECONDS));
        assertEquals(SpeechError.OK_NO, tts.synthesize("今天", "s2"));
        assertTrue(synthesized.await(10, TimeUnit.SECONDS));
        assertEquals(SpeechError.OK_NO, finishCode.get());
        // 24000 × 0.15 = 3600.0, halved to 1800.0 and cast to 1800, then multiplied by 2 × 2,
        // gives 7200 bytes for s2.
        assertEquals(2 * 2 * (int) (24000 * 0.15 / 2), bytes.get());
        // Empty text is refused by the call's own return value, ERR_TEXTEMPTY_NO.
        assertEquals(SpeechError.ERR_TEXTEMPTY_NO, tts.speaking("", "s3"));
        tts.stop();
        tts.release();
    }
}
