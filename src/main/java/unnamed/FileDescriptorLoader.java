/*
 * A Glide ModelLoader that turns models of any type T into ParcelFileDescriptor data.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;

public interface FileDescriptorLoader<T> extends ModelLoader<T, ParcelFileDescriptor> {}
