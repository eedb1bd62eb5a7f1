/*
 * Shows the list of saved account host names and routes the user from it to the other screens.
 * onCreate runs in a fixed order: a password check, view lookup, button listeners, loading names
 * from the database into mylist, attaching the adapter and list listeners, then sizing every view
 * against the screen. The parity of editClickCount is shared state between the edit button and the
 * list listeners. In normal mode a tap opens the account's main screen; in edit mode a tap opens
 * the account editor and a long press offers deletion. mylist is the adapter's only data source,
 * so every list change goes through it and then notifyDataSetChanged.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.demo.ChuanGo.EditAccount;
import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowEdit extends BaseActivity{

	/**
	 * Created in onCreate for loading names, and also used later by the delete dialog to remove a
	 * row and to recheck whether any host name remains.
	 */
	private DBhelp dbService;
	Button edit,SetPassword,addaccount,EnterIP116;
	TextView Account;
	ListView listView;
	/**
	 * Static, so the screen size written by LoadLayout is shared by every instance rather than
	 * held per activity.
	 */
	public static int defaultW,defaultH;
	RelativeLayout TopBgLayout;
	Resources resources;
	HashMap<String, String> map = null;
	/**
	 * Each entry is a map with the single key "name"; index i here is row i in the list, which the
	 * delete handler relies on.
	 */
	ArrayList<HashMap<String, String>> mylist;
	SharedPreferences  preferences; 
	    // 标示选择的是那个
	    public static int select_item=-1;

	    
	/**
	 * Odd means edit mode and even means normal mode: 0 is normal, one tap gives 1 (edit, label
	 * Done), a second tap gives 2 (normal again).
	 */
	int editClickCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题

		// Must come before FindViews, since findViewById only finds views once this layout is
		// inflated.
		setContentView(R.layout.showedit);
		//密码判断
		VerifyPassword();
		//ID
		FindViews();
		
		Listeners();
		
		//获取放置语言文件数据
		resources = getResources();
		
		// mylist is still null at this point, but the adapter reads it only once the ListView
		// asks, which happens after setAdapter below.
		adapter = new myAdapter(this);
		//数据查找
		dbService = new DBhelp(this);


        //有账号才显示编辑按钮，否则不显示
		// 判断是否是第一次创建
		if (dbService.Hostname()==null)
		{
			// A null Hostname result is treated as having no accounts, so there is nothing to
			// edit.
			edit.setVisibility(View.INVISIBLE);								//隐藏编辑功能
			edit.setClickable(false);							//触控为无效
		}
		else
		{
			edit.setVisibility(View.VISIBLE);								//开放编辑按钮
			edit.setClickable(true);							//触控为有效
		}
		
		//首先获得List中组件  
		listView = (ListView)findViewById(R.id.menuselect);
		listView.setDivider(null);
		mylist = new ArrayList<HashMap<String, String>>();
		
		   //读取SQLite中的账号名
		 Cursor c = dbService.select();
		 // One map per row, in cursor order; the list shows names in the order the query returns
		 // them.
		 while(c.moveToNext()){ 

		 map = new HashMap<String, String>();
		 String name = c.getString(c.getColumnIndex("host_name"));

		 map.put("name", name);
		 
		 mylist.add(map);
		 }
		 // The names are copied into mylist, so the cursor and helper can be closed before the
		 // adapter is attached.
		 c.close();
		 dbService.close();

		listView.setAdapter(adapter);
		
		// 列表点击事件
		ListView();
		// Runs after FindViews because it sets layout params on the view fields found there.
		LoadLayout(); 
		//请求权限
		PermissionUtils.onRequestPermissions(this);
	}


	//密码判断
	public void VerifyPassword ()
	{
	// The flag extra defaults to whether the intent action is MAIN, so a launcher start is checked
	// unless the caller passes flag false.
	if (this.getIntent().getBooleanExtra("flag", Intent.ACTION_MAIN.equals(getIntent().getAction())) == true)//从桌面启动也要验证
	{
		// PassActivity is started on top of this activity without finishing it, so this screen
		// stays underneath.
		if (CGF.getSaveData("PassONOFF").equals("1") || CGF.getSaveData("PassONOFF").equals("2") )
		{
			//1  -->  2
			CGF.setSaveData("PassONOFF", "2");
			//创建Intent
		Intent intent = new Intent(Meltazo.getInstance(), PassActivity.class);
		Bundle bundle = new Bundle();
		//传递参数
		bundle.putString("ONOFF", "2");
		intent.putExtras(bundle);
		
	    startActivity(intent);

		}
	}
	}


	public void ListView() {
		//长按删除
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The account name is read from the tapped row's text view, not from mylist.
				final TextView stuName=(TextView)view.findViewById(R.id.menuselecter);
				//编辑模式下才能长按删除
				if( editClickCount % 2 != 1 ) 
					return true;
				
				AlertDialog.Builder build = new AlertDialog.Builder(ShowEdit.this);
				build.setTitle(resources.getString(R.string.dialognotice))
				
				 .setMessage(resources.getString(R.string.dialogaccount))
				 .setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					  //名字
				dbService.delete(stuName.getText().toString());
				//删除记录  序列号		实现代码刷新
				mylist.remove(position);
				//告诉 adapter  进行数据适配
				adapter.notifyDataSetChanged();
				//关闭
				 dialog.dismiss();
				 // Once the last account is gone the edit button is hidden.
				 if (dbService.Hostname()==null)
					{
						edit.setVisibility(View.INVISIBLE);								//隐藏编辑功能
					}
				}

			})
				 .setNegativeButton(resources.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
				return true;
			}
		});
		
		
		
		//点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final TextView stuName=(TextView)view.findViewById(R.id.menuselecter);
				// Edit mode opens EditAccount with the name and editaccount "1"; normal mode opens
				// MainMemu with the name.
				if(editClickCount % 2 == 1) {
					Intent intent = new Intent(ShowEdit.this, EditAccount.class);
					intent.putExtra( "account", stuName.getText().toString());
					intent.putExtra( "editaccount", "1");
					startActivity(intent);
					ShowEdit.this.finish();
				} else {
					Intent intent = new Intent(ShowEdit.this, MainMemu.class);
					intent.putExtra( "account", stuName.getText().toString());
					//保存  账号名字
	                preferences = ShowEdit.this.getSharedPreferences("filename", MODE_PRIVATE);
					// commit writes synchronously, so the chosen name and an item reset to 0 are
					// stored before the next activity starts.
					preferences.edit().putString("name", stuName.getText().toString()).commit();
	                //重置选中项
					preferences.edit().putInt("item", 0).commit();
					startActivity(intent);
					// Both branches finish this activity, so Back from the next screen does not
					// return here.
					ShowEdit.this.finish();
				} 
			     
			}
		});
	}
	
	public void FindViews() {
		edit = ((Button) findViewById(R.id.edit));
		SetPassword = ((Button) findViewById(R.id.editpassword));
		addaccount = ((Button) findViewById(R.id.addhost));
		// listView is looked up again in onCreate after this.
		listView = (ListView)findViewById(R.id.menuselect);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		
		Account = (TextView) findViewById(R.id.account);
		EnterIP116 = (Button) findViewById(R.id.EnterIP116);
	}

	public void Listeners() {
		
		// 编辑click - 判断是否完成
		edit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramView) {
				// Each tap flips the mode, and the label always names the action that leaves the
				// current mode.
				editClickCount++;
				if (editClickCount % 2 == 1) {
					edit.setText(resources.getString(R.string.Done));
				} else {
					edit.setText(resources.getString(R.string.Edit));
				}
			}
		});
		
		//增加账号click
		addaccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEdit.this, EditAccount.class);
				startActivity(intent);
				ShowEdit.this.finish();
				
				edit.setText(resources.getString(R.string.Edit));
				// Label and counter go back to normal mode after the editor is started.
				editClickCount = 0;
			}
		});
		
		//密码设置click
		SetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowEdit.this, Passwordison.class);
				startActivity(intent);
				ShowEdit.this.finish();
			}
		});
		EnterIP116.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// MainActivity is chosen when getLoginShowIntro returns true, otherwise
				// IntroHelpActivity; this activity is not finished.
				Intent intent = new Intent(ShowEdit.this, com.meltazo.ip116.preference.GlobalPrefs.getPreferences(ShowEdit.this).getLoginShowIntro()
						? com.meltazo.ip116.activity.MainActivity.class : com.meltazo.ip116.activity.IntroHelpActivity.class);//第一次先看介绍
				startActivity(intent);
			}
		});
	}
	

