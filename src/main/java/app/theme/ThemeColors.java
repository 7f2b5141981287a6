/*
 * Resolves colors from theme attributes and blends them. resolveThemeColor falls back to a given
 * color when the attribute does not resolve, while the resolveOrThrow forms fail instead.
 * blendColors scales the overlay's alpha by a factor and composites it over the base;
 * blendViewColors resolves both colors from a view's theme first.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {
    public static int resolveThemeColor(Context context, int attr, int fallback) {
        TypedValue resolved = MaterialAttributes.resolve(context, attr);
        return resolved != null ? resolved.data : fallback;
    }

    public static int resolveNamedColor(Context context, int attr, String resourceName) {
        return MaterialAttributes.resolveOrThrow(context, attr, resourceName);
    }

    public static int resolveViewColor(View view, int attr) {
        return MaterialAttributes.resolveOrThrow(view, attr);
    }

    public static int resolveViewColorOr(View view, int attr, int fallback) {
        return resolveThemeColor(view.getContext(), attr, fallback);
    }

    public static int layer(int background, int overlay) {
        // compositeColors takes the foreground first, so the overlay is laid over the background.
        return ColorUtils.compositeColors(overlay, background);
    }

    public static int blendColors(int base, int overlay, float alphaFactor) {
        // An overlay alpha of 200 with factor 0.5 becomes 100 before compositing; factor 1 keeps
        // it as is.
        return layer(base, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alphaFactor)));
    }

    public static int blendViewColors(View view, int baseAttr, int overlayAttr, float alphaFactor) {
        return blendColors(resolveViewColor(view, baseAttr), resolveViewColor(view, overlayAttr), alphaFactor);
    }
}
