/*
 * Writes a debug-level log line only when the SDK instance reports debug mode.
 */
package app.transcode.search.security;

import android.util.Log;

import com.xa.transcode.XATSCodeSDK;

public class DebugLog {
    public static void log(String tag, String msg) {
        if(XATSCodeSDK.getInstanceSdk().isDebug()){
            Log.d(tag, msg);
        }
    }
}
