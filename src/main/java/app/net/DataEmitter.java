/*
 * Lets an already-held response enter an RxJava chain: each subscriber reads the same stored
 * object, gets it once, and then gets completion.
 */
package app.net;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits one parsed response, then completes.
 */
public class DataEmitter implements ObservableOnSubscribe {
    public final Object data;

    public DataEmitter(Object data) {
        this.data = data;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        emitter.onNext(data);
        emitter.onComplete();
    }
}
