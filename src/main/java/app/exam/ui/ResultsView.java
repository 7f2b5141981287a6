/*
 * DisplayState extended with a results display call and a View click handler.
 */
package app.exam.ui;

import android.view.View;

import app.settings.DisplayState;

public interface ResultsView extends DisplayState {
	
	void showResults();

	void onClickVolverAhacer(View v);

}
