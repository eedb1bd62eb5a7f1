/*
 * Shows the saved cameras as a vertically paged list and starts a network session to each camera.
 * Cameras can be added by scanning a QR code or through a separate add flow. Each page is one
 * screen high; scroll callbacks step a page counter, scroll the view to page × screen height and
 * ask the adapter to refresh the visible item. Much of the state is shared through static flags in
 * Constant (GOTONEXT, ADD_NEW_DEVICE_SUCCESS, DELETE_DEVICE, DEVICE_COUNT), which other screens
 * set and onResume reads. Sessions are opened per camera on worker threads and closed again on a
 * password change or when the view is destroyed.
 */
package com.meltazo.ip116.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltazo.ip116.BaseFragment;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.MyView.MyListView;
import com.meltazo.ip116.MyView.MyScrollView;
import com.demo.MeltaZo.R;
import com.meltazo.ip116.activity.AddFinalActivity;
import com.meltazo.ip116.activity.AddOne;
import com.meltazo.ip116.activity.MainActivity;
import com.meltazo.ip116.activity.QRCodeCaptureActivity;
import com.meltazo.ip116.activity.VideoView;
import com.meltazo.ip116.adapter.DeviceListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.listener.Scrolistener;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.LinkedList;
import java.util.List;

/**
 * Device list
 */
public class FragmentDeviceListView extends BaseFragment implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, Scrolistener {

    private MyListView lv_devicelist;
    private DeviceListAdapter adapter;
    private View lay_qr_add, lay_temp_qr_add, lay_add_new, lay_temp_add_new;
    /**
     * Set when a scanned QR id is already saved; the next addDeviceResult call clears it and
     * returns without adding anything.
     */
    private boolean isDuplicate;
    private View temp_view;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View innerView;
    private MyScrollView scrollView;
    private Handler handler;
    /**
     * Index of the page currently shown, from 0 up to Constant.DEVICE_COUNT; the top page is 0 and
     * the last page is the add-device slot.
     */
    private int page = 0;
    /**
     * Scroll target in pixels, kept as screenHeight × page except where the backward fling
     * subtracts one screen from it.
     */
    private int scroolHeight;
    private int screenHeight;
    /**
     * Static instance returned by getInstance, so other code reaches the same fragment object.
     */
    public static FragmentDeviceListView thisObj = null;
    private GestureDetector gestureDetector;

    /**
     * Cameras loaded from FileUtils; the same list object is handed to the adapter, so adding to
     * it changes what the adapter shows.
     */
    private List<Camera> deviceList = new LinkedList<>();

    /**
     * Creates the instance lazily on the first call and returns that same object on later calls.
     */
    public static FragmentDeviceListView getInstance() {
        if (thisObj == null) {
            thisObj = new FragmentDeviceListView();
        }
        return thisObj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("iii", "FragmentDeviceList onCreateView onCreateView ");
        View view = inflater.inflate(R.layout.fragment_device_listview, container, false);
        initView(view);
        // Keeps the screen on while this list, with its live camera items, is shown.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return view;
    }

    @SuppressLint({"HandlerLeak", "NewApi"})
    private void initView(View view) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The full display height is used as the height of one page when scroll offsets are
        // computed.
        screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        Constant.screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        Constant.screenHeight = screenHeight;
        scrollView = (MyScrollView) view.findViewById(R.id.scrollView);
        temp_view = view.findViewById(R.id.temp_view);
        innerView = view.findViewById(R.id.innerView);
        lay_temp_qr_add = view.findViewById(R.id.lay_temp_qr_add);
        lay_temp_add_new = view.findViewById(R.id.lay_temp_add_new);
        lv_devicelist = (MyListView) view.findViewById(R.id.lv_devicelist_ll);

        LayoutInflater inflater = context.getLayoutInflater();
        // The header takes the first position in the list, so adapter positions are offset by one
        // from device indexes.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.header_view, null);
        lv_devicelist.addHeaderView(headerLayout);

        footerLayout = (LinearLayout) inflater.inflate(R.layout.footer_view, null);
        lv_devicelist.addFooterView(footerLayout);

        lay_qr_add = view.findViewById(R.id.lay_qr_add);
        lay_add_new = view.findViewById(R.id.lay_add_new);

        gestureDetector = new GestureDetector(context, this);

        lay_qr_add.setOnClickListener(this);
        lay_add_new.setOnClickListener(this);
        lay_temp_qr_add.setOnClickListener(this);
        lay_temp_add_new.setOnClickListener(this);

