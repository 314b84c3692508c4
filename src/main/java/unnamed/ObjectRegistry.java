/*
 * Keeps ManagedObjects by string id and calls onCleared on each object that put replaces or
 * clearAll drops; putting the same instance again under its id clears it while it stays stored.
 */
package unnamed;

import java.util.HashMap;

public class ObjectRegistry {

    public final HashMap<String, ManagedObject> objects = new HashMap<>();

    public final ManagedObject get(String id) {
        return objects.get(id);
    }

    public final void clearAll() {
        for (ManagedObject object : objects.values()) {
            object.onCleared();
        }
        objects.clear();
    }

    public final void put(String id, ManagedObject object) {
        ManagedObject previousObject = objects.put(id, object);

        if (previousObject != null) {
            previousObject.onCleared();
        }
    }
}
