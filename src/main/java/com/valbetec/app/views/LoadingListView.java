package com.valbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底部自动加载下一页的ListView
 * <p>
 * 滑到最后一条时回调 OnLoadMoreListener.onLoadMore() 并显示底部“正在加载...”，
 * 数据返回后调用 loadComplete(hasMore) 隐藏底部；hasMore 为 false 时不再触发加载。
 */
public class LoadingListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    //底部加载视图（外层容器一直在，只切换内容的显示）
    private View footerContent;
    //是否正在加载
    private boolean loading = false;
    //是否还有下一页
    private boolean hasMore = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoadingListView(Context context) {
        super(context);
        init(context);
    }

    public LoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        int size = pad * 2;
        content.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextColor(0xFF757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(pad, 0, 0, 0);
        content.addView(textView);
        footer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.setVisibility(View.GONE);
        footerContent = content;
        addFooterView(footer, null, false);
        setFooterDividersEnabled(false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * 一页数据加载结束
     *
     * @param hasMore 是否还有下一页
     */
    public void loadComplete(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && isAtBottom()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在用户滑动时触发，避免布局刷新时（如加载失败后）反复自动请求
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private boolean isAtBottom() {
        int count = getCount();
        return count > 0 && getLastVisiblePosition() >= count - 1;
    }

    private void loadMore() {
        if (loading || !hasMore || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        footerContent.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }
}
