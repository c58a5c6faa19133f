/*
 * Lists phone numbers as tappable text. A tap needs a logged-in user; without one, it shows a
 * login prompt and opens WxLoginActivity. With a login, the number opens in the dialer and is then
 * passed to DataManager.sendMessage along with the company id and type given at construction.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetec.app.R;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.login.LoginCtrl;

import java.util.List;

public class TellAdapter extends QuickAdapter<String> {

    private int type;
    private int companyId;
    private Context context;

    public TellAdapter(List<String> datas, Context context,int type,int companyId) {
        super(datas);
        this.context =context;
        this.type = type;
        this.companyId = companyId;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_phone_list;
    }
    @Override
    public void convert(VH holder, final String data, int position) {
        TextView phoneTextView = (TextView) holder.getView(R.id.phoneTextView);
        phoneTextView.setText(data);
        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first, so an unauthenticated tap never reaches the dialer
                // or sendMessage.
                if(!LoginCtrl.getInstance().isLogin()){
                    Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, WxLoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if (TextUtils.isEmpty(data))return;
                // A failure to open the dialer is only printed. Execution still continues to the
                // sendMessage call below.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri telUri = Uri.parse("tel:" + data);
                    intent.setData(telUri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the dialer intent for any non-empty number, whether or not the dialer
                // actually started.
                DataManager.getInstance().sendMessage(companyId,data,type,null);
            }
        });
    }
}
