/*
 * Shows one of several popups, chosen by the byte extra POPUP_TYPE: settings (0), category
 * unlocked (3), hint gift (4), category complete (5), the in-app stores (6, 7, 8) and game
 * finished (9). Types 3 and 5 share one layout. onCreate stores the type, and for stores also
 * logoName and streak, in fields that onClick, onBackPressed, the store adapter and the purchase
 * callbacks read later to pick icons, products and analytics events. Store rows start a purchase
 * through InAppHelper and register this activity for the result. OnPurchaseComplete sets
 * isPurchaseDone before closing, so onBackPressed then skips bumping that store's cancel count.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.solrirel.guessthemovie.higuessthemovie.category.UserDetails;

public class PopupActivity extends Activity implements View.OnClickListener,INotifyPurchase {

	/**
	 * Sound toggle image, assigned only by the settings branch, so onClick's sound branch depends
	 * on type 0.
	 */
	private ImageView sound = null; 
	private UserDetails userDetails = null;
	/**
	 * Popup kind from the POPUP_TYPE byte, widened to int; it is read again in onBackPressed, the
	 * adapter and the purchase callbacks.
	 */
	int type = 0;

	private Typeface mTypeface = null;

	/**
	 * Filled only for store popups (6 to 8) and attached to every store analytics event; it stays
	 * null for other types.
	 */
	private String logoName = null;
	/**
	 * STREAK extra turned into text, e.g. 4 becomes "4".
	 */
	private String streak = null;
	/**
	 * Set by OnPurchaseComplete; onBackPressed reads it to decide whether closing counts as a
	 * cancelled store visit.
	 */
	private boolean isPurchaseDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getByte returns 0 when the key is missing or not stored as a byte, which selects
		// the settings popup.
		type = getIntent().getExtras().getByte("POPUP_TYPE");
		mTypeface = Typefaces.get(this);
		userDetails = UserDetails.getInstance(this);
		// 3: category unlocked
		if(type == 3){
			try {
				setContentView(R.layout.category_unlocked_popup);

				// Plays the achievement sound once and releases the player when playback ends.
				MediaPlayer sound = MediaPlayer.create(this,
						R.raw.short_achievement);
				sound.start();
				sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});

				String levelName = getIntent().getExtras().getString(
						"lockedCategoryId");
				TextView name = (TextView) findViewById(R.id.label);
				name.setTypeface(Typefaces.get(this, "fonts/Futura.ttf"));
				TextView description = (TextView) findViewById(R.id.label_description);
				description.setTypeface(Typefaces.get(this, "fonts/Futura.ttf"));
				// The category name arrives under lockedCategoryId and is shown upper-cased; if
				// the extra is missing this throws and the catch below closes the popup.
				description.setText(levelName.toUpperCase());
			} catch (Exception ex) {
				ex.printStackTrace();
				// A failure while building this popup closes it instead of leaving a partly set up
				// screen.
				finish();
			}
		}
		// 0: settings
		else if(type == 0){
			setContentView(R.layout.settings_layout);
			findViewById(R.id.reset_progress).setOnClickListener(this);
			findViewById(R.id.support).setOnClickListener(this);

			TextView tv = (TextView)findViewById(R.id.sounds_label); tv.setTypeface(mTypeface);
			TextView tv1 = (TextView) findViewById(R.id.reset_label); tv1.setTypeface(mTypeface);
			TextView tv2 = (TextView) findViewById(R.id.support_label); tv2.setTypeface(mTypeface);
			TextView tv3 = (TextView) findViewById(R.id.settings_header); tv3.setTypeface(mTypeface);

			sound = (ImageView)findViewById(R.id.sound);
			sound.setOnClickListener(this);
			userDetails = UserDetails.getInstance(this);
			// The layout shows the sound-on image by default, so only the off state needs changing
			// here.
			if(!userDetails.isVolumeOn())
				sound.setImageResource(R.drawable.sound_off_bg);

		}
		// 4: hint gift
		else if(type == 4){

			setContentView(R.layout.gift_popup);
			TextView label = (TextView) findViewById(R.id.gift_message);
			// getInt yields 0 when HINT_COUNT is missing, giving "You've received 0 Hints".
			label.setText("You've received "+getIntent().getExtras().getInt("HINT_COUNT")+" Hints");

			// The hint grant happens when the popup is first created; a popup made again, for
			// example on rotation, does not grant them again.
			if (savedInstanceState == null)
				UserDetails.getInstance(this).incrementHint(getIntent().getExtras().getInt("HINT_COUNT"));
		}else if(type == 9){
			// 9: game finished
			setContentView(R.layout.game_finish_popup);
			findViewById(R.id.replay_btn).setOnClickListener(this);
		}
		// 5: category complete
		if(type == 5){
			try {
				setContentView(R.layout.category_unlocked_popup);

				MediaPlayer sound = MediaPlayer.create(this,
						R.raw.short_achievement);
				sound.start();
				sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});

				TextView name = (TextView) findViewById(R.id.label);
				name.setVisibility(View.GONE);
				TextView hintLabel = (TextView) findViewById(R.id.hint_label);
				hintLabel.setVisibility(View.VISIBLE);
				hintLabel.setTypeface(Typefaces.get(this, "fonts/Futura.ttf"));
				TextView description = (TextView) findViewById(R.id.label_description);
				description.setTypeface(Typefaces.get(this, "fonts/Futura.ttf"));
				// Same layout as the unlock popup, but the name label is hidden and the hint label
				// shown with a fixed message.
				description.setText("Page full of logos");
			} catch (Exception ex) {
				ex.printStackTrace();
				finish();
			}
		}else if(type == 6 || type == 7 || type == 8){
				// 6: skip, 7: reveal letter, 8: remove letter store
				setContentView(R.layout.store_layout);
				TextView tv = (TextView)findViewById(R.id.store_label);
				tv.setTypeface(mTypeface);
				
				logoName = getIntent().getExtras().getString("LOGONAME");
				// A missing STREAK reads as 0, so streak becomes "0".
				streak = getIntent().getExtras().getInt("STREAK")+"";

				if(type == 6)
					tv.setText(getString(R.string.SKIP_IN_APP_TITLE));
				else if (type == 7)
					tv.setText("Reveal Letter");
				else
					tv.setText("Remove Letter");

				ListView lv = (ListView)findViewById(R.id.in_app_list);
				lv.setDivider(null);
				lv.setDividerHeight(0);
				// Five rows, each mapped by getProductId to a package of the store type chosen
				// above.
				lv.setAdapter(new CustomAdapter());
		}

		// Layouts without a close view return null here, and the caught NullPointerException lets
		// those popups skip the listener.
		try{findViewById(R.id.close).setOnClickListener(this);}catch(NullPointerException npe){}

	}

	

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens here and closes in onStop, so it spans the time the popup is
		// visible.
		FlurryAgent.onStartSession(PopupActivity.this, Constants.FLURRY_API_KEY);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onClick(View view) {

		// Each id belongs to a view that only some popup layouts contain, so each branch runs only
		// for those types.
		int id = view.getId();

		if(id == R.id.close){

			onBackPressed();

		}
		else if(id == R.id.sound){
			// Flips the stored volume flag and the image together, then logs the new state.
			if(userDetails.isVolumeOn()){
				userDetails.setVolumeOn(false);
				sound.setImageResource(R.drawable.sound_off_bg);
				JuneFlurryHandler.logEvent(FlurryEnums.SETTINGS_SOUND_OFF,null);
			}
			else{
				userDetails.setVolumeOn(true);
				sound.setImageResource(R.drawable.sound_on_bg);
				JuneFlurryHandler.logEvent(FlurryEnums.SETTINGS_SOUND_ON,null);
			}
		}
		else if(id == R.id.support){

			JuneFlurryHandler.logEvent(FlurryEnums.SETTINGS_EMAIL_TAP, null);

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Hi! Guess The Movie ");
			// The body is written as HTML for its line breaks and flattened to plain text. The
			// ###### marker is then replaced with SDK level, manufacturer, model and product; e.g.
			// SDK 19 starts it with "Android OS 19,".
			Spanned emailbody = Html.fromHtml("Hi,<br/><br/>Please enter your feedback here<br/><br/> App Version: 1.0<br/>Device Info: ######<br/><br/> Device Id: "+LogoQuizUtil.getUniqueIdFromDevice(this)+"<br/><br/> <br/><br/>Thanks");
			String str = emailbody.toString().replace("######", "Android OS "+Build.VERSION.SDK_INT + "," +Build.MANUFACTURER +" " +Build.MODEL+"-"+Build.PRODUCT);
		

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
			// The chooser lets the user pick which mail app sends the feedback.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		}

		else if(id == R.id.reset_progress)	{

			JuneFlurryHandler.logEvent(FlurryEnums.RESET_PROGRESS, null);
			// One listener serves both dialog buttons, and which tells them apart.
			DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// the positive button is labelled "No"
					if(which == DialogInterface.BUTTON_POSITIVE)
						dialog.cancel();
					else{
						// Blocks the screen with a progress dialog while the reset runs off the UI
						// thread.
						final ProgressDialog progress = ProgressDialog.show(PopupActivity.this, "Please wait", "resetting progress...");

						new Thread(new Runnable() {
							// Created on the UI thread when this Runnable is built, so the dismiss
							// message is handled on the main looper, where the dialog may be
							// touched.
							Handler handler = new Handler(){
								@Override
								public void handleMessage(Message msg) {
									progress.cancel();
								};
							};
							@Override
							public void run() {
								// Writes shared stored progress: question number, streak and level
								// back to 1, with deleted and revealed hints cleared and the
								// hint-used flag off.
								LogoQuizUtil.setQuestionNumber(PopupActivity.this, 1);
								LogoQuizUtil.getPlayer(PopupActivity.this, null, null).setnStreak(1);
								UserDetails.getInstance(PopupActivity.this).setLevel(1);
								UserDetails.getInstance(PopupActivity.this).clearDeletedHintsCount();
								UserDetails.getInstance(PopupActivity.this).clearRevealedHints();
								UserDetails.getInstance(PopupActivity.this).setHintUsed(false);
								// Sent only after every write, so the progress dialog closes once
								// the reset is complete.
								handler.sendEmptyMessage(0);
							}
						}).start();
					}
				}
			};
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Confirm Reset");
			alert.setMessage("This will reset your progress in all played levels!! Do you wish to Continue?");
			alert.setPositiveButton("No", lis);
			// The negative "Yes" button is the branch that resets.
			alert.setNegativeButton("Yes", lis);
			alert.create().show();
		}
		else if(id == R.id.replay_btn){
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		try
		{
		super.onBackPressed();
		// Settings and store popups slide down on close. Stores also log a store-cancel event with
		// remaining hints and the cancel count.
		if(type == 0 || type == 6 || type == 8 || type == 7){
			overridePendingTransition(R.anim.dummy,R.anim.pull_from_bottom);
			FlurryStats params = new FlurryStats();
			params.setLogoName(logoName);
			// Purchase state is sent as "1" or "0".
			params.setPurchaseDone(isPurchaseDone ? "1" : "0");
			params.setStreak(streak);
			if(type == 6)
			{
				params.setSkipHintRemaining(userDetails.getSkipHint()+"");
				params.setPurchaseCancelled(userDetails.getSkipPurchaseCancelledCount()+"");
				JuneFlurryHandler.logEvent(FlurryEnums.INAPP_SKIP_HINT_STORECANCEL,params);
				// The event above carries the count before this increment; e.g. a logged count of
				// 2 becomes 3 when no purchase was made.
				if(!isPurchaseDone)
					userDetails.incrementSkipPurchaseCancelledCount();
			}
			else if (type == 8)
			{
				params.setDeleteHintRemaining(userDetails.getDeleteHint()+"");
				params.setPurchaseCancelled(userDetails.getDeletePurchaseCancelledCount() + "");
				JuneFlurryHandler.logEvent(FlurryEnums.INAPP_DELETE_HINT_STORECANCEL,params);
				if(!isPurchaseDone)
					userDetails.incrementDeletePurchaseCancelledCount();
			}
			else if (type == 7)
			{
				params.setRevealHintRemaining(userDetails.getRevealHint()+"");
				params.setPurchaseCancelled(userDetails.getRevealPurchaseCancelledCount()+"");
				JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_STORECANCEL,params);
				if(!isPurchaseDone)
					userDetails.incrementRevealPurchaseCancelledCount();
			}

		}
		finish();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Without the super call, view state is not saved. The one entry still makes
	 * savedInstanceState non-null on recreation, which the hint-gift branch relies on to avoid a
	 * second grant.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// super.onSaveInstanceState is deliberately not called
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
	}

	/**
	 * Store list of five fixed rows; the row position and type choose the product through
	 * getProductId.
	 */
	class CustomAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final InAppConstants product; 
			// Recycled rows are rebound fully below, including a new click listener that captures
			// this row's product.
			if(convertView == null)
			{
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.store_list_row, null);
			}

			product = getProductId(position);

			TextView tv = (TextView)convertView.findViewById(R.id.in_app_count);
			// A count of 10 shows "+10", and the amount gets a "$" prefix.
			tv.setText("+"+product.getCount());
			tv.setTypeface(mTypeface);
			tv = (TextView)convertView.findViewById(R.id.in_app_amount);
			tv.setText("$"+product.getAmount());
			tv.setTypeface(mTypeface);

			ImageView iv = ((ImageView)convertView.findViewById(R.id.in_app_icon));

			if(type == 6)
				iv.setImageResource(R.drawable.play_icon);
			else if(type == 7)
				iv.setImageResource(R.drawable.brush_icon);
			else
				iv.setImageResource(R.drawable.trash_icon);

			// Starts the purchase, registers this activity for the result callbacks, then logs a
			// package-tap event with the current remaining hints and cancel count.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InAppHelper.purchase(PopupActivity.this, product);
					InAppHelper.registerPurchaseHandler(PopupActivity.this);
					FlurryStats params = new FlurryStats();
					params.setLogoName(logoName);
					params.setStreak(streak);
					
					if(type == 6)
					{
						params.setSkipHintRemaining(userDetails.getSkipHint()+"");
						params.setPurchaseCancelled(userDetails.getSkipPurchaseCancelledCount()+"");
						params.setInAppPackageName("HINT_SKIP_$"+product.getAmount());
						JuneFlurryHandler.logEvent(FlurryEnums.INAPP_SKIP_HINT_PKGTAP, params);
					}
					else if(type == 8)
					{
						params.setDeleteHintRemaining(userDetails.getDeleteHint()+"");
						params.setPurchaseCancelled(userDetails.getDeletePurchaseCancelledCount()+"");
						params.setInAppPackageName("HINT_DELETE_$"+product.getAmount());
						JuneFlurryHandler.logEvent(FlurryEnums.INAPP_DELETE_HINT_PKGTAP, params);
					}
					else if(type == 7)
					{
						params.setRevealHintRemaining(userDetails.getRevealHint()+"");
						params.setInAppPackageName("HINT_REVEAL_$"+product.getAmount());
						params.setPurchaseCancelled(userDetails.getRevealPurchaseCancelledCount()+"");
						JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_PKGTAP, params);
					}

				}
			});

			return convertView;
		}

		/**
		 * Maps rows 0 to 4 to packages 1 to 5 of the store's family: type 6 gives skip, type 8
		 * gives delete, and any other type gives reveal. E.g. type 8 at row 2 gives
		 * DELETE_HINT_PACKAGE_3. Other positions return null, but getCount keeps rows within 0 to
		 * 4.
		 */
		private InAppConstants getProductId(int position){

			InAppConstants inapp = null;

			switch (position) {
			case 0:
				if(type == 6)
					inapp = InAppConstants.SKIP_HINT_PACKAGE_1;
				else if(type == 8)
					inapp = InAppConstants.DELETE_HINT_PACKAGE_1;
				else
					inapp = InAppConstants.REVEAL_HINT_PACKAGE_1;

				break;
			case 1:
				if(type == 6)
					inapp = InAppConstants.SKIP_HINT_PACKAGE_2;
				else if(type == 8)
					inapp = InAppConstants.DELETE_HINT_PACKAGE_2;
				else
					inapp = InAppConstants.REVEAL_HINT_PACKAGE_2;
				break;
			case 2:
				if(type == 6)
					inapp = InAppConstants.SKIP_HINT_PACKAGE_3;
				else if(type == 8)
					inapp = InAppConstants.DELETE_HINT_PACKAGE_3;
				else
					inapp = InAppConstants.REVEAL_HINT_PACKAGE_3;
				break;
			case 3:
				if(type == 6)
					inapp = InAppConstants.SKIP_HINT_PACKAGE_4;
				else if(type == 8)
					inapp = InAppConstants.DELETE_HINT_PACKAGE_4;
				else
					inapp = InAppConstants.REVEAL_HINT_PACKAGE_4;
				break;
			case 4:
				if(type == 6)
					inapp = InAppConstants.SKIP_HINT_PACKAGE_5;
				else if(type == 8)
					inapp = InAppConstants.DELETE_HINT_PACKAGE_5;
				else
					inapp = InAppConstants.REVEAL_HINT_PACKAGE_5;
				break;
			default:
				break;
			}


			return inapp;
		}
	}

	/**
	 * isPurchaseDone is set first, so this event and the close that follows both report "1".
	 * onBackPressed then logs its store-cancel event too, without raising the cancel count.
	 */
	@Override
	public void OnPurchaseComplete(InAppConstants productId) {
		
		isPurchaseDone = true;
		FlurryStats params = new FlurryStats();
		params.setLogoName(logoName);
	params.setPurchaseDone(isPurchaseDone ? "1" : "0");
	params.setStreak(streak);
		if(type == 6)
		{
			params.setSkipHintRemaining(userDetails.getSkipHint()+"");
			params.setPurchaseCancelled(userDetails.getSkipPurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_SKIP_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_SKIP_HINT_PURCHASED, params);
		}
		else if(type == 8)
		{
			params.setDeleteHintRemaining(userDetails.getDeleteHint()+"");
			params.setPurchaseCancelled(userDetails.getDeletePurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_DELETE_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_DELETE_HINT_PURCHASED, params);
		}
		else if(type == 7)
		{
			params.setRevealHintRemaining(userDetails.getRevealHint()+"");
			params.setPurchaseCancelled(userDetails.getRevealPurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_REVEAL_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_PURCHASED, params);
		}

		onBackPressed();
	}

	/**
	 * Logs the cancellation but leaves the popup open so another package can be picked. The
	 * purchase flag reads "1" only if a purchase already completed.
	 */
	@Override
	public void OnPurchaseCancelled(InAppConstants productId) {
		
		FlurryStats params = new FlurryStats();
		params.setLogoName(logoName);
	params.setPurchaseDone(isPurchaseDone ? "1" : "0");
	params.setStreak(streak);
	
		if(type == 6)
		{
			params.setSkipHintRemaining(userDetails.getSkipHint()+"");
			params.setPurchaseCancelled(userDetails.getSkipPurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_SKIP_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_SKIP_HINT_CANCELLED, params);
		}
		else if(type == 8)
		{
			params.setDeleteHintRemaining(userDetails.getDeleteHint()+"");
			params.setPurchaseCancelled(userDetails.getDeletePurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_DELETE_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_DELETE_HINT_CANCELLED, params);
		}
		else if(type == 7)
		{
			params.setRevealHintRemaining(userDetails.getRevealHint()+"");
			params.setPurchaseCancelled(userDetails.getRevealPurchaseCancelledCount()+"");
			params.setInAppPackageName("HINT_REVEAL_$"+productId.getAmount());
			JuneFlurryHandler.logEvent(FlurryEnums.INAPP_REVEAL_HINT_CANCELLED, params);
		}
		}
}
