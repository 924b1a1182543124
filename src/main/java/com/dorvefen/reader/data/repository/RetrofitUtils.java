/*
 * Creates an ApiService proxy from the Retrofit instance that getInstance() returns.
 */
package com.dorvefen.reader.data.repository;

import com.dorvefen.reader.data.api.ApiService;

public class RetrofitUtils extends BaseRetrofit{

    public static ApiService getHttpService() {
        return getInstance().create(ApiService.class);
    }
}
