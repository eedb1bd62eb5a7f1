package com.meltazo.ip116.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltazo.ip116.MyView.MyListView;
import com.meltazo.ip116.R;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.bitmap.ImageFetcher;
import com.meltazo.ip116.holder.DeviceListHolder;
import com.meltazo.ip116.utils.FileUtils;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.List;

/**
 * The camera pages of the list: one row of a screen's height per camera (layout device_item),
 * each run by a DeviceListHolder. The list has a header row, so camera i is at list position i+1.
 */
public class DeviceListAdapter extends BaseAdapter {
	private final Activity mContext;
	private final ImageFetcher mPhotoFetcher;
	private final int height;
	private final Handler handler;
	private List<Camera> list;

	public DeviceListAdapter(Activity context, ImageFetcher photoFetcher, MyListView listView, int height,
			List<Camera> list, Handler handler) {
		this.mContext = context;
		this.mPhotoFetcher = photoFetcher;
		this.height = height;
		this.list = list;
		this.handler = handler;
	}

	public Activity getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Takes a camera index, not a list position, which counts the header row.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceListHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.device_item, parent, false);
			// Each row is exactly `height` tall, so one camera fills a page.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			// One holder per row view, kept in its tag; recycled rows keep their holder and bind
			// re-points it.
			holder = new DeviceListHolder(mContext, this, mPhotoFetcher, convertView, height, handler);
			convertView.setTag(holder);
		} else {
			holder = (DeviceListHolder) convertView.getTag();
		}
		// Bind comes before refresh so the view shows the new camera.
		holder.bind(list.get(position));
		holder.refreashView();
		return convertView;
	}

	/** The holder of the row at a list position, if laid out. */
	private DeviceListHolder holderAt(ListView listView, int position) {
		// getChildAt takes an index among laid-out rows: first visible 2 and position 5 give child
		// 3; an off-screen position gives null.
		View v = listView.getChildAt(position - listView.getFirstVisiblePosition());
		return v != null && v.getTag() instanceof DeviceListHolder ? (DeviceListHolder) v.getTag() : null;
	}

	private static boolean playing(Camera c) {
		// Starting (110), on (111) and reconnecting (116) count as playing.
		return c.getVideoState() == 110 || c.getVideoState() == 111 || c.getVideoState() == 116;
	}

	/** Stops the video of every page. */
	public void stopReleaseMedia(ListView listView) {
		// Only rows currently laid out are visited.
		for (int i = 0; i < listView.getChildCount(); i++) {
			Object tag = listView.getChildAt(i).getTag();
			if (tag instanceof DeviceListHolder) {
				DeviceListHolder h = (DeviceListHolder) tag;
				if (h.getCamera() != null && playing(h.getCamera()))
					h.stopReleasePlay(h.getCamera());
			}
		}
	}

	/** The saved cameras again (after a camera was added). */
	public void updateDeviceList() {
		// Replaces the list given to the constructor.
		list = FileUtils.getCameraList();
		notifyDataSetChanged();
	}

	/** The settings icon of camera `page` blinks; the others stop. */
	public void alwaysShine(final MyListView listView, final int page) {
		// Touches views, so it runs on the main thread whatever thread calls it.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// page + 1 skips the header row.
				DeviceListHolder shine = holderAt(listView, page + 1);
				for (int i = 0; i < listView.getChildCount(); i++) {
					Object tag = listView.getChildAt(i).getTag();
					if (tag instanceof DeviceListHolder && tag != shine)
						((DeviceListHolder) tag).stopShineThread();
				}
				if (shine != null)
					shine.setAlwayShine(shine.getSetCicle());
			}
		});
	}

	/** The page at a list position was left: its video stops and it shows its picture again. */
	public void refreashCurrentView(final MyListView listView, final int position) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceListHolder h = holderAt(listView, position);
				if (h == null || h.getCamera() == null)
					return;
				if (playing(h.getCamera()))
					h.stopReleasePlay(h.getCamera());
				h.refreashView();
			}
		});
	}

	/** A camera deleted from the saved list: its session closes and its page goes. */
	public void deleteDevice(Camera camera) {
		// Walks backwards so a removal does not skip the next entry; every entry with the same UID
		// goes.
		for (int i = list.size() - 1; i >= 0; i--)
			if (list.get(i).getDeviceId().equals(camera.getDeviceId()))
				list.remove(i);
		// The AV channel stops before its session closes.
		AVAPIs.avClientStop(camera.getAvChannel());
		IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
		notifyDataSetChanged();
	}
}
