package unnamed;

import java.lang.reflect.Field;

/**
 * Translates a Java field to the name it is given.
 */
public interface FieldNameTranslator
{
    /**
     * Converts a Java field to its name.
     *
     * @param field the field to convert
     * @return the name to give to the field
     */
    String translate(Field field);
}
