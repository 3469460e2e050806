/*
 * Robolectric tests that launch the activity under test before each case and judge it by the log
 * lines the stub libraries write under their tags, by the views under android.R.id.content and by
 * the intents the shadow activity records. Several cases call static members and rely on state
 * left by the activity launched in launch.
 */
package com.nortafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;

import jp.maru.mrd.IconCell;
import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VlTest {
	private ActivityController<vl> controller;
	private vl activity;

	@Before
	public void launch() {
		// setup runs create, start, postCreate, resume and visible, so each case begins with a
		// resumed activity and with the launch-time logs already written.
		controller = Robolectric.buildActivity(vl.class).setup();
		activity = controller.get();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private NendAdView ad(int index) {
		List<NendAdView> ads = new ArrayList<>();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			// Only direct children of the content view count, in child order, and an index past
			// the ads found throws IndexOutOfBoundsException from the list.
			if (content.getChildAt(i) instanceof NendAdView) {
				ads.add((NendAdView) content.getChildAt(i));
			}
		}
		return ads.get(index);
	}

	@Test
	public void launchSetsUpIconsAdsAndServices() {
		for (int row : new int[] {R.id.iconCellLayout1, R.id.iconCellLayout2}) {
			ViewGroup cells = activity.findViewById(row);
			for (int i = 0; i < cells.getChildCount(); i++) {
				// 0xFFFFFFFF is opaque white, and the stub IconCell is a TextView, so its title
				// colour is its text colour.
				assertEquals(0xFFFFFFFF, ((IconCell) cells.getChildAt(i)).getCurrentTextColor());
			}
		}
		// The stub loader logs its cell count, so startLoading 8 means eight cells were registered
		// before loading began.
		assertEquals(List.of("setRefreshInterval 15", "startLoading 8"), logs("IconLoader"));
		assertEquals(List.of("loadAd 136243", "loadAd 136244"), logs("NendAdView"));
		assertEquals(78, ((FrameLayout.LayoutParams) ad(1).getLayoutParams()).bottomMargin);
		// The stub client logs the names its builder collected, here Games.API and the games
		// scope, once per connect call.
		assertEquals(List.of("connect [Games.API, games]", "connect [Games.API, games]"), logs("GoogleApiClient"));
		assertEquals(List.of("activateGF"), logs("GameFeat"));
	}

	@Test
	public void pauseStopsIconLoadingAndResumeStartsIt() {
		controller.pause().resume();
		assertEquals(List.of("setRefreshInterval 15", "startLoading 8", "stopLoading 8", "startLoading 8"),
				logs("IconLoader"));
	}

	@Test
	public void signInFollowsConnectionAndResolutionResults() {
		List<String> events = new ArrayList<>();
		vl.mGameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		vl.mGameHelper.setup(new GameHelper.GameHelperListener() {
			public void onSignInFailed() { events.add("failed"); }
			public void onSignInSucceeded() { events.add("succeeded"); }
		});
		ShadowActivity shadow = shadowOf(activity);
		Intent resolution = new Intent("resolve");

		// Expected trace: the suspension reconnects and the stub client reports connected at once,
		// and a resolution answered RESULT_OK reconnects. One answered RESULT_CANCELED fails, and
		// a result with a null intent has no resolution, so it fails directly.
		activity.onConnectionSuspended(1);
		activity.onConnectionFailed(new ConnectionResult(resolution));
		// getNextStartedActivityForResult removes the entry it returns, so the next call finds the
		// second resolution.
		Intent started = shadow.getNextStartedActivityForResult().intent;
		assertEquals(resolution, started);
		// receiveResult delivers onActivityResult with the request code the intent was started
		// with, here RC_RESOLVE.
		shadow.receiveResult(started, Activity.RESULT_OK, null);
		activity.onConnectionFailed(new ConnectionResult(resolution));
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		activity.onConnectionFailed(new ConnectionResult(null));

		assertEquals(List.of("succeeded", "succeeded", "failed", "failed"), events);
	}

	@Test
	public void showAdView2HidesAndShowAdViewShowsTheCentredAd() {
		vl.showAdView2();
		assertEquals(View.INVISIBLE, ad(1).getVisibility());
		vl.showAdView();
		assertEquals(View.VISIBLE, ad(1).getVisibility());
		// The second banner is expected to be paused, then resumed and loaded again, while spot
		// 136243 shows only its launch load.
		assertEquals(List.of("loadAd 136243", "loadAd 136244", "pause 136244", "resume 136244", "loadAd 136244"),
				logs("NendAdView"));
	}

	@Test
	public void closeAdView2HidesAndShowastaShowsTheIconRows() {
		vl.closeAdView2();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iconCellLayout1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iconCellLayout2).getVisibility());
		vl.showasta();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iconCellLayout1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iconCellLayout2).getVisibility());
	}

	@Test
	public void review2OpensTheStorePage() {
		vl.review2();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.nortafen&hl=ja", intent.getDataString());
	}

	@Test
	public void tweetSharesTheText() {
		vl.tweet("score 42");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("score 42", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openRankingStartsTheLeaderboardForResult() {
		vl.openRanking();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		assertEquals("YOUR_LEADERBOARD_ID", started.intent.getStringExtra("leaderboardId"));

		// A second activity, only created, is expected to have nothing started for result after
		// the static call.
		vl notSignedIn = Robolectric.buildActivity(vl.class).create().get();
		vl.openRanking();
		assertNull(shadowOf(notSignedIn).getNextStartedActivityForResult());
	}

	@Test
	public void postHighScoreSubmitsWholeNumbersOnly() {
		vl.postHighScore("1234");
		assertEquals(List.of("submitScore YOUR_LEADERBOARD_ID 1234"), logs("Games"));
		assertThrows(NumberFormatException.class, () -> vl.postHighScore("12.5"));

		Robolectric.buildActivity(vl.class).create();
		vl.postHighScore("99");
		// After a second activity is only created, a score of 99 is expected not to reach the
		// stub, so the Games log keeps its single entry.
		assertEquals(List.of("submitScore YOUR_LEADERBOARD_ID 1234"), logs("Games"));
	}

	@Test
	public void setGameFeatShowsTheOfferWall() {
		vl.setGameFeat();
		// The check is contains rather than equality, because the activateGF entry from launch is
		// in the same log.
		assertTrue(logs("GameFeat").contains("show"));
	}
}
