/*
 * Checks small platform helpers: a parcelable label, a task factory, a measurement facade and
 * theme colour utilities. Each test builds its objects from the application context.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import app.analytics.AppMeasurement;
import app.theme.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionedLabelSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new VersionedLabel("scope", 3).writeToParcel(parcel, 0);
        // The read position is reset to the start before reading back what was just written.
        parcel.setDataPosition(0);
        VersionedLabel read = VersionedLabel.CREATOR.createFromParcel(parcel);
        assertEquals("scope", read.getLabel());
        assertEquals(3, read.getVersion());
        parcel.recycle();
    }

    @Test
    public void taskSourceGivesACompletedTaskWithAStableId() {
        // Two separate factory clients return the same label, with version 1.
        VersionedLabel first = (VersionedLabel) TaskClientFactory.create(context).getTask().getResult();
        VersionedLabel again = (VersionedLabel) TaskClientFactory.create(context).getTask().getResult();
        assertEquals(first.getLabel(), again.getLabel());
        assertEquals(1, first.getVersion());
    }

    @Test
    public void measurementCallsReachTheService() {
        AppMeasurement measurement = AppMeasurement.create(context, "app", "sdk", "start", new Bundle());
        assertEquals("start", measurement.getCurrentScreenName());
        measurement.setUserProperty("app", "level", "2");
        // A user property set for origin "app" is read back by name.
        assertEquals("2", measurement.getUserProperties("app", "level", false).get("level"));
        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", "seen");
        measurement.setConditionalUserProperty(property);
        assertEquals(1, measurement.getConditionalUserProperties("app", "seen").size());
        measurement.clearConditionalUserProperty("app");
        // After clearing origin "app", no conditional properties are returned for it.
        assertTrue(measurement.getConditionalUserProperties("app", null).isEmpty());
        assertEquals(context.getPackageName(), measurement.getAppId());
    }

    @Test
    public void themeColorsResolveAndBlend() {
        // Layering an opaque colour over another returns the top one unchanged.
        assertEquals(0xff00ff00, ThemeColors.layer(0xff0000ff, 0xff00ff00));
        // A half-way blend of blue and red gives red 128, green 0 and blue 127.
        assertEquals(Color.argb(255, 128, 0, 127), ThemeColors.blendColors(0xff0000ff, 0xffff0000, 0.5f));
        // An attribute id that does not resolve returns the supplied default.
        assertEquals(0x12345678, ThemeColors.resolveThemeColor(context, android.R.attr.colorAccent - 100000, 0x12345678));
        View view = new View(context);
        assertThrows(IllegalArgumentException.class,
                () -> ThemeColors.resolveViewColor(view, android.R.attr.autoSizeTextType));
        // Checked only for running without throwing.
        ThemeColors.resolveNamedColor(context, android.R.attr.textColorPrimary, "text");
    }
}
