/*
 * Shows the settings screen. The title icon opens MainActivity's drawer, three rows open the
 * about, help and feedback activities, and the delete button sends a delete-device frame through
 * Net after an AlertDialog confirmation. The static handle processes replies; onCreateView and
 * onHiddenChanged (when the fragment is shown) point Net.handler at it and refresh CG.context and
 * the static activity it uses. A login reply triggers the switch-and-next-timing query, and a
 * successful delete reply runs cleanup calls and returns to LoginActivity.
 */
package cn.meltazo.e5_wifi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.e5_wifi.AboutActivity;
import cn.meltazo.e5_wifi.FeedbackActivity;
import cn.meltazo.e5_wifi.HelpActivity1;
import cn.meltazo.e5_wifi.LoginActivity;
import cn.meltazo.e5_wifi.MainActivity;
import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.util.GShare;

public class MoreFragment extends Fragment {
	private ImageView titleImageBack;
	private TextView titleTextTitle;
	private LinearLayout moreLinearGuanyu,moreLinearBangzhu,moreLinearFankui;
	private Button moreBtnDelete;
	/**
	 * Static so that the static handle can finish it; it is replaced each time the fragment is
	 * created or shown again.
	 */
	private static Activity activity;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only when the fragment becomes visible, so Net.handler, CG.context and activity
		// point at this screen again after it was hidden.
		if (!hidden) {
			CG.context = getActivity();
			activity = getActivity();
			Net.handler = handle; 
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more_e5wifi, container,
				false);
		
		CG.context = getActivity();
		activity = getActivity();
		Net.handler = handle; 
		
		titleImageBack = (ImageView) view.findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) view.findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.gengduo);
		
		moreLinearGuanyu = (LinearLayout) view.findViewById(R.id.moreLinearGuanyu);
		moreLinearBangzhu = (LinearLayout) view.findViewById(R.id.moreLinearBangzhu);
		moreLinearFankui = (LinearLayout) view.findViewById(R.id.moreLinearFankui);
		moreBtnDelete = (Button) view.findViewById(R.id.moreBtnDelete);
		
		
		titleImageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		
		moreLinearGuanyu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AboutActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		moreLinearBangzhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),HelpActivity1.class);
				getActivity().startActivity(intent);
			}
		});
		
		moreLinearFankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),FeedbackActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		moreBtnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
    	   		.setTitle(R.string.tishi)
    	   		.setMessage(R.string.ninquedingyaoshanchushebeima)
    	   		.setPositiveButton(R.string.queding,new DialogInterface.OnClickListener() {
    	   			public void onClick(DialogInterface dialog, int which) {
    	   				// The dialog stays up until handle closes it when a reply arrives.
    	   				MeltazoDialog.showUploading.show(CG.outTime);
    	   				Net.getSend(SendData.getDeleteDevice(CG.ID,CG.deviceID));
                       	return;
                   }
    	   		})
    	   		.setNegativeButton(R.string.quxiao, null)
    	   		.setCancelable(true)
    	   		.show();
			}
		});
		return view;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, and
	 * this single static instance is shared by every MoreFragment.
	 */
	public static Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		int what = msg.what;
		// Only what == 1, with the reply string in obj, is handled; other messages do nothing.
		if (what == 1) {
			String str = (String) msg.obj;
			String code = null;
			// Characters 5..8 hold the code; for example, "$SV00000102" gives "0001". Replies
			// shorter than 9 characters throw.
			code = str.substring(5, 9);
			if (code.equals("0001")) {	
				if (AcceptData.getLogin(str)) {
					// On success the dialog stays open for the follow-up query, and the return
					// below skips the close.
					Net.getSend(SendData.getSwitchAndNextTiming(CG.ID,CG.deviceID));
				}else {
					MeltazoDialog.showUploading.close();
					MeltazoDialog.showMessageDialog(R.string.peizhishibaiqingchongxinpeizhi);
				}
				return;
			}
			// Every non-login reply closes the dialog, including codes this handler does not
			// otherwise act on.
			MeltazoDialog.showUploading.close();
			if (code.equals("0005")) {
				if (AcceptData.getDeleteDevice(str)) {
					// Calls Net.getColse, GShare.getClearDeviceID and PhotoTools.getDeleteAll in
					// that order, then opens LoginActivity through CG.context and finishes the
					// saved activity.
					Net.getColse();
					GShare.getClearDeviceID(CG.context);// 清空app连接
					PhotoTools.getDeleteAll();
					Intent intent = new Intent(CG.context,LoginActivity.class);
					CG.context.startActivity(intent);
					activity.finish();
				}else {
					MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
				}
			}
		}
		}
	};
}
