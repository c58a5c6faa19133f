/*
 * Bottom-anchored dialog for picking a cargo name. The user either types a new name or taps one in
 * a grid filled from the names stored through SqliteProductManager. A typed name is saved first,
 * then passed to the OnSelectNameListener; once 25 or more names are stored, one is deleted before
 * the save. A tapped grid item is passed on without saving. Both paths hide the soft keyboard and
 * dismiss before the callback, and the listener can only be given through the constructor.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.CargoAdapter;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.model.CargosModel;

import java.util.List;

public class CargosDialog extends Dialog {
	public Context context;
	private OnSelectNameListener listener;
	private EditText cargosEditTxet;
	private GridView carogsGridView;

	private CargoAdapter adapter;

	/**
	 * Delegates to the themed constructor, which stores the context, and only then records the
	 * listener, which may be null.
	 */
	public CargosDialog(Context context, OnSelectNameListener listener) {
		this(context, R.style.Dialog);
		this.listener = listener;
	}

	public CargosDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected CargosDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		View mView = View.inflate(context, R.layout.dialog_cargos, null);
		setContentView(mView);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		initView(mView);
	}

	private void initView(View mView) {
		adapter = new CargoAdapter(context);
		// The close icon only hides the keyboard and dismisses; no name is reported.
		findViewById(R.id.dimssIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoft(cargosEditTxet, context);
				dismiss();
			}
		});

		findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is rejected with a short toast and the dialog stays open.
				if (!TextUtils.isEmpty(cargosEditTxet.getText().toString())) {
					// With 25 or more stored names, deleteLastCargos runs once before the new name
					// is saved; e.g. 25 stored names drop to 24 just before the save.
					if (SqliteProductManager.getInstance().getCargosList() != null && SqliteProductManager.getInstance().getCargosList().size() >= 25) {
						SqliteProductManager.getInstance().deleteLastCargos();
					}
					CargosModel cargosModel = new CargosModel();
					cargosModel.setCargosName(cargosEditTxet.getText().toString());
					SqliteProductManager.getInstance().saveOrUpdateCargosModel(cargosModel);
					hideSoft(cargosEditTxet, context);
					dismiss();
					// The text is read again after dismiss; the EditText still holds it, so the
					// listener gets the same name that was saved.
					if (listener != null)
						listener.getName(cargosEditTxet.getText().toString());
				} else {
					Toast.makeText(context, "请输入货物名称", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The click handlers above read cargosEditTxet only when clicked, which is always after
		// this assignment has run.
		cargosEditTxet = mView.findViewById(R.id.cargosEditTxet);
		carogsGridView = mView.findViewById(R.id.carogsGridView);
		carogsGridView.setAdapter(adapter);
		// The list is read once here and kept final; item clicks index into this same instance, so
		// positions line up with what the adapter was given.
		final List<CargosModel> list = SqliteProductManager.getInstance().getCargosList();
		adapter.setList(list);
		carogsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						XLog.d("position:" + position);
						hideSoft(cargosEditTxet, context);
						dismiss();
						if (listener != null) {
							listener.getName(list.get(position).getCargosName());
						}
					}
				});
	}

	public interface OnSelectNameListener {
		public void getName(String name);
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if super.show() threw; the width is set to MATCH_PARENT after showing so the
		// bottom panel spans the screen.
		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}

	/**
	 * Failures, such as a null view or no input method service, are printed and ignored rather
	 * than thrown.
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
