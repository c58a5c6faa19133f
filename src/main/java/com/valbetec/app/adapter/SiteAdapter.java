/*
 * Lists company sites with address, name and two phone numbers. Tapping either number opens the
 * dialer, and tapping the address or the map icon opens a navigation dialog. getView reuses row
 * views through a holder kept in the view tag. Click listeners are attached once when the holder
 * is created. They read the holder's option field at click time, so each tap acts on whichever
 * site the row currently shows.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.valbetec.app.bean.CompanySiteBean;
import com.valbetec.app.dialog.MapTypeDialog;

import java.util.List;

public class SiteAdapter extends BaseAdapter {
    /**
     * Stays null until setList is called, so the list reports no rows until then.
     */
    private List<CompanySiteBean> list;
    private Context context;
    private LayoutInflater inflater;

    public SiteAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<CompanySiteBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.adapter_site_list,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (MyHoder) convertView.getTag();
        }
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        CompanySiteBean option;
        int index;
        private TextView sadrTextView;
        private TextView tv00;
        private TextView stellTextView;
        private TextView sphoneTextView;
        private ImageView locMapIv;

        public MyHoder(View itemView) {
            super(itemView);
            sadrTextView = itemView.findViewById(R.id.sadrTextView);
            tv00 = itemView.findViewById(R.id.tv00);
            stellTextView = itemView.findViewById(R.id.stellTextView);
            sphoneTextView = itemView.findViewById(R.id.sphoneTextView);
            locMapIv = itemView.findViewById(R.id.locMapIv);

            // These listeners read the number from the TextView itself, so they dial whatever
            // update last wrote there.
            stellTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTocall(stellTextView.getText().toString());
                }
            });
            sphoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTocall(sphoneTextView.getText().toString());
                }
            });
            // The icon and the address text share one handler. While the icon is hidden, tapping
            // the address still reaches callMap, which shows the "no navigation" toast.
            locMapIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callMap(option);
                }
            });
            sadrTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callMap(option);
                }
            });
        }
        private void callMap(CompanySiteBean cs) {
            // Both coordinates are needed. If either one is null or empty, the user gets a toast
            // and no dialog opens.
            if (TextUtils.isEmpty(cs.latitude) || TextUtils.isEmpty(cs.longitude)) {
                Toast.makeText(context, "该公司不支持导航", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The displayed address, not siteName, is what the dialog receives as the place
                // label.
                String siteName = sadrTextView.getText().toString();
                String Latitude = cs.latitude;
                String longitude = cs.longitude;
                new MapTypeDialog(context, Latitude, longitude,siteName).show();
            }
        }
        //拨打电话
        private void jumpTocall(final String phone) {
            if (TextUtils.isEmpty(phone)) return;
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // confirm the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        }


        /**
         * 刷新
         */
        public void update() {
            sadrTextView.setText(option.address);
            tv00.setText(option.siteName);
            sphoneTextView.setText(option.concatPhone);
            stellTextView.setText(option.telephone);

            // Rows with coordinates get blue address text and a visible map icon, and all others
            // get black text. INVISIBLE keeps the icon's space, so the row layout does not shift
            // between the two cases.
            if (!TextUtils.isEmpty(option.latitude) && !TextUtils.isEmpty(option.longitude)) {
                sadrTextView.setTextColor(Color.parseColor("#FF20307E"));
                locMapIv.setVisibility(View.VISIBLE);
            } else {
                sadrTextView.setTextColor(Color.parseColor("#000000"));
                locMapIv.setVisibility(View.INVISIBLE);
            }
        }

    }
}
