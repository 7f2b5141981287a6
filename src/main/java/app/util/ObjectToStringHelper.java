/*
 * Builds debug strings of the form Name{key=value, ...} from an object's runtime simple class
 * name. newBuilder starts a ToStringBuilder, each add call appends a node to a singly linked list
 * behind an empty head node, and toString walks that list in insertion order. Both omit flags
 * start false and no method changes them, so every added entry is printed, with a null shown as
 * "null".
 */
package app.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class ObjectToStringHelper {
  /** Returns a {@link ToStringBuilder} instance for {@code self}. */
  public static ToStringBuilder newBuilder(Object self) {
    // A null self throws NullPointerException from getClass.
    return new ToStringBuilder(self.getClass().getSimpleName());
  }

  /**
   * Builds a string of the form {@code ClassName{name=value, ...}}.
   *
   * <p>Values are printed in the order they were added. Arrays are printed using
   * {@link Arrays#deepToString} on their contents.
   */
  public static final class ToStringBuilder {
    // Linked list of added values; head is an empty sentinel, tail the last added node.
    private final ValueHolder head = new ValueHolder();
    private ValueHolder tail = head;
    private boolean omitNullValues = false;
    private boolean omitEmptyValues = false;
    private final String className;

    private ToStringBuilder(String className) {
      this.className = (String) Preconditions.checkNotNull(className);
    }

    /**
     * Appends in constant time by linking after tail and then moving tail; nodes are never
     * removed.
     */
    private ValueHolder addHolder() {
      ValueHolder valueHolder = new ValueHolder();
      tail.next = valueHolder;
      tail = valueHolder;
      return valueHolder;
    }

    /** Adds a named value using toString(). */
    private ToStringBuilder addValueHolder(String name, Object value) {
      ValueHolder valueHolder = addHolder();
      valueHolder.value = value;
      valueHolder.name = (String) Preconditions.checkNotNull(name);
      return this;
    }

    private UnnamedValue addUnnamedHolder() {
      UnnamedValue unnamedValue = new UnnamedValue();
      tail.next = unnamedValue;
      tail = unnamedValue;
      return unnamedValue;
    }

    /**
     * Puts the name on an UnnamedValue node, which toString prints whatever the omit flags say;
     * addInt and addBoolean come through here with a value already turned into a String.
     */
    private ToStringBuilder addNamedValue(String name, Object value) {
        ValueHolder unnamedValue = addUnnamedHolder();
        unnamedValue.value = value;
        unnamedValue.name = (String) Preconditions.checkNotNull(name);
        return this;
    }

    private static boolean isEmptyValue(Object value) {
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map) value).isEmpty();
        }
        // Reached only for a non-null value, because toString tests for null first; any other type
        // counts as non-empty.
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    /** Adds a named int using {@link String#valueOf(int)}. */
    public ToStringBuilder addInt(String name, int value) {
        // Example: addInt("size", 3) stores the String "3", which prints as size=3.
        return addNamedValue(name, String.valueOf(value));
    }

    /** Adds a named value using {@link Object#toString()}. */
    public ToStringBuilder add(String name, Object value) {
        return addValueHolder(name, value);
    }

    /** Adds a named boolean using {@link String#valueOf(boolean)}. */
    public ToStringBuilder addBoolean(String name, boolean value) {
        return addNamedValue(name, String.valueOf(value));
    }

    @Override
    public String toString() {
      final boolean omitNullValues = this.omitNullValues;
      final boolean omitEmptyValues = this.omitEmptyValues;

      StringBuilder builder = new StringBuilder(32);
      builder.append(className).append('{');
      // Empty before the first printed entry, so ", " goes only between entries and a skipped
      // entry leaves no gap.
      String separator = "";
      for (ValueHolder valueHolder = head.next; valueHolder != null; valueHolder = valueHolder.next) {
        Object value = valueHolder.value;
        // UnnamedValue entries always print. Otherwise a null prints unless omitNullValues is set,
        // and a non-null value prints unless omitEmptyValues is set and isEmptyValue finds it
        // empty.
        if (valueHolder instanceof UnnamedValue
                || (value == null ? !omitNullValues : !omitEmptyValues || !isEmptyValue(value))) {
          builder.append(separator);
          separator = ", ";

          if (valueHolder.name != null) {
            builder.append(valueHolder.name).append('=');
          }
          if (value != null && value.getClass().isArray()) {
            // Wrapping the value in Object[] lets deepToString handle primitive and nested arrays
            // alike. For int[]{1, 2} it gives "[[1, 2]]", and the append keeps characters 1 to
            // length-1, which is "[1, 2]".
            String arrayString = Arrays.deepToString(new Object[] {value});
            builder.append(arrayString, 1, arrayString.length() - 1);
          } else {
            builder.append(value);
          }
        }
      }
      // Example: for a Foo, add("a", null) then addInt("n", 7) gives Foo{a=null, n=7}.
      return builder.append('}').toString();
    }

    private static class ValueHolder {
      String name;
      Object value;
      ValueHolder next;
    }

    private static final class UnnamedValue extends ValueHolder {
      private UnnamedValue() {
        super();
      }
    }
  }
}
