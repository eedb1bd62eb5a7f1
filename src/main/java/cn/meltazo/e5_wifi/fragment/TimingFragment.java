/*
 * Shows a device's six timers as a list where each row's slide switch turns that timer on or off,
 * and in edit mode a tapped row opens an editor instead. Six placeholder timers fill the list
 * until the fragment is shown, which registers its handler with Net and requests the real list.
 * Replies arrive as strings in handler message 1, and a function code inside each reply picks the
 * action. A switch toggle records its row in numTimingSlip and sets kongjianNum to 1, then sends
 * that one timer; a failed reply, a timeout or message 2 flips the switch and its onoff value
 * back. The adapter keeps each row's ViewHolder in list, indexed by position, so the handler and
 * the timeout callback can reach that row's switch.
 */
package cn.meltazo.e5_wifi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltazo.e5_wifi.EditTimingActivity;
import cn.meltazo.e5_wifi.LoginActivity;
import cn.meltazo.e5_wifi.MainActivity;
import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.util.MeltazoDialogCallback;
import cn.meltazo.e5_wifi.util.GShare;
import cn.meltazo.e5_wifi.view.SlipButton;

import java.util.ArrayList;
import java.util.List;

/**
 * [功能] 设置定时界面<br>
 */
public class TimingFragment extends Fragment {

	/**
	 * When true, rows show the arrow instead of the switch and a row tap opens the editor; the
	 * title text toggles it.
	 */
	boolean editMode = false;

	private View view;

	private ImageView titleImageBack;

	private TextView titleTextSave;

	private ListView timingListView;

	private MyAdapter myAdapter;

	/**
	 * getView reads onoff, stateOnoff, time and repeat from the entry at each row index; a 0221
	 * reply replaces the contents.
	 */
	private List<Timing> listTiming = new ArrayList<Timing>(); // 定时队列

	/**
	 * The handler and the timeout callback index this by numTimingSlip, so that row must have been
	 * rendered at least once.
	 */
	public List<ViewHolder> list = new ArrayList<ViewHolder>();// listview每行的滑动开关, 按行号

	/**
	 * Static, so its value is shared by every instance; it holds the row index of the most
	 * recently toggled switch.
	 */
	private static int numTimingSlip = 0;

