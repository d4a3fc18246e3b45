/*
 * Stand-in for the app store's billing service, which is not here. It answers every purchase as
 * not paid, later on the main looper as a store would; only a test's own call to
 * setPaidForTest(true) makes it answer paid.
 */
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InAppStore {

	public interface PurchaseListener {
		void onPurchaseResult(String productId, boolean paid);
	}

	private static boolean paidForTest = false;

	private InAppStore() {
	}

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void requestPurchase(final String productId, final PurchaseListener listener) {
		final boolean paid = paidForTest;
		Log.i("InAppStore", "purchase " + productId + (paid ? " paid" : " not paid"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseResult(productId, paid);
			}
		});
	}
}
