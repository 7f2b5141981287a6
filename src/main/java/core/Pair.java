/*
 * Immutable holder of two values with value-based equality, hashing and a "(first, second)" text
 * form; either value may be null.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A,B> implements Serializable {

  public final A getFirst() {
      return first;
  }

  /**
   * The componentN methods let Kotlin destructure a Pair into two variables.
   */
  public final A component1() {
      return first;
  }

  private final A first;

  public final B getSecond() {
      return second;
  }

  public final B component2() {
      return second;
  }

  private final B second;

  @Override
  public String toString(){
    // Pair(1, null) prints "(1, null)".
    return "(" + first + ", " + second + ")";
  }

  @Override
  public int hashCode(){
    A first = this.first;
    // A null part hashes as 0; a first hash of 1 and a second hash of 2 give 1*31+2 = 33.
    int result = (first == null ? 0 : first.hashCode());
    B second = this.second;
    return result * 31 + (second == null ? 0 : second.hashCode());
  }

  @Override
  public boolean equals(Object object){
    if (this == object) {
      return true;
    }
    // Type arguments are erased at runtime, so any Pair whose components match by
    // Intrinsics.areEqual is equal.
    if (object instanceof Pair == false) {
      return false;
    }
    Pair other = (Pair) object;
    if (!Intrinsics.areEqual(first, other.first)) {
      return false;
    }
    if (!Intrinsics.areEqual(second, other.second)) {
      return false;
    }
    return true;
  }

  public Pair(A first, B second){
    super();
    this.first = first;
    this.second = second;
  }

}
