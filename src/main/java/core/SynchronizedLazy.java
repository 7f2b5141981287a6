/*
 * Computes a value on the first getValue call and caches it, using double-checked locking on a
 * volatile field and either a given lock or the object itself.
 */
package core;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class SynchronizedLazy implements Lazy, Serializable {

  private Function0 initializer;

  private volatile Object value;

  private final Object lock;

  public boolean isInitialized(){
    return value != UNINITIALIZED_VALUE.INSTANCE;
  }

  @Override
  public Object getValue(){
    Object _v = value;
    UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
    // Fast path: once the value is set, the volatile read returns it without locking.
    if (_v != uninitialized) {
      return _v;
    }
    synchronized(lock){
      Object current = value;
      // Checked again under the lock, since another thread may have stored a value after the first
      // check.
      if (current == uninitialized) {
        Function0 producer = initializer;
        // If invoke throws, value stays uninitialized and a later call tries again.
        current = producer.invoke();
        value = current;
        // Dropped after success, so the initializer runs at most once and is no longer referenced.
        initializer = null;
      }
      _v = current;
    }
    return _v;
  }

  @Override
  public String toString(){
    // Does not force initialization; it reports the pending state instead.
    return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }

  public SynchronizedLazy(Function0 initializer, Object lock){
    super();
    this.initializer = initializer;
    this.value = UNINITIALIZED_VALUE.INSTANCE;
    this.lock = lock != null ? lock : this;
  }

  // Default-argument constructor: bit 2 of the mask leaves the lock unset.
  public SynchronizedLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker){
    this(initializer, (mask & 2) != 0 ? null : lock);
  }

}
