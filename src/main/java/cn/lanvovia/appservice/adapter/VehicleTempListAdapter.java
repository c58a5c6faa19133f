/*
 * Lists temporary vehicle rows, each with a logo, plate number, phone, length, address, praise
 * count and collection state, and adds a trailing loading row during a fetch. getItemViewType
 * compares the position with the row list size, and both onCreateViewHolder and onBindViewHolder
 * switch on that type to inflate or fill the right holder. The caller appends pages with addItems
 * and brackets each fetch with loadingStart and loadingfinish, which insert and remove just the
 * loading row. Row clicks reach the listener passed in, and the clicked view's tag holds the bind
 * position.
 */
package cn.lanvovia.appservice.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over VehicleTempListBean rows. The item count is the list size plus one
 * loading row while loadingMore is set. The loadingMore flag drives the LoadMore callbacks and the
 * loading holder's progress bar.
 */
public class VehicleTempListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMore {
    /**
     * These are the only two values getItemViewType returns, and the only cases the create and
     * bind switches handle.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LOADING_MORE = -1;
    private boolean                                             loadingMore;
    /**
     * Only addItems and cleanData modify this list, and both follow up with a full refresh.
     */
    private ArrayList<VehicleTempListResulttBean.VehicleTempListBean> mList     = new ArrayList<>();
    private Context                                             mContext;
    /**
     * Gets the root view of the clicked row. Its tag is the bind position, which can be passed to
     * getItemData.
     */
    private View.OnClickListener                                mListener;

    public VehicleTempListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOADING_MORE:
                LogUtil.print("TYPE_LOADING_MORE");
                // The layout is inflated against the RecyclerView for layout params but not
                // attached to it, because the RecyclerView attaches holders itself.
                holder = new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_loading, viewGroup, false));
                break;
            case TYPE_NORMAL:
                LogUtil.print("normal");
                holder = new CusViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_temp, viewGroup, false));
                break;
        }
        return holder;
    }

    private void bindLoadingViewHold(LoadMoreViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the loading row's height while the bar is hidden.
        holder.progressBar.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViewHolderNormal(CusViewHolder holder, int position) {
        // Both the row lookup and the tag use the bind position.
        VehicleTempListResulttBean.VehicleTempListBean vehicleTempListBean = mList.get(position);
        holder.setTag(position);
        holder.refreshDataUI(vehicleTempListBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are TYPE_NORMAL; only positions at or past it are
        // TYPE_LOADING_MORE.
        return position < mList.size() ? TYPE_NORMAL : TYPE_LOADING_MORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is derived again from the position, so each cast below depends on the same rule
        // that chose the holder class at creation.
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
     * The parameter is a raw List, so its elements are added unchecked. The full refresh rebinds
     * every row, including a loading row that is showing.
     */
    public void addItems(List lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    public void cleanData() {
        // loadingMore is not reset here, so a visible loading row remains and the count becomes 1.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 rows and loadingMore set, the count is 11, and the last position, 10, is the
        // loading row.
        return mList.size() + (loadingMore ? 1 : 0);
    }

    /**
     * 加载更多时的View位置
     */
    private int getLoadingMoreItemPosition() {
        // With 10 items and loadingMore true this returns 10; otherwise it returns NO_POSITION.
        return loadingMore ? mList.size() : RecyclerView.NO_POSITION;
    }

    /**
     * 加载更多开始
     */
    @Override
    public void loadingStart() {
        // The guard stops a second start from reporting an insertion that getItemCount would not
        // reflect.
        if (!loadingMore) {
            loadingMore = true;
            // The flag is set first so the reported insert matches the new count. With 10 rows,
            // the insert is at position 10.
            notifyItemInserted(getLoadingMoreItemPosition());
        }
    }

    /**
     * 获取子项数据
     */
    public VehicleTempListResulttBean.VehicleTempListBean getItemData(int position) {
        // The loading row's position and any position beyond it give null. A negative position
        // still throws from ArrayList.get.
        return position < mList.size() ? mList.get(position) : null;
    }

    /**
     * 加载更多结束
     */
    @Override
    public void loadingfinish() {
        if (loadingMore) {
            // The position must be taken before clearing the flag, because
            // getLoadingMoreItemPosition returns NO_POSITION once loadingMore is false.
            int loadingPos = getLoadingMoreItemPosition();
            loadingMore = false;
            notifyItemRemoved(loadingPos);
        }
    }

    /**
     * This is an inner class so that it can use the adapter's mContext and mListener.
     */
    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.itemlist_logo)
        ImageView itemlist_logo;
        @BindView(R.id.itemlist_carNumber)
        TextView  itemlist_carNumber;
        @BindView(R.id.viewCount)
        TextView  viewCount;
        @BindView(R.id.itemlist_carType)
        TextView itemlist_carType;
        @BindView(R.id.itemlist_phone)
        TextView itemlist_phone;
        @BindView(R.id.itemlist_len)
        TextView itemlist_len;
        @BindView(R.id.checkbox_collection)
        CheckBox    checkbox_collection;
        @BindView(R.id.collectTp)
        TextView  collectTp;

        /**
         * The row's root view. It holds the click listener and the position tag.
         */
        View      view;

        public CusViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this);
            // bind fills the annotated fields through the generated binding class, so every id has
            // to exist in item_temp.
            ButterKnife.bind(this, itemView);
        }

        public void refreshDataUI(VehicleTempListResulttBean.VehicleTempListBean data) {

            itemlist_carNumber.setText(data.getVehicleNo());
            itemlist_phone.setText(data.getPhone());
            // A length of 12 shows as 12米. Appending the unit also turns the value into text.
            itemlist_len.setText(data.getLength() + "米");
            viewCount.setText(data.getPraiseCount()+"");
            itemlist_carType.setText(data.getAddress());

            // A non-null collection id means the row is collected. Both the checkbox state and the
            // label text follow that same test.
            checkbox_collection.setChecked(data.getCollectionId() != null);
            collectTp.setText(data.getCollectionId() == null ? "未收藏" : "已收藏");


            // The shared MyApplication options are extended with a holder drawable for both the
            // loading and failure states, and with centerCrop to fill the logo view.
            RequestOptions gldOps = MyApplication.getGlideRequestOptions()
                    .error(R.drawable.common_holder)
                    .placeholder(R.drawable.common_holder)
                    .centerCrop();

            Glide.with(mContext).load(data.getPicturePath()).apply(gldOps)
                    .into(itemlist_logo);
        }

        public void setTag(int postion) {
            // The tag is the position at bind time. It changes whenever the holder is rebound.
            view.setTag(postion);
        }

        @Override
        public void onClick(View v) {
            // The root view is forwarded as is, so the listener can read the row position from its
            // tag.
            mListener.onClick(v);
        }
    }
}
