package in.mitenex.echosdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.ActivityRecognitionResult;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.awareness.java.EchoAware;

/**
 * The SDK's background service below Android O: it keeps the SDK's handler thread running, and
 * takes the activity recognition results that Play services deliver to it.
 */
public class EchoService extends Service {

    public static final String TAG = "ES";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ActivityRecognitionResult.hasResult(intent)) {
            return EchoAware.getInstance(getApplicationContext()).getAwarenessService().onStartCommand(intent, flags, startId);
        }
        CommonHelper helper = CommonHelper.getInstance(getApplicationContext());
        helper.setIsServiceRunning(true);
        helper.startHandler(getApplicationContext());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        CommonHelper.getInstance(getApplicationContext()).setIsServiceRunning(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
