/*
 * Stand-in for play-services-appindexing (not served by any registry): the API that
 * RaldadexHomepageActivity adds to its GoogleApiClient, and the calls that start and end the
 * indexed view. The index itself is a Google service that this machine cannot reach, so the view
 * is only logged. Written from its callers.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * Entry point of app indexing: {@link #API} for the GoogleApiClient and {@link #AppIndexApi}
 * for the view calls.
 */
public final class AppIndex {

    private static final String TAG = "AppIndex";

    private static final Api.ClientKey<IndexClient> KEY = new Api.ClientKey<IndexClient>();

    private static final Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions> BUILDER =
            new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // Only the looper is kept, for posting the connect result; the settings,
                    // options and callbacks are ignored. The Play services client uses them to
                    // bind to Google Play services.
                    return new IndexClient(looper);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API", BUILDER, KEY);

    public static final IndexApi AppIndexApi = new IndexApi();

    /** Starts and ends the view of a page. */
    public static final class IndexApi {
        /**
         * This only logs the action and returns nothing. The Play services AppIndexApi.start
         * reports the view to Google and returns a PendingResult, so no caller here can wait on or
         * check a result.
         */
        public void start(GoogleApiClient client, Action action) {
            Log.v(TAG, "start " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.v(TAG, "end " + action);
        }
    }

    /**
     * A client that needs no Google Play services: it connects at once, on this machine, and
     * reports it on the client's own thread as GoogleApiClient requires.
     */
    static final class IndexClient implements Api.Client {
        private final Handler handler;
        private boolean connected;

        IndexClient(Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
