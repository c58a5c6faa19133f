package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.model.AtmosphereVO;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

/**
 * Shows a feed of entries, each with an avatar, time, phone, nickname, description and source.
 * Rows are supplied by setList and appended by addList, and both refresh the list. getView reuses
 * recycled row views through a holder kept in the view tag. update then rewrites every field from
 * the bound AtmosphereVO and loads the avatar image with Glide.
 */
public class TellListAdapter extends BaseAdapter {
    /**
     * Stays null until setList runs, so getCount is 0 until then and addList must not be called
     * before it.
     */
    private List<AtmosphereVO> list;
    private Context context;
    private LayoutInflater inflater;

    public TellListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<AtmosphereVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void addList(List<AtmosphereVO> list){
        this.list.addAll(list);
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
        // Recycled rows bring their holder back from the tag, so the view lookups in MyHoder
        // happen only when a row is first inflated.
        MyHoder hoder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_tell_list,null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        }else{
            hoder = (MyHoder) convertView.getTag();
        }
        // The holder is rebound on every call so a recycled row drops the entry it showed before.
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        AtmosphereVO option;
        int index;
        private TextView timeTv;
        private TextView tellTv;
        private TextView nickTv;
        private TextView descTv;
        private TextView resourceTv;
        private ImageView collImageView;

        /**
         * The lookups use itemView, which super(view) sets to the same view passed in here.
         */
        public MyHoder(View view) {
            super(view);
            timeTv = itemView.findViewById(R.id.timeTv);
            tellTv = itemView.findViewById(R.id.tellTv);
            nickTv = itemView.findViewById(R.id.nickTv);
            descTv = itemView.findViewById(R.id.descTv);
            resourceTv = itemView.findViewById(R.id.resourceTv);
            collImageView = itemView.findViewById(R.id.collImageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.isFastDoubleClick();
                }
            });
        }

        /**
         * 刷新
         */
        public void update() {
            // The placeholder shows while the avatar loads, so a recycled row does not briefly
            // show the previous entry's picture. dontAnimate turns off Glide's transition when the
            // image arrives.
            GlideHelp.requestManager().load(option.getAvatar())
                    .placeholder(R.mipmap.pic_demo)
                    .dontAnimate()
                    .into(collImageView);
            // Every text field is overwritten on each bind, so no text from an earlier entry stays
            // on a reused row.
            timeTv.setText(option.getCreateTime());
            tellTv.setText(option.getPhone());
            nickTv.setText(option.getNick());
            descTv.setText(option.getDesc());
            resourceTv.setText(option.getSource());
        }
    }
}
