package com.solrirel.guessthemovie.higuessthemovie;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.InAppStore;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

/**
 * Buys a hint package from the store. A paid package's hints are added here; then the registered
 * handler hears OnPurchaseComplete, or OnPurchaseCancelled when the store did not take payment.
 */
public class InAppHelper {

	private static INotifyPurchase purchaseHandler = null;

	public static void purchase(Activity activity, final InAppConstants product) {
		// The application context outlives the activity, which may be gone by the time the store
		// answers.
		final Context context = activity.getApplicationContext();
		InAppStore.requestPurchase(product.getProductId(), new InAppStore.PurchaseListener() {
			@Override
			public void onPurchaseResult(String productId, boolean paid) {
				// Hints are added before the handler hears of the purchase, and they are added
				// even when no handler is registered.
				if (paid) {
					UserDetails userDetails = UserDetails.getInstance(context);
					if (product.name().startsWith("SKIP")) {
						userDetails.incrementSkipHint(product.getCount());
					} else if (product.name().startsWith("DELETE")) {
						userDetails.incrementDeleteHint(product.getCount());
					} else {
						userDetails.incrementRevealHint(product.getCount());
					}
				}
				if (purchaseHandler == null) {
					return;
				}
				if (paid) {
					purchaseHandler.OnPurchaseComplete(product);
				} else {
					purchaseHandler.OnPurchaseCancelled(product);
				}
			}
		});
	}

	/**
	 * Only one handler at a time; a new registration replaces the old one. With null, purchases
	 * still add hints but nobody hears of them.
	 */
	public static void registerPurchaseHandler(INotifyPurchase handler) {
		purchaseHandler = handler;
	}
}
