package com.valbetec.app.http;

/**
 * Request styles; synchronous posts in HttpUtils always pass POST_JSON.
 */
public enum HttpMethod {
    /**
     * GET请求
     */
    GET,
    /**
     * POST请求
     */
    POST,
    /**
     * JSON POST请求
     */
    POST_JSON;

}
