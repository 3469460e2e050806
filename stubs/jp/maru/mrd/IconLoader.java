// Stand-in for the icon ad SDK's loader: keeps its cells; loading is logged, no ads are fetched.
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {
    final List<IconCell> cells = new ArrayList<>();

    public IconLoader(String mediaCode, Context context) {
    }

    public void setRefreshInterval(int seconds) {
        Log.i("IconLoader", "setRefreshInterval " + seconds);
    }

    public void startLoading() {
        Log.i("IconLoader", "startLoading " + cells.size());
    }

    public void stopLoading() {
        Log.i("IconLoader", "stopLoading " + cells.size());
    }
}
