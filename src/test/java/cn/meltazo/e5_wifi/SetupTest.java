/*
 * Runs the first-use flows against the test server. These are the welcome screen choosing login or
 * main, setup through SnifferSmartLinker with its device port aimed at the server, and setup
 * through the device's access point. Helpers fake Wi-Fi scan results and advance the main looper
 * by fixed times where screens wait on timers. A flow passes when the expected activity starts,
 * the server records the network and link, and GShare holds the device ID.
 */
package cn.meltazo.e5_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.GShare;

import com.hiflying.smartlink.v3.SnifferSmartLinker;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: entry, SmartLink setup, access-point setup. */
public class SetupTest extends E5Test {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * ScanResult's public fields are set directly; only name, capabilities and signal level matter
     * here.
     */
    static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = capabilities;
        r.level = level;
        return r;
    }

    void scan(ScanResult... results) {
        // The network lists read these results; calling scan() with no arguments leaves the list
        // empty.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(results));
    }

    WelcomeActivity welcome() {
        WelcomeActivity w = start(WelcomeActivity.class, null);
        // Four seconds of looper time let the welcome fade end and its handler run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return w;
    }

    @Test
    public void welcomeOpensLoginOrLogsInToMain() throws Exception {
        welcome();
        // With nothing saved, welcome goes to LoginActivity.
        assertStarted(LoginActivity.class, waitStarted());

        linked();
        // Cleared so the assertion after the fade shows the ID was set again from the saved app
        // ID.
        CG.ID = null;
        // the fade ends; MainActivity is up before the looper reads a reply (as on a phone, where the cloud is slower)
        start(WelcomeActivity.class, null).new Wel().onAnimationEnd(null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertStarted(MainActivity.class, main);
        assertEquals(ID, CG.ID);
        start(MainActivity.class, main);
        // The main screen still completes its login and fills the host page.
        waitFor(() -> HostShowActivity.showTextkaiguan.getText().length() > 0);
    }

    @Test
    public void smartLinkAddsTheDevice() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        EditText pass = login.findViewById(R.id.loginEditPass);
        // The eye icon toggles password masking, and a second click restores it.
        click(login, R.id.loginImageShowpass);
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.loginImageShowpass);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        ((EditText) login.findViewById(R.id.loginEditWifi)).setText("home");
        pass.setText("secret");
        // Config sends home and secret to the device. The app then links it on the server and
        // opens MainActivity with SendLogin 2.
        click(login, R.id.loginBtnConfig);
        Intent main = waitStarted();
        assertStarted(MainActivity.class, main);
        assertEquals(2, main.getIntExtra("SendLogin", 0));
        assertEquals("home", server.getNetwork(MAC));
        assertEquals(MAC, GShare.getDeviceID(app));
        assertTrue(server.isLinked(MAC, GShare.getAppID(app)));
    }

    @Test
    public void smartLinkTimeOutAndCloudFailure() throws Exception {
        // silent is a UDP port that never answers, so the link times out after 300 ms. closed
        // reserves a TCP port and then frees it, so the cloud connection is refused.
        try (DatagramSocket silent = new DatagramSocket(); ServerSocket closed = new ServerSocket(0)) {
            SnifferSmartLinker.devicePort = silent.getLocalPort();
            SnifferSmartLinker.timeoutMs = 300;
            LoginActivity login = start(LoginActivity.class, null);
            click(login, R.id.loginBtnConfig);
            String failed = app.getString(R.string.peizhishibaiqingchongxinpeizhi);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

            SnifferSmartLinker.devicePort = server.getLinkPort();
            CG.portApp = closed.getLocalPort();
            closed.close();
            // The link now reaches the device but the cloud port refuses, which gives the
            // wufalianjiedaowangluo alert.
            click(login, R.id.loginBtnConfig);
            waitFor(() -> dialogSays(R.string.wufalianjiedaowangluo));
        }
    }

    @Test
    public void accessPointSetupRegistersTheDevice() throws Exception {
        // A hidden network with an empty SSID, a secured one and an open one; the list below shows
        // two rows, with home in row 0.
        scan(network("", "[ESS]", -40), network("home", "[WPA2-PSK-CCMP][ESS]", -55), network("cafe", "[ESS]", -90));
        click(start(LoginActivity.class, null), R.id.loginBtnAp);
        Intent ap = waitStarted();
        assertStarted(APDirectionsActivity.class, ap);
        APDirectionsActivity directions = start(APDirectionsActivity.class, ap);
        click(directions, R.id.apdirectionBtn);
        Intent i = waitStarted();
        assertStarted(NetActivity.class, i);
        NetActivity net = start(NetActivity.class, i);

        // netImageSelect shows the scanned networks in netListView.
        click(net, R.id.netImageSelect);
        ListView list = net.findViewById(R.id.netListView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        assertEquals("home", ((TextView) net.findViewById(R.id.netTextWifi)).getText().toString());
        ((EditText) net.findViewById(R.id.netEditPass)).setText("secret");
        click(net, R.id.netBtnConfig);
        // The device has the network once the server records its name.
        waitFor(() -> "home".equals(server.getNetwork(MAC)));

        // the phone leaves the device's access point and joins the router
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported connected, as after the phone rejoins the router.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each round advances 25 s and sends CONNECTIVITY_ACTION again, until the app starts an
        // activity.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertStarted(MainActivity.class, waitStarted());
        assertEquals(MAC, GShare.getDeviceID(app));
        assertTrue(server.isLinked(MAC, GShare.getAppID(app)));
    }

    @Test
    public void leavingNetDuringTheWaitLeavesNoReceiver() throws Exception {
        scan();
        ActivityController<NetActivity> net = Robolectric.buildActivity(NetActivity.class,
                new Intent(app, NetActivity.class).putExtra("name", "home").putExtra("safe", "[WPA2-PSK-CCMP]")).setup();
        click(net.get(), R.id.netBtnConfig);
        // The device has answered with its MAC; leaving now falls inside the reconnection wait.
        waitFor(() -> MAC.equals(net.get().mac));
        net.pause().stop().destroy();
        // Running past the 25 s wait after destroy must leave no CONNECTIVITY_ACTION receiver
        // registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void netListOpensNetWithTheChosenNetwork() throws Exception {
        scan(network("", "[ESS]", -40), network("home", "[WPA2-PSK-CCMP][ESS]", -55)); // a hidden one first
        NetListActivity netList = start(NetListActivity.class, null);
        waitFor(() -> Net.boolAcceptData); // its "please wait" closes itself after a second
        ListView list = netList.findViewById(R.id.net_list_listView);
        // Only home is listed, because the hidden network is skipped.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent i = waitStarted();
        assertStarted(NetActivity.class, i);
        // The chosen network's capabilities are passed as safe, and its name appears on
        // NetActivity.
        assertEquals("[WPA2-PSK-CCMP][ESS]", i.getStringExtra("safe"));
        NetActivity net = start(NetActivity.class, i);
        assertEquals("home", ((TextView) net.findViewById(R.id.netTextWifi)).getText().toString());
    }

    @Test
    public void wifiOffAsksToTurnItOn() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        NetActivity net = start(NetActivity.class, null);
        // With Wi-Fi off, NetActivity toasts qingkaiqishoujiwifi, lists nothing and saves no
        // device.
        assertEquals(app.getString(R.string.qingkaiqishoujiwifi), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) net.findViewById(R.id.netListView)).getCount());
        assertNull(GShare.getDeviceID(app));
    }
}
