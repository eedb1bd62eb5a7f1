/*
 * Builds a fixed list of 15 child rows, each with an avatar image, an editable name and an on/off
 * slide switch, filling photo and name from the HeadPhoto records PhotoTools returns. Tapping an
 * avatar swaps its switch for a photo row whose buttons start the camera or the gallery. Those
 * results reach the InterResult callback created in onCreate, which sends the picture to
 * CropImageActivity and, once cropping finishes, shows it and saves it into the record of the row
 * held in position. Name edits are saved on each change, and flipping a switch sends a
 * child-device command through Net while a waiting dialog is shown.
 */
package cn.meltazo.e5_wifi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.ChildData;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.pic.CropImageActivity;
import cn.meltazo.e5_wifi.pic.FormatTools;
import cn.meltazo.e5_wifi.sqlite.HeadPhoto;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.view.SlipButton;
import cn.meltazo.e5_wifi.view.SlipButton.OnChangedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 从机列表
 */
public class HostListActivity extends BaseActivity {

	/**
	 * These request codes are how inter.result tells the three returning activities apart, so they
	 * must stay distinct from one another.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;// 选择相册中的图像
	private static final int FLAG_MODIFY_FINISH = 7; // 修改完成
	private static final int FLAG_CHOOSE_PHONE = 6;// 拍摄
	public static final String IMAGE_PATH = "e5_wifi";
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	/**
	 * Camera shots are written to e5_wifi/images/screenshots under external storage, and the
	 * FLAG_CHOOSE_PHONE branch rebuilds the path from this directory.
	 */
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/**
	 * Static so that the name chosen in the camera click handler is still there when the result
	 * callback rebuilds the file path. A later shot overwrites it.
	 */
	private static String localTempImageFileName = "";

	public static List<ChildData> listChild = new ArrayList<ChildData>();

	/**
	 * One holder per row, added to list in row order, so list index i, listHead index i and the
	 * row's 1-based number i + 1 all refer to the same child.
	 */
	public class ViewHolder {

		public LinearLayout itemChildLinearVisible;
		public ImageView image;
		public EditText edit;
		public ImageView itemImagePhoto;
		public ImageView itemImageShot;
		public SlipButton slip;
		public LinearLayout itemLinearPhoto;

	}

	private ImageView hostlistImageMenu;
	private LinearLayout listLinearZong;

