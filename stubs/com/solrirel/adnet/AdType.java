/*
 * Stand-in for the maker's ad network, which is not here: the ad types the app asks for.
 */
package com.solrirel.adnet;

public enum AdType {
	ANAdNetAdTypeInterstitial
}
