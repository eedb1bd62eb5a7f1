/*
 * Lets the user enter a value of up to 20 characters and saves it in the DBhelp record under
 * Constants.ONECRAD. It then opens the device messaging app with an SMS to the stored host number,
 * whose text is a language-specific MESSAGE prefix followed by that value. The record is chosen by
 * a name read from SharedPreferences, and Strings doubles its quotes before each DBhelp call.
 * onCreate binds the views, sizes them from the display metrics, wires the buttons and then loads
 * the saved value into the field. Cancel and the back key return to MainMemu, and a handler on the
 * creating thread's looper shows a dialog when it receives message code 0x0a.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class OneCard extends BaseActivity {

    RelativeLayout TopBgLayout;
    TextView Account;
    ImageView Shadow,iconStore;
    FrameLayout Sms_Number_Rfid;
    Button cancel, finish,Delete1;
    EditText editText;
    SharedPreferences sp;
    /**
     * Bound in onCreate to the looper of the thread running it, so handleMessage and Dialog run on
     * that thread.
     */
    myhandler handler;
    /**
     * Text that Dialog puts into the dialog body.
     */
    String ReciverMessage;
    Resources resources;

    /**
     * Every read and write through this helper passes the quote-doubled record name from
     * filename().
     */
    DBhelp bhelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.onecard);
        bhelp = new DBhelp(OneCard.this);

        // FindView must run before Layoutparams and Listeners, because both dereference the view
        // fields it assigns.
        FindView();
        resources = this.getResources();
        Layoutparams();
        Listeners();

        // myLooper returns the current thread's looper; onCreate runs on the main thread, so
        // messages sent to handler are processed there.
        Looper loop = Looper.myLooper();
        handler = new myhandler(loop);
        // Prefills the field with the value saved for the current record, so pressing Done without
        // editing resends the same value.
        editText.setText(bhelp.STATUE(Constants.ONECRAD, Strings(filename())));
    }

    /**
     * 找xml中控件
     */
    public void FindView() {
        cancel = (Button) findViewById(R.id.cancel);
        finish = (Button) findViewById(R.id.done);
        editText = (EditText) findViewById(R.id.edittext);
        Shadow = (ImageView) findViewById(R.id.shadow);
        Sms_Number_Rfid = (FrameLayout) findViewById(R.id.sms_number_rfid);
        Account = (TextView) findViewById(R.id.account);
        TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
        Shadow = (ImageView) findViewById(R.id.shadow);
        Delete1 =(Button)findViewById(R.id.delete1);
        iconStore = (ImageView) findViewById(R.id.iv_icon_store);
        // Called last, once both the field and the delete button have been assigned.
        DeleteIsVisible(editText, Delete1);
    }

    /**
     * 删除按钮出现或者不出现
     *
     * @param editText
     * @param button
     */
    public void DeleteIsVisible(final EditText editText, final Button button) {
        // The clear button is visible only while the field has focus; GONE on focus loss also
        // removes it from layout.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        });

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clears only the field; the stored value in DBhelp changes only when Done is
                // pressed.
                editText.setText("");
            }
        });
    }

    /**
     * 按钮点击事件
     */
    public void Listeners() {

        //按钮-取消
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Returns to MainMemu and finishes this activity, without saving anything.
                Intent intent = new Intent(OneCard.this, MainMemu.class);
                startActivity(intent);
                finish();
            }
        });

        //按钮-完成
        finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String number = editText.getText().toString();
                // This is an upper bound only: 20 characters pass, while 21 show the notice toast
                // and return before anything is saved or sent. An empty field passes.
                if (number.length() > 20) {
                    Toast.makeText(OneCard.this, resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                {
                    // Saves before the SMS is built, so the value stays stored even if the user
                    // never sends the message.
                    bhelp.UPDATE(Constants.ONECRAD, editText.getText().toString(), Strings(filename()));
                    String sms2 = null;
                    // The stored language code picks the message prefix. For example, code "7"
                    // gives COneKeyOpenPhoneSMS_ru followed by the typed text. Each test reads the
                    // code from DBhelp again.
                    if (bhelp.STATUE("language", Strings(filename())).equals("86")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_zh + editText.getText().toString();
                    } else if (bhelp.STATUE("language", Strings(filename())).equals("1")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_en+editText.getText().toString();
                    } else if (bhelp.STATUE("language", Strings(filename())).equals("7")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_ru+editText.getText().toString();
                    } else if (bhelp.STATUE("language", Strings(filename())).equals("33")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_fr+editText.getText().toString();
                    } else if (bhelp.STATUE("language", Strings(filename())).equals("49")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_de+editText.getText().toString();
                    } else if (bhelp.STATUE("language", Strings(filename())).equals("31")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_nl+editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("39"))
                    {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_it+editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("34")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_es+editText.getText().toString();
                    }

                    // This second chain runs after the first. Every code it tests differs from
                    // those above, so at most one branch across both chains assigns sms2. With no
                    // match, sms2 stays null and is put as the body.
                    if (bhelp.STATUE("language", Strings(filename())).equals("55")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_pt +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("66")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_th +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("351")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_pt_pt +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("30")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_gr +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("45")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_da +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("46")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_sw +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("47")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_no +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("358")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_fi +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("48")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_pl +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("421")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_sk +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("359")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_bg +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("36")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_hu +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("420")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_cs +editText.getText().toString();
                    }else if (bhelp.STATUE("language", Strings(filename())).equals("98")) {
                        sms2 = MESSAGE.COneKeyOpenPhoneSMS_fa +editText.getText().toString();
                    }

                    // ACTION_SENDTO with an smsto: URI opens the messaging app with the recipient
                    // and sms_body prefilled; the user sends the message from there.
                    Uri smsuri = Uri.parse("smsto:" + bhelp.STATUE("host_number", Strings(filename())));
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsuri);
                    sms.putExtra("sms_body", sms2);
                    startActivity(sms);
                }

            }
        });
    }

    /**
     * 获取文件名字
     */
    public String filename() {
        // Keeps the preferences in sp and returns the "name" key, or the empty string when it was
        // never written.
        sp = getSharedPreferences("filename", MODE_PRIVATE);
        return sp.getString("name", "");
    }

    /**
     * 设置组件大小
     */
    public void Layoutparams() {

        // All sizes come from the default display's pixel width and height, passed with fixed
        // design values to Constant.GetWidth and Constant.GetHeight.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenw = dm.widthPixels;
        int screenh = dm.heightPixels;

        //头部
        LinearLayout.LayoutParams topbgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Constant.GetHeight(104, screenh));
        // The top bar gets the full width and a height of GetHeight(104).
        TopBgLayout.setLayoutParams(topbgLayoutParams);
        //取消按钮
        RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        cancelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelLayoutParams.leftMargin = Constant.GetWidth(24, screenw);
        cancel.setLayoutParams(cancelLayoutParams);

        //完成按钮
        RelativeLayout.LayoutParams finishLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        finishLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Done is pinned to the right edge and Cancel to the left, both vertically centred with
        // the same GetWidth(24) margin.
        finishLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishLayoutParams.rightMargin = Constant.GetWidth(24, screenw);
        finish.setLayoutParams(finishLayoutParams);
        //内容
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        accountLayoutParams.gravity = Gravity.CENTER;
        // The title is centred, with top and bottom margins from GetHeight(134) and GetHeight(80),
        // then styled by Constant.setTvTitleSty.
        accountLayoutParams.topMargin = Constant.GetHeight(134, screenh);
        accountLayoutParams.bottomMargin = Constant.GetHeight(80, screenh);
        Account.setLayoutParams(accountLayoutParams);
        Constant.setTvTitleSty(Account);
        LinearLayout.LayoutParams smsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        smsLayoutParams.gravity = Gravity.CENTER;

        Sms_Number_Rfid.setLayoutParams(smsLayoutParams);

        FrameLayout.LayoutParams iconStoreLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconStoreLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The icon, field and delete button share one FrameLayout. The field's GetWidth(80) left
        // margin keeps its text to the right of the icon at GetWidth(26).
        iconStoreLayoutParams.leftMargin = Constant.GetWidth(26, screenw);
        iconStore.setLayoutParams(iconStoreLayoutParams);

