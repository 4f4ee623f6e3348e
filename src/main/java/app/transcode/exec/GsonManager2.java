/*
 * A shared Gson holder. Its fromJson logs a debug message and returns null instead of throwing
 * when parsing fails.
 */
package app.transcode.exec;

import android.util.Log;

import com.google.gson.Gson;

public class GsonManager2 {
    public static final GsonManager2 INSTANCE = new GsonManager2();
    public Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;

        try{
            t = gson.fromJson(json, classOfT);
        }catch(Exception e){
            Log.d("GsonManager","json 解析失败");
        }

        return t;
    }
}
