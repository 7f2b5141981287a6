package core;

import function.Producer;

abstract class LazyImpl {
    public static LazyValue lazy(Producer initializer) {
        // Mask bit 2 drops the lock argument, so the lazy locks on itself.
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
