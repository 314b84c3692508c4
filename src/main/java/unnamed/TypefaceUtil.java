package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class TypefaceUtil {
    /**
     * Name prefix of the temporary font files in the cache directory.
     */
    private static final String CACHE_FILE_PREFIX = ".font";

    /**
     * Creates a new empty temporary file for a font in the cache directory.
     *
     * @param context A context
     * @return The new file or possibly null in case of a failure
     */
    public static File createTempFile(Context context) {
        // The pid and tid in the name keep threads and processes from racing for the same names.
        // createNewFile returns false when the file exists, so the next index is tried, up to 100.
        String prefix = CACHE_FILE_PREFIX + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(context.getCacheDir(), prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Maps a font resource to a byte buffer using only standard SDK functionality.  This function
     * copies the raw resource to a temporary file which is then mapped.
     */
    public static ByteBuffer mapResource(Context context, Resources resources,
                                  int id) {
        File tmpFile = createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!copyResource(tmpFile, resources, id)) {
                return null;
            }
            // The mapping stays valid after the stream closes and the file is deleted, so the temp
            // file never outlives this call.
            return mapFile(tmpFile);
        } finally {
            //noinspection ResultOfMethodCallIgnored
            tmpFile.delete();
        }
    }

    /**
     * A direct mapping function which handles streams from content providers.  This function
     * calls {@link ContentResolver#openFileDescriptor(Uri, String, CancellationSignal)} and
     * maps the resulting {@link ParcelFileDescriptor}.
     */
    public static ByteBuffer mapUri(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor
                     = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            // openFileDescriptor can return null, and that is reported the same way as an
            // IOException.
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                // The whole file is mapped read-only, and writes to the buffer throw. A size above
                // Integer.MAX_VALUE makes map throw IllegalArgumentException, which is not caught
                // here.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Map a {@link File} to memory.  This uses only standard SDK functionality.
     */
    public static ByteBuffer mapFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    public static boolean copyResource(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            // An invalid id makes openRawResource throw Resources.NotFoundException. This is not
            // caught, though the caller's finally still deletes the temp file.
            return copyStream(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static boolean copyStream(File file, InputStream is) {
        // Disk writes are allowed on this thread only for the copy. The previous policy is
        // restored in the finally block even when the copy fails.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates any existing content instead of appending.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }
}
