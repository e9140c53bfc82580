// Stand-in for Google Play services' GoogleApiClient: a connected flag, no service behind it.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean mConnected;

	public void connect() {
		mConnected = true;
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
