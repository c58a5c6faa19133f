/*
 * Draws a row of star icons that are either lit or unlit according to each StarBean's check flag.
 * Tapping a star lights it and every star before it, then reports the tapped star to
 * ClickStarListener and redraws. StarAdapter uses this to collect one score per criterion.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valbetec.app.R;
import com.valbetec.app.bean.StarBean;

import java.util.List;

public class StarRecyAdapter extends QuickAdapter<StarBean> {

    private ClickStarListener listener;
    private Context context;

    public StarRecyAdapter(List<StarBean> datas, Context context, ClickStarListener listener) {
        super(datas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_star_rec;
    }
    @Override
    public void convert(VH holder, final StarBean data, final int position) {
        try {
            ImageView starReIv = (ImageView) holder.getView(R.id.starReIv);
            if(data.isCheck()){
                starReIv.setImageResource(R.mipmap.pic_big_browse);//已经点亮的
            }else {
                starReIv.setImageResource(R.mipmap.pic_no_browse);//没有点亮的
            }
            starReIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Everything up to and including the tapped index is lit and the rest are
                    // cleared. For example, tapping index 2 of five stars lights stars 1 to 3 and
                    // clears 4 and 5.
                    for (int i = 0; i < mDatas.size(); i++) {
                        StarBean starBean = mDatas.get(i);
                        if(i<=position){
                            starBean.setCheck(true);
                        }else{
                            starBean.setCheck(false);
                        }
                    }
                    if(listener!=null){
                        listener.click(data);
                    }
                    // Check flags change for every item, so the whole list is redrawn, not just
                    // the tapped star.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public interface ClickStarListener {
        void click(StarBean data);
    }
}
