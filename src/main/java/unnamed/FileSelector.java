/*
 * Callback interface that receives a list of chosen files and returns a boolean.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileSelector {
    boolean selectFiles(List<File> files);
}
