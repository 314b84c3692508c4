package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.drarinix.retrofit.ServerUrl;
import com.google.android.gms.common.GoogleApiAvailability;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import net.gotev.uploadservice.UploadService;

/**
 * The host that the start and the app's tests share: points the app at the stub server, opens an
 * activity under Robolectric and follows its starts and finishes as the system would (a stack of
 * activities, results handed back; services started, each once, and stopped when they stop
 * themselves), and acts as a person: tap, type, back, wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowDeclaredReceiver.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

	static final long WAIT_TIMEOUT_MS = 20000;
	static final List<String> IDLE_THREADS = Arrays.asList("Retrofit-Idle", "Picasso-Idle", "Picasso-Dispatcher", "Picasso-Stats", "Picasso-refQueue");
	/** Classes whose frames on a thread's stack mean that a call of the app is in flight there. */
	static final List<String> CALLS = Arrays.asList("retrofit.CallbackRunnable", "com.squareup.okhttp.Call$AsyncCall", "com.android.volley.NetworkDispatcher");
	/** The phone's Android id (Settings.Secure.ANDROID_ID). */
	public static final String ANDROID_ID = "5f3a9c0d2e7b4a61";

	/** Keeps what an app API call answered, for a test to read after waitIdle(). */
	public static class Result<T> implements Callback<T> {
		public T body;
		public RetrofitError error;

		@Override
		public void success(T t, Response response) {
			body = t;
		}

		@Override
		public void failure(RetrofitError e) {
			error = e;
		}
	}

	private final List<Screen> screens = new ArrayList<>();
	/** An activity outside the app that shows over the foreground one, until back (or pick) returns. */
	private Screen outside;
	private final Map<WebView, String> pages = new WeakHashMap<>();
	private final Set<String> notificationsSeen = new HashSet<>();
	/** The advertising id that the phone's Play services answer; its user may reset it. */
	protected String advertisingId = "6b1f0c52-3d7e-4a9b-8e21-c4f5a7d90e13";
	private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private int serviceStarts;
	private int toastsSeen;
	protected final List<String> notes = new ArrayList<>();

	private static class Screen {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
	}

	/** Starts the stub server in this JVM once, unless the setting points somewhere already. */
	@BeforeClass
	public static void useStubServer() {
		if (System.getProperty(ServerUrl.PROPERTY) != null) {
			return;
		}
		try {
			Object server = Class.forName("stubserver.StubServer").getMethod("start", int.class).invoke(null, 0);
			int port = (Integer) server.getClass().getMethod("port").invoke(server);
			System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:" + port);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot start stubserver.StubServer", e);
		}
	}

	/**
	 * The phone's identity: its Android id, and Play services with the Play Store, signed as the
	 * Play services client library checks, whose advertising id service answers AdvertisingIdClient.
	 * Then the app's process starts: the system creates its manifest's content providers.
	 */
	@Before
	public void phone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		Object[] googleCertificates = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(Host.class.getClassLoader(), "com.google.android.gms.common.zzh"), "zzx");
		Signature google = new Signature((byte[]) ReflectionHelpers.callInstanceMethod(googleCertificates[0], "getBytes"));
		for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
			PackageInfo p = new PackageInfo();
			p.packageName = name;
			p.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
			p.signatures = new Signature[] {google};
			p.applicationInfo = new ApplicationInfo();
			p.applicationInfo.packageName = name;
			p.applicationInfo.enabled = true;
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
				new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
				new AdvertisingIdService());
		for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
		}
	}

	/** As on a phone, each broadcast to a receiver that the manifest declares goes to a new instance of it. */
	@Implements(BroadcastReceiver.class)
	public static class ShadowDeclaredReceiver extends ShadowBroadcastReceiver {
		@RealObject
		BroadcastReceiver real;
		boolean fresh;

		@Override
		public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
			if (fresh || !declared(real)) {
				super.onReceive(context, intent, abort);
				return;
			}
			BroadcastReceiver receiver = ReflectionHelpers.callConstructor(real.getClass());
			receiver.setPendingResult(real.getPendingResult());
			real.setPendingResult(null);
			ShadowDeclaredReceiver shadow = Shadow.extract(receiver);
			shadow.fresh = true;
			shadow.onReceive(context, intent, abort);
		}
	}

	static boolean declared(BroadcastReceiver receiver) {
		try {
			RuntimeEnvironment.getApplication().getPackageManager().getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), receiver.getClass()), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Play services' advertising id service, answering the calls of its AIDL interface. */
	class AdvertisingIdService extends Binder {
		static final int GET_ID = 1;

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			reply.writeNoException();
			if (code == GET_ID) {
				reply.writeString(advertisingId);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
	}

	public Activity start(Class<? extends Activity> activityClass) {
		return start(new Intent(RuntimeEnvironment.getApplication(), activityClass));
	}

	/** Opens the activity the intent names, with the intent's extras. */
	public Activity start(Intent intent) {
		useStubServer();
		open(intent, -1);
		follow();
		return activity();
	}

	/** The foreground activity, or null once the last one has finished. */
	public Activity activity() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
	}

	/** The dialog showing last over the foreground activity (a dialog of an activity below it is hidden), or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Activity owner = owner(shown.get(i).getContext());
			if (shown.get(i).isShowing() && (owner == null || owner == activity())) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static Activity owner(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	/** The intent of the activity outside the app that shows now, or null. */
	public Intent outside() {
		return outside != null ? outside.intent : null;
	}

	/**
	 * A shown view whose id name or text is the given one, in the dialog showing (which covers the
	 * activity) or else in the activity; the screen's lists and scroll views are scrolled to it as a
	 * person would, page by page down (or right), then back up.
	 */
	public View find(String idNameOrText) {
		String what = idNameOrText.trim();
		List<View> roots = roots();
		if (outside != null || roots.isEmpty()) {
			return null;
		}
		View root = roots.get(0);
		View v = findShown(root, what);
		List<View> scrollers = new ArrayList<>();
		scrollers(root, scrollers);
		for (View scroller : scrollers) {
			for (int direction : new int[] {1, -1}) {
				for (int pages = 0; v == null && pages < 100 && scroller.isShown() && canScroll(scroller, direction); pages++) {
					boolean vertical = scroller.canScrollVertically(direction);
					int by = direction * Math.max(1, (vertical ? scroller.getHeight() : scroller.getWidth()) * 3 / 4);
					if (scroller instanceof AbsListView) {
						((AbsListView) scroller).scrollListBy(by);
					} else if (vertical) {
						scroller.scrollBy(0, by);
					} else {
						scroller.scrollBy(by, 0);
					}
					shadowOf(Looper.getMainLooper()).idle();
					v = findShown(root, what);
				}
			}
		}
		return v;
	}

	private static View findShown(View root, String what) {
		View v = find(root, what, true);
		return v != null ? v : find(root, what, false);
	}

	private static boolean canScroll(View v, int direction) {
		return v.canScrollVertically(direction) || v.canScrollHorizontally(direction) && !(v instanceof ViewPager) && !(v instanceof WebView);
	}

	private static void scrollers(View v, List<View> found) {
		if (!v.isShown()) {
			return;
		}
		if (canScroll(v, 1) || canScroll(v, -1)) {
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			scrollers(((ViewGroup) v).getChildAt(i), found);
		}
	}

	/** Touches the view's centre (down and up), as a finger would, and lets the touch's pressed state pass. */
	public Host tap(String idNameOrText) {
		View v = find(idNameOrText);
		if (v == null) {
			throw new IllegalArgumentException("nothing shown to tap: " + idNameOrText + (dialog() != null ? " (the dialog showing covers the screen)" : ""));
		}
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		if (x < root.getWidth() && y < root.getHeight()) {
			long t = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
		} else {
			v.performClick();
		}
		follow();
		return this;
	}

	public Host type(String idName, String text) {
		View v = find(idName);
		if (!(v instanceof EditText)) {
			throw new IllegalArgumentException("no field shown with id " + idName);
		}
		v.requestFocus();
		((EditText) v).setError(null);
		((EditText) v).setText(text);
		follow();
		return this;
	}

	/** Closes the dialogs showing (a person taps OK, else presses back), such as the home's daily login bonus. */
	public void closeDialogs() {
		for (int i = 0; i < 5 && dialog() != null; i++) {
			if (find("OK") != null) {
				tap("OK");
			} else {
				back();
			}
		}
	}

	/** Back returns from outside the app, else closes the dialog showing, else goes back in the activity. */
	public Host back() {
		Dialog d = dialog();
		if (outside != null) {
			returnFromOutside(Activity.RESULT_CANCELED, null);
		} else if (d != null) {
			d.onBackPressed();
		} else if (activity() != null) {
			activity().onBackPressed();
		}
		follow();
		return this;
	}

	/** Turns the device: the system recreates the foreground activity from its saved state. */
	public Host rotate() {
		screens.get(screens.size() - 1).controller.recreate();
		follow();
		return this;
	}

	/** Answers the pending request for an image (GET_CONTENT, PICK) with the file, as a person choosing a photo. */
	public Host pick(File image) {
		String action = outside != null ? outside.intent.getAction() : null;
		if (!Intent.ACTION_GET_CONTENT.equals(action) && !Intent.ACTION_PICK.equals(action) && !Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
			throw new IllegalArgumentException("no request for a file is pending");
		}
		if (!image.isFile()) {
			throw new IllegalArgumentException("no such file: " + image);
		}
		returnFromOutside(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image.getAbsoluteFile())));
		return this;
	}

	/** Hands a link to the app, as the phone does when a person taps it elsewhere: a VIEW intent that the manifest resolves. */
	public Host open(String url) {
		if (outside != null && activity() == outside.controller.get()) {
			outside.controller.restart().resume();
		}
		outside = null;
		open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1);
		follow();
		return this;
	}

	/**
	 * The phone installs an app (installed at the given time) and tells the apps so. Robolectric
	 * registers the manifest's receivers by their actions alone, so the broadcast, with its package
	 * data, is handed to a new instance of each here.
	 */
	public Host install(String packageName, long installedAt) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.firstInstallTime = installedAt;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added)) {
			ReflectionHelpers.callConstructor(receiver.getClass()).onReceive(RuntimeEnvironment.getApplication(), added);
		}
		follow();
		return this;
	}

	/** The phone joins the Wi-Fi network and tells the apps that its connection changed. */
	public Host wifi(String ssid, String bssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		follow();
		return this;
	}

	/** Taps the posted notification with that id or title: its content intent is sent. */
	public Host notification(String idOrTitle) throws PendingIntent.CanceledException {
		for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
			if (idOrTitle.equals(String.valueOf(posted.getId())) || idOrTitle.equalsIgnoreCase(title(posted.getNotification()))) {
				posted.getNotification().contentIntent.send();
				follow();
				return this;
			}
		}
		throw new IllegalArgumentException("no notification posted: " + idOrTitle);
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notification's title, else the first text its own view shows. */
	private static String title(Notification n) {
		CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
		if (title == null && n.contentView != null) {
			Context app = RuntimeEnvironment.getApplication();
			title = firstText(n.contentView.apply(app, new FrameLayout(app)));
		}
		return String.valueOf(title != null ? title : "");
	}

	private static CharSequence firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			CharSequence text = firstText(((ViewGroup) v).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	private void returnFromOutside(int resultCode, Intent data) {
		Screen o = outside;
		outside = null;
		if (o.requestCode >= 0) {
			shadowOf(o.controller.get()).receiveResult(o.intent, resultCode, data);
		}
		if (activity() == o.controller.get()) {
			o.controller.restart().resume();
		}
		follow();
	}

	public Host waitIdle() {
		return waitIdle(0);
	}

	/**
	 * Lets ms of the main looper's time pass, then runs it while the app's network threads work,
	 * until nothing has happened for a while (or the timeout).
	 */
	public Host waitIdle(long ms) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idleFor(Duration.ofMillis(ms));
		follow();
		long end = System.currentTimeMillis() + WAIT_TIMEOUT_MS;
		for (int quiet = 0; quiet < 5; ) {
			if (System.currentTimeMillis() > end) {
				notes.add("still busy after " + WAIT_TIMEOUT_MS + " ms: " + busyThreads());
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
			main.idleFor(Duration.ofMillis(50));
			follow();
			quiet = busyThreads().isEmpty() ? quiet + 1 : 0;
		}
		return this;
	}

	static List<String> busyThreads() {
		List<String> busy = new ArrayList<>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			String name = t.getKey().getName();
			if ((name.startsWith("Retrofit-") || name.startsWith("Picasso-")) && !IDLE_THREADS.contains(name) || calling(t.getValue())) {
				busy.add(name);
			}
		}
		busy.addAll(UploadService.getTaskList());
		return busy;
	}

	/** A call runs on the thread, unless it waits on a queue for the next one. */
	private static boolean calling(StackTraceElement[] stack) {
		for (StackTraceElement frame : stack) {
			if (frame.getClassName().endsWith("BlockingQueue")) {
				return false;
			}
			if (CALLS.contains(frame.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** What a person sees, once the screen has drawn its pending layout: the activity's texts and fields, new toasts, the dialog showing. */
	public String describe() {
		for (View root : roots()) {
			if (root.isLayoutRequested()) {
				shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
			}
		}
		StringBuilder sb = new StringBuilder();
		Activity a = activity();
		sb.append("activity: ").append(a == null ? "none (the app closed)" : a.getClass().getName()).append('\n');
		if (outside != null) {
			sb.append("outside the app: ").append(outside.intent.toUri(0)).append(" (back returns)\n");
		} else if (a != null) {
			list(a.getWindow().getDecorView(), sb);
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast t = toasts.get(toastsSeen);
			String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
			sb.append("toast: ").append(text != null ? text : "").append('\n');
			if (text == null && t.getView() != null) {
				list(t.getView(), sb);
			}
		}
		for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
			if (notificationsSeen.add(posted.getId() + "@" + posted.getPostTime())) {
				sb.append("notification ").append(posted.getId()).append(": ").append(title(posted.getNotification())).append('\n');
			}
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("dialog:\n");
			list(d.getWindow().getDecorView(), sb);
		}
		for (String note : notes) {
			sb.append("note: ").append(note).append('\n');
		}
		notes.clear();
		return sb.toString();
	}

	/** Draws the activity's window, and the dialog showing over it, into a PNG. */
	public void screenshot(File png) throws IOException {
		View root = activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			canvas.drawColor(0x99000000);
			canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the main looper's due tasks and follows the activities started and finished meanwhile. */
	void follow() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (boolean changed = true; changed; ) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			for (View root : roots()) {
				changed |= failPages(root);
			}
			IntentForResult next = app.getNextStartedActivityForResult();
			if (next != null) {
				app.getNextStartedActivity();
				open(next.intent, next.requestCode);
				changed = true;
				continue;
			}
			Intent service = app.getNextStartedService();
			if (service != null && service.getComponent() == null && service.getPackage() != null && !service.getPackage().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				changed = true;
				continue;
			}
			if (service != null) {
				startService(service);
				changed = true;
				continue;
			}
			for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
				ServiceController<? extends Service> running = it.next();
				if (shadowOf(running.get()).isStoppedBySelf()) {
					running.destroy();
					it.remove();
				}
			}
			for (int i = screens.size() - 1; i >= 0 && !changed; i--) {
				if (screens.get(i).controller.get().isFinishing()) {
					close(i);
					changed = true;
				}
			}
		}
	}

	/**
	 * Each page a WebView loads finishes; one from outside this machine (not the app's files nor the
	 * stub server) fails first, as on a phone without network. The output notes its URL.
	 */
	private boolean failPages(View v) {
		boolean loaded = false;
		if (v instanceof WebView) {
			WebView web = (WebView) v;
			final String url = shadowOf(web).getLastLoadedUrl();
			WebViewClient client = shadowOf(web).getWebViewClient();
			if (url != null && !url.startsWith("javascript:") && !url.equals(pages.get(web))) {
				pages.put(web, url);
				notes.add("web page: " + url);
				if (client != null) {
					client.onPageStarted(web, url, null);
					String server = System.getProperty(ServerUrl.PROPERTY);
					if (!url.startsWith("file:") && (server == null || !url.startsWith(server))) {
						client.onReceivedError(web, new WebResourceRequest() {
							public Uri getUrl() { return Uri.parse(url); }
							public boolean isForMainFrame() { return true; }
							public boolean isRedirect() { return false; }
							public boolean hasGesture() { return false; }
							public String getMethod() { return "GET"; }
							public Map<String, String> getRequestHeaders() { return new LinkedHashMap<>(); }
						}, new WebResourceError() {
							public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
							public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
						});
					}
					client.onPageFinished(web, url);
				}
				loaded = true;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				loaded |= failPages(((ViewGroup) v).getChildAt(i));
			}
		}
		return loaded;
	}

	private void open(Intent intent, int requestCode) {
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && activity() != null) {
			allow(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES), requestCode);
			return;
		}
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (r == null) {
				notes.add("started outside the app: " + intent.toUri(0));
				if (activity() != null) {
					outside = new Screen();
					outside.intent = intent;
					outside.requestCode = requestCode;
					outside.controller = screens.get(screens.size() - 1).controller;
					outside.controller.pause().stop();
				}
				return;
			}
			component = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
		}
		Class<? extends Activity> activityClass;
		try {
			activityClass = Class.forName(component.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			notes.add("not in the build: " + component.getClassName());
			return;
		}
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!screens.isEmpty()) {
				close(screens.size() - 1);
			}
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			int found = screens.size() - 1;
			while (found >= 0 && screens.get(found).controller.get().getClass() != activityClass) {
				found--;
			}
			while (found >= 0 && screens.size() - 1 > found) {
				close(screens.size() - 1);
			}
			if (found >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
				screens.get(found).controller.pause().newIntent(intent).resume();
				return;
			}
			if (found >= 0) {
				close(found);
			}
		}
		Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		if (below != null) {
			below.controller.pause();
		}
		Screen s = new Screen();
		s.intent = intent;
		s.requestCode = requestCode;
		s.controller = Robolectric.buildActivity(activityClass, intent);
		if (requestCode >= 0 && below != null) {
			shadowOf(s.controller.get()).setCallingActivity(below.controller.get().getComponentName());
		}
		s.controller.setup();
		screens.add(s);
		if (below != null) {
			below.controller.stop();
		}
	}

	/** Creates the service on its first start, then hands it each start, as the system does. */
	private void startService(Intent intent) {
		Class<? extends Service> serviceClass;
		try {
			serviceClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		} catch (ClassNotFoundException | NullPointerException e) {
			notes.add("service not in the build: " + intent);
			return;
		}
		ServiceController<? extends Service> controller = services.get(serviceClass);
		if (controller == null) {
			controller = Robolectric.buildService(serviceClass, intent).create();
			services.put(serviceClass, controller);
		}
		controller.withIntent(intent).startCommand(0, ++serviceStarts);
	}

	/** The system's permission question, answered as a person who allows them all. */
	private void allow(String[] permissions, int requestCode) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		notes.add("permissions allowed: " + String.join(", ", permissions));
		activity().onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
	}

	private void close(int index) {
		Screen s = screens.remove(index);
		boolean top = index == screens.size();
		if (outside != null && outside.controller == s.controller) {
			outside = null;
		} else if (top) {
			s.controller.pause().stop();
		}
		s.controller.destroy();
		if (top && !screens.isEmpty()) {
			Screen back = screens.get(screens.size() - 1);
			if (s.requestCode >= 0) {
				Activity done = s.controller.get();
				shadowOf(back.controller.get()).receiveResult(s.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
			}
			back.controller.restart().resume();
		}
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog d = dialog();
		if (d != null) {
			roots.add(d.getWindow().getDecorView());
		}
		if (activity() != null) {
			roots.add(activity().getWindow().getDecorView());
		}
		return roots;
	}

	private static View find(View v, String what, boolean byId) {
		if (!v.isShown()) {
			return null;
		}
		if (byId ? what.equals(idName(v)) : v instanceof TextView && what.replaceAll("\\s+", " ").equalsIgnoreCase(((TextView) v).getText().toString().trim().replaceAll("\\s+", " "))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), what, byId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void list(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		String id = idName(v);
		String kind = v instanceof EditText ? "field" : v.isClickable() ? "button" : "text";
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
		if (text.length() > 0 || v instanceof EditText || v.isClickable() && id != null || v instanceof TextView && ((TextView) v).getError() != null) {
			sb.append("  ").append(kind).append(id != null ? " " + id : "").append(": \"").append(text).append('"');
			if (v instanceof EditText && text.length() == 0 && ((EditText) v).getHint() != null) {
				sb.append(" (hint: ").append(((EditText) v).getHint()).append(')');
			}
			if (v instanceof TextView && ((TextView) v).getError() != null) {
				sb.append(" (error: ").append(((TextView) v).getError()).append(')');
			}
			if (v instanceof CompoundButton) {
				sb.append(((CompoundButton) v).isChecked() ? " (checked)" : " (not checked)");
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				list(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
