/*
 * Bottom-anchored, cancelable coupon picker whose coupons are shown by a ConpouAdapter that also
 * receives the amount amt. A pick in the adapter is forwarded to the OnSelectListener before the
 * dialog closes. The confirm button instead reports null, and an empty or null list swaps the list
 * for a no-data message. Adapter and visibility are set up once in onCreate from the constructor's
 * values.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.ConpouAdapter;
import com.valbetec.app.model.ConpouModel;

import java.util.List;

public class DiscountQuanDialog extends Dialog {
	public Context context;
	private OnSelectListener listener;
	private ListView couponListView;
	private ConpouAdapter adapter;
	private TextView noDataTv;
	private List<ConpouModel>canUselist;
	private long amt;
	/**
	 * Values are stored after the themed constructor runs and read when onCreate builds the view;
	 * there are no setters, so they stay fixed for this instance.
	 */
	public DiscountQuanDialog(Context context, List<ConpouModel> canUselist, long amt, OnSelectListener listener) {
		this(context, R.style.Dialog);
		this.listener = listener;
		this.amt = amt;
		this.canUselist = canUselist;
	}

	public DiscountQuanDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected DiscountQuanDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		View mView = View.inflate(context, R.layout.dialog_discount_quan, null);
		setContentView(mView);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initView(mView);
	}

	private void initView(View mView) {
		couponListView = mView.findViewById(R.id.couponListView);
		noDataTv = mView.findViewById(R.id.noDataTv);

		// The close icon dismisses without any callback, unlike confirm, which reports null.
		mView.findViewById(R.id.dimssIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		adapter = new ConpouAdapter(context,amt);
		adapter.setList(canUselist);
		// The adapter calls pickConpou when a coupon is chosen; the listener gets it first and the
		// dialog is dismissed afterwards.
		adapter.setListener(new ConpouAdapter.OnConpouListener() {
			@Override
			public void pickConpou(ConpouModel conpouModel) {
				if (listener != null){
					listener.getConpou(conpouModel);
				}
				dismiss();
			}
		});
		couponListView.setAdapter(adapter);
		// E.g. a null or zero-size list hides the ListView and shows noDataTv, while one or more
		// coupons do the reverse.
		if (canUselist != null && canUselist.size() > 0){
			couponListView.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.GONE);
		}else {
			couponListView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
		}
		mView.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					// Null signals that no coupon was chosen, so implementations must accept a
					// null argument.
					listener.getConpou(null);
				}
				dismiss();
			}
		});
	}


	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}

	/**
	 * Any exception from looking up the input service or hiding the keyboard is printed and
	 * swallowed.
	 */
	public void hideSoft(View v, Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public interface OnSelectListener {
		public void getConpou(ConpouModel conpouModel);
	}
}
