/*
 * Declares an abstract fragment manager for BaseFragment: transactions, lookup by id or tag,
 * back-stack popping and listeners, saving fragments into Bundles and reading them back, and
 * registration of lifecycle callbacks. No method here has a body, so every behaviour comes from a
 * concrete subclass. FragmentLifecycleCallbacks lets a listener hear about each lifecycle step of
 * the fragments the manager handles, from before creation through to destruction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerBase {

    /**
     * Most callbacks have empty default bodies, so a subclass overrides only the steps it cares
     * about. onFragmentActivityCreated, onFragmentPaused and onFragmentDetached are abstract, and
     * every concrete subclass must implement them.
     */
    public static abstract class FragmentLifecycleCallbacks {
        public void onFragmentPreCreated(FragmentManagerBase fm, BaseFragment baseFragment) {
        }

        public void onFragmentPreAttached(FragmentManagerBase fm, BaseFragment baseFragment, Context context) {
        }

        public void onFragmentCreated(FragmentManagerBase fm, BaseFragment baseFragment, Bundle savedInstanceState) {
        }

        public void onFragmentViewCreated(FragmentManagerBase fm, BaseFragment baseFragment, View view, Bundle savedInstanceState) {
        }

        public void onFragmentStarted(FragmentManagerBase fm, BaseFragment baseFragment) {
        }

        public void onFragmentAttached(FragmentManagerBase fm, BaseFragment baseFragment, Context context) {
        }

        public abstract void onFragmentActivityCreated(FragmentManagerBase fragmentManagerBase, BaseFragment baseFragment, Bundle savedInstanceState);

        public void onFragmentResumed(FragmentManagerBase fm, BaseFragment baseFragment) {
        }

        public void onFragmentSaveInstanceState(FragmentManagerBase fm, BaseFragment baseFragment, Bundle outState) {
        }

        public abstract void onFragmentPaused(FragmentManagerBase fragmentManagerBase, BaseFragment baseFragment);

        /**
         * Unlike the other teardown callbacks, onFragmentStopped also receives an outState Bundle.
         */
        public void onFragmentStopped(FragmentManagerBase fm, BaseFragment baseFragment, Bundle outState) {
        }

        public abstract void onFragmentDetached(FragmentManagerBase fragmentManagerBase, BaseFragment baseFragment);

        public void onFragmentViewDestroyed(FragmentManagerBase fm, BaseFragment baseFragment) {
        }

        public void onFragmentDestroyed(FragmentManagerBase fm, BaseFragment baseFragment) {
        }
    }

    public abstract void addBackStackListener(OnBackStackChangedListener onBackStackChangedListener);

    public abstract FragmentTransaction beginTransaction();

    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract boolean executePendingTransactions();

    public abstract BaseFragment findFragmentById(int id);

    public abstract BaseFragment findFragmentByTag(String tag);

    public abstract int getBackStackEntryCount();

    public abstract BaseFragment getFragment(Bundle bundle, String key);

    public abstract List<BaseFragment> getFragments();

    public abstract boolean isDestroyed();

    public abstract boolean isStateSaved();

    public abstract void noteStateNotSaved();

    /**
     * The two popBackStack overloads pick the entry either by numeric id or by name, and both pass
     * flags through to the implementation.
     */
    public abstract void popBackStack(int id, int flags);

    public abstract void popBackStack(String name, int flags);

    /**
     * putFragment and getFragment use the same key to store a fragment reference in a Bundle and
     * to read it back.
     */
    public abstract void putFragment(Bundle bundle, String key, BaseFragment baseFragment);

    public abstract void registerCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks, boolean flag);

    public abstract BaseFragment.SavedState saveFragmentInstanceState(BaseFragment baseFragment);

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public interface Marker {
    }
}
