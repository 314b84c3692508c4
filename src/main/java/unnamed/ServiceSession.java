/*
 * Binds a Custom Tabs service connection to one client callback and the service's component name,
 * and forwards URL prefetch hints to that service.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import java.util.List;

public final class ServiceSession {
    public final ICustomTabsCallback callback;
    public final ComponentName componentName;
    public final ICustomTabsService service;

    public ServiceSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    public IBinder getBinder() {
        // Returns the callback's binder, not the service's.
        return this.callback.asBinder();
    }

    public boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        try {
            // The callback is passed so the service can tell which session sent the hint.
            return this.service.mayLaunchUrl(this.callback, url, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            // A failed remote call, such as when the service process has died, is reported as
            // false instead of being thrown.
            return false;
        }
    }

    public ComponentName getComponentName() {
        return this.componentName;
    }
}
