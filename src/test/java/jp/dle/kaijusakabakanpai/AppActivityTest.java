/*
 * Robolectric tests of AppActivity against the stubs. Before each test, launch builds the activity
 * through resume and takes its first started Intent as the sign-in screen. Tests then answer
 * started screens with result codes that reach onActivityResult. Outcomes are read from the
 * shadow's recorded native callbacks, GooglePlayServicesManager's state, the stub leaderboard map
 * and SharedPreferences. The callback records, the stub's paid flag and the leaderboard map are
 * static, so they are reset in launch, destroy or the test itself.
 */
package jp.dle.kaijusakabakanpai;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.games.Games;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import jp.co.velsavex.Purchase.IabHelper;
import jp.co.velsavex.Purchase.PurchaseActivity;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.ShadowPurchaseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Expected record of the buy-finish callback; the shadow puts the product id between the
	 * parentheses, and none shows here.
	 */
	private static final String FINISH = "appStoreUtilCallbackDidFinishBuyItemOperation()";
	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	/**
	 * First Intent started during setup, taken as the sign-in screen; answering it signs the
	 * player in or fails sign-in.
	 */
	private Intent signInScreen;

	@Before
	public void launch() {
		// The record list outlives each test; pushAcomplishements calls launch again mid-test,
		// which clears it too.
		ShadowPurchaseActivity.calls.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// getNextStartedActivity consumes the queue, so this must come right after setup, and
		// later next calls see only newer screens.
		signInScreen = next();
	}

	@After
	public void destroy() {
		// The paid flag is static in the stub, so it is reset before the next test.
		IabHelper.setPaid(false);
		controller.destroy();
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void answer(Intent screen, int resultCode) {
		shadowOf(activity).receiveResult(screen, resultCode, null);
	}

	@Test
	public void startSetsUpBillingAndSignsIn() {
		assertTrue(ShadowLog.getLogsForTag("PurchaseActivity").stream()
				.anyMatch(log -> log.msg.equals("Query inventory was successful.")));
		answer(signInScreen, RESULT_OK);
		assertTrue(GooglePlayServicesManager.isSignedIn());
	}

	@Test
	public void buyItem() {
		IabHelper.setPaid(true);
		PurchaseActivity.buyItem("coin_100");
		Intent store = next();
		answer(signInScreen, RESULT_OK);
		assertEquals(List.of(), ShadowPurchaseActivity.calls);
		answer(store, RESULT_OK);
		// Paid and OK: the product is reported, then the finish callback.
		assertEquals(List.of("appStoreUtilCallbackDidBuyItem(coin_100)", FINISH), ShadowPurchaseActivity.calls);
		ShadowPurchaseActivity.calls.clear();
		PurchaseActivity.buyItem("coin_100");
		// Cancelled here, then unpaid with OK below: the stub fails both, and each failure records
		// only a finish entry.
		answer(next(), RESULT_CANCELED);
		IabHelper.setPaid(false);
		PurchaseActivity.buyItem("coin_100");
		answer(next(), RESULT_OK);
		assertEquals(List.of(FINISH, FINISH), ShadowPurchaseActivity.calls);
	}

	@Test
	public void restore() {
		PurchaseActivity.restore();
		// With the stub's empty inventory, no restore-count callback is recorded, only the finish
		// one.
		assertEquals(List.of("appStoreUtilCallbackDidFinishRestoreOperation()"), ShadowPurchaseActivity.calls);
	}

	@Test
	public void signInAndOut() {
		answer(signInScreen, RESULT_CANCELED);
		// The stub keeps a failure reason for any result other than OK.
		assertTrue(GooglePlayServicesManager.hasSignInError());
		GooglePlayServicesManager.beginUserInitiatedSignIn();
		answer(next(), RESULT_OK);
		assertFalse(GooglePlayServicesManager.hasSignInError());
		// Stop disconnects; start reconnects only because the successful sign-in asked to connect
		// on start.
		controller.pause().stop();
		assertFalse(GooglePlayServicesManager.isSignedIn());
		controller.start().resume();
		assertTrue(GooglePlayServicesManager.isSignedIn());
		// Signing out withdraws that request, so the next start leaves the player signed out.
		GooglePlayServicesManager.signOut();
		controller.pause().stop().start().resume();
		assertFalse(GooglePlayServicesManager.isSignedIn());
	}

	@Test
	public void showAlert() {
		GooglePlayServicesManager.showAlert("Title", "Message");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
	}

	@Test
	public void showAchievements() {
		answer(signInScreen, RESULT_OK);
		GooglePlayServicesManager.showAchievements(activity);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", next().getAction());
		GooglePlayServicesManager.signOut();
		GooglePlayServicesManager.showAchievements(activity);
		assertEquals(activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void showLeaderboards() {
		answer(signInScreen, RESULT_OK);
		GooglePlayServicesManager.showLeaderboards(activity);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", next().getAction());
		GooglePlayServicesManager.signOut();
		// Signed out, the world leaderboard request starts a screen whose OK answer signs the
		// player in again, so it is a sign-in screen.
		GooglePlayServicesManager.showWorldLeaderboard(activity);
		answer(next(), RESULT_OK);
		assertTrue(GooglePlayServicesManager.isSignedIn());
	}

	@Test
	public void pushAcomplishements() {
		// The stub's score map is static and outlives tests.
		Games.Leaderboards.bestScores.clear();
		answer(signInScreen, RESULT_OK);
		GooglePlayServicesManager.pushAcomplishements(activity, 1200, 1);
		// Only 1200 reaches the stub leaderboard; the push with 0 as third argument does not,
		// though its 1500 turns up in the stored outbox later.
		GooglePlayServicesManager.pushAcomplishements(activity, 1500, 0);
		assertEquals(Map.of(activity.getString(R.string.leaderboard___), 1200L), Games.Leaderboards.bestScores);
		GooglePlayServicesManager.signOut();
		// Signed out: the stub leaderboard accepts calls only from a connected client.
		GooglePlayServicesManager.pushAcomplishements(activity, 1300, 1);
		// Restart with a new activity; SharedPreferences and static state carry over.
		controller.pause().stop().destroy();
		launch();
		GooglePlayServicesManager.pushAcomplishements(activity, 100, 1);
		// 1500 is the highest score pushed; the later 1300 and 100 did not lower it. Mode 0 is
		// MODE_PRIVATE, the outbox's own mode.
		assertEquals(1500, activity.getSharedPreferences("VelsavexDefaultOutbox", 0).getLong("score", 0));
		assertEquals(1, Games.Leaderboards.bestScores.size());
	}

	@Test
	public void launchTwitter() {
		ShareUtils.launchTwitter(activity, "I scored 10! ");
		Intent tweet = next();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("text/plain", tweet.getType());
		assertEquals("I scored 10! Android game [Sample Game] https://play.google.com/store/apps/details?id="
				+ "jp.dle.kaijusakabakanpai #SampleGame", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchTwitterWithImage() throws Exception {
		File shot = new File(activity.getCacheDir(), "shot.jpg");
		Files.write(shot.toPath(), new byte[] {1, 2, 3});
		ShareUtils.launchTwitterWithImage(activity, "Look", shot.getPath());
		Intent tweet = next();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("image/jpeg", tweet.getType());
		Uri image = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(image.getPath()).toPath()));
		ShareUtils.launchTwitterWithImage(activity, "Look", shot.getPath() + ".missing");
		assertNull(next());
	}

	@Test
	public void launchUrl() {
		ShareUtils.launchUrl(activity, "https://example.com/");
		Intent page = next();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("https://example.com/"), page.getData());
	}
}
