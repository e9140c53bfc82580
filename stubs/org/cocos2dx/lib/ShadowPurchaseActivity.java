// Stand-in for the game's native (C++) side: a Robolectric shadow that records each
// native callback of PurchaseActivity with its argument in calls.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import jp.co.velsavex.Purchase.PurchaseActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(PurchaseActivity.class)
public class ShadowPurchaseActivity extends ShadowActivity {
	public static final List<String> calls = new ArrayList<>();

	/**
	 * Robolectric runs these bodies instead of PurchaseActivity's methods, so calls keeps call
	 * order and native code is never reached.
	 */
	@Implementation
	protected static void appStoreUtilCallbackDidFinishBuyItemOperation(String prodId) {
		calls.add("appStoreUtilCallbackDidFinishBuyItemOperation(" + prodId + ")");
	}

	@Implementation
	protected static void appStoreUtilCallbackDidRestore(int tCount) {
		calls.add("appStoreUtilCallbackDidRestore(" + tCount + ")");
	}

	@Implementation
	protected static void appStoreUtilCallbackDidFinishRestoreOperation() {
		calls.add("appStoreUtilCallbackDidFinishRestoreOperation()");
	}

	@Implementation
	protected static void appStoreUtilCallbackDidBuyItem(String prodId) {
		calls.add("appStoreUtilCallbackDidBuyItem(" + prodId + ")");
	}
}
