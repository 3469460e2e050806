// Stand-in for Play Games: no service; the leaderboard calls need a connected client and are logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "games";

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            Log.i("Games", "getLeaderboardIntent " + leaderboardId);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
                    .putExtra("leaderboardId", leaderboardId);
        }

        /**
         * submitScore only checks the client and logs, while the real Play Games call sends the
         * score to the service.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
        }
    }
}
