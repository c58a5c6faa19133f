/*
 * Bottom-anchored, full-width sheet for entering a pickup or delivery address. onCreate builds the
 * view, titles it by type, and fills a list with addresses read from SqliteProductManager. Picking
 * a list item copies its name into the edit field. Confirming saves the typed text as an
 * AddressModel with the same type, reports it through OnInputListener and closes the sheet. Type
 * and listener are set only by the four-argument constructor, so the theme-only constructor gives
 * type 1 and no listener.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.InputAddressAdapter;
import com.valbetec.app.manager.SqliteProductManager;
import com.valbetec.app.model.AddressModel;
import com.valbetec.app.utils.AppInfoUtils;

public class PickAddressDialog extends Dialog {

    public Context context;
    private TextView noticeMsgTv;
    private String msg;
    private int type = 1;  //1为接货地址   其他为送货地址
    private EditText inputAdrEt;
    private RelativeLayout cancelRl;
    private OnInputListener listener;


    public PickAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PickAddressDialog(Context context, String msg, int type,OnInputListener listener) {
        this(context, R.style.Dialog);
        this.msg = msg;
        this.type = type;
        this.listener = listener;
    }

    private ListView adressListView;
    private TextView addressTipsTv;
    private InputAddressAdapter addressAapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.dialog_pick_address, null);//初始化布局
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //使用
        findViewById(R.id.useTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and keeps the sheet open without saving anything or
                // calling the listener.
                if(TextUtils.isEmpty(inputAdrEt.getText().toString())){
                    AppInfoUtils.toast("请先输入地址");
                    return;
                }
                AddressModel addressModel = new AddressModel();
                addressModel.setAddressName(inputAdrEt.getText().toString());
                addressModel.setType(type);
                // Saving happens before the callback and the dismiss, using the text exactly as
                // typed with no trimming; the same text goes to the listener.
                SqliteProductManager.getInstance().saveOrUpdateAddressModel(addressModel);
                if(listener!=null){
                    listener.onInput(inputAdrEt.getText().toString());
                }
                dismiss();
            }
        });
        //清除
        findViewById(R.id.clearTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               inputAdrEt.setText("");
            }
        });
        TextView titleTv = view.findViewById(R.id.titleTextV);
        adressListView = view.findViewById(R.id.adressListView);
        addressTipsTv = view.findViewById(R.id.addressTipsTv);
        // inputAdrEt is assigned after the button handlers above are registered; they read it only
        // when clicked, and by then this line has run.
        inputAdrEt = findViewById(R.id.inputAdrEt);
        if (type == 1) {
            titleTv.setText("接货地址");
        } else {
            titleTv.setText("送货地址");
        }
        if (!TextUtils.isEmpty(msg)) {
            addressTipsTv.setText(msg);
            addressTipsTv.setVisibility(View.VISIBLE);
        } else {
            addressTipsTv.setVisibility(View.GONE);
        }
        addressAapter = new InputAddressAdapter(context, new InputAddressAdapter.OnItemListener() {
            @Override
            public void onPick(AddressModel pickBean) {
                inputAdrEt.setText(pickBean.getAddressName());
            }
        });
        // The list is read once, when the dialog is created, so addresses saved afterwards show up
        // only in a newly created dialog.
        addressAapter.setList(SqliteProductManager.getInstance().getAddressList());
        adressListView.setAdapter(addressAapter);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting the width to MATCH_PARENT here, together with the bottom gravity set in
        // onCreate, makes the sheet span the screen width at its bottom edge. This runs even if
        // super.show() threw and the exception was caught.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        getWindow().
                setAttributes(lp);
    }


    public interface OnInputListener{
        void onInput(String address);
    }
}
