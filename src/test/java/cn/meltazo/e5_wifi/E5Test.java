package cn.meltazo.e5_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.GShare;
import cn.meltazo.e5_wifi.util.MeltazoDialog;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.hiflying.smartlink.v3.SnifferSmartLinker;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import standin.E5CloudServer;

/** Starts the stand-in cloud (one socket, MAC) and points the app and the SmartLink stand-in at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class E5Test {

    static final String ID = "P01021530451";
    static final String MAC = "ACCF23000001";

    E5CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = new E5CloudServer(MAC);
        // The app and SmartLink are given the ports read back from the server below, never fixed
        // ones.
        server.start(0, 0);
        CG.context = RuntimeEnvironment.getApplication();
        // The cloud and access-point addresses both point at loopback, where the server listens.
        CG.Yuming = "127.0.0.1";
        CG.portApp = server.getCloudPort();
        CG.ipAp = "127.0.0.1";
        CG.portAp = server.getApPort();
        SnifferSmartLinker.devicePort = server.getLinkPort();
        // SmartLink gives up after 5 s. A test may lower this, as the time-out test does with 300
        // ms.
        SnifferSmartLinker.timeoutMs = 5000;
        CG.ID = ID;
        CG.deviceID = MAC;
        // LocalActivityManager (HostFragment) would ask the system context, which Robolectric lacks,
        // whether the page is an SDK-sandbox activity
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void stopServer() throws Exception {
        // This closes the uploading dialog and the app's connection, so the next test starts with
        // no open socket.
        MeltazoDialog.showUploading.close();
        Net.getColse();
        server.stop();
    }

    /** Saves the app ID and device, linked on the cloud, as a finished setup leaves them. */
    void linked() {
        GShare.setAppID(RuntimeEnvironment.getApplication(), ID);
        GShare.setDeviceID(RuntimeEnvironment.getApplication(), MAC);
        server.link(MAC, ID);
        PhotoTools.getInitPic();
    }

    /** Runs the main looper (10 ms a step, 10 s at most) until ok holds: replies come from real sockets. */
    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Idling first handles replies already posted before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && !ok.getAsBoolean(); i++) {
            // The real sleep lets socket threads deliver. idleFor also moves the clock, so delayed
            // posts run too.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // On time-out this fails the test rather than returning quietly.
        assertTrue(ok.getAsBoolean());
    }

    /** Waits for the app to start an activity and returns that intent. */
    static Intent waitStarted() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        // The wait only peeks; this call consumes the intent, so a later waitStarted sees only
        // later starts.
        return app.getNextStartedActivity();
    }

    static void assertStarted(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /** The last dialog shown by the app (an alert, not the "please wait" one) shows text id. */
    static boolean dialogSays(int id) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so it is excluded by type.
        return d != null && d.isShowing() && !(d instanceof ProgressDialog)
                && RuntimeEnvironment.getApplication().getString(id).equals(shadowOf(d).getMessage().toString());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> ac = Robolectric.buildActivity(c, i);
        // setup() runs create, start, resume and makes the window visible, so views can be clicked
        // at once.
        return ac.setup().get();
    }

    static Intent with(Class<?> c, String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b);
    }
}
