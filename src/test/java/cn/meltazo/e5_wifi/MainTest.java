/*
 * Drives the main screen and the screens it opens against the test server. main() saves and links
 * the device, opens MainActivity and waits until the host page shows its first reply. Each test
 * then clicks views and waits on the main looper until Net.boolAcceptData or an alert confirms the
 * reply. It checks both the screen and the state the server recorded. The host and list pages are
 * activities embedded in a pager, reached through their static fields rather than
 * main.findViewById. The drawer pages are fragments that are shown or hidden.
 */
package cn.meltazo.e5_wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.fragment.HostFragment;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.pic.CropImageActivity;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.GShare;
import cn.meltazo.e5_wifi.view.SlipButton;

import com.demo.MeltaZo.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 4-9: the main screen, its pages and the screens they open. */
public class MainTest extends E5Test {

    /**
     * The application the app runs in, used to resolve strings, the cache directory and assets.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by main(); a test that never calls main() leaves it null.
     */
    MainActivity main;

    /** MainActivity as a finished setup opens it: logged in, 0224 shown. */
    void main() throws Exception {
        // The device must be saved and linked before MainActivity starts, so its first login and
        // state request succeed.
        linked();
        // SendLogin 2 is the extra SetupTest sees the setup flow pass to MainActivity.
        main = start(MainActivity.class, with(MainActivity.class, "SendLogin", 2));
        // The host page has written showTextkaiguan and Net has set boolAcceptData, so tests begin
        // after the first exchange is handled.
        waitFor(() -> HostShowActivity.showTextkaiguan.getText().length() > 0 && Net.boolAcceptData);
        // Robolectric answers getParent() from its shadow, not from LocalActivityManager's attach
        shadowOf((Activity) HostListActivity.list.get(0).image.getContext()).setParent(main);
    }

    /** A view of the host page (an activity embedded in the pager: main.findViewById stops at its window). */
    static View hostShow(int id) {
        // showImageONOFF's context is the embedded host activity, and only that activity's own
        // window holds the requested id.
        return ((Activity) HostShowActivity.showImageONOFF.getContext()).findViewById(id);
    }

    /**
     * For clicks that send a request: waitFor idles the looper until boolAcceptData holds and
     * fails the test after about ten seconds.
     */
    void clickAndWait(View v) throws Exception {
        v.performClick();
        waitFor(() -> Net.boolAcceptData);
    }

    /**
     * Reads the text of a TextView inside a list row, for checking what an adapter filled in.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent alert, the confirmation shown before the
     * device is deleted.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * After deletion the app goes back to LoginActivity, the server no longer links MAC to ID, the
     * saved device ID is gone and the main screen is finishing. waitStarted comes first because it
     * runs the looper until the reply has been handled.
     */
    void deleted() throws Exception {
        assertStarted(LoginActivity.class, waitStarted());
        assertFalse(server.isLinked(MAC, ID));
        assertNull(GShare.getDeviceID(app));
        assertTrue(main.isFinishing());
    }

    /**
     * Drawer pages are switched by hiding and showing fragments, so the hidden flag tells which
     * page is in front; a container with no fragment would throw here.
     */
    boolean shown(int id) {
        FragmentManager fm = main.getSupportFragmentManager();
        return !fm.findFragmentById(id).isHidden();
    }

    @Test
    public void drawerSwitchesPagesAndDeletesTheDevice() throws Exception {
        // text1, text2 and text3 select the host, timing and more pages. Each click waits for its
        // reply before the visible fragment is checked.
        main();
        clickAndWait(main.findViewById(R.id.text2));
        assertTrue(shown(R.id.fragmentTiming) && !shown(R.id.fragmentHost));
        clickAndWait(main.findViewById(R.id.text3));
        assertTrue(shown(R.id.fragmentMore) && !shown(R.id.fragmentTiming));
        clickAndWait(main.findViewById(R.id.text1));
        assertTrue(shown(R.id.fragmentHost) && !shown(R.id.fragmentMore));

        // text6 asks to delete the device; confirm() accepts the dialog.
        click(main, R.id.text6);
        confirm();
        deleted();
    }

