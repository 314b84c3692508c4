/*
 * Turns a plain ServiceConnection into a Custom Tabs callback: on connect, the IBinder goes
 * through CustomTabsServiceStub.Stub.asInterface and is passed, in a new CustomTabsSession with
 * the component name, to onCustomTabsServiceConnected. onServiceConnected is final, so subclasses
 * use that hook and still implement onServiceDisconnected themselves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsSession session);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        CustomTabsServiceStub service = CustomTabsServiceStub.Stub.asInterface(iBinder);

        onCustomTabsServiceConnected(componentName, new CustomTabsSession(service, componentName) {
        });
    }
}
