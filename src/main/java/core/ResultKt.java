/*
 * Creates Failure markers and throws the exception held by one.
 */
package core;

public abstract class ResultKt {

  public static final Object createFailure(Throwable exception) {
    return new Result.Failure(exception);
  }

  public static final void throwOnFailure(Object result) {
    try {
      if (result instanceof Result.Failure) {
        // A non-Failure returns normally. A Failure's throwable goes through rethrow, so even a
        // checked exception escapes undeclared.
        throw ((Result.Failure) result).exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
