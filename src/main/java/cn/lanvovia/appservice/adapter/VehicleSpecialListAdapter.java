/*
 * Lists vehicle special rows, each with a thumbnail, address, phone, name, click count and praise
 * count, and adds a trailing loading row while more data is fetched. getItemViewType picks the
 * holder type by comparing the position with the row list size, and onCreateViewHolder and
 * onBindViewHolder both switch on that result. The caller appends data with addItems and wraps
 * each fetch in loadingStart and loadingfinish, which insert or remove only the loading row. A
 * click on any row goes to the listener passed in, with the row's position as the view tag.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;
import cn.lanvovia.appservice.utils.LogUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over SpecialListResultBean rows. The item count is the list size, plus one
 * loading row while loadingMore is true.
 * The loadingMore flag drives the LoadMore callbacks and the progress bar in the loading holder.
 */
public class VehicleSpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMore {
    /**
     * The two switches cover only these two values, and getItemViewType returns nothing else.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LOADING_MORE = -1;
    private boolean loadingMore;

    /**
     * Only addItems and cleanData change this list, and each one refreshes the whole adapter
     * afterwards.
     */
    private ArrayList<VehicleSpecialListResultBean.SpecialListResultBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Gets the root view of the clicked row. Its tag holds the bind position, which the listener
     * can hand to getItemData.
     */
    private View.OnClickListener mListener;

    public VehicleSpecialListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOADING_MORE:
                LogUtil.print("TYPE_LOADING_MORE");
                // The layout is inflated with the RecyclerView as parent for layout params but not
                // attached, because the RecyclerView attaches holders itself.
                holder = new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_loading, viewGroup, false));
                break;
            case TYPE_NORMAL:
                LogUtil.print("normal");
                holder = new CusViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_specific, viewGroup, false));
                break;
        }
        return holder;
    }

    private void bindLoadingViewHold(LoadMoreViewHolder holder, int position) {
        // INVISIBLE hides the progress bar but keeps its space in the row.
        holder.progressBar.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViewHolderNormal(CusViewHolder holder, int position) {
        // Both the row lookup and the tag use the bind position.
        VehicleSpecialListResultBean.SpecialListResultBean vehicleFixedResultBean = mList.get(position);
        holder.setTag(position);
        holder.refreshDataUI(vehicleFixedResultBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position below the list size is TYPE_NORMAL. TYPE_LOADING_MORE comes back only
        // for positions at or past the list size.
        return position < mList.size() ? TYPE_NORMAL : TYPE_LOADING_MORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is worked out again from the position, so each cast below relies on the same
        // rule that chose the holder class in onCreateViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LOADING_MORE:
                bindLoadingViewHold((LoadMoreViewHolder) viewHolder, position);
                break;
            case TYPE_NORMAL:
                bindViewHolderNormal((CusViewHolder) viewHolder, position);
                break;
        }
    }

    /**
     * The list is untyped, so its elements are copied in unchecked. notifyDataSetChanged then
     * rebinds every row, including a visible loading row.
     */
    public void addItems(List lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    public void cleanData() {
        // loadingMore is left as it is, so an active loading row survives the clear. The count
        // drops to 1, not 0.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 rows and loadingMore set, this returns 11, and position 10 is the loading row.
        return mList.size() + (loadingMore ? 1 : 0);
    }

    /**
     * 加载更多时的View位置
     */
    private int getLoadingMoreItemPosition() {
        // With 10 items and loadingMore true this returns 10; otherwise it returns
        // RecyclerView.NO_POSITION.
        return loadingMore ? getItemCount() - 1 : RecyclerView.NO_POSITION;
    }

    /**
     * 加载更多开始
     */
    @Override
    public void loadingStart() {
        // The guard keeps a repeated start from announcing a second inserted row that getItemCount
        // would never count.
        if (!loadingMore) {
            loadingMore = true;
            // The flag is set before the notify so that getItemCount already includes the new row.
            // With 10 rows, the insert is reported at position 10.
            notifyItemInserted(getLoadingMoreItemPosition());
        }
    }

    /**
     * 获取子项数据
     */
    public VehicleSpecialListResultBean.SpecialListResultBean getItemData(int position) {
        // The loading row's position, and any position past it, give null. A negative position
        // still throws from ArrayList.get.
        return position < mList.size() ? mList.get(position) : null;
    }

    /**
     * 加载更多结束
     */
    @Override
    public void loadingfinish() {
        if (loadingMore) {
            // The position has to be read while the flag is still true, because afterwards
            // getLoadingMoreItemPosition returns NO_POSITION.
            int loadingPos = getLoadingMoreItemPosition();
            loadingMore = false;
            notifyItemRemoved(loadingPos);
        }
    }

    /**
     * This is an inner class so that it can reach the adapter's mContext and mListener.
     */
    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_left_thumbnail)
        ImageView item_left_thumbnail;
        @BindView(R.id.item_address)
        TextView item_address;
        @BindView(R.id.itemlist_click_text)
        TextView itemlist_click_text;
        @BindView(R.id.itemlist_company_name)
        TextView itemlist_company_name;
        @BindView(R.id.item_phone)
        TextView item_phone;
        @BindView(R.id.praiseCount)
        TextView praiseCount;
        @BindView(R.id.itemlist_paise_icon)
        ImageView itemlist_paise_icon;

        /**
         * The row's root view. It carries both the click listener and the position tag.
         */
        View view;

        public CusViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this);
            // bind fills the annotated fields through the generated binding class, so each id must
            // exist in item_specific.
            ButterKnife.bind(this, itemView);
        }

        public void refreshDataUI(VehicleSpecialListResultBean.SpecialListResultBean data) {
            item_address.setText(data.getAddress());
            // Appending an empty string turns each value into a String before setText, so a null
            // value shows as the text null.
            item_phone.setText(data.getPhone() + "");
            itemlist_company_name.setText(data.getName() + "");
            // A click count of 5 gives the text 点击 5次.
            itemlist_click_text.setText("点击 " + data.getClickCount() + "次");
            praiseCount.setText(data.getPraiseCount() + "");

            // The thumbnail load uses the adapter's context and the shared options from
            // MyApplication.
            Glide.with(mContext).load(data.getPicturePath())
                    .apply(MyApplication.getGlideRequestOptions())
                    .into(item_left_thumbnail);
        }

        public void setTag(int postion) {
            // The tag is the position at bind time. It is replaced whenever the holder is rebound
            // to another row.
            view.setTag(postion);
        }

        @Override
        public void onClick(View v) {
            // The root view is passed through unchanged, so the listener reads the row position
            // from its tag.
            mListener.onClick(v);
        }
    }

}
