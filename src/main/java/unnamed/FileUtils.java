/*
 * Finds files in a directory by name suffix and reads their bytes, returning null when no file
 * matches or reading fails. Device-info and dump files come back as raw bytes, while the
 * binary-libs file's text is passed to BinaryLibsDecoder through decodeString. Every file read
 * goes through readFileBytes, which drains a FileInputStream with readStream.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for reading files found in a directory.
 */
public final class FileUtils {

    /**
     * Returns the first match in listFiles() order, which is unspecified, so the choice among
     * several matching files may vary. Matching is case-sensitive and does not exclude
     * directories.
     */
    public static File findFileBySuffix(File directory, String suffix) {
        File[] files = directory.listFiles();

        // listFiles() returns null when the directory does not exist or cannot be read
        if (files == null) {
            return null;
        }

        for (File file : files) {
            if (file.getName().endsWith(suffix)) {
                return file;
            }
        }

        return null;
    }

    public static byte[] decodeString(Context context, String encoded) {
        return new BinaryLibsDecoder(context, new DecoderDelegate()).decode(encoded);
    }

    public static byte[] readDeviceInfo(File directory) {
        File deviceInfoFile = findFileBySuffix(directory, ".device_info");
        return deviceInfoFile == null ? null : readFileBytes(deviceInfoFile);
    }

    public static byte[] readBinaryLibs(File directory, Context context) {
        File binaryLibsFile = findFileBySuffix(directory, ".binary_libs");
        return binaryLibsFile == null ? null : decodeBinaryLibs(binaryLibsFile, context);
    }

    /**
     * Copies 1024-byte chunks until read returns -1, so an empty stream yields an empty array; the
     * stream is left open for the caller to close.
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        while ((bytesRead = stream.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

        return output.toByteArray();
    }

    public static byte[] readDumpOrEmpty(File directory) {
        File dumpFile = findFileBySuffix(directory, ".dmp");
        // A missing dump gives an empty array, but a dump that fails to read still gives null from
        // readFileBytes.
        return dumpFile == null ? new byte[0] : readDumpFile(dumpFile);
    }

    public static byte[] decodeBinaryLibs(File binaryLibsFile, Context context) {
        byte[] encoded = readFileBytes(binaryLibsFile);
        // An empty or unreadable file gives null without calling the decoder; the bytes become
        // text using the platform default charset.
        return encoded == null || encoded.length == 0 ? null : decodeString(context, new String(encoded));
    }

    public static byte[] readDumpFile(File dumpFile) {
        return readFileBytes(dumpFile);
    }

    /**
     * I/O failures are swallowed, so null means either missing or unreadable. In finally the
     * stream goes to Logger3.closeQuietly even when it is still null because opening failed.
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            return readStream(stream);
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            Logger3.closeQuietly((Closeable) stream);
        }

        return null;
    }

}