        scrollView.setScrollViewListener(this);
        scrollView.setSmoothScrollingEnabled(true);
        // A caller that has set SCROLLBOTTOM gets the view opened at the last page; otherwise it
        // opens at the top.
        if (!Constant.SCROLLBOTTOM) {
            scrollView.scrollTo(0, 0);
        } else {
            goToBottom();
        }
        // Handler passed to DeviceListAdapter so the adapter's work can post UI changes back to
        // the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // what 6 shows a toast for the string resource id in arg1.
                    case 6: {
                        // server response: show the given string resource
                        ToastUtil.showToast(msg.arg1);
                    }
                    break;
                    // what 12 applies the visibility in arg1 to the View carried in obj.
                    case 12: {
                        // single device action: change the visibility of the given view
                        View v = (View) msg.obj;
                        v.setVisibility(msg.arg1);
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_close_broadcasts");
        // Registered for every created view and unregistered in onDestroyView; the receiver stops
        // media playback when the exit broadcast arrives.
        context.registerReceiver(mstopBroadcastReceiver, filter);
    }


    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i("iii", "onResume onResume onResume camera adapter == null " + (adapter == null));
        // Cleared on resume and set again in onStop, on button clicks and in the exit receiver, so
        // other code can tell whether this screen is in front.
        Constant.GOTONEXT = false;
        // After a password change, every open session is closed and the adapter is dropped, so the
        // adapter != null branch below is skipped and getDeviceList rebuilds the list and
        // reconnects.
        if (Constant.CHANGE_PASSWORD_SUCCESSED) {
            Constant.CHANGE_PASSWORD_SUCCESSED = false;
            if (adapter != null) {
                adapter = null;
            }

            Constant.CICLE_START = true;
            // The runnable is called directly, so the sessions are closed on the calling thread
            // before getDeviceList runs further down.
            new Runnable() {
                @Override
                public void run() {
                    if (deviceList != null && deviceList.size() > 0) {
                        for (Camera camera : deviceList) {
                            AVAPIs.avClientStop(camera.getAvChannel());
                            IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
                        }

                    }
                }
            }.run();
        }
        if (adapter != null) {
            LogUtil.i("iii", "onResume onResume onResume Constant.DELETE_DEVICE " + Constant.DELETE_DEVICE);
            // A deletion made on another screen only lowers the page count here; the adapter picks
            // up the list change on notifyDataSetChanged.
            if (Constant.DELETE_DEVICE) {
                Constant.DELETE_DEVICE = false;
                Constant.ADD_NEW_DEVICE_SUCCESS = false;
                Constant.DEVICE_COUNT--;
            }
            LogUtil.i("iii", "onResume onResume onResume ADD_NEW_DEVICE_SUCCESS 66 " + Constant.ADD_NEW_DEVICE_SUCCESS);
            // A device added by QR scan or the add flow is merged into the list and connected by
            // addDeviceResult.
            if (Constant.ADD_NEW_DEVICE_SUCCESS) {
                ToastUtil.showToast(R.string.ipc_connecting);
                addDeviceResult();
            }

            // With no saved cameras, the empty placeholder view replaces the list and the header
            // is collapsed.
            if (FileUtils.getCameraList() != null && FileUtils.getCameraList().size() == 0) {
                lv_devicelist.setVisibility(View.GONE);
                temp_view.setVisibility(View.VISIBLE);
                headerHide();
            } else {
                headerShow();
            }

            if (adapter != null) {
                // AddFinalActivity.isFirst asks for a one-off reload of the adapter data and a
                // reconnect after the add flow; it is cleared so later resumes skip that work.
                if (AddFinalActivity.isFirst) {
                    adapter.updateDeviceList();
                    connectDevice();
                    AddFinalActivity.isFirst = false;
                }
                adapter.notifyDataSetChanged();
            }

        } else {
            getDeviceList();
        }

