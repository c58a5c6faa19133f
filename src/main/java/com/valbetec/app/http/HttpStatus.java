package com.valbetec.app.http;

import org.json.JSONObject;

/**
 * 请求结果
 */
public class HttpStatus<T> {
    /**
     * 是否成功
     */
    public boolean success;
    /**
     * 提示信息
     */
    public String msg;
    /**
     * 返回数据：先是响应原文，解析后为 entry，再由各接口换成解析好的对象
     */
    public T obj;
    /**
     * 服务端 responseCode，1001 为 token 失效
     */
    public int code;
    /**
     * HTTP 状态码
     */
    public int httpCode;
    /**
     * 是否还有下一页
     */
    public int hasNext;
    /**
     * 完整的响应 JSON
     */
    public JSONObject rspJSONObject;
    /**
     * 请求标签
     */
    public String tag;
    /**
     * 请求开始、结束时间（毫秒）
     */
    public long startTime;
    public long endTime;
    /**
     * 是否超时
     */
    public boolean timeOut;

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }
}
