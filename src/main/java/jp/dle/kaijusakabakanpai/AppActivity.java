/*
 * Game activity that adds Google Play Games to the purchase activity. For creation, start, stop,
 * destruction and activity results, it first runs the parent's handling, then passes the same
 * event to the matching static method of GooglePlayServicesManager.
 */
package jp.dle.kaijusakabakanpai;

import android.content.Intent;
import android.os.Bundle;

import jp.co.velsavex.Purchase.PurchaseActivity;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;

public class AppActivity extends PurchaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GooglePlayServicesManager.doOnCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GooglePlayServicesManager.doOnStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GooglePlayServicesManager.doOnStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GooglePlayServicesManager.doOnDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes on every request code, sign-in or not, after the parent has seen it.
		GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
	}
}
