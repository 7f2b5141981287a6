/*
 * Static entry point that returns a lock-guarded lazy value built by LazyImpl.
 */
package core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public abstract class LazyFactory extends LazyFactoryBase {

    public static Lazy lazy(Function0 initializer) {
        return LazyImpl.lazy(initializer);
    }

}
