package com.nortafen;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.maru.mrd.IconCell;
import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VlTest {
	private ActivityController<vl> controller;
	private vl activity;

	@Before
	public void launch() {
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
				assertEquals(0xFFFFFFFF, ((IconCell) cells.getChildAt(i)).getCurrentTextColor());
			}
		}
		assertEquals(List.of("setRefreshInterval 15", "startLoading 8"), logs("IconLoader"));
		assertEquals(List.of("loadAd 136243", "loadAd 136244"), logs("NendAdView"));
		assertEquals(78, ((FrameLayout.LayoutParams) ad(1).getLayoutParams()).bottomMargin);
		assertEquals(List.of("connect [Games.API, games]", "connect [Games.API, games]"), logs("GoogleApiClient"));
		assertEquals(List.of("activateGF"), logs("GameFeat"));
	}
}
