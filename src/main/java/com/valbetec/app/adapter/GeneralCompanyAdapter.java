/*
 * Lists general companies (GeneralCompanyModel) with logo, address, main business, share and
 * browse counts, distance from the current location and a VIP mark. The isDataTj flag fixed at
 * construction decides what a row tap does. When set, the tap opens DataStaticsActivity with the
 * company id. Otherwise it requests the company detail through DataManager.getGeneralCompanyDetail
 * and opens GeneralCompanyDetailActivity with the result. setList replaces the backing list and
 * addList appends to it, both then notifying, and getView recycles rows through a MyHoder kept in
 * the row's tag.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.R;
import com.valbetec.app.activity.DataStaticsActivity;
import com.valbetec.app.activity.GeneralCompanyDetailActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class GeneralCompanyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GeneralCompanyModel> list;
    /**
     * Stays false with the one-argument constructor; true makes taps open the statistics screen
     * instead of the detail screen.
     */
    private boolean isDataTj = false;

    public GeneralCompanyAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GeneralCompanyAdapter(Context context,boolean _isDataTj) {
        this.context = context;
        isDataTj = _isDataTj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<GeneralCompanyModel> li) {
        list = li;
        notifyDataSetChanged();
    }

    public void addList(List<GeneralCompanyModel> li) {
        // Requires an earlier setList with a non-null, mutable list; since setList keeps the
        // caller's reference, that caller's list grows too.
        list.addAll(li);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        if (list == null) {
            return null;
        }
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        MyHoder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_general_adapter, null);
            holder = new MyHoder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHoder) convertView.getTag();
        }
        // The holder's fields are rebound each time, so the click listener set up once in the
        // constructor reads the row's current company.
        holder.option = list.get(arg0);
        holder.index = arg0;
        holder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView companyNameTv, zyTv, companyAdressTv, recognizeTv, ytbTextView, directTv, destricTextView,
                transTv, dzTv;
        private ImageView comLogoIv, collImageView;

        GeneralCompanyModel option;
        int index;

        public MyHoder(View itemView) {
            super(itemView);

            companyNameTv = itemView.findViewById(R.id.companyNameTv);
            comLogoIv = itemView.findViewById(R.id.comLogoIv);
            zyTv = itemView.findViewById(R.id.zyTv);
            companyAdressTv = itemView.findViewById(R.id.companyAdressTv);
            recognizeTv = itemView.findViewById(R.id.recognizeTv);
            ytbTextView = itemView.findViewById(R.id.ytbTextView);
            directTv = itemView.findViewById(R.id.directTv);
            destricTextView = itemView.findViewById(R.id.destricTextView);
            transTv = itemView.findViewById(R.id.transTv);
            dzTv = itemView.findViewById(R.id.dzTv);
            collImageView = itemView.findViewById(R.id.collImageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils reports as too quick are ignored, so one tap cannot
                    // start two screens or two requests.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (isDataTj) {
                        Intent it = new Intent(context, DataStaticsActivity.class);
                        // The statistics screen gets only the id, under the key "GENERALC_ID", and
                        // no request is made here.
                        it.putExtra("GENERALC_ID", option.getGeneralCompanyId());
                        context.startActivity(it);
                    } else {
                        // The id is turned into a string here and parsed back to an int inside
                        // selectCompanyDetail.
                        selectCompanyDetail(option.getGeneralCompanyId() + "");
                    }
                }
            });
        }

        public void update() {
            companyNameTv.setText(option.getCompanyName());
            // pic_demo shows until the cover picture loads, and dontAnimate makes a recycled row
            // switch images without a fade.
            GlideHelp.requestManager().load(option.getCoverPictureUrl())
                    .placeholder(R.mipmap.pic_demo).dontAnimate().into(comLogoIv);
            companyAdressTv.setText(option.getAddress());
            zyTv.setText("主营:" + option.getMainBusiness());
            // INVISIBLE hides the direction view but keeps its space in the row layout.
            directTv.setVisibility(View.INVISIBLE);
            // Without statistic data, both the share count and the browse count read "0".
            if (option.getGeneralCompanyStatisticData() != null) {
                transTv.setText(option.getGeneralCompanyStatisticData().shareCount + "");
                dzTv.setText(option.getGeneralCompanyStatisticData().browseCount + "");
            } else {
                transTv.setText("0");
                dzTv.setText("0");
            }
            String from_longitude = option.getLongitude();
            String from_latitude = option.getLatitude();
            // A coordinate stays 0 when its text is empty; non-numeric text makes Double.valueOf
            // throw NumberFormatException, which is not caught in update.
            double toLong = 0, toLat = 0;
            if (!TextUtils.isEmpty(from_longitude)) {
                toLong = Double.valueOf(from_longitude);
            }
            if (!TextUtils.isEmpty(from_latitude)) {
                toLat = Double.valueOf(from_latitude);
            }
            // Arguments go as current longitude, current latitude, company longitude, company
            // latitude; the distance is computed even when a coordinate defaulted to 0.
            String distance = ProvinceCtrl.getInstance().getDistance(
                    LMAppConfig.CURRENT_LOC_LONGTIDE,
                    LMAppConfig.CURRENT_LOC_LANTIDE, toLong,
                    toLat);
            // The distance is shown only when both coordinates were present; otherwise the label
            // is cleared so a recycled row shows no stale distance.
            if (!TextUtils.isEmpty(from_longitude) && !TextUtils.isEmpty(from_latitude)) {
                destricTextView.setText(distance);
            } else {
                destricTextView.setText("");
            }

            // Only a vip value of exactly 1 gets the VIP icon and a red name; any other value gets
            // pic_coll and a gray name.
            if (option.getVip() == 1) {
                collImageView.setImageResource(R.mipmap.pic_vip);
                companyNameTv.setTextColor(Color.parseColor("#FF0000"));
            } else {
                collImageView.setImageResource(R.mipmap.pic_coll);
                companyNameTv.setTextColor(Color.parseColor("#666666"));
            }
        }

        private void selectCompanyDetail(String comId) {
            // If the id cannot be parsed, gId stays -1 and the request is still sent with -1.
            int gId = -1;
            try {
                gId = Integer.valueOf(comId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataManager.getInstance().getGeneralCompanyDetail(gId, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    // On success with a model the detail screen opens with it under
                    // "GENERALCTMODEL". On success with a null model a parse-error toast is shown.
                    // On failure the server's message is logged and shown.
                    if (status.success) {
                        GeneralCompanyModel model = (GeneralCompanyModel) status.obj;
                        if (null != model) {
                            Intent it = new Intent(context, GeneralCompanyDetailActivity.class);
                            it.putExtra("GENERALCTMODEL", model);
                            context.startActivity(it);
                        } else {
                            XLog.d("getGeneralCompanyDetail to company detail fail");
                            Toast.makeText(context, "解析数据错误", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        XLog.d("查询通用公司失败：" + status.msg);
                        Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
