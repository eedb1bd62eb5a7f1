package com.meltazo.ip116;

import android.app.Activity;
import android.support.v4.app.Fragment;

/** A fragment of MainActivity that keeps its activity in `context` for the subclasses. */
public class BaseFragment extends Fragment {
	protected Activity context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Null until the fragment is first attached.
		context = activity;
	}
}
