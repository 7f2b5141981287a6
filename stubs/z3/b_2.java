// Stand-in for Material Components' theme attribute lookups (outside code).
package z3;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class b_2 {
    private b_2() {
    }

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue a(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static int c(Context context, int attr, String name) {
        TypedValue value = a(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(name + " requires a value for the attribute 0x"
                    + Integer.toHexString(attr) + " in the theme");
        }
        return value.data;
    }

    public static int d(View view, int attr) {
        return c(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
