/*
 * Fixes the fifteen store packages, five for each hint kind. Each package pairs the product id
 * sent to the store with the number of hints it adds and its price text. InAppHelper picks which
 * hint count to raise from the constant's name: the prefix SKIP or DELETE decides, and every other
 * constant adds reveal hints. Renaming a constant therefore changes what a purchase adds.
 */
package com.solrirel.guessthemovie.higuessthemovie;

/**
 * The hint packages of the store: product id, hints in the package and price in dollars.
 */
public enum InAppConstants {
	SKIP_HINT_PACKAGE_1("skip_hint_package_1", 5, "0.99"),
	SKIP_HINT_PACKAGE_2("skip_hint_package_2", 12, "1.99"),
	SKIP_HINT_PACKAGE_3("skip_hint_package_3", 35, "4.99"),
	SKIP_HINT_PACKAGE_4("skip_hint_package_4", 80, "9.99"),
	SKIP_HINT_PACKAGE_5("skip_hint_package_5", 200, "19.99"),
	DELETE_HINT_PACKAGE_1("delete_hint_package_1", 10, "0.99"),
	DELETE_HINT_PACKAGE_2("delete_hint_package_2", 25, "1.99"),
	DELETE_HINT_PACKAGE_3("delete_hint_package_3", 70, "4.99"),
	DELETE_HINT_PACKAGE_4("delete_hint_package_4", 160, "9.99"),
	DELETE_HINT_PACKAGE_5("delete_hint_package_5", 400, "19.99"),
	REVEAL_HINT_PACKAGE_1("reveal_hint_package_1", 8, "0.99"),
	REVEAL_HINT_PACKAGE_2("reveal_hint_package_2", 20, "1.99"),
	REVEAL_HINT_PACKAGE_3("reveal_hint_package_3", 55, "4.99"),
	REVEAL_HINT_PACKAGE_4("reveal_hint_package_4", 120, "9.99"),
	REVEAL_HINT_PACKAGE_5("reveal_hint_package_5", 300, "19.99");

	private final String productId;
	private final int count;
	/**
	 * Kept as text; the store row shows it after a dollar sign, as "$0.99".
	 */
	private final String amount;

	InAppConstants(String productId, int count, String amount) {
		this.productId = productId;
		this.count = count;
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public int getCount() {
		return count;
	}

	public String getAmount() {
		return amount;
	}
}
