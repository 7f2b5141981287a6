/*
 * Passes control straight through to another screen. On creation it sets up the full-screen window
 * and reads the destination class from the "claseDestino" extra. It then forwards its own intent
 * there with all of its extras and finishes. screenInfo is created during that setup and loaded
 * again when instance state is restored.
 */
package app.quiz2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.bible.AppSettings;
import app.ids.LayoutIds;
import app.settings.BaseActivity;
import app.screen.ScreenInfo;

public abstract class RedirectActivity extends BaseActivity {

  private Intent intent;
  private Class destinationClass;
  private ScreenInfo screenInfo;

  @Override
  public void onCreateWithConfig(Bundle savedInstanceState, AppSettings config) {

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreateWithConfig(savedInstanceState, config);
    setContentView(LayoutIds.c);
    screenInfo = new ScreenInfo(this, config);
    intent = getIntent();
    destinationClass = (Class) getIntent().getSerializableExtra("claseDestino");
    // Reusing the received intent keeps every extra for the destination.
    intent.setClass(this, destinationClass);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {

    super.onRestoreInstanceState(savedInstanceState);
    screenInfo.load();
  }
}