	/**
	 * Static and cleared on each build, so it only holds the rows of the most recent
	 * linearListView call.
	 */
	public static List<ViewHolder> list = new ArrayList<ViewHolder>();
	private String TAG = "FittingSettingActivity";
	/**
	 * Row whose avatar was tapped last. The FLAG_MODIFY_FINISH branch writes the cropped photo
	 * into this row, so the avatar tap that reveals the photo buttons is what sets the target.
	 */
	int position = 0;
	/**
	 * Zero-based index of the switch flipped last, taken from its tag when the command is sent.
	 */
	public static int numSlip = 0;
	private List<HeadPhoto> listHead = new ArrayList<HeadPhoto>();
	/**
	 * Static so that the static setResult and result methods can reach the callback that onCreate
	 * created.
	 */
	static InterResult inter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_list_e5wifi);
		// findViews has to run first, because listener uses hostlistImageMenu and linearListView
		// adds rows into listLinearZong. listHead is loaded before the rows are built because each
		// row reads its stored photo and name from it.
		findViews();
		listener();
		//取出数据库中存储的图片
		listHead = PhotoTools.getAllPic();
		//生成列表
		linearListView();
		//设置接口结果传递方式，为回调
		inter = new InterResult() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void result(int requestCode, int resultCode, Intent data) {
				// A result is handled only when its code matches one of the three flags and it
				// reports RESULT_OK. Cancelled or unknown results fall through and do nothing.
				if (requestCode == FLAG_CHOOSE_IMG
						&& resultCode == Activity.RESULT_OK) {
					if (data != null) {
						Uri uri = data.getData();
		
						// A URI with an authority is looked up through the content resolver to get
						// a file path from the DATA column. Without an authority, the URI's own
						// path is used as the file path.
						if (!TextUtils.isEmpty(uri.getAuthority())) {
							// 查询选择图片
							Cursor cursor = getContentResolver().query(
									uri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							// 返回 没找到选择图片
							if (null == cursor) {
								Toast.makeText(CG.context,
										R.string.weizhaodaotupian, 1000)
										.show();
								return;
							}
							// 光标移动至开头 获取图片路径
							cursor.moveToFirst();
							String path = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DATA));
							cursor.close();
		
							Log.i(TAG, "path=" + path);
		
							Intent intent = new Intent(HostListActivity.this,
									CropImageActivity.class);
							intent.putExtra("path", path);
							// Started from the parent activity, so the crop result is delivered to
							// the parent and not to this activity. It comes back here only when it
							// is passed on through setResult or result.
							getParent().startActivityForResult(intent, FLAG_MODIFY_FINISH);
		
						} else {
							Log.i(TAG, "path=" + uri.getPath());
							Intent intent = new Intent(HostListActivity.this,
									CropImageActivity.class);
							intent.putExtra("path", uri.getPath());
							getParent().startActivityForResult(intent, FLAG_MODIFY_FINISH);
						}
					}
				} else if (requestCode == FLAG_CHOOSE_PHONE
						&& resultCode == Activity.RESULT_OK) {
					// The camera was told to write to this same directory and name, so the crop
					// screen reads the photo the camera just saved.
					File file = new File(FILE_PIC_SCREENSHOT,
							localTempImageFileName);
					Intent intent = new Intent(HostListActivity.this,
							CropImageActivity.class);
					intent.putExtra("path", file.getAbsolutePath());
					getParent().startActivityForResult(intent, FLAG_MODIFY_FINISH);
		
				}else if (requestCode == FLAG_MODIFY_FINISH
						&& resultCode == Activity.RESULT_OK) {
					if (data != null) {
						String newPath = data
								.getStringExtra("path");
						// The cropped bitmap is shown, converted to bytes and saved through
						// PhotoTools. The photo row is then hidden and the switch shown again,
						// matching the state a second avatar tap would give, but without resetting
						// the avatar's tag.
						Bitmap tempBitmap = BitmapFactory.decodeFile(newPath);
						list.get(position).image.setImageBitmap(tempBitmap);
						listHead.get(position).setPhoto(
								FormatTools.getInstance().Bitmap2Bytes(tempBitmap));
						PhotoTools.getUpdate(listHead.get(position));
						list.get(position).itemLinearPhoto
								.setVisibility(android.view.View.GONE);
						list.get(position).slip
								.setVisibility(android.view.View.VISIBLE);
						System.out.println("position-->" + position);
					}
		
				}
			}
		};

	}

	/**
	 * 查找组件
	 */
	private void findViews() {
		listLinearZong = (LinearLayout) findViewById(R.id.listLinearZong);
		hostlistImageMenu = (ImageView) findViewById(R.id.hostlistImageMenu);
	}

	/**
	 * 注册监听器
	 */
	private void listener() {

		hostlistImageMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开drawer
				MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});

	}


	/**
	 * 生成从机列表 共15个空位
	 * 
	 */
	private void linearListView() {
		
		// Cleared before rebuilding so that the holder at list index i is always the row built
		// with loop index i.
		list.clear();

		// Always builds exactly 15 rows and reads listHead.get(i) for i from 0 to 14, so
		// PhotoTools.getAllPic must return at least 15 records.
		for (int i = 0; i < 15; i++) {
			final int itemIndex = i;
			// 得到布局
			View view = LayoutInflater.from(HostListActivity.this).inflate(
					R.layout.adapter_item_child_e5wifi, null);
			LinearLayout itemChildLinearVisible = (LinearLayout) view
					.findViewById(R.id.itemChildLinearVisible);

			final LinearLayout itemLinearPhoto = (LinearLayout) view
					.findViewById(R.id.itemLinearPhoto);
			ImageView itemImageShot = (ImageView) view
					.findViewById(R.id.itemImageShot);
			ImageView itemImagePhoto = (ImageView) view
					.findViewById(R.id.itemImagePhoto);

			// Each row starts with the photo buttons hidden and the switch showing, which matches
			// the avatar tag being false.
			itemLinearPhoto.setVisibility(android.view.View.GONE);

			final ImageView image = (ImageView) view
					.findViewById(R.id.itemImageHead);
			// The tag records whether the photo row is open. Each avatar tap flips it and swaps
			// which of the photo row and the switch is visible.
			image.setTag(false);
			if (listHead.get(i).getPhoto() != null) {
				image.setImageBitmap(FormatTools.getInstance().Bytes2Bitmap(
						listHead.get(i).getPhoto()));
			}
			final EditText edit = (EditText) view.findViewById(R.id.itemEditName);
			// The hint is R.string.ziji followed by the 1-based row number, so the first row (i =
			// 0) shows it with 1. The tag keeps the 0-based index the text watcher uses.
			edit.setHint(getString(R.string.ziji) + " " + (i + 1));
			edit.setTag(i);
			if (listHead.get(i).getName() != null) {
				edit.setText("" + listHead.get(i).getName());
			}
			final SlipButton slip = (SlipButton) view
					.findViewById(R.id.itemSlip);// 开关
			// The switch handler parses this tag as a decimal number. If it parses to 12 for the
			// twelfth row, numSlip becomes 11 and Integer.toHexString gives c before
			// CGF.getErLength is applied to it.
			slip.setTag(CGF.getErLength("" + (i + 1)));
			image.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

					MainActivity.kongjianNum = 0;

					boolean right = (Boolean) image.getTag();
					// Set on every avatar tap, whether the row opens or closes, so the crop result
					// goes to whichever avatar was tapped last.
					position = itemIndex;
					if (right) {
						image.setTag(false);
						itemLinearPhoto.setVisibility(android.view.View.GONE);
						slip.setVisibility(android.view.View.VISIBLE);
					} else {

						image.setTag(true);
						itemLinearPhoto.setVisibility(android.view.View.VISIBLE);
						slip.setVisibility(android.view.View.GONE);
					}
				}
			});
			itemImageShot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.kongjianNum = 0;
					// Without mounted external storage the camera has nowhere to write the shot,
					// so the tap does nothing.
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						return;
					}
					try {
						localTempImageFileName = "";
						// The name is the current time in milliseconds followed by .png, so each
						// shot gets a new file name.
						localTempImageFileName = String.valueOf((new Date())
								.getTime())
								+ ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							// The directory is created on first use so the camera can write into
							// it.
							filePath.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						Uri uri = Uri.fromFile(new File(filePath,
								localTempImageFileName));
						// 指定照相机拍照照片存储路径
						intent.putExtra("orientation", 0);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						// An ActivityNotFoundException, thrown when no camera app can handle the
						// intent, is caught below and only shows a short toast.
						getParent().startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(CG.context, R.string.caozuoshibai, Toast.LENGTH_SHORT).show();
					}

				}
			});

			itemImagePhoto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.kongjianNum = 0;
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setType("image/*");
					// The picked image returns with FLAG_CHOOSE_IMG through the parent activity,
					// in the same way as the camera result.
					getParent().startActivityForResult(intent, FLAG_CHOOSE_IMG);
				}
			});

			edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every edit, so each keystroke updates the row's HeadPhoto name
					// and saves the record through PhotoTools.
					String text = s.toString();
					int index = (Integer) edit.getTag();
					listHead.get(index).setName(text);
					PhotoTools.getUpdate(listHead.get(index));
				}

			});

			slip.SetOnChangedListener(new OnChangedListener() {

				@Override
				public void OnChanged(boolean CheckState) {
					MainActivity.kongjianNum = 2;

					// The waiting dialog is shown before the command is sent, with CG.outTime and
					// MainActivity.childSwitchCallback passed to it.
					MeltazoDialog.showUploading.show(CG.outTime,
							MainActivity.childSwitchCallback);

					String num = (String) slip.getTag();

					numSlip = Integer.parseInt(num) - 1;
					if (CheckState) {

						// On sends "1" and off sends "0". Both use the row number in hexadecimal,
						// passed through CGF.getErLength.
						Net.getSend(SendData.getChildDevice(
								CG.ID,
								CG.deviceID,
								CGF.getErLength(Integer
										.toHexString(Integer.parseInt(num))),
								"1"));
					} else {

						Net.getSend(SendData.getChildDevice(
								CG.ID,
								CG.deviceID,
								CGF.getErLength(Integer
										.toHexString(Integer.parseInt(num))),
								"0"));
					}
				}
			});

			// The holder does not set edit, so only the image, photo-row and switch fields are
			// read from list later.
			ViewHolder holder = new ViewHolder();

			holder.itemChildLinearVisible = itemChildLinearVisible;
			holder.image = image;
			holder.itemImagePhoto = itemImagePhoto;
			holder.itemImageShot = itemImageShot;
			holder.itemLinearPhoto = itemLinearPhoto;
			holder.slip = slip;
			list.add(holder);
			listLinearZong.addView(view);

		}

	}

	/**
	 * Carries an activity result into the callback that onCreate builds, because the requests were
	 * started from the parent activity.
	 */
	public interface InterResult {
		void result(int requestCode, int resultCode, Intent data);
	}

	/**
	 * 将Activity的结果交由接口来处理
	 */
	public static void setResult(int requestCode, int resultCode, Intent data) {
		// Ignores results that arrive before onCreate has set inter.
		if (inter != null) {
			inter.result(requestCode, resultCode, data);
		}
	}
	
	public static void  result(int requestCode, int resultCode, Intent data) {
		// Calls inter directly, so it needs onCreate to have run before it is used.
		inter.result(requestCode, resultCode, data);
	}

}
