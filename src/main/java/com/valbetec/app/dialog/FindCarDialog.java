/*
 * Bottom-anchored role-switch dialog that back and outside touches cannot cancel. It offers a
 * cancel button and two role choices read from the first two entries of the list given to the
 * constructor. Each choice button reports its roleType through OnConfirmLister and then dismisses.
 * Labels and stored role types are set in onCreate, so the list must be supplied before the first
 * show.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.bean.RoleTypeBean;

import java.util.List;

public class FindCarDialog extends Dialog {
	public Context context;
	private OnConfirmLister lister;
	TextView cancelTv;
	TextView changeCarTv;
	TextView changeCarTv2;
	private List<RoleTypeBean> list;
	/**
	 * Role types for the two buttons; they stay 0 when the list is null, and a click then reports
	 * 0.
	 */
	private int change1;
	private int change2;

	public FindCarDialog(Context context,List<RoleTypeBean> list) {
		this(context, R.style.Dialog);
		this.list = list;
	}

	public FindCarDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected FindCarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		View view = View.inflate(context, R.layout.dialog_find_car, null);
		setContentView(view);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		cancelTv = findViewById(R.id.cancelTv);
		changeCarTv = findViewById(R.id.changeCarTv);
		changeCarTv2 = findViewById(R.id.changeCarTv2);

		// Role 1 and role 2 get their own labels and any other value gets the company-boss label;
		// e.g. roleType 2 labels the button for switching to driver. The same mapping is applied
		// to both entries.
		if (list != null){
			change1 = list.get(0).roleType;
			if (change1 == 1){
				changeCarTv.setText("切换为\"货主\"");
			}else if (change1 == 2){
				changeCarTv.setText("切换为\"司机\"");
			}else {
				changeCarTv.setText("切换为\"公司老板\"");
			}
			change2 = list.get(1).roleType;
			if (change2 == 1){
				changeCarTv2.setText("切换为\"货主\"");
			}else if (change2 == 2){
				changeCarTv2.setText("切换为\"司机\"");
			}else {
				changeCarTv2.setText("切换为\"公司老板\"");
			}
		}

		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismiss failures are printed so they do not propagate out of the click handler.
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		changeCarTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback runs before dismiss and receives the role type captured in
				// onCreate.
				if (lister != null){
					lister.onConfirm(change1);
				}
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		changeCarTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (lister != null){
					lister.onConfirm(change2);
				}
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});



	}


	/**
	 * May be called before or after show; the listener is only read when a choice is clicked.
	 */
	public void setLister(OnConfirmLister lister){
		this.lister = lister;
	}


	public interface OnConfirmLister {
		public void onConfirm(int roletype);
	}


	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}

}
