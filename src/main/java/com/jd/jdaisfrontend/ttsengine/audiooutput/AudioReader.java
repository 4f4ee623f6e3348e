/*
 * Connects SampleReader to native code: every call is a native method, and readSamples passes the
 * caller's buffers straight to readNativeSamples.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public class AudioReader implements SampleReader{

    public native  void  init(int samplerate);

    public native  void  clear();

    public native  void  destory();

    private native int readNativeSamples(short[] samples, int sample_count,float[] progress,int[] index,String[] utteranceId);


    @Override
    public  int readSamples(short[] samples, int sample_count,float[] progress,int[] index,String[] utteranceId){
        return readNativeSamples(samples, sample_count,progress,index,utteranceId);
    }

}
