/*
 * Declares a Retrofit GET on the base URL itself, delivered as an RxJava Observable of String.
 */
package com.teldania.model.api.apimethod.merchants;

import retrofit2.http.GET;

import rx.Observable;

public interface UpdateMerchantRequest {

    @GET(".")
    Observable<String> getMerchants();
}
