/*
 * Lets Glide load a File as a ParcelFileDescriptor: the FileLoader base turns the file into a Uri
 * and hands it to the wrapped Uri loader, and the nested factory builds this loader by asking the
 * GenericLoaderFactory for its Uri-to-ParcelFileDescriptor loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.file_descriptor.FileDescriptorModelLoader;

import java.io.File;

public class FileParcelLoader extends FileLoader<ParcelFileDescriptor> implements FileDescriptorModelLoader<File> {

    public FileParcelLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }

    public static class FileParcelLoaderFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {

        /**
         * Holds no resources of its own, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader<File, ParcelFileDescriptor> build(Context context, GenericLoaderFactory multiFactory) {
            return new FileParcelLoader(multiFactory.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }
}
