/*
 * Holds a public TreeSet of files, null until assigned, ordered by File's natural pathname
 * ordering.
 */
package unnamed;

import java.io.File;
import java.util.TreeSet;

public class FileSetHolder
{
    public TreeSet<File> files;
}