//		edittext
        FrameLayout.LayoutParams editTextLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        editTextLayoutParams.leftMargin = Constant.GetWidth(80, screenw);
        editText.setLayoutParams(editTextLayoutParams);
//		删除键
        FrameLayout.LayoutParams delete1LayoutParams = new FrameLayout.LayoutParams(Constant.GetWidth(40, screenw),
                Constant.GetWidth(40, screenw));
        delete1LayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Sits at the right of the frame, inset by GetWidth(60), over the end of the field.
        delete1LayoutParams.rightMargin = Constant.GetWidth(60, screenw);
        Delete1.setLayoutParams(delete1LayoutParams);

        LinearLayout.LayoutParams shadowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Constant.GetHeight(68, screenh));
        // The shadow strip spans the full width, with a height of GetHeight(68).
        Shadow.setLayoutParams(shadowLayoutParams);
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as Cancel. false is returned for every key, so the event is reported
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(OneCard.this, MainMemu.class));
            finish();
        }
        return false;
    }

    /**
     * 自定义Dialog
     */
    public void Dialog() {
        LayoutInflater factory = getLayoutInflater();
        // The dialog body comes from dialog_1. Its diaview text is filled with ReciverMessage
        // after show().
        final View dialogView = factory.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
        new AlertDialog.Builder(OneCard.this)
                .setView(dialogView).setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            //点击确定按钮之后，要做的事情
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // OK starts a thread that waits 1000 ms, then opens MainMemu and finishes this
                // activity. The dialog closes as soon as the button is pressed.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(OneCard.this, MainMemu.class);
                        startActivity(intent);
                        finish();
                    }
                }.start();
            }
        }).show();
        TextView diaview = (TextView) dialogView.findViewById(R.id.diaview);
        diaview.setText(ReciverMessage);
    }

    /**
     * 防止sql注入
     *
     * @param str
     * @return
     */
    public String Strings(String str) {
        // Doubles each single quote, as SQL string literals require; for example, O'Neil becomes
        // O''Neil. A null argument throws NullPointerException.
        return str.replace("'", "''");
    }

    /**
     * Only message code 0x0a opens Dialog; any other code does nothing beyond Handler's default
     * handling.
     */
    class myhandler extends Handler {
        public myhandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0a)
                Dialog();
        }
    }

}
