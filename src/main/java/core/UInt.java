/*
 * Abstract int-backed type whose constructor_impl returns its argument unchanged; a single
 * Companion instance is created when the class loads.
 */
package core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UInt implements Comparable<UInt> {
   public static final Companion Companion = new Companion(null);

   public static int constructor_impl(int data) {
      return data;
   }

   public static final class Companion {
      // Constructor used by generated code.
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }

}
