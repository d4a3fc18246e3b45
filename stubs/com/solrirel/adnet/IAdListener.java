/*
 * Stand-in for the maker's ad network, which is not here: what hears how an ad request ended.
 */
package com.solrirel.adnet;

public interface IAdListener {

	void adShown();

	void adClicked();

	void adCancelled();
}
