// Stand-in for Google Play Games: the Intents of its screens and a leaderboard store kept
// in memory (best score by leaderboard id). Each call refuses a client that is not connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static final class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static final Map<String, Long> bestScores = new HashMap<>();

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			bestScores.merge(leaderboardId, score, Math::max);
		}
	}
}
