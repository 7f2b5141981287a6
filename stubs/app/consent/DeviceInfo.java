// Stand-in for the consent SDK's device checks (outside code).
package app.consent;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** This device's id, to match against the test device ids. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True on an emulator or in a test harness. */
    public static boolean isTestEnvironment() {
        return ActivityManager.isRunningInTestHarness() || Build.FINGERPRINT.contains("generic");
    }
}
