/*
 * Wraps a result callback so it can be sent through a Parcel and used in another process.
 * writeToParcel creates a BinderCallback stub the first time it is written and writes that binder.
 * The receiving side's Parcel constructor turns it back into an IResultReceiver. When that side
 * calls sendResult, the call travels over the binder to BinderCallback.send, which runs onResult
 * where the object was first written.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

public class CallbackResultReceiver implements Parcelable {

    /**
     * This is a final false, so sendResult always takes the binder branch below.
     */
    public final boolean useHandler = false;
    public final Handler handler;
    public IResultReceiver binder;

    /**
     * Reads the strong binder that writeToParcel wrote and wraps it with
     * IResultReceiver.Stub.asInterface. The handler stays null.
     */
    public CallbackResultReceiver(Parcel in) {
        this.handler = null;
        this.binder = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public static final Creator<CallbackResultReceiver> CREATOR = new Creator<CallbackResultReceiver>() {
        public CallbackResultReceiver createFromParcel(Parcel in) {
            return new CallbackResultReceiver(in);
        }

        public CallbackResultReceiver[] newArray(int size) {
            return new CallbackResultReceiver[size];
        }
    };

    /**
     * Empty hook; a subclass overrides it to receive results delivered by sendResult or
     * BinderCallback.send.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }

    /**
     * Forwards the code and bundle to binder when one is set. With no binder the result is
     * dropped, and a RemoteException is caught without any further action.
     */
    public void sendResult(int resultCode, Bundle resultData) {
        if (useHandler) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onResult(resultCode, resultData);
            }
        } else if (binder != null) {
            try {
                binder.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Holding the lock means concurrent writes create only one BinderCallback, and every
        // parcel gets the same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new BinderCallback();
            }
            out.writeStrongBinder(binder.asBinder());
        }
    }

    public class ResultRunnable implements Runnable {

        public final int resultCode;
        public final Bundle resultData;

        public ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            onResult(resultCode, resultData);
        }
    }

    public class BinderCallback extends IResultReceiver.Stub {

        @Override
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onResult(resultCode, resultData);
            }
        }
    }
}
