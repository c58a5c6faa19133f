/*
 * Asks the user to agree or decline in a popup that neither the back key nor an outside tap can
 * dismiss, so one of its two buttons must be used. Each button calls the matching method of the
 * OnClickListener set through setListener and then dismisses. The handlers are wired in init after
 * setContentView, since findViewById needs the inflated layout to find the buttons.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valbetec.app.R;

public class PickAgreeDialog extends Dialog {

    private OnClickListener listener;
    private Context context;
    public PickAgreeDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public PickAgreeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context,
                R.layout.dialog_pick_agree, null);
        setContentView(view);
        setCancelable(false); // 不能手动取消
        setCanceledOnTouchOutside(false);//不能点外部取消
        init();    }

    private void init(){
        findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback and dismiss share one try block: if onConfirm throws, the exception
                // is printed and the popup stays open. The cancel button below behaves the same
                // way with onCancel.
                try{
                    if(listener!=null){
                        listener.onConfirm();
                    }
                    PickAgreeDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(listener!=null){
                        listener.onCancel();
                    }
                    PickAgreeDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * With no listener set, both buttons only close the popup.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener{
        void onConfirm();
        void onCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
