/*
 * Lets the user edit four tag names, stores them in a database through DBhelp, and sends the
 * changes as text messages to a number saved in that database. The record key comes from the
 * "name" entry in the "filename" preferences, and every value passed to DBhelp goes through
 * Strings first. When Done is pressed, getmessage compares the stored names with the edited ones
 * and builds one SMS per changed name. Only after that are the new names saved. For four language
 * codes a single combined SMS opens at once. For the others a Timer posts message 49 every 30
 * seconds, and MessageHandler opens the compose screen for the next queued message until all have
 * been sent.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltazo.ip116.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for renaming four tags; onCreate must run FindView before Layoutparams and Listeners,
 * because both of those use the views FindView looks up.
 */
public class UserName extends BaseActivity {
    Button cancel, finish;
    /**
     * The four name fields, by slot: index n pairs with Delete[n], with Constants.ITEM[n] in the
     * database, and with the number n + 1 in each SMS.
     */
    EditText[] rfid = new EditText[4];
    Button[] Delete = new Button[4];
    TextView Account;
    RelativeLayout TopBgLayout;
    LinearLayout MainBgLayout;
    ImageView Shadow;
    FrameLayout RfidLayout1, RfidLayout2, RfidLayout3, RfidLayout4;

    /**
     * Database helper; STATUE reads a value for a key and record, and UPDATE writes one.
     */
    DBhelp bhelp;
    SharedPreferences sp;
    MessageHandler handler;
    ProgressDialog myprogress;
    Resources resources;
    /**
     * Delay in milliseconds that Process waits before closing its spinner; getmessage sets it, and
     * the Done handler then overwrites it with 30000.
     */
    int second = 3000;
    /**
     * Position in array of the next SMS to open; the Done handler resets it to 0 and
     * MessageHandler advances it.
     */
    int index = 0;
    /**
     * Text shown by Dialog.
     */
    String ReciverMessage;
    /**
     * Queued SMS bodies, one per changed name, in slot order; getmessage replaces the list on each
     * Done press.
     */
    ArrayList<String> array;
    /**
     * Parallel to UserOutNotice: the language code at index i selects the too-long warning at the
     * same index, and indexes 0 to 3 also select BeforeFour.
     */
    String[] LanguageType = {"86", "1", "31", "55", "66", "351", "49", "33", "30", "46", "47", "358", "45", "7", "39",
            "34", "48", "421", "420", "359", "36", "98"};
    //各终端具体提示语
    String[] UserOutNotice = {Constants.UserOut_zh, Constants.UserOut_en, Constants.UserOut_nl, Constants.UserOut_pt,
            Constants.UserOut_th, Constants.UserOut_pt_pt, Constants.UserOut_de, Constants.UserOut_fr, Constants.UserOut_gr, Constants.UserOut_sw,
            Constants.UserOut_no, Constants.UserOut_fi, Constants.UserOut_da, Constants.UserOut_ru, Constants.UserOut_it, Constants.UserOut_es, Constants.UserOut_pl, Constants.UserOut_sk, Constants.UserOut_cs, Constants.UserOut_bg
            , Constants.UserOut_hu, Constants.UserOut_fa};

