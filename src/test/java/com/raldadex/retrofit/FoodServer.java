/*
 * Shadows Retrofit.Builder.build() so that every Retrofit the app builds answers from memory.
 * build() takes the OkHttpClient the app set, gives it a dispatcher that runs calls on the calling
 * thread and a last interceptor that records each request and answers from the answers map, and
 * has callbacks posted to the main looper. A call thus goes from enqueue through the app's own
 * interceptors to respond() and back, and its callback runs when the test idles the main looper.
 * The requests and answers are static, shared by every Retrofit and kept across tests until
 * install() clears them.
 */
package com.raldadex.retrofit;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The food server (RetrofitHelper's Retrofit), for tests: use with
 * {@code @Config(shadows = FoodServer.class)}, and {@link #install()} first. Each Retrofit the app
 * builds keeps its own OkHttp client, interceptors and all, and gets one more interceptor in place
 * of the network: it keeps each request and answers at once with the body the test set for the
 * request's path, or 404.
 * Calls run on the calling thread, and their results are posted to the main looper, as Retrofit
 * does on Android (off Android it would call back on OkHttp's own threads).
 */
@Implements(value = Retrofit.Builder.class, isInAndroidSdk = false)
public class FoodServer {

    public static final List<Request> requests = new ArrayList<Request>();
    /**
     * Insertion order counts: when several paths match, respond() uses the one put last. Putting
     * an existing path again changes its body but keeps its place.
     */
    private static final Map<String, String> answers = new LinkedHashMap<String, String>();

    @RealObject
    private Retrofit.Builder builder;

    /** Starts a test: no requests or answers yet. */
    public static void install() {
        requests.clear();
        answers.clear();
    }

    /** From now on, answers requests whose path ends with the given one with this JSON. */
    public static void answer(String path, String json) {
        answers.put(path, json);
    }

    /** The latest request whose path ends with the given one; fails when there is none. */
    public static Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).url().encodedPath().endsWith(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no request to " + path + " among " + requests);
    }

    @Implementation
    protected Retrofit build() {
        // Reads the builder's private callFactory, which must already be the app's OkHttpClient; a
        // builder with no client set fails here.
        BuilderReflector real = reflector(BuilderReflector.class, builder);
        // newBuilder() keeps the app's interceptors, and the one added here comes after them, so
        // they run first and respond() sees the request as they changed it.
        OkHttpClient client = ((OkHttpClient) real.getCallFactory()).newBuilder()
                .dispatcher(new Dispatcher(new CallingThread()))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        // chain.proceed() is never called, so nothing reaches the network.
                        return respond(chain.request());
                    }
                })
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        // client() replaces the call factory on this same builder, which the real build then uses.
        builder.client(client).callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        });
        // @Direct runs Retrofit's own build(), not this shadow again.
        return real.build();
    }

    private static Response respond(Request request) {
        requests.add(request);
        String body = null;
        // No break: with "/foods" and "/hot/foods" both set, a path ending in "/hot/foods" gets
        // whichever was put later.
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (request.url().encodedPath().endsWith(answer.getKey())) {
                body = answer.getValue();
            }
        }
        // An unmatched path gets 404 "Not Found" with body "{}"; a matched one gets 200 "OK" with
        // the JSON that was set.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(body == null ? 404 : 200).message(body == null ? "Not Found" : "OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body == null ? "{}" : body))
                .build();
    }

    /** Runs each call where it is enqueued. */
    private static class CallingThread extends AbstractExecutorService {
        @Override
        public void execute(Runnable command) {
            command.run();
        }

        /**
         * Nothing is ever stopped: shutdown does nothing, and isShutdown and isTerminated always
         * report false.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return new ArrayList<Runnable>();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

    @ForType(Retrofit.Builder.class)
    interface BuilderReflector {
        @Accessor("callFactory")
        Call.Factory getCallFactory();

        @Direct
        Retrofit build();
    }
}
