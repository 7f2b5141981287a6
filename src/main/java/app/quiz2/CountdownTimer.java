/*
 * Drives a minutes-and-seconds countdown drawn with four digit images and a colon, acting as the
 * listener of an Android Chronometer. Each tick adds one second to the elapsed count and redraws
 * the display from the time limit read from settings. Every redraw first reports the elapsed
 * seconds back to the host through setElapsed. Once the remaining time drops below zero, it shows
 * a toast, asks the host to finish the test and hides all five views. When 10 or fewer seconds
 * remain, the digits switch from the active images to the inactive ones.
 */
package app.quiz2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.bible.ButtonIcons;
import app.res.ColorIds;
import app.settings.SettingsPreferences;

public class CountdownTimer implements Chronometer.OnChronometerTickListener{
	private TestHost activity;
	private ImageView top1;
	private ImageView top0;
	private ImageView colon;
	private ImageView down1;
	private ImageView down0;
	/**
	 * Screen width in pixels; each digit's size is derived from it on every redraw.
	 */
	private int width;
	private int totalMinutes;
	private boolean portrait_mode;
	private SettingsPreferences prefs;
	/**
	 * Seconds counted since the start; setElapsed can preset it, for example to resume a test,
	 * before ticks continue.
	 */
	private int elapsedSeconds;
	
	public CountdownTimer(TestHost host, 
			ImageView top1,
			ImageView top0,
			ImageView colon,
			ImageView down1, 
			ImageView down0,
			int width,
			boolean portrait_mode) {
		this.activity = host;
		this.top1 = top1;
		this.top0 = top0;
		this.colon = colon;
		this.down1 = down1;
		this.down0 = down0;
		this.width = width;
		this.portrait_mode = portrait_mode;
		// The time limit is read once here, so a settings change takes effect only for a new
		// timer.
		prefs = new SettingsPreferences(host.getContext());
		
		int result = prefs.getTimeSetting();
		// A value of -1 means the default of 60 minutes.
		int time;
		if(result!=-1) time = result;
		else time=60;
		
		totalMinutes = time;
		elapsedSeconds = 0;
	}

	/**
	 * Swaps the colon image for the active or inactive state, sizes it and asks for a new layout
	 * pass; on API level 21 and below it also applies a matching colour filter.
	 */
	public static void setColonStyle(Context c, ImageView colon, boolean active, int width, int height) {
		
		colon.setImageDrawable(ButtonIcons.getIconDrawable(c, active?"forma_numero_verde_dos_puntos":"forma_numero_rojo_dos_puntos"));
		if(Build.VERSION.SDK_INT<=21) {
			colon.setColorFilter(c.getResources().getColor(active?ColorIds.green:ColorIds.red));
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) colon
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;

		layoutParams.gravity = 51;
		colon.setLayoutParams(layoutParams);
		colon.requestLayout();

	}

	public static void setDigit(Context c, ImageView digit, int the_digit,
			boolean active, int width, int height) {
		// A negative digit leaves the view unchanged; updateDisplay never passes one, because it
		// only draws when the remaining time is at least zero.
		if (the_digit < 0)
			return;
		String resource = active?("forma_numero_verde_con_borde_" + the_digit):("forma_numero_rojo_con_borde_" + the_digit);
		
		digit.setImageDrawable(ButtonIcons.getIconDrawable(c, resource));
		if(Build.VERSION.SDK_INT<=21) {
			digit.setColorFilter(c.getResources().getColor(active?ColorIds.green:ColorIds.red));
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) digit
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;

		layoutParams.gravity = 51;
		digit.setLayoutParams(layoutParams);
		digit.requestLayout();

	}
	

	public void updateDisplay() {
		activity.setElapsed(elapsedSeconds);
		// calcula decenas y unidades de los minutos y segundos restantes
		int left = totalMinutes*60-elapsedSeconds;
		int digit_top_minutes=0;
		int digit_down_minutes = 0;
		int digit_top_secondes = 0;
		int digit_down_secondes = 0;

		// The display still shows 00:00 at zero, and the test ends only on the following tick,
		// when left reaches -1.
		if(left<0) {//terminamos test
			Toast.makeText(activity.getContext(), "Tiempo cumplido, test terminado.", Toast.LENGTH_SHORT).show();
			activity.finishTest();
			top1.setVisibility(View.INVISIBLE);
			top0.setVisibility(View.INVISIBLE);
			down1.setVisibility(View.INVISIBLE);
			down0.setVisibility(View.INVISIBLE);
			colon.setVisibility(View.INVISIBLE);
		} else {
			// calculate minutes
			int minutes = left / 60;
			int seconds = left - minutes * 60;
			if (minutes >= 10) {
				digit_top_minutes = minutes / 10;
			} else {
				digit_top_minutes = 0;
			}
			digit_down_minutes = minutes - digit_top_minutes * 10;
	
			// calculate seconds
			if (seconds >= 10) {
				digit_top_secondes = seconds / 10;
			} else {
				digit_top_secondes = 0;
			}
			digit_down_secondes = seconds - digit_top_secondes * 10;
	
			// Finalmente actualizamos...
			boolean active = left > 10;
			// Digits are sized from the screen width: with width 720, portrait gives 36 by 72 and
			// landscape gives 24 by 48.
			int x_width = width / 20;
			if (!portrait_mode)
				x_width = width / 30;
			int y_width = x_width * 2;
			
			setDigit(activity.getContext(), top1, digit_top_minutes, active, x_width, y_width);
			setDigit(activity.getContext(), top0, digit_down_minutes, active, x_width, y_width);
			setDigit(activity.getContext(), down1, digit_top_secondes, active, x_width, y_width);
			setDigit(activity.getContext(), down0, digit_down_secondes, active, x_width, y_width);
			setColonStyle(activity.getContext(), colon, active, x_width, y_width);
		}
	}

	public void setElapsed(int seconds) {
		elapsedSeconds = seconds;
	}

	/* (non-Javadoc)
	 * @see android.widget.Chronometer.OnChronometerTickListener#onChronometerTick(android.widget.Chronometer)
	 */
	@Override
	public void onChronometerTick(Chronometer chronometer) {
		elapsedSeconds++;
		updateDisplay();
	}

}
