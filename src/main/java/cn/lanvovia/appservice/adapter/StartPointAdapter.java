/*
 * Shows start-point city names in a RecyclerView and passes row taps to an outside listener. Each
 * bound row view carries its adapter position as its tag, so the listener can read the tag and
 * fetch the entry through getItemData. This adapter keeps no selection state and does not change
 * row backgrounds. setmListener must be called before a row is tapped, because onClick forwards
 * the tap to it directly.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;

import java.util.ArrayList;
import java.util.List;

public class StartPointAdapter extends RecyclerView.Adapter<StartPointAdapter.StartPointHolder> {
    private List<GetStartPointResultBean.StartPointResult> list = new ArrayList<>();
    private Context mContext;
        View.OnClickListener mListener;

    public StartPointAdapter(Context context) {
        this.mContext = context;
    }

    public View.OnClickListener getmListener() {
        return mListener;
    }

    public void setmListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public StartPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StartPointHolder(LayoutInflater.from(mContext).inflate(R.layout.start_point_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StartPointHolder holder, int position) {
        holder.refreshDataUI(list.get(position));
        // The tag is the only link from a clicked view back to its entry, and it is reset on every
        // bind because holders are reused across positions.
        holder.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public GetStartPointResultBean.StartPointResult getItemData(int position){
        return list.get(position);
    }

    public void addItems(List<GetStartPointResultBean.StartPointResult> arlist)
    {
        // A null list is ignored, so the data stays unchanged and no redraw happens.
        if(arlist!=null){
            list.addAll(arlist);
            notifyDataSetChanged();
        }
    }

    public void clearData(){
        this.list.clear();
        notifyDataSetChanged();
    }

    class StartPointHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        TextView textView;
        StartPointHolder(View view) {
            super(view);
            this.view=view;
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.cityName);
        }



        public void refreshDataUI(GetStartPointResultBean.StartPointResult data) {
           textView.setText(data.getCityName());
        }

        @Override
        public void onClick(View v) {
            // Passes the row view itself, so the listener reads the position from its tag.
            mListener.onClick(v);
        }
        public void setTag(int post){
            view.setTag(post);
        }
    }
}
