/*
 * Base fragment that swaps one state view at a time into a shared root layout: loading, error,
 * empty, or a subclass-supplied success view. Subclasses provide the success layout and fill it
 * through initSubView, initSubData and initSubListener, which showSuccessView calls in that order.
 * The root view is inflated once and kept across view recreation. The isFirstOpen flag is true
 * until content or the empty view has been shown, goes back to true after an error, and is cleared
 * when the view is destroyed. mContext is read by every inflate but is never assigned in this
 * class.
 */
package com.pelmevo.gamesdk.mvc.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

public abstract class BaseLazyNetworkFragment extends Fragment {
	/**
	 * True on creation and after an error; false after a success view, an empty view or view
	 * destruction.
	 */
	public boolean isFirstOpen = true;
	private View rootView;
	public Context mContext;
	private RelativeLayout mRlroot;
	private View loadingView;
	private View successView;
	private View errorView;
	private TextView mTverror;
	private View emptyView;
	private TextView mTvnone;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root is inflated only once, so a recreated view gets the same instance back with its
		// current state child still attached.
		if (rootView == null) {
			rootView = View.inflate(mContext, ResourceUtils.getLayoutId(mContext,"trl_fragment_canuse_common_layout"),
					null);
		}
		mRlroot = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(mContext,"rl_root"));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Marks that the fragment has been shown before, whatever state it was last in.
		isFirstOpen = false;

	}


	public void showLoadingView() {
		if (loadingView == null) {
			loadingView = View.inflate(mContext, ResourceUtils.getLayoutId(mContext,"trl_loading_layout"), null);
		}
		addView(loadingView);
	}

	/**
	 * The error layout is inflated with mContext, but its resource ids are resolved through the
	 * context passed in.
	 */
	public void showErrorView(Context context, String msg) {
		if (errorView == null) {
			errorView = View.inflate(mContext, ResourceUtils.getLayoutId(context,"trl_error_layout"), null);
		}
		addView(errorView);
		mTverror = (TextView) errorView.findViewById(ResourceUtils.getViewId(context,"tv_error"));
		mTverror.setText(msg);
		mTverror.setOnClickListener(new RetryClickListener(this));
		// Setting the flag to true marks the fragment as not yet loaded after a failure.
		isFirstOpen = true;
	}


	/**
	 * The success layout is inflated once, but the three init hooks run on every call, so
	 * subclasses must tolerate repeated setup.
	 */
	public void showSuccessView(Object object) {
		if (successView == null) {
			successView = View.inflate(mContext, getSubLayoutId(), null);
		}
		addView(successView);
		// Order matters: views are looked up first, then the data fills them, then listeners are
		// attached.
		initSubView(successView);
		initSubData(object);
		initSubListener();
		isFirstOpen = false;
	}


	public void showEmptyView() {
		if (emptyView == null) {
			emptyView = View.inflate(mContext, ResourceUtils.getLayoutId(mContext,"trl_empty_layout"), null);
		}
		addView(emptyView);
		mTvnone = (TextView) emptyView.findViewById(ResourceUtils.getViewId(mContext,"tv_none"));
		mTvnone.setText("无代金券记录");
		isFirstOpen = false;
	}




	/**
	 * Recreates the root if it is missing, so the show methods work even before onCreateView has
	 * run.
	 */
	private void addView(View view) {
		if (rootView == null) {
			rootView = View.inflate(mContext, ResourceUtils.getLayoutId(mContext,"trl_fragment_canuse_common_layout"),
					null);
		}
		mRlroot = (RelativeLayout) rootView.findViewById(ResourceUtils.getViewId(mContext,"rl_root"));
		// Removing all children keeps exactly one state view visible at a time.
		mRlroot.removeAllViews();
		mRlroot.addView(view);
	}


	public abstract void initSubData(Object object);

	public abstract void initSubListener();

	public abstract void initSubView(View successView);

	public abstract int getSubLayoutId();

	/**
	 * Subclasses start their first network load here; this class never calls it.
	 */
	public abstract void getSubFirstNetData();

}
