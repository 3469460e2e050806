package com.nortafen;

import android.content.Context;
import android.view.ViewGroup;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

/**
 * One icon ad: puts an IconCell into the given view and registers it with the given loader.
 */
public class IconAd {

	public IconAd(Context context, ViewGroup parent, IconLoader<Integer> loader) {
		IconCell cell = new IconCell(context, null);
		parent.addView(cell);
		cell.addToIconLoader(loader);
	}
}
