package com.solrirel.guessthemovie.higuessthemovie;

/**
 * Hears the store's answer to a purchase that InAppHelper asked for.
 */
public interface INotifyPurchase {

	/**
	 * Called after the package's hints have already been added.
	 */
	void OnPurchaseComplete(InAppConstants productId);

	/**
	 * Called when the store did not take payment; no hints were added.
	 */
	void OnPurchaseCancelled(InAppConstants productId);
}
