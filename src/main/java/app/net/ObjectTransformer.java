/*
 * Turns encrypted response strings into a stream that emits one dataType object per response. Each
 * string is AES-decrypted with a fixed key and read as an XABaseResponse. On code "200" its data
 * is written back to JSON and read as a single dataType instance; other codes become ApiException2
 * errors. Unlike the list variant, upstream errors are logged only in debug mode, and a mapping
 * failure is not caught, so it reaches subscribers as an error. Work runs on io, and results
 * arrive on the Android main thread.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XABaseResponse;

import app.transcode.catalog.NovelParser;
import app.transcode.exec.GsonManager2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ObjectTransformer implements ObservableTransformer {
    public final Class dataType;

    public ObjectTransformer(Class dataType){
        this.dataType = dataType;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // The thread hops match the list variant: main for the hooks, io for decryption and
        // mapping, and main again for delivery.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (XATSCodeSDK.getInstanceSdk().isDebug()){
                            Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + throwable.getMessage()+ "  请求失败");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<?>>() {
                     // Called once per response string on the io scheduler; whatever it throws
                     // becomes the stream's error.
                     @Override
                     public Observable apply(String responseStr) {
                         String key = "xxxxxxxxxxxxxxxx";
                         String str = NovelParser.decryptAes(responseStr,key);

                         GsonManager2 gsonManager = GsonManager2.INSTANCE;

                         // The envelope is read first so that its code can select between the data
                         // and error paths.
                         XABaseResponse xaBaseResponse= gsonManager.fromJson(str, XABaseResponse.class);

                         String privateKey = "z9RD9dzl+Vlvh+q5TOUS9IJjGomQgHXD2bEG93Xz/diNN/StO5SCbd1wVOwK7cgt";


                         // In debug mode, the full decrypted text and the envelope fields are
                         // logged for every response, before the code is checked.
                         if (XATSCodeSDK.getInstanceSdk().isDebug()){
                             Log.d("XATSCodeSDK_TAG","请求成功 数据：str = " + str );
                             Log.d("XABaseResponse","请求成功 数据：str = " + xaBaseResponse.getCode()+ " msg:"+ xaBaseResponse.getMsg()+" data: " + xaBaseResponse.getData() );

                         }
                         if ("200".equals(xaBaseResponse.getCode())) {
                             Gson gson = new Gson();
                             // data is serialized back to JSON text so that it can be read again
                             // as dataType.
                             String jsonStr = gson.toJson(xaBaseResponse.getData());

                             if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                 Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 已解析");
                             }

                             // Mapping goes through GsonManager2 rather than a fresh Gson, and any
                             // exception here is not caught.
                             Object  data = gsonManager.fromJson(jsonStr,dataType);
                             return Observable.create(new DataEmitter(data));
                         } else {
                             // With a msg, the error text is "dataError" followed by it, so msg
                             // "busy" gives "dataErrorbusy"; a null or empty msg gets the fixed
                             // fallback text.
                             if (!TextUtils.isEmpty(xaBaseResponse.getMsg())) {

                                 if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                     Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 失败");
                                 }
                                 return Observable.error(new ApiException2(xaBaseResponse.getCode(),"dataError" + xaBaseResponse.getMsg()));
                             } else {
                                 if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                     Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 失败");
                                 }

                                 return Observable.error(new ApiException2(xaBaseResponse.getCode(),"dataError接口返回错误"));
                             }
                         }
                     }
                 })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
