/*
 * Sets up the app's shared services when the process starts: crash handling, the cache database,
 * message receiving, the file root, a thread pool, network monitoring, voice playback, the map
 * SDK, the Volley network layer, a push service and the default EventBus. Static getters then
 * return these through the stored instance. Activity lifecycle callbacks count started activities
 * to tell weakly held listeners about foreground and background switches. After the app has stayed
 * in the background for the session timeout, they post device info for statistics. Any activity
 * start cancels that pending post.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.taltevo.android.BuildConfig;
import com.taltevo.android.annotation.Module;
import com.taltevo.android.annotation.Modules;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.ApplicationEventBusIndex;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.ClientController;
import com.taltevo.android.message.MessageReceiver;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.push.PushService;
import com.taltevo.android.statistics.LoggerManager;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.io.File;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Module("application")
@Modules(value = {"application", "live", "video_conference"})
public class TaltevoApp extends MultiDexApplication {

	public static final String TAG = TaltevoApp.class.getSimpleName();

	private static BuildConfigs mBuildConfigs;
	private static Context sContext;

	// Assigned in onCreate. If getInstance runs before that, it builds a plain instance whose
	// service fields stay null.
	private static TaltevoApp mTaltevoApp;

	private ClientController clientController;
	private MessageReceiver messageReceiver;
	private UserMessageApp userMessageApp;

	// Listeners are weak keys, so registering one does not keep it alive; the Void values are
	// never read.
	private WeakHashMap<OnContextChangedListener, Void> mContextChangedListener = new WeakHashMap<>();
	private WeakHashMap<OnAppListener, Void> mAppListener = new WeakHashMap<>();
	private NetHelper mNetHelper;
	private PlayVoice mPlayVoice;
	private ThreadPool mThreadPool;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that the static getters used later in onCreate, such as getContext inside
		// initializeVolley, already resolve.
		mTaltevoApp = this;
		sContext = getApplicationContext();

		// Must be ready before initializeVolley reads getBuildConfigs().prefix.
		mBuildConfigs = BuildConfigs.getInstance(this);
		//崩溃日志
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		// Must run before initializeVolley, which reads the server base, user agent and IMEI from
		// StaticUtils.
		StaticUtils.init(this);

		CacheDBHelper.getInstance(this);
		userMessageApp = new UserMessageApp(this);
		messageReceiver = new MessageReceiver(TaltevoApp.this);
		// userMessageApp receives messages registered under key 1.
		messageReceiver.addMessageListener(1, userMessageApp);
		// The file root is created before the voice directory path below is built from
		// FileManager.getPath.
		FileManager.createRootFile();

		mThreadPool = new ThreadPool();

        //注册网络监听
        mNetHelper = new NetHelper(TaltevoApp.this);
        mNetHelper.resume();

		mPlayVoice = new PlayVoice(TaltevoApp.this, new File(FileManager
				.getPath("taltevo/Android_Chuneng/voice/"))
				.getAbsolutePath());

        //百度地图注册key
		SDKInitializer.initialize(getApplicationContext());
        // Placed after StaticUtils and BuildConfigs are set, since both feed the Volley setup.
        initializeVolley();

        //start push service
        startService(new Intent(this, PushService.class));

        //Call EventBus
		EventBus
				.builder()
				.addIndex(new ApplicationEventBusIndex())
				.throwSubscriberException(BuildConfig.DEBUG)
				.installDefaultEventBus();

		//for statistics
        LoggerManager.getInstance();
		registerActivityLifecycleCallbacks();
		// Posts device info once per process start; later posts come from the background timer in
		// the lifecycle callbacks.
		StatisticsIntentService.startService(this, StatisticsIntentService.ACTION_POST_DEVICE_INFO);
	}

	// Each call creates and resumes a new NetStateHelper and reinitializes Volley. Network
	// debugging is on only when ELog logging as a whole and network logging are both enabled.
	public static void initializeVolley() {
		NetStateHelper netStateHelper = new NetStateHelper(getContext());
		netStateHelper.resume();

		VolleyTrigger.initialize(getContext(),
				StaticUtils.getServerBase(),
				getBuildConfigs().prefix,
				CacheUtil.generateCacheDir(getContext()),
				netStateHelper);
		VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
		VolleyTrigger.setDeviceId(StaticUtils.getIMEI());
		VolleyTrigger.setLogWriteOutPath(Controller.OUT_PATH_BASE_LOG);
		if (ELog.isLoggable()) {
			VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
		} else {
			VolleyTrigger.setDebuggable(false);
		}
	}

	public static MessageReceiver getMessageReceiver() {
		return getInstance().messageReceiver;
	}

	// The client controller is created lazily on first request, with a second null check under the
	// class lock so that racing threads do not each build one.
	public static ClientController getClientController() {
		if (getInstance().clientController == null) {
			synchronized (TaltevoApp.class) {
				if (getInstance().clientController == null) {
					getInstance().clientController = new ClientController(getContext());
				}
			}
		}

		return getInstance().clientController;
	}


	public static UserMessageApp getUserMessageApp() {
		return getInstance().userMessageApp;
	}
	public static PlayVoice getPlayVoice(){
		return getInstance().mPlayVoice;
	}

	@Override
	public void onTerminate() {
		// Releases the CacheDBHelper singleton obtained in onCreate.
		CacheDBHelper.destroyInstance();
		super.onTerminate();
	}

	public static Context getContext() {
		return sContext;
	}

	public static TaltevoApp getInstance() {
		if (null == mTaltevoApp) {
			synchronized (TaltevoApp.class){
				if(null == mTaltevoApp){
					mTaltevoApp = new TaltevoApp();
				}
			}
		}
		return mTaltevoApp;
	}

	public static BuildConfigs getBuildConfigs() {
		return mBuildConfigs;
	}

	public interface OnContextChangedListener {
        void onContextChanged();
    }

    // Adding the same listener twice keeps a single entry, because map keys are unique.
    public static void bindContext(OnContextChangedListener listener) {
		getInstance().mContextChangedListener.put(listener, null);
	}

    // Listeners that were garbage-collected have already left the weak map and are not called.
    public static void onContextChanged() {
        final WeakHashMap<OnContextChangedListener, Void> listenerMap = getInstance().mContextChangedListener;
        if (null == listenerMap || listenerMap.isEmpty()) {
            return;
        }

        for (OnContextChangedListener listener : listenerMap.keySet()) {
            listener.onContextChanged();
        }
    }


	public static NetHelper getNetHelper() {
		return getInstance().mNetHelper;
	}

	public static ThreadPool getThreadPool() {
		return getInstance().mThreadPool;
	}



	// Requests messages from the receiver with the fixed argument 1L.
	public static void getMessageManual() {
		getInstance().messageReceiver.queryMessage(1L);
	}

	public interface OnAppListener {

		void onForegroundToBackground();
		void onBackgroundToForeground();
	}

	// A null listener is ignored; registration is weak, so no removal is needed for a collected
	// listener.
	public static void addOnAppListener(OnAppListener listener) {
		if (null == listener) {
			return;
		}
		getInstance().mAppListener.put(listener, null);
	}

	public static void removeOnAppListener(OnAppListener listener) {
		if (null == listener) {
			return;
		}
		getInstance().mAppListener.remove(listener);
	}

	// Number of activities started but not yet stopped. For example, when A opens B, B starts
	// (1→2) before A stops (2→1), so the count never reaches 0 and no background switch is
	// reported.
	private int activityCount = 0;
	// A single thread that runs the delayed statistics post for the life of the process.
	private ScheduledExecutorService mStatisticsScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> statisticsHandle;
	private void registerActivityLifecycleCallbacks() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Any activity start cancels the pending post. The post therefore fires only after
				// an unbroken background stretch as long as the session timeout.
				if (null != statisticsHandle) {
					statisticsHandle.cancel(true);
					statisticsHandle = null;
				}
				// A 0→1 change means the app has come back from the background.
				if (activityCount == 0) {
					if (mAppListener != null) {
						for (OnAppListener onAppListener : mAppListener.keySet()) {
							onAppListener.onBackgroundToForeground();
						}
					}
				}
				activityCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				activityCount--;

				// A 1→0 change means no activity is visible, so the app has moved to the
				// background.
				if (activityCount == 0) {
					if (mAppListener != null) {
						for (OnAppListener onAppListener : mAppListener.keySet()) {
							onAppListener.onForegroundToBackground();
						}
					}
					// The delay is StatisticsAgent.getSessionTimeOut(), read as milliseconds. The
					// post is sent only if no activity starts before the delay ends.
					statisticsHandle = mStatisticsScheduleExecutor.schedule(new Runnable() {
						@Override
						public void run() {
							StatisticsIntentService.startService(TaltevoApp.getContext(), StatisticsIntentService.ACTION_POST_DEVICE_INFO);
						}
					}, StatisticsAgent.getSessionTimeOut(), TimeUnit.MILLISECONDS);
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}
}
