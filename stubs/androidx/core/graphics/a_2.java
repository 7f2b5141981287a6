// Stand-in for AndroidX's colour arithmetic (outside code).
package androidx.core.graphics;

import android.graphics.Color;

public final class a_2 {
    private a_2() {
    }

    /** Draws the first colour over the second, both with their alpha. */
    public static int c(int over, int under) {
        int overAlpha = Color.alpha(over);
        int underAlpha = Color.alpha(under);
        int alpha = 255 - (255 - overAlpha) * (255 - underAlpha) / 255;
        return Color.argb(alpha,
                channel(Color.red(over), overAlpha, Color.red(under), underAlpha, alpha),
                channel(Color.green(over), overAlpha, Color.green(under), underAlpha, alpha),
                channel(Color.blue(over), overAlpha, Color.blue(under), underAlpha, alpha));
    }

    /** The colour with its alpha replaced. */
    public static int f(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    private static int channel(int over, int overAlpha, int under, int underAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return (255 * over * overAlpha + under * underAlpha * (255 - overAlpha)) / (alpha * 255);
    }
}
