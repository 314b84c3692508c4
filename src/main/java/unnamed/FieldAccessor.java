/*
 * Makes the given reflected field accessible at construction through Gson's ReflectionAccessor.
 */
package unnamed;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.Field;

public final class FieldAccessor {

    public FieldAccessor(Field field) {
        ReflectionAccessor.getInstance().makeAccessible(field);
    }
}
