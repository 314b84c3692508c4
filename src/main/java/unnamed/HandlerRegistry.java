/*
 * Maps integer source codes to response handlers held in a SparseArray filled by the constructor,
 * with a fallback for codes that were never registered.
 */
package unnamed;

import android.util.SparseArray;

public class HandlerRegistry implements HandlerProvider {
    public SparseArray<ResponseHandler> handlers = new SparseArray<>();

    public HandlerRegistry() {
        ResponseHandler handler = new DefaultHandler();
        handlers.put(17, handler);
        handlers.put(1, handler);
        handlers.put(3, new PlaceholderHandler());
        handlers.put(5, new ErrorHandler());
    }

    @Override
    public ResponseHandler getHandler(int source) {
        ResponseHandler handler = handlers.get(source);
        // An unregistered code such as 42 returns the entry under key 1, which is the same
        // instance stored for 17.
        return handler == null ? handlers.get(1) : handler;
    }
}
