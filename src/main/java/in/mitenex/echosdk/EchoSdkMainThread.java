package in.mitenex.echosdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Event handling thread that goes via Handler. Using this we start StateMachine
 * which processes the handled messages
 */
public class EchoSdkMainThread extends HandlerThread implements Handler.Callback {
    /**
     * Tag to identify log messages for this class
     */
    public final static String TAG="BT";

    /**
     * Instance representing the StateMachine
     *
     * @see in.mitenex.echosdk.StateMachine
     */
    public StateMachine mStateMachine = null;

    /**
     * Shared Instance of this class for getInstance() calls
     */
    public static volatile EchoSdkMainThread mInstance = null;

    /**
     * Lock guarding creation of the shared instance
     */
    public final static Object lock = new Object();

    public Context mContext=null;

    /**
     * Double-checked creation under lock. If construction throws, the error is stored, null is
     * returned and the next call tries again.
     */
    public static EchoSdkMainThread getInstance(Context context) {
        if (null == mInstance) {
            synchronized (lock) {
                if (null == mInstance) {
                    try {
                        EchoLogger.v(TAG, "Instantiating EchoSdkMainThread class");
                        // Published only after the constructor has finished.
                        EchoSdkMainThread newInstance = new EchoSdkMainThread(context.getApplicationContext());
                        mInstance = newInstance;
                    } catch (Throwable ex) {
                        CommonHelper.getInstance(context).storeExp("BT", ex);
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Constructor for the class
     */
    public EchoSdkMainThread() {
        super("ESTL:Background");
    }

    public EchoSdkMainThread(Context context) {
        super("ESTL:Background");
        EchoLogger.v(TAG, "Initializing MainThread");
        mContext=context.getApplicationContext();
    }

    /**
     * Returning false lets a Handler that uses this callback still run its own handleMessage().
     */
    @Override
    public boolean handleMessage(Message msg) {
        EchoLogger.v(TAG, "handler xyz:194");
        if(mStateMachine != null)
            mStateMachine.processMessage(msg);
        return false;
    }

    /**
     * Called upon initialising the Handler thread background
     * service for BT background service
     */
    @Override
    public void onLooperPrepared() {
        try {
            EchoLogger.v(TAG, "onLooperPrepared");

            Looper lopr = getLooper();

            final CommonHelper CHInstance = CommonHelper.getInstance(mContext);

            // Bound to this thread's looper, so the state machine processes every message on this
            // background thread.
            Handler svcHandler = new Handler(lopr) {
                @Override
                public void handleMessage(Message message) {
                    // Messages that arrive before the state machine exists are dropped.
                    if (mStateMachine != null)
                        mStateMachine.processMessage(message);
                }
            };

            // Created before the handler is handed to CommonHelper and before start(), so messages
            // sent from then on find a state machine.
            mStateMachine = new StateMachine(CHInstance, mContext, svcHandler);

            CHInstance.setSvcHandler(svcHandler);

            mStateMachine.start();

            // Blocks until the looper quits. A throwable from message processing ends the loop and
            // is logged and stored below.
            Looper.loop();
        } catch (Exception ex) {
            EchoLogger.exception(TAG, ex);
            if (null == mContext) return;
            CommonHelper CHInstance = CommonHelper.getInstance(mContext);
            if (null == CHInstance) return;
            CHInstance.storeExp("BT", ex);
        } catch (Throwable ex) {
            EchoLogger.exception(TAG, ex);
            if (null == mContext) return;
            CommonHelper CHInstance = CommonHelper.getInstance(mContext);
            if (null == CHInstance) return;
            CHInstance.storeExp("BT", ex);
        }
        return;
    }

    @Override
    public synchronized void start() {
        EchoLogger.v(TAG, "Starting MainThread");
        // A second start() makes Thread.start() throw IllegalThreadStateException. It is caught
        // and stored instead of propagating.
        try {
            super.start();
        } catch (Throwable ex) {
            EchoLogger.exception(TAG, ex);
            if (null == mContext) return;
            CommonHelper CHInstance = CommonHelper.getInstance(mContext);
            if (null == CHInstance) return;
            CHInstance.storeExp("BT", ex);
        }
    }
}
