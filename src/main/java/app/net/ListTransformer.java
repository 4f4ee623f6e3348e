/*
 * Turns a stream of encrypted response strings into a stream that emits one list of dataType
 * objects per response. Each string is AES-decrypted with a fixed key and read as an
 * XABaseResponse. On code "200" its data is written back to JSON and parsed element by element;
 * any other code becomes an ApiException2 error. Decryption and parsing run on the io scheduler,
 * and results reach subscribers on the Android main thread.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

import java.util.ArrayList;
import java.util.List;

public class ListTransformer implements ObservableTransformer {
    /**
     * dataType is the class of each list element; the raw types let one transformer serve any
     * element class, unchecked.
     */
    public final Class dataType;

    public ListTransformer(Class dataType){
        this.dataType = dataType;
    }

    /**
     * The chain hops to the main thread for the logging hooks, then to io for decryption and
     * parsing, then back to main for delivery, while subscribeOn(io) places the upstream
     * subscription on io.
     */
    @Override
    public ObservableSource apply(Observable upstream) {
        // Upstream errors are logged here regardless of the debug flag and passed on unchanged.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + throwable.getMessage()+ "  请求失败");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<?>>() {
                    // Runs once per response string and returns a new Observable that carries
                    // either the parsed list or an error.
                    @Override
                    public Observable apply(String responseStr) {
                        String key = "xxxxxxxxxxxxxxxx";
                        String str = NovelParser.decryptAes(responseStr,key);

                        GsonManager2 gsonManager = GsonManager2.INSTANCE;
                        // Reads the decrypted text into an envelope of code, msg and data before
                        // dataType is involved.
                        XABaseResponse xaBaseResponse= gsonManager.fromJson(str, XABaseResponse.class);
                        if ("200".equals(xaBaseResponse.getCode())) {
                            Gson gson = new Gson();
                            // data is serialized back to JSON text so that each array element can
                            // be parsed again against dataType.
                            String jsonStr = gson.toJson(xaBaseResponse.getData());

                            if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 已解析");
                            }
                            List resultList = new ArrayList();
                            try {
                                // If data is not a JSON array or an element fails to map, the
                                // exception is only logged and the list keeps what was added
                                // before it; a failure at the third element yields a two-element
                                // list.
                                JsonArray jsonArray=new JsonParser().parse(jsonStr).getAsJsonArray();
                                Gson gson2=new Gson();
                                for(JsonElement elem : jsonArray){
                                    resultList.add(gson2.fromJson(elem, dataType));
                                }
                            } catch (Exception e) {
                                Log.d("GsonManager","jsonList 解析失败");
                            }
                            // On code "200", resultList goes to DataEmitter even when it is empty
                            // or partial, so element parse failures reach subscribers as a short
                            // list rather than an error.
                            return Observable.create(new DataEmitter(resultList));
                        } else {
                            // With a msg, the error text is "dataError" followed by it, so code
                            // "500" with msg "busy" gives "dataErrorbusy"; a null or empty msg
                            // gets the fixed fallback text.
                            if (!TextUtils.isEmpty(xaBaseResponse.getMsg())) {
                                if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                    Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 解析失败");
                                }
                                return Observable.error(new ApiException2(xaBaseResponse.getCode(),"dataError" + xaBaseResponse.getMsg()));
                            } else {
                                if (XATSCodeSDK.getInstanceSdk().isDebug()){
                                    Log.d("XATSCodeSDK_TAG","XATSCodeSDK------log : " + xaBaseResponse.getMsg()+ " 解析失败");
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
