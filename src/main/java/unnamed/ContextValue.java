package unnamed;

import android.content.Context;

/**
 * A Context store for single values. This object is responsible for storing single
 * instances.
 */
public class ContextValue<T> extends ContextStore<T> {
    public T value;

    public ContextValue() {
        this(null);
    }

    public ContextValue(ValueFactory<T> factory) {
        super(factory);
    }

    /**
     * The Context is ignored, so every Context sees the same single value.
     */
    @Override
    public T getValue(Context c) {
        return value;
    }

    @Override
    public void setValue(Context c, T value) {
        this.value = value;
    }
}
