/*
 * Manages a Google Play services client that subscribes to activity-recognition updates, which
 * arrive as intents for EchoService. registerAndStart and changeTimeAndStart build and connect the
 * client. The request or removal of updates happens later in onConnected. Two flags steer it:
 * isAwarenessToBeStopped, set when a stop arrives mid-connection, and isActivityUpdateTimeReset,
 * which picks the caller's interval over a 20000 ms default. unregisterAndStop removes updates and
 * resets RecognizeActivity's timers, and getInstance shares one instance.
 */
package in.mitenex.echosdk.awareness.java;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.services.EchoService;

public class GoogleApiClientHandler implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Created lazily; the context given to the first getInstance call is kept, and later calls
     * ignore theirs.
     */
    public static GoogleApiClientHandler mGoogleApiClientHandler = null;
    public Context mContext;
    public GoogleApiClient mNormalApiClient;
    /**
     * Never cleared once changeTimeAndStart sets it, so every later connection requests
     * activityUpdateTime instead of the default.
     */
    public boolean isActivityUpdateTimeReset;
    public long activityUpdateTime;
    public static final String TAG="GoogleApiClientHandler";
    public boolean isAwarenessToBeStopped=false;

    public GoogleApiClientHandler(Context context){
        mContext=context;
    }

    public static GoogleApiClientHandler getInstance(Context context){
        if(mGoogleApiClientHandler==null)mGoogleApiClientHandler=new GoogleApiClientHandler(context);
        return mGoogleApiClientHandler;
    }

    /**
     * Target, request code and intent are the same on every call, so the PendingIntent given to
     * removeActivityUpdates matches the one given to requestActivityUpdates.
     */
    private PendingIntent getPendingIntent(){
        Intent intent = new Intent(mContext, EchoService.class);
        return PendingIntent.getService(mContext, 1987, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void registerGoogleApiClient(){
        // Replaces any earlier client object; connect() is asynchronous and answers through
        // onConnected or onConnectionFailed.
        mNormalApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mNormalApiClient.connect();
    }

    public void changeTimeAndStart(long intervalTime){
        // Updates can be removed only over a connected client, so they are dropped before the old
        // client is disconnected and a fresh one is built with the new interval.
        if(mNormalApiClient!=null&&mNormalApiClient.isConnected())
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mNormalApiClient,getPendingIntent());
        if(mNormalApiClient!=null)
            mNormalApiClient.disconnect();
        isActivityUpdateTimeReset=true;
        activityUpdateTime = intervalTime;
        registerGoogleApiClient();
    }
    @Override
    public void onConnected(Bundle bundle)
    {
        if(mNormalApiClient!=null&&mNormalApiClient.hasConnectedApi(ActivityRecognition.API))
        {
            EchoLogger.i(TAG,"connected API");
            try
            {
                // A stop that came in while connecting is carried out here: the flag is cleared
                // and updates are removed instead of requested.
                if(isAwarenessToBeStopped)
                {
                    isAwarenessToBeStopped=false;
                    EchoLogger.e(TAG,"onConnected: Google Api has connected, removing ActivityUpdates.");
                    ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mNormalApiClient,getPendingIntent());
                }
                else if(isActivityUpdateTimeReset)
                    ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(mNormalApiClient, activityUpdateTime, getPendingIntent());
                else ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(mNormalApiClient, 20000, getPendingIntent());
            }
            catch (Exception e)
            {
                EchoLogger.exception(TAG,e);
            }

        }
        else EchoLogger.i(TAG,"connected but API not connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        EchoLogger.v(TAG,"onConnectionSuspended "+i);

    }

    public void registerAndStart(){
        isAwarenessToBeStopped=false;
        // When already connected, the onConnected logic is reused directly, and null is passed
        // because the bundle is never read. When a connection is in progress, nothing is done
        // because onConnected will run when it completes.
        if(mNormalApiClient!=null && mNormalApiClient.isConnected())
            onConnected(null);
        else if(mNormalApiClient==null || mNormalApiClient.isConnecting()==false)
        {
            EchoLogger.v(TAG,"registerAndStart: Google Api Client not connected.");
            registerGoogleApiClient();}  ;

    }

    public void unregisterAndStop(){

        if(mNormalApiClient!=null && mNormalApiClient.isConnected())
        {
            EchoLogger.v(TAG,"unregisterAndStop: Google Api is connected, removing ActivityUpdates.");
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mNormalApiClient,getPendingIntent());
        }
        else if(mNormalApiClient!=null&&mNormalApiClient.isConnecting())
        {
            EchoLogger.v(TAG,"unregisterAndStop: Google Api is connecting, will remove ActivityUpdates after it gets connected.");
            // Removal is deferred to onConnected.
            isAwarenessToBeStopped=true;
        }
        // Runs in every case, so no pending state change fires after stopping.
        RecognizeActivity.getActivityRecognitionInstance().stoppingEchoAware();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        EchoLogger.i(TAG,"Client not Connected"+connectionResult);

    }


}
