/*
 * Builds one Retrofit ApiService for the current Config.BASE_URL, caches it, and returns it from
 * every getter. Response bodies of type JSONObject or String go through the private converter, all
 * others through Gson, and RxJava 2 return types are handled by the call adapter.
 */
package com.fenlavik.retrofit

import com.fenlavik.utils.Config
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Holds the Retrofit services of ApiService: the main one (A), the stCore one (S) and the Places
 * one (P). All three are built from Config.BASE_URL: stCore paths carry their own "stCore/"
 * prefix and Places paths their "maps/api/" prefix, so with one server behind the app they share
 * one base and therefore one instance. The service is rebuilt when Config.BASE_URL changes.
 *
 * Java callers use the static getters; Kotlin callers use either the getters or the properties.
 */
object RestClient {

    private var service: ApiService? = null
    private var serviceBaseUrl: String? = null

    @JvmStatic
    fun getApiService(): ApiService = service()

    @JvmStatic
    fun getStCoreApiService(): ApiService = service()

    @JvmStatic
    fun getPlaceSearchResult(): ApiService? = service()

    val apiService: ApiService
        /**
         * JvmName gives this property getter its own JVM name, since its default name,
         * getApiService, would clash with the static function above.
         */
        @JvmName("apiServiceProperty") get() = getApiService()

    val placeSearchResult: ApiService?
        @JvmName("placeSearchResultProperty") get() = getPlaceSearchResult()

    /** Requests run on the IO pool; callers observe on the main thread themselves. */
    @JvmStatic
    fun subscribeScheduler(): Scheduler = Schedulers.io()

    @Synchronized
    private fun service(): ApiService {
        val baseUrl = Config.BASE_URL
        var current = service
        // Checked on every call: if Config.BASE_URL changed since the last build, a new client and
        // service are made, while services handed out earlier keep the old base.
        if (current == null || baseUrl != serviceBaseUrl) {
            current = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClient())
                .addConverterFactory(JsonObjectConverterFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            service = current
            serviceBaseUrl = baseUrl
        }
        return current!!
    }

    /**
     * Some endpoints answer as org.json JSONObject or a plain String, which Gson cannot build;
     * those two are read from the raw body text. Every other type goes on to Gson.
     */
    private object JsonObjectConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? = when (type) {
            // it.string() reads the whole body; text that is not a JSON object makes the
            // constructor throw JSONException, which Retrofit passes on as the call's error.
            JSONObject::class.java -> Converter<ResponseBody, JSONObject> { JSONObject(it.string()) }
            String::class.java -> Converter<ResponseBody, String> { it.string() }
            else -> null
        }
    }
}
