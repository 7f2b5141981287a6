/*
 * Base activity that runs the shared configured setup first and then shows the plain layout as its
 * content.
 */
package app.quiz2;

import android.os.Bundle;

import app.bible.AppSettings;
import app.settings.BaseActivity;

import app.ids.LayoutIds;

public abstract class PlainActivity extends BaseActivity {
	@Override
	public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {
		super.onCreateWithConfig(savedInstanceState, config);
		setContentView(LayoutIds.plain);
	}
}
