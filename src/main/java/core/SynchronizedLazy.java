package core;

import java.io.Serializable;

import function.Producer;
import support.ConstructorMarker;

final class SynchronizedLazy implements LazyValue, Serializable {

  private Producer initializer;

  /**
   * Volatile, so the unlocked read on the fast path sees a fully published value.
   */
  private volatile Object value;

  private final Object lock;

  public boolean isInitialized(){
    return value != UninitializedValue.INSTANCE;
  }

  @Override
  public Object getValue(){
    Object _v = value;
    UninitializedValue uninitialized = UninitializedValue.INSTANCE;
    // Fast path with no lock once the value is set.
    if (_v != uninitialized) {
      return _v;
    }
    synchronized(lock){
      Object current = value;
      // Checked again under the lock so that only one thread runs the initializer.
      if (current == uninitialized) {
        Producer producer = initializer;
        // If produce throws, value stays uninitialized and a later call tries again.
        current = producer.produce();
        value = current;
        // Dropped after use so the producer and whatever it captures can be collected.
        initializer = null;
      }
      _v = current;
    }
    return _v;
  }

  @Override
  public String toString(){
    // Never forces initialization.
    return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }

  public SynchronizedLazy(Producer initializer, Object lock){
    super();
    this.initializer = initializer;
    this.value = UninitializedValue.INSTANCE;
    this.lock = lock != null ? lock : this;
  }

  // Default-argument constructor: bit 2 of the mask leaves the lock unset.
  public SynchronizedLazy(Producer initializer, Object lock, int mask, ConstructorMarker marker){
    this(initializer, (mask & 2) != 0 ? null : lock);
  }

}