        // Restarts the VideoView worker thread if it was never created or has ended.
        if (VideoView.getTnstance().getThread() == null || !VideoView.getTnstance().getThread().isAlive()) {
            LogUtil.i("iii", "thread--is not   alive.    ");
            VideoView.getTnstance().initThread();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the screen as left before the adapter releases media for the list rows.
        Constant.GOTONEXT = true;
        if (adapter != null) {
            LogUtil.i("iii", "onStop--onStop.    ");
            adapter.stopReleaseMedia(lv_devicelist);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("iii", "onDestroyView--onDestroyView.    ");
        // Sessions are closed on a new background thread, so the view teardown does not wait for
        // the native stop and close calls.
        Constant.CICLE_START = true;
        context.unregisterReceiver(mstopBroadcastReceiver);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (deviceList != null && deviceList.size() > 0) {
                    for (Camera camera : deviceList) {
                        AVAPIs.avClientStop(camera.getAvChannel());
                        IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
                    }

                }
            }
        }).start();
    }

    private BroadcastReceiver mstopBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exit broadcast is handled; it stops playback as onStop does.
            if (intent.getAction().equals("exit_close_broadcasts")) {
                Constant.GOTONEXT = true;

                if (adapter != null) {
                    System.out.println("adapter.stopReleaseMedia---------" + "》");
                    adapter.stopReleaseMedia(lv_devicelist);
                }
            }
        }
    };

    @SuppressLint("InlinedApi")
    public void getDeviceList() {
        if (Constant.ADD_NEW_DEVICE_SUCCESS) {
            ToastUtil.showToast(R.string.ipc_connecting);
        }
        // Reloads the saved cameras and replaces the current list; a null or empty result shows
        // the placeholder view.
        deviceList = FileUtils.getCameraList();
        if (deviceList != null) {
            LogUtil.i("iii", "deviceList.size()--> " + deviceList.size());
            if (deviceList.size() > 0) {
                lv_devicelist.setVisibility(View.VISIBLE);
                temp_view.setVisibility(View.GONE);
                lv_devicelist.setSelection(0);
                // The page count equals the camera count, so the fling logic lets page run from 0
                // to size, with the last page as the add-device slot.
                Constant.DEVICE_COUNT = deviceList.size();
                Meltazo.getInstance().setListView(lv_devicelist);
                // A new adapter is built on every load with the current screen height and handler,
                // and then set on the list.
                adapter = new DeviceListAdapter(context, MainActivity.getImageFetcher(), lv_devicelist, screenHeight, deviceList, handler);
                lv_devicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (adapter != null) {
                    // Highlights the first item, to match page 0.
                    adapter.alwaysShine(lv_devicelist, 0);
                }
                connectDevice();
            } else {
                lv_devicelist.setVisibility(View.GONE);
                temp_view.setVisibility(View.VISIBLE);
            }
        } else {
            lv_devicelist.setVisibility(View.GONE);
            temp_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts one thread per camera; a camera is connected only when it has no session (id < 0) and
     * its video state is neither 117 nor 114.
     */
    private void connectDevice() {
        if (deviceList != null && deviceList.size() > 0) {
            for (final Camera camera : deviceList) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("iii", "holder connect device--00---> " + camera.getDeviceId() + "  session:   " + camera.getSessionId() + "  videoState:  " + camera.getVideoState());
                        if (camera.getSessionId() < 0 && camera.getVideoState() != 117 && camera.getVideoState() != 114) {
                            // The state is set to 117 before the blocking connect, so another call
                            // made during this connect skips the camera.
                            camera.setVideoState(117);
                            LogUtil.d("iii", "holder connect device--11---> ");
                            IOTC_Method.getInstance().connectDevice(camera);
                            // connectDevice blocks until it returns, so the list is redrawn on the
                            // UI thread afterwards to show the new state.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        LogUtil.i("iii", "holder connect device--22---");
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    }
                }).start();

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The list-page buttons and the placeholder buttons open the same flows.
        if (v == lay_qr_add || v == lay_temp_qr_add) {
            Constant.GOTONEXT = true;
            qrAddDevice();
        } else if (v == lay_add_new || v == lay_temp_add_new) {
            LogUtil.i("iii", "add_new----av---iotc--DeInitialize.    ");
            // Sets the INITIALIZE flag and stops pending IOTC connects on a worker thread before
            // the add screen opens.
            Constant.INITIALIZE = true;
            Constant.GOTONEXT = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    IOTCAPIs.IOTC_Connect_Stop();
                }
            }).start();
            addNewDevice();
        }
    }

    /**
     * Merges the device cached under "device_add_new" into the current list, or reloads the whole
     * list when the list is null or empty, and then scrolls to the last page.
     */
    private void addDeviceResult() {
        // A duplicate scan leaves the list as it is; the flag is reset so the next add goes ahead.
        if (isDuplicate) {
            isDuplicate = false;
            return;
        }
        LogUtil.d("iii", "fragmentdevicelist addresult 000000000---> " + Constant.ADD_NEW_DEVICE_SUCCESS);
        if (Constant.ADD_NEW_DEVICE_SUCCESS) {
            Constant.ADD_NEW_DEVICE_SUCCESS = false;
            LogUtil.d("iii", "111111111---> ");
            final Camera newCam = (Camera) Meltazo.getInstance().getCache("device_add_new");
            if (newCam != null) {
                LogUtil.d("iii", "22222222222---> ");
                if (deviceList != null) {
                    if (deviceList.size() > 0) {
                        LogUtil.d("iii", "333333333---> ");
                        // Device ids are gathered so that a camera already in the list is not
                        // appended a second time.
                        List<String> tempList = new LinkedList<>();
                        for (int i = 0; i < deviceList.size(); i++) {
                            tempList.add(deviceList.get(i).getDeviceId());
                        }
                        if (!tempList.contains(newCam.getDeviceId()))
                            deviceList.add(newCam);
                        Constant.DEVICE_COUNT++;
                        LogUtil.d("iii", "444444444---> ");

                        // Connects only the new camera in the background and then redraws the
                        // list.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                IOTC_Method.getInstance().connectDevice(newCam);
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null)
                                            adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // With an empty list, a full reload reads the new camera back from
                        // storage, where onActivityResult saved it.
                        getDeviceList();
                    }

                } else {
                    LogUtil.d("iii", "555555555---> ");
                    getDeviceList();
                }
                ((MainActivity) getActivity()).DeviceListSelected();
            }
            // Uses the page value held before this call.
            scroolHeight = screenHeight * page;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after the list change; the offset is one screen per device
                    // past the first, e.g. 3 devices at 1920 px gives 3840.
                    scrollView.scrollTo(0, screenHeight * (deviceList.size() - 1));
                }
            });

        } else {
            getDeviceList();
        }
    }

    /**
     * add camera by QR code
     */
    private void qrAddDevice() {
        Intent intent = new Intent(context, QRCodeCaptureActivity.class);
        // The same value is used as the request code and checked again in onActivityResult.
        intent.putExtra("type", 2563);
        startActivityForResult(intent, 2563);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result with result code 2817 is parsed; other results for this request are
        // ignored.
        if (requestCode == 2563 && resultCode == 2817) {
            String id = "";
            String pass = "";
            String name = "";
            String scanResult = data.getStringExtra("qrcode");
            LogUtil.i("iii", "scanResult--. " + scanResult);
            // expected format: CG_<20-char id>_<6-char password>_<name>
            String[] arr = scanResult.split("_");
            if (arr.length >= 4) {
                id = arr[1];
                pass = arr[2];

                // The name starts after "CG_" (3) + id (20) + '_' (1) + password (6) + '_' (1), at
                // index 31, so it may itself contain underscores.
                name = scanResult.length() >= 23 + 8 ? scanResult.substring(23 + 8) : "";
            }

            boolean qrAuthority = false;
            // The id must be exactly 20 characters and the password exactly 6; anything else shows
            // the failure toast.
            if (scanResult.startsWith("CG_") && id.length() == 20 && pass.length() == 6) {
                List<Camera> cameras = FileUtils.getCameraList();
                if (cameras != null && cameras.size() > 0) {
                    for (int i = 0; i < cameras.size(); i++) {
                        if (cameras.get(i).getDeviceId().equals(id)) {
                            // Returns before saving; ADD_NEW_DEVICE_SUCCESS is not set, so the
                            // next resume adds nothing.
                            isDuplicate = true;
                            return;
                        }
                    }

                }
                isDuplicate = false;
                Camera newCam = new Camera();
                // A negative session id makes connectDevice treat the camera as unconnected, so
                // addDeviceResult and later loads will connect it.
                newCam.setSessionId(-51);
                newCam.setDeviceId(id);
                newCam.setDeviceName(name);
                newCam.setDevicePassword(pass);
                newCam.setAuthority(qrAuthority);

                // Reads the saved list again and appends to it; a null result starts a new list.
                List<Camera> camList = FileUtils.getCameraList();
                if (camList == null) {
                    camList = new LinkedList<>();
                }
                camList.add(newCam);
                LogUtil.i("iii", "qr add camera id: " + id + " pass: " + pass);
                FileUtils.saveCameraList(camList);
                // The success flag and the cached camera are read by onResume and addDeviceResult
                // when this fragment resumes after the scanner closes.
                Constant.ADD_NEW_DEVICE_SUCCESS = true;
                Meltazo.getInstance().putCache("device_add_new", newCam);
            } else {
                ToastUtil.showToast(R.string.operate_failed);
            }
        } else if (resultCode == 2) {
            LogUtil.d("iii", "fragmentListView>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * add IP Camera
     */
    private void addNewDevice() {
        isDuplicate = false;
        // Request code 1 gets no handling of its own in onActivityResult.
        startActivityForResult(new Intent(context, AddOne.class), 1);
        context.overridePendingTransition(R.anim.slide_in_from_down, R.anim.slide_out_to_up);

    }

    private void headerShow() {
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.setPadding(0, 0, 0, 0);
    }

    private void headerHide() {
        headerLayout.setVisibility(View.GONE);
        // A negative top padding equal to the header's current height also collapses the space it
        // took; headerShow resets the padding to 0.
        headerLayout.setPadding(0, -headerLayout.getHeight(), 0, 0);
    }

    /**
     * The scroll is posted so the heights it reads are measured; the offset is clamped at 0 when
     * the content is shorter than the scroll view.
     */
    public void goToBottom() {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scrollView != null && innerView != null) {
                    final int heightDifference = innerView.getMeasuredHeight() - scrollView.getHeight();
                    int scrollHeight = heightDifference < 0 ? 0 : heightDifference;
                    scrollView.scrollTo(0, scrollHeight);
                    // Marks the last page, the add slot, as current, so a later backward fling
                    // steps back from it.
                    page = Constant.DEVICE_COUNT;
                    scroolHeight = screenHeight * Constant.DEVICE_COUNT;
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch events go to the gesture detector; onDown returns true so the detector keeps
        // receiving the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.i("iii", "onFling------> " + velocityX + "  velocityY  " + velocityY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtil.i("iii", "onScroll------> " + distanceX + "  velocityY  " + distanceY);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Scroll-view callback: a positive delta moves one page down and any other delta moves one
     * page up, clamped to 0…DEVICE_COUNT; the view scrolls to the page and the matching item is
     * refreshed and highlighted.
     */
    @Override
    public void fling(final int delta) {
        Constant.LIST_SCROLL = false;
        Constant.PLAY = false;

        if (delta > 0) {

            // Reaching page DEVICE_COUNT, the slot after the last device, tells MainActivity to
            // select the add-device tab.
            if (page < Constant.DEVICE_COUNT) {
                page++;
                if (page == Constant.DEVICE_COUNT) {
                    ((MainActivity) getActivity()).AddDeviceSelected();
                }
            }
            // Example: screenHeight 1920 and page 2 gives a target of 3840 px.
            scroolHeight = screenHeight * page;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, scroolHeight);
                }
            });

            // Refreshes run on a worker thread with the page index passed directly, so the header
            // slot lines up page n with list position n.
            if (page > 0) { //头部占了一个位置
                if (adapter != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refreashCurrentView(lv_devicelist, page);
                        }
                    }).start();
                }
            }
        } else {
            if (Constant.DEVICE_COUNT > 0) {
                ((MainActivity) getActivity()).DeviceListSelected();
            }

            // Backward at page 0 changes nothing except the tab selection and the highlight below.
            if (page > 0) {
                page--;
                if (page == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    });

                    if (adapter != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Landing on page 0 refreshes position 2 and highlights item 1,
                                // then returns before the general highlight at the end.
                                adapter.refreashCurrentView(lv_devicelist, 2);
                                adapter.alwaysShine(lv_devicelist, 1);
                            }
                        }).start();
                    }
                    return;
                } else if (page > 0) {
                    // Subtracts one screen from the stored offset rather than recomputing it from
                    // page.
                    scroolHeight -= screenHeight;
                    LogUtil.i("iii", "page------> " + page + "  ==============  scroolHeight  " + scroolHeight);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, scroolHeight);
                        }
                    });
                }

                if (page > 0) { //头部占了一个位置
                    if (adapter != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // On backward moves the refreshed position is page + 2.
                                adapter.refreashCurrentView(lv_devicelist, page + 2);
                            }
                        }).start();
                    }
                }
            }
        }

        if (adapter != null) {
            // Highlights the item for the final page; the page-0 branch above returns early and
            // sets its own highlight.
            adapter.alwaysShine(lv_devicelist, page);
        }
    }
}
