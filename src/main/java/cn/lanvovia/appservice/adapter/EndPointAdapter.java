/*
 * Shows city names in a RecyclerView and highlights one selected row. onBindViewHolder fills in
 * each row's name, stores the row's adapter position as its view tag, and picks the row's
 * background by comparing that tag with mPosition. A tap reads the tag back, moves mPosition, and
 * rebinds both the old and the new row so that only one stays highlighted, then passes the click
 * on to mListener. setmListener must be called before the first tap. clearData resets the
 * selection to none.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.BaseCityBean;

import java.util.ArrayList;
import java.util.List;

public class EndPointAdapter extends RecyclerView.Adapter<EndPointAdapter.EndPointViewHolder> {
    Context mContext;
    List<? extends BaseCityBean> mList = new ArrayList<>();
    View.OnClickListener mListener;
    /**
     * Adapter position of the highlighted row; -1 matches no bound tag, so every row draws as
     * unselected.
     */
    int mPosition = -1;
    /**
     * Read only by setSelected to choose which unselected background to draw.
     */
    int adapterType;

    public EndPointAdapter(Context content, int adapterType) {
        mContext = content;
        this.adapterType = adapterType;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public View.OnClickListener getmListener() {
        return mListener;
    }

    public void setmListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public EndPointViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EndPointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.end_point_layout, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(EndPointViewHolder endPointViewHolder, int i) {

        endPointViewHolder.refreshDataUI(mList.get(i));
        // The tag has to be set before setSelected, which reads it back, and onClick later reads
        // it to learn which position was tapped.
        endPointViewHolder.setTag(i);
        endPointViewHolder.setSelected(mPosition);
    }

    public void setCurrentSelectedPos(int currentSelectedPos) {
        this.mPosition = currentSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends to the current data and keeps mPosition, so the same index stays highlighted after
     * new rows arrive.
     */
    public void addDatas(List list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        // Without this reset, a stale index would highlight whatever row lands at that position
        // after new data is added.
        mPosition = -1;
        notifyDataSetChanged();
    }

    public class EndPointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        View view;

        EndPointViewHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.cityName);
        }

        public void refreshDataUI(BaseCityBean data) {
            textView.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            // Example: with row 2 selected and row 5 tapped, mPosition becomes 5 and rows 2 and 5
            // are rebound, so row 2 loses the highlight and row 5 gains it.
            int old = mPosition;
            int newPos = (int) v.getTag();
            setCurrentSelectedPos(newPos);
            notifyItemChanged(old);
            notifyItemChanged(newPos);
            // The listener gets the row view, whose tag holds the tapped position.
            mListener.onClick(v);
        }

        public void setTag(int post) {
            view.setTag(post);
        }

        public void setSelected(int selectedPosition) {
            if (((int) view.getTag()) != selectedPosition) {
                // adapter type 1 draws unselected items with a white background and gray border
                if (adapterType == 1) {
                    view.setBackgroundResource(R.drawable.shape_recycleview_white_content_with_gray_border_);
                } else {
                    view.setBackgroundResource(R.drawable.shape_recycleview_border_unselected);
                }
            } else {
                view.setBackgroundResource(R.drawable.shape_recycleview_border_selected);
            }

        }


    }
}
