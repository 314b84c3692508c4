/*
 * Keeps a disk cache of PNG images and JSON text in two subdirectories of the app's cache
 * directory, with one in-memory map per kind from file name to File. Building the instance creates
 * the directories and then rebuilds both maps from the files already on disk, deleting files over
 * the count limit and files older than the expiry duration. Adds write the file, put it in the
 * map, then trim the map to its limit by deleting the least recently modified files. Reads reset
 * the file's modified time, so recently read entries survive trimming longest. One shared instance
 * comes from getInstance, guarded by the static lock.
 */
package in.mitenex.library.echoAdUnits;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AdUnitCache {

    public static final String TAG = "AdUnitCache";

    public Context mContext;

    public File imageDir;
    public File jsonDir;

    public int imageCachingLimit;
    public int jsonCachingLimit;

    public String imageDirName;
    public String jsonDirName;

    /**
     * Keyed by file name, which is the imageName given to addImage; getImage only finds files
     * present here, not every file in imageDir.
     */
    public HashMap<String,File> cachedImages;

    public HashMap<String,File> cachedJson;

    /**
     * Static, so it is shared by all instances; it guards singleton creation and directory setup.
     */
    public final static Object lock = new Object();

    /**
     * One day in milliseconds: 86,400,000, so the default expiry of 2*DAY is 172,800,000 ms.
     */
    public static final long DAY = 24*60*60*1000;
    public static final int DEF_IMAGE_CACHING_LIMIT = 20;
    public static final int DEF_JSON_CACHING_LIMIT = 10;
    public static final String DEF_IMAGE_CACHE_DIR_NAME = "image";
    public static final String DEF_JSON_CACHE_DIR_NAME = "json";
    public static final long DEF_CACHE_EXPIRY_DURATION = 2*DAY;
    public long cacheExpiryDuration;

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance once it
     * is published.
     */
    public static volatile AdUnitCache mAdUnitCache=null;

    /**
     * Order matters: the directories must exist before RestoreCache lists them, and the defaults
     * set here are the limits and expiry that restoring uses.
     */
    public AdUnitCache(Context mContext){
        this.mContext = mContext;
        this.imageCachingLimit = DEF_IMAGE_CACHING_LIMIT;
        this.jsonCachingLimit = DEF_JSON_CACHING_LIMIT;
        this.imageDirName = DEF_IMAGE_CACHE_DIR_NAME;
        this.jsonDirName = DEF_JSON_CACHE_DIR_NAME;
        this.cacheExpiryDuration = DEF_CACHE_EXPIRY_DURATION;
        this.cachedImages = new HashMap<String, File>();
        this.cachedJson = new HashMap<String, File>();
        this.InitCacheDirs();
        this.RestoreCache();
    }

    /**
     * Each directory is resolved under the application context's cache directory only if not
     * already set. mkdir creates a single level and its result is only logged.
     */
    private void InitCacheDirs() {
        synchronized (AdUnitCache.lock) {
            if(imageDir==null) {
                imageDir = new File(this.mContext.getApplicationContext().getCacheDir(), this.imageDirName);
            }
            if (!imageDir.exists()) {
                boolean created = imageDir.mkdir();
                Logger.Log("d",TAG,"InitCacheDirs: imageDir:" + imageDir.getName() + " created:" + created);

            } else {
                Logger.Log("d",TAG,"InitCacheDirs: "+ imageDir.getName() +" exists." );
            }
            if(jsonDir==null) {
                jsonDir = new File(this.mContext.getApplicationContext().getCacheDir(), this.jsonDirName);
            }
            if (!jsonDir.exists()) {
                boolean created = this.jsonDir.mkdir();
                Logger.Log("d",TAG,"InitCacheDirs: Dir:" + jsonDir.getName() + " created:" + created);
            } else {
                Logger.Log("d",TAG,"InitCacheDirs: "+ jsonDir.getName() +" exists." );
            }
        }
    }

    /**
     * Any exception while restoring is logged and swallowed, so construction still succeeds with
     * whatever entries the maps hold by then.
     */
    private void RestoreCache() {
        Logger.Log("d",TAG,"RestoreCache" );
        try{
            if(this.imageDir!=null && this.cachedImages!=null) {
                this.restoreCache(this.imageDir, this.imageCachingLimit, this.cachedImages);
            }
            if(this.jsonDir!=null && this.cachedJson!=null) {
                this.restoreCache(this.jsonDir, this.jsonCachingLimit, this.cachedJson);
            }
        }catch(Exception ex){
            Logger.LogException(TAG,ex);
            Logger.Log("e",TAG,"Error Restoring the cache directory or not found." );
        }
    }

    /**
     * Only the context passed on the first call is kept; later contexts are ignored. The outer
     * check skips locking once the instance exists.
     */
    public static AdUnitCache getInstance(Context mContext){
        if(AdUnitCache.mAdUnitCache==null){
            Logger.Log("d",TAG,"getInstance");
            synchronized(AdUnitCache.lock){
                if(AdUnitCache.mAdUnitCache==null){
                    AdUnitCache.mAdUnitCache = new AdUnitCache(mContext);
                }
            }
        }
        return AdUnitCache.mAdUnitCache;
    }

    /**
     * Does nothing until the map holds more than limit entries. It then sorts the files newest
     * first by lastModified and deletes each from index limit onward, removing it from the map by
     * file name. For example, with limit 10 and 12 entries the two oldest are removed.
     */
    private void refreshCache(HashMap<String, File> cache, int limit) {
        if (cache.size() > limit) {
            ArrayList<File> files = new ArrayList<File>(cache.values());
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File file1) {
                    if (file.lastModified() > file1.lastModified()) {
                        return -1;
                    } else if (file.lastModified() < file1.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for(int i = limit; i < files.size(); i++) {
                cache.remove(files.get(i).getName());
                files.get(i).delete();
            }
        }
    }

    /**
     * Trims first by count, then by age, using one timestamp taken at the start. For example, with
     * limit 20 and 25 files, the 5 oldest are deleted. Of the remaining 20, a file last modified 3
     * days ago is deleted under the 2-day default; the others go into the map. If listFiles
     * returns null or an empty array, the map is left unchanged.
     */
    private void restoreCache(File dir,int limit,HashMap<String,File> cache) {
        if(dir.exists()) {
            long cTime = System.currentTimeMillis();
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                ArrayList<File> aFiles = new ArrayList<File>(Arrays.asList(files));
                if (files.length > limit) {
                    Collections.sort(aFiles, new Comparator<File>() {
                        @Override
                        public int compare(File file, File file1) {
                            if(file.lastModified() > file1.lastModified()) {
                                return -1;
                            } else if (file.lastModified() < file1.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    for(int i = limit; i < aFiles.size(); i++) {
                        aFiles.get(i).delete();
                    }
                    // Drops the deleted files from the list so the expiry loop below does not add
                    // them to the map.
                    aFiles.subList(limit,aFiles.size()).clear();
                }
                for (File file:aFiles) {
                    if ((cTime - file.lastModified()) > this.cacheExpiryDuration) {
                        // older than the expiry duration
                        Logger.Log("d", TAG, "file is older than a day, deleting from " + dir.getName());
                        file.delete();
                    } else {
                        cache.put(file.getName(), file);
                    }
                }
                Logger.Log("d",TAG,"dir:"+dir.getName()+" cache restore size:" + cache.size());
            }
        } else {
            // The directory is only recreated here; the map gets no entries from it.
            Logger.Log("e",TAG,"RestoreCache: Strange dir doesn't exist, creating dir:"+ dir.getName());
            dir.mkdir();
        }
    }

    /**
     * Writes the bitmap as PNG, overwriting any file with the same name; PNG is lossless, so the
     * quality argument has no effect. Any exception returns null.
     */
    private File saveImageToCache(Bitmap image, String imageName) {
        try {
            File file = new File(this.imageDir, imageName);
            FileOutputStream fOut = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers a JSON file already written to disk, then trims the JSON map to jsonCachingLimit.
     */
    private void addJson(File file) {
        if(this.cachedJson!=null && file!=null) {
            this.cachedJson.put(file.getName(), file);
            this.refreshCache(this.cachedJson, this.jsonCachingLimit);
        }
    }

    /**
     * Returns the written file, or null if writing failed. The new file has the newest modified
     * time, so trimming spares it unless the limit is 0 or less, in which case it is deleted too.
     */
    public File addImage(Bitmap image, String imageName) {
        File file = this.saveImageToCache(image,imageName);
        if(file != null) {
            if(this.cachedImages != null) {
                this.cachedImages.put(file.getName(),file);
                this.refreshCache(this.cachedImages, this.imageCachingLimit);
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * readLine strips line terminators and the lines are appended without them, so multi-line
     * content comes back joined into one line. Returns null if reading fails.
     */
    private String jsonFromCache(File jsonFile)
    {
        String jsonString = null;
        try {
            FileInputStream fis = new FileInputStream(jsonFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            jsonString = sb.toString();

        } catch (Exception e) {
            Logger.LogException(TAG,e);
        }
        return jsonString;
    }

    /**
     * Bytes use the platform default charset, and a file of the same name is overwritten. The map
     * is only updated after the write succeeds; failures are just logged.
     */
    public void addJson(String json, String jsonName) {
        try {
            File file = new File(this.jsonDir, jsonName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.flush();
            fos.close();
            this.addJson(file);
        } catch (Exception ex) {
            Logger.LogException(TAG,ex);
        }
    }

    /**
     * Returns the absolute path only if the name is in the map and the file still exists. Touching
     * the modified time makes it the newest entry, so the next trim deletes it last.
     */
    public  String getImage(String imageName) {
        String ret = null;
        if (this.cachedImages != null && this.cachedImages.containsKey(imageName)) {
            File file = this.cachedImages.get(imageName);
            if (file != null && file.exists()) {
                file.setLastModified(System.currentTimeMillis());
                ret = file.getAbsolutePath();
            }
        }
        return ret;
    }

    /**
     * Same lookup rule as getImage, but it returns the file's text through jsonFromCache instead
     * of its path.
     */
    public String getJson(String jsonName) {
        String jsonString = null;
        if (this.cachedJson != null && this.cachedJson.containsKey(jsonName)) {
            File file = cachedJson.get(jsonName);
            if (file != null && file.exists()) {
                file.setLastModified(System.currentTimeMillis());
                jsonString = this.jsonFromCache(file);
            }
        }
        return jsonString;
    }

    /**
     * Removes only the JSON entry for this key, both the file and the map entry; cached images are
     * untouched.
     */
    public void removeAdUnit(String key)
    {
        if (this.cachedJson != null && this.cachedJson.containsKey(key))
        {
            File file = cachedJson.get(key);
            file.delete();
            cachedJson.remove(key);
        }

    }

    /**
     * imageDirName and jsonDirName are read only by InitCacheDirs, and cacheExpiryDuration only by
     * restoreCache, both run from the constructor. The caching limits are read again on every
     * add's trim.
     */
    public void setCacheExpiryDuration(long cacheExpiryDuration) {
        this.cacheExpiryDuration = cacheExpiryDuration;
    }

    public void setImageCachingLimit(int imageCachingLimit) {
        this.imageCachingLimit = imageCachingLimit;
    }

    public void setImageDirName(String imageDirName) {
        this.imageDirName = imageDirName;
    }

    public void setJsonCachingLimit(int jsonCachingLimit) {
        this.jsonCachingLimit = jsonCachingLimit;
    }

    public void setJsonDirName(String jsonDirName) {
        this.jsonDirName = jsonDirName;
    }
}
