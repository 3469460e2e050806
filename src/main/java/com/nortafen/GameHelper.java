/*
 * Builds a GoogleApiClient in setup with the APIs flagged in the requested-clients bitmask, and
 * turns its connection callbacks into the listener's two sign-in outcomes. A connection reports
 * success. A failure that has a resolution starts it for result under RC_RESOLVE, and the host
 * activity must pass its onActivityResult here, where RESULT_OK reconnects and any other answer
 * reports failure. setup must run before connect or any callback, since the client and listener
 * are set only there.
 */
package com.nortafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs in to the game services through its own client, built for the clients asked for, and
 * tells its listener how the sign-in ended.
 */
public class GameHelper implements
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 0x01;

	// Request code of the resolution started for result when a connection fails.
	static final int RC_RESOLVE = 9001;

	private final Activity mActivity;
	private final int mRequestedClients;
	private GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;

	public GameHelper(Activity activity, int requestedClients) {
		mActivity = activity;
		mRequestedClients = requestedClients;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		// Only the 0x01 bit is tested, so requestedClients 0x03 still adds just the games API and
		// scope, and 0x00 builds a client with no API.
		if ((mRequestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
		}
		mGoogleApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void connect() {
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (result.hasResolution()) {
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else {
			mListener.onSignInFailed();
		}
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Results with other request codes return without effect, so the activity can forward
		// every result here.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (responseCode == Activity.RESULT_OK) {
			connect();
		} else {
			mListener.onSignInFailed();
		}
	}
}
