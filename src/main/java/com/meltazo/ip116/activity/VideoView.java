/*
 * Plays a camera's live video and audio, runs two-way talk, and draws decoded frames onto a
 * SurfaceView with double-tap zoom and drag panning. startPlayMedia and stopPlayMedia queue start
 * or stop tasks under the worker thread's monitor, and the single worker built by initThread runs
 * them in order, so initThread must run before either call. A start task opens the stream and
 * spawns VideoThread, which pulls frames from the AV channel into the native decoder port opened
 * by initVideo; the decoder hands pixels back to onDecFrame, which rebuilds the bitmap and draws
 * it into targetRect. Two timers poll every 200 ms for the first frame and the first audio and
 * then notify the list holder or activity. refreshPosition and acrossScreen set the target and
 * source rectangles that drawing, zooming and panning all share.
 */
package com.meltazo.ip116.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.TorraVia.TorraViaNative;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.holder.DeviceListHolder;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.g711;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.LogUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoView {

    // 主屏相关
    private SurfaceHolder holder;
    /**
     * Used only by AudioThread, which posts message 4 to it when the remote session ends.
     */
    private Handler handler;
    private SurfaceView surfaceView;
    /**
     * Process-wide instance returned by getTnstance; decPort is static too, so every caller shares
     * one decoder port.
     */
    private static VideoView videoView;
    private ByteBuffer byteBuffer;
    private Bitmap bitmap;
    /**
     * Region of the frame drawn while zoomed; refreshPosition and acrossScreen replace it for
     * recognized sizes and zoomTo and movePic change it in place, so it must be non-null before
     * any zoom or drag.
     */
    private Rect sourceRect;
    /**
     * Destination on the surface canvas; refreshPosition, acrossScreen and refreshScreen rewrite
     * its edges and drawBitmap scales every frame into it.
     */
    private RectF targetRect = new RectF();
    private Camera currentCamera;
    private MainActivity activity;

    private boolean isZoomIn;
    private PointF lastDownPoint;
    /**
     * Width of the last decoded frame, copied in putStream; refreshPosition picks its layout from
     * it, so it is 0 until a first frame has been decoded.
     */
    public int widthPic;
    private int surfaceWidth;
    private int surfaceHeight;
    private int picWidth;
    private int picHeight;
    /**
     * Step marker for the double-tap cycle, not the scale passed to zoomTo: it moves 0 → 0.6 → 2 →
     * 0.
     */
    private float zoom;

    private TimerTask checkFrameTask;
    private TimerTask checkAudioTask;
    private Timer checkFrame;
    private Timer checkAudio;
    /**
     * Poll period in milliseconds shared by the first-frame and first-audio timers.
     */
    private int checkFrameTime = 200;
    private boolean alreadyHaveAudio;

    /**
     * Set by putStream when a valid frame is drawn and watched by the first-frame timer.
     */
    private boolean alreadyShow;
    private Thread videoThread;
    private Thread audioThread;
    private Thread talkThread;
    private DeviceListHolder listHolder;
    private Context context;
    private Thread thread;
    /**
     * Pending start and stop tasks; read and changed only while holding the worker thread's
     * monitor.
     */
    private List<TaskRunnable> taskList = new LinkedList<TaskRunnable>();
    private boolean mIsDestory;
    /**
     * Task the worker took most recently; it stays set after the task returns so startPlayMedia
     * can tell whether a stream is running and for which camera.
     */
    private TaskRunnable nowTask = null;

    /**
     * Loop flags for the video, audio and talk threads; clearing one and interrupting the thread
     * ends that loop.
     */
    public boolean startThread = true;
    public boolean audioStartThread;
    public boolean recodeStartThread;
    /**
     * Decoder port id from initVideo, -1 until then.
     */
    private static int decPort = -1;
    /**
     * True after acrossScreen and false after refreshPosition; picks whether audio and talk
     * callbacks go to the activity or to the list holder.
     */
    private boolean isAcrossScreen = false;
    /**
     * Lets VideoThread re-arm the first-frame check once per startPlayMedia call.
     */
    private boolean isPlayBuff = true;

    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards.
     */
    public static VideoView getTnstance() {
        if (videoView == null) {
            videoView = new VideoView();
        }
        return videoView;
    }

    /**
     * Binds the camera, surface and handler, lays out the surface and opens the decoder port;
     * currentCamera is assigned first because refreshPosition dereferences it.
     */
    public void initVideo(Camera camera, SurfaceView view, Handler han) {
        currentCamera = camera;
        handler = han;
        holder = view.getHolder();
        surfaceView = view;
        // Cleared so the first-frame timer waits for a frame from this session.
        alreadyShow = false;
        refreshPosition(view);
        // The decoder calls back the method named by this string on this object, so onDecFrame's
        // name and signature must stay as declared.
        decPort = TorraViaNative.StartPort(this, "onDecFrame", 0);
    }

    /**
     * Sizes the surface to the full screen width with a height matching the last frame's shape,
     * then fits the picture with refreshScreen.
     */
    public void refreshPosition(SurfaceView view) {

        surfaceView = view;
        holder = surfaceView.getHolder();

        targetRect.right = Constant.screenWidth;

        // With screenWidth 1280, widthPic 320 or 640 gives bottom 960 (4:3) and 1280 gives 720
        // (16:9). Any other width, including 0 before a first frame, leaves sourceRect and bottom
        // as they were.
        if (widthPic == 320) {
            Constant.HIGHVIDEO = false;
            targetRect.bottom = Constant.screenWidth * 3 / 4;
            sourceRect = new Rect(0, 0, 320, 240);
        } else if (widthPic == 640) {
            Constant.HIGHVIDEO = false;
            targetRect.bottom = Constant.screenWidth * 3 / 4;
            sourceRect = new Rect(0, 0, 640, 480);
        } else if (widthPic == 1280) {
            Constant.HIGHVIDEO = true;
            targetRect.bottom = Constant.screenWidth * 9 / 16;
            sourceRect = new Rect(0, 0, 1280, 720);
        }

        LogUtil.d("iii", "widthPic-->   " + widthPic);
        LogUtil.d("iii", "targetRect.bottom-->   " + targetRect.bottom);
        if (sourceRect != null)
            LogUtil.d("iii", "sourceRect.right-->   " + sourceRect.right + "   sourceRect.bottom--> " + sourceRect.bottom);

        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        para.width = (int) targetRect.right;
        para.height = (int) targetRect.bottom;

        // The layout params are applied only while the camera's video state is 111; the size
        // fields below are updated either way.
        if (currentCamera.getVideoState() == 111)
            surfaceView.setLayoutParams(para);

        // Surface and picture sizes are made equal here, so refreshScreen keeps right at the
        // surface width and recomputes the same bottom, e.g. 1280*960/1280 = 960.
        surfaceWidth = (int) targetRect.right;
        surfaceHeight = (int) targetRect.bottom;
        picWidth = (int) targetRect.right;
        picHeight = (int) targetRect.bottom;
        refreshScreen();
        // Lets the list holder redraw its controls for the new size.
        if (listHolder != null)
            listHolder.setUI();
        isAcrossScreen = false;
    }

    /**
     * Lays the surface out screenHeight wide by screenWidth high and passes the width to the
     * activity; the activity is stored on the first call and reused for audio and talk callbacks
     * while isAcrossScreen is true.
     */
    public void acrossScreen(Context activity, SurfaceView view) {
        if (this.activity == null)
            this.activity = (MainActivity) activity;
        surfaceView = view;
        holder = surfaceView.getHolder();

        targetRect.right = Constant.screenHeight;

        // Branches on the last frame's height to set the HIGHVIDEO flag and a full-frame
        // sourceRect, e.g. 720 gives 1280×720.
        if (picHeight == 240) {
            Constant.HIGHVIDEO = false;
            targetRect.bottom = Constant.screenWidth * 4 / 3;
            sourceRect = new Rect(0, 0, 320, 240);
        } else if (picHeight == 480) {
            Constant.HIGHVIDEO = false;
            targetRect.bottom = Constant.screenWidth * 4 / 3;
            sourceRect = new Rect(0, 0, 640, 480);
        } else if (picHeight == 800) {
            Constant.HIGHVIDEO = false;
            targetRect.bottom = Constant.screenWidth * 4 / 3;
            sourceRect = new Rect(0, 0, 800, 480);
        } else if (picHeight == 720) {
            Constant.HIGHVIDEO = true;
            targetRect.bottom = Constant.screenWidth * 16 / 9;
            sourceRect = new Rect(0, 0, 1280, 720);
        } else if (picHeight == 1080) {
            Constant.HIGHVIDEO = true;
            targetRect.bottom = Constant.screenWidth * 16 / 9;
            sourceRect = new Rect(0, 0, 1920, 1080);
        }

        LogUtil.d("iii", "picHeight-->   " + picHeight);
        LogUtil.d("iii", "targetRect.bottom-->   " + targetRect.bottom);
        if (sourceRect != null)
            LogUtil.d("iii", "sourceRect.right-->   " + sourceRect.right + "   sourceRect.bottom--> " + sourceRect.bottom);

        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Bottom becomes screenWidth whatever branch ran above, so only HIGHVIDEO and sourceRect
        // carry over from those branches.
        targetRect.bottom = Constant.screenWidth;
        para.width = (int) targetRect.right;
        para.height = (int) targetRect.bottom;
        surfaceView.setLayoutParams(para);

        surfaceWidth = surfaceView.getWidth();
        // With surfaceHeight 0, the refreshScreen call below returns at its first check and
        // targetRect keeps the values set here.
        surfaceHeight = 0;
        this.activity.setUI(para.width);

        refreshScreen();
        isAcrossScreen = true;
    }

    /**
     * Replaces the queue with the steps for this request and wakes the worker. With nothing
     * running it queues a start, or a stop while a timeout is pending. With another camera running
     * it stops that one and then starts this one. With the same camera running it restarts after a
     * timeout, clearing the flag, and otherwise stops, so a second tap turns playback off. It
     * locks on the worker thread, so initThread must have run.
     */
    public void startPlayMedia(DeviceListHolder listHolder, Camera camera) {

        this.listHolder = listHolder;
        // Re-arms VideoThread's one-time restart of the first-frame check.
        isPlayBuff = true;
        synchronized (thread) {
            if (nowTask == null || nowTask instanceof StopTaskRunnable) {
                taskList.clear();
                LogUtil.d("iii", "Start TaskRunnable--0->  ");
                if (!Constant.VIDEO_TIME_OUT)
                    taskList.add(new StartTaskRunnable(camera));
                else
                    taskList.add(new StopTaskRunnable(camera));
            } else if (nowTask instanceof StartTaskRunnable) {

                if (!nowTask.camera.getDeviceId().equals(camera.getDeviceId())) {
                    taskList.clear();
                    taskList.add(new StopTaskRunnable(nowTask.camera));
                    LogUtil.d("iii", "StopTask StartTask--0->  ");
                    taskList.add(new StartTaskRunnable(camera));
                } else {

                    taskList.clear();
                    LogUtil.d("iii", "Start TaskRunnable Constant.VIDEO_TIME_OUT- 00>  "
                            + Constant.VIDEO_TIME_OUT);
                    if (Constant.VIDEO_TIME_OUT) {
                        Constant.VIDEO_TIME_OUT = false;
                        LogUtil.d("iii", "Start TaskRunnable--1->  ");
                        taskList.add(new StartTaskRunnable(nowTask.camera));
                    } else {
                        LogUtil.d("iii", "Start StopTaskRunnable--1->  ");
                        taskList.add(new StopTaskRunnable(nowTask.camera));
                    }
                }
            }
            // The worker waits on this same monitor; the interrupt makes wait() throw, and its
            // loop then reads the queue again.
            thread.interrupt();
        }
    }

    /**
     * Queues a stop only when a start task was the last one taken; otherwise it only wakes the
     * worker.
     */
    public void stopPlayMedia() {
        synchronized (thread) {
            if (nowTask != null && nowTask instanceof StartTaskRunnable) {
                taskList.clear();
                LogUtil.d("iii", "StopTask stopPlayMedia--->  ");
                taskList.add(new StopTaskRunnable(nowTask.camera));
            }
            thread.interrupt();
        }
    }

    /**
     * Ends the worker loop, which reads the flag once the interrupt wakes it or the current task
     * returns; initThread must run again before new requests are handled.
     */
    public void stopTask() {
        if (thread != null) {
            synchronized (thread) {
                mIsDestory = true;
                nowTask = null;
                taskList.clear();
                thread.interrupt();
            }
        }
    }

    /**
     * Builds and starts the single worker that runs queued tasks in order. The thread object is
     * both the lock for taskList and nowTask and the wait target. Tasks run outside that lock, so
     * new requests can be queued while one runs.
     */
    public void initThread() {

        thread = new Thread() {
            public void run() {

                // Reset here so a worker started after stopTask keeps looping.
                mIsDestory = false;
                while (!mIsDestory) {
                    boolean isEmpty;
                    synchronized (thread) {
                        isEmpty = taskList.isEmpty();
                    }
                    if (isEmpty) {
                        synchronized (thread) {
                            try {
                                thread.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        TaskRunnable task;
                        synchronized (thread) {
                            // Removes the head of the queue and records it as nowTask in one
                            // locked step, so startPlayMedia never sees a task that has left the
                            // queue but is not yet current.
                            task = nowTask = taskList.remove(0);
                        }
                        task.run();
                    }
                }
            }
        };
        LogUtil.d("iii", "thread start--->  ");
        thread.start();

    }

    public Thread getThread() {
        if (thread != null)
            return thread;
        else
            return null;
    }

    /**
     * Opens the camera's video stream and, on success, spawns a VideoThread on the camera's AV
     * channel.
     */
    public boolean startLiveVideo(Camera camera) {
        if (AV_Method.getTnstance().startIpcamStream(camera)) {
            // Set before the thread starts, since VideoThread exits at once if it reads false.
            startThread = true;
            videoThread = new Thread(new VideoThread(camera.getAvChannel()), "Video Thread");
            videoThread.start();
            return true;
        }
        return false;
    }

    /**
     * Same pattern for audio; the given AudioTrack receives the decoded PCM.
     */
    public boolean startLiveAudio(Camera camera, AudioTrack audioTrack) {
        if (AV_Method.getTnstance().startAudioStream(camera)) {
            audioStartThread = true;
            audioThread = new Thread(new AudioThread(camera.getAvChannel(), audioTrack), "Audio Thread");
            audioThread.start();
            return true;
        }
        return false;
    }

    /**
     * Same pattern for talk; TalkThread records from the given AudioRecord.
     */
    public boolean startLiveTalk(Camera camera, AudioRecord audioRecord) {
        if (AV_Method.getTnstance().startTalkStream(camera)) {
            LogUtil.d("iii", "talk thread start aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
            recodeStartThread = true;
            talkThread = new Thread(new TalkThread(camera, audioRecord), "Talk Thread");
            talkThread.start();
            return true;
        }
        return false;
    }

    /**
     * Runs on the worker: sets the camera to state 110, arms the first-frame poll, then opens the
     * stream; on failure it cancels the poll, sets state -1 and reports to the list holder.
     */
    private class StartTaskRunnable extends TaskRunnable {

        public StartTaskRunnable(Camera camera) {
            super(camera);
        }

        @Override
        public void run() {
            LogUtil.d("iii", "start task  camera--->  " + camera.getDeviceName());

            camera.setVideoState(110);
            startCheckFirstFrame();
            boolean started = startLiveVideo(camera);
            if (!started) {
                stopCheckVideo();
                listHolder.deviceThumbAniEnd();
                camera.setVideoState(-1);
                listHolder.reconnectFail(currentCamera);
            }

        }
    }

    /**
     * Runs on the worker: clears the timeout flag so the next request is not turned into a
     * restart, then tears down the streams.
     */
    private class StopTaskRunnable extends TaskRunnable {

        public StopTaskRunnable(Camera camera) {
            super(camera);
        }

        @Override
        public void run() {
            LogUtil.d("iii", "stop task  camera--->  " + camera.getDeviceName());

            Constant.VIDEO_TIME_OUT = false;
            stopVideoAudioThread(camera);
            // Here stopTask runs on the worker itself, so its interrupt only flags the running
            // thread and the loop ends once this task returns.
            if (Constant.GOTONEXT) {
                VideoView.this.stopTask();
            }
        }
    }

    /**
     * Stops both threads and their polls. If a camera is bound, it sends IO control 767 and, when
     * audio is in state 110 or 111, also 769, each with 8 zero bytes. Video and audio states end
     * at -1 and the result is always true.
     */
    public boolean stopVideoAudioThread(Camera camera) {
        stopVideoThread(camera);
        stopAudioThread();

        LogUtil.i("iii", "stopThread  start  ");
        if (currentCamera != null) {
            camera.setVideoState(112);
            int ret = AVAPIs.avSendIOCtrl(camera.getAvChannel(), 767, new byte[8], 8);
            LogUtil.d("iii", "stop audio--- state     " + currentCamera.getAudioState());
            if (currentCamera.getAudioState() == 111 || currentCamera.getAudioState() == 110) {
                LogUtil.d("iii", "stop audio---  ");
                camera.setAudioState(112);
                AVAPIs.avSendIOCtrl(camera.getAvChannel(), 769, new byte[8], 8);
            }
            // avClientCleanBuf runs while this log string is built, so the channel buffer is
            // cleared whether or not logging prints; removing the line would drop that call.
            LogUtil.d("iii", "stop --->  " + ret + "   cleanBuff -->  " + AVAPIs.avClientCleanBuf(camera.getAvChannel()));
        }
        camera.setVideoState(-1);
        camera.setAudioState(-1);
        LogUtil.i("iii", "stopThread  finish  ");

        return true;
    }

    /**
     * The thread exits at its next loop check, or at once if the interrupt lands in its
     * data-not-ready wait.
     */
    public void stopVideoThread(Camera camera) {
        startThread = false;
        if (videoThread != null) {
            videoThread.interrupt();
        }
        stopCheckVideo();
    }

    /**
     * An interrupt during the audio thread's short-buffer sleep ends its loop at once.
     */
    public void stopAudioThread() {
        audioStartThread = false;
        if (audioThread != null) {
            audioThread.interrupt();
        }
        stopCheckAudio();
    }

    public void stopTalkThread() {
        recodeStartThread = false;
        if (talkThread != null)
            talkThread.interrupt();
    }

    /**
     * Holds the camera a queued start or stop acts on; startPlayMedia compares its device id to
     * choose between toggling and switching.
     */
    private abstract class TaskRunnable implements Runnable {
        public Camera camera;

        public TaskRunnable(Camera camera) {
            this.camera = camera;
        }

    }

    /**
     * Cancels the Timer and its task and drops both references, so a second call does nothing.
     */
    public void stopCheckVideo() {
        if (checkFrame != null) {
            checkFrame.cancel();
            checkFrame = null;
        }
        if (checkFrameTask != null) {
            checkFrameTask.cancel();
            checkFrameTask = null;
        }
    }

    public void stopCheckAudio() {
        if (checkAudio != null) {
            checkAudio.cancel();
            checkAudio = null;
        }
        if (checkAudioTask != null) {
            checkAudioTask.cancel();
            checkAudioTask = null;
        }
    }

    /**
     * Restarts the poll that waits for alreadyShow, then calls deviceShow once and cancels itself.
     * The task runs on the Timer's thread, not the UI thread, and fires on the first tick if a
     * frame is already shown.
     */
    public void startCheckFirstFrame() {

        if (checkFrame != null) {
            checkFrame.cancel();
        }

        if (checkFrameTask != null) {
            checkFrameTask.cancel();
        }

        checkFrame = new Timer();
        checkFrameTask = new TimerTask() {

            @Override
            public void run() {
                if (alreadyShow) {
                    LogUtil.i("iii", "deviceShow--------deviceShow--deviceShow-----");
                    listHolder.deviceShow();
                    stopCheckVideo();
                }
            }
        };
        checkFrame.scheduleAtFixedRate(checkFrameTask, 0, checkFrameTime);

    }

    /**
     * Same poll for alreadyHaveAudio; it tells the activity when isAcrossScreen is set and the
     * list holder otherwise.
     */
    public void startCheckFirstAudio() {
        if (checkAudio != null) {
            checkAudio.cancel();
        }
        if (checkAudioTask != null) {
            checkAudioTask.cancel();
        }

        checkAudio = new Timer();
        checkAudioTask = new TimerTask() {

            @Override
            public void run() {
                if (alreadyHaveAudio) {
                    stopCheckAudio();
                    if (!isAcrossScreen)
                        listHolder.audioCome();
                    else
                        activity.audioCome();
                }

            }
        };
        checkAudio.scheduleAtFixedRate(checkAudioTask, 0, checkFrameTime);

    }

    /**
     * Pulls frames from the AV channel and passes each complete one, with its 16-byte header, to
     * the decoder port; the picture comes back through onDecFrame.
     */
    public class VideoThread implements Runnable {
        static final int VIDEO_BUF_SIZE = 100000;
        static final int FRAME_INFO_SIZE = 16;
        private int avIndex;

        public VideoThread(int avIndex) {
            this.avIndex = avIndex;
        }

        @Override
        public void run() {

            LogUtil.i("iii", "VideoThread-----------start------------------");

            byte[] frameInfo = new byte[FRAME_INFO_SIZE];
            byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
            int[] outFrmSize = new int[1], outFrmInfoSize = new int[1], outBufSize = new int[1];
            while (startThread && Thread.currentThread() == videoThread) { // a restarted stream has its own thread
                int[] timeStamp = new int[1];
                int ret = AV_Method.avRecvFrameData2(avIndex, videoBuffer, VIDEO_BUF_SIZE, outBufSize, outFrmSize,
                        frameInfo, FRAME_INFO_SIZE, outFrmInfoSize, timeStamp);
                // Every receive is followed by a 30 ms pause; an interrupt here is swallowed, so
                // stopping relies on the flag check.
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e2) {
                }

                // No data yet, so it waits another 30 ms; an interrupt during this wait ends the
                // thread.
                if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {

                    LogUtil.i("iii", "Can't resolved server's Domain name when connecting.(%d)");

                } else if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                    LogUtil.i("iii", "[%s] Incomplete video frame number[%d]");
                } else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT
                        || ret == AVAPIs.AV_ER_INVALID_SID) // 被closed 或者time out
                {
                    LogUtil.i("iii", "reconnect in thread xx>>vvvvvvvvvvv");
                    startThread = false;
                    // VIDEO_TIME_OUT makes a later startPlayMedia for the same camera restart the
                    // stream instead of stopping it.
                    Constant.VIDEO_TIME_OUT = true;
                    videoThread.interrupt();

                    currentCamera.setVideoState(116);
                    listHolder.reconnectCamera(currentCamera);
                    break;
                } else if (ret > 0) {

                    // ret is the frame's byte count, and only that many bytes of the buffer are
                    // passed on.
                    int putResult = TorraViaNative.PutFramePortTUTK(decPort, frameInfo, FRAME_INFO_SIZE, videoBuffer, ret);

                    // A result of 10000 re-arms the first-frame poll, and clearing isPlayBuff
                    // stops any further re-arming until the next startPlayMedia.
                    if (putResult == 10000 && isPlayBuff) {
                        isPlayBuff = false;
                        startCheckFirstFrame();
                    }

                }
            }
        }
    }

    // 对讲线程
    public class TalkThread implements Runnable {

        private Camera camera;
        int talkret = -1;
        byte nlen = 0;
        AudioRecord audioRecode;
        byte[] audioData = new byte[1024];
        byte[] g711Data = new byte[1024];

        public TalkThread(Camera camera, AudioRecord audioRecod) {
            this.camera = camera;
            this.audioRecode = audioRecod;
        }

        byte[] online_num = new byte[1];
        int FRAME_INFO_SIZE = 16;
        byte[] frameInfo = new byte[FRAME_INFO_SIZE];

        /**
         * Starts an AV server on the camera's speak channel inside the open session, reports
         * success or failure, then streams microphone audio as G.711 A-law until recodeStartThread
         * is cleared. The non-negative result of avServStart6 is the index used for every send.
         */
        @Override
        public void run() {

            LogUtil.i("iii", "talk--------avServStart speakChannel: " + camera.getSpeakChannel());
            int ret = AVAPIs.avServStart6(camera.getSessionId(), null, null, 5, 0, camera.getSpeakChannel());
            LogUtil.i("iii", "talk--------ret: " + ret);
            if (ret < 0) {
                listHolder.talkStartFail();
                return;
            }
            if (!isAcrossScreen)
                listHolder.talkStartSuccess();
            else
                activity.talkStartSuccess();
            online_num[0] = 1;
            audioRecode.startRecording();
            while (recodeStartThread) {
                frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) 139, (byte) 0, nlen, online_num[0],
                        (int) System.currentTimeMillis());
                // The sequence counter wraps from 127 to 0, so it stays within 0..127.
                nlen++;
                if (nlen == 128)
                    nlen = 0;

                // Reads up to 320 bytes of 16-bit PCM, which is 160 samples.
                int readSize = audioRecode.read(audioData, 0, 320);

                short[] pcm = g711.Bytes2Shorts(audioData);
                g711.linear2alaw(pcm, 0, g711Data, readSize);

                frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) 138, (byte) 0, nlen, online_num[0],
                        (int) System.currentTimeMillis());
                // A-law uses one byte per sample, so 320 PCM bytes become 160 bytes to send.
                talkret = AVAPIs.avSendAudioData(ret, g711Data, readSize / 2, frameInfo,
                        frameInfo.length);

                LogUtil.i("iii", "talkret: " + talkret);
            }
        }
    }

    // 音频线程
    public class AudioThread implements Runnable {

        int avChannel;
        AudioTrack audioTrack;
        int AUDIO_BUF_SIZE = 1024;
        int FRAME_INFO_SIZE = 16;
        byte[] byDataPCM = new byte[AUDIO_BUF_SIZE];// 1024

        short[] sDataPCM = new short[AUDIO_BUF_SIZE];
        byte[] audioBuffer = new byte[AUDIO_BUF_SIZE];
        byte[] frameInfo = new byte[FRAME_INFO_SIZE];
        byte[] online_num = new byte[1];

        public AudioThread(int avChannel, AudioTrack audioTrack) {
            this.avChannel = avChannel;
            this.audioTrack = audioTrack;
        }

        /**
         * Waits for buffered frames, decodes A-law to 16-bit PCM, passes it through the decoder
         * port and writes what the port returns to the AudioTrack. A closed, timed-out or invalid
         * session ends the loop and posts message 4 to the handler.
         */
        @Override
        public void run() {
            online_num[0] = 1;
            while (audioStartThread) {
                int ret = AVAPIs.avCheckAudioBuf(avChannel);
                // A negative buffer count ends the thread without notifying the handler.
                if (ret < 0) {
                    break;
                }

                // With fewer than 3 buffered frames it waits 120 ms and checks again.
                if (ret < 3) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }

                int[] frmNo = new int[1];
                ret = AVAPIs.avRecvAudioData(avChannel, audioBuffer, AUDIO_BUF_SIZE, frameInfo, FRAME_INFO_SIZE, frmNo);
                if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
                    continue;
                } else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
                    continue;
                } else if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                    continue;
                } else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                    audioStartThread = false;
                    audioThread.interrupt();
                    handler.sendMessage(handler.obtainMessage(4));
                    break;
                } else if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                    audioStartThread = false;
                    audioThread.interrupt();
                    handler.sendMessage(handler.obtainMessage(4));
                    break;
                } else if (ret == AVAPIs.AV_ER_INVALID_SID) {
                    audioStartThread = false;
                    audioThread.interrupt();
                    handler.sendMessage(handler.obtainMessage(4));
                    break;
                } else if (ret >= 0) {
                    audioStartThread = true;
                    // Lets the first-audio poll fire.
                    alreadyHaveAudio = true;

                    // Each A-law byte becomes one 16-bit sample, so ret received bytes become ret
                    // * 2 PCM bytes, e.g. 320 becomes 640.
                    g711.alaw2linear(audioBuffer, sDataPCM, ret);
                    // audioBuffer now refers to the converted array, which is also the receive
                    // buffer on the next pass.
                    audioBuffer = g711.Shorts2Bytes(sDataPCM);
                    // 获取到buffer
                    frameInfo[0] = (byte) 140;
                    frameInfo[1] = 0;

                    // ret now holds the port's result, and only a positive value is used as the
                    // byte count to play.
                    ret = TorraViaNative.PutFramePortTUTK(decPort, frameInfo, FRAME_INFO_SIZE, audioBuffer, ret * 2);
                    LogUtil.d("iii", "audio audioportpp  :  " + ret);
                    if (ret > 0) {
                        audioTrack.write(audioBuffer, 0, ret);
                    }
                }

            }
        }
    }

    // Called from native code by name as the decoder callback
    public int onDecFrame(int nPort, byte[] pFrameBuf, int nFrameType, int frameWidth, int frameHeight,
                          long nFrameStamp, int increaseNumber, int sourcePort) throws InterruptedException {
        putStream(pFrameBuf, frameWidth, frameHeight);
        return 1;
    }

    public int getDecPort() {
        return decPort;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmapNull() {
        this.bitmap = null;
    }

    /**
     * A valid size records the picture dimensions, which refreshPosition and acrossScreen read
     * later, builds a new RGB_565 bitmap and draws it; a zero or negative size only clears
     * alreadyShow. RGB_565 needs 2 bytes per pixel, so a 640×480 frame must hold at least 614400
     * bytes.
     */
    public void putStream(final byte[] frame, final int width, final int height) {

        if (width > 0 && height > 0) {
            picWidth = width;
            picHeight = height;
            widthPic = width;
            byteBuffer = ByteBuffer.wrap(frame);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            drawBitmap();
            alreadyShow = true;

        } else {
            alreadyShow = false;
        }
    }

    /**
     * Reads the field once so the null check and the draw use the same bitmap; lockCanvas returns
     * null while the surface is not ready, and the frame is then dropped.
     */
    public void drawBitmap() {
        Bitmap bitmap = this.bitmap;
        Canvas canvas = bitmap == null ? null : surfaceView.getHolder().lockCanvas();
        if (canvas == null || bitmap == null)
            return;

        // Rewound because zoomTo and movePic draw the same frame again, and copying starts at the
        // buffer's current position.
        byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(byteBuffer);

        canvas.drawColor(Color.BLACK);
        // Without zoom the whole frame is scaled into targetRect; when zoomed only sourceRect is.
        canvas.drawBitmap(bitmap, isZoomIn ? sourceRect : null, targetRect, null);
        surfaceView.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Fits the picture into the surface keeping its shape and exits if any size is 0. E.g. surface
     * 1080×810 and picture 1280×720: 1.33 is not above 1.78, so right is 1080 and bottom
     * 1080*720/1280 = 607 by integer division.
     */
    public void refreshScreen() {

        if (surfaceWidth == 0 || surfaceHeight == 0 || picWidth == 0 || picHeight == 0)
            return;

        double videoRatio = picWidth / (double) picHeight;
        double surfaceRatio = surfaceWidth / (double) surfaceHeight;

        if (picWidth < surfaceWidth) {
            if (surfaceRatio > videoRatio) {
                // In this branch right and bottom fill the whole surface and left keeps its
                // earlier value.
                targetRect.bottom = surfaceHeight;
                targetRect.right = surfaceWidth;
                targetRect.top = 0;

                if (targetRect.right < surfaceWidth)
                    targetRect.left = 0;

            } else {
                targetRect.left = 0;
                targetRect.right = surfaceWidth;
                targetRect.top = 0;
                targetRect.bottom = (float) (surfaceWidth * picHeight / picWidth);
            }
        } else { // picWidth >= surfaceWidth
            if (surfaceRatio > videoRatio) {
                targetRect.bottom = surfaceHeight;
                targetRect.right = (float) (surfaceHeight * picWidth / picHeight);
                targetRect.top = 0;
                targetRect.left = 0;
            } else {
                targetRect.right = surfaceWidth;
                targetRect.bottom = (float) (surfaceWidth * picHeight / picWidth);
                targetRect.left = 0;
                targetRect.top = 0;
            }
        }
    }

    /**
     * A three-tap cycle: from 0 it shows 60% of the frame, from 0.6 it shows 35%, and from 2 it
     * returns to the full frame with zoom off.
     */
    public void onDoubleClick(MotionEvent e) {
        if (zoom < 1.0f) {
            if (zoom < 0.25f) {
                zoomTo(e, 0.6f);
                zoom = 0.6f;
                isZoomIn = true;
            } else if (zoom < 0.7f) {
                zoomTo(e, 0.35f);
                zoom = 2;
                isZoomIn = true;
            }
        } else {
            zoomTo(e, 1.0f);
            zoom = 0;
            isZoomIn = false;
        }
    }

    /**
     * Picks a source window nextZoom times the picture size, placed so the tapped point stays
     * under the finger. E.g. picture 640×480, surface 1080×810, tap at (540,405): point (320,240),
     * window 384×288 shifted by (128,96), giving left 128, top 96, right 512, bottom 384.
     */
    private void zoomTo(MotionEvent e, float nextZoom) {

        float pointX = e.getX() / surfaceWidth * picWidth;
        float pointY = e.getY() / surfaceHeight * picHeight;

        sourceRect.left = 0;
        sourceRect.top = 0;
        sourceRect.right = Math.round(picWidth * nextZoom);
        sourceRect.bottom = Math.round(picHeight * nextZoom);
        sourceRect.left += Math.round(pointX - pointX * nextZoom);
        sourceRect.top += Math.round(pointY - pointY * nextZoom);
        sourceRect.right += Math.round(pointX - pointX * nextZoom);
        sourceRect.bottom += Math.round(pointY - pointY * nextZoom);

        drawBitmap();
    }

    /**
     * Converts a screen x into units of the current window width, e.g. x 540 on a 1080 surface
     * with a 384-wide window gives 192.
     */
    private float getRealX(float x) {
        return x / surfaceWidth * (sourceRect.right - sourceRect.left);
    }

    private float getRealY(float y) {
        return y / surfaceHeight * (sourceRect.bottom - sourceRect.top);
    }

    /**
     * Pans only while zoomed and returns false otherwise; onClick must have stored lastDownPoint
     * first.
     */
    public boolean onDrag(MotionEvent e) {
        if (isZoomIn) {
            PointF newPoint = new PointF(getRealX(e.getX()), getRealY(e.getY()));
            movePic(newPoint, lastDownPoint);
            lastDownPoint = newPoint;
            return true;
        }
        return false;
    }

    public void onClick(MotionEvent e) {
        lastDownPoint = new PointF(getRealX(e.getX()), getRealY(e.getY()));
    }

    /**
     * Shifts sourceRect against the drag and clamps it to the picture while keeping its size. E.g.
     * window 128..512 in a 640-wide picture with xDis -200 moves to 328..712, then is clamped to
     * 256..640.
     */
    private void movePic(PointF newPoint, PointF lastPoint) {
        // No pan happens until onClick has recorded a starting point.
        if (lastDownPoint == null)
            return;

        float xDis = newPoint.x - lastPoint.x;
        float yDis = newPoint.y - lastPoint.y;

        if (xDis < 0) {
            if (sourceRect.right < picWidth) {

                sourceRect.left += Math.round(Math.abs(xDis));
                sourceRect.right += Math.round(Math.abs(xDis));

                if (sourceRect.right > picWidth) {
                    sourceRect.left -= sourceRect.right - picWidth;
                    sourceRect.right = picWidth;
                }
            }
        } else {
            if (sourceRect.left > 0) {
                sourceRect.left -= Math.round(Math.abs(xDis));
                sourceRect.right -= Math.round(Math.abs(xDis));

                if (sourceRect.left < 0) {
                    sourceRect.right -= sourceRect.left;
                    sourceRect.left = 0;
                }

            }
        }

        if (yDis < 0) {
            if (sourceRect.bottom < picHeight) {

                sourceRect.top += Math.round(Math.abs(yDis));
                sourceRect.bottom += Math.round(Math.abs(yDis));

                if (sourceRect.bottom > picHeight) {
                    sourceRect.top -= sourceRect.bottom - picHeight;
                    sourceRect.bottom = picHeight;
                }
            }
        } else {
            if (sourceRect.top > 0) {
                sourceRect.top -= Math.round(Math.abs(yDis));
                sourceRect.bottom -= Math.round(Math.abs(yDis));

                if (sourceRect.top < 0) {
                    sourceRect.bottom -= sourceRect.top;
                    sourceRect.top = 0;
                }

            }
        }

        drawBitmap();

    }

}
