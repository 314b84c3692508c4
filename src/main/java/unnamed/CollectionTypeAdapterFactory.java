/*
 * Serializes any Collection type as a JSON array. create declines types that are not collections.
 * Otherwise it resolves the element type, fetches that element's adapter from the parser and a
 * constructor for the concrete collection, and hands all three to CollectionAdapter. The adapter
 * maps null to JSON null in both directions. It writes elements in iteration order and reads each
 * array element into a freshly constructed collection.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
      this.constructorConstructor = constructorConstructor;
    }

    @Override public <T> TypeAdapter<T> create(final JsonParser2 gson, final TypeToken<T> typeToken) {
      Type type = typeToken.getType();

      Class<? super T> rawType = typeToken.getRawType();
      // Returning null tells the caller that this factory does not handle the type.
      if (!Collection.class.isAssignableFrom(rawType)) {
        return null;
      }

      Type elementType = GsonTypes.getCollectionElementType(type, rawType);
      TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
      ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

      @SuppressWarnings({"unchecked", "rawtypes"})
      // create() doesn't define a type parameter
      TypeAdapter<T> result = (TypeAdapter<T>) new CollectionAdapter(
          gson, elementType, elementTypeAdapter, constructor);
      return result;
    }

    public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
      public final TypeAdapter<E> elementAdapter;
      public final ObjectConstructor<? extends Collection<E>> constructor;

      public CollectionAdapter(JsonParser2 context, Type elementType,
          TypeAdapter<E> elementAdapter,
          ObjectConstructor<? extends Collection<E>> constructor) {
        // Element reads and writes go through a TypeAdapterRuntimeTypeWrapper built from the
        // parser, the element adapter and the declared element type.
        this.elementAdapter =
            new TypeAdapterRuntimeTypeWrapper<E>(context, elementAdapter, elementType);
        this.constructor = constructor;
      }

      @Override public Collection<E> read(JsonReader in) {
        return readCollection(in);
      }

      @Override public void write(JsonWriter out, Collection<E> collection) throws IOException {
        writeCollection(out, collection);
      }

      private void writeCollection(JsonWriter out, Collection<E> collection) throws IOException {
        if (collection == null) {
          out.nullValue();
          return;
        }

        out.beginArray();
        for (E element : collection) {
          elementAdapter.write(out, element);
        }
        out.endArray();
      }

      public Collection<E> readCollection(JsonReader in) {
        // A JSON null is consumed and yields null, not an empty collection.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }

        // A new collection is made for every read and elements are added in array order, so if the
        // constructor yields a Set, repeated array values collapse into one.
        Collection<E> collection = constructor.construct();

        in.beginArray();
        while (in.hasNext()) {
          E instance = elementAdapter.read(in);
          collection.add(instance);
        }
        in.endArray();

        return collection;
      }
    }
  }
