// Stand-in for Google Play in-app billing's IabHelper. The store answers unpaid:
// only a test's own call to setPaid(true) lets a purchase go through.
package jp.co.velsavex.Purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean sPaid;
	private final Set<Purchase> mOwned = new HashSet<>();
	private int mRequestCode = -1;
	private Purchase mPending;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Succeeds at once; the real helper first binds to the billing service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		mRequestCode = requestCode;
		mPending = new Purchase(sku, payload);
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent("PURCHASE").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode) return false;
		mRequestCode = -1;
		// Decides by resultCode and the paid flag alone, ignoring data, from which the real helper
		// reads and verifies the purchase.
		if (resultCode == Activity.RESULT_OK && sPaid) {
			mOwned.add(mPending);
			mPurchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), mPending);
		} else {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(1, "Cancelled or not paid"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, mOwned.remove(purchase)
				? new IabResult(0, "Consumed " + purchase.getSku())
				: new IabResult(8, "Item not owned: " + purchase.getSku()));
	}

	public void dispose() {
		mOwned.clear();
	}
}
