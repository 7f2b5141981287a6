package app.util;

import com.google.common.base.Strings;

/**
 * Holds only static checks. Each one returns normally or throws, with no other effect.
 */
public abstract class Preconditions {

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression) {
    // Throws with no message. Use checkArgumentWithMessage to attach one.
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails. The message is converted
   *     to a string using {@link String#valueOf(Object)}
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      // A null errorMessage yields the message "null".
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param messageTemplate a template for the exception message, formatted by
   *     {@link Strings#lenientFormat} with {@code messageArg}
   * @param messageArg the argument for the message template
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgumentChar(boolean expression, String messageTemplate, char messageArg) {
    // The template is formatted only when the check fails, so a passing check does no formatting
    // work.
    if (!expression) {
      throw new IllegalArgumentException(Strings.lenientFormat(messageTemplate, messageArg));
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param messageTemplate a template for the exception message, formatted by
   *     {@link Strings#lenientFormat} with the given arguments
   * @param messageArg the first argument for the message template
   * @param messageArgTwo the second argument for the message template
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgumentCharWithArg(
      boolean expression, String messageTemplate, char messageArg, Object messageArgTwo) {
    // Formatting is deferred to failure, as in checkArgumentChar, here with two arguments.
    if (!expression) {
      throw new IllegalArgumentException(Strings.lenientFormat(messageTemplate, messageArg, messageArgTwo));
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param messageTemplate a template for the exception message, formatted by
   *     {@link Strings#lenientFormat} with the given arguments
   * @param messageArg the first argument for the message template
   * @param messageArgTwo the second argument for the message template
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgumentFormatTwo(boolean expression, String messageTemplate, Object messageArg, Object messageArgTwo) {
    // Formatting happens only when expression is false.
    if (!expression) {
      throw new IllegalArgumentException(Strings.lenientFormat(messageTemplate, messageArg, messageArgTwo));
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param messageTemplate a template for the exception message, formatted by
   *     {@link Strings#lenientFormat} with {@code messageArg}
   * @param messageArg the argument for the message template
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgumentFormat(boolean expression, String messageTemplate, Object messageArg) {
    if (!expression) {
      // Formatting happens only on failure, with the single argument.
      throw new IllegalArgumentException(Strings.lenientFormat(messageTemplate, messageArg));
    }
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static Object checkNotNull(Object reference) {
    // getClass() throws NullPointerException for a null reference
    reference.getClass();
    // The exception carries no message set here. The return type is Object, so callers cast back,
    // as ToStringBuilder does with String.
    return reference;
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @param errorMessage the exception message to use if the check fails. The message is converted
   *     to a string using {@link String#valueOf(Object)}
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static Object checkNotNullWithMessage(Object reference, Object errorMessage) {
    // Unlike checkNotNull, this exception carries String.valueOf(errorMessage), which is "null"
    // when errorMessage is null.
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
