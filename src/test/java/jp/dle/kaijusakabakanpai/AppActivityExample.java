/*
 * Robolectric run of the host's start-up: it builds the activity through resume, answers its first
 * started screen with RESULT_OK as a player accepting sign-in, prints the signed-in state and
 * destroys the activity.
 */
package jp.dle.kaijusakabakanpai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The host's part: launch the game, answer the sign-in screen as the player would.
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		// The first started screen is the sign-in screen, and its answer reaches onActivityResult
		// with that screen's request code.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		System.out.println("Signed in: " + GooglePlayServicesManager.isSignedIn());
		controller.destroy();
	}
}
