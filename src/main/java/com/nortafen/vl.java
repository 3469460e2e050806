/*
 * Runs a native game inside a Cocos2d-x activity and lays ad and icon views over it. onCreate
 * builds two Play Games clients, adds an inflated icon layout and two nend banners in stacking
 * order, and stores the activity in static fields. The lifecycle callbacks pair connect with
 * disconnect and start with stop for those clients and the icon loader. The static methods reach
 * the running activity through those fields, so they work only after onCreate has run. Every
 * static method that changes views posts its work with runOnUiThread.
 */
package com.nortafen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import net.nend.android.NendAdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class vl extends Cocos2dxActivity implements
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener,
	GameHelper.GameHelperListener {
	
	static {
		// Runs once when the class loads, so the native nativeEnd declared below can bind before
		// any instance exists.
		System.loadLibrary("game");
	}

	private static final String _MEDIA_CODE = "YOUR_MEDIA_CODE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Views added later with addContentView sit above the base class's content, in the order
		// they are added.
		super.onCreate(savedInstanceState);

		// This activity is both the connection listener and the failure listener, so
		// onConnectionSuspended and onConnectionFailed forward this client's events to
		// mGameHelper.
		mGoogleApiClient = new GoogleApiClient.Builder(this, this, this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				// 「ポップアップの表示場所」
				.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.build();
		
		mGameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		// Registers this activity as the listener, so the sign-in results arrive in
		// onSignInSucceeded and onSignInFailed.
		mGameHelper.setup(this);

		// The static methods use instance and activity, so they fail until this assignment has
		// run.
		instance = this;
		container = new LinearLayout(instance);
		instance.addContentView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		gfAppController = new GameFeatAppController();

		activity = this;
		
		// This layout holds iconCellLayout1 and iconCellLayout2, so it must be added before
		// setUpIconLoader, which finds them with findViewById.
		m_view = getLayoutInflater().inflate( R.layout.activity_main, null);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		iconParams.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		addContentView(m_view, iconParams);
		setUpIconLoader();
		
		// AdView のインスタンス生成
		final NendAdView nendAdView = new NendAdView(getApplicationContext(), 136243, "YOUR_NEND_API_KEY_1", true);
		// 画面下部中央に表示
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// This banner is only a local variable, so nothing later hides or pauses it.
		adParams.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addContentView(nendAdView, adParams);
		// nend 広告取得通信スタート
		nendAdView.loadAd();
		
		// Kept in a static field so that showAdView and showAdView2 can toggle it later.
		nendAdView2 = new NendAdView(getApplicationContext(), 136244, "YOUR_NEND_API_KEY_2", true);
		adParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adParams2.gravity=Gravity.CENTER;

        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        int height = disp.getHeight();
        // 画面の高さに比例した下マージン
        int yPos = height * 80 / 480;
        
        // With CENTER gravity a FrameLayout places the child by subtracting the bottom margin from
        // its top, so a height of 1920 lifts the banner 320 px above centre.
        adParams2.setMargins(0, 0, 0, yPos);

		addContentView(nendAdView2, adParams2);
		// nend 広告取得通信スタート
		nendAdView2.loadAd();
		
	}

	/**
	 * The null check makes this run at most once. If an exception is thrown after the constructor,
	 * such as a missing layout, _iconLoader stays set and is never built again.
	 */
	protected void setUpIconLoader() {
		
		if (_iconLoader == null) {

			try {
				_iconLoader = new IconLoader<Integer>(_MEDIA_CODE, this);
				Log.v(_LOG_TAG, "_iconLoader: " + _iconLoader);
				ViewGroup vGrp = findViewById(R.id.iconCellLayout1);
				Log.v(_LOG_TAG, "vGrp: " + vGrp);

				int count = vGrp.getChildCount();
				
				for (int i = 0; i < count; i++) {
					View v = vGrp.getChildAt(i);
					Log.v(_LOG_TAG, "View at " + i + ":" + v);

					// Only IconCell children join the shared loader. Other children are skipped.
					if (v instanceof IconCell) {
						((IconCell) v).addToIconLoader(_iconLoader);
						((IconCell) v).setTitleColor(Color.WHITE);
					}
				}

				ViewGroup vGrp2 = findViewById(R.id.iconCellLayout2);
				Log.v(_LOG_TAG, "vGrp2: " + vGrp2);

				int count2 = vGrp2.getChildCount();
				
				for (int i = 0; i < count2; i++) {
					View v = vGrp2.getChildAt(i);
					Log.v(_LOG_TAG, "View at " + i + ":" + v);

					if (v instanceof IconCell) {
						((IconCell) v).addToIconLoader(_iconLoader);
						((IconCell) v).setTitleColor(Color.WHITE);
					}
				}

				_iconLoader.setRefreshInterval(15);

			} catch (Exception e) {
				Log.w(_LOG_TAG, "Exception in creation");
				e.printStackTrace();
			}
		}

	}

	///アイコン

	  // IconLoaderクラスのインスタンス
	  private IconLoader<Integer> iconAd;

	  // IconAdクラスのViewGroup
	  public LinearLayout iconAdView;

	  private void initIconAd() {
	    Log.v(TAG, "initIconAd");
	    iconAdView = new LinearLayout(this);
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	        ViewGroup.LayoutParams.MATCH_PARENT,
	        (int) (80f * getResources().getDisplayMetrics().density));
	    iconAdView.setLayoutParams(layoutParams);

	    // IconLoaderクラスを生成. MRD管理画面の媒体IDを指定
	    iconAd = new IconLoader<Integer>(_MEDIA_CODE, this);
	    // アイコンを15秒間隔で切り替え
	    iconAd.setRefreshInterval(15);

	    for (int i = 0; i < 4; i++) {
	      LinearLayout iconAdSubView = new LinearLayout(this);
	      LinearLayout.LayoutParams layoutSubParams = new LinearLayout.LayoutParams(1,
	          (int) (80f * getResources().getDisplayMetrics().density), 1.0f);
	      iconAdSubView.setLayoutParams(layoutSubParams);
	      new IconAd(this, iconAdSubView, iconAd);
	      iconAdView.addView(iconAdSubView);
	    }
	  }

	// IconLoaderクラスの参照を保持
	private IconLoader<Integer> _iconLoader;

	// 以下の定数は多くの場面で流用可
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * Static so that the runnables in the static ad methods can reach it.
	 */
	private static FrameLayout.LayoutParams adParams2;

	private static vl instance = null;

	private static Activity activity = null;

	private static GameFeatAppController gfAppController;
	private static NendAdView nendAdView2;

	///ここからゲームサービス

	static final String TAG = "vl";

	public static GoogleApiClient mGoogleApiClient = null;

	public static GameHelper mGameHelper;

	@Override
	public void onStart() {
		super.onStart();
		// Each start connects both clients and activates the GameFeat controller again, and onStop
		// disconnects both clients.
		mGoogleApiClient.connect();
		gfAppController.activateGF(activity, true, true, true);   
		if (mGameHelper != null) {
			mGameHelper.connect();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
		if (mGameHelper != null) {
			mGameHelper.getApiClient().disconnect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionSuspended(int i) {
		// Only the helper's client is reconnected here. mGoogleApiClient stays disconnected until
		// the next onStart.
		if (mGameHelper != null) {
			mGameHelper.connect();
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (mGameHelper != null) {
			mGameHelper.onConnectionFailed(connectionResult);
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		if (mGameHelper != null) {
			// Lets the helper finish sign-in resolution. Results for request code 100 from
			// openRanking also arrive here.
			mGameHelper.onActivityResult(request, response, data);
		}
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

    private final String _LOG_TAG;
    
    private View m_view = null;
    
    public vl() {
        super();
        // Because this class is in com.nortafen, the tag becomes "com.nortafen".
        _LOG_TAG = this.getClass().getPackage().getName();
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Starts the icon refresh while the activity is in the foreground, and onPause stops it.
		_iconLoader.startLoading();
		Log.v(TAG, "onResume");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v(TAG, "onRestart");
	}

	@Override
	public void onPause() {
		// Stops before super.onPause, so no icon refresh runs after the activity has left the
		// foreground.
		_iconLoader.stopLoading();
		super.onPause();
		Log.v(TAG, "onPause");

	}

	private static LinearLayout container;

	public static native void nativeEnd();

	/**
	 * Despite its name, this hides the second banner and pauses its requests. The null check makes
	 * it a no-op before onCreate has built the banner.
	 */
	public static void showAdView2() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != nendAdView2) {
					nendAdView2.setVisibility(View.INVISIBLE);
					// nend 広告受信・リトライを停止
					nendAdView2.pause();
				}
			}
		});
	}
	

	/**
	 * Undoes showAdView2 by making the banner visible, resuming it and loading again. It has no
	 * null check, so it needs onCreate to have run.
	 */
	public static void showAdView() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					nendAdView2.setVisibility(View.VISIBLE);
					// nend 広告受信・リトライ再開
					nendAdView2.resume();
					// nend 広告取得通信スタート
					nendAdView2.loadAd();
				}
			});
	}

	/**
	 * INVISIBLE hides both icon rows but keeps their space in the layout, so showasta can restore
	 * them without a relayout.
	 */
	public static void closeAdView2() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.findViewById(R.id.iconCellLayout1).setVisibility(View.INVISIBLE);
				instance.findViewById(R.id.iconCellLayout2).setVisibility(View.INVISIBLE);
			}
		});
	}
	
	public static void showasta() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.findViewById(R.id.iconCellLayout1).setVisibility(View.VISIBLE);
				instance.findViewById(R.id.iconCellLayout2).setVisibility(View.VISIBLE);
			}
		});
	}
	
	public static void review2() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nortafen&hl=ja"));
		activity.startActivity(i);

	}
	
	/**
	 * Sends a plain-text ACTION_SEND with no chooser. If no app can handle it, startActivity
	 * throws ActivityNotFoundException.
	 */
	public static void tweet(String msg) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, msg);
			activity.startActivity(intent);
	}
	
	public static void openRanking() {
		            // The leaderboard intent is built from mGameHelper's client, not from this local
		            // one.
		            GoogleApiClient rankingClient = new GoogleApiClient.Builder(instance, instance, instance).addApi(
		                    Games.API).addScope(Games.SCOPE_GAMES).setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
		                    .build();
		            rankingClient.connect();
		            final String leaderboardID = "YOUR_LEADERBOARD_ID";
		            // The result for request code 100 comes back through onActivityResult to
		            // mGameHelper. Without sign-in there is no leaderboard to show.
		            if (mGameHelper.getApiClient().isConnected()) {
		            	// If the helper's client is not connected, the method does nothing and
		            	// shows no message.
		            	instance.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(), leaderboardID), 100);
		            }

	}
	
	public static void postHighScore(String scorestr){
		final String leaderboardID = "YOUR_LEADERBOARD_ID";
		// "1200" gives 1200, while "12a" throws NumberFormatException. Parsing happens before the
		// connection check, so a bad string throws even when the player is not signed in.
		int score = Integer.parseInt(scorestr);
		if (mGameHelper.getApiClient().isConnected()) {
			Games.Leaderboards.submitScore(mGameHelper.getApiClient(), leaderboardID, score);
		}
	}
		
	
	public static void setGameFeat() {
	    // Shows GameFeat through the controller that onStart activates, so it depends on onStart
	    // having run.
	    gfAppController.show(activity);
	}
	
	public static void setGameFeat2() {
	}

}