    @Test
    public void hostShowSwitchesRefreshesAndOpensTheNextTimer() throws Exception {
        main();
        // No timer is set yet, so the next-timer text starts disabled.
        assertFalse(HostShowActivity.showTextTime.isEnabled());
        // Timer 2 is enabled ("1"), has all seven repeat flags set and fires at 0730, so the
        // refresh should show it as the next timer.
        server.setTimer(MAC, 2, "1", "1111111", "0730", "N");
        clickAndWait(hostShow(R.id.showImageFresh));
        // The stored 0730 is displayed as 07:30, and the on/off text reads the kaiqi string.
        assertEquals("07:30", HostShowActivity.showTextTime.getText().toString());
        assertEquals(app.getString(R.string.kaiqi), HostShowActivity.showTextkaiguan.getText().toString());
        assertTrue(HostShowActivity.showTextTime.isEnabled());

        // Each click toggles the device on the server, so two clicks end with it off.
        clickAndWait(HostShowActivity.showImageONOFF);
        assertTrue(server.isOn(MAC));
        clickAndWait(HostShowActivity.showImageONOFF);
        assertFalse(server.isOn(MAC));

        // Clicking the next-timer text opens EditTimingActivity. Its Timing extra is timer 2 at
        // 0730, and it also carries entryNum 2.
        HostShowActivity.showTextTime.performClick();
        Intent edit = waitStarted();
        assertStarted(EditTimingActivity.class, edit);
        Timing t = (Timing) edit.getSerializableExtra("Timing");
        assertEquals("2", t.getNum());
        assertEquals("0730", t.getTime());
        assertEquals(2, edit.getIntExtra("entryNum", 0));

        // text4 closes the main screen.
        click(main, R.id.text4);
        assertTrue(main.isFinishing());
    }

