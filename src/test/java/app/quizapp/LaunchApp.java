package app.quizapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app for a person, not a test assertion: the launcher, then the screen it opens (the
 * main menu), each printed as its views, ids and texts. Its name matches none of surefire's
 * default patterns, so `mvn test` skips it; run it with
 *
 * <pre>
 *   mvn -B test -Dtest=LaunchApp                                  # print the screens
 *   mvn -B test -Dtest=LaunchApp -Drobolectric.graphicsMode=NATIVE # also write target/screen-*.png
 * </pre>
 *
 * -Dscreenshot.dir=DIR changes where the PNGs go. The screen is a phone's (1080 x 1920 pixels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) {
      throw new IllegalStateException("no MAIN/LAUNCHER activity for " + app.getPackageName());
    }
    GraphicsMode.Mode graphics = ConfigurationRegistry.get(GraphicsMode.Mode.class);
    System.out.println("graphics mode " + graphics);
    // The main menu's logo pulses forever: frames run only as the clock is moved on, not at each
    // idle, or the idle would never end.
    ShadowChoreographer.setPaused(true);
    Activity launcher = start(launch);
    show("launcher", launcher, graphics, "screen-1-launch");

    // The launcher opens the next screen once its start is done, and finishes.
    Intent next = shadowOf(launcher).getNextStartedActivity();
    System.out.println("the launcher " + (launcher.isFinishing() ? "finished" : "is still open")
        + " and opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
    if (next != null) {
      show("next screen", start(next), graphics, "screen-2-menu");
    }
  }

  private static Activity start(Intent intent) throws Exception {
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("starting " + cls.getName());
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // Lays the screen out and lets its panels slide in.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return activity;
  }

  private static void show(String when, Activity activity, GraphicsMode.Mode graphics, String name)
      throws Exception {
    View decor = activity.getWindow().getDecorView();
    System.out.println("---- " + when + ": " + activity.getClass().getSimpleName()
        + " (" + decor.getWidth() + "x" + decor.getHeight() + ") ----");
    dump(decor, "");
    if (graphics == GraphicsMode.Mode.NATIVE) {
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      // Drawn outside a frame, the panels would stay at the first step of their slide and fade:
      // the picture shows them where they end.
      settle(decor);
      decor.draw(new Canvas(bitmap));
      File dir = new File(System.getProperty("screenshot.dir", "target"));
      dir.mkdirs();
      File png = new File(dir, name + ".png");
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + png.getAbsolutePath());
    }
  }

  private static void settle(View v) {
    v.clearAnimation();
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        settle(g.getChildAt(i));
      }
    }
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String line = indent + v.getClass().getSimpleName() + idName(v)
        + " " + v.getWidth() + "x" + v.getHeight();
    if (v instanceof TextView) {
      line += ": \"" + ((TextView) v).getText() + "\"";
    }
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }

  private static String idName(View v) {
    if (v.getId() == View.NO_ID) {
      return "";
    }
    try {
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return " #" + Integer.toHexString(v.getId());
    }
  }
}
