/*
 * Shows a form for entering or editing a host name and host number, plus a QR code string.
 * onCreate binds the views, wires the listeners, fills the fields from the "account" extra, the
 * database and the "AppQrcode" preferences, then sizes the layout from the screen. Done validates
 * the fields and, depending on whether a row id exists for the original name, either checks for
 * duplicates and inserts or updates that row; a 14-character QR text is also split and saved to
 * preferences. Cancel, a completed save and the back key all reopen ShowEdit and finish this
 * screen.
 */
package com.demo.ChuanGo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.meltazo.ip116.activity.QRCodeCaptureActivity;
import com.demo.MeltaZo.Constant;
import com.demo.MeltaZo.DBhelp;
import com.demo.MeltaZo.ShowEdit;

public class EditAccount extends BaseActivity {

    DBhelp dbService;
    Button cancel,done,Delete1,Delete2,add03Button;
    EditText hostname,hostnumber,add03Text;
    TextView texthost,texthostno,Account;
    /**
     * stringname and stringnumber are captured on each Done press; username is the original
     * account name and the key for finding the row id; EditAccount is only tested for null, to
     * switch the title.
     */
    String  stringname,stringnumber, EditAccount,username;
    RelativeLayout TopBgLayout;
    LinearLayout MainBgLayout,HostNameLayout,HostNumberLayout,qrscanLayout;
    ImageView Shadow;
    TextView textscan;
    /**
     * Preferences named "AppQrcode", holding the saved "qrcode" string and the "TimerIsOK" flag.
     */
    SharedPreferences sp;
	Resources resources;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.editaccount);
        // FindViews must run before Listener, since Listener attaches handlers to the view fields
        // it assigns.
        FindViews();
        Listener();
	    resources = getResources();
        dbService = new DBhelp(this);

        Intent intent = getIntent();
        // A missing "account" extra gives an empty string, so the name field starts blank.
        username=intent.hasExtra("account")?intent.getStringExtra("account"):"";
        EditAccount=intent.getStringExtra("editaccount");
        hostname.setText(username);
        sp = getSharedPreferences("AppQrcode", MODE_PRIVATE);
	    // Falls back to an empty string when no code has been saved yet.
	    String qrcode = sp.getString("qrcode", "");
	    add03Text.setText(qrcode);
        if(username!= null){
            // The number comes from a database lookup keyed by the escaped name, so a name such as
            // O'Neil is passed as O''Neil.
            hostnumber.setText(dbService.STATUE("host_number", Strings(username)));
        }else{
            hostnumber.setText(dbService.STATUE("host_number",username));
        }
        // The title changes whenever the "editaccount" extra is present, whatever its value.
        if(EditAccount!=null){
	        Account.setText( resources.getString(R.string.EditAccount));
        }
        LoadLayout();
	    // Only fields that were prefilled get size 15 sp; empty fields keep the size set in the
	    // layout.
	    if(hostname.getText().length()>0){
		    hostname.setTextSize(15);
	    }
	    if(hostnumber.getText().length()>0){
		    hostnumber.setTextSize(15);
	    }
    }

    public void FindViews(){
        cancel=(Button)findViewById(R.id.cancel);
        done=(Button)findViewById(R.id.done);
        hostname=(EditText)findViewById(R.id.enterhost);
        hostnumber=(EditText)findViewById(R.id.enterhostno);

        texthost=(TextView)findViewById(R.id.texthost);
        texthostno=(TextView)findViewById(R.id.texthostno);
        Account=(TextView)findViewById(R.id.account);
        TopBgLayout=(RelativeLayout)findViewById(R.id.topbg);
        MainBgLayout=(LinearLayout)findViewById(R.id.mainbg);
        HostNameLayout=(LinearLayout)findViewById(R.id.hostnamelayout);
        HostNumberLayout=(LinearLayout)findViewById(R.id.hostnumberlayout);
        Delete1=(Button)findViewById(R.id.delete1);
        Delete2=(Button)findViewById(R.id.delete2);
        Shadow=(ImageView)findViewById(R.id.shadow);
        add03Button=(Button)findViewById(R.id.add03Button);
        add03Text=(EditText)findViewById(R.id.add03Text);
        qrscanLayout=(LinearLayout)findViewById(R.id.qrscanlayout);
        textscan=(TextView)findViewById(R.id.tv_scan);
        // Each delete button is tied to its own field; a button is visible only while its field
        // has focus.
        DeleteIsVisible(hostname, Delete1);
        DeleteIsVisible(hostnumber, Delete2);
    }
    public void DeleteIsVisible(final EditText enterText,final Button Delete){
        // A view keeps only one focus listener, so this replaces any listener set on the field
        // earlier.
        enterText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Delete.setVisibility(View.VISIBLE);
                } else {
                    Delete.setVisibility(View.GONE);
                }
            }
        });
        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not move focus, so the delete button stays visible.
                enterText.setText("");
            }
        });
    }
    public void Listener(){
        add03Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditAccount.this, QRCodeCaptureActivity.class);

                // Request code 0 is the value onActivityResult checks before accepting the scanned
                // text.
                startActivityForResult(intent, 0);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAccount.this, ShowEdit.class);
                startActivity(intent);
                // Finishing means ShowEdit is opened fresh and this editor is not left on the back
                // stack.
                finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                stringname = hostname.getText().toString();
                stringnumber = hostnumber.getText().toString();
	            String qrcode=add03Text.getText().toString().trim();
                // These lookups use the newly typed name and number; their results matter only in
                // the duplicate check for a new entry.
                String Host_Name =dbService.Hostname("host_name", Strings(stringname));
                String Host_Number =dbService.Hostname("host_number", Strings(stringnumber));
                // i works as a flag: 2 means a field was empty, so nothing is saved and the screen
                // stays open.
                int i = 0;
                if("".equals(stringname)||"".equals(stringnumber)){
	                Toast.makeText(EditAccount.this, resources.getString(R.string.message), Toast.LENGTH_SHORT).show();
                }
                // Skip saving when either field is empty
                if("".equals(stringname)||"".equals(stringnumber)){
                    i = 2;
                }
                if(i!=2){
                    String  id;
                    // The row id is looked up by the original name, not the typed one; an empty id
                    // means no row exists yet, which selects the insert path.
                    if(username!=null){
                        id = dbService.STATUE("id", Strings(username));
                    }else{
                        id = dbService.STATUE("id", username);
                    }
                    if(id.length()<1) {
                        // For example, if the name "Home" is typed and the lookup returns "Home",
                        // the user is told it exists, the name is cleared and nothing is inserted;
                        // the number is checked only when the name passes.
                        if (hostname.getText().toString().equals(Host_Name)) {
	                        Toast.makeText(EditAccount.this, resources.getString(R.string.hostnameexists), Toast.LENGTH_SHORT).show();
                            hostname.setText("");
                        }else if(hostnumber.getText().toString().equals(Host_Number)){
	                        Toast.makeText(EditAccount.this, resources.getString(R.string.hostnoexists), Toast.LENGTH_SHORT).show();
                            hostnumber.setText("");
                        }else{
                            dbService.insert(stringname, stringnumber);
                            Intent intent = new Intent(EditAccount.this, ShowEdit.class);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        // An existing row is updated in place by its id with escaped values,
                        // without the duplicate check that the insert path performs.
                        dbService.nameandnumber(Strings(stringname),Strings(stringnumber),id);
                        Intent intent = new Intent(EditAccount.this, ShowEdit.class);
                        startActivity(intent);
                        finish();
                    }
                }
                // This runs whether the save succeeded, was skipped or was rejected. For example,
                // "G105ABC12DEFGH" splits into G, 105, ABC, 12 and DEFGH. Any other length stores
                // nothing, so the previously saved code is kept.
                if(qrcode.length()==14){
                    String part1=qrcode.substring(0,1);
                    String part2=qrcode.substring(1,4);
                    String part3=qrcode.substring(4,7);
                    String part4=qrcode.substring(7,9);
                    String part5=qrcode.substring(9,14);
                    System.out.println("part1 --- > " + part1);
                    System.out.println("part2 --- > " + part2);
                    System.out.println("part3 --- > " + part3);
                    System.out.println("part4 --- > " + part4);
                    System.out.println("part5 --- > " + part5);
                    if(part1.equals("G")&&part2.equals("105")){
                        if(Constant.IsMatch(part5)) {
                            sp.edit().putBoolean("TimerIsOK", false).commit();
                        }else{
                            sp.edit().putBoolean("TimerIsOK", false).commit();
                        }
                    }else{
                        sp.edit().putBoolean("TimerIsOK", false).commit();
                    }
                    // The length check used the trimmed text, but the stored value is untrimmed,
                    // so any surrounding spaces are saved too; commit writes synchronously.
                    sp.edit().putString("qrcode", add03Text.getText().toString()).commit();

                }
            }
        });
    }

    /**
     * Sizes the header, margins and buttons from the screen in pixels: vertical sizes and the
     * button side margins go through Constant.GetHeight with the screen height, and the delete
     * buttons go through Constant.GetWidth with the width.
     */
    public void LoadLayout(){
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        LinearLayout.LayoutParams TopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.GetHeight(96.0f,height));
        TopBgLayout.setLayoutParams(TopParams);

        RelativeLayout.LayoutParams LeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        LeftParams.leftMargin = Constant.GetHeight(24.0f,height);
        cancel.setLayoutParams(LeftParams);

        RelativeLayout.LayoutParams RightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RightParams.rightMargin=Constant.GetHeight(24.0f,height);
        done.setLayoutParams(RightParams);

        LinearLayout.LayoutParams TitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TitleParams.gravity=Gravity.CENTER_HORIZONTAL;
        TitleParams.topMargin=Constant.GetHeight(134.0f,height);
        TitleParams.bottomMargin=Constant.GetHeight(80.0f,height);
        Account.setLayoutParams(TitleParams);
        Constant.setTvSty4TextView(Account, Constant.tv_title, R.color.color_tv_title, Typeface.DEFAULT_BOLD);

        LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearparams.gravity=Gravity.CENTER_HORIZONTAL;
        linearparams.bottomMargin=Constant.GetHeight(58.0f,height);
        HostNameLayout.setLayoutParams(linearparams);
        // One params object is shared by three layouts, so changing it later would change all
        // three together.
        HostNumberLayout.setLayoutParams(linearparams);
	    qrscanLayout.setLayoutParams(linearparams);

        LinearLayout.LayoutParams teparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        teparams.topMargin=Constant.GetHeight(16.0f,height);
        texthost.setLayoutParams(teparams);
        texthostno.setLayoutParams(teparams);
	    textscan.setLayoutParams(teparams);

        FrameLayout.LayoutParams eparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hostname.setLayoutParams(eparams);
        hostnumber.setLayoutParams(eparams);
	    add03Text.setLayoutParams(eparams);

        // Width and height use the same call, so the delete buttons are square.
        FrameLayout.LayoutParams delparams = new FrameLayout.LayoutParams(Constant.GetWidth(40.0f,width), Constant.GetWidth(40.0f,width));
        delparams.gravity=Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        delparams.rightMargin=Constant.GetWidth(20.0f,width);
        Delete1.setLayoutParams(delparams);
        Delete2.setLayoutParams(delparams);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to ShowEdit in the same way Cancel does, rather than simply closing
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(this,ShowEdit.class);
            startActivity(intent);
            finish();
        }
        return false;

    }
    // Escapes single quotes for use inside SQL string literals
    public String Strings(String HostName) {
        // A null argument would throw NullPointerException, so callers must pass a non-null
        // string.
        return HostName.replace("'", "''");
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or any other request code leaves the QR field unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Failures such as a null data intent are caught and ignored, which also leaves the
			// field as it was.
			try {
				String result = data.getStringExtra("result");
				add03Text.setText(result);
			} catch (Exception e) {

			}

		}
	}
}