    @Test
    public void hostListSwitchesChildrenAndKeepsNamesAndPhotos() throws Exception {
        // Child 1 is marked online before main(), so the list's first load already reports it.
        server.setChildOnline(MAC, 1, true);
        main();
        List<HostListActivity.ViewHolder> rows = HostListActivity.list;
        // Pager item 1 is the host list. Moving there refreshes it, and the wait also needs row
        // 1's child panel to be visible.
        HostFragment.pager.setCurrentItem(1);
        waitFor(() -> Net.boolAcceptData && rows.get(1).itemChildLinearVisible.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.get(0).itemChildLinearVisible.getVisibility());
        // Row 0's slip switch drives child 1 on the server.
        clickAndWait(rows.get(0).slip);
        assertTrue(server.isChildOn(MAC, 1));

        ((EditText) ((View) rows.get(0).slip.getParent()).findViewById(R.id.itemEditName)).setText("Lamp");
        // Typing a name stores it through PhotoTools at once, without a save step.
        assertEquals("Lamp", PhotoTools.getAllPic().get(0).getName());

        // head photo from the gallery, cropped
        rows.get(2).image.performClick();
        assertEquals(View.VISIBLE, rows.get(2).itemLinearPhoto.getVisibility());
        rows.get(2).itemImagePhoto.performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A blank 40x30 PNG in the cache directory is returned as the picked image's file URI.
        File png = new File(app.getCacheDir(), "taken.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The app then asks for a crop with request code 7, passing the picked file's path in the
        // path extra.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        assertEquals(png.getPath(), crop.intent.getStringExtra("path"));
        CropImageActivity cropper = start(CropImageActivity.class, crop.intent);
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The second child of the crop screen's root layout confirms the crop; its result intent
        // goes back to main as the crop result.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Row 2 now has a stored photo, and its photo choices are hidden again.
        assertNotNull(PhotoTools.getAllPic().get(2).getPhoto());
        assertEquals(View.GONE, rows.get(2).itemLinearPhoto.getVisibility());

        // or from the camera, into the file the app names
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The camera path asks MediaStore's provider to index the saved file, so MediaScanner is
        // registered under that authority first.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        rows.get(3).image.performClick();
        rows.get(3).itemImageShot.performClick();
        IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The app names the output file in EXTRA_OUTPUT, and the test writes a PNG there as a
        // camera would.
        File taken = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", taken);
        // The camera returns no data intent, so the app must use the file it named; the following
        // crop request carries that same path.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(taken.getPath(), shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("path"));
    }

    /** The media scanner, which Android asks to index a camera's output file (absent in Robolectric). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers the index request with a file URI for the given path under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The other provider methods do nothing: onCreate reports success and the rest return null
         * or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void timingListsEnablesAndEditsTimers() throws Exception {
        // Timer 1 is enabled at 0730 with the first five repeat flags set, which the list should
        // show as the gongzuori string.
        server.setTimer(MAC, 1, "1", "1111100", "0730", "N");
        main();
        click(main, R.id.text2);
        ListView list = main.findViewById(R.id.timingListView);
        // Once loaded, the list should show six rows, with timer 1 in row 0.
        waitFor(() -> Net.boolAcceptData && list.getChildCount() == 6);
        assertEquals("07:30", text(list.getChildAt(0), R.id.adaptertimingTextTime));
        assertEquals(app.getString(R.string.gongzuori), text(list.getChildAt(0), R.id.adaptertimingTextRepeat));
        // Row 1 is timer 2, which is still off; its switch should set field 1 of the server's
        // timer 2 to "1".
        SlipButton slip = list.getChildAt(1).findViewById(R.id.adaptertimingSlip);
        assertFalse(slip.getCheck());
        clickAndWait(slip);
        assertEquals("1", server.getTimer(MAC, 2)[1]);

        // After titleTextSave1, a click on row 0 opens EditTimingActivity for timer 1 with
        // entryNum 1 and finishes the main screen.
        click(main, R.id.titleTextSave1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent edit = waitStarted();
        assertStarted(EditTimingActivity.class, edit);
        assertEquals("0730", ((Timing) edit.getSerializableExtra("Timing")).getTime());
        assertEquals(1, edit.getIntExtra("entryNum", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void editTimingSendsTheClockThenTheTimer() throws Exception {
        main();
        // A new timer 3: off, no repeat flags, time 0000.
        Timing t = new Timing();
        t.setNum("3");
        t.setOnoff("0");
        t.setRepeat("0000000");
        t.setTime("0000");
        t.setStateOnoff("F");
        Bundle b = new Bundle();
        b.putSerializable("Timing", t);
        b.putInt("entryNum", 1);
        EditTimingActivity edit = start(EditTimingActivity.class, new Intent(app, EditTimingActivity.class).putExtras(b));
        ((WheelView) edit.findViewById(R.id.timeHourWheel)).setCurrentItem(7);
        ((WheelView) edit.findViewById(R.id.timeMinuteWheel)).setCurrentItem(45);
        // Wheel items 7 and 45 make 0745. Buttons 1 and 6 set the first and sixth repeat flags,
        // giving 1000010, and edittimingImageOn turns the timer on.
        click(edit, R.id.edittimingBtn1);
        click(edit, R.id.edittimingBtn6);
        click(edit, R.id.edittimingImageOn);
        // Saving returns to MainActivity with num equal to entryNum 1.
        click(edit, R.id.titleTextSaveE5wifi);
        Intent back = waitStarted();
        assertStarted(MainActivity.class, back);
        assertEquals(1, back.getIntExtra("num", 0));
        // The server's copy of timer 3 holds number, on flag, repeat flags, time and final field
        // in that order.
        assertArrayEquals(new String[] {"3", "1", "1000010", "0745", "N"}, server.getTimer(MAC, 3));
    }

    @Test
    public void moreOpensAboutHelpFeedbackAndDeletesTheDevice() throws Exception {
        main();
        click(main, R.id.text3);
        // The rows of the more page open About, help and feedback in turn.
        click(main, R.id.moreLinearGuanyu);
        assertStarted(AboutActivity.class, waitStarted());

        click(main, R.id.moreLinearBangzhu);
        Intent help = waitStarted();
        // Help loads a bundled HTML page chosen by the default locale: en.html here, and zh.html
        // when the locale is Locale.CHINA.
        WebView web = start(HelpActivity1.class, help).findViewById(R.id.help1WebView);
        assertEquals("file:///android_asset/en.html", shadowOf(web).getLastLoadedUrl());
        Locale was = Locale.getDefault();
        // Restored in finally, so later tests keep the default locale even if the start throws.
        Locale.setDefault(Locale.CHINA);
        try {
            web = start(HelpActivity1.class, help).findViewById(R.id.help1WebView);
        } finally {
            Locale.setDefault(was);
        }
        assertEquals("file:///android_asset/zh.html", shadowOf(web).getLastLoadedUrl());
        // Opening both assets shows that the pages the WebView was sent to are really bundled.
        app.getAssets().open("zh.html").close();
        app.getAssets().open("en.html").close();

        click(main, R.id.moreLinearFankui);
        FeedbackActivity feedback = start(FeedbackActivity.class, waitStarted());
        ((EditText) feedback.findViewById(R.id.feedbackEdit)).setText("Works well");
        click(feedback, R.id.titleTextSaveE5wifi);
        // Sending wraps the mail in another intent. The ACTION_SEND intent inside carries the
        // yijianfankui subject, the typed text and one recipient.
        Intent mail = waitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.yijianfankui), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"sales@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // moreBtnDelete deletes with the same outcome as the drawer's text6.
        click(main, R.id.moreBtnDelete);
        confirm();
        deleted();
    }

    @Test
    public void failuresRevertTheSwitches() throws Exception {
        main();
        // the device refuses child 2: it is not paired
        List<HostListActivity.ViewHolder> rows = HostListActivity.list;
        HostFragment.pager.setCurrentItem(1);
        waitFor(() -> Net.boolAcceptData && rows.get(1).itemChildLinearVisible.getVisibility() == View.VISIBLE);
        // Row 1 is child 2, which the server refuses; the caozuoshibai alert appears and the
        // switch is unchecked again.
        rows.get(1).slip.performClick();
        waitFor(() -> dialogSays(R.string.caozuoshibai));
        assertFalse(rows.get(1).slip.getCheck());
        // Dismissed so the next dialogSays check sees only a new alert.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the device went off line: the cloud answers with error 21
        server.setOnline(MAC, false);
        // With the device offline the cloud answers error 21. The alert reads shebeibuzaixian, and
        // nextTimingSwitch keeps onoff "0".
        HostShowActivity.showImageONOFF.performClick();
        waitFor(() -> dialogSays(R.string.shebeibuzaixian));
        assertEquals("0", HostShowActivity.nextTimingSwitch.getOnoff());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Back online so the timing list can load; the device goes offline again only after the
        // six rows are there.
        server.setOnline(MAC, true);
        click(main, R.id.text2);
        ListView list = main.findViewById(R.id.timingListView);
        waitFor(() -> Net.boolAcceptData && list.getChildCount() == 6);
        server.setOnline(MAC, false);
        SlipButton slip = list.getChildAt(0).findViewById(R.id.adaptertimingSlip);
        slip.performClick();
        waitFor(() -> dialogSays(R.string.shebeibuzaixian));
        assertFalse(slip.getCheck());
        // The failed switch is unchecked again, and the server's timer 1 is still off.
        assertEquals("0", server.getTimer(MAC, 1)[1]);
    }

    /** A phone on its side with large text: not all six timers fit, rows are reused when scrolling. */
    @Test
    @Config(qualifiers = "land", fontScale = 1.3f)
    public void failedTimerRevertsItsOwnRowAfterScrolling() throws Exception {
        main();
        click(main, R.id.text2);
        ListView list = main.findViewById(R.id.timingListView);
        // getCount counts all six timers; getChildCount would count only the rows on screen, fewer
        // in this layout.
        waitFor(() -> Net.boolAcceptData && list.getCount() == 6);
        // Scrolling makes the list reuse row views, so the failure must revert the row that was
        // clicked.
        list.scrollListBy(100);
        server.setOnline(MAC, false);
        // The last row on screen, which is a reused view after the scroll.
        SlipButton slip = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.adaptertimingSlip);
        slip.performClick();
        waitFor(() -> dialogSays(R.string.shebeibuzaixian));
        assertFalse(slip.getCheck());
    }
}
