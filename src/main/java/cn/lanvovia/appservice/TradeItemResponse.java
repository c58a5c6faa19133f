/*
 * A BaseResponse that adds no fields: only code, msg and errorResponse.
 */
package cn.lanvovia.appservice;

public class TradeItemResponse extends BaseResponse {
}
