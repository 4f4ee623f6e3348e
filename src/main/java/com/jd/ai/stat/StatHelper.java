/*
 * Uploads invocation reports on a background thread. dataUploader stores the app id, reports and
 * listener in fields and starts the thread; run then builds a JSON body and posts it through
 * StatHttp, and the listener receives 0 on success or -1 otherwise. The body carries the app id,
 * the current license from AuthManager, a millisecond timestamp, an MD5 token and an accessData
 * array of timestamp/count pairs. The token is computed over the timestamp, a fixed product
 * string, the license and the app id.
 */
package com.jd.ai.stat;

import android.util.Log;

import com.jd.ai.auth.AuthManager;
import com.jd.ai.auth.basic.SdkInvokeReport;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatHelper extends Thread {

    private List<SdkInvokeReport> mdata;
    private String mappid;
    private StatListener mlistener;

    /**
     * Each instance can be started only once, because a second Thread.start throws
     * IllegalThreadStateException; create a new StatHelper for each upload.
     */
    public void dataUploader(String appId, List<SdkInvokeReport> reports, StatListener listener) {
        mappid = appId;
        mdata = reports;
        mlistener = listener;
        this.start();
    }

    /**
     * A null app id or a null report list fails without any network call. An empty list still
     * uploads, with an empty accessData array.
     */
    private boolean uploaderData(String appId, List<SdkInvokeReport> reports) {

        if (appId == null) {
            return false;
        }

        if (reports == null) {
            return false;
        }

        String body = getDataBody(appId, reports);
        boolean ret = StatHttp.uploadStat(body);
        return ret;

    }

    private String getDataBody(String appId, List<SdkInvokeReport> reports) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            String license = AuthManager.getLicense();

            jsonObject.put("license", license);
            long timestap = System.currentTimeMillis();
            jsonObject.put("timestamp", timestap);
            // The parts are concatenated in the order timestamp, product string, license, appId,
            // and a null license becomes the text "null".
            String origin = (timestap + "YOUR_PRODUCT_ID" + license + appId);
            String token = signData(origin);
            jsonObject.put("token", token);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < reports.size(); i++) {
                SdkInvokeReport report = reports.get(i);
                JSONObject object = new JSONObject();
                object.put("timestamp", report.getMtimeStamp());
                object.put("count", report.getMcount());
                jsonArray.put(object);
            }
            jsonObject.put("accessData", jsonArray);
            Log.e("Stat", "requestdata " + jsonArray);
            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void run() {
        super.run();
        // Runs on the new thread, so the listener is called off the caller's thread.
        boolean mstate = uploaderData(mappid, mdata);
        if (mlistener != null) {
            mlistener.onState(mstate ? 0 : -1);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null for null or empty
     * input.
     */
    private String signData(String origin) {
        StringBuffer md5StrBuff = null;
        if (origin != null && !"".equals(origin)) {
            try {
                md5StrBuff = new StringBuffer("");
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(origin.getBytes("UTF-8"));
                byte[] s = messageDigest.digest();
                for (int i = 0; i < s.length; i++) {
                    // Pads bytes below 0x10 with a leading zero so each byte gives exactly two hex
                    // digits; for example 0x0a becomes "0a" rather than "a".
                    if ((s[i] & 0xff) < 0x10) {
                        md5StrBuff.append("0" + Integer.toHexString(0xFF & s[i]));
                    } else {
                        md5StrBuff.append(Integer.toHexString(0xFF & s[i]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return md5StrBuff.toString();
        }else {
            return null;
        }
    }

    public interface StatListener {
        void onState(int state);
    }

}
