/*
 * Runs as an Android AsyncTask whose background step prints a trace line and returns the device's
 * current time in milliseconds; progress updates print their first value, and the other callbacks
 * add nothing.
 */
package com.ixnorel.tts.Time;

import android.os.AsyncTask;

public class NTPClient extends AsyncTask<String, Integer, Long> {

    private static final String TAG = "TTSEngineMix";

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Long doInBackground(String... params) {
        System.out.println("doInBackground");
        return System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        System.out.println("" + values[0]);
    }

    @Override
    protected void onPostExecute(Long startTime) {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
