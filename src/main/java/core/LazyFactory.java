package core;

import function.Producer;

public abstract class LazyFactory extends LazyFactoryBase {

    /**
     * Delegates to LazyImpl, which returns a SynchronizedLazy that uses itself as the lock.
     */
    public static LazyValue lazy(Producer initializer) {
        return LazyImpl.lazy(initializer);
    }

}
