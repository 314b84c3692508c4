package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a JSON array, an ordered collection of {@code JsonValue} elements.
 * <p>The order of elements is preserved.</p>
 * <p>Note that this class is <strong>not thread-safe</strong>. If multiple threads access a <code>
 * JsonArray2</code> instance concurrently, while at least one of these threads modifies the contents
 * of this array, access to the instance must be synchronized externally. Failure to do so may lead
 * to an inconsistent state.</p>
 */
public final class JsonArray2 extends JsonValue implements Iterable<JsonValue> {
  public final List<JsonValue> items = new ArrayList<>();

  /**
   * Appends the specified value to the end of this array.
   *
   * @param value the value to add to the array; <code>null</code> is stored as {@link JsonNull}
   */
  public void add(JsonValue value) {
    // Null is stored as JsonNull.INSTANCE, so the list never holds null.
    JsonValue item = value == null ? JsonNull.INSTANCE : value;
    items.add(item);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) return true;
    if (!(object instanceof JsonArray2)) return false;
    // Compares elements in order, so [1,2] does not equal [2,1].
    return ((JsonArray2)object).items.equals(items);
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since both delegate to the list.
    return items.hashCode();
  }

  @Override
  public Iterator<JsonValue> iterator() {
    // This is the list's own iterator: remove() changes this array, and changing it during
    // iteration fails fast.
    return items.iterator();
  }
}
