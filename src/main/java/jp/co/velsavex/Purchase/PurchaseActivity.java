/*
 * Runs in-app billing for a Cocos2d-x game and reports results to native code through static
 * native callbacks. onCreate builds an IabHelper, and once its asynchronous setup succeeds it
 * queries the inventory. buyItem starts the purchase flow from the saved activity. The purchase
 * listener checks the developer payload and then consumes the item. The consume listener sends the
 * SKU to native code. The static helper is shared by the listeners and the static entry points,
 * and onDestroy nulls it, so each callback checks it first.
 */
package jp.co.velsavex.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PurchaseActivity extends Cocos2dxActivity {
	/**
	 * Request code given to launchPurchaseFlow, so that handleActivityResult in onActivityResult
	 * can recognise the purchase screen's result.
	 */
	private static final int RC_REQUEST = 10001;
	private static final String TAG = "PurchaseActivity";
    /**
     * Sent as the developer payload in buyItem and compared in verifyDeveloperPayload, so both
     * sides must use this same value.
     */
    private static final String payload = "qugu4gaadjpogv23trhuu5592135fad3l3a58sd34";
    
    /**
     * Static so the static buyItem and the listeners can reach it; it is null before onCreate and
     * after onDestroy.
     */
    private static IabHelper mHelper;
    /**
     * Activity that buyItem passes to launchPurchaseFlow; set in onCreate and never cleared.
     */
    private static PurchaseActivity me;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
        
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        
        if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
        }
        if (getPackageName().startsWith("com.example")) {
            throw new RuntimeException("Please change the sample's package name! See README.");
        }
        
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);
         
        Log.d(TAG, "Starting setup.");
        // Setup completes asynchronously, so the inventory query can only be started from inside
        // this listener.
        mHelper.startSetup(new
				IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void
					onIabSetupFinished(IabResult result) {
				Log.d(TAG,
						"Setup finished.");
				if
						(!result.isSuccess()) {
					Log.d(TAG,
							"Problem setting up in-app billing: "
									+ result);
					return;
				}
				// onDestroy may have disposed and nulled the helper before setup finished.
				if
						(mHelper == null) return;
				Log.d(TAG,
						"Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}
	
	/**
	 * Any mismatch fails the check, and so does a null payload, because equals returns false for a
	 * null argument.
	 */
	static boolean verifyDeveloperPayload(Purchase p) {
		return payload.equals(p.getDeveloperPayload());
	}
	
	/**
	 * On a failed query, native code gets the buy-finished callback with an empty id; on success
	 * the inventory is only logged and owned items are neither consumed nor reported.
	 */
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = 
	        new IabHelper.QueryInventoryFinishedListener() {
	    @Override
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        Log.d(TAG, "Query inventory finished.");
	        
            if (mHelper == null) return;
            
	        if (result.isFailure()) {
	        	Log.e(TAG, "Failed to query inventory: " + result);
	            appStoreUtilCallbackDidFinishBuyItemOperation("");
	            return;
	        }
	 
	        Log.d(TAG, "Query inventory was successful.");
	    }
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,
				"onActivityResult(" + requestCode + "," + resultCode + ","
						+ data);
		// After disposal the result is dropped without reaching super either.
		if (mHelper == null)
			return;

		// The helper returns false for request codes it did not start; those go to the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
    
	////////////////////////////
    //////// purchase /////////
    //////////////////////////
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Each failure branch sends the buy-finished callback with an empty id, so native code
		// learns that the operation ended without a purchase.
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				Log.e(TAG, "Error mHelper:null" + result);
				appStoreUtilCallbackDidFinishBuyItemOperation("");
				return;
			}
			
			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing:" + result);
				appStoreUtilCallbackDidFinishBuyItemOperation("");
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				Log.e(TAG, "Error purchasing. Authenticity verification failed.");
				appStoreUtilCallbackDidFinishBuyItemOperation("");
				return;
			}

			Log.d(TAG, "Purchase successful:");
			// Consuming lets the same product be bought again; provisioning happens only after
			// consumption succeeds.
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};

	/**
	 * When the helper is null this only logs, and native code receives no finish callback for the
	 * request.
	 */
	public static void buyItem(String productId) {
		Log.d(TAG,"buyItem:"+productId);
		
		
		if (mHelper == null) {
		    Log.e(TAG,"Error mHelper:null");
		}else{
		    mHelper.launchPurchaseFlow(me, productId, RC_REQUEST,
		            mPurchaseFinishedListener,payload);
		}
	}

	/**
	 * On success native code receives the SKU and then the finish callback; on failure it only
	 * logs, and native code gets neither callback.
	 */
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (!result.isSuccess()) {
				Log.d(TAG, "Error consuming:" + result);
			} else {
				Log.d(TAG, "Consumption successful. Provisioning.");
                appStoreUtilCallbackDidBuyItem(purchase.getSku());
				appStoreUtilCallbackDidFinishBuyItemOperation("");
			}
		}
	};
	
    ////////////////////////////
    ////////// restore ///////////
    //////////////////////////
	public static void restore(){
		// restoreCount starts at 0 and nothing here changes it, so only the finish-restore
		// callback reaches native code.
		Log.d(TAG, "restore");
		int restoreCount = 0;
		Log.d(TAG,"flag:"+restoreCount);
		if (restoreCount != 0) {
			appStoreUtilCallbackDidRestore(restoreCount);
		}
	    appStoreUtilCallbackDidFinishRestoreOperation();
	}
	
	//////////////////////////
    //////////native///////////
    ////////////////////////
    
    public static native void appStoreUtilCallbackDidFinishBuyItemOperation(
            String prodId);

    /**
     * Native methods are implemented in the game's native library, which must be loaded before any
     * of them is called.
     */
    public static native void appStoreUtilCallbackDidRestore(int tCount);

    public static native void appStoreUtilCallbackDidFinishRestoreOperation();

    public static native void appStoreUtilCallbackDidBuyItem(String prodId);
    
    public static native String getVelsavexAPIHost();
    
    public static native void addRewardPoint(int rewardPoint);
}
