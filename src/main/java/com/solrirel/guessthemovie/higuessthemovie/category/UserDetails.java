/*
 * Keeps a player's settings, hint balances, progress and one-off flags in one private
 * shared-preferences file, reached through a single lazily created instance. getInstance stores
 * the given context in a static field and builds the instance on the first call. The constructor
 * copies sound, vibration, the hint counts and the level into fields, and most other methods open
 * the same file through that static context. Changes to stored values are committed straight away,
 * while some getters return a cached field and others reread the store on each call. An in-memory
 * countdown decides when an ad is due, and ad clicks either lengthen it or, after enough clicks,
 * switch ads off for good.
 */
package com.solrirel.guessthemovie.higuessthemovie.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class UserDetails {
	/**
	 * Static starting value; the constructor always overwrites it with the stored count, or 3 when
	 * nothing is stored.
	 */
	private static int hintsCount=20;
	private boolean isVolumeOn=true;
	private boolean isVibrationOn=true;
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static UserDetails instance=null;
	/**
	 * Replaced on every getInstance call and used by every method that reads or writes the
	 * preferences file, so getInstance must run before any of them.
	 */
	private static Context context=null;
	private final String SOUND="sound";
	private final String VIBRATION="VIBRATION";
	/**
	 * Name of the private preferences file that holds every value this class stores.
	 */
	public final String PREFERENCE="LQM_PREFERNCES";
	private static final int DEFAULT_AD_OFFSET=3;
	/**
	 * Countdown to the next ad. It is kept only in memory and starts at 3 each time the class is
	 * loaded, and showAd refills it from DEFAULT_AD_OFFSET.
	 */
	private static int adOffset=3;
	/**
	 * Set to true by setLargeScreen; isScreenLarge() reads the stored flag rather than this field.
	 */
	private static boolean isScreenLarge=false;		
	/**
	 * Filled only by checkInstalledApps, which sets it to true and never back to false.
	 */
	private boolean isGTCInstalled;
	/**
	 * Cached copies of the three typed hint counts and the level, loaded by the constructor and
	 * kept in step by their setters.
	 */
	private int skipHint=0;
	private int deleteHint=0;
	private int revealHint=0;
	private int level=0;
	
	 private UserDetails()
    {
    	// Relies on getInstance having set the static context first. Each default applies only
    	// when its key is missing: sound and vibration stay true, the three typed hint counts and
    	// the general count start at 3, and the level starts at 1.
    	SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	isVolumeOn=pref.getBoolean(SOUND, isVolumeOn);
    	isVibrationOn=pref.getBoolean(VIBRATION,isVibrationOn);
    	hintsCount=pref.getInt("HINTS", 3);
    	skipHint=pref.getInt("SKIP_HINTS", 3);
    	deleteHint=pref.getInt("DELETE_HINTS", 3);
    	revealHint=pref.getInt("REVEAL_HINTS", 3);
    	level=pref.getInt("LEVELID", 1);
    }
	 
	public static UserDetails getInstance(Context con)
	{
		 // The context is replaced on every call, even once the instance exists, so later
		 // preference reads use the most recently passed context.
		 context=con;

	   	 // Lazy creation with no synchronisation; the constructor reads through the context passed
	   	 // to this first call.
	   	 if (instance == null) {
	   	
	            instance = new UserDetails();
	        }
	        return instance;
	}
	public static UserDetails getUserDetails()
	{
		
		 // Returns null until getInstance has been called once.
		 return instance;
	}
	
    /**
     * Used as the log tag when checkInstalledApps lists packages.
     */
    protected final String TAG = this.getClass().getName();
    
    public boolean isVolumeOn() {	
    	SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	// Rereads the stored flag on each call and falls back to the cached field when the key is
    	// absent, so a value written to the same file elsewhere is picked up.
    	isVolumeOn=pref.getBoolean(SOUND, isVolumeOn);
    	return isVolumeOn;
	
	}
	public void setVolumeOn(boolean isVolumeOn) {
    	SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putBoolean(SOUND, isVolumeOn);
    	// commit writes synchronously before the field is updated; its boolean result is not
    	// checked.
    	edit.commit();
    	this.isVolumeOn = isVolumeOn;
	}
	public boolean isVibrationOn() {
		// Returns the cached field only; it matches the store because the constructor loads it and
		// setVibrationOn writes both.
		return isVibrationOn;
	}
	public void setVibrationOn(boolean isVibrationOn) {
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putBoolean(VIBRATION, isVibrationOn);
    	edit.commit();
		this.isVibrationOn = isVibrationOn;
	}
	@Override
	protected void finalize() throws Throwable {
		// Writes sound, vibration and the general hint count back to the store; the three typed
		// hint counts and the level are left as their own setters committed them.
		super.finalize();
    	SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putBoolean(VIBRATION, isVibrationOn);
    	edit.putBoolean(SOUND, isVolumeOn);
    	edit.putInt("HINTS", hintsCount);
    	edit.commit();
	}
	
	public int getHints() {

		return hintsCount;
	}	
	

	public void incrementHint(int hint)
	{
		// Adds to the cached count and commits it at once, so the new balance is kept across
		// restarts; no bound is checked on the amount.
		hintsCount=hintsCount+hint;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("HINTS", hintsCount);
    	edit.commit();
	}
		
	public void decrementHint(int hints) {
			// Subtracts and commits the result as computed, with no lower bound applied here, so 2
			// minus 3 stores -1.
			hintsCount=hintsCount-hints;
			SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
	    	Editor edit=pref.edit();
	    	edit.putInt("HINTS", hintsCount);
	    	edit.commit();

		}
	
	/**
	 * The skip, delete and reveal counters below all follow the same pattern: they change the
	 * cached field, then commit it under their own key.
	 */
	public void incrementSkipHint(int count)
	{
		skipHint=skipHint+count;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("SKIP_HINTS", skipHint);
    	edit.commit();
	}	
	
	public void decrementSkipHint(int hints) {
		skipHint=skipHint-hints;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("SKIP_HINTS", skipHint);
    	edit.commit();

	}	
	
	public void incrementDeleteHint(int count)
	{
		deleteHint=deleteHint+count;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("DELETE_HINTS", deleteHint);
    	edit.commit();
	}	
	
	public void decrementDeleteHint(int hints) {
		deleteHint=deleteHint-hints;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("DELETE_HINTS", deleteHint);
    	edit.commit();

	}		
	
	public void incrementRevealHint(int count)
	{
		revealHint=revealHint+count;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("REVEAL_HINTS", revealHint);
    	edit.commit();
	}		
	
	public void decrementRevealHint(int hints) {
		revealHint=revealHint-hints;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
    	Editor edit=pref.edit();
    	edit.putInt("REVEAL_HINTS", revealHint);
    	edit.commit();

	}		
	
	public int getRevealHint()
	{
		return revealHint;
	}
	
	public int getSkipHint()
	{
		return skipHint;
	}	
	
	public int getDeleteHint()
	{
		return deleteHint;
	}	
	
	public void setAdOffset(int offset)
	{
		// Sets the countdown directly; with n of 1 or more, the n-th following showAd call returns
		// true.
		adOffset=offset;
	}
	
	/**
	 * Counts calls down from adOffset and returns true when it reaches zero, then restarts from
	 * DEFAULT_AD_OFFSET. With the default of 3, calls one and two return false and call three
	 * returns true. Once the ad-removed flag is set, the counter stops moving and this always
	 * returns false.
	 */
	public boolean showAd(Context contx)
	{
		boolean isAdShown=false;
		
		// isAdRemoved reads the store on each call, so setAdRemoved takes effect on the very next
		// call.
		if(!this.isAdRemoved())
		{
				adOffset=adOffset-1;
				if(adOffset==0)
				{
					adOffset=DEFAULT_AD_OFFSET;
					isAdShown=true;		
				}
		}
		return isAdShown;
	}
	
	public void setSmallScreen()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// DEVICE_SIZE is also set, so checkDeviceSize reports that a size was recorded whichever
		// setter ran; nothing here clears either size flag, so both can end up true.
		edit.putBoolean("DEVICE_SIZE", true);
		edit.putBoolean("SMALL_DEVICE", true);
		edit.commit();		
	}	
	
	public boolean isScreenSmall()
	{

		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("SMALL_DEVICE",false);
	}
	
	public boolean isAdRemoved()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("ADREMOVED",false);
	}	
	
	public void setAdRemoved()
	{
		 SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		 Editor edit=pref.edit();
		 // No method here sets ADREMOVED back to false, so this is permanent for the preferences
		 // file.
		 edit.putBoolean("ADREMOVED",true);
		 edit.commit();
	}	
	
	public boolean isLastLevelAvailable()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("GUESSTHEMOVIE",false);
	}
	
	public void setLastLevelAvailable(boolean status)
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("GUESSTHEMOVIE", status);
		edit.commit();
	}
	
	public boolean isAppRated()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("APP_RATED",false);
	}
	
	public void setAppRated()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("APP_RATED",true);
		edit.commit();
	}	
	
	public boolean isFacebookShared()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("FACEBOOK_SHARE",false);
	}
	public void setFacebookShare()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("FACEBOOK_SHARE",true);
		edit.commit();
	}	
	
	public void setTwitterShare()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("TWITTER",true);
		edit.commit();
	}
	
	public boolean isTwitted()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("TWITTER",false);
	}	
	
	public void incrementAdClicked()
	{

		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		
		// Worked case: the 4th click stores 4 and sets the countdown to 6, so the sixth following
		// showAd call returns true and refills it to 3. The 10th click sets ADREMOVED, and from
		// then on showAd returns false.
		int count=pref.getInt("ADCLICKEDCOUNT", 0);
		count++;
		edit.putInt("ADCLICKEDCOUNT", count);
		edit.commit();
		if(count>=10)
		{
			this.setAdRemoved();
		}
		else
		{
			this.setAdOffset(6);
		}
	}
	public void setLargeScreen()
	{
		// Also sets the static field, though isScreenLarge() reads the stored flag instead.
		isScreenLarge=true;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("DEVICE_SIZE", true);
		edit.putBoolean("LARGE_DEVICE", true);
		edit.commit();
	}	
	
	public boolean isScreenLarge()
	{

		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("LARGE_DEVICE",false);
	}	
	
	public boolean checkDeviceSize()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// True once setSmallScreen or setLargeScreen has run against this preferences file.
		return pref.getBoolean("DEVICE_SIZE",false);
		
	}	
	
	public String getAdLinkUrl()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// Falls back to a fixed default until setAdLinkUrl stores an address.
		return pref.getString("AD_LINK_URL", "http://ads.example/link");
	}
	
	public void setAdLinkUrl(String url)
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putString("AD_LINK_URL", url);
		edit.commit();
	}
	
	public String getAdImageUrl()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// Falls back to a fixed default until setAdImageUrl stores an address.
		return pref.getString("AD_IMAGE_URL", "http://ads.example/ad9.png");
		
	}
	
	public void setAdImageUrl(String url)
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putString("AD_IMAGE_URL", url);
		edit.commit();
	}
	/**
	 * Filled only by checkInstalledApps, which sets it to true and never back to false.
	 */
	private boolean isGTMInstalled;
	public boolean isGTMInstalled() {
		boolean status=false;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// The store caches the scan result. The first call with no stored key scans installed apps
		// and commits the outcome; later calls, and any value written by setIsGTMInstalled, come
		// from the store without scanning.
		if(!pref.contains("isGTMInstalled"))
		{
			// The scan may also set isGTCInstalled, but only this flag is committed here.
			this.checkInstalledApps();
			Editor edit=pref.edit();
			edit.putBoolean("isGTMInstalled", isGTMInstalled);
			edit.commit();
			status=isGTMInstalled;
		}
		else
		{
			status=pref.getBoolean("isGTMInstalled", isGTMInstalled);
		}
		return status;
	}
	
	private void checkInstalledApps()
	{
		 PackageManager pm = context.getPackageManager();
		 // Lists every installed application, logging each package name and its launch intent.
		 List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

	        for (ApplicationInfo packageInfo : packages) {
	            Log.d(TAG, "Installed package :" + packageInfo.packageName);
	            Log.d(TAG, "Launch Activity :"
	              + pm.getLaunchIntentForPackage(packageInfo.packageName));
	           // Substring match on the package name. Because of the else-if, a name that matches
	           // the first prefix is never tested against the second. Flags are only ever set
	           // true, so a repeated scan can only add.
	           if(packageInfo.packageName.contains("com.solrirel.guesstheceleb"))
	           {
	        	   isGTCInstalled=true;
	           }
	           else if(packageInfo.packageName.contains("com.solrirel.guessthemovie"))
	           {
	        	   isGTMInstalled=true;
	           }
	            
	            
	        }

	}
	public boolean isGTCInstalled() {
		boolean status=false;
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// Same cache-then-scan pattern as isGTMInstalled; even if that method already scanned, a
		// new scan runs here while this key is absent.
		if(!pref.contains("isGTCInstalled"))
		{
			this.checkInstalledApps();
			Editor edit=pref.edit();
			edit.putBoolean("isGTCInstalled", isGTCInstalled);
			edit.commit();
			status=isGTCInstalled;
		}
		else
		{
			status=pref.getBoolean("isGTCInstalled", isGTCInstalled);
		}
		return status;
	}
	
	public void setIsGTMInstalled(boolean b)
	{
		// Overrides the cached result, so the next isGTMInstalled call returns b without scanning.
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("isGTMInstalled", b);
		edit.commit();
	}
	public void setIsGTCInstalled(boolean b)
	{
		// Overrides the cached result, so the next isGTCInstalled call returns b without scanning.
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putBoolean("isGTCInstalled", b);
		edit.commit();
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// Updates the field that getLevel returns, then commits it under LEVELID, which the
		// constructor reads when the instance is next created.
		this.level = level;
		edit.putInt("LEVELID", level);
		edit.commit();
	}
	
	public int incrementStartClicked()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		int count=pref.getInt("START_CLICK_COUNT", 0);
		count++;
		edit.putInt("START_CLICK_COUNT", count);
		edit.commit();
		// Returns the value reread after commit; since commit updates the store synchronously,
		// this is the incremented count, for example 1 on the first call against a fresh store.
		return pref.getInt("START_CLICK_COUNT", 0);
	}
	
	public int getSkipPurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		// Each of the three purchase-cancelled counters reads 0 while its key is absent and only
		// grows; no method here resets them.
		return pref.getInt("SkipPurchaseCancelledCount", 0);		
	}
	
	public void incrementSkipPurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		int count=pref.getInt("SkipPurchaseCancelledCount", 0);
		count++;
		edit.putInt("SkipPurchaseCancelledCount", count);
		edit.commit();
	}	
	public int getDeletePurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getInt("DeletePurchaseCancelledCount", 0);		
	}
	
	public void incrementDeletePurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		int count=pref.getInt("DeletePurchaseCancelledCount", 0);
		count++;
		edit.putInt("DeletePurchaseCancelledCount", count);
		edit.commit();
	}	
	
	
	public int getRevealPurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getInt("RevealPurchaseCancelledCount", 0);		
	}
	
	public void incrementRevealPurchaseCancelledCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		int count=pref.getInt("RevealPurchaseCancelledCount", 0);
		count++;
		edit.putInt("RevealPurchaseCancelledCount", count);
		edit.commit();
	}	
	
	public void setGameFinished()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// No method here clears GAME_FINISHED once it is set.
		edit.putBoolean("GAME_FINISHED", true);
		edit.commit();
	}
	
	public boolean isGameFinished()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("GAME_FINISHED", false);
	}
	
	public void setRevealedHints(char hint)
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		String hints=pref.getString("REVEALED_HINTS", ""); 
		// Appends the character to the stored string, duplicates included: starting from empty,
		// calls with 'A' then 'B' store "AB".
		hints=hints+hint;
		edit.putString("REVEALED_HINTS",hints);
		edit.commit();
	}
	
	
	
	public void clearRevealedHints()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// Resets to the same empty string that getRevealedHints returns when the key is absent.
		edit.putString("REVEALED_HINTS","");
		edit.commit();
	}
	
	public String getRevealedHints()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getString("REVEALED_HINTS", "");

	}	
	
	/**
	 * Adds one to the stored count on each call.
	 */
	public void incrementDeletedHintsCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// Reads 0 while the key is absent; clearDeletedHintsCount sets it back to 0.
		int count=pref.getInt("DeletedHintsCount", 0);
		count++;
		edit.putInt("DeletedHintsCount", count);
		edit.commit();
	}
	
	public void clearDeletedHintsCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		edit.putInt("DeletedHintsCount", 0);
		edit.commit();
	}	
	
	public int getDeletedHintsCount()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getInt("DeletedHintsCount", 0);
	}
	
	public void setHintUsed(boolean isUsed)
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		Editor edit=pref.edit();
		// Stored flag that isHintUsed reports as false until it is first set.
		edit.putBoolean("HintUsed", isUsed);
		edit.commit();
	}
	
	public boolean isHintUsed()
	{
		SharedPreferences pref=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		return pref.getBoolean("HintUsed", false);
	}	
}
