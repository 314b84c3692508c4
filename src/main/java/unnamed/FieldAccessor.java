package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor {

    /**
     * Only makes the field accessible. The field itself is not kept.
     */
    public FieldAccessor(Field field) {
        ReflectionUtils.makeAccessible(field);
    }
}
