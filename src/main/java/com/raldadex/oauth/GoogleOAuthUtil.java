/*
 * Wraps Google sign-in and access-token retrieval behind one shared instance. signIn must run
 * first: it keeps the application context that retrieve later passes to GoogleAuthUtil, and
 * replaces any earlier client. retrieve then fetches the token on its own thread and posts it back
 * through a handler bound to the main looper, so the listener always runs on the main thread.
 */
package com.raldadex.oauth;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import quabelia.architecture.utils.LogUtils;

/**
 * Google sign-in. signIn builds the client whose sign-in intent the caller starts; after the
 * sign-in, retrieve gets an access token for the account's email off the main thread and hands
 * it to the RetrieveAccessTokenListener on the main thread. A token that cannot be had (no Play
 * services, no network, no consent) is only logged.
 */
public class GoogleOAuthUtil {

    private static final String ACCOUNT_TYPE = "com.google";

    /**
     * Gives the form "oauth2:" followed by the space-separated profile and email scopes, which
     * GoogleAuthUtil.getToken takes as one string.
     */
    private static final String TOKEN_SCOPE = "oauth2:" + Scopes.PROFILE + " " + Scopes.EMAIL;

    private static GoogleOAuthUtil instance;

    /**
     * Bound to the main looper at construction, so posts land on the main thread whichever thread
     * calls retrieve.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener;

    private RetrieveAccessTokenListener retrieveAccessTokenListener;

    private GoogleApiClient googleApiClient;

    private Context context;

    /** Gets the access token of the signed-in account. */
    public interface RetrieveAccessTokenListener {
        void onRetrieveAccessToken(String accessToken);
    }

    private GoogleOAuthUtil() {
    }

    public static synchronized GoogleOAuthUtil getInstance() {
        if (instance == null) {
            instance = new GoogleOAuthUtil();
        }
        return instance;
    }

    /** The listener of the next client's connection failures. */
    public GoogleOAuthUtil addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        onConnectionFailedListener = listener;
        return this;
    }

    /**
     * Builds and connects a client with the sign-in API (asking for the email); the client of an
     * earlier sign-in is disconnected.
     */
    public GoogleApiClient signIn(FragmentActivity activity) {
        if (googleApiClient != null) {
            // Drops the previous sign-in's connection so only the newest client stays connected.
            googleApiClient.disconnect();
        }
        // The application context outlives the activity, so retrieve can still use it after the
        // sign-in screen closes.
        context = activity.getApplicationContext();
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options);
        // The listener is read only here: one set after this call reaches only the next client.
        if (onConnectionFailedListener != null) {
            builder.addOnConnectionFailedListener(onConnectionFailedListener);
        }
        googleApiClient = builder.build();
        googleApiClient.connect();
        return googleApiClient;
    }

    public GoogleOAuthUtil addRetrieveAccessTokenListener(RetrieveAccessTokenListener listener) {
        retrieveAccessTokenListener = listener;
        return this;
    }

    /** Gets an access token for the account signed in with signIn. */
    public void retrieve(final String email) {
        // Context and listener are copied now, so a later signIn or listener change does not
        // affect a fetch already running; a null context here means signIn was never called.
        final Context appContext = context;
        final RetrieveAccessTokenListener listener = retrieveAccessTokenListener;
        // getToken blocks on the network and may not be called on the main thread, hence a new
        // thread per call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String token = GoogleAuthUtil.getToken(appContext, new Account(email, ACCOUNT_TYPE),
                            TOKEN_SCOPE);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRetrieveAccessToken(token);
                            }
                        }
                    });
                } catch (IOException | GoogleAuthException e) {
                    // On failure the listener is never called.
                    LogUtils.defaultLog(e);
                }
            }
        }).start();
    }
}