public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	// Back only shows the exit confirmation; super.onKeyDown is never called, so Activity's own
	// key handling is skipped for all keys.
	if(keyCode == KeyEvent.KEYCODE_BACK) {
		Dialog();
	}
	return false;
}
 //退出
	public void Dialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(ShowEdit.this);
		build.setTitle(resources.getString(R.string.dialognotice))
		.setMessage(resources.getString(R.string.dialogmessage))
		.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//退出程序   
				Meltazo.getInstance().finishActivity();
				}
			})
			.setNegativeButton(resources.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
	}
	// 主页数据
	myAdapter adapter;
	/**
	 * Reads mylist directly on each call, so changes show up after notifyDataSetChanged.
	 */
	class myAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 动态布局映射
		public myAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}
		// 列表长度
		public int getCount() {
			return mylist.size();
		}
		public Object getItem(int position) {
			// Rows carry no item object; getView takes the name from mylist by position.
			return null;
		}
		public long getItemId(int position) {
			return position;
		}

		// 为每个项目进行组建
		public View getView(int position, View convertView, ViewGroup parent) {
			viewhodler holder;
			// 判断View是否已经存在，不存在才创建，提高内存使用效率
			if (convertView == null) {
				holder = new viewhodler();
				convertView = mInflater.inflate(R.layout.list, null);
					// 根据资源文件生成View对象
				holder.data = (TextView) convertView.findViewById(R.id.menuselecter);
				holder.ListBg = (ImageView) convertView.findViewById(R.id.listbg);
				holder.Arrow = (ImageView) convertView.findViewById(R.id.arrow);
				holder.Shadow = (ImageView) convertView.findViewById(R.id.shadow);
				holder.shadowTop = convertView.findViewById(R.id.shadow_top);
				holder.shadowBottom = convertView.findViewById(R.id.shadow_bottom);
					// 设置成员变量的Tag，就避免了重复地加载 View
				convertView.setTag(holder);
			} else {
					// 如果有Tag ，就不用重建布局
				holder = (viewhodler) convertView.getTag();
			}

			// 设置数据
			holder.data.setText(String.valueOf((mylist.get(position).get("name"))));
				
			// The top shadow is always shown, and the bottom shadow only on the last row: with 3
			// names only position 2 shows it.
			holder.shadowTop.setVisibility(View.VISIBLE);
			holder.shadowBottom.setVisibility(View.VISIBLE);
			if (position == mylist.size()-1)
				holder.shadowBottom.setVisibility(View.VISIBLE);
			else
				holder.shadowBottom.setVisibility(View.GONE);

			// Screen metrics are read again for every row, and the background height is
			// Constant.GetHeight of 100 against the screen height.
			DisplayMetrics metrics = new DisplayMetrics();
	       	getWindowManager().getDefaultDisplay().getMetrics(metrics);			
	    	int W = metrics.widthPixels;
	    	int H = metrics.heightPixels;

	    	android.widget.FrameLayout.LayoutParams layout1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Constant.GetHeight(100, H));
			layout1.gravity = Gravity.CENTER;
			holder.ListBg.setLayoutParams(layout1);
				
			  holder.data.setTextSize(18);
			  holder.data.setTextColor(getResources().getColor(R.color.color_tv_item));
			  android.widget.FrameLayout.LayoutParams layout2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  layout2.gravity = Gravity.CENTER;
			  holder.data.setLayoutParams(layout2);

			  // Runs after the explicit size and color, so any size or color it sets is the one
			  // that takes effect.
			  Constant.setTvSty4TextView(holder.data, Constant.tv_item, R.color.color_tv_item, Typeface.DEFAULT);
			  
			  android.widget.FrameLayout.LayoutParams layout3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  layout3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			  // The arrow's right margin is 24 scaled by the screen width.
			  layout3.rightMargin = Constant.GetWidth(24, W);
			  holder.Arrow.setLayoutParams(layout3);
		
			return convertView;

		}
		
	}
	class viewhodler {
		ImageView ListBg;
		TextView data;
		ImageView Arrow;
		ImageView Shadow;
		View shadowTop;
		View shadowBottom;
	}
	
	//数据加载
	public void LoadLayout(){

		// The measured size is also copied into the static defaultW and defaultH.
		DisplayMetrics metrics = new DisplayMetrics();
       	getWindowManager().getDefaultDisplay().getMetrics(metrics);			
    	int W = metrics.widthPixels;
    	int H = metrics.heightPixels;
    	
       	defaultW = W;
       	defaultH = H;

       	// Each size passes a reference number and the screen height or width to Constant.GetHeight
       	// or GetWidth.
       	LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Constant.GetHeight(96, H));
		TopBgLayout.setLayoutParams(layout);
		// 标头条
		RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout1.addRule(RelativeLayout.CENTER_VERTICAL);
		layout1.leftMargin = Constant.GetHeight(24, H);
		edit.setLayoutParams(layout1);

		Constant.setTvSty4Button(edit, Constant.tv_titlebar, R.color.color_tv_titlebar, Typeface.DEFAULT);
				
		RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout2.addRule(RelativeLayout.CENTER_VERTICAL);
		layout2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout2.rightMargin = Constant.GetHeight(24, H);
		SetPassword.setLayoutParams(layout2);
        Constant.setTvSty4Button(SetPassword, Constant.tv_titlebar, R.color.color_tv_titlebar, Typeface.DEFAULT);
         //账号名字
		LinearLayout.LayoutParams layout7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout7.gravity = Gravity.CENTER_HORIZONTAL;
		layout7.topMargin = Constant.GetHeight(134, H);
		Account.setLayoutParams(layout7);
		Constant.setTvSty4TextView(Account, Constant.tv_title, R.color.color_tv_title, Typeface.DEFAULT_BOLD);
				
		 //账号List数据
		  LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Constant.GetHeight(550, H));
		  layout3.gravity = Gravity.CENTER;
		  layout3.topMargin = Constant.GetHeight(80, H);
		listView.setLayoutParams(layout3);
		
		//添加账号按钮
		LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(Constant.GetWidth(560, W), Constant.GetHeight(80, H));
		layout4.gravity = Gravity.CENTER_HORIZONTAL;
		layout4.topMargin = Constant.GetHeight(20, H);
		layout4.bottomMargin = Constant.GetHeight(110, H);
		addaccount.setLayoutParams(layout4);
		Constant.setTvSty4Button(addaccount, Constant.tv_bottomBtn, R.color.color_tv_bottombtn, Typeface.DEFAULT);
		// EnterIP116 receives the same layout4 object as addaccount, so both share width, height
		// and margins, and a change to layout4 affects both.
		EnterIP116.setLayoutParams(layout4);
		
	}

		/**
		 * Doubles each single quote, the way SQL string literals escape them: O'Neil becomes
		 * O''Neil, and a string with no quote comes back unchanged; a null argument throws a
		 * NullPointerException at indexOf.
		 */
		public String Strings(String SS){
			String s1="'";
		       if(SS.indexOf(s1)!=-1){
			    	SS=SS.replace("'", "''");
			  }
		       return SS;
		  }

}
