/*
 * Represents an outcome as one raw Object: either a success value itself or a Failure wrapping a
 * throwable. The static _impl methods take that raw object, so callers can keep it unboxed and
 * wrap it with box_impl only when an object of this type is needed. The instance equals, hashCode
 * and toString forward to them. A Failure is told apart from a success purely by instanceof.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {

  public static final Companion Companion = new Companion(null);

  private final Object value;

  private Result(Object value){
    this.value = value;
  }

  public final Object unbox_impl(){
    return this.value;
  }

  @Override
  public boolean equals(Object other){
    return equals_impl(value, other);
  }

  @Override
  public int hashCode(){
    return hashCode_impl(value);
  }

  @Override
  public String toString(){
    return toString_impl(value);
  }

  public static final Result box_impl(Object value){
    return new Result(value);
  }

  public static Object constructor_impl(Object value){
    return value;
  }

  public static final boolean isFailure_impl(Object value){
    return value instanceof Failure;
  }

  public static final boolean isSuccess_impl(Object value){
    // A null value counts as a success, as null is no Failure instance.
    return !(value instanceof Failure);
  }

  public static final Throwable exceptionOrNull(Object value){
    return value instanceof Failure ? ((Failure) value).exception : null;
  }

  public static String toString_impl(Object value){
    // Gives "Success(5)" for 5 and "Failure(<exception>)" for a failure.
    return value instanceof Failure ? ((Failure) value).toString() : "Success(" + value + ")";
  }

  public static int hashCode_impl(Object value){
    return value == null ? 0 : value.hashCode();
  }

  public static boolean equals_impl(Object value, Object other){
    // Compares the raw value only with another boxed Result, so passing a raw value as other gives
    // false.
    if (!(other instanceof Result)) {
      return false;
    }
    if (!Intrinsics.areEqual(value, ((Result) other).unbox_impl())) {
      return false;
    }
    return true;
  }

  public static final class Failure implements Serializable {

    public final Throwable exception;

    @Override
    public boolean equals(Object other){
      return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode(){
      // The exception must be non-null here, while equals handles null through areEqual.
      return exception.hashCode();
    }

    @Override
    public String toString(){
      return "Failure(" + exception + ")";
    }

    public Failure(Throwable exception){
      super();
      this.exception = exception;
    }

  }

  public static final class Companion {

    private Companion(){
      super();
    }

    // Constructor used by generated code.
    public Companion(DefaultConstructorMarker marker){
      this();
    }

  }

}
