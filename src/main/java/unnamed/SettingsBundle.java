/*
 * Plain holder for one set of settings values; the fields are public and mutable, and the getters
 * return them unchanged.
 */
package unnamed;

public class SettingsBundle {

    /**
     * Leaves every field at its Java default: false, null or 0.
     */
    public SettingsBundle() {

    }

    public SettingsBundle(boolean ignored, // not stored
                          boolean enabled,
                          String name,
                          String id,
                          int count,
                          int limit,
                          int timeout,
                          int[] levels
    ) {
        this.enabled = enabled;
        this.name = name;
        this.id = id;
        this.count = count;
        this.limit = limit;
        this.timeout = timeout;
        // The levels array is kept by reference, so getLevels returns that same array and changes
        // made through it are seen by every holder of it.
        this.levels = levels;
    }

    //region Getters
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    public int[] getLevels() {
        return levels;
    }

    public int getLimit() {
        return limit;
    }

    public int getTimeout() {
        return timeout;
    }
    //endregion

    public int count;
    public String id;
    public int limit;
    public String name;
    public int timeout;
    public int[] levels;
    public boolean enabled;

}
