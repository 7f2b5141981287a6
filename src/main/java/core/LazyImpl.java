/*
 * Builds a SynchronizedLazy whose lock defaults to that lazy object itself.
 */
package core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

abstract class LazyImpl {
    public static Lazy lazy(Function0 initializer) {
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
