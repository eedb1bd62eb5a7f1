/*
 * Shows the app's snapshot photos or recorded videos in a grid, opens a tapped item, and in a
 * choose mode lets the user mark tiles to copy out or delete. getPhotoFolder and getRecodeFolder
 * refill the shared mFileList from one directory and attach a new MyFolderAdapter, whose
 * constructor sizes delete_all to match, so marks are indexed by list position. A broadcast
 * toggles choose mode and raises or lowers the save/delete panel, tracked by moveup, while tile
 * taps flip delete_all entries and chosenCount. Save runs in a background task and delete behind a
 * confirm dialog, and both end by clearing marks, leaving choose mode and lowering the panel.
 */
package com.meltazo.ip116.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltazo.ip116.BaseFragment;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.activity.MainActivity;
import com.meltazo.ip116.activity.PhotoViewActivity;
import com.meltazo.ip116.bean.RecodeFile;
import com.meltazo.ip116.bitmap.AsyncTask;
import com.meltazo.ip116.bitmap.ImageFetcher;
import com.meltazo.ip116.recodePlay.MovieActivity;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FragmentMyFolder extends BaseFragment implements View.OnClickListener {
	
	private Button btn_myphoto,btn_myvideo;
	private Button btn_save_local,btn_delete;
	private View ly_save_delete,ly_pic_width,ly_video_width;
	private boolean chooseBtnClick ;//是否处于 点击选择图片按钮
	private boolean moveup ; //ly_save_delete是否处于升起状态
	/**
	 * Number of tiles currently marked in delete_all; save and delete do nothing while it is zero.
	 */
	private int chosenCount;
	private GridView myGridView;
	private ProgressBar pro_save;
	/**
	 * One mark per entry of mFileList at the same index; replaced with an all-false array each
	 * time a new adapter is built.
	 */
	private boolean[] delete_all;
	private boolean getPhoto = true;//是否点击的图片按钮
	private MyFolderAdapter adapter;
	private List<RecodeFile> mFileList = new  LinkedList<RecodeFile>();
	/**
	 * Raw directory listings from the last load, before the suffix filter; the receiver uses their
	 * length to decide whether to raise the panel.
	 */
	private File[] snapshotFiles;
	private File[] recodeFiles;
	
	private ImageFetcher mImageFetcher;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		 View  view = inflater.inflate(R.layout.fragment_my_folder, container,false);
		 initView(view);
		 // The photo tab is loaded first because getPhoto starts as true.
		 getPhotoFolder();
	    return view;
	}
			
	private void  initView(View view){
		 ly_save_delete = view.findViewById(R.id.ly_save_delete);
		 ly_pic_width = view.findViewById(R.id.ly_pic_width);
		 ly_video_width = view.findViewById(R.id.ly_video_width);
		 
		 btn_myphoto = (Button)view.findViewById(R.id.btn_myphoto); //图片
		 btn_myvideo = (Button)view.findViewById(R.id.btn_myvideo); //视频
		 
		 btn_save_local = (Button)view.findViewById(R.id.btn_save_local);//保存到本地按钮
		 btn_delete = (Button)view.findViewById(R.id.btn_delete); //  删除按钮
		 
		 myGridView = (GridView) view.findViewById(R.id.myGridView); 
		 pro_save = (ProgressBar)view.findViewById(R.id.pro_save); 
		 
		 btn_myphoto.setOnClickListener(this);
		 btn_myvideo.setOnClickListener(this);
		 btn_save_local.setOnClickListener(this);
		 btn_delete.setOnClickListener(this);
		 // The wider layout around each tab button switches tabs just like the button itself.
		 ly_pic_width.setOnClickListener(this);
		 ly_video_width.setOnClickListener(this);
		
		 IntentFilter filter = new IntentFilter();
         filter.addAction("myfolder_send_broadcast");
         // Registered on every onCreateView and balanced by the unregister in onDestroyView.
         context.registerReceiver(mRefreshBroadcastReceiver, filter);
         mImageFetcher = MainActivity.getImageFetcher();
	}
	
	@Override
	public void onClick(View v) {
		 // Choosing a tab always reloads its list, even when that tab is already showing.
		 if(v == btn_myphoto || v ==ly_pic_width) {
			 btn_myvideo.setBackgroundResource(R.drawable.myfolder_video_default);
			 btn_myphoto.setBackgroundResource(R.drawable.myfolder_pic_click);
			 myGridView.setBackgroundResource(R.drawable.myfolder_pic_back);
			 getPhoto =true;
		 	 getPhotoFolder();
		 }else if(v == btn_myvideo || v == ly_video_width) {
			 getPhoto =false;
			 btn_myphoto.setBackgroundResource(R.drawable.myfolder_pic_default);
			 btn_myvideo.setBackgroundResource(R.drawable.myfolder_video_click);
			 myGridView.setBackgroundResource(R.drawable.myfolder_video_back);
			 getRecodeFolder();
		 }else if (v == btn_save_local) {
			 saveFolderLocal();
			 
		 }else if (v == btn_delete) {
			 deleteItem();
		 }
	}
	
	/**
	 * 获取各图片文件夹内文件列表
	 */
	private void getPhotoFolder() {
			// The attached adapter reads mFileList directly, so clearing and notifying first
			// empties the grid if the directory turns out to hold nothing.
			if (mFileList != null)
				mFileList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			File snapDir = FileUtils.getSnapshotDir();
			if (snapDir != null) {
				snapshotFiles = snapDir.listFiles();
				if (snapshotFiles != null) {
					for (File f : snapshotFiles) {
						// Suffix test on the full path with no dot, so "a.jpg" passes and so does
						// any name ending in "jpg".
						if (f.getAbsolutePath().endsWith("jpg"))
							mFileList.add(new RecodeFile(f));
					}
				}
			}
			// Order comes from RecodeFile's natural ordering.
			Collections.sort(mFileList);
		// A new adapter is made only when files were found; otherwise the old one stays attached
		// and its getCount of zero leaves the grid empty.
		if (mFileList.size() > 0) {
			myGridView.setVisibility(View.VISIBLE);
			adapter = new MyFolderAdapter(Meltazo.getInstance());
			myGridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 *获取各录像文件夹内文件列表
	 */
	private void getRecodeFolder(){
          if(mFileList!=null)
        	  mFileList.clear();
          if(adapter!=null)
        	  adapter.notifyDataSetChanged();
              File  recodeDir = FileUtils.getRecodeDir();
              if(recodeDir != null){ //录像文件夹
              	recodeFiles = recodeDir.listFiles();
      			if(recodeFiles!=null) {
      				 for(File f:recodeFiles){
      					// Only names ending in ".mp4" are listed; their ".jpg" thumbnails in the
      					// same folder are skipped.
      					if(f.getName().endsWith(".mp4")) {
      						 mFileList.add(new RecodeFile(f));
      					}
      				}
      			}
              }
               Collections.sort(mFileList);
          if(mFileList.size()>0){
        	  myGridView.setVisibility(View.VISIBLE);
        	  adapter = new MyFolderAdapter(Meltazo.getInstance());
        	  myGridView.setAdapter(adapter);
        	  adapter.notifyDataSetChanged();
          }
          }
	/**
	 * Caches the child views of one grid cell so recycled cells skip findViewById.
	 */
	private class ViewHolder {
		public ImageView iv;
		private ImageView iv_delete_save;
		private ImageView mask;
		public View ly_bottom_folder ;
	}
	/**
	 * Serves mFileList as grid tiles and, in choose mode, shows each tile's mark from delete_all.
	 */
	class MyFolderAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		List<Integer> lstPosition = new ArrayList<Integer>();
		List<View> lstView = new ArrayList<View>();
		
		public MyFolderAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			// Sized from the list at construction, so every reload starts with all tiles unmarked.
			delete_all = new boolean[mFileList.size()];
		}
		@Override
		public int getCount() {
			return mFileList.size();
		}
		@Override
		public Object getItem(int i) {
			return mFileList.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		/**
		 *删除选中图片 
		 */
		public void deleteManyPic() {
			LogUtil.i("iii", "delete--delete_all.length->  "	+ delete_all.length);
			// Index i of delete_all is assumed to be index i of mFileList.
			for (int i = 0; i < delete_all.length; i++) {
				if (delete_all[i]) {
					String path = mFileList.get(i).getFile().getAbsolutePath();
					File file = new File(path);
					
					if (path.endsWith("jpg")) {// 图片
						file.delete();
					}else if (path.endsWith("mp4")) {// 视频
						file.delete(); 
						// A video's thumbnail shares its name with a jpg suffix, e.g. "/rec/a.mp4"
						// gives "/rec/a.jpg".
						String picName = path.replace("mp4", "jpg"); //删除缩略图
						File thumb = new File(picName);
						thumb.delete(); //删除缩略图
					}
				}
			}
			 // Marks are cleared here; the caller then reloads the folder to drop deleted entries.
			 for(int i=0;i<delete_all.length;i++)
			      delete_all[i]=false;
		}

		@Override
		public View getView(final int position, View convertView,	ViewGroup parent) {
			ViewHolder viewHolder;

			// Inflate only when no recycled view is offered; otherwise reuse the holder stored in
			// its tag.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.snap_bitmap_list,	null);
				viewHolder = new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.bitmap);
				viewHolder.iv_delete_save = (ImageView) convertView.findViewById(R.id.iv_delete_save);
				viewHolder.mask = (ImageView) convertView.findViewById(R.id.mask);
				viewHolder.ly_bottom_folder = convertView.findViewById(R.id.ly_bottom_folder);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String path = mFileList.get(position).getFile().getAbsolutePath();
			if (path.endsWith("jpg")) {// 照片
				// The image view is tagged with the path it is about to load.
				viewHolder.iv.setTag(path);
				mImageFetcher.loadImage(path, viewHolder.iv);
				viewHolder.ly_bottom_folder.setVisibility(View.INVISIBLE);
			} else if (path.endsWith("mp4")) {// 视频
				// Videos show their thumbnail jpg and reveal the bottom bar; photos hide it.
				String picName = path.replace("mp4", "jpg");// 换成jpg
				viewHolder.iv.setTag(picName);				
				mImageFetcher.loadImage(picName, viewHolder.iv);
				long  videoSize = mFileList.get(position).getFile().length();
				viewHolder.ly_bottom_folder.setVisibility(View.VISIBLE);
			}

				// Outside choose mode both the mark and the mask are hidden.
				if (!chooseBtnClick) {
					viewHolder.iv_delete_save.setVisibility(View.INVISIBLE);
					viewHolder.mask.setVisibility(View.INVISIBLE);
				}else 
					viewHolder.mask.setVisibility(View.VISIBLE);
				
				// Each pass sets the same values: a marked tile shows its mark and no mask, an
				// unmarked one the mask; outside choose mode the mask stays hidden.
				for (int i = 0; i < delete_all.length; i++) {
					viewHolder.iv_delete_save.setVisibility(delete_all[position] ? View.VISIBLE : View.INVISIBLE);
					viewHolder.mask.setVisibility(delete_all[position] ? View.INVISIBLE : View.VISIBLE);
					
					if (!chooseBtnClick) 
						viewHolder.mask.setVisibility(View.INVISIBLE);
					
				}
			
			// Final copy so the click listener can update this cell's views.
			final ViewHolder holder = viewHolder;
			viewHolder.iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 // Outside choose mode a tap opens the item; inside it, a tap flips
							 // the mark and keeps chosenCount in step.
							 if(chooseBtnClick == false) { //查看照片和录像
								 viewPhotoRecode(position);
							  }else if(!delete_all[position]){//点击选中
								   holder.iv_delete_save.setVisibility(View.VISIBLE);
								   holder.mask.setVisibility(View.INVISIBLE);
								   delete_all[position]=true;
								   chosenCount++;
							 }else{
								   holder.iv_delete_save.setVisibility(View.INVISIBLE);
								   holder.mask.setVisibility(View.VISIBLE);
								   delete_all[position]=false;
								   chosenCount--;
							 }
						}
					});
			return convertView;
		}
		
	}
	/**
	 * Photos and videos go to different screens, chosen by the path suffix.
	 */
	private void viewPhotoRecode(int position) {;
		 String picPath =  mFileList.get(position).getFile().getAbsolutePath();
		 if(picPath.endsWith("jpg")){
			 Intent intent =new Intent(context,PhotoViewActivity.class);
			 intent.putExtra("ipsix_view_photo_request" , 1);
			 // The whole list and the index are passed through the app cache so the photo viewer
			 // can page through all snapshots.
			 Meltazo.getInstance().putCache("ipsix_snap_list", mFileList);
			 Meltazo.getInstance().putCache("ipsix_snap_position", position);
			 context.startActivity(intent);
		 }else {//视频
	    		Intent intent = new Intent(context, MovieActivity.class);
	    		// The video goes as a file Uri typed video/mp4, with its path also as an extra.
	    		intent.setDataAndType(Uri.fromFile(mFileList.get(position).getFile()), "video/mp4");
	    		intent.putExtra("ipsix_recode_path",mFileList.get(position).getFile().getAbsolutePath());
	    		context.startActivity(intent);
		 }
		
	}

	
	@Override
	public void onDestroyView() {
		 ((MainActivity)getActivity()).setEditModeule();
		// Unregisters the receiver registered in initView.
		context.unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroyView();
	}

	private void deleteItem (){
			// With nothing marked no dialog appears.
			if (chosenCount == 0)
				return;
			final Dialog dialog;
			dialog = new Dialog(context, R.style.myDialog);
			dialog.setContentView(R.layout.delete_dialog_alert);
			dialog.show();
			TextView  tvResult = (TextView)dialog.findViewById(R.id.tv_result);
			Button  btn_left_button = (Button)dialog.findViewById(R.id.btn_left_button);
			Button  btn_right_button = (Button)dialog.findViewById(R.id.btn_right_button);
			tvResult.setText(getResources().getString(R.string.delete_folder));
			btn_left_button.setText(getResources().getString(R.string.ok));
			btn_right_button.setText(getResources().getString(R.string.cancel));
			// The left button confirms: files are deleted, the folder reloads with fresh marks,
			// and choose mode ends.
			btn_left_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
					((MainActivity)getActivity()).setEditModeule();
					if(adapter != null) {
						adapter.deleteManyPic();
						// Reloading the active tab builds a new adapter when files remain, so the
						// next line may notify that new one.
						if(getPhoto) 
							getPhotoFolder();
						else  getRecodeFolder();
						chooseBtnClick =false ;
						adapter.notifyDataSetChanged();
						lyMoveDown();
						chosenCount =0;
					}
				}
			});
			btn_right_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
					 // Cancel leaves marks and choose mode as they are; the count is reset only
					 // when choose mode is already off.
					 if(!chooseBtnClick) 
						 chosenCount =0;
				}
			});
	}
	
	private void saveFolderLocal(){
			saveToLocal();
	}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.FROYO)
		private void saveToLocal(){
			 // Nothing to save when no tile is marked.
			 if(chosenCount ==0) 
				 return ;
			if (delete_all != null){
				pro_save.setVisibility(View.VISIBLE);
				// the chosen files as they are now: a tab change clears and refills the list and the marks
				final boolean photos = getPhoto;
				final boolean[] chosen = delete_all.clone();
				final List<RecodeFile> files = new ArrayList<RecodeFile>(mFileList);
				// A one-element array lets the anonymous task record a failure.
				final boolean[] failed = {false};
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							if(photos) {
									for (int i = 0; i < chosen.length; i++) {
											  if (chosen[i]){
													 // Photo saves report no result, so the failure toast
													 // can only come from videos.
													 FileUtils.savePhotoToLocal(
															   FileUtils.getSnapshot(files.get(i).getFile().getAbsolutePath()),files.get(i).getFile());
													 	// The media scanner is pointed at the source file's
													 	// path.
													 	scanPhoto(context,files.get(i).getFile().getAbsolutePath());
											  }
									}
							}else {
									for (int i = 0; i < chosen.length; i++) {
											  if (chosen[i]){
													   if (!FileUtils.saveRecodeToLocal(files.get(i).getFile()))
														   failed[0] = true;
													   scanPhoto(context,files.get(i).getFile().getAbsolutePath());
											   }
									}
							}
							return null;
						}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if (getActivity() != null) // not when the screen was left meanwhile
						((MainActivity)getActivity()).setEditModeule();
					pro_save.setVisibility(View.INVISIBLE);
					chooseBtnClick =false ;
					// Clears the current delete_all, which a tab change during the save may have
					// replaced.
					for (int i = 0; i < delete_all.length; i++) {
						delete_all[i]=false;
					}
					adapter.notifyDataSetChanged();
					lyMoveDown();
					// One toast for the whole batch: failure if any video copy returned false.
					ToastUtil.showToast(failed[0] ? R.string.operate_failed : R.string.save_local);
					
					chosenCount =0;
				}
				}.execute();
             } 
		}
		@TargetApi(Build.VERSION_CODES.FROYO)
		private void scanPhoto(Context context,String photoPath)
		{
			// Asks the system media scanner to index the file through its file Uri.
			Intent  mediaScanIntent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			java.io.File picfile =new java.io.File(photoPath);
			Uri contentUri =Uri.fromFile(picfile);
			mediaScanIntent.setData(contentUri);

			context.sendBroadcast(mediaScanIntent);
		}
		

	public void lyMoveUp() {
		moveup = true;
		// The panel starts 150 pixels below its place and slides up over 300 ms.
		Animation animation1 = new TranslateAnimation(0f, 0f, 150f, 0f);
		animation1.setDuration(300);
		ly_save_delete.setAnimation(animation1);
		animation1.startNow();
		ly_save_delete.setVisibility(View.VISIBLE);
	}
	public void lyMoveDown() {
		moveup = false;
		// The panel slides 150 pixels down over 300 ms and is then gone.
		Animation animation1 = new TranslateAnimation(0f, 0f, 0f, 150f);
		animation1.setDuration(300);
		ly_save_delete.setAnimation(animation1);
		animation1.startNow();
		ly_save_delete.setVisibility(View.GONE);
	}
	
	/**
	 * The same broadcast toggles choose mode, with moveup deciding which way.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if(intent.getAction().equals("myfolder_send_broadcast")) {
        		if(moveup == false){//进入编辑模块
       			     // Entering choose mode: tiles are redrawn with masks, and the panel rises
       			     // only if the active tab's last directory listing was not empty.
       			     chooseBtnClick =true;
       			      if(adapter!=null)
       			    	  adapter.notifyDataSetChanged();
       			      if(getPhoto){
       			    	 if(snapshotFiles!=null&&snapshotFiles.length>0) {
       			    		  if(moveup == false)
       			    			  lyMoveUp();
       			    	 }
       			      }else {
       			    		 if(recodeFiles!=null&&recodeFiles.length>0) {
   			    				 if(moveup == false)
   			    	     			lyMoveUp();
   			    			}
       			      }
        		}else {//退出编辑模块
        			// Leaving choose mode: the panel drops, the count resets and every mark is
        			// cleared.
        			if(moveup == true)
   			    		  lyMoveDown();
        			chooseBtnClick =false ;
        			chosenCount =0;
     			     if(adapter!=null)
    			    	  adapter.notifyDataSetChanged();
     			    if(delete_all!=null){
	     			   for(int i=0;i<delete_all.length;i++)
	     				      delete_all[i]=false;
	     			}
    			}
        	}
         }
     };
}
