/*
 * A swipeable viewer of snapshot files. The file list and start position are taken from the
 * application's cache only when the request extra is 1. Each page is an ImageView decoded from its
 * file's path. Without cached values, the pager opens empty at position 0.
 */
package com.meltazo.ip116.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.bean.RecodeFile;
import com.meltazo.ip116.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/** Shows the snapshots of My Folder one by one (swipe): the list and the first position come in
 * the cache ("ipsix_snap_list", "ipsix_snap_position") with the extra ipsix_view_photo_request=1. */
public class PhotoViewActivity extends BaseActivity {
	private List<RecodeFile> files = new ArrayList<RecodeFile>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_pic);
		int position = 0;
		if (getIntent().getIntExtra("ipsix_view_photo_request", 0) == 1) {
			// The one-argument getCache removes the entry, so the values are used once; an
			// onCreate run again later finds them gone.
			Object list = meltazo.getCache("ipsix_snap_list");
			Object p = meltazo.getCache("ipsix_snap_position");
			if (list != null)
				files = (List<RecodeFile>) list;
			if (p != null)
				position = (Integer) p;
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vp_file_pic_file_play);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return files.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(PhotoViewActivity.this);
				// The bitmap is decoded each time the pager creates this page, including when a
				// page is revisited after being destroyed.
				iv.setImageBitmap(FileUtils.getSnapshot(files.get(position).getFile().getAbsolutePath()));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view releases the page that the pager no longer keeps.
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(position);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
