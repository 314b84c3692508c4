/*
 * Reads an input stream to its end in 1 KB chunks and returns all the bytes, or null after
 * printing the stack trace if reading fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {
    public static byte[] readBytes(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len = 0;
        try {
            // The stream isn't closed here, so the caller keeps that duty.
            while ((len = inputStream.read(buffer))!= -1){
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
