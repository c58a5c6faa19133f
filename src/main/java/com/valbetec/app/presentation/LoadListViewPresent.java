/*
 * Drives a paged LoadingListView. init requests page 1, and a load-more callback from the view
 * requests page pageNo + 1. Subclasses send the request in getHttpData and post the result to the
 * handler. The main-thread handler routes what 3 and what 4 to getFirstPageData and
 * getNextPageData. Those two methods clear loading, update pageNo, pass the list to the subclass
 * adapter hooks and tell the view whether more pages follow.
 */
package com.valbetec.app.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.views.LoadingListView;

import org.json.JSONObject;

import java.util.List;

/**
 * 分页列表业务处理类
 * <p>
 * init() 请求第一页，LoadingListView 滑到底部时请求下一页。子类在 getHttpData 中发起请求，
 * 结果以 Message{what = 3 第一页 / 4 下一页, obj = HttpStatus} 发给传入的 handler，
 * HttpStatus.obj 为本页的 List&lt;T&gt;。
 */
public abstract class LoadListViewPresent<T> {
    /**
     * 第一页数据
     */
    private static final int MSG_FIRST_PAGE = 3;
    /**
     * 下一页数据
     */
    private static final int MSG_NEXT_PAGE = 4;
    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    protected LoadingListView listView;
    protected Context context;

    /**
     * setHandler replaces this field. getHttpData receives the current field on every call, so a
     * replacement applies from the next request on.
     */
    private Handler handler;
    //已加载的页码
    private int pageNo = 1;
    //是否正在加载
    private boolean loading;

    public LoadListViewPresent(LoadingListView listView, Context context) {
        this.listView = listView;
        this.context = context;
        // Bound to the main looper, so the adapter hooks and listView calls run on the UI thread
        // even when the subclass posts from a worker thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FIRST_PAGE) {
                    getFirstPageData((HttpStatus) msg.obj);
                } else if (msg.what == MSG_NEXT_PAGE) {
                    getNextPageData((HttpStatus) msg.obj);
                }
            }
        };
        listView.setOnLoadMoreListener(new LoadingListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    /**
     * 使用自定义的 handler 接收请求结果，由调用方自己调用 getFirstPageData / getNextPageData
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 加载（刷新）第一页
     */
    public void init() {
        // Only the two result methods clear loading, so each request must end with a message to
        // the handler or a matching result call. Otherwise load-more stays blocked.
        loading = true;
        getHttpData(true, 1, PAGE_SIZE, handler);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Requests one page past the last page loaded. For example, after page 1 and two
        // successful next pages, pageNo is 3, so this asks for page 4.
        getHttpData(false, pageNo + 1, PAGE_SIZE, handler);
    }

    /**
     * 第一页数据返回
     */
    public void getFirstPageData(HttpStatus status) {
        loading = false;
        // A refresh restarts the count, so the next load-more asks for page 2.
        pageNo = 1;
        List<T> list = getList(status);
        if (list != null && list.size() > 0) {
            setAdapterList(list);
            listView.loadComplete(hasMore(status, list));
        } else {
            // An empty or failed first page hides the list and reports no more pages, so load-more
            // stops.
            hideListView();
            listView.loadComplete(false);
        }
    }

    /**
     * 下一页数据返回
     */
    public void getNextPageData(HttpStatus status) {
        loading = false;
        List<T> list = getList(status);
        // An empty successful page ends paging through loadComplete(false). A failed reply leaves
        // load-more possible, and a null status is treated like the end.
        if (list != null && list.size() > 0) {
            // Advances only on a non-empty success, so the page number tracks pages actually
            // shown.
            pageNo++;
            addAdapterList(list);
            listView.loadComplete(hasMore(status, list));
        } else {
            // 失败时保留页码，可再次上拉重试
            listView.loadComplete(status != null && !status.success);
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> getList(HttpStatus status) {
        // A null status, a failure or a non-List obj yields null, which both callers treat as an
        // empty page. The cast is unchecked, so element types are not verified.
        if (status != null && status.success && status.obj instanceof List) {
            return (List<T>) status.obj;
        }
        return null;
    }

    /**
     * 有 hasNext 字段时以它为准，否则满一页即认为还有下一页
     */
    private boolean hasMore(HttpStatus status, List<T> list) {
        JSONObject rsp = status.rspJSONObject;
        if (rsp != null && rsp.has("hasNext")) {
            // When the reply has the key, the server flag decides regardless of page size: only 1
            // means more pages.
            return status.hasNext == 1;
        }
        // Without the key, a full page of 10 counts as more and a page of 7 ends paging. A final
        // page of exactly 10 therefore costs one extra, empty request.
        return list.size() >= PAGE_SIZE;
    }

    /**
     * 请求数据，结果发给 handler（第一页 what = 3，下一页 what = 4，obj = HttpStatus）
     *
     * @param isFirst  是否第一页
     * @param pageNo   页码，从 1 开始
     * @param pageSize 每页条数
     * @param handler  接收结果的 handler
     */
    public abstract void getHttpData(boolean isFirst, int pageNo, int pageSize, Handler handler);

    /**
     * 第一页有数据：显示列表并设置数据
     */
    public abstract void setAdapterList(List<T> list);

    /**
     * 下一页数据：追加到列表
     */
    public abstract void addAdapterList(List<T> list);

    /**
     * 第一页没有数据或请求失败：隐藏列表
     */
    public abstract void hideListView();
}
