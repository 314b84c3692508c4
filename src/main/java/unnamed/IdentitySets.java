/*
 * Wraps an IdentityHashMap as a set whose members compare by reference rather than equals.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;

public class IdentitySets
{
    public IdentitySets() {
        Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
