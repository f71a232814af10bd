/*
 * Shows a paged list of payment records with a year-and-month filter. Each request goes through
 * loadRecords, which builds a new PayRecordPresenter with a new PayRecordCallback. That callback
 * and DatePickerListener then change page, records, total and the filter fields directly, so these
 * fields are state shared by the three classes. Page 1 is requested with flag 1 from the
 * constructor, the retry text and filter changes, and onLoadMore requests the following page with
 * flag 2. showRecords chooses between the empty message and the list, and turns load-more off once
 * the list holds total items.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.adapter.PayRecordAdapter;
import com.pelmevo.gamesdk.bean.PayRecord.OrderItem;
import com.pelmevo.gamesdk.interfaces.view.PayRecordListener;
import com.pelmevo.gamesdk.mvc.presenter.PayRecordPresenter;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.DatePickerDialog;
import com.pelmevo.gamesdk.view.LoadingDialog;
import com.pelmevo.gamesdk.view.xlistview.XListView;
import com.pelmevo.gamesdk.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能：充值记录view
 */
public class PayRecordView extends BaseView implements View.OnClickListener, XListViewListener {

	 XListView listView;
	 PayRecordAdapter adapter;

	/**
	 * One-based page number. onLoadMore increments it before the request, and clearRecords
	 * decrements it on failure.
	 */
	int page = 1;

	/**
	 * Orders from every page loaded so far. PayRecordCallback appends to this list and passes it
	 * back to showRecords, so the adapter is given this same list.
	 */
	ArrayList<OrderItem> records = new ArrayList<OrderItem>();

	Context context;
	PayRecordListener listener;
	/**
	 * Empty until a date is chosen in the picker. Sent with every request, including load-more, so
	 * further pages keep the same filter.
	 */
	String filterYear;
	String filterMonth;
	/**
	 * Record count reported with the last page, compared with the list size in showRecords.
	 */
	int total;
	
	private TextView retryText;
	private TextView emptyText;
	RelativeLayout closeLayout;
	LoadingDialog loadingDialog;

	TextView filterText;
	private DatePickerDialog datePickerDialog;

	/**
	 * initViews must run first, because loadFirstPage uses listView and the dialog, and
	 * bindListeners uses the looked-up views.
	 */
	public PayRecordView(Context context, PayRecordListener listener,LoadingDialog loadingDialog) {
		this.context = context;
		this.listener = listener;
		this.loadingDialog = loadingDialog;
		initViews();
		loadFirstPage();
		bindListeners();
	}
	
	/**
	 * A new presenter and callback are created for each request instead of being kept in a field.
	 */
	final void loadRecords(int page,int flag,String year, String month){
		PayRecordPresenter presenter = new PayRecordPresenter(context, new PayRecordCallback(this));
		presenter.loadRecords(page, flag, year,month);
	}
	
	final void showRecords(ArrayList<OrderItem> orders){
		 // Only an empty first page shows the empty message. An empty later page goes through the
		 // else branch and keeps the list.
		 if(page == 1 && orders.isEmpty()){
			 emptyText.setVisibility(View.VISIBLE);
			 if(adapter != null){
				 adapter.notifyDataSetChanged();
			 }
			 listView.setPullLoadEnable(false);
		}else{
			emptyText.setVisibility(View.GONE);
			listView.setPullLoadEnable(true);
			// The adapter is created on the first non-empty load, and later calls give it the list
			// again.
			if(adapter == null){
				adapter = new PayRecordAdapter(context, orders);
				listView.setAdapter(adapter);
			}else{
				adapter.setRecords(orders);
			}
			listView.stopLoadMore();
			 // For example, with total 25 and ten orders per page, the list holds 20 after page 2
			 // and load-more stays on, then holds 25 after page 3 and load-more is turned off.
			 if(orders.size() >= total ){
				 listView.setPullLoadEnable(false);
			 }
		}
	}

	 /**
	  * The retry text lives in a ViewStub that is inflated only on the first error, and later
	  * errors reuse the inflated view. It gets this view as its click listener so that onClick can
	  * reload.
	  */
	 final void showListOrError(boolean success, String errorMsg) {
		if(success){
			 listView.setVisibility(View.VISIBLE);
			 if(retryText != null){
				 retryText.setVisibility(View.GONE);
			 }
		}else{
			if(retryText == null){
				ViewStub viewStub = (ViewStub) rootView.findViewById(ResourceUtils.getResId(context, "viewstub"));
				retryText = (TextView) viewStub.inflate();
				retryText.setOnClickListener(this);
			}
			if(listView.getVisibility() == View.VISIBLE){
				listView.setVisibility(View.GONE);
			}
			if(emptyText.getVisibility() == View.VISIBLE){
				emptyText.setVisibility(View.GONE);
			}
			retryText.setVisibility(View.VISIBLE);
			// For example, an errorMsg of "timeout" shows "timeout，点击重试".
			retryText.setText(String.format("%s，点击重试", errorMsg));
		}
	}

	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtils.getLayout(context, "trl_record_layout"), null);
		listView = (XListView) rootView.findViewById(ResourceUtils.getResId(context, "lv_record"));
		closeLayout = (RelativeLayout) rootView.findViewById(ResourceUtils.getResId(context, "rl_guanbi"));
		filterText = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_chose"));
		// Pull-to-refresh is off, which is why onRefresh has no body, while load-more is used for
		// paging.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		emptyText = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_none"));

	}

	/**
	 * Resets the list, the page and the filter before the first request.
	 */
	private void loadFirstPage() {
		loadingDialog.show();
		records.clear();
		page = 1;
		filterYear = "";
		filterMonth = "";
		loadRecords(page,1,filterYear,filterMonth);
	}

	private void bindListeners() {
		closeLayout.setOnClickListener(this);
		listView.setXListViewListener(this);
		filterText.setOnClickListener(this);
	}
	

	


	/**
	 * 显示面板
	 */
	private void showDatePicker() {

		// The dialog is created once, starting at today's year, month and day, and later calls
		// show the same instance.
		Calendar currentTime = Calendar.getInstance();
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,new DatePickerListener(this),
					currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE));
		}
		datePickerDialog.show();
		// Sets the window width to 330 dp in pixels after show, keeping the window's current
		// height.
		WindowManager.LayoutParams p = datePickerDialog.getWindow().getAttributes();
		datePickerDialog.getWindow().setLayout(AppUtils.dipToPx(context, 330), p.height);

	}


	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getExtraView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ( id == closeLayout.getId()) {
			listener.onClose();
		} else if (retryText != null && id== retryText.getId()) {
			loadingDialog.show();
			// Reloads page 1 with the current filter.
			page=1;
			loadRecords(page,1,filterYear,filterMonth);
		} else if (id==filterText.getId()) {			
			showDatePicker();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Incremented before the request. PayRecordCallback.clearRecords undoes this on failure so
		// the same page is requested again.
		page++;
		loadRecords(page,2,filterYear,filterMonth);
	}

}
