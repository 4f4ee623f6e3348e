/*
 * Contract for turning audio chunks into PCM bytes, taking is_last and isMale flags, plus a stop
 * call.
 */
package com.ixnorel.tts.Decoder;

public interface IAudioDecoder {
    public byte[] getPCMData(byte[] input, boolean is_last, boolean isMale);
    public void stop();
}
