// Stand-in for the GameFeat offer wall SDK: its calls are logged, nothing is shown.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameFeatAppController {
    public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
        Log.i("GameFeat", "activateGF");
    }

    public void show(Context context) {
        Log.i("GameFeat", "show");
    }
}
