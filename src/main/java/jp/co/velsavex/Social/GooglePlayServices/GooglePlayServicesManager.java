/*
 * Static wrapper around one GameHelper and one VelsavexDefaultOutbox, driven by lifecycle calls
 * that a host activity forwards to it. doOnCreate creates the helper once, installs its listener,
 * loads the outbox from local storage, and starts sign-in if the user is signed out. doOnStop
 * saves the outbox. doOnDestroy nulls both fields, so any other method called before the next
 * doOnCreate throws NullPointerException. Achievement and leaderboard screens open only when the
 * user is signed in, and scores always go into the outbox before any submission.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import jp.dle.kaijusakabakanpai.R;

public class GooglePlayServicesManager {
	private static final String TAG = "GooglePlayServicesManager";
	
	private static GameHelper mHelper; 
	private static VelsavexDefaultOutbox mOutbox;
	
	private static final int mRequestedClients = 1;
	/**
	 * One request code for every screen opened here, so their results cannot be told apart by
	 * code.
	 */
	private static int requestCode = 9001;
	private static boolean mDebugLog = true;
	
	/*****GooglePlayServicesManager methods*****/
	public static void doOnCreate(Activity activity) {
		//Init
		if (mHelper == null) {
			// The helper is reused while it is non-null, but setup is still called on every
			// doOnCreate.
			mHelper = new GameHelper(activity, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
		mHelper.setup(getGameHelperListener());
		
		// A new outbox is created each time, so loadLocal must restore whatever the previous one
		// saved in doOnStop.
		mOutbox = new VelsavexDefaultOutbox();
		mOutbox.loadLocal(activity);
		
		//Login Check
		if (mHelper.isSignedIn()) {
			Log.e(TAG, "Already signed in YO!!");
		} else {
			Log.e(TAG, "Trying to show the login window...");
			mHelper.beginUserInitiatedSignIn();
		}
	}

	public static void doOnStart(Activity activity) {
		mHelper.onStart(activity);
	}

	public static void doOnStop(Activity activity) {
		mHelper.onStop();
		mOutbox.saveLocal(activity);
	}

	public static void doOnDestroy(Activity activity) {
		// Nothing is saved here; the outbox is only persisted in doOnStop.
		mHelper = null;
		mOutbox = null;
	}

	public static void doOnActivityResult(int request, int response, Intent data) {
		
		mHelper.onActivityResult(request, response, data);
	}

	/******GameHelper methods*******/
	private static GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	public static boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	public static void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	public static void signOut() {
		mHelper.signOut();
	}

	public static void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();
	}

	public static void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}

	public static String getInvitationId() {
		return mHelper.getInvitationId();
	}

	public static void reconnectClient() {
		mHelper.reconnectClient();
	}

	public static boolean hasSignInError() {
		return mHelper.hasSignInError();
	}

	public static GameHelper.SignInFailureReason getSignInError() {
		return mHelper.getSignInError();
	}

	/*****GameHelper Listener*****/
	private static GameHelper.GameHelperListener getGameHelperListener() {
		return new GameHelper.GameHelperListener() {

			@Override
			public void onSignInSucceeded() {
				Log.v(TAG, "The sign in fuction worked!");

			}

			@Override
			public void onSignInFailed() {
				Log.i(TAG, "Something didn't work, go to cry in 3, 2, 1,...");

			}

		};
	}

	/*****Play Games Achievements*****/

	public static void showAchievements(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), requestCode);
		} else {
			// When signed out, achievements show an alert, while the leaderboard methods start
			// sign-in instead.
			showAlert(activity.getString(R.string.achievements_not_available));
		}
	}

	/******* Play Games Leaderboards *******/
	public static void showLeaderboards(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(getApiClient()), requestCode);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	public static void showWorldLeaderboard(Activity activity) {
		if (isSignedIn()) {
			// An exception while building the intent is treated as a stale signed-in state and
			// answered with a fresh sign-in.
			try {
				activity.startActivityForResult(Games.Leaderboards
						.getAllLeaderboardsIntent(getApiClient()), requestCode);
			} catch (Exception e) {
				Log.w(TAG, "Really not signed in");
				e.printStackTrace();
				beginUserInitiatedSignIn();
			}
		} else {
			beginUserInitiatedSignIn();
		}
	}

	/*** GoogleGameServices Send Data ****/
	public static void pushAcomplishements(Activity activity,  long score, int mode) {
		// The score is stored locally in both branches. It is submitted only when the user is
		// signed in, the outbox is not empty and mode is 1; for example, mode 2 while signed in
		// saves the score but submits nothing.
		if (!isSignedIn()) {
			Log.v(TAG, "Not signed in ");
			mOutbox.saveLocal(activity, score);
		} else {
			try {
				// Push those accomplishments to the cloud, if signed in
				mOutbox.saveLocal(activity, score);
				if (!mOutbox.isEmpty()) {
					switch (mode) {
					case 1 :
						// The score argument is submitted directly rather than any value read back
						// from the outbox.
						Games.Leaderboards.submitScore(getApiClient(), activity.getString(R.string.leaderboard___), score);
						break;
						
					default : break;
					}

				}
			} catch (Exception e) {
				// Failures are only logged; the score stays in the local outbox.
				Log.w(TAG,
						"Probably not really signed in");
				e.printStackTrace();
			}
		}

	}

}
