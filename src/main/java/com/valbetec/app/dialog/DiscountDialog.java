/*
 * Bottom-anchored, cancelable dialog that shows discount options in a DiscountAdapter. When
 * confirm is tapped, it reports the row the adapter marks as selected. The caller supplies the
 * options and the OnConfirmLister in the constructor; the list is read when the view is built and
 * the listener only on click. Cancel and confirm both dismiss, but only confirm with a valid
 * selection calls back.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.DiscountAdapter;
import com.valbetec.app.model.DiscountInfoReq;

import java.util.List;

public class DiscountDialog extends Dialog {

	public Context context;


	private OnConfirmLister listener;
	private DiscountAdapter adapter;
	private List<DiscountInfoReq> list;

	/**
	 * Both list and listener may be null; confirm then only dismisses.
	 */
	public DiscountDialog(Context context, List<DiscountInfoReq> list, OnConfirmLister listener) {
		this(context, R.style.Dialog);
		this.listener = listener;
		this.list = list;

	}

	public DiscountDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected DiscountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		View mView = View.inflate(context, R.layout.dialog_tihuo, null);
		setContentView(mView);

		setCanceledOnTouchOutside(true);
		setCancelable(true);

		initView(mView);


	}

	private void initView(final View v) {
		// The cancel, confirm, title and list views come from the inflated view passed in, not
		// from the dialog itself.
		TextView cancelTv = v.findViewById(R.id.cancelTv);
		TextView confirmTv = v.findViewById(R.id.confirmTv);
		TextView titTextView = v.findViewById(R.id.titTextView);
		titTextView.setText("选择优惠");

		ListView packetTypeListView = v.findViewById(R.id.packetTypeListView);
		adapter = new DiscountAdapter(context);
		adapter.setList(list);

		packetTypeListView.setAdapter(adapter);


		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter owns the selection; the callback fires only when pos lies inside the
				// list, e.g. with 3 options a pos of 3, or any negative pos, just dismisses.
				int pos = adapter.getSelectPostion();
				if (listener != null && list != null && pos >= 0 && pos < list.size()) {
					listener.onType(list.get(pos));
				}
				dismiss();
			}
		});
	}


	public interface OnConfirmLister {
		public void onType(DiscountInfoReq vehicleBean);
	}


	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Width is widened after showing, and still if super.show() threw, so the panel spans the
		// screen.
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}


}
