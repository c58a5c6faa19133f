/*
 * Builds one list row per evaluation criterion, showing its description and a horizontal row of
 * tappable stars. Each holder owns a StarRecyAdapter fed from its own starBeanList. update refills
 * that list for the bound criterion, with one star for each point of getScore. When a star is
 * tapped, the row builds a fresh EvaluateConfigVO with the criterion's score type and description
 * and the chosen star value. That object goes to OnStarListener, so the caller receives the pick
 * without the bound item being changed.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.bean.StarBean;
import com.valbetec.app.model.EvaluateConfigVO;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends BaseAdapter {
    private List<EvaluateConfigVO> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives each star pick. It may be null, in which case taps only update the stars on screen.
     */
    private OnStarListener listener;

    public StarAdapter(Context context,OnStarListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setList(List<EvaluateConfigVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Requires setList to have supplied a list first, since it appends to that list.
     */
    public void addList(List<EvaluateConfigVO> list){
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
        MyHoder hoder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.adapter_start,null);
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
        EvaluateConfigVO option;
        int index;
        private TextView descNameTv;
        private TextView descTv;
        private RecyclerView starRecycleView;
        /**
         * Handed to StarRecyAdapter at construction and later refilled in place by update, not
         * replaced, before the adapter is notified.
         */
        private List<StarBean> starBeanList = new ArrayList<>();
        /**
         * Remembers which item the stars were built for, compared by reference, so rebinding the
         * same object keeps the user's lit stars.
         */
        private EvaluateConfigVO builtFor;

        private StarRecyAdapter adapter;
        public MyHoder(View itemView) {
            super(itemView);
            descNameTv = itemView.findViewById(R.id.descNameTv);
            descTv = itemView.findViewById(R.id.descTv);
            starRecycleView = itemView.findViewById(R.id.starRecycleView);
            starBeanList.clear();
            // option is read when the tap happens, so the reported score type and description
            // belong to the item currently bound to this row.
            adapter = new StarRecyAdapter(starBeanList, context, new StarRecyAdapter.ClickStarListener() {
                @Override
                public void click(StarBean starBean) {
                    if(listener!=null){
                        EvaluateConfigVO vo = new EvaluateConfigVO();
                        vo.setScoreType(option.getScoreType());
                        vo.setDesc(option.getDesc());
                        vo.setScore(starBean.getStar());
                        listener.pickStar(vo);
                    }
                }
            });

            // Horizontal scrolling is disabled so the stars sit fixed in one row and a swipe
            // cannot shift them.
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            starRecycleView.setLayoutManager(manager);
            starRecycleView.setAdapter(adapter);
        }
        /**
         * 刷新
         */
        public void update() {
            descNameTv.setText(option.getDesc());
            // Stars are rebuilt whenever the holder is bound to a different item. getScore()
            // gives the count and star i gets value i+1, so a score of 5 gives stars 1 to 5.
            if(starBeanList.size()<=0 || builtFor != option){
                // Rebuilding creates new unchecked stars, so lit stars left over from another
                // criterion do not carry onto a recycled row.
                starBeanList.clear();
                builtFor = option;
                for (int i = 0; i < option.getScore(); i++) {
                    StarBean starBean = new StarBean();
                    starBean.setCheck(false);
                    starBean.setDes("");
                    starBean.setStar(i+1);
                    starBeanList.add(starBean);
                }
            }
            // Runs on every bind, even when no rebuild happened, so the star view redraws from the
            // current list.
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnStarListener{
        void pickStar(EvaluateConfigVO config);
    }
}