	/**
	 * Set to 1 by a switch toggle and reset to 0 by other clicks and on show; message 2 reverts
	 * the switch only while it is 1.
	 */
	private int kongjianNum = 0; // listview点击一次 唯一性控件

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_timing_e5wifi, container, false);
		// Global context and handler let Net replies reach this fragment; onHiddenChanged sets
		// them again each time the fragment is shown.
		CG.context = getActivity();
		Net.handler = handler;

		// Runs before the adapter is set, so the first layout already renders six placeholder
		// rows.
		init();
		findViews();
		listener();
		myAdapter = new MyAdapter(getActivity());
		timingListView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();

		return view;
	}

	private void findViews() {
		titleImageBack = (ImageView) view.findViewById(R.id.titleImageBack1);
		titleTextSave = (TextView) view.findViewById(R.id.titleTextSave1);
		timingListView = (ListView) view.findViewById(R.id.timingListView);
	}

	private void listener() {
		titleImageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the toggle marker so a later message 2 does not revert a switch.
				kongjianNum = 0;
				editMode = false;
				titleTextSave.setText(R.string.bianji);
				MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		titleTextSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kongjianNum = 0;
				// Flips the mode; the notify redraws every row to swap the switch and the arrow.
				if (editMode) {
					editMode = false;
					titleTextSave.setText(R.string.bianji);
				} else {
					editMode = true;
					titleTextSave.setText(R.string.baocun);
				}
				myAdapter.notifyDataSetChanged();
			}
		});
		timingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				kongjianNum = 0;
				if (editMode) {
					Intent intent = new Intent(getActivity(), EditTimingActivity.class);
					Bundle bundle = new Bundle();
					// The tapped Timing is passed serialized with entryNum 1, and the hosting
					// activity is finished once the editor starts.
					bundle.putSerializable("Timing", listTiming.get(position));
					bundle.putInt("entryNum", 1);
					intent.putExtras(bundle);
					startActivity(intent);
					getActivity().finish();
				}
			}
		});
	}

	private void init() {
		// Slots numbered 1 to 6 start off with no repeat days; time "0000" displays as "00:00".
		for (int i = 0; i < 6; i++) {
			Timing timing = new Timing();
			timing.setNum("" + (i + 1));
			timing.setOnoff("0");
			timing.setRepeat("0000000");
			timing.setStateOnoff("F");
			timing.setTime("0000");
			listTiming.add(timing);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Characters 5 to 8 of the reply hold a function code: 0001 is a login result, after
			// which the switch and next-timing data are requested; 0005 is a device delete, which
			// closes the connection, clears the saved device id, deletes stored photos and returns
			// to login.
			case 1:
				MeltazoDialog.showUploading.close();
				String data = (String) msg.obj;
				String fn = data.substring(5, 9);
				if (fn.equals("0001")) {
					if (AcceptData.getLogin(data)) {
						Net.getSend(SendData.getSwitchAndNextTiming(CG.ID, CG.deviceID));
					} else {
						MeltazoDialog.showUploading.close();
					}
				} else if (fn.equals("0005")) {
					if (AcceptData.getDeleteDevice(data)) {

						Net.getColse();
						GShare.getClearDeviceID(getActivity());
						PhotoTools.getDeleteAll();

						Intent intent = new Intent(getActivity(), LoginActivity.class);
						getActivity().startActivity(intent);
						getActivity().finish();
					} else {
						MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
					}
				} else {
					// Any other reply carries a timing code at characters 29 to 32: 0221 replaces
					// the whole list, and 0214 reports the result of a single-timer set.
					String fnTiming = data.substring(29, 33);
					if ("0221".equals(fnTiming)) {
						listTiming.clear();
						AcceptData.getTimingSelectData(data, listTiming);
						myAdapter.notifyDataSetChanged();
					}
					if ("0214".equals(fnTiming)) {
						if (!AcceptData.getTimingOne(data)) {
							// 设置失败，开关状态还原
							MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
							// Undoes the user's toggle by flipping the switch's current state and
							// mirroring it in onoff.
							if (list.get(numTimingSlip).adaptertimingSlip.getCheck()) {
								list.get(numTimingSlip).adaptertimingSlip.setCheck(false);
								listTiming.get(numTimingSlip).setOnoff("0");
							} else {
								list.get(numTimingSlip).adaptertimingSlip.setCheck(true);
								listTiming.get(numTimingSlip).setOnoff("1");
							}
						}
					}
				}

				break;
			// Message 2 carries error text; the switch is rolled back only if the last action was
			// a toggle.
			case 2:
				if (kongjianNum == 1) {
					if (list.get(numTimingSlip).adaptertimingSlip.getCheck()) {
						list.get(numTimingSlip).adaptertimingSlip.setCheck(false);
						listTiming.get(numTimingSlip).setOnoff("0");
					} else {
						list.get(numTimingSlip).adaptertimingSlip.setCheck(true);
						listTiming.get(numTimingSlip).setOnoff("1");
					}
				}
				MeltazoDialog.showUploading.close();
				MeltazoDialog.showMessageDialog((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	private class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listTiming.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Timing.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its tagged holder, so the lookups run only once per inflated
			// view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_timing_e5wifi, null);

				holder.adaptertimingLinear = (LinearLayout) convertView.findViewById(R.id.adaptertimingLinear);
				holder.adaptertimingImageOnoff = (ImageView) convertView.findViewById(R.id.adaptertimingImageOnoff);
				holder.adaptertimingTextTime = (TextView) convertView.findViewById(R.id.adaptertimingTextTime);
				holder.adaptertimingTextRepeat = (TextView) convertView.findViewById(R.id.adaptertimingTextRepeat);
				holder.adaptertimingSlip = (SlipButton) convertView.findViewById(R.id.adaptertimingSlip);
				holder.adaptertimingImageRight = (ImageView) convertView.findViewById(R.id.adaptertimingImageRight);
				holder.adaptertimingImageRight.setVisibility(View.GONE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Pads list so that set() is in range: for example, with size 2 and position 4 it
			// appends entries at 2, 3 and 4, then sets index 4.
			while (list.size() <= position) {
				list.add(holder);
			}
			list.set(position, holder);

			if (editMode) {
				holder.adaptertimingImageRight.setVisibility(View.VISIBLE);
				holder.adaptertimingSlip.setVisibility(View.GONE);
			} else {
				holder.adaptertimingImageRight.setVisibility(View.GONE);
				holder.adaptertimingSlip.setVisibility(View.VISIBLE);
			}

			// Only onoff "1" checks the switch; only stateOnoff "N" shows the on icon.
			if (listTiming.get(position).getOnoff().equals("1")) {
				holder.adaptertimingSlip.setCheck(true);
			} else {
				holder.adaptertimingSlip.setCheck(false);
			}

			if (listTiming.get(position).getStateOnoff().equals("N")) {
				holder.adaptertimingImageOnoff.setBackgroundResource(R.drawable.timing_icon_on);
			} else {
				holder.adaptertimingImageOnoff.setBackgroundResource(R.drawable.timing_icon_off);
			}
			// Time is stored as four digits HHMM, for example "0730" displays as "07:30"; it needs
			// at least four characters.
			String timing = listTiming.get(position).getTime();
			holder.adaptertimingTextTime.setText(timing.substring(0, 2) + ":" + timing.substring(2, 4));
			holder.adaptertimingTextRepeat.setText(CGF.getWeekXingqi(listTiming.get(position).getRepeat()));

			// The listener is replaced on every bind so that it captures this row's position
			// rather than the one a recycled view had before.
			holder.adaptertimingSlip.SetOnChangedListener(new SlipButton.OnChangedListener() {
				@Override
				public void OnChanged(boolean CheckState) {
					kongjianNum = 1;
					numTimingSlip = position;
					if (CheckState) {
						listTiming.get(position).setOnoff("1");
					} else {
						listTiming.get(position).setOnoff("0");
					}
					// Shows the upload dialog with the timeout callback, which reverts this toggle
					// if no reply arrives.
					MeltazoDialog.showUploading.show(CG.outTime, callback);
					Net.getSend(SendData.getTimingOne(CG.ID, CG.deviceID, listTiming.get(position)));
				}
			});

			return convertView;
		}
	}

	/**
	 * Runs when the upload dialog times out and flips the last toggled switch back, as the failure
	 * path does.
	 */
	private MeltazoDialogCallback callback = new MeltazoDialogCallback() {
		@Override
		public void timeOut() {
			if (list.get(numTimingSlip).adaptertimingSlip.getCheck()) {
				list.get(numTimingSlip).adaptertimingSlip.setCheck(false);
				listTiming.get(numTimingSlip).setOnoff("0");
			} else {
				list.get(numTimingSlip).adaptertimingSlip.setCheck(true);
				listTiming.get(numTimingSlip).setOnoff("1");
			}
		}
	};

	private class ViewHolder {
		private LinearLayout adaptertimingLinear;
		private ImageView adaptertimingImageOnoff;
		private TextView adaptertimingTextTime;
		private TextView adaptertimingTextRepeat;
		private SlipButton adaptertimingSlip;
		private ImageView adaptertimingImageRight;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown it clears the toggle marker, takes back the shared
		// handler and requests the timer list, which the 0221 branch handles.
		if (!hidden) {
			kongjianNum = 0;
			CG.context = getActivity();
			Net.handler = handler;
			MeltazoDialog.showUploading.show(CG.outTime);
			Net.getSend(SendData.getSelectTiming(CG.ID, CG.deviceID));
		}
	}

}
