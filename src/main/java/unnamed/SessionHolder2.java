/*
 * Keeps one lazily created holder for the current SdkSettings2: the synchronized getInstance
 * creates it on first call, while current is plain unsynchronized get/set and null until set.
 */
package unnamed;

public class SessionHolder2 {
    public static SessionHolder2 instance = null;
    public SdkSettings2 current = null;
    
    public static synchronized SessionHolder2 getInstance() {
        if (SessionHolder2.instance == null) {
            SessionHolder2.instance = new SessionHolder2();
        }
        return SessionHolder2.instance;
    }
    
    public SdkSettings2 getCurrent() {
        return current;
    }
    
    public void setCurrent(SdkSettings2 current) {
        this.current = current;
    }
}
