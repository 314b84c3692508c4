/*
 * Wraps a Context so that files, caches, databases and shared preferences are kept apart under a
 * namespace. Directory lookups get a dirName subdirectory appended, and preference names get a
 * prefsName prefix. Both database open methods go through getDatabasePath, so databases share that
 * subdirectory, while all other Context calls pass to the wrapped context unchanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class NamespacedContextWrapper extends ContextWrapper {

    public final String prefsName;
    public final String dirName;

    public NamespacedContextWrapper(Context delegate, String prefsName, String dirName) {
        super(delegate);
        this.prefsName = prefsName;
        this.dirName = dirName;
    }

    @Override
    public File getCacheDir() {
        return new File(super.getCacheDir(), this.dirName);
    }

    @Override
    public File getDatabasePath(String s) {
        // Example: for name "a.db" whose base path is databases/a.db, this builds
        // databases/<dirName>, and the method returns databases/<dirName>/a.db.
        File dir = new File(super.getDatabasePath(s).getParentFile(), this.dirName);
        // Only the database path creates its subdirectory; the cache and files methods return a
        // File that may not exist yet.
        dir.mkdirs();
        return new File(dir, s);
    }

    @Override
    @TargetApi(value=8)
    public File getExternalCacheDir() {
        File dir = super.getExternalCacheDir();
        // The base returns null when external storage is unavailable, and null is passed on
        // instead of building a child of it.
        return dir == null ? null : new File(dir, this.dirName);
    }

    @Override
    @TargetApi(value=8)
    public File getExternalFilesDir(String type) {
        File dir = super.getExternalFilesDir(type);
        return dir == null ? null : new File(dir, this.dirName);
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), this.dirName);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Example: with prefsName "p", the name "settings" opens the file "p:settings", so
        // wrappers with different prefsName values never share preferences.
        return super.getSharedPreferences(this.prefsName + ":" + name, mode);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // Opens through the static SQLiteDatabase method on the namespaced path, whose parent
        // directory getDatabasePath has just created.
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name), factory);
    }

    @Override
    @TargetApi(value=11)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler handler) {
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name).getPath(), factory,
                handler);
    }
}
