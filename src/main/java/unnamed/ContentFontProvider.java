/*
 * Builds a Typeface from a font served by a content provider. One entry is chosen from the font
 * infos and its URI is opened read-only. When the descriptor resolves to a readable regular file,
 * the font is loaded straight from that file; otherwise its contents are streamed through the base
 * class.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ContentFontProvider
    extends FontProviderBase {
    @Override
    public Typeface a(Context context, CancellationSignal cancellationSignal, jb.f[] fontInfos, int i) {
        // An empty array gives null before any entry is chosen.
        if (fontInfos.length < 1) {
            return null;
        }
        jb.f fontInfo = a(fontInfos, i);
        ContentResolver contentResolver = context.getContentResolver();
        // try-with-resources closes the descriptor on both the file path and the stream path. An
        // IOException from opening or reading gives null.
        try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.c(), "r", cancellationSignal)) {
            File file = getFile(openFileDescriptor);
            if (file != null && file.canRead()) {
                return Typeface.createFromFile(file);
            }
            // Fallback when the path can't be resolved or read: the descriptor's contents are read
            // as a stream by the superclass.
            try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                return super.a(context, fileInputStream);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Resolves the descriptor to a readable regular file, or returns null. */
    public final File getFile(ParcelFileDescriptor parcelFileDescriptor) {
        try {
            // /proc/self/fd/<n> is a symlink to whatever the descriptor refers to. For example,
            // descriptor 42 is read as "/proc/self/fd/42".
            String readlink = Os.readlink("/proc/self/fd/" + parcelFileDescriptor.getFd());
            // Only regular files are returned, so pipes and sockets give null, as does any errno
            // from readlink or stat.
            if (OsConstants.S_ISREG(Os.stat(readlink).st_mode)) {
                return new File(readlink);
            }
            return null;
        } catch (ErrnoException e) {
            return null;
        }
    }
}
