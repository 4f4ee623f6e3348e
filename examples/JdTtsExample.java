// Example of com.ixnorel.tts: the online engine (TTSEngine over the TTS server), its licence step
// (refused: OFFLINE mode reports AUTH_ERROR), and the present helper classes. Not compiled.
import android.content.Context;

import com.ixnorel.tts.ErrorCenter;
import com.ixnorel.tts.ITTSEngine;
import com.ixnorel.tts.SynthesizeListener;
import com.ixnorel.tts.TTSEngine;
import com.ixnorel.tts.TTSErrorCode;
import com.ixnorel.tts.TTSMode;
import com.ixnorel.tts.TTSParam;
import com.ixnorel.tts.Decoder.PCMDecoder;
import com.ixnorel.tts.Decoder.WAVDecoder;
import com.ixnorel.tts.HttpUtiles.AnalyzeHttpClient;
import com.ixnorel.tts.TTSPlayer.TTSFilePlayer;
import com.ixnorel.tts.Time.NTPClient;

import java.util.Collections;

class JdTtsExample {
    static void run(Context ctx, com.ixnorel.tts.TTSEngineListener listener) throws Exception {
        TTSEngine.loadAssets(ctx, "assets", TTSMode.ONLINE);                 // true: nothing to load online
        ITTSEngine engine = new TTSEngine(ctx, TTSMode.ONLINE);
        TTSParam param = new TTSParam();
        param.setOpts("serverURL", "https://yanxi-api.jd.com/api/voice_algorithm_platform/tts");
        param.setOpts("sr", "16000");
        param.setOpts("sp", "1.0");
        engine.setParam(param);
        engine.setHeaders(Collections.singletonMap("X-Tenant", (Object) "tenant-1"));
        engine.setTTSEngineListener(listener);          // onPlayStart, onSynthesizeDataArrived, onPlayFinish ...
        String id = engine.speak("你好世界");            // queued: synthesized, then played
        engine.pause();
        engine.resume();
        engine.synthesize("只合成不播放");
        engine.stop();                                   // drops what is queued
        System.out.println("licence " + engine.auth("token"));   // false: the licence server refuses
        engine.cancel();

        TTSFilePlayer player = TTSFilePlayer.getInstance(16000, 1, 16);
        player.playFile(ctx.getCacheDir() + "/speech.pcm");
        player.stop();

        byte[] pcm = new PCMDecoder().getPCMData(new byte[]{1, 2}, true, false);
        byte[] wav = new WAVDecoder().getPCMData(new byte[]{1, 2}, true, false);
        System.out.println(new NTPClient().execute().get());   // the local clock, in the background
        AnalyzeHttpClient.post(12L);                           // usage ping to the analytics server

        ErrorCenter errors = new ErrorCenter();
        errors.setTTSEngineListener(new SynthesizeListener() {
            public void onSynthesizeStart(String id) { }
            public void onSynthesizeDataArrived(String id, byte[] data, int index, double progress) { }
            public void onSynthesizeFinish(String id) { }
            public void onError(String info, TTSErrorCode code) { System.out.println(code + " " + info); }
        });
        errors.addError(TTSErrorCode.NET_ERROR, "no network");
        if (errors.isHaveError()) errors.postError();
    }
}
