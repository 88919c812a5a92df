/*
 * Builds Retrofit service proxies for the backend, each with a new OkHttp client that has the same
 * timeouts, network interceptors and IPv4-only DNS. Generic services get a base URL chosen by
 * build flavor, a Gson-based converter and an interceptor that adds auth, push token, IDFA, user
 * agent and form content type headers. The merchant update service uses its own URL, a scalars
 * converter and only the content type header.
 */
package com.teldania.model.api

import com.teldania.BuildConfig
import com.teldania.UserToken
import com.teldania.Utils
import com.teldania.firebase.notification.DeviceToken
import com.teldania.model.api.apimethod.merchants.UpdateMerchantRequest
import com.teldania.model.api.extra.LenientGsonConverterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Class which generate different specific service, like for authorized user
 */
object ServiceGenerator {
    /**
     * Header names used by the interceptors below.
     */
    private var xAuthTokenKey = "token"
    private var fireBaseTokenKey = "ndt"
    private var idfaKey = "IDFA"
    private var userAgentKey = "User-Agent"
    private var contentTypeKey = "Content-Type"

    /**
     * Each phase times out on its own after 30 seconds.
     */
    private var connectTimeoutInSeconds = 30
    private var readTimeoutInSeconds = 30
    private var writeTimeoutInSeconds = 30

    /**
     * getBaseUrl picks the first for the iconsumer flavor and the second for every other flavor.
     */
    private var baseUrliConsumer = "https://app.shop-rewards.example/rest/shop/api/v1/"
    private var baseUrliGive = "https://app.charity-rewards.example/rest/charity/api/v1/"

    /**
     * Uses the token stored by DeviceToken as the push token header value.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        return createService(serviceClass, DeviceToken.getToken())
    }

    fun createServiceUpdateMerchant(): UpdateMerchantRequest {
        // Tests for igive, so any other flavor gets the shop merchants URL.
        val baseUrl = if (BuildConfig.FLAVOR == "igive")
            "https://app.charity-rewards.example/rest/charity/api/v1/merchants/"
        else
            "https://app.shop-rewards.example/rest/shop/api/v1/merchants/"
        // The scalars converter lets the merchants call return the body as a plain String.
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())

        val httpClient = getHttpClient()
        // No auth or device headers go on merchant requests.
        httpClient.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader(contentTypeKey, "application/x-www-form-urlencoded")
                    .build()
            )
        }

        return builder.client(httpClient.build()).build().create(UpdateMerchantRequest::class.java)
    }

    fun <S> createService(serviceClass: Class<S>, fcmToken: String): S {
        val httpClient = getHttpClient()
        // The header values are read each time a request is sent, so later UserToken changes reach
        // existing proxies, while fcmToken stays fixed at creation.
        httpClient.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader(xAuthTokenKey, UserToken.getToken())
                    .addHeader(fireBaseTokenKey, fcmToken)
                    .addHeader(idfaKey, Utils.retrieveIdfa())
                    .addHeader(userAgentKey, Utils.getUserAgent())
                    .addHeader(contentTypeKey, "application/x-www-form-urlencoded")
                    .build()
            )
        }

        // Each call builds a new client and Retrofit instance, and nothing is cached between
        // calls.
        return getBuilder().client(httpClient.build()).build().create(serviceClass)
    }

    private fun getBaseUrl(): String {
        return if (BuildConfig.FLAVOR == "iconsumer")
            baseUrliConsumer
        else
            baseUrliGive
    }

    private fun getBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(LenientGsonConverterFactory.create(GsonBuilder().create()))
    }

    /**
     * Returns an unbuilt builder so that callers can add their header interceptor first. OkHttp
     * runs these network interceptors after that application interceptor.
     */
    private fun getHttpClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(connectTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(readTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .addNetworkInterceptor(CurlLoggingInterceptor())
            .dns(DnsSelector())

    }

}
