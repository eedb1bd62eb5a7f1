/*
 * Shows HostShowActivity and HostListActivity as two swipeable pages. Each activity is started
 * inside a LocalActivityManager, and its window's decor view becomes a ViewPager page.
 * onCreateView builds the pages first, then one indicator dot per page in hostpageGroup. Selecting
 * a page moves the highlighted dot, and selecting any page but the first shows the uploading
 * dialog and sends a child-list query for CG.ID and CG.deviceID through Net.
 */
package cn.meltazo.e5_wifi.fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.meltazo.e5_wifi.HostListActivity;
import cn.meltazo.e5_wifi.HostShowActivity;
import cn.meltazo.e5_wifi.R;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.MeltazoDialog;

import java.util.ArrayList;
import java.util.List;

public class HostFragment extends Fragment {
	private View view;
	private View view1, view2;
	private ImageView imageView;
	/**
	 * Static, so each onCreateView overwrites it and it refers to the pager of the latest view.
	 */
	public static ViewPager pager;// 页卡内容
	private ImageView[] imageViews;// 包裹滑动图片
	private ViewGroup hostpageGroups;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_host_e5wifi, container,
				false);

		hostpageGroups = (ViewGroup) view.findViewById(R.id.hostpageGroup);
		pager = (ViewPager) view.findViewById(R.id.hostpagePager);

		// Must run before the dot loop, which sizes its array from the pageViews created here.
		initPagerViewer(savedInstanceState);

		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are in pixels, so the spacing is 20 px regardless of screen
			// density.
			margin.leftMargin = 20;
			imageView.setLayoutParams(margin);
			imageViews[i] = imageView;
			// The first dot starts highlighted to match setCurrentItem(0) in initPagerViewer.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_choose);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_default);
			}
			hostpageGroups.addView(imageViews[i]);
		}

		return view;
	}

	private ArrayList<View> pageViews;

	private void initPagerViewer(Bundle savedInstanceState) {
		pageViews = new ArrayList<View>();

		pageViews.add(activityToView(getActivity(), HostShowActivity.class,
				savedInstanceState));
		pageViews.add(activityToView(getActivity(), HostListActivity.class,
				savedInstanceState));

		pager.setAdapter(new MyPagerAdapter(pageViews));
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private View activityToView(Activity parent, Class<?> activityClass,
			Bundle savedInstanceState) {
		LocalActivityManager mLocalActivityManager;// 管理器（用来调用Activity跳转到view）
		// A new manager is made for each page. After startActivity, the decor view of the returned
		// Window becomes the page, or null is returned when no window comes back.
		mLocalActivityManager = new LocalActivityManager(parent, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		mLocalActivityManager.dispatchResume();
		mLocalActivityManager.dispatchDestroy(true);

		Intent intent = new Intent(parent, activityClass);
		Window window = mLocalActivityManager.startActivity(
				activityClass.getName(), intent);

		View ret = null;
		if (window != null) {
			ret = window.getDecorView();
		}
		if (ret != null) {
			ret.setVisibility(View.VISIBLE);
			ret.setClickable(true);
			ret.setFocusable(true);
			ret.setFocusableInTouchMode(true);
			((ViewGroup) ret)
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each pass re-highlights the selected dot and resets dot i if it is not the selected
			// one, so only the selected dot ends up highlighted.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.page_indicator_choose);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator_default);
				}
			}
			// Only page 0 skips the request; with two pages, this fires every time the list page
			// is selected.
			if (position != 0) {
				MeltazoDialog.showUploading.show(CG.outTime);
				Net.getSend(SendData.getSelectChildList(CG.ID,
						CG.deviceID));
			}
		}
	}

	public class MyPagerAdapter extends PagerAdapter {

		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> pageViews) {
			// Keeps a reference to pageViews rather than a copy, replacing the initial empty list.
			list = pageViews;
		}

		/**
		 * Views stay in list after removal, so instantiateItem later re-adds the same view
		 * objects.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Uses the older overload that takes a View container and returns the page view itself,
		 * which isViewFromObject then matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is saved or restored.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
