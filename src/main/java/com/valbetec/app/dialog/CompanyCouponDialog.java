/*
 * Bottom-anchored, cancelable dialog that lists the coupons passed to its constructor through a
 * ThirdCouponAdapter. Its single confirm button just dismisses it, and no selection goes back to
 * the caller. The list is handed to the adapter in onCreate, so it must be supplied before the
 * dialog is first shown.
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

import com.valbetec.app.R;
import com.valbetec.app.adapter.ThirdCouponAdapter;
import com.valbetec.app.model.ConpouModel;

import java.util.List;

public class CompanyCouponDialog extends Dialog {
	public Context context;
	private ListView couponListView;
	private ThirdCouponAdapter adapter;
	private List<ConpouModel> companylist;

	/**
	 * Delegates to the themed constructor for the context, then keeps the coupon list for initView
	 * to give to the adapter.
	 */
	public CompanyCouponDialog(Context context, List<ConpouModel> companylist) {
		this(context, R.style.Dialog);
		this.companylist = companylist;
	}

	public CompanyCouponDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected CompanyCouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		View mView = View.inflate(context, R.layout.dialog_company_coupon, null);
		setContentView(mView);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initView(mView);
	}

	private void initView(View mView) {
		couponListView = mView.findViewById(R.id.couponListView);
		adapter = new ThirdCouponAdapter(context);
		adapter.setList(companylist);
		couponListView.setAdapter(adapter);
		mView.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// Widening to MATCH_PARENT happens after super.show(), and still runs if show threw, so
		// the bottom panel fills the screen width.
		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}

	/**
	 * Hides the keyboard for the given view's window; any failure, including a null view, is
	 * printed and swallowed.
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
}
