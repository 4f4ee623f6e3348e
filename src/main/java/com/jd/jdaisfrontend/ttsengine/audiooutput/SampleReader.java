/*
 * Supplies 16-bit samples to the player; readSamples returns a count and reports progress, index
 * and utterance id through out arrays.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public interface SampleReader
{
    public abstract void  init(int samplerate);
    public abstract void  clear();
    public abstract void  destory();
    public abstract int  readSamples(short[] samples, int sample_count,float[] progress,int[] index,String[] utteranceId);

}
