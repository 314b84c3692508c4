/*
 * Immutable two-value holder whose equality and hash cover both components, with null components
 * treated as equal to each other.
 */
package unnamed;

import android.support.v4.util.ObjectsCompat;

public class Pair2<F, S> {
  public final F first;
  public final S second;

  public Pair2(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Pair2)) {
      return false;
    }

    Pair2 other = (Pair2) obj;
    return ObjectsCompat.equals(other.first, first) &&
            ObjectsCompat.equals(other.second, second);
  }

  @Override
  public int hashCode() {
    // XOR of the component hashes, with nulls counting as 0, so (a, b) and (b, a) hash alike
    // though they are unequal.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
