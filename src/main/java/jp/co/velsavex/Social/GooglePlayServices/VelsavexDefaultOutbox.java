/*
 * Keeps the highest pending score in a field, with -1 meaning none, and writes it to a private
 * SharedPreferences file. After a restart, call loadLocal first, or the next save overwrites the
 * stored score starting from -1.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

// The score waiting for the leaderboard, kept in SharedPreferences.
public class VelsavexDefaultOutbox {
	private static final String PREFS = "VelsavexDefaultOutbox";
	private static final String KEY_SCORE = "score";
	private static final long NO_SCORE = -1;

	private long mScore = NO_SCORE;

	public boolean isEmpty() {
		return mScore == NO_SCORE;
	}

	public void saveLocal(Context context, long score) {
		// Held 1200, new 1000: 1200 stays.
		mScore = Math.max(mScore, score);
		saveLocal(context);
	}

	public void saveLocal(Context context) {
		prefs(context).edit().putLong(KEY_SCORE, mScore).apply();
	}

	public void loadLocal(Context context) {
		mScore = prefs(context).getLong(KEY_SCORE, NO_SCORE);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
