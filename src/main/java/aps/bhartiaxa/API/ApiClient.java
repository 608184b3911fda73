package aps.bhartiaxa.API;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the guard web service, with the Gson converter for the replies and the RxJava 1
 * call adapter for the rx.Observable calls of APIInterface. Its settings are system properties:
 * "aps.bhartiaxa.api.url", the service's address with no path, read when the Retrofit is built; and
 * "aps.bhartiaxa.ping", the command isNetworkAvailable runs.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "aps.bhartiaxa.api.url";
    public static final String PING_PROPERTY = "aps.bhartiaxa.ping";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * One ping that exits with 0 when the network answers; on a phone, of 8.8.8.8.
     */
    public static String pingCommand() {
        return System.getProperty(PING_PROPERTY, "/system/bin/ping -c 1 8.8.8.8");
    }

    /**
     * Runs check, a screen's ping, on a worker thread, then online or offline on the main thread
     * while fragment is still added, so no tap or view creation waits for the ping.
     */
    public static void whenNetworkAvailable(final Fragment fragment, final Callable<Boolean> check,
                                            final Runnable online, final Runnable offline) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean available = check.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.isAdded()) {
                                (available ? online : offline).run();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
