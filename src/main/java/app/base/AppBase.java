package app.base;

import app.core.CoreBase;
import app.core.CoreHandle;

/**
 * Abstract base class with a static {@link #resolve} entry point.
 */
public abstract class AppBase extends CoreBase {

    /**
     * Created once when the class loads. Only AppBase can construct a Sentinel.
     */
    private static final Sentinel sentinel = new Sentinel();

    // Always throws a NullPointerException.
    public static final CoreHandle resolve(AppBase app) {
        throw null;
    }

    private static final class Sentinel {

        private Sentinel() {
        }
    }
}
