/*
 * Declares operations for saving text or bytes as files and for listing, counting, range-checking,
 * fetching and deleting those files; no behavior is defined here.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStorage {
    void clearAll();

    void saveText(String text) throws IOException;

    void saveBytes(byte[] bytes) throws IOException;

    List<File> listFiles();

    boolean isInRange(int first, int second);

    void deleteFiles(List<File> list);

    boolean isEmpty();

    int getFileCount();

    List<File> getFiles(int i);
}
