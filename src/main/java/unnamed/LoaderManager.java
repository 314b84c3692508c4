/*
 * Abstract loader manager; getInstance builds a LoaderManagerImpl for an owner that is both
 * lifecycle owner and view model store owner, passing in its store.
 */
package unnamed;

import android.support.v4.app.LoaderManagerImpl;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {

    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager getInstance(T t) {
        return new LoaderManagerImpl(t, t.getViewModelStore());
    }

    public abstract void destroy();

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
