/*
 * Captures a BaseFragment's identity and configuration fields so they can be written to a Parcel
 * and later rebuilt into a live fragment. One constructor copies the fields from a fragment; the
 * other reads them back from a Parcel in exactly the order writeToParcel writes them. instantiate
 * creates the fragment only on its first call, copying the saved fields into it and caching it.
 * Every call then reattaches the child non-config and object registry passed in.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public final class FragmentState implements Parcelable {
    public final String className;
    public final int index;
    public final boolean fromLayout;
    public final int fragmentId;
    public final int containerId;
    public final String tag;
    public final boolean retainInstance;
    public final boolean detached;
    public final Bundle arguments;
    public final boolean hidden;

    /**
     * Not set by the fragment constructor; it comes only from the Parcel or from outside, and is
     * written last to the Parcel.
     */
    public Bundle savedState;
    /**
     * Cache for the fragment built by instantiate; while null, the next instantiate call creates
     * one.
     */
    public BaseFragment fragment;

    public FragmentState(BaseFragment frag) {
        className = frag.getClass().getName();
        index = frag.mIndex;
        fromLayout = frag.mFromLayout;
        fragmentId = frag.mFragmentId;
        containerId = frag.mContainerId;
        tag = frag.mTag;
        retainInstance = frag.mRetainInstance;
        detached = frag.mDetached;
        arguments = frag.mArguments;
        hidden = frag.mHidden;
    }

    /**
     * Booleans travel as ints where nonzero means true; adding, removing or reordering a read here
     * must be mirrored in writeToParcel or later fields will be misread.
     */
    public FragmentState(Parcel in) {
        className = in.readString();
        index = in.readInt();
        fromLayout = in.readInt() != 0;
        fragmentId = in.readInt();
        containerId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle();
        hidden = in.readInt() != 0;
        savedState = in.readBundle();
    }

    public BaseFragment instantiate(FragmentHost host, FragmentHostBase fragmentHostBase,
                                    BaseFragment parent,
                                    ChildNonConfig childNonConfig,
                                    ObjectRegistry viewModelStore) {
        if (fragment == null) {
            final Context context = host.getContext();
            if (arguments != null) {
                // Bundles unmarshalled from a Parcel need the app's class loader before their
                // values can be read as app-defined Parcelable types.
                arguments.setClassLoader(context.getClassLoader());
            }

            // A non-null fragmentHostBase takes over construction; otherwise BaseFragment's own
            // static factory builds the class named by className.
            if (fragmentHostBase != null) {
                fragment =
                        fragmentHostBase.instantiate(context, className, arguments);
            } else {
                fragment = BaseFragment.instantiate(context, className, arguments);
            }
            if (savedState != null) {
                savedState.setClassLoader(context.getClassLoader());
                fragment.mSavedFragmentState = savedState;
            }
            fragment.setIndex(index, parent);
            fragment.mFromLayout = fromLayout;
            // Marks the fragment as recreated from saved state rather than newly created.
            fragment.mRestored = true;
            fragment.mFragmentId = fragmentId;
            fragment.mContainerId = containerId;
            fragment.mTag = tag;
            fragment.mRetainInstance = retainInstance;
            fragment.mDetached = detached;
            fragment.mHidden = hidden;
            fragment.mFragmentManager = host.fragmentManager;

            if (FragmentManagerImpl.DEBUG) Log.v("FragmentManager", "Instantiated fragment " + fragment);
        }
        // Done outside the null check, so a cached fragment gets the objects from the latest call,
        // replacing earlier ones.
        fragment.mChildNonConfig = childNonConfig;
        fragment.mViewModelStore = viewModelStore;
        return fragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(index);
        dest.writeInt(fromLayout ? 1 : 0);
        dest.writeInt(fragmentId);
        dest.writeInt(containerId);
        dest.writeString(tag);
        dest.writeInt(retainInstance ? 1 : 0);
        dest.writeInt(detached ? 1 : 0);
        dest.writeBundle(arguments);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeBundle(savedState);
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<FragmentState> CREATOR
            = new Creator<FragmentState>() {
        public FragmentState createFromParcel(Parcel in) {
            return new FragmentState(in);
        }

        public FragmentState[] newArray(int size) {
            return new FragmentState[size];
        }
    };
}
