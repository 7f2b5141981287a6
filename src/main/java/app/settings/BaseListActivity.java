/*
 * Base for list screens. It keeps the display size and orientation, one shared progress dialog,
 * one shared alert builder and an intent guard for launching other activities. Subclasses call
 * onCreateWithConfig where they would call onCreate. It sets full screen, runs
 * ListActivity.onCreate, stores config, creates the alert builder, reads the metrics and applies
 * the locale. The progress dialog opened by showProgress or the start helpers is closed by
 * hideProgress, onStop or onDestroy. A launch sets launchIntent, which blocks further launches
 * until onResume clears it.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.bible.AppSettings;
import app.bible.LocaleHelper;
import app.res.StringRes;

public abstract class BaseListActivity extends android.app.ListActivity implements
		Loadable {
	public AlertDialog.Builder alertBuilder;
	/**
	 * Set by refreshDisplayMetrics, together with screenHeight and portrait, on create and on
	 * every configuration change.
	 */
	protected int screenWidth;
	/**
	 * Non-null from a launch until the next onResume. While set, both start helpers do nothing, so
	 * repeated taps start only one activity.
	 */
	private Intent launchIntent;
	protected boolean portrait;
	/**
	 * Each show replaces this reference, and closeWaitDialog only closes the dialog it currently
	 * points to.
	 */
	public ProgressDialog progressDialog;
	protected int screenHeight;
	protected AppSettings config;

	private void closeWaitDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}		
	}
	
	/**
	 * Shows the dialog on this activity, then starts the target from a new thread. A null activity
	 * leaves only the dialog showing.
	 */
	private void startActivityWithWaitDialog(final Activity activity, final Intent intent, String message) {
		// The dialog stays up until hideProgress, onStop or onDestroy closes it.
		progressDialog = ProgressDialog.show(this, "", message);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		new Thread() {
			public void run() {
				if (activity!=null){
					activity.startActivity(intent);
				}
			}
		}.start();
	}
	
	@Override
	public int getScreenHeight(){
		return this.screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	public void hideProgress() {
		// Lets close the progress dialog
		closeWaitDialog();
	}

	@Override
	public void showProgress() {
		showProgressDialog(false);
	}

	/**
	 * If a second call arrives before onResume, launchIntent is still set, so no second dialog or
	 * activity is started.
	 */
	public void startActivityClassWithProgress(final Activity activity,
			final Class cls, String message) {
		if (launchIntent == null) {
			launchIntent = new Intent();

			progressDialog = ProgressDialog.show(this, "", message);
			progressDialog.getWindow().setGravity(Gravity.CENTER);

			new Thread() {
				public void run() {
					launchIntent.setClass(activity, cls);
					activity.startActivity(launchIntent);
				}
			}.start();
		}
	}

	/**
	 * Every key must be a String and every value Serializable, or the cast throws before anything
	 * is launched. An empty map sends an empty bundle.
	 */
	public void startActivityWithExtras(final Activity activity,
			final Class cls, Map map, String message) {
		if (launchIntent == null) {	
				
			launchIntent = new Intent();
			Bundle b = new Bundle();
			Set<Entry<String, Object>> s = map.entrySet();
			for (Entry<String, Object> entry : s) {
				b.putSerializable(entry.getKey(), (Serializable) entry.getValue());
			}
			launchIntent.putExtras(b);
			
			launchIntent.setClass(activity, cls);
			startActivityWithWaitDialog(activity, launchIntent, message);
			
		}
	}

	/**
	 * Behaves like the back key. The name suits a click handler wired to a button.
	 */
	public void onClickBotonVolver(View view) {
		this.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs after super, so a subclass that calls super first then sees the new width, height
		// and orientation.
		refreshDisplayMetrics();
		LocaleHelper.applyLocale(this, config);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets close the progress dialog
		if (progressDialog!=null && progressDialog.isShowing()){
		progressDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the guard here lets the start helpers launch again once this screen is back in
		// front.
		launchIntent = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Lets close the progress dialog
		closeWaitDialog();
	}	
	
	/**
	 * Reads the current display size. For example, a 1080 by 1920 phone held upright gives
	 * screenWidth 1080, screenHeight 1920 and portrait true.
	 */
	public void refreshDisplayMetrics(){
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    this.screenWidth = metrics.widthPixels;
	    this.screenHeight = metrics.heightPixels;
		int orientation = getResources().getConfiguration().orientation;
		this.portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Title and message are parsed as HTML. iconId -1 means no icon. The dialog can only be closed
	 * with its single button, and the builder exists only after onCreateWithConfig.
	 */
	public void showAlertDialog(String title, String message, int iconId, String button, DialogInterface.OnClickListener clicked){
		alertBuilder.setTitle(android.text.Html.fromHtml(title));
		alertBuilder.setMessage(android.text.Html.fromHtml(message));
		if (iconId!=-1){
			alertBuilder.setIcon(iconId);
		} else {
			// The builder is shared, so an earlier dialog's icon is cleared.
			alertBuilder.setIcon(0);
		}
		alertBuilder.setCancelable(false).setPositiveButton(button, clicked);
		AlertDialog dialog = alertBuilder.create();
		Window  window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		dialog.show();
	}
	
	public boolean isPortrait() {
		return portrait;
	}

	/**
	 * bottom selects bottom gravity, otherwise the dialog is centred. Any exception while showing
	 * is swallowed and leaves no error.
	 */
	public void showProgressDialog(final boolean bottom) {
		try {
	     progressDialog = ProgressDialog.show(this, "", getString(StringRes.string_u0));
	     if (bottom){
		     progressDialog.getWindow().setGravity(Gravity.BOTTOM);
	     }else{
		     progressDialog.getWindow().setGravity(Gravity.CENTER);	     }
			new Thread() {
				public void run() {
			}
		}.start();

		}	catch(Exception e){
		
		}

	}

	public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
		// The window features must be requested before super.onCreate and before any content view
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.config=config;
		alertBuilder = new AlertDialog.Builder(this);
		FirebaseAnalytics.getInstance(this);
		// get display metrics
		refreshDisplayMetrics();
		LocaleHelper.applyLocale(this, config);
	}
	

}
