// Stand-in for the Play Games sign-in helper GameHelper: its sign-in screen is an Intent
// started for a result, and RESULT_OK signs the player in on the stand-in client.
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	private static final int RC_SIGN_IN = 9002;

	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	public static class SignInFailureReason {
		private final int mActivityResultCode;

		SignInFailureReason(int activityResultCode) {
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(activityResultCode: " + mActivityResultCode + ")";
		}
	}

	private final Activity mActivity;
	private GoogleApiClient mClient;
	private GameHelperListener mListener;
	private boolean mConnectOnStart;
	private SignInFailureReason mSignInFailureReason;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mClient = new GoogleApiClient();
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	/**
	 * Starts the sign-in screen even when already connected; the real GameHelper then returns
	 * early and reports success.
	 */
	public void beginUserInitiatedSignIn() {
		mActivity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), RC_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_SIGN_IN) return;
		if (responseCode == Activity.RESULT_OK) {
			mSignInFailureReason = null;
			mConnectOnStart = true;
			mClient.connect();
			mListener.onSignInSucceeded();
		} else {
			mSignInFailureReason = new SignInFailureReason(responseCode);
			mListener.onSignInFailed();
		}
	}

	public void onStart(Activity activity) {
		if (mConnectOnStart) mClient.connect();
	}

	public void onStop() {
		mClient.disconnect();
	}

	public void signOut() {
		mConnectOnStart = false;
		mClient.disconnect();
	}

	public void reconnectClient() {
		if (mClient.isConnected()) {
			mClient.disconnect();
			mClient.connect();
		}
	}

	public AlertDialog makeSimpleDialog(String message) {
		return makeSimpleDialog(null, message);
	}

	public AlertDialog makeSimpleDialog(String title, String message) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	/**
	 * Always null here; the real helper gives the id of an invitation the player accepted, if any.
	 */
	public String getInvitationId() {
		return null;
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}
}
