/*
 * Collects a new four-digit password on an Android screen with an on-screen keypad. Digit keys
 * fill four one-character slots from left to right, and the delete key clears them from right to
 * left. Filling the fourth slot calls CheckIsRight. After half a second on a background thread,
 * that method stores the entry in the private "password" preferences, sets "onetime" to 2, opens
 * ReShowPassword and finishes. Cancel and the back key both return to Passwordison. onCreate must
 * look up views before it attaches listeners or sizes them, because both steps read the fields
 * that lookup assigns.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

///     设置密码
public class ShowPassword extends Activity {
    /**
     * The ten digit keys; Zore is the key that writes "0". Their listeners are identical except
     * for the digit they write.
     */
    Button One;
    Button Two;
    Button Three;
    Button Four;
    Button Five;
    Button Six;
    Button Seven;
    Button Eight;
    Button Nine;
    Button Zore;
    /**
     * PassDelete clears the last filled slot. Passnull gets no listener here and is only sized
     * along with the keys.
     */
    Button PassDelete;
    Button Passnull;
    /**
     * The four slots are the whole entry state, and a slot counts as empty when its text length is
     * 0. The digit and delete listeners keep the filled slots a left-hand prefix, so slot n holds
     * a digit only if every slot before it does.
     */
    TextView Showtext1;
    TextView Showtext2;
    TextView Showtext3;
    TextView Showtext4;
    TextView ShowaPassword;
    TextView EnterPassword;
    Button Cancel;
    /**
     * Assigned only in CheckIsRight, so it stays null until a fourth digit has been entered.
     */
    SharedPreferences sp;
    LinearLayout layout;
    RelativeLayout TopBgLayout;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests made
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showpassword);
        // FindView has to come first, since SetListener and LayoutParams dereference every field
        // it assigns.
        FindView();
        SetListener();
        LayoutParams();
	}
    
    public void FindView(){
    	One = (Button) findViewById(R.id.one);
        Two = (Button) findViewById(R.id.two);
        Three = (Button) findViewById(R.id.three);
        Four = (Button) findViewById(R.id.four);
        Five = (Button) findViewById(R.id.five);
        Six = (Button) findViewById(R.id.six);
        Seven = (Button) findViewById(R.id.seven);
        Eight = (Button) findViewById(R.id.eight);
        Nine = (Button) findViewById(R.id.nine);
        Zore = (Button) findViewById(R.id.zore);
        PassDelete = (Button) findViewById(R.id.passback);
        Passnull = (Button) findViewById(R.id.nulls);
        Showtext1 = (TextView) findViewById(R.id.enter1);
        Showtext2 = (TextView) findViewById(R.id.enter2);
        Showtext3 = (TextView) findViewById(R.id.enter3);
        Showtext4 = (TextView) findViewById(R.id.enter4);
        ShowaPassword=(TextView) findViewById(R.id.showword);
        EnterPassword=(TextView) findViewById(R.id.enterword);
        Cancel=(Button) findViewById(R.id.cancel);
        layout=(LinearLayout) findViewById(R.id.layouts);
        TopBgLayout=(RelativeLayout) findViewById(R.id.topbg);
    }
    
    public void LayoutParams(){
    	DisplayMetrics dm = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(dm);  
    	int deviceWidth = dm.widthPixels;   
    	int deviceHeight = dm.heightPixels;  
    	// Each key spans the screen width and is 10% of the screen height tall; adding 0.5f before
    	// the int cast rounds positive values to the nearest pixel. On a 720x1280 screen the
    	// height is 1280*0.1+0.5=128.5, which becomes 128. All twelve keys share this one params
    	// object.
    	LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(deviceWidth, (int)(deviceHeight*0.1f+0.5f));
    	l.weight=1;
    	One.setLayoutParams(l);
    	Two.setLayoutParams(l);
    	Three.setLayoutParams(l);
    	Four.setLayoutParams(l);
    	Five.setLayoutParams(l);
    	Six.setLayoutParams(l);
    	Seven.setLayoutParams(l);
    	Eight.setLayoutParams(l);
    	Nine.setLayoutParams(l);
    	Zore.setLayoutParams(l);
    	PassDelete.setLayoutParams(l);
    	Passnull.setLayoutParams(l);
    	// Slots 2 to 4 share this object, which carries a left margin. On 720x1280 each slot is
    	// 720*0.19027+0.5≈137 wide and 1280*0.09140625+0.5=117.5→117 tall, and the margin is
    	// 720*0.0417+0.5≈30.
    	l=new LinearLayout.LayoutParams((int)(deviceWidth*0.19027f+0.5f), (int)(deviceHeight*0.09140625f+0.5f));
    	l.leftMargin=(int)(deviceWidth*0.0417f+0.5f);
    	Showtext2.setLayoutParams(l);
    	Showtext3.setLayoutParams(l);
    	Showtext4.setLayoutParams(l);
    	// Showtext1 gets a fresh object with no margin, because reusing the one above would indent
    	// the first slot as well. The row then measures 4*137+3*30=638 px on a 720-wide screen.
    	l=new LinearLayout.LayoutParams((int)(deviceWidth*0.19027f+0.5f), (int)(deviceHeight*0.09140625f+0.5f));
    	Showtext1.setLayoutParams(l);
    	l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	l.gravity=Gravity.CENTER_HORIZONTAL;
    	// The keypad row is pushed down by 12.5% of the height, which is 160 px on a 1280-tall
    	// screen.
    	l.topMargin=(int)(deviceHeight*0.12500f+0.5f);
    	layout.setLayoutParams(l);
    	l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	l.gravity=Gravity.CENTER;
    	l.topMargin=(int)(deviceHeight*0.02343750f+0.5f);
    	EnterPassword.setLayoutParams(l);
    	l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Constant.GetHeight(104f, deviceHeight));
    	TopBgLayout.setLayoutParams(l);
    	// Cancel is centred vertically in the top bar. Its left margin comes from GetHeight, so it
    	// scales with screen height rather than width.
    	RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(Constant.GetWidth(180f, deviceWidth), Constant.GetHeight(74f, deviceHeight));
    	rl.addRule(RelativeLayout.CENTER_VERTICAL);
    	rl.leftMargin=Constant.GetHeight(15f, deviceHeight);
    	Cancel.setLayoutParams(rl);
    }
    
    public void SetListener(){
    	// Cancel drops any digits entered and goes to Passwordison. This activity finishes so it
    	// is not left on the back stack.
    	Cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent it = new Intent(ShowPassword.this, Passwordison.class);
				 ShowPassword.this.startActivity(it);
				 ShowPassword.this.finish();
			}
		});
    	One.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The digit goes into the first empty slot. Once all four are full no branch
				 // matches, so further presses do nothing. Only the press that fills slot 4 calls
				 // CheckIsRight, so it runs once per completed entry.
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("1");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("1");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("1");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("1");
					 CheckIsRight();
				}					
			}
		});
    	Two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("2");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("2");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("2");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("2");
					 CheckIsRight();
				}					
			}
		});
    	Three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("3");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("3");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("3");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("3");
					 CheckIsRight();
				}					
			}
		});
    	Four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("4");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("4");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("4");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("4");
					 CheckIsRight();
				}					
			}
		});
    	Five.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("5");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("5");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("5");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("5");
					 CheckIsRight();
				}					
			}
		});
    	Six.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("6");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("6");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("6");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("6");
					 CheckIsRight();
				}					
			}
		});
    	Seven.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("7");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("7");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("7");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("7");
					 CheckIsRight();
				}					
			}
		});
    	Eight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("8");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("8");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("8");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("8");
					 CheckIsRight();
				}					
			}
		});
    	Nine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("9");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("9");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("9");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("9");
					 CheckIsRight();
				}					
			}
		});
    	Zore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (Showtext1.getText().toString().length() == 0) {
					 Showtext1.setText("0");
				}else	if (Showtext2.getText().toString().length() == 0) {
					 Showtext2.setText("0");
				} else	if (Showtext3.getText().toString().length() == 0) {
					 Showtext3.setText("0");
				} else	if (Showtext4.getText().toString().length() == 0) {
					 Showtext4.setText("0");
					 CheckIsRight();
				}					
			}
		});
    	PassDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scanning from slot 4 backwards removes the most recent digit, and nothing
				// happens when every slot is empty. Clearing slot 4 while CheckIsRight is waiting
				// does not cancel the thread that is already running.
				if (Showtext4.getText().toString().length() > 0) {
					Showtext4.setText("");
				} else if (Showtext3.getText().toString().length() > 0) {
					Showtext3.setText("");
				} else if (Showtext2.getText().toString().length() > 0) {
					Showtext2.setText("");
				} else if (Showtext1.getText().toString().length() > 0) {
					Showtext1.setText("");
				}
			}
		});
    }
    
    public void CheckIsRight() {
		 // The entry is read on the UI thread into a final local, so the thread stores the digits
		 // as they were at that moment. For example, slots 7, 0, 4, 2 give "7042".
		 final String newpassword = Showtext1.getText().toString() // 取出输入的4位字符
					+ Showtext2.getText().toString()
					+ Showtext3.getText().toString()
					+ Showtext4.getText().toString();
		 sp = getSharedPreferences("password", MODE_PRIVATE);
		  // The half-second sleep runs off the UI thread, so the fourth digit stays visible
		  // briefly and the keypad keeps responding before the screen changes.
		  new Thread() {
				
				public void run() {
					 try {
							sleep(500);
							
							if (ShowPassword.this.isFinishing()) // an earlier fourth digit already went on
								return;
							// commit writes synchronously. "onetime" is saved before
							// ReShowPassword starts, while "words" is written on this thread only
							// after finish() has been called.
							sp.edit().putInt("onetime", 2).commit();
							Intent it = new Intent(ShowPassword.this, ReShowPassword.class);
							 ShowPassword.this.startActivity(it);
							 ShowPassword.this.finish();
							 
							sp.edit().putString("words", newpassword).commit();
						} catch (InterruptedException e) {
							// An interrupt skips both preference writes and the screen change,
							// which leaves the four digits on screen.
							e.printStackTrace();
						} 
				}
				
			}.start();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as Cancel: it opens Passwordison and closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	startActivity(new Intent(ShowPassword.this, Passwordison.class));
        	ShowPassword.this.finish();
        }
        // false is returned for every key, including back after it has navigated away.
        return false;
    }
}
