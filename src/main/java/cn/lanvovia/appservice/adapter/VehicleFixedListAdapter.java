/*
 * Shows a list of company entries, each with a name, a show text, an address, a phone number, a
 * VIP medal, colored labels, a thumbnail, and track and next-day icons, and supports paged
 * loading. loadingStart adds a trailing progress row and loadingfinish removes it. getItemViewType
 * treats any position past the data as that progress row. Every row tap goes to the listener given
 * at construction, and the row view's tag holds its position, so the listener can call
 * getItemData. addItems and cleanData redraw the whole list.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VehicleFixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMore {
    private Context mContext;
    private static final int TYPE_LOADING_MORE = -1;
    private static final int TYPE_NORMAL = 1;
    private boolean loadingMore;
    private View.OnClickListener mListener;
    private ArrayList<VehicleFixedResultBean.VehicleFixedBean> mList = new ArrayList<>();


    /**
     * listener receives every row tap with no null check, so it must be non-null.
     */
    public VehicleFixedListAdapter(Context mContext, View.OnClickListener listener) {
        this.mContext = mContext;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TYPE_LOADING_MORE:
                // LoadMoreViewHolder casts the root of layout_loading to ProgressBar, so that root
                // must be a ProgressBar.
                holder = new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_loading, viewGroup, false));
                break;
            case TYPE_NORMAL:
                holder = new CusViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fixedline, viewGroup, false));
                break;
            default:
                break;
        }
        return holder;
    }

    private void bindLoadingViewHold(LoadMoreViewHolder holder, int position) {
        holder.progressBar.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViewHolderNormal(CusViewHolder holder, int position) {
        VehicleFixedResultBean.VehicleFixedBean vehicleFixedResultBean = mList.get(position);
        // The tag is reset on every bind because holders are reused across positions, and the
        // click listener reads it to find the entry.
        holder.setTag(position);
        holder.refreshDataUI(vehicleFixedResultBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 8 entries, positions 0 to 7 are normal rows and position 8 is the progress
        // row, which exists only while loadingMore makes getItemCount return 9.
        return position < mList.size() ? TYPE_NORMAL : TYPE_LOADING_MORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_NORMAL:
                bindViewHolderNormal((CusViewHolder) viewHolder, i);
                break;
            case TYPE_LOADING_MORE:
                bindLoadingViewHold((LoadMoreViewHolder) viewHolder, i);
                break;
        }
    }

    /**
     * Uses a raw List, so each element must be a VehicleFixedBean, or binding fails with
     * ClassCastException when the row is drawn.
     */
    public void addItems(List list) {
        int itemCount = mList.size();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void cleanData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size() + (loadingMore ? 1 : 0);
    }


    private int getLoadingMoreItemPosition() {
        return loadingMore ? getItemCount() - 1 : -1;
    }

    @Override
    public void loadingStart() {
        if (!loadingMore) {
            loadingMore = true;
            // The flag is set first so that getItemCount includes the new row and the reported
            // position is the last index.
            notifyItemInserted(getLoadingMoreItemPosition());
        }
    }

    public VehicleFixedResultBean.VehicleFixedBean getItemData(int position) {
        // Returns null at the progress row's position instead of throwing; a negative position
        // still throws.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public void loadingfinish() {
        if (loadingMore) {
            // The position is read before the flag is cleared, while getItemCount still counts the
            // progress row; afterwards the lookup would return -1.
            int loadingPos = getLoadingMoreItemPosition();
            loadingMore = false;
            notifyItemRemoved(loadingPos);
        }
    }


    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.itemlist_company_medal)
        ImageView itemlist_company_medal;
        @BindView(R.id.itemlist_company_name)
        TextView itemlist_company_name;
        @BindView(R.id.itemlist_click_text)
        TextView itemlist_click_text;
        @BindView(R.id.item_address)
        TextView item_address;
        @BindView(R.id.item_phone)
        TextView item_phone;
        @BindView(R.id.address_holder_lin)
        LinearLayout address_holder_lin;
        @BindView(R.id.item_left_thumbnail)
        ImageView item_left_thumbnail;
        @BindView(R.id.tv_trace)
        ImageView tv_trace;
        @BindView(R.id.tv_cost)
        ImageView tv_cost;
        @BindView(R.id.address_holder)
        TextView address_holder;
        @BindView(R.id.tv_reach)
        ImageView tv_reach;
        @BindView(R.id.tv_reach_des)
        TextView tv_reach_des;
        @BindView(R.id.tv_trace_des)
        TextView tv_trace_des;


        /**
         * The row's root view, which carries the position tag and receives taps.
         */
        View view;

        public CusViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            view.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        public void refreshDataUI(VehicleFixedResultBean.VehicleFixedBean data) {
            itemlist_company_name.setText(data.getCompanyName());
            // isColor chooses the highlight color over light black for the company name.
            itemlist_company_name.setTextColor(data.isColor() ? mContext.getResources().getColor(R.color.fixedlinecompaney_color) : mContext.getResources().getColor(R.color.lightblack));
            itemlist_click_text.setText(data.getShowText());
            item_address.setText(data.getAddress());
            item_phone.setText(data.getPhone());
            // GONE rather than INVISIBLE, so a hidden medal takes up no space in the row.
            itemlist_company_medal.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
            List<GetStartPointResultBean.CityLabel> cityLabels = data.getLabelPictureList();
            // Each branch sets the visibility of both views because a reused holder may still show
            // the other state.
            if (cityLabels == null || cityLabels.size() == 0) {
                address_holder.setVisibility(View.VISIBLE);
                address_holder_lin.setVisibility(View.GONE);
                address_holder.setText("地址");
                address_holder.setBackground(null);
                address_holder.setTextColor(mContext.getResources().getColor(R.color.grey));
            } else {
                address_holder.setVisibility(View.GONE);
                address_holder_lin.setVisibility(View.VISIBLE);
                // Old label views are removed first so that a reused row does not build up labels
                // from an earlier entry.
                address_holder_lin.removeAllViews();
                for (GetStartPointResultBean.CityLabel citylabel : cityLabels) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The margins and padding are in raw pixels, and setTextSize(12) is in scaled
                    // pixels.
                    layoutParams.setMargins(2, 0, 2, 0);
                    textView.setTextSize(12);
                    textView.setPadding(2, 2, 2, 2);
                    textView.setGravity(Gravity.BOTTOM);
                    address_holder_lin.addView(textView, layoutParams);
                    textView.setText(citylabel.getLabelPicture());
                    GradientDrawable badge = new GradientDrawable();
                    String colorStr = citylabel.getColor();
                    // label color comes as an RGB hex string; prefix full alpha
                    int color=(int)Long.parseLong("ff"+colorStr,16);
                    badge.setColor(color);
                    badge.setCornerRadius(10.0f);
                    textView.setBackground(badge);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            }
            // common_holder is shown while the thumbnail loads and if it fails, and centerCrop
            // fills the image view.
            RequestOptions gldOps = MyApplication.getGlideRequestOptions().error(R.drawable.common_holder).placeholder(R.drawable.common_holder).centerCrop();
            Glide.with(mContext).load(data.getPictureTopPath()).apply(gldOps).into(item_left_thumbnail);
            // Each flag shows or hides its icon and its description together.
            if(data.isTrack()){
                tv_trace.setVisibility(View.VISIBLE);
                tv_trace_des.setVisibility(View.VISIBLE);
            }else{
                tv_trace.setVisibility(View.GONE);
                tv_trace_des.setVisibility(View.GONE);
            }
            if(data.isNextDayArrive()){
                tv_reach_des.setVisibility(View.VISIBLE);
                tv_reach.setVisibility(View.VISIBLE);
            }else{
                tv_reach.setVisibility(View.GONE);
                tv_reach_des.setVisibility(View.GONE);
            }
        }

        public void setTag(int postion) {
            view.setTag(postion);
        }

        @Override
        public void onClick(View v) {
            // Passes the row view, whose tag holds the position that getItemData accepts.
            mListener.onClick(v);
        }


    }
}
