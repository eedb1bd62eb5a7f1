package com.meltazo.ip116;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.ListView;

import com.meltazo.ip116.MyView.MyListView;
import com.meltazo.ip116.adapter.DeviceListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.holder.DeviceListHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The application: the stack of open activities, a cache that hands objects from one screen to
 * the next, and the player objects shared by the camera list and the full-screen view.
 */
public class Meltazo extends Application {
	/**
	 * Set in onCreate; null before the application is created.
	 */
	private static Meltazo instance;
	/** The user left the app (home key): the lock asks for the password on the way back. */
	public static boolean userLeft;
	/**
	 * Static so currentActivity works without the instance; every access locks on the stack
	 * itself.
	 */
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private final Map<String, Object> cache = new HashMap<String, Object>();

	private Handler handler;
	private Camera camera;
	private DeviceListAdapter adapter;
	private SurfaceView surfaceView;
	private DeviceListHolder deviceListHolder;
	private MyListView listView;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		activityStack.clear();
	}

	public static Meltazo getInstance() {
		return instance;
	}

	/** The activity opened last. */
	public static Activity currentActivity() {
		synchronized (activityStack) {
			// Null when no activity is registered.
			return activityStack.isEmpty() ? null : activityStack.lastElement();
		}
	}

	public void addActivity(Activity activity) {
		synchronized (activityStack) {
			activityStack.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		synchronized (activityStack) {
			activityStack.remove(activity);
		}
	}

	/** Closes every open activity (leaves the app). */
	public void finishActivity() {
		synchronized (activityStack) {
			// finish() only schedules each close; the stack is emptied right away, under the same
			// lock.
			for (Activity a : activityStack)
				a.finish();
			activityStack.clear();
		}
	}

	public void putCache(String key, Object value) {
		synchronized (cache) {
			cache.put(key, value);
		}
	}

	/** Takes the object out of the cache. */
	public Object getCache(String key) {
		// Removes the entry, so a second read of the same key returns null.
		return getCache(key, true);
	}

	public Object getCache(String key, boolean remove) {
		synchronized (cache) {
			// A null result means either no entry or a stored null.
			return remove ? cache.remove(key) : cache.get(key);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public DeviceListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	public DeviceListHolder getDeviceListHolder() {
		return deviceListHolder;
	}

	public void setDeviceListHolder(DeviceListHolder deviceListHolder) {
		this.deviceListHolder = deviceListHolder;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Set as MyListView, but handed out as a plain ListView.
	 */
	public void setListView(MyListView listView) {
		this.listView = listView;
	}
}
