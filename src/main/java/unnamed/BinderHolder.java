/*
 * Wraps an IBinder as a WindowToken whose equality and hash both come from the binder, so holders
 * of equal binders act as the same key.
 */
package unnamed;

import android.os.IBinder;

public class BinderHolder implements WindowToken {
	public final IBinder binder;

	public BinderHolder(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BinderHolder && ((BinderHolder) o).binder.equals(binder);
	}

	@Override
	public int hashCode() {
		return binder.hashCode();
	}
}
