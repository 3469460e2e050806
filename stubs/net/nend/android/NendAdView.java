// Stand-in for the nend ad banner: a solid view of banner size; no ads are fetched.
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class NendAdView extends View {
    private final int spotId;

    public NendAdView(Context context, int spotId, String apiKey, boolean adjustSize) {
        super(context);
        this.spotId = spotId;
        setBackgroundColor(0xFFFF8800);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (320 * density), (int) (50 * density));
    }

    /**
     * loadAd only logs the spot id, while the real nend banner requests and shows an ad.
     */
    public void loadAd() {
        Log.i("NendAdView", "loadAd " + spotId);
    }

    public void pause() {
        Log.i("NendAdView", "pause " + spotId);
    }

    public void resume() {
        Log.i("NendAdView", "resume " + spotId);
    }
}
