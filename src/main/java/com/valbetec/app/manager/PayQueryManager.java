/*
 * Polls a payment order's status over HTTP every two seconds on a dedicated HandlerThread and
 * reports success, failure or a manual query result to one listener. setModel selects the order
 * and resets all flags; startQuery then sends the first request. Each answer either ends polling
 * or schedules the next refresh message. isQuerying allows only one request in flight, and
 * queryGeneration lets answers for an order replaced by setModel be discarded. Polling ends when
 * the order is paid or failed, or when stopQuery or exitQueryState is called.
 */
package com.valbetec.app.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.QueryResultModel;

public class PayQueryManager {
    private static final String TAG = "PayQueryManager";

    private static final int MSG_REFRESH_STATUS = 0;
    /**
     * Delay in milliseconds between one answer and the next request.
     */
    private static final long UPDATE_SECOND = 2000;//多少时间刷新一次
    private Handler handler;

    private String orderNo;
    private OnPayQueryListener onPayQueryListener;
    private boolean isStartQuery = false;
    private boolean isQuerying = false;
    private boolean isPaySuc = false;//是否支付成功
    private boolean rspQueryResult = false;//手动触发的查询,需要返回结果提示
    /**
     * Stale answers compare their captured value to this one; wrapping after many orders does not
     * matter since only equality is checked.
     */
    private int queryGeneration = 0;//每次设置订单递增,用于识别当前订单的查询

    public static synchronized PayQueryManager getInstance() {
        if (instance == null) {
            instance = new PayQueryManager();
        }
        return instance;
    }

    private static PayQueryManager instance;

    private PayQueryManager() {
        HandlerThread thread = new HandlerThread("payStatus");
        thread.start();
        // Delayed refresh messages are handled on the "payStatus" thread, not the caller's thread.
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_REFRESH_STATUS) {
                    refreshOrderStatus();
                }
                return false;
            }
        });
    }

    /**
     * Does not cancel a pending refresh message, but once isStartQuery is false here that message
     * returns without querying until startQuery is called.
     */
    public void setModel(String orderNo) {
        this.orderNo = orderNo;
        queryGeneration++;
        isStartQuery = false;
        isQuerying = false;
        rspQueryResult = false;
        isPaySuc = false;
    }

    public void setOnPayQueryListener(OnPayQueryListener onPayQueryListener) {
        this.onPayQueryListener = onPayQueryListener;
    }

    public void startQuery() {
        isStartQuery = true;
        refreshOrderStatus();
    }

    /**
     * Also clears isPaySuc, so a later startQuery for the same order can poll and report success
     * again. isQuerying is left as it is.
     */
    public void stopQuery() {
        isStartQuery = false;
        isPaySuc = false;

        removeRefresh();
    }

    /**
     * Marks the next answer to be passed to onSendQueryRsp. The refresh itself does nothing when
     * polling is stopped, a request is in flight or payment has already succeeded.
     */
    public void clickSendQuery() {
        rspQueryResult = true;//手动触发的刷新
        refreshOrderStatus();
    }

    public void refreshOrderStatus() {
        if (!isStartQuery) {//如果没有启动查询
            return;
        }
        // isQuerying stays true after a paid or failed answer, because those paths return before
        // resetting it. Only setModel clears it, so later calls for that order send nothing.
        if (isQuerying || isPaySuc) {
            return;
        }
        isQuerying = true;

        // Only one refresh message is ever pending; any earlier one is dropped before this request
        // goes out.
        removeRefresh();//取消以前的刷新

        final int generation = queryGeneration;
        DataManager.getInstance().queryState(orderNo, new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                // The order changed while this request was in flight, so its answer is ignored and
                // schedules nothing.
                if (generation != queryGeneration) {
                    return;
                }
                if (rspQueryResult) {
                    rspQueryResult = false;
                    if (onPayQueryListener != null){
                        onPayQueryListener.onSendQueryRsp(status.success, status.msg);
                    }
                }

                if (status.success) {
                    // status 1 means paid and status 3 means failed; any other status, or an HTTP
                    // failure, schedules the next poll 2000 ms later.
                    QueryResultModel model = (QueryResultModel) status.obj;
                    if (model.status == 1) {
                        Log.i(TAG, "支付成功-来源：http轮询");
                        updatePaySuc(true);
                        return;
                    } else if (model.status == 3) {
                        updatePayFail(model.status, model.desc);
                        return;
                    } else if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, UPDATE_SECOND);
                    }
                } else if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_STATUS, UPDATE_SECOND);
                }
                isQuerying = false;
            }
        });
    }

    /**
     * The listener hears of success only once, because isPaySuc is set after the first
     * notification.
     */
    private void updatePaySuc(boolean isFromQuery) {
        isStartQuery = false;
        if (!isPaySuc && onPayQueryListener != null) {
            onPayQueryListener.onPaySuccess(orderNo);
        }
        isPaySuc = true;
    }

    private void updatePayFail(int status, String desc) {
        isStartQuery = false;
        if (onPayQueryListener != null) {
            onPayQueryListener.onPayFail(orderNo, status, desc);
        }
    }

    /**
     * Wrapped so that a failure here is printed and does not escape to the caller.
     */
    private void removeRefresh() {
        try {
            handler.removeMessages(MSG_REFRESH_STATUS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPaySuc() {
        return isPaySuc;
    }

    /**
     * Drops the listener and stops polling; a refresh still pending returns at the isStartQuery
     * check when it runs.
     */
    public void exitQueryState() {
        try {
            onPayQueryListener = null;
            isStartQuery = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //---------------------------------------  事件接口
    public interface OnPayQueryListener {

        void onSendQueryRsp(boolean paySuc, String desc);

        void onPaySuccess(String orderNo);

        void onPayFail(String orderNo, int status, String desc);

    }
}
