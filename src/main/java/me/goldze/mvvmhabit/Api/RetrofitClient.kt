package me.goldze.mvvmhabit.Api

import android.os.Handler
import android.os.Looper
import me.goldze.mvvmhabit.base.Constants
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Retrofit with Gson on Constants.baseUrl, built on first use (after Constants.init); callbacks run on
 * the main thread. Cookies, such as the API session, are kept in memory for the life of the process.
 */
object RetrofitClient {
    private val cookies = ConcurrentHashMap<String, Cookie>()

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
                    for (cookie in list) {
                        cookies[cookie.domain() + ";" + cookie.path() + ";" + cookie.name()] = cookie
                    }
                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    val now = System.currentTimeMillis()
                    return cookies.values.filter { it.expiresAt() > now && it.matches(url) }
                }
            })
            .build()
        Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .client(client)
            // As on a device: callbacks run on the main thread (Retrofit picks this itself only on Dalvik).
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
