package transcode.sdk.internal.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the transcode backend; bodies come back as the encrypted strings the transformers
 * decrypt.
 */
public class ApiFactory {
    public static final String BASE_URL = "http://203.0.113.1:8001/";

    public static ApiFactory instance;

    public final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return instance.retrofit.create(service);
    }
}
