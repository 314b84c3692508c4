/*
 * Starts rewarded video provider adapters on a dedicated handler thread: retryRunnable fetches the
 * server response, retrying with growing delays while it is null, then pulls providers through
 * findNextAdapter and loadAdapter, which configure each adapter and park it in the pending list.
 * The initiating flag, changed under the object lock by shouldStartInitiation and
 * shouldInitiateOnNetwork, decides when the listener hears of availability changes, and network
 * callbacks through a can restart a run that was waiting for connectivity.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.supersonic.environment.NetworkStateReceiver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class RewardedVideoInitiator extends BaseInitiator implements RewardedVideoAdapterListener, InitiationListener, NetworkStateReceiver.a {

    public final String tag = RewardedVideoInitiator.class.getSimpleName();
    /**
     * Four lists tracking adapter state; moveToInitiated keeps an adapter in pending only, and
     * readyAdapters is compared against the server's preload limit.
     */
    public ArrayList<ProviderAdapter> activeAdapters;
    public ArrayList<ProviderAdapter> pendingAdapters;
    public ArrayList<ProviderAdapter> readyAdapters;
    public ArrayList<ProviderAdapter> failedAdapters;

    /**
     * Called without null checks on network changes, load failures and init failures, so
     * setListener must run before any of those happen.
     */
    public InitiatorListener listener;
    public boolean initiating;
    /**
     * Set once an init failure has been reported, so each later onInitFailed call in retryRunnable
     * is skipped and shouldStartInitiation stops reporting readiness.
     */
    public boolean noServerResponse = false;

    /**
     * Cancelled when the network comes back while waitingForNetwork is set.
     */
    public CountDownTimer timer;

    public RewardedVideoInitiator() {
        initialize();
    }

    public void setListener(InitiatorListener listener) {
        this.listener = listener;
    }

    // Called when the network availability changes
    @Override
    public void a(boolean isAvailable) {
        // Availability is reported only when shouldInitiateOnNetwork flips the initiating flag, so
        // repeated callbacks carrying the same value stay silent.
        if (shouldTrackNetworkState) {
            logger.log(MediationLogger.Tag.INTERNAL, "Network Availability Changed To: " + isAvailable, 0);
            if (shouldInitiateOnNetwork(isAvailable)) {
                listener.onAvailabilityChanged(isAvailable, initInProgress);
            }
        }
        // A run parked for lack of network restarts here: the timer is cancelled and retryRunnable
        // is queued on the handler thread rather than run on the calling thread.
        if (waitingForNetwork && isAvailable) {
            if (timer != null) {
                timer.cancel();
            }
            waitingForNetwork = false;
            initInProgress.set(true);
            handler.post(retryRunnable);
        }
    }

    public synchronized boolean hasPendingWork() {
        if (pendingWorkTracker != null) {
            return pendingWorkTracker.isPending();
        }
        return false;
    }

    /*
     * Updates the initiation state and tells whether the listener has to be notified
     * */
    public final synchronized boolean shouldStartInitiation(boolean force) {
        // Start initiation only if there are active adapters or pending work
        if (!initiating && force
                && (activeAdapters.size() > 0 || hasPendingWork())) {
            initiating = true;
        }

        // Stop initiation only if there are no active adapters and no pending work
        else if (initiating && !force
                && activeAdapters.size() <= 0
                && !hasPendingWork()) {
            initiating = false;
        }

        // Enough adapters are ready: stop initiation
        else {
            // Example: force false, initiating true, two active adapters, three ready, a preload
            // limit of three and no pending work skip the second branch and land here, clearing
            // initiating and returning true unless noServerResponse is set.
            if (!force
                    && readyAdapters.size() >= serverResponse.getMaxPreloadedAdapters()
                    && !hasPendingWork()) {
                initiating = false;
                return !noServerResponse;
            }
            // Reached when force is true, too few adapters are ready, or work is pending;
            // initiating is left as it was.
            return false;
        }

        return true;
    }

    /**
     * Returns a configured adapter, or null for an empty name, missing settings, a limit below one
     * ad per session, or any throw; with shouldInitiate true it also applies the server priority
     * and moves the adapter to pending.
     */
    public final synchronized ProviderAdapter loadAdapter(String providerName, boolean shouldInitiate) {

        if (TextUtils.isEmpty(providerName)) {
            return null;
        }

        ProviderSettings providerSettings = serverResponse.getProviderSettingsHolder().getProviderSettings(providerName);
        if (providerSettings == null) {
            return null;
        }

        String providerType = providerSettings.getProviderType();

        String adapterUrl = providerSettings.getSettings().optString("requestUrl");

        logger.log(MediationLogger.Tag.NATIVE, tag + ":startAdapter(" + providerName + ")", 1);

        if (providerName.isEmpty()) {
            return null;
        }

        try {
            ProviderAdaptersFactory providerAdaptersFactory = (ProviderAdaptersFactory) FactoryProvider.getFactory();

            ProviderAdapter providerAdapter = providerAdaptersFactory.getAdapter(providerName);

            // Only adapters the factory has not cached are loaded by reflection: the class name is
            // the adapters package, then the type lowercased with Locale.ENGLISH as a subpackage,
            // then the type plus Adapter, so type Foo gives adapters.foo.FooAdapter whatever the
            // device locale.
            if (providerAdapter == null) {
                Class<?> adapterClass;
                Method startAdapterMethod;

                // Load the adapter class of the provider type by reflection
                adapterClass = Class.forName("com.supersonic.adapters." + providerType.toLowerCase(Locale.ENGLISH) + "." + providerType + "Adapter");
                startAdapterMethod = adapterClass.getMethod("startAdapter", String.class, String.class);
                providerAdapter = (ProviderAdapter) startAdapterMethod.invoke(adapterClass, providerName, adapterUrl);

                if (providerAdapter != null) {
                    providerAdaptersFactory.addAdapter(providerAdapter);
                }
            }
            // If startAdapter returned null, this call throws and the catch below treats the
            // provider as failed.
            int adaptersCount = providerAdapter.getMaxAdsPerSession();

            // Adapters allowing no ads per session are dropped before registration and
            // configuration.
            if (adaptersCount < 1) {
                return null;
            }

            registerAdapter(providerAdapter);

            providerAdapter.setLogger(logger);

            providerAdapter.setTimeout(serverResponse.getConfigurations().getRewardedVideoConfigurations().getAdapterTimeout());

            if (shouldInitiate) {
                providerAdapter.setPriority(serverResponse.getPriority());
            }

            providerAdapter.setConfigurations(serverResponse.getConfigurations().getRewardedVideoConfigurations());

            if (!TextUtils.isEmpty(PluginConfig.getInstance().getPluginType())) {
                providerAdapter.setPluginData(PluginConfig.getInstance().getPluginType(), PluginConfig.getInstance().getPluginVersion());
            }

            // The listener is set before initAdapter runs, so callbacks raised during
            // initialization reach this initiator.
            providerAdapter.setListener(this);

            if (shouldInitiate) {
                logger.log(MediationLogger.Tag.NATIVE, tag + ": startAdapter(" + providerName + ") moved to 'Initiated' list", 0);
                moveToInitiated(providerAdapter);
            }

            String providerTag = providerAdaptersFactory.getTag();
            TrackingEvent logAdapterActionEvent = new TrackingEvent(1, ProviderDataUtils.getProviderData(providerAdapter));
            EventsTracker.getInstance().logEvent(logAdapterActionEvent);

            providerAdapter.initAdapter(appKey, providerTag, userId);

            return providerAdapter;

        } catch (Throwable t) {
            // Catching Throwable also covers reflection failures and linkage errors from a missing
            // adapter class.
            logger.logException(MediationLogger.Tag.API, tag + ":startAdapter(" + providerName + ")", t);

            if (shouldInitiate) {
                serverResponse.onProviderFailed();
                if (shouldStartInitiation(false)) {
                    listener.onAvailabilityChanged(false, initInProgress);
                }
            }

            MediationError adapterException = ErrorBuilder.buildInitFailedError(
                    providerName + " initialization failed" + " - please verify that required dependencies are in you build path.",
                    "Rewarded Video");

            logger.log(MediationLogger.Tag.API, adapterException.toString(), 2);

            return null;
        }
    }

    /**
     * Leaves the adapter in pendingAdapters and in none of the other three lists, whatever lists
     * it was in before.
     */
    public final synchronized void moveToInitiated(ProviderAdapter providerAdapter) {
        addToPending(providerAdapter);
        removeFromReady(providerAdapter);
        removeFromActive(providerAdapter);
        removeFromFailed(providerAdapter);
    }

    /*
     * Updates the initiation state on a network change and tells whether the listener has to be notified
     * */
    public final synchronized boolean shouldInitiateOnNetwork(boolean isAvailable) {
        // Starts initiating only when the network comes up while adapters are active, stops on any
        // loss of network, and otherwise reports no change.
        if (!initiating && isAvailable && activeAdapters.size() > 0) {
            initiating = true;
        } else if (initiating && !isAvailable) {
            initiating = false;
        } else {
            return false;
        }

        return true;
    }

    public final ProviderAdapter findNextAdapter() {
        // Loads at most one adapter per call; with a limit of 3, one active plus one pending tries
        // providers until one loads or none remain, while one active plus two pending returns null
        // without consuming a provider.
        int adaptersCountLimit = serverResponse.getConfigurations().getRewardedVideoConfigurations().getMaxAdapters();
        ProviderAdapter nextAdapter = null;

        if ((activeAdapters.size() + pendingAdapters.size()) < adaptersCountLimit) {
            while (serverResponse.hasMoreProviders() && nextAdapter == null) {
                nextAdapter = getOrLoadAdapter(serverResponse.getNextProvider());
            }
        }

        return nextAdapter;
    }

    public BaseInitiator.InitRunnable retryRunnable = new BaseInitiator.InitRunnable() {
        @Override
        public void run() {
            try {
                ProviderAdaptersFactory providerAdaptersFactory = (ProviderAdaptersFactory) FactoryProvider.getFactory();
                // Runs on the handler thread; a null server response sends control down the retry
                // path below.
                serverResponse = providerAdaptersFactory.fetchServerResponse(appKey, userId, responseListener);

                if (serverResponse != null) {
                    // Removing queued copies of this runnable stops a delayed retry from fetching
                    // again after a success.
                    handler.removeCallbacks(this);
                    if (serverResponse.hasAdUnit("RV")) {
                        int backfillProviders = serverResponse.getConfigurations().getRewardedVideoConfigurations().getMaxAdapters();
                        // Tries up to maxAdapters providers, stopping at the first call that
                        // yields no adapter.
                        for (int i = 0; i < backfillProviders; i++) {
                            if (findNextAdapter() == null) {
                                break;
                            }
                        }
                    } else {
                        if (!noServerResponse) {
                            noServerResponse = true;

                            listener.onInitFailed("serverResponseIsNotValid");
                        }
                    }

                } else {
                    if (isRecoverable) {
                        // Retry with a doubling delay while attempts remain
                        if (retryCount < maxRetries) {
                            initInProgress.set(true);

                            // The delay doubles after each post while retryCount is below 12: 1 s,
                            // 2 s, 4 s and so on up to 4096 s at retryCount 12, where it stays;
                            // counts 0 to 61 reschedule.
                            handler.postDelayed(this, retryDelaySeconds * 1000);

                            if (retryCount < maxDelayDoublings) {
                                retryDelaySeconds *= 2;
                            }
                        }
                    }

                    // When retryCount reaches 5, on the sixth null response, the failure is
                    // reported while recoverable retries keep running; a non-recoverable null
                    // reports on its first occurrence.
                    if (!isRecoverable || retryCount == failureRetryCount) {
                        if (!noServerResponse) {
                            noServerResponse = true;
                            if (TextUtils.isEmpty(reason)) {
                                reason = "noServerResponse";
                            }
                            listener.onInitFailed(reason);

                            logger.log(MediationLogger.Tag.API, "Mediation availability false reason: No server response", 1);
                        }
                    }
                    retryCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Always loads with shouldInitiate true, so an adapter returned here has been moved to the
     * pending list.
     */
    public final synchronized ProviderAdapter getOrLoadAdapter(String providerName) {
        // Try to get the adapter from the AdaptersFactory
        // If it is not already loaded it will be loaded and initiated
        return loadAdapter(providerName, true);
    }

    public final synchronized void addToPending(ProviderAdapter providerAdapter) {
        if (!pendingAdapters.contains(providerAdapter)) {
            pendingAdapters.add(providerAdapter);
        }
    }

    public final synchronized void removeFromActive(ProviderAdapter providerAdapter) {
        if (activeAdapters.contains(providerAdapter)) {
            activeAdapters.remove(providerAdapter);
        }
    }

    public final synchronized void removeFromFailed(ProviderAdapter providerAdapter) {

        if (failedAdapters.contains(providerAdapter)) {
            failedAdapters.remove(providerAdapter);
        }
    }

    public final synchronized void removeFromReady(ProviderAdapter providerAdapter) {

        if (readyAdapters.contains(providerAdapter)) {
            readyAdapters.remove(providerAdapter);
        }
    }

    /**
     * Called from the constructor, so the handler thread is running as soon as an instance exists;
     * all four lists and the retry counters start fresh.
     */
    public final void initialize() {
        //啟動子線程
        handlerThread = new HandlerThread("RewardedVideoInitiatorHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        initiating = false;
        activeAdapters = new ArrayList<>();
        pendingAdapters = new ArrayList<>();
        readyAdapters = new ArrayList<>();
        failedAdapters = new ArrayList<>();

        retryDelaySeconds = 1;
        retryCount = 0;
        maxRetries = 62; //固定變數
        maxDelayDoublings = 12; //固定變數
        failureRetryCount = 5;  //固定變數
    }
}
