/*
 * BaseResponse whose payload sits one level down, under response.categories; both classes carry
 * @Keep so shrinking leaves them intact.
 */
package cn.lanvovia.appservice;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CategoryResponse extends BaseResponse {
    public Response response;

    @Keep
    public static final class Response {
        public List<Category> categories;
    }
}
