/*
 * Gson adapter that turns JSON arrays into Java arrays and back, for both generic and plain array
 * types. The factory builds one adapter per array type from the element type's own adapter and the
 * element's raw class. read collects the elements into a list, then copies them into a new array
 * of the element class. write walks the array by reflection and writes each element in turn.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Returning null tells Gson that this factory does not handle the type, so non-array
            // types fall through to other factories.
            if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                return null;
            }
            Type elementType = $Gson$Types.getArrayComponentType(type);
            return new ArrayTypeAdapter(gson, gson.getAdapter(TypeToken.get(elementType)), $Gson$Types.getRawType(elementType));
        }
    };
    public final TypeAdapter<E> elementAdapter;
    public final Class<E> componentType;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentTypeAdapter, Class<E> componentType2) {
        // Elements are written and read through a wrapper, not the bare component adapter, so the
        // runtime type of each value can take part in choosing the adapter.
        this.elementAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, componentTypeAdapter, componentType2);
        this.componentType = componentType2;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The JSON array's length is not known until endArray, so elements are first buffered in a
        // list and the array is sized afterwards.
        List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            list.add(this.elementAdapter.read(in));
        }
        in.endArray();
        // Array.newInstance with the element class also works for primitives; for int[] and JSON
        // [1,2,3], three boxed values are unboxed by Array.set into an int[3]. An empty JSON array
        // gives a zero-length array.
        Object array = Array.newInstance(this.componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        // Array.getLength and Array.get accept primitive arrays too, boxing each element before it
        // is passed to the element adapter.
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(out, (E) Array.get(array, i));
        }
        out.endArray();
    }
}
