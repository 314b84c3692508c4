/*
 * Turns a value of type T into bytes, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface Serializer<T> {
  byte[] serialize(T object) throws IOException;
}
