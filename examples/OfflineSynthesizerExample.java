// Example of com.jd.jdaisfrontend.ttsengine: the offline synthesizer over the native stand-in
// (stubs/jdtts/native, built by gcc into app/target/native; the JVM needs -Djava.library.path there).
// Not compiled.
import android.content.Context;

import com.jd.jdaisfrontend.ttsengine.SpeechSynthesizer;
import com.jd.jdaisfrontend.ttsengine.SpeechSynthesizerListener;
import com.jd.jdaisfrontend.ttsengine.TTSEngineInterface;

class OfflineSynthesizerExample {
    static void run(Context ctx, SpeechSynthesizerListener listener) {
        SpeechSynthesizer.loadSoLibs();                       // System.loadLibrary of the four libraries
        SpeechSynthesizer.loadFEModel(ctx, "new_fe_models");
        SpeechSynthesizer.loadModel(ctx, "taotao");
        SpeechSynthesizer tts = SpeechSynthesizer.getInstance();
        System.out.println(tts.libVersion());
        tts.setSpeechSynthesizerListener(listener);         // onSpeechStart / onSpeechProgress / onSpeechFinish, onSynthesizeData
        tts.setParam(SpeechSynthesizer.PARAM_VOICE_SPEED, "1.5");
        tts.setParam(SpeechSynthesizer.PARAM_VOICE_VOLUME, "1");
        tts.setStereoVolume(1f, 0.8f);
        tts.speaking("你好", "u1");                           // played by the native player (AudioTrack)
        tts.pausePlayer();
        tts.resumePlayer();
        tts.synthesize("只合成", "u2");                       // audio handed to onSynthesizeData only
        tts.stop();
        tts.release();
        try (TTSEngineInterface engine = new TTSEngineInterface(null, 1f, 1f, 24000)) {
            System.out.println(TTSEngineInterface.libVersion());
        }
    }
}
