/*
 * Fills a list-style view with picture rows built from ContentConfigsModel entries, and opens a
 * company detail screen when a row is tapped. getView inflates a row layout only when there is no
 * recycled view, keeps a MyHoder in the view's tag, and on every call rebinds that holder's option
 * and index before update() draws the image and the name. A tap reads the holder's current option
 * and asks DataManager for the company by its logistics company id. A successful, non-null reply
 * starts CompanyDetailsActivity with the adapter's context.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.CompanyDetailsActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.ContentConfigsModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    private List<ContentConfigsModel> list;
    private Context context;

    private LayoutInflater inflater;

    public PicAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list by reference and redraws. Passing null makes getCount report zero rows.
     */
    public void setList(List<ContentConfigsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored in the tag. Otherwise the tag already holds the holder built for that
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_ads_logister, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        // option and index are reset on every bind because the holder outlives any single row. The
        // click listener reads option at tap time, so it acts on the row shown at that moment.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private ImageView adsImageView;
        private TextView adsNameTv;

        ContentConfigsModel option;
        int index;

        public MyHoder(View view) {
            super(view);
            adsImageView = view.findViewById(R.id.adsImageView);
            adsNameTv = view.findViewById(R.id.adsNameTv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils judges too close together are dropped, so one gesture
                    // does not send two lookups.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Appending an empty string turns the id into text for the request. For
                    // example, an id of 42 is sent as "42".
                    selectCompanyDetail(option.getLogisticsCompanyId() + "");
                }
            });
        }

        private void selectCompanyDetail(String id) {
            DataManager.getInstance().selectCompanyById(id, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    // There are three outcomes: success with a model opens the detail screen,
                    // success with a null object shows a fixed toast, and failure shows the server
                    // message from status.msg.
                    if (status.success) {
                        LogisticsCompanyModel collectionModel = (LogisticsCompanyModel) status.obj;
                        if (collectionModel != null) {
                            Intent intent = new Intent(context, CompanyDetailsActivity.class);
                            // flag 1 is sent with the model for CompanyDetailsActivity to read.
                            intent.putExtra("collectionModel", collectionModel);
                            intent.putExtra("flag", 1);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "解析数据错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        public void update() {
            // The placeholder shows until the image arrives. A null URL still replaces any earlier
            // load, so a recycled view shows the placeholder.
            GlideHelp.requestManager().load(option.getPictureUrl())
                    .placeholder(R.mipmap.pic_test)
                    .dontAnimate()
                    .into(adsImageView);
            // The name label is hidden when the name is null or empty, so such rows show only the
            // picture.
            if (!TextUtils.isEmpty(option.getLogisticsCompanyName())) {
                adsNameTv.setVisibility(View.VISIBLE);
                adsNameTv.setText(option.getLogisticsCompanyName());
            } else {
                adsNameTv.setVisibility(View.GONE);
            }
        }
    }
}