    /**
     * Prefixes for the single combined SMS, used only when the matched index in LanguageType is
     * below 4.
     */
    String BeforeFour[] = {MESSAGE.CChangeRFIDNoticeSMS_zh, MESSAGE.CChangeRFIDNoticeSMS_en,
            MESSAGE.CChangeRFIDNoticeSMS_nl, MESSAGE.CChangeRFIDNoticeSMS_pt};
    int count = 0;
    /**
     * Number of entries in array when getmessage last ran; MessageHandler stops advancing once
     * index reaches it.
     */
    int length = 0;
    /**
     * Repeating sender started by the Done handler; every exit path cancels it so that no further
     * SMS opens after leaving.
     */
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.username);
        resources = getResources();
        // FindView attaches the text watchers before the names are loaded below, so loading a
        // saved name already triggers the size change.
        FindView();
        Layoutparams();
        Listeners();
        bhelp = new DBhelp(this);
        // Each field is filled from the database entry for its slot, under the record key from
        // filename.
        rfid[0].setText(bhelp.STATUE(Constants.ITEM1, Strings(filename())));
        rfid[1].setText(bhelp.STATUE(Constants.ITEM2, Strings(filename())));
        rfid[2].setText(bhelp.STATUE(Constants.ITEM3, Strings(filename())));
        rfid[3].setText(bhelp.STATUE(Constants.ITEM4, Strings(filename())));
        Looper looper = Looper.myLooper();
        // Bound to the looper of the thread running onCreate, so messages posted from the Timer
        // thread are handled on that thread, where the activity can be started and dialogs shown.
        handler = new MessageHandler(looper);

        // A field that opens with a saved name gets the larger text size; an empty field keeps the
        // size set by the layout.
        if (rfid[0].getText().length() > 0) {
            rfid[0].setTextSize(15);
        }
        if (rfid[1].getText().length() > 0) {
            rfid[1].setTextSize(15);
        }
        if (rfid[2].getText().length() > 0) {
            rfid[2].setTextSize(15);
        }
        if (rfid[3].getText().length() > 0) {
            rfid[3].setTextSize(15);
        }

    }

    /**
     * Looks up every view, then wires each name field to its own delete button and to the size
     * watcher.
     */
    public void FindView() {
        cancel = (Button) findViewById(R.id.cancel);
        finish = (Button) findViewById(R.id.done);
        rfid[0] = (EditText) findViewById(R.id.rfid1);
        rfid[1] = (EditText) findViewById(R.id.rfid2);
        rfid[2] = (EditText) findViewById(R.id.rfid3);
        rfid[3] = (EditText) findViewById(R.id.rfid4);
        Account = (TextView) findViewById(R.id.account);
        TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
        MainBgLayout = (LinearLayout) findViewById(R.id.mainbg);
        Shadow = (ImageView) findViewById(R.id.shadow);
        RfidLayout1 = (FrameLayout) findViewById(R.id.rfidlayout1);
        RfidLayout2 = (FrameLayout) findViewById(R.id.rfidlayout2);
        RfidLayout3 = (FrameLayout) findViewById(R.id.rfidlayout3);
        RfidLayout4 = (FrameLayout) findViewById(R.id.rfidlayout4);
        Delete[0] = (Button) findViewById(R.id.delete1);
        Delete[1] = (Button) findViewById(R.id.delete2);
        Delete[2] = (Button) findViewById(R.id.delete3);
        Delete[3] = (Button) findViewById(R.id.delete4);
        // Index i links rfid[i] with Delete[i], so the two arrays must list their views in the
        // same slot order.
        for (int i = 0; i < 4; i++) {
            ChangeSize(rfid[i]);
            DeleteIsVisible(rfid[i], Delete[i]);
        }
    }

    /**
     * Shows the delete button only while its field has focus; moving focus elsewhere hides it and
     * removes it from layout.
     */
    public void DeleteIsVisible(final EditText rfids, final Button delete) {
        rfids.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also fires the ChangeSize watcher, which drops the text size
                // to 13.
                rfids.setText("");
            }
        });
    }

    /**
     * Uses 15 for a field with text and 13 for an empty one, applied after every edit, including
     * setText calls made in code.
     */
    public void ChangeSize(final EditText rfidss) {
        rfidss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (rfidss.getText().length() > 0) {
                    rfidss.setTextSize(15);
                } else {
                    rfidss.setTextSize(13);
                }
            }
        });
    }

    //判断长度是否超过字符限制
    public int UsernameLength(String language) {
        // The limit is 10 characters for language "86" and 30 for every other code; for example,
        // an 11-character name under "86" returns 1.
        int num = 30;
        if (language.equals("86")) {
            num = 10;
        } else {
            num = 30;
        }
        // Returns 1 if any of the four fields is over the limit and 0 otherwise; all four are
        // checked, and there is no early exit.
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            if (rfid[i].getText().toString().length() > num) {
                sign = 1;
            }
        }
        return sign;
    }

    /**
     * Cancel returns to MainMemu, and Done validates the names, saves them and starts the SMS
     * sending.
     */
    public void Listeners() {
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The timer is null until Done has started one, hence the check.
                if (timer != null) {
                    timer.cancel();
                }
                // Cancel does not save: the fields are left as typed and the database is not
                // updated.
                Intent it = new Intent(UserName.this, MainMemu.class);
                startActivity(it);
                finish();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();//再按完成: 上次没发完的不再发
                }
                // Drops any message 49 already queued but not yet handled, so an older batch
                // cannot open a message from the new array.
                handler.removeMessages(49);
                // Sending restarts from the first entry of the list that getmessage is about to
                // rebuild.
                index = 0;
                // Must run before the UPDATE calls below, because it finds the changes by
                // comparing the stored names with the fields; once the new names are saved,
                // nothing would differ.
                getmessage();
                String language = bhelp.STATUE("language", Strings(filename()));
                int lengths = 0;
                String noticemessage = null;
                // Language codes are unique in LanguageType, so at most one iteration does
                // anything; if the stored code matches none, nothing is saved and no SMS is sent.
                for (int i = 0; i < LanguageType.length; i++) {
                    if (language.equals(LanguageType[i])) {
                        // If a name is too long, the warning for that language is shown, nothing
                        // is saved, and no SMS is sent.
                        if (UsernameLength(language) > 0) {
                            Toast.makeText(UserName.this, UserOutNotice[i], Toast.LENGTH_SHORT).show();
                        } else {
                            // Replaces the delay that getmessage computed from the number of
                            // changes.
                            second = 30000;
                            // Saves all four names, whether or not they changed, under the same
                            // record key that onCreate read them from.
                            for (int n = 0; n < 4; n++) //保存标签名称
                                bhelp.UPDATE(Constants.ITEM[n], Strings(rfid[n].getText().toString()), Strings(filename()));
                            // Indexes 0 to 3 in LanguageType send all four names in one message
                            // instead of one message per change.
                            if (i < 4) {
                                // For example, with names A, B, C and D the body is BeforeFour[i]
                                // + "A \r\n2.B \r\n3.C \r\n4.D"; the prefix is expected to carry
                                // the "1." label.
                                noticemessage = BeforeFour[i] + rfid[0].getText().toString() + " \r\n2." + rfid[1].getText().toString() + " \r\n3." + rfid[2].getText().toString() + " \r\n4." + rfid[3].getText().toString();
                                lengths = 1;
                                // Skips the lengths = 0 below, so the combined message is opened
                                // after the loop.
                                continue;
                            }
                            // The first run comes immediately (delay 0), then one every 30
                            // seconds; with 3 queued messages the compose screen opens at 0, 30
                            // and 60 seconds.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 49;
                                    handler.sendMessage(message);
                                }
                            }, 0, 30000);
                        }
                        // Reached on the too-long path and on the Timer path, so only the
                        // combined-message path ends with lengths 1.
                        lengths = 0;
                    }
                }
                //短信拨号
                if (lengths == 1) {
                    // ACTION_SENDTO with an smsto: URI opens the messaging app with the body
                    // filled in; the user still has to send it.
                    String number = bhelp.STATUE("host_number", Strings(filename()));
                    Uri smsToUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", noticemessage);
                    startActivity(intent);
                }


            }
        });

    }

    public String filename() {
        // Re-read on each call, so a change to the stored name takes effect the next time the
        // database is used.
        sp = getSharedPreferences("filename", MODE_PRIVATE);
        return sp.getString("name", "");
    }

    /**
     * Shows a non-cancelable spinner, saves the four names, then waits second milliseconds on a
     * background thread before returning to the main menu.
     */
    public void Process() {
        myprogress = new ProgressDialog(this);
        myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myprogress.setMessage(resources.getString(R.string.wait));
        myprogress.setIndeterminate(false);
        myprogress.setCancelable(false);
        myprogress.show();
        // Writes the same four keys, through the same escaping, as the loop in the Done handler.
        bhelp.UPDATE(Constants.ITEM1, Strings(rfid[0].getText().toString()),
                Strings(filename()));
        bhelp.UPDATE(Constants.ITEM2, Strings(rfid[1].getText().toString()),
                Strings(filename()));
        bhelp.UPDATE(Constants.ITEM3, Strings(rfid[2].getText().toString()),
                Strings(filename()));
        bhelp.UPDATE(Constants.ITEM4, Strings(rfid[3].getText().toString()),
                Strings(filename()));
        // 线程，发送线程
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    // With second at 30000 this waits 30 seconds; an interrupt only prints the
                    // trace, and the steps below run anyway.
                    sleep(second);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only moves on if the spinner is still showing, so a spinner already dismissed by
                // other code does not cause a second navigation.
                if (myprogress.isShowing() == true) {
                    myprogress.dismiss();
                    if (timer != null) {
                        timer.cancel();
                    }
                    Intent it = new Intent(UserName.this, MainMemu.class);
                    startActivity(it);
                    finish();
                }
            }
        };
        thread.start();

    }

    /**
     * Sizes views from the screen pixels measured here, passing fixed values plus the screen width
     * or height to the Constant helpers.
     */
    public void Layoutparams() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;

        // The top bar spans the full width; its height comes from Constant.GetHeight.
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Constant.GetHeight(104, mScreenHeight));
        TopBgLayout.setLayoutParams(paramsll);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Constant.GetWidth(24, mScreenWidth);
        cancel.setLayoutParams(params);

        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramss.addRule(RelativeLayout.CENTER_VERTICAL);
        paramss.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramss.rightMargin = Constant.GetWidth(24, mScreenWidth);
        finish.setLayoutParams(paramss);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        MainBgLayout.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.topMargin = Constant.GetHeight(134, mScreenHeight);
        params2.bottomMargin = Constant.GetHeight(80, mScreenHeight);
        Account.setLayoutParams(params2);
        Constant.setTvTitleSty(Account);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        // One LayoutParams object is shared by all four fields, so changing it later would change
        // every field at once.
        rfid[0].setLayoutParams(param);
        rfid[1].setLayoutParams(param);
        rfid[2].setLayoutParams(param);
        rfid[3].setLayoutParams(param);
        // The left padding keeps the typed text clear of whatever the layout draws at the field's
        // left edge.
        rfid[0].setPadding(Constant.GetWidth(80, mScreenWidth), 0, 0, 0);
        rfid[1].setPadding(Constant.GetWidth(80, mScreenWidth), 0, 0, 0);
        rfid[2].setPadding(Constant.GetWidth(80, mScreenWidth), 0, 0, 0);
        rfid[3].setPadding(Constant.GetWidth(80, mScreenWidth), 0, 0, 0);

        FrameLayout.LayoutParams paramsss = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Places each delete button on the right edge of its field, vertically centred, inside the
        // same FrameLayout.
        paramsss.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        paramsss.rightMargin = Constant.GetWidth(20, mScreenWidth);
        Delete[0].setLayoutParams(paramsss);
        Delete[1].setLayoutParams(paramsss);
        Delete[2].setLayoutParams(paramsss);
        Delete[3].setLayoutParams(paramsss);

        // 1
        LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramA.gravity = Gravity.CENTER;
        RfidLayout1.setLayoutParams(paramA);

        // 2,3,4

        LinearLayout.LayoutParams paramD = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramD.gravity = Gravity.CENTER;
        // Only slots 2 to 4 get a top margin, which spaces them below the slot before; slot 1 uses
        // paramA without one.
        paramD.topMargin = Constant.GetHeight(15, mScreenHeight);
        RfidLayout2.setLayoutParams(paramD);
        RfidLayout3.setLayoutParams(paramD);
        RfidLayout4.setLayoutParams(paramD);

        LinearLayout.LayoutParams paramc = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Constant.GetHeight(68, mScreenHeight));
        // The shadow spans the full width, with a height from Constant.GetHeight.
        Shadow.setLayoutParams(paramc);
    }

    //获取信息
    public void getmessage() {
        // Rebuilds the SMS queue from scratch and is only filled for the language codes checked
        // below; any other code leaves it empty.
        array = new ArrayList<String>();
        //0判断法国消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("33")) {
            for (int i = 0; i < 4; i++) {
                // A slot with a stored name is queued whenever the field differs from it, even if
                // the field was cleared; for example, stored "Door" and typed "Gate" in slot 2
                // queues Username_fr(2) + "Gate".
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_fr(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    // A slot with no stored name is queued only when the field is not empty.
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_fr(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //1判断俄罗斯消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("7")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_ru(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_ru(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //2判断德语区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("49")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_de(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_de(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //3判断意大利语区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("39")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_it(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_it(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //4判断西班牙区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("34")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_es(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_es(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //5判断泰国区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("66")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_th(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_th(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //6判断希腊区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("30")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_gr(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_gr(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //7判断丹麦区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("45")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_da(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_da(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //8判断瑞典区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("46")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_sw(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_sw(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //9判断挪威区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("47")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_no(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_no(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //10判断芬兰区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("358")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_fi(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_fi(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }

        //11判断葡萄牙区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("351")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_pt_pt(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_pt_pt(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //12判断波兰区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("48")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_pl(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_pl(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //13判断斯洛伐克区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("421")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_sk(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_sk(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //14判断捷克区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("420")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_cs(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_cs(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }
        //15判断保加利亚区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("359")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_bg(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_bg(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }

        //16判断匈牙利区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("36")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_hu(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_hu(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }


        //17判断伊朗区消息是否满足条件
        if (bhelp.STATUE("language", Strings(filename())).equals("98")) {
            for (int i = 0; i < 4; i++) {
                if (bhelp.STATUE(Constants.ITEM[i], Strings(filename())) != null) {
                    if (!bhelp.STATUE(Constants.ITEM[i], Strings(filename())).equals(rfid[i].getText().toString())) {
                        array.add(MESSAGE.Username_fa(i + 1) + rfid[i].getText().toString());
                    }
                } else {
                    if (rfid[i].getText().toString().length() > 0) {
                        array.add(MESSAGE.Username_fa(i + 1) + rfid[i].getText().toString());
                    }
                }
            }
        }


        // With no changes the delay is 3000 ms; otherwise it is 30 seconds per message, so 2
        // changes give 60000 ms.
        if (array.size() == 0) {
            second = 3000;
        } else if (array.size() >= 1) {
            second = array.size() * 30 * 1000;
        }
        // MessageHandler reads this count, so it must be set whenever array is rebuilt.
        length = array.size();
    }

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like Cancel: it stops pending sends and returns to MainMemu without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timer != null) {
                timer.cancel();
            }
            Intent it = new Intent(UserName.this, MainMemu.class);
            startActivity(it);
            finish();
        }
        // Returns false for every key, including Back after it has been handled here.
        return false;
    }

    //7.显示接收信息
    public void Dialog() {
        // Inflates the dialog layout and shows ReciverMessage in it; OK leads back to the main
        // menu after a short pause.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_1,
                (ViewGroup) findViewById(R.id.dialog_1));
        AlertDialog.Builder builder = new AlertDialog.Builder(UserName.this);
        builder
                .setView(dialogView)
                .setPositiveButton(resources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Waits 1000 ms on a separate thread, then starts MainMemu and
                                // closes this screen.
                                Thread thread = new Thread() {
                                    public void run() {
                                        super.run();
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        Intent it = new Intent(UserName.this,
                                                MainMemu.class);
                                        startActivity(it);
                                        finish();
                                    }
                                };
                                thread.start();
                            }
                        }).show();
        // The text is set after show(), on the view instance passed to setView, so it still shows
        // in the open dialog.
        TextView dialog = (TextView) dialogView.findViewById(R.id.diaview);
        dialog.setText(ReciverMessage);
    }

    //8.字符串定时发送的handle
    class MessageHandler extends Handler {
        /**
         * Handles message 49 from the Timer, one queued SMS per message, and message 10, which
         * shows the receive dialog.
         */
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The number is read on every message, so a new host_number takes effect on the next
            // send.
            String number = bhelp.STATUE("host_number", Strings(filename()));
            // With nothing queued, each Timer tick just prints a line and sends nothing.
            if (length == 0) {
                System.out.println("不需要发送！！");
            } else {
                // Once index reaches length, later messages change nothing here.
                if (index < length) {
                    // Messages other than 49 still advance index below without opening anything.
                    if (msg.what == 49) {
                        Uri smsToUri = Uri.parse("smsto:" + number);
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                smsToUri);
                        intent.putExtra("sms_body", array.get(index));
                        startActivity(intent);
                    }
                    index++;
                    // Stops the Timer after the last queued message, so no tick runs past the end
                    // of array.
                    if (index == length) {
                        timer.cancel();//都发了
                    }
                }
            }

            // Checked separately from the sending branch, so it runs whatever the values of index
            // and length.
            if (msg.what == 10) {
                if (timer != null) {
                    timer.cancel();
                }
                Dialog();
            }

        }

    }

    //过滤sql语句中的特殊符号
    public String Strings(String string) {
        // Doubles each single quote so the value can sit inside a quoted SQL string literal; for
        // example, O'Neil becomes O''Neil.
        String sql_special_chars = "'";
        string = string.replace(sql_special_chars, "''");
        return string;
    }

}
