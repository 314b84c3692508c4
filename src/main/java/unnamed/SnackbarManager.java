package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Keeps one shown snackbar and at most one queued behind it. State changes happen under lock, and
 * timeouts run on the main looper. Records hold callbacks weakly, so a collected callback counts
 * as gone.
 */
public class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static final int DISMISS_EVENT_CONSECUTIVE = 4;
    public static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TIMEOUT:
                    handleTimeout((SnackbarRecord) message.obj);
                    return true;
            }
            return false;
        }
    });
    public SnackbarRecord currentRecord;
    public SnackbarRecord nextRecord;

    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public interface Callback {
        void show();

        void onDismissed(int event);
    }

    public static class SnackbarRecord {
        public final WeakReference<Callback> callbackRef;
        public int duration;
        public boolean paused;

        public SnackbarRecord(int duration, Callback callback) {
            this.callbackRef = new WeakReference<>(callback);
            this.duration = duration;
        }

        public boolean matchesCallback(Callback callback) {
            return callback != null && callbackRef.get() == callback;
        }
    }

    /**
     * Showing the current callback again only updates its duration and restarts its timeout.
     * Otherwise the request replaces any queued one and the shown snackbar is dismissed with
     * CONSECUTIVE; the queued one then shows from onDismissed. If nothing is shown, or its
     * callback was collected, it shows at once.
     */
    public void show(int duration, Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // The callback is the one currently shown. We'll just update the duration
                currentRecord.duration = duration;
                // Re-schedule the timeout of the Snackbar currently being shown
                handler.removeCallbacksAndMessages(currentRecord);
                scheduleTimeout(currentRecord);
                return;
            } else if (isNext(callback)) {
                nextRecord.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                nextRecord = new SnackbarRecord(duration, callback);
            }
            if (currentRecord != null && dismissRecord(currentRecord, DISMISS_EVENT_CONSECUTIVE)) {
                // If we currently have a Snackbar, try and cancel it and wait in line
                return;
            } else {
                // Clear out the current snackbar
                currentRecord = null;
                // Otherwise, just show it now
                showNext();
            }
        }
    }

    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                dismissRecord(currentRecord, event);
            } else if (isNext(callback)) {
                dismissRecord(nextRecord, event);
            }
        }
    }

    /**
     * Returns false when the callback has been collected. Timeout messages carry the record as
     * their token, so removing by record cancels only its own timeout.
     */
    public final boolean dismissRecord(SnackbarRecord record, int event) {
        final Callback callback = record.callbackRef.get();
        if (callback != null) {
            // Make sure we remove any timeouts for the SnackbarRecord
            handler.removeCallbacksAndMessages(record);
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    /**
     * Duration rules: -2 never times out; positive values are milliseconds (4000 gives 4000 ms);
     * -1 gives 1500 ms; anything else, including 0, gives 2750 ms.
     */
    public final void scheduleTimeout(SnackbarRecord r) {
        if (r.duration == LENGTH_INDEFINITE) {
            // If we're set to indefinite, we don't want to set a timeout
            return;
        }

        int durationMs = LONG_DURATION_MS;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == LENGTH_SHORT) {
            durationMs = SHORT_DURATION_MS;
        }
        // Clearing first keeps at most one pending timeout per record.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }

    public void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A timeout can arrive after its record was replaced, and such stale timeouts are
            // ignored.
            if (currentRecord == record || nextRecord == record) {
                dismissRecord(record, DISMISS_EVENT_TIMEOUT);
            }
        }
    }

    public boolean isCurrentOrNext(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    public final boolean isCurrent(Callback callback) {
        return currentRecord != null && currentRecord.matchesCallback(callback);
    }

    public final boolean isNext(Callback callback) {
        return nextRecord != null && nextRecord.matchesCallback(callback);
    }

    /**
     * Only the current snackbar's dismissal advances the queue.
     */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // If the callback is from the Snackbar currently shown, remove it and show a new one
                currentRecord = null;
                if (nextRecord != null) {
                    showNext();
                }
            }
        }
    }

    public void restart(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public void pause(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !currentRecord.paused) {
                currentRecord.paused = true;
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    /**
     * Resuming restarts the full duration, not the time that was left.
     */
    public void resume(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && currentRecord.paused) {
                currentRecord.paused = false;
                scheduleTimeout(currentRecord);
            }
        }
    }

    /**
     * If the queued callback was collected, nothing is shown and both slots stay empty until the
     * next show.
     */
    public final void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;

            final Callback callback = currentRecord.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                // The callback doesn't exist any more, clear out the record
                currentRecord = null;
            }
        }
    }
}
