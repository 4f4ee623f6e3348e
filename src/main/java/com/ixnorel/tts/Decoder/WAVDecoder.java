/*
 * Returns each input chunk unchanged, ignoring both flags, and stop does nothing.
 */
package com.ixnorel.tts.Decoder;

public class WAVDecoder implements IAudioDecoder {

    @Override
    public byte[] getPCMData(byte[] input, boolean is_last, boolean isMale) {

        return input;
    }

    @Override
    public void stop() {

    }
}
