// Stand-in for Play services' GoogleApiClient: no service; connect() reports connected at once,
// disconnect() ends it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final ConnectionCallbacks callbacks;
    private final List<String> apis;
    private boolean connected;

    private GoogleApiClient(ConnectionCallbacks callbacks, List<String> apis) {
        this.callbacks = callbacks;
        this.apis = apis;
    }

    /**
     * connect calls onConnected before returning, unlike Play services, which connects in the
     * background and calls back later; this stub never calls onConnectionFailed and ignores the
     * listener given to Builder.
     */
    public void connect() {
        Log.i("GoogleApiClient", "connect " + apis);
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect " + apis);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final ConnectionCallbacks callbacks;
        private final List<String> apis = new ArrayList<>();

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(String scope) {
            apis.add(scope);
            return this;
        }

        public Builder setGravityForPopups(int gravity) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, apis);
        }
    }
}
