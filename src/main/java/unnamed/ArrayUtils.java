/*
 * Appends a value at index size of a partly filled array, growing the array when it is full.
 * Callers keep the element count themselves and must use the returned array, which is a new one
 * after growth.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils {

    /**
     * Size 4 or less gives 8, and size 10 gives 20.
     */
    public static int growCapacity(int size) {
        if (size <= 4) {
            return 8;
        }
        return size * 2;
    }

    public static int[] appendInt(int[] array, int size, int value) {
        int[] result = array;
        if (size + 1 > result.length) {
            result = new int[growCapacity(size)];
            System.arraycopy(array, 0, result, 0, size);
        }
        result[size] = value;
        return result;
    }

    public static <T> T[] appendElement(T[] array, int size, T element) {
        Object[] result = array;
        if (size + 1 > result.length) {
            // The grown array uses the runtime component type of the input, so it keeps the
            // caller's element type.
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), growCapacity(size));
            System.arraycopy(array, 0, result, 0, size);
        }
        result[size] = element;
        return (T[])result;
    }
}
