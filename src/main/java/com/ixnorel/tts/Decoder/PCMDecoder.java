/*
 * Pass-through decoder for audio that is already PCM. getPCMData returns the same input array
 * reference, ignoring both flags, and stop has nothing to release.
 */
package com.ixnorel.tts.Decoder;

import com.ixnorel.tts.JDLogProxy;

public class PCMDecoder implements IAudioDecoder {
    private static final String TAG = "TTSEngine-PCMDecoder";

    @Override
    public byte[] getPCMData(byte[] input, boolean is_last, boolean isMale) {
        return input;
    }

    @Override
    public void stop() {

    }

    public PCMDecoder() {
        JDLogProxy.i(TAG, "create");
    }
}
