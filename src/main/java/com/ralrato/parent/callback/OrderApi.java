/*
 * Retrofit declaration that posts a form-encoded map to bookOrder/updateBookSalerOrder and returns
 * a Call that yields an OrderBean.
 */
package com.ralrato.parent.callback;

import com.ralrato.parent.bean.OrderBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("bookOrder/updateBookSalerOrder")
    Call<OrderBean> updateOrder(@FieldMap Map<String,Object> update);
}
