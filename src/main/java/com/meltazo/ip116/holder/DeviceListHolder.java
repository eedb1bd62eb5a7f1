/*
 * Manages one device row in a camera list. It binds a Camera's name and saved thumbnail, then
 * turns user taps into connecting, live video, snapshots, recording, listen audio and
 * push-to-talk, using the VideoView, AV_Method and IOTC_Method singletons. Click and touch
 * listeners lead into connectipc and playCamera, which do the network work on background threads.
 * Public methods such as deviceShow, audioCome, talkStartSuccess, talkStartFail, stopReleasePlay
 * and reconnectCamera then update the row. State is shared through integer video, audio and talk
 * codes on the Camera and static flags in Constant, so the order of these writes across threads
 * matters. Flags stop the thumbnail zoom, the bottom-button cascade and the settings-icon pulse
 * from replaying.
 */
package com.meltazo.ip116.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorraVia.TorraViaNative;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.activity.DeviceSetActivity;
import com.meltazo.ip116.activity.VideoView;
import com.meltazo.ip116.adapter.DeviceListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.bitmap.ImageFetcher;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ThreadPoolUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

import java.io.IOException;
import java.util.List;

/**
 * Acts as its own click listener, touch listener and gesture listener. In this class only btn_talk
 * is registered with onTouch, and onTouch is the only place that feeds the gesture detector. So
 * onDown and onScroll receive only events that pass through the talk button's touch handling.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DeviceListHolder implements OnClickListener, OnTouchListener,
        OnGestureListener {
    /**
     * Comes from adapter.getContext(), not from the constructor's Context argument. It is used for
     * runOnUiThread, dialogs, system services and startActivityForResult. The constructor's
     * argument is kept separately in `context` and is used only to send the broadcast.
     */
    private Activity mContext;
    private DeviceListAdapter mAdapter;
    private Camera camera;
    private GestureDetector gestureDetector;
    /**
     * Debounce timestamp for the settings icon; lastClickBackf below does the same for connectipc.
     * A rejected tap still moves the timestamp forward. Example: taps at 0, 600 and 1300 ms. The
     * first passes. The second is rejected and stores 600. The third is also rejected, because
     * 1300 - 600 = 700 < 1000.
     */
    private long lastClickBack = 0;
    private long lastClickBackf = 0;
    private ImageFetcher mPhotoFetcher;
    /**
     * Shutter-sound player. initSnapSound builds it lazily, and releaseMedia releases it and sets
     * it back to null so the next snapshot rebuilds it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True between deviceThumbAniStart and deviceThumbAniEnd (or refreashView). It keeps the
     * zoom-in and zoom-out animations from running twice in a row.
     */
    private boolean startAni = false;
    /**
     * Set false on talk-button press and true on release or cancel. talkStartFail reads it, so a
     * talk start that fails after the finger has lifted changes no state and shows no toast.
     */
    private boolean isOntouchUp;
    /**
     * Recording toggle read by Recode, setUI and stopRecodeAudio. The dot-blink thread started by
     * Recode loops for as long as this stays true.
     */
    public boolean isRecode;
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener sensorEventListener;
    /**
     * Time of the last single tap seen by onDown while video state is 111. It is reset to 0 after
     * a double tap, so a third quick tap counts as a new single tap.
     */
    private long lastClickScreen;
    /**
     * With no Looper argument, this handler binds to the thread that constructs the holder, and
     * its cases touch views, so the holder must be built on the UI thread. Message 0 opens the
     * password dialog and message 1 reconnects. super.dispatchMessage runs first, so posted
     * callbacks and handleMessage still work.
     */
    public Handler handlers = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    System.out.println("接收数据。。。。");
                    Dialog_Pass();
                    break;
                case 1:
                    System.out.println("链接IPC部分");
                    connectipc();
                    break;
            }
        }
    };
    /**
     * Loop flag for the reply wait in setPassWord. It is cleared when the device replies or the
     * remote side closes the session.
     */
    private boolean passset = true;

    private SurfaceHolder holder;

    private View lyBB;
    private View ly_button;
    private View ly_loading_view;
    private View record_show_layout;
    private View ly_two;
    private Button btn_play;
    private ImageView iv_device_set;
    private ImageView iv_talk_middle;
    private ImageView iv_connect_load;
    private ImageView logo_video;
    private View ly_device_thumb;
    private ImageView iv_device_thumb;
    private ImageView iv_loading_play;
    private ImageView iv_video_dot;
    private Button btn_snap;
    private Button btn_recode;
    private Button btn_talk;
    private Button btn_audio;
    private TextView tv_device_name;
    /**
     * Minimum height given to lyBB whenever the row returns to idle or the bottom buttons slide
     * away.
     */
    private int height;
    /**
     * True once the last bottom button has started sliding in, and false again only after the
     * slide-out animation finishes. This makes the start and end cascades ignore repeated calls.
     */
    private boolean bottomButtonsShown;

    private AnimationDrawable loadingAnim;
    /**
     * Listening output and talk input both use 8000 Hz mono 16-bit PCM. That is 8000 samples × 2
     * bytes = 16000 bytes of audio per second. Both objects are created once per holder and are
     * reused through play and stop across sessions.
     */
    private AudioTrack audioTrack;
    private AudioRecord audioRecord;
    /**
     * Set true by stopTalk before it restarts listening, so audioCome does not show the success
     * toast. onClick sets it back to false for manual listen taps.
     */
    private boolean fromTalk;
    /**
     * Handler supplied by the caller. Recode sends it what=12 messages to blink the recording dot,
     * and it is also handed to VideoView and to the app-wide singleton.
     */
    private Handler handler;
    /**
     * Pulse thread for the settings icon. A Thread can run only once, so setAlwayShine replaces it
     * with a new one after it has terminated.
     */
    private Thread shineThread;
    private SurfaceView surface;
    /**
     * True while the thumbnail is enlarged by deviceThumbAniStart. refreashView and
     * deviceThumbAniEnd use it to shrink the thumbnail back to 1.0 and then clear it.
     */
    private boolean scaleXY;


    /**
     * Looks up every child view of the row from the given view, wires the listeners, and creates
     * the audio objects once. It builds the pulse thread but does not start it; setAlwayShine does
     * that.
     */
    public DeviceListHolder(Context context, DeviceListAdapter adapter,
                            ImageFetcher photoFetcher, View view, int height, Handler handler) {
        this.mContext = adapter.getContext();
        this.height = height;
        this.mAdapter = adapter;
        this.handler = handler;
        this.mPhotoFetcher = photoFetcher;
        gestureDetector = new GestureDetector(mContext, this);
        this.context = context;
        surface = (SurfaceView) view.findViewById(R.id.surface);
        lyBB = view.findViewById(R.id.lyBB);
        ly_button = view.findViewById(R.id.ly_button);
        ly_loading_view = view.findViewById(R.id.ly_loading_view);
        record_show_layout = view.findViewById(R.id.record_show_layout);
        ly_two = view.findViewById(R.id.ly_two);
        btn_play = (Button) view.findViewById(R.id.btn_play);
        iv_device_set = (ImageView) view.findViewById(R.id.iv_device_set);
        iv_talk_middle = (ImageView) view.findViewById(R.id.iv_talk_middle);
        iv_connect_load = (ImageView) view.findViewById(R.id.iv_connect_load);
        logo_video = (ImageView) view.findViewById(R.id.logo_video);
        ly_device_thumb = view.findViewById(R.id.ly_device_thumb);
        iv_device_thumb = (ImageView) view.findViewById(R.id.iv_device_thumb);
        iv_loading_play = (ImageView) view.findViewById(R.id.iv_loading_play);
        iv_video_dot = (ImageView) view.findViewById(R.id.iv_video_dot);
        btn_snap = (Button) view.findViewById(R.id.btn_snap);
        btn_recode = (Button) view.findViewById(R.id.btn_recode);
        btn_talk = (Button) view.findViewById(R.id.btn_talk);
        btn_audio = (Button) view.findViewById(R.id.btn_audio);
        tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);

        // The loading drawable is cast to AnimationDrawable, so the resource must be an animation
        // list. The cast instance is kept so later calls can start and stop the same animation.
        iv_loading_play.setImageResource(com.demo.MeltaZo.R.anim.loading_anim);
        loadingAnim = (AnimationDrawable) iv_loading_play.getDrawable();

        holder = surface.getHolder();


        // btn_talk gets a touch listener rather than a click listener, because push-to-talk needs
        // to see both press and release. All other controls go through onClick.
        btn_play.setOnClickListener(this);
        surface.setOnClickListener(this);
        iv_device_set.setOnClickListener(this);
        btn_snap.setOnClickListener(this);
        btn_recode.setOnClickListener(this);
        btn_talk.setOnTouchListener(this);
        btn_audio.setOnClickListener(this);


        // getMinBufferSize returns the smallest buffer in bytes that the platform accepts for this
        // format. Using it keeps output latency low and leaves buffering to the stream fed by
        // VideoView.
        int minBufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        // The microphone recorder uses the same 8000 Hz mono 16-bit format as the playback track.
        // startLiveTalk receives this instance when push-to-talk begins.
        int minRecordBufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minRecordBufferSize);

        initShineThread();
    }

    /**
     * Builds a new, unstarted pulse thread. While Constant.CICLE_START is false, each pass grows
     * the settings icon from 1.0 to 1.2 over 1500 ms, sleeps 1500 ms, shrinks it back, and sleeps
     * again, giving one pulse every 3 seconds. An interrupt is only printed, so the flag is what
     * ends the loop.
     */
    @SuppressLint("NewApi")
    public void initShineThread() {
        shineThread = new Thread() {
            @Override
            public void run() {
                synchronized (shineThread) {
                    while (!Constant.CICLE_START) {
                        // Animator objects must be created and started on the UI thread, so each
                        // step is posted through runOnUiThread while this worker only handles the
                        // timing.
                        mContext.runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                PropertyValuesHolder p1 = PropertyValuesHolder
                                        .ofFloat("scaleX", 1.0f, 1.2f);
                                PropertyValuesHolder p2 = PropertyValuesHolder
                                        .ofFloat("scaleY", 1.0f, 1.2f);
                                ObjectAnimator.ofPropertyValuesHolder(
                                        iv_device_set, p1, p2).setDuration(1500)
                                        .start();
                            }
                        });
                        // The sleep matches the 1500 ms animation, so the shrink starts right
                        // after the grow finishes rather than cutting it off.
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mContext.runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                PropertyValuesHolder p1 = PropertyValuesHolder
                                        .ofFloat("scaleX", 1.2f, 1.0f);
                                PropertyValuesHolder p2 = PropertyValuesHolder
                                        .ofFloat("scaleY", 1.2f, 1.0f);
                                ObjectAnimator.ofPropertyValuesHolder(
                                        iv_device_set, p1, p2).setDuration(1500)
                                        .start();
                            }
                        });

                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs once after the loop exits, including when the flag was already true
                    // before the first pass. Its explicit start value snaps the icon to 1.2 and
                    // then animates it back to 1.0, so the icon ends at normal size.
                    mContext.runOnUiThread(new Runnable() {
                        @SuppressLint("NewApi")
                        @Override
                        public void run() {
                            PropertyValuesHolder p1 = PropertyValuesHolder
                                    .ofFloat("scaleX", 1.2f, 1.0f);
                            PropertyValuesHolder p2 = PropertyValuesHolder
                                    .ofFloat("scaleY", 1.2f, 1.0f);
                            ObjectAnimator.ofPropertyValuesHolder(iv_device_set,
                                    p1, p2).setDuration(1500).start();
                        }
                    });
                }
            }
        };

    }

    public ImageView getThumb() {
        return iv_device_thumb;
    }

    public Button getBtn_Audio() {
        return btn_audio;
    }

    /**
     * Rebinds a reused row to another device. It sets the name, restores the saved thumbnail, and
     * starts the connecting spinner. The spinner is stopped and the play button shown only when
     * the device's video state is 118; any other state leaves the spinner running until
     * refreashView or deviceThumbAniEnd changes the row.
     */
    public void bind(Camera device) {
        camera = device;
        tv_device_name.setText(camera.getDeviceName());
        Bitmap thumb = FileUtils.getDeviceThumb("IP116_Meltazo", camera);
        // Setting null when no thumbnail is saved clears any image left from the device this row
        // showed before.
        if (thumb != null) {
            iv_device_thumb.setImageBitmap(thumb);
        } else {
            iv_device_thumb.setImageBitmap(null);
        }

        iv_connect_load.setImageResource(com.demo.MeltaZo.R.anim.loading_anim);
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv_connect_load
                .getDrawable();
        // AnimationDrawable.start is posted so it runs after the view has been attached and laid
        // out; starting it earlier may show only the first frame.
        iv_connect_load.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });

        if (camera.getVideoState() == 118) {
            animationDrawable.stop();
            iv_connect_load.setVisibility(View.INVISIBLE);
            btn_play.setVisibility(View.VISIBLE);
            LogUtil.d("iii", "bind   camera.id  " + camera.getDeviceId()
                    + "  bind   camera.SessionId   " + camera.getSessionId());
            // A non-negative session id gets the play graphic, and a negative one gets the offline
            // graphic. refreashView and deviceThumbAniEnd use the same rule.
            if (camera.getSessionId() >= 0) {
                btn_play.setBackgroundResource(R.drawable.btn_play);
            } else {
                btn_play.setBackgroundResource(R.drawable.offline_pic);
            }


        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Switches the row from loading to live video on the UI thread, so it can be called from a
     * worker. Setting state 111 unlocks the controls that check for it: snapshot, record, listen,
     * talk, tap and drag. VideoView is pointed at this row's surface before the name slides from Y
     * 50 to 100 over 300 ms.
     */
    public void deviceShow() {
        mContext.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                camera.setVideoState(111);
                surface.setVisibility(View.VISIBLE);
                logo_video.setVisibility(View.VISIBLE);
                ly_loading_view.setVisibility(View.INVISIBLE);
                if (loadingAnim != null) {
                    loadingAnim.stop();
                }
                ly_device_thumb.setVisibility(View.INVISIBLE);


                VideoView.getTnstance().refreshPosition(surface);
                // 设备名称的动画
                ObjectAnimator.ofFloat(tv_device_name, "Y",
                        new float[]{50, 100}).setDuration(300).start();
                // When Constant.HIGHVIDEO is set, the bottom buttons get an extra upward nudge.
                if (Constant.HIGHVIDEO)
                    BottomUPAnimation();
            }
        });
    }

    /**
     * Shows the change-password dialog. Empty input just closes it. Input that is exactly 6
     * characters after trimming calls setPassWord with the camera's current password as the old
     * one. Any other length leaves the dialog open with no message. For example, "12345" keeps it
     * open, while " 123456 " trims to six characters and is accepted.
     */
    public void Dialog_Pass() {


        final Dialog dialog1_pass = new Dialog(mContext,
                R.style.myDialog);
        dialog1_pass.setContentView(R.layout.change_device_password);
        dialog1_pass.show();
        final EditText input_new_pass1 = (EditText) dialog1_pass
                .findViewById(R.id.input_new_pass1);
        //确定按钮
        Button btn_right_button = (Button) dialog1_pass
                .findViewById(R.id.btn_right_button);
        btn_right_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (input_new_pass1.getText().toString().trim().isEmpty()) {
                    dialog1_pass.dismiss();
                } else {
                    if (input_new_pass1.getText().toString().trim().length() == 6) {
                        setPassWord(camera.getDevicePassword(), input_new_pass1
                                .getText().toString().trim());
                        dialog1_pass.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Changes the device password on an AsyncTask. In the background it opens the AV client, sends
     * the change request, then waits for the matching control reply. On the UI thread it either
     * tears down and reconnects with the new password or shows the failure toast.
     */
    public void setPassWord(final String oldPwd, final String newPwd) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isSuccess = false;

                // If the AV client cannot be started, nothing is sent and the result stays false.
                if (AV_Method.getTnstance().initClientStart(camera)) {
                    int av_channel = camera.getAvChannel();
                    byte[] ioBuff = new byte[64];

                    // Passed as an array so avRecvIOCtrl can write back the type of the control
                    // message it actually received; that is why ioType[0] is checked after each
                    // call.
                    int[] ioType = new int[]{819};
                    boolean success = AV_Method.getTnstance()
                            .setDevicePassword(av_channel, oldPwd, newPwd);
                    if (success) {
                        passset = true;
                        // Each avRecvIOCtrl call waits up to 20000 ms. No data sleeps 30 ms and
                        // retries; a lost or incomplete frame retries at once; a remote close or
                        // timeout disconnect ends the wait; a receive timeout or invalid session
                        // stops it. A reply of the matching type is accepted. Any other negative
                        // code stops, and a non-negative code of another type is skipped and
                        // polled again.
                        while (passset) {
                            int ret = AVAPIs.avRecvIOCtrl(av_channel, ioType,
                                    ioBuff, ioBuff.length, 20000);
                            LogUtil.i("iii", "setDevicePassword--ret--> "
                                    + ret);
                            if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
                                try {
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            } else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME || ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                                // 继续等待设备回复
                            } else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                                passset = false;
                                break;
                            } else if (ret == AVAPIs.AV_ER_TIMEOUT || ret == AVAPIs.AV_ER_INVALID_SID) {
                                break;
                            } else if (ret >= 0 && ioType[0] == 819) {
                                passset = false;
                                byte[] bytes = new byte[1];
                                // Only the first reply byte is copied for the log line. The
                                // success decision reads byte 4 separately: zero means the device
                                // accepted the change.
                                bytes[0] = ioBuff[0];

                                LogUtil.i("iii", "setDevicePassword----> "
                                        + Packet.byteArrayToInt_Little(bytes));
                                isSuccess = ioBuff[4] == 0;
                                break;
                            } else if (ret < 0) {
                                break;
                            }
                        }
                    }
                }
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {// 3、设备改成功
                    ToastUtil.showToast(R.string.operate_success);
                    Constant.CHANGE_PASSWORD_SUCCESSED = true;
                    if (camera.getAvChannel() >= 0) {
                        AVAPIs.avClientStop(camera.getAvChannel());
                        camera.setAvChannel(-1);
                    }
                    if (camera.getSessionId() >= 0) {
                        IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
                    }
                    List<Camera> deviceList = FileUtils.getCameraList();

                    // A null saved list skips persisting. An empty list is saved back unchanged,
                    // because the loop finds nothing to update.
                    if (deviceList != null) {

                        if (deviceList.size() > 0) {
                            for (int i = 0; i < deviceList.size(); i++) {
                                if (deviceList.get(i).getDeviceId()
                                        .equals(camera.getDeviceId())) {
                                    deviceList.get(i).setDevicePassword(newPwd);
                                }
                            }
                        }
                        FileUtils.saveCameraList(deviceList);
                    }

                    camera.setDevicePassword(newPwd);
                    handlers.sendEmptyMessage(1);


                } else {// 3、设备改失败
                    ToastUtil.showToast(R.string.operate_failed);
                }
            }
        }.execute();
    }

    /**
     * Starts a video connection for this row. Taps less than 1 s after the previous attempt are
     * dropped, and the timestamp still moves forward. It sets state 110, starts the thumbnail
     * zoom, and stops any stream left on the decoder port (-1 means none). Then it registers this
     * row with the app-wide singleton, broadcasts, and hands off to VideoView and playCamera.
     */
    public void connectipc() {
        long now = System.currentTimeMillis();
        if (now - lastClickBackf < 1000) {
            lastClickBackf = now;
            return;
        }
        lastClickBackf = now;
        LogUtil.i("iii",
                "videoplay---VideoState--->" + camera.getVideoState());
        Constant.PLAY = true;
        camera.setVideoState(110);
        deviceThumbAniStart();

        LogUtil.i("iii", "videoplay---000--->"
                + VideoView.getTnstance().getDecPort());
        // The decoder port is shared through VideoView, so a previous row's stream is stopped
        // before this row reuses it.
        if (VideoView.getTnstance().getDecPort() != -1) {
            TorraViaNative.StopStream(VideoView.getTnstance().getDecPort());
        }

        LogUtil.i("iii", "videoplay---111--->");
        // The singleton receives the handler, camera, adapter, surface and this holder before the
        // broadcast is sent, so receivers of the broadcast can read this row's objects.
        Meltazo.getInstance().setHandler(handler);
        Meltazo.getInstance().setCamera(camera);
        Meltazo.getInstance().setAdapter(mAdapter);
        Meltazo.getInstance().setSurfaceView(surface);
        Meltazo.getInstance().setDeviceListHolder(this);
        LogUtil.i("iii", "videoplay---111--->");
        Intent intent = new Intent();
        // 设置你这个广播的action，只有和这个action一样的接受者才能接受者才能接收广播
        intent.setAction("android.intent.action.test");
        context.sendBroadcast(intent);

        VideoView.getTnstance().initVideo(camera, surface, handler);
        playCamera(camera);
    }

    /**
     * Routes taps by comparing the view with the cached fields. Snapshot and record work only in
     * video state 111; Audio checks that state itself.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_play) {// 连接设备视频

            // When getAuthority() is true and the stored password equals the literal "888888", the
            // tap opens the password dialog (message 0) instead of connecting. A successful change
            // later reconnects through message 1.
            if (camera.getAuthority()
                    && camera.getDevicePassword().equals("888888")) {
                System.out.println("1111122222");
                handlers.sendEmptyMessage(0);
            } else {

                connectipc();
            }
        } else if (v == surface) {// 单击屏幕
            camera.getVideoState();
        } else if (v == iv_device_set) {// 设备设置
            // Same one-second debounce as connectipc, but it uses its own timestamp.
            long now = System.currentTimeMillis();
            if (now - lastClickBack < 1000) {
                lastClickBack = now;
                return;
            }
            lastClickBack = now;
            deviceThumbAniEnd();
            deviceSet();
        } else if (v == btn_snap) { // 拍照
            if (camera.getVideoState() != 111)
                return;
            Capture();
        } else if (v == btn_recode) { // 录像
            if (camera.getVideoState() != 111)
                return;
            Recode();
        } else if (v == btn_audio) { // 监听
            fromTalk = false;
            Audio();
        }
    }

    /**
     * Records this device as the current one, then connects on a new thread. It checks the IOTC
     * session first and then starts the AV client. On success VideoView.startPlayMedia takes over
     * and the thread returns. Any failure falls through, which ends the zoom and sets video state
     * -1.
     */
    public void playCamera(final Camera camera) {

        Constant.CURRENT_DEVICE_ID = camera.getDeviceId();
        LogUtil.i("iii", "videoplay---222--->");
        new Thread(new Runnable() {
            @Override
            public void run() {

                LogUtil.i("iii", "videoplay---222--yyyyyyyy->");
                boolean connectSuccess = IOTC_Method.getInstance()
                        .CheckSessionAlive(camera);
                if (connectSuccess) {

                    boolean avSuccess = AV_Method.getTnstance().initClientStart(
                            camera);

                    if (avSuccess) {
                        VideoView.getTnstance().startPlayMedia(
                                DeviceListHolder.this, camera);
                        return;
                    } else {
                        // The wrong-password toast depends on the AV start leaving the error code
                        // in the camera's AV channel field. Other failure codes end silently.
                        if (camera.getAvChannel() == AVAPIs.AV_ER_WRONG_VIEWACCorPWD) {
                            mContext.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil
                                            .showToast(R.string.password_wrong);
                                }
                            });
                        }
                    }
                }
                // deviceThumbAniEnd posts its view work to the UI thread itself, so it can be
                // called from this worker thread.
                deviceThumbAniEnd();
                camera.setVideoState(-1);
            }
        }).start();
    }

    /**
     * Tears down a live session. The last frame becomes the row's thumbnail and is saved to
     * storage, then recording, listening, talk and the stream are stopped and the shutter player
     * is released. It sets the thumbnail view directly, so call it on the UI thread.
     */
    public void stopReleasePlay(final Camera camera) {
        Bitmap bitmap = VideoView.getTnstance().getBitmap();
        if (bitmap != null) {
            iv_device_thumb.setImageBitmap(bitmap);
            FileUtils.saveDeviceThumb("IP116_Meltazo", camera, bitmap);
        }
        // A row already at state -1 has had its zoom ended by the failure path, so ending it again
        // is skipped.
        if (camera.getVideoState() != -1) {
            deviceThumbAniEnd();
        }
        stopRecodeAudio(camera);
        LogUtil.i("iii", "stopPlayMedia---stopPlayMedia--22->"
                + Constant.VIDEO_TIME_OUT);
        releaseMedia();
    }

    public void stopRecodeAudioTalk(final Camera camera) {
        stopRecodeAudio(camera);
    }

    /**
     * Recording is stopped first, so StopRec runs on the decoder port before the posted StopStream
     * closes that port. Recode updates views directly, so while recording is active this must run
     * on the UI thread. The IOTC connect stop runs only when Constant.VIDEO_TIME_OUT is set.
     */
    public void stopRecodeAudio(final Camera camera) {
        if (isRecode) {
            Recode();
        }
        if (camera.getAudioState() == 110
                || camera.getAudioState() == 111) {
            if (audioTrack != null) {
                audioTrack.stop();
            }
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btn_audio != null) {
                    btn_audio
                            .setBackgroundResource(R.drawable.btn_audio_default);
                }

                // StopStream is posted with the button reset, so it runs on the UI thread after
                // this method has already called stopTalk and VideoView.stopPlayMedia.
                TorraViaNative.StopStream(VideoView.getTnstance().getDecPort());

            }
        });

        stopTalk();

        if (Constant.VIDEO_TIME_OUT) {
            IOTCAPIs.IOTC_Connect_Stop_BySID(camera.getSessionId());
        }
        VideoView.getTnstance().stopPlayMedia();
    }

    /**
     * Handles a dropped link. The posted UI part stops recording and listening, sets audio state
     * -1, and shows the loading view when the play button is not on screen. Meanwhile, on the
     * calling thread, the result of remoteDisconnect picks the path: true runs playCamera again,
     * false tears down with reconnectFail and sets video state -1.
     */
    public void reconnectCamera(final Camera camera) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRecode) {
                    Recode();
                }
                if (camera.getAudioState() == 110
                        || camera.getAudioState() == 111) {
                    if (audioTrack != null) {
                        audioTrack.stop();
                    }
                    VideoView.getTnstance().stopAudioThread();

                    if (btn_audio != null) {
                        btn_audio
                                .setBackgroundResource(R.drawable.btn_audio_default);
                    }
                    camera.setAudioState(-1);
                }
                if (!btn_play.isShown()) {
                    ly_loading_view.setVisibility(View.VISIBLE);
                    if (loadingAnim != null) {
                        loadingAnim.start();
                    }
                }
            }
        });

        boolean remoteDisconnect = AV_Method.getTnstance().remoteDisconnect(
                camera);
        if (remoteDisconnect) {
            playCamera(camera);
        } else {
            reconnectFail(camera);
            deviceThumbAniEnd();
            camera.setVideoState(-1);
        }
    }

    /**
     * Saves the last frame as this row's thumbnail only if this camera is the one playCamera last
     * recorded as current. This keeps another device's frame from being stored under this row.
     * Then, on the UI thread, it stops the stream and playback and closes the AV client and the
     * session.
     */
    public void reconnectFail(final Camera camera) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = VideoView.getTnstance().getBitmap();
                if (bitmap != null
                        && camera.getDeviceId().equals(
                        Constant.CURRENT_DEVICE_ID)) {
                    getThumb().setImageBitmap(bitmap);
                    FileUtils.saveDeviceThumb("IP116_Meltazo", camera, bitmap);
                }

                TorraViaNative.StopStream(VideoView.getTnstance().getDecPort());
                VideoView.getTnstance().stopPlayMedia();
                LogUtil.i("iii", "stopPlayMedia---stopPlayMedia--11->"
                        + Constant.VIDEO_TIME_OUT);

                AVAPIs.avClientStop(camera.getAvChannel());
                IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
            }
        });
    }

    /**
     * Opens the settings screen. A video state of 110 or 111 triggers a full stopReleasePlay
     * first, so the stream is released before the next screen starts. The camera and adapter are
     * passed through the singleton's cache under fixed keys, and request code 1 identifies the
     * result.
     */
    private void deviceSet() {
        LogUtil.i("iii", "finish---camera.getVideoState()--->"
                + camera.getVideoState());
        Constant.GOTONEXT = true;
        Constant.DELETE_DEVICE = false;
        Constant.ADD_NEW_DEVICE_SUCCESS = false;
        LogUtil.i("iii", "deviceSet---camera--->" + camera.getDeviceId()
                + "  session: " + camera.getSessionId() + "  videoState:  "
                + camera.getVideoState());
        if (camera.getVideoState() == 111
                || camera.getVideoState() == 110) {
            stopReleasePlay(camera);
        }
        Meltazo.getInstance().putCache("device_play", camera);
        Meltazo.getInstance().putCache("device_list_adapter", mAdapter);
        mContext.startActivityForResult(new Intent(mContext,
                DeviceSetActivity.class), 1);
    }

    /**
     * Runs on a pool thread so the file write does not block the UI. If VideoView has no bitmap,
     * nothing happens: no sound, no file and no toast. The null check on the player covers
     * initSnapSound failing to prepare the sound.
     */
    public void Capture() {

        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                initSnapSound();// 拍照时还是需要点声音的
                Bitmap bitmap = VideoView.getTnstance().getBitmap();
                if (bitmap != null) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }

                    FileUtils.saveSnapDir(bitmap, camera);
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.snap_ok);
                        }
                    });
                }
            }
        });
    }

    /**
     * Toggles recording. Starting creates a file path from the current frame, and StartRec must
     * return 0; otherwise the button is reverted, a failure toast is shown and isRecode stays
     * false. Stopping calls StopRec and resets the button and indicator. The button is changed
     * directly, so call it on the UI thread.
     */
    public void Recode() {
        if (!isRecode) {
            btn_recode.setBackgroundResource(R.drawable.btn_recode_click);
            String recodePath = FileUtils.saveRecodeDir(VideoView.getTnstance()
                    .getBitmap(), camera);

            int startRec = TorraViaNative.StartRec(VideoView.getTnstance()
                    .getDecPort(), recodePath);
            if (startRec != 0) {
                btn_recode.setBackgroundResource(R.drawable.btn_recode_default);
                ToastUtil.showToast(R.string.operate_failed);
                return;
            }
            isRecode = true;
            record_show_layout.setVisibility(View.VISIBLE);
            // Blinks the recording dot every 800 ms by sending what=12 messages to the external
            // handler, with arg1 holding the new visibility and obj holding the dot view. The loop
            // ends within about 800 ms after isRecode turns false.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRecode) {
                        try {
                            if (iv_video_dot.isShown()) {
                                handler.sendMessage(handler.obtainMessage(12,
                                        View.INVISIBLE, 0, iv_video_dot));
                            } else {
                                handler.sendMessage(handler.obtainMessage(12,
                                        View.VISIBLE, 0, iv_video_dot));
                            }

                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }).start();
        } else {
            isRecode = false;
            TorraViaNative.StopRec(VideoView.getTnstance().getDecPort());
            btn_recode.setBackgroundResource(R.drawable.btn_recode_default);
            ToastUtil.showToast(R.string.recode_ok);
            record_show_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles listening only while video state is 111. States -1 and 114 start listening; 111 and
     * 115 stop it. States 110 and 112 match no case, so taps are ignored while a start or stop is
     * still in progress. Example: a tap at -1 sets 110, and audioCome later moves it to 111.
     */
    private void Audio() {
        LogUtil.d("iii", "camera.getVideoState()  " + camera.getVideoState());
        if (camera.getVideoState() != 111) {
            return;
        }
        switch (camera.getAudioState()) {
            case -1:
            case 114:
                // Set before the background work, so a second tap during start-up lands in the
                // ignored state 110.
                camera.setAudioState(110);
                audioTrack.play();
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        // 第一帧音频的处理
                        VideoView.getTnstance().startCheckFirstAudio();
                        boolean startLiveAudio = VideoView.getTnstance()
                                .startLiveAudio(camera, audioTrack);
                        // On start failure the state becomes 114, so the next tap retries the
                        // start. The audio thread, track and stream are all stopped so nothing is
                        // left half open.
                        if (!startLiveAudio) {
                            VideoView.getTnstance().stopAudioThread();
                            camera.setAudioState(114);
                            audioTrack.stop();
                            AV_Method.getTnstance().stopAudioStream(camera);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (!result) {
                            ToastUtil.showToast(R.string.operate_failed);
                        }
                    }
                }.execute();

                break;
            case 111:
            case 115:
                // State 112 blocks further taps until the stop finishes. The track is stopped at
                // once, so sound ends without waiting for the network stop.
                camera.setAudioState(112);
                if (audioTrack != null) {
                    audioTrack.stop();
                }
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        VideoView.getTnstance().stopAudioThread();
                        boolean stopAudioStream = AV_Method.getTnstance()
                                .stopAudioStream(camera);
                        // The stop counts as successful only when the stream stop succeeds and
                        // cleaning the audio buffer returns 0. Otherwise the state becomes 115, so
                        // the next tap tries stopping again.
                        if (stopAudioStream && camera != null) {
                            int cleanAudioBuff = AVAPIs
                                    .avClientCleanAudioBuf(camera.getAvChannel());
                            LogUtil.d("iii", "   cleanAudioBuff -->  "
                                    + cleanAudioBuff);
                            if (cleanAudioBuff == 0) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            camera.setAudioState(-1);
                            if (btn_audio != null) {
                                btn_audio
                                        .setBackgroundResource(R.drawable.btn_audio_default);
                            }
                        } else {
                            camera.setAudioState(115);
                            ToastUtil.showToast(R.string.operate_failed);
                            btn_audio
                                    .setBackgroundResource(R.drawable.btn_audio_click);
                        }
                    }
                }.execute();
        }
    }

    /**
     * Marks listening as active and shows the pressed audio icon. The success toast is skipped
     * when stopTalk restarted listening. The state is set on the calling thread while the icon
     * change is posted to the UI thread.
     */
    public void audioCome() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_audio.setBackgroundResource(R.drawable.btn_audio_click);
                if (!fromTalk) {
                    ToastUtil.showToast(R.string.operate_success);
                }
            }
        });
        camera.setAudioState(111);
    }

    /**
     * Press and release times for push-to-talk. A release within 500 ms sets press_time to 0,
     * which tells the delayed start thread to stop early.
     */
    long press_time;
    long up_time;

    /**
     * Push-to-talk works only on btn_talk in video state 111. A press starts a thread that waits
     * 500 ms before starting talk. Example: press at 0 and release at 300: 300 < 500, so a hint
     * toast is shown, press_time becomes 0 and the thread gives up. Press at 0 and release at 700:
     * talk starts at 500, and the release calls stopTalk.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == btn_talk && camera.getVideoState() == 111) {
            LogUtil.d("iii",
                    "talk camera.getTalkState()  :   " + camera.getTalkState());

            LogUtil.d("iii",
                    "talk touch event.getAction()  :   " + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isOntouchUp = false;

                press_time = System.currentTimeMillis();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 1、当前已经在对讲状态不需要考虑
                        // 2、当前如果不在对讲状态，那么就要先关闭监听
                        if (camera.getTalkState() == 110
                                || camera.getTalkState() == 112
                                || press_time == 0) {
                            return;
                        }

                        // Listening is muted on the UI thread while talking, and stopTalk resumes
                        // it. The audio state is left unchanged here.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(
                                        "iii",
                                        "talk Down Down  camera.getAudioState():   "
                                                + camera.getAudioState());
                                btn_audio
                                        .setBackgroundResource(R.drawable.btn_audio_default);
                                if (camera.getAudioState() == 111
                                        && audioTrack != null) {
                                    audioTrack.stop();
                                }
                            }
                        });

                        // Only talk states -1 and 114 begin a new talk. The listen stream is
                        // stopped and its buffer cleaned before startLiveTalk gets the microphone;
                        // the clean result is only logged. If startLiveTalk returns false, the
                        // state becomes 114 and the button is reset.
                        if (camera.getTalkState() == -1
                                || camera.getTalkState() == 114) {
                            // 该关监听还是要关监听
                            camera.setTalkState(110);
                            if (audioRecord != null) {
                                VideoView.getTnstance().stopAudioThread();
                                boolean stopAudioStream = AV_Method
                                        .getTnstance().stopAudioStream(camera);
                                if (stopAudioStream && camera != null) {
                                    int cleanAudioBuff = AVAPIs
                                            .avClientCleanAudioBuf(camera
                                                    .getAvChannel());
                                    LogUtil.d("iii",
                                            "   cleanAudioBuff -->  "
                                                    + cleanAudioBuff);
                                }
                                new AsyncTask<Void, Void, Boolean>() {
                                    @Override
                                    protected Boolean doInBackground(
                                            Void... params) {

                                        return VideoView
                                                .getTnstance().startLiveTalk(
                                                        camera, audioRecord);
                                    }

                                    @Override
                                    protected void onPostExecute(
                                            Boolean result) {
                                        if (!result) {
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    camera.setTalkState(114);
                                                    ToastUtil
                                                            .showToast(R.string.operate_failed);
                                                    btn_talk.setBackgroundResource(R.drawable.btn_talk_default);
                                                    iv_talk_middle.setVisibility(View.INVISIBLE);
                                                }
                                            });

                                        }
                                    }
                                }.execute();
                            }
                        }
                    }
                }).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {

                LogUtil.d("iii", "talk UP up up  up  up up up up   ");
                isOntouchUp = true;
                up_time = System.currentTimeMillis();
                iv_talk_middle.setVisibility(View.INVISIBLE);
                if (btn_talk != null) {
                    btn_talk.setBackgroundResource(R.drawable.btn_talk_default);
                }

                // Returning false here skips the gesture detector for short taps. Longer presses
                // reach stopTalk and then fall through to the detector.
                if (up_time - press_time < 500) {

                    ToastUtil.showToast(R.string.talk_press);
                    press_time = 0;
                    return false;

                } else {
                    stopTalk();
                }
            }
        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Does nothing unless talk state is 114, 111 or 115, so teardown code can call it at any time.
     * State 114 only stops the talk stream. States 111 and 115 set 112, stop the microphone, and
     * stop talk on a worker. Success resets talk and audio to -1 and restarts listening quietly;
     * failure sets talk 115 so a later release retries.
     */
    public void stopTalk() {
        if (camera.getTalkState() == 114) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AV_Method.getTnstance().stopTalkStream(camera);
                }
            }).start();
        } else if (camera.getTalkState() == 111
                || camera.getTalkState() == 115) {
            camera.setTalkState(112);
            if (audioRecord != null) {
                audioRecord.stop();
            }
            if (btn_audio != null) {
                btn_audio.setBackgroundResource(R.drawable.btn_audio_click);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VideoView.getTnstance().stopTalkThread();

                    if (camera.getAudioState() == -1
                            || camera.getAudioState() == 114) {
                        camera.setAudioState(110);
                    }

                    boolean stopTalkStream = AV_Method.getTnstance()
                            .stopTalkStream(camera);
                    if (stopTalkStream) {
                        camera.setTalkState(-1);
                        camera.setAudioState(-1);
                        if (camera.getAudioState() == -1
                                || camera.getAudioState() == 114) {
                            fromTalk = true;
                            // Audio runs again with fromTalk set, so listening resumes without the
                            // success toast, provided video state is still 111.
                            Audio();
                        }
                    } else {
                        camera.setAudioState(-1);
                        camera.setTalkState(115);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (btn_talk != null) {
                                    ToastUtil
                                            .showToast(R.string.operate_failed);
                                    if (btn_talk != null) {
                                        btn_talk.setBackgroundResource(R.drawable.btn_talk_click);
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
            // Runs on the calling thread right after the worker starts, so playback resumes at
            // once when audio state is still 111.
            if (camera.getAudioState() == 111) {
                btn_audio.setBackgroundResource(R.drawable.btn_audio_click);
                if (audioTrack != null) {
                    audioTrack.play();
                }
            }
        }
    }

    /**
     * Marks talk as active (111) and shows the animated talk icon on the UI thread. The animation
     * is started through post after the drawable is set.
     */
    public void talkStartSuccess() {
        LogUtil.d("iii", "talk start success:   ");
        camera.setTalkState(111);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_talk_middle.setVisibility(View.VISIBLE);
                iv_talk_middle.setImageResource(com.demo.MeltaZo.R.anim.talk_anim);
                final AnimationDrawable animationDrawable = (AnimationDrawable) iv_talk_middle
                        .getDrawable();
                iv_talk_middle.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("iii", "talk anim start:   ");
                        animationDrawable.start();
                    }
                });
            }
        });
    }

    /**
     * Resumes muted listening if audio state is 111. Talk state 114 and the failure toast apply
     * only while the finger is still down; after a release, stopTalk has already handled the
     * state.
     */
    public void talkStartFail() {
        if (camera.getAudioState() == 111) {
            btn_audio.setBackgroundResource(R.drawable.btn_audio_click);
            if (audioTrack != null) {
                audioTrack.play();
            }
        }
        if (!isOntouchUp) {
            camera.setTalkState(114);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(R.string.operate_failed);
                    btn_talk.setBackgroundResource(R.drawable.btn_talk_default);
                }
            });
        }
    }

    /**
     * Resets the row to idle unless its video state is 111, 116 or 110, so a connecting or live
     * row is left alone. The flags are cleared without running the end animations, so the next
     * connect plays them again. The play button is shown again unless the state is 117.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void refreashView() {
        if (camera.getVideoState() == 111
                || camera.getVideoState() == 116
                || camera.getVideoState() == 110) {
            return;
        }

        lyBB.setMinimumHeight(height);
        startAni = false;
        bottomButtonsShown = false;
        if (camera.getVideoState() != 117) {
            btn_play.setVisibility(View.VISIBLE);
            iv_connect_load.setVisibility(View.INVISIBLE);
        }
        if (camera.getSessionId() >= 0) {
            btn_play.setBackgroundResource(R.drawable.btn_play);
        } else {
            btn_play.setBackgroundResource(R.drawable.offline_pic);
        }

        ly_loading_view.setVisibility(View.INVISIBLE);
        if (loadingAnim != null) {
            loadingAnim.stop();
        }

        iv_talk_middle.setVisibility(View.INVISIBLE);
        ly_device_thumb.setVisibility(View.VISIBLE);
        btn_snap.setVisibility(View.INVISIBLE);
        btn_recode.setVisibility(View.INVISIBLE);
        btn_talk.setVisibility(View.INVISIBLE);
        btn_audio.setVisibility(View.INVISIBLE);

        surface.setVisibility(View.INVISIBLE);
        logo_video.setVisibility(View.INVISIBLE);

        // Undoes the thumbnail zoom only if deviceThumbAniStart enlarged it, then clears the flag
        // so it is not undone twice.
        if (scaleXY) {
            // 缩小到1.0， 回到ly_device_thumb背景图片正常
            ObjectAnimator
                    .ofFloat(ly_device_thumb, "scaleY", new float[]{1.5f, 1.0f})
                    .setDuration(300).start();
            ObjectAnimator
                    .ofFloat(ly_device_thumb, "scaleX", new float[]{1.2f, 1.0f})
                    .setDuration(300).start();
            // 设备名称的动画
            ObjectAnimator.ofFloat(tv_device_name, "Y",
                    new float[]{50, 100}).setDuration(300).start();
            scaleXY = false;
        }
    }

    /**
     * Hides the play button on every call, but the zoom runs only once until it is ended. The
     * thumbnail grows to 1.3 high and 1.2 wide over 300 ms, the name moves from Y 80 to 50, and
     * the bottom buttons cascade in. It touches views directly, so call it on the UI thread.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void deviceThumbAniStart() {
        btn_play.setVisibility(View.INVISIBLE);
        LogUtil.i("iii", "- startAni -->    " + startAni);
        if (startAni) {
            return;
        }
        startAni = true;
        ly_loading_view.setVisibility(View.VISIBLE);
        if (loadingAnim != null) {
            loadingAnim.start();
        }
        // 放大缩略图
        ObjectAnimator
                .ofFloat(ly_device_thumb, "scaleY", new float[]{1.0f, 1.3f})
                .setDuration(300).start();
        ObjectAnimator
                .ofFloat(ly_device_thumb, "scaleX", new float[]{1.0f, 1.2f})
                .setDuration(300).start();
        // 设备名称的动画
        ObjectAnimator.ofFloat(tv_device_name, "Y",
                new float[]{80, 50}).setDuration(300).start();
        scaleXY = true;
        startBottomAnimation();

    }

    /**
     * Clears startAni on the calling thread before posting, so a second call made before the
     * posted work runs returns immediately. The posted block restores the idle row: surface
     * hidden, play or offline button shown, loading stopped, thumbnail scaled back to 1.0, and
     * bottom buttons slid away.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void deviceThumbAniEnd() {
        LogUtil.i("iii", "- endAni -->    " + startAni);
        if (!startAni) {
            return;
        }
        startAni = false;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                surface.setVisibility(View.INVISIBLE);
                logo_video.setVisibility(View.INVISIBLE);
                btn_play.setVisibility(View.VISIBLE);
                iv_connect_load.setVisibility(View.INVISIBLE);
                if (camera.getSessionId() >= 0) {
                    btn_play.setBackgroundResource(R.drawable.btn_play);
                } else {
                    btn_play.setBackgroundResource(R.drawable.offline_pic);
                }

                ly_loading_view.setVisibility(View.INVISIBLE);
                if (loadingAnim != null) {
                    loadingAnim.stop();
                }
                ly_device_thumb.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(ly_device_thumb, "scaleY",
                        new float[]{1.5f, 1.0f}).setDuration(300).start();
                ObjectAnimator.ofFloat(ly_device_thumb, "scaleX",
                        new float[]{1.2f, 1.0f}).setDuration(300).start();
                scaleXY = false;
                endBottomAnimation();
            }
        });

    }

    public ImageView getSetCicle() {
        return iv_device_set;
    }

    /**
     * Clears the shared flag before starting, so the thread's first check lets the loop run. A
     * thread that has never run is started as it is, a terminated one is rebuilt first, and a
     * running one is left alone. Constant.CICLE_START is static, so it governs every holder's
     * pulse thread.
     */
    @SuppressLint("NewApi")
    public void setAlwayShine(ImageView iv_device_edit) {
        Constant.CICLE_START = false;
        if (shineThread != null && !shineThread.isAlive()) {
            // 已结束的线程不能再次启动，需重新创建
            if (shineThread.getState() == Thread.State.TERMINATED) {
                initShineThread();
            }
            shineThread.start();
        }
    }

    /**
     * Sets the stop flag, then interrupts to cut short the current 1500 ms sleep. The loop exits
     * at its next check and plays the final shrink.
     */
    public void stopShineThread() {
        Constant.CICLE_START = true;
        if (shineThread != null && shineThread.isAlive()) {
            shineThread.interrupt();
        }
    }

    /**
     * Slides the four bottom buttons in one after another. Each animation starts when the previous
     * one ends, and each button becomes visible as its slide begins. Durations of 140, 150, 160
     * and 170 ms give about 620 ms in total. The flag is set when the last slide starts, not when
     * it ends.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startBottomAnimation() {
        if (bottomButtonsShown)
            return;
        btn_snap.setVisibility(View.INVISIBLE);
        btn_recode.setVisibility(View.INVISIBLE);
        btn_talk.setVisibility(View.INVISIBLE);
        btn_audio.setVisibility(View.INVISIBLE);
        final ObjectAnimator anim1 = ObjectAnimator.ofFloat(btn_snap, "Y",
                new float[]{-120, 0}).setDuration(140);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(btn_recode, "Y",
                new float[]{-140, 0}).setDuration(150);
        final ObjectAnimator anim3 = ObjectAnimator.ofFloat(btn_talk, "Y",
                new float[]{-160, 0}).setDuration(160);
        final ObjectAnimator anim4 = ObjectAnimator.ofFloat(btn_audio, "Y",
                new float[]{-180, 0}).setDuration(170);
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim2.start();
                btn_recode.setVisibility(View.VISIBLE);
            }
        });
        anim1.start();
        btn_snap.setVisibility(View.VISIBLE);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim3.start();
                btn_talk.setVisibility(View.VISIBLE);
            }
        });
        anim3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim4.start();
                btn_audio.setVisibility(View.VISIBLE);
                bottomButtonsShown = true;
            }
        });
    }

    /**
     * Slides each button from Y 0 to -120 over 150 ms, one after another, for 600 ms in total. The
     * snapshot button is hidden as its slide starts, and the others are hidden when their own
     * slide ends. The flag is cleared only after the last slide, so startBottomAnimation returns
     * early until then.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void endBottomAnimation() {
        if (!bottomButtonsShown)
            return;
        lyBB.setMinimumHeight(height);
        final ObjectAnimator anim1 = ObjectAnimator.ofFloat(btn_snap, "Y",
                new float[]{0, -120}).setDuration(150);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(btn_recode, "Y",
                new float[]{0, -120}).setDuration(150);
        final ObjectAnimator anim3 = ObjectAnimator.ofFloat(btn_talk, "Y",
                new float[]{0, -120}).setDuration(150);
        final ObjectAnimator anim4 = ObjectAnimator.ofFloat(btn_audio, "Y",
                new float[]{0, -120}).setDuration(150);
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim2.start();
                btn_snap.setVisibility(View.INVISIBLE);
            }
        });
        anim1.start();
        btn_snap.setVisibility(View.INVISIBLE);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim3.start();
                btn_recode.setVisibility(View.INVISIBLE);
            }
        });
        anim3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim4.start();
                btn_talk.setVisibility(View.INVISIBLE);
            }
        });
        anim4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomButtonsShown = false;
                btn_audio.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Moves all four buttons from Y 0 to -1 over 300 ms at the same time. Only the snapshot button
     * is made visible here.
     */
    @SuppressLint("NewApi")
    private void BottomUPAnimation() {
        final ObjectAnimator anim1 = ObjectAnimator.ofFloat(btn_snap, "Y",
                new float[]{0, -1}).setDuration(300);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(btn_recode, "Y",
                new float[]{0, -1}).setDuration(300);
        final ObjectAnimator anim3 = ObjectAnimator.ofFloat(btn_talk, "Y",
                new float[]{0, -1}).setDuration(300);
        final ObjectAnimator anim4 = ObjectAnimator.ofFloat(btn_audio, "Y",
                new float[]{0, -1}).setDuration(300);
        anim1.start();
        anim2.start();
        anim3.start();
        anim4.start();
        btn_snap.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the shutter player once, from a raw resource descriptor. The descriptor is closed
     * after setDataSource, and prepare runs synchronously on the caller's thread. On IOException
     * the player is set back to null, so that snapshot is silent and the next one tries again.
     */
    private void initSnapSound() {
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file = mContext.getResources()
                    .openRawResourceFd(R.raw.camera);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.6f, 0.6f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * stop and release are followed by setting null, so initSnapSound builds a new player next
     * time instead of using a released one.
     */
    public void releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Tap handling while video state is 111. A second press within 250 ms of the last single tap
     * is passed to onDoubleClick and resets the timestamp. Example: presses at 0, 200 and 350 ms
     * give a click, a double click, then a click again. The first press of a double tap has
     * already been sent to onClick. It always returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (camera.getVideoState() != 111) {
            return false;
        }
        if (System.currentTimeMillis() - lastClickScreen < 250) {// 双击
            LogUtil.i("iii","onDoubleClick");
            lastClickScreen = 0;
            VideoView.getTnstance().onDoubleClick(e);
            return false;
        }
        VideoView.getTnstance().onClick(e);
        lastClickScreen = System.currentTimeMillis();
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
     * While video state is 111, only the latest move event goes to VideoView.onDrag, and its
     * result decides whether the scroll is consumed.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        if (camera.getVideoState() != 111) {
            return false;
        }
        if (VideoView.getTnstance().onDrag(e2)) {
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Registers a one-shot accelerometer listener, releasing any previous one first so only one is
     * ever registered. The first reading with |x| > 3 and |y| < 3 m/s², which happens when gravity
     * lies mostly along the x axis, unregisters it. If VideoView's startThread flag is set, the
     * screen then follows sensor rotation. Example: (9.5, 1.0, 0.5) triggers it; (0.5, 9.6, 1.0)
     * does not.
     */
    public void startSensor() {
        releaseSensor();
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                    return;
                }
                float[] values = event.values;
                float ax = Math.abs(values[0]);
                float ay = Math.abs(values[1]);
                // z轴可以不用考虑
                float az = Math.abs(values[2]);

                if (ax > 3 && ay < 3) {

                    releaseSensor();
                    if (VideoView.getTnstance().startThread) {
                        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);// 用户旋转设备的方向来改变屏幕方向
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorEventListener, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * Unregisters only when the manager, listener and sensor are all set, then clears all three.
     * Repeated calls therefore do nothing.
     */
    public void releaseSensor() {
        if (sensorEventListener != null && sensorManager != null
                && accelerometer != null) {
            sensorManager.unregisterListener(sensorEventListener, accelerometer);
            sensorManager = null;
            sensorEventListener = null;
            accelerometer = null;
        }
    }


    /**
     * Brings the record button and the recording indicator back in line with isRecode, for example
     * after the row's views are shown again while a recording is still running.
     */
    public void setUI() {
        if (isRecode) {
            btn_recode.setBackgroundResource(R.drawable.btn_recode_click);
            record_show_layout.setVisibility(View.VISIBLE);
        } else {
            btn_recode.setBackgroundResource(R.drawable.btn_recode_default);
            record_show_layout.setVisibility(View.INVISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void fullScreenHide(boolean fullScreen) {
    }
}
