/*
 * requestAliyunImageAuth fetches a token on an OkHttp thread and keeps it in mAuth. imageUpload
 * reads each file on the calling thread, builds one multipart POST per file, adds the token if it
 * has arrived, and enqueues the request. Every outcome, from a failed read to a finished upload,
 * goes through deliver onto the main thread. onStart receives the list of calls, which onDestroy
 * later cancels. The token request must complete before imageUpload, or the uploads go without a
 * token.
 */
package cn.dalletia.android.feedback.oss;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.utils.LogUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * 图片上传: 先取上传凭证 (GET_AUTO_TOKEN), 再逐张 multipart POST 到反馈服务器
 */
public class ImageUploadHelper {
    public static final String API_UPLOAD = Api.BASE_URL + "/pub/feedback/pic/upload";
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private UploadListener mUploadListener;
    /**
     * Stays null until a token response with a non-null "data" value is parsed.
     */
    private String mAuth;

    public ImageUploadHelper(Activity activity) {
        mActivity = activity;
    }

    public void setUploadListener(UploadListener listener) {
        mUploadListener = listener;
    }

    /**
     * Nothing signals completion; a failure is only logged and leaves mAuth unchanged.
     */
    public void requestAliyunImageAuth() {
        mClient.newCall(new Request.Builder().url(Api.GET_AUTO_TOKEN).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("image auth failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A "data" value that is not a primitive makes getAsString throw; the catch
                    // below logs it and mAuth keeps its old value.
                    mAuth = json.has("data") && !json.get("data").isJsonNull() ? json.get("data").getAsString() : null;
                } catch (RuntimeException e) {
                    LogUtils.e("image auth: " + e.getMessage());
                } finally {
                    // Closing in finally frees the connection even when parsing fails.
                    response.close();
                }
            }
        });
    }

    public void imageUpload(List<String> paths) {
        List<Call> calls = new ArrayList<>();
        // Loops over a copy, so the caller may change its list while this runs.
        for (String path : new ArrayList<>(paths)) {
            byte[] bytes;
            // content: and file: URIs are opened through the ContentResolver; any other string is
            // treated as a file path.
            try (InputStream in = path.startsWith("content:") || path.startsWith("file:")
                    ? mActivity.getContentResolver().openInputStream(Uri.parse(path))
                    : new FileInputStream(path)) {
                // The whole image is held in memory and read on the calling thread.
                bytes = Okio.buffer(Okio.source(in)).readByteArray();
            } catch (IOException | RuntimeException e) {
                // An unreadable file is reported as a failure and skipped, so no Call is added for
                // it.
                deliver(path, null, "read failed: " + e.getMessage());
                continue;
            }
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", new File(Uri.parse(path).getPath() + "").getName(),
                            RequestBody.create(MediaType.get("image/jpeg"), bytes));
            if (mAuth != null) {
                body.addFormDataPart("token", mAuth);
            }
            Call call = mClient.newCall(new Request.Builder().url(API_UPLOAD).post(body.build()).build());
            // The calls are collected so the listener can hand them back to onDestroy for
            // cancelling.
            calls.add(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(path, null, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String name = null;
                    try {
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (json.has("data") && !json.get("data").isJsonNull()) {
                            name = json.get("data").getAsString();
                        }
                    } catch (IOException | RuntimeException e) {
                        LogUtils.e("upload: " + e.getMessage());
                    } finally {
                        response.close();
                    }
                    // Success needs both an HTTP 2xx status and a non-null "data" name. For
                    // example, a 200 response with {"data":null} is reported as "upload failed:
                    // 200".
                    deliver(path, name, response.isSuccessful() && name != null ? null : "upload failed: " + response.code());
                }
            });
        }
        if (mUploadListener != null) {
            // When imageUpload runs on the main thread, results posted to the handler run only
            // after it returns, so onStart comes first.
            mUploadListener.onStart(calls);
        }
    }

    /**
     * A null error means success. The listener is read when the posted task runs, so nothing is
     * delivered after onDestroy clears it.
     */
    private void deliver(String path, String name, String error) {
        mHandler.post(() -> {
            if (mUploadListener == null) {
                return;
            }
            if (error == null) {
                mUploadListener.onSuccess(true, path, name);
            } else {
                mUploadListener.onFailed(path, error);
            }
        });
    }

    /**
     * Expects the list given to onStart. The listener is cleared first, so the cancelled calls'
     * onFailure results are dropped in deliver. Any other argument only clears the listener.
     */
    public void onDestroy(Object uploadObject) {
        mUploadListener = null;
        if (uploadObject instanceof List) {
            for (Object call : (List<?>) uploadObject) {
                ((Call) call).cancel();
            }
        }
    }

    public interface UploadListener {
        void onStart(Object uploadObject);

        /**
         * This class always passes true for isOk; failures go to onFailed instead.
         */
        void onSuccess(boolean isOk, String originPath, String reallyName);

        void onFailed(String originPath, String error);
    }
}
