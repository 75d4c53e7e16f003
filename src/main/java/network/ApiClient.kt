package network

import android.os.Handler
import android.os.Looper
import api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the app's server (ad configuration, feedback, recitation audio).
 */
object ApiClient {

    /**
     * The server's base address, a setting: the system property namozvaqti.server, by default the
     * stand-in server of stubs/server on this machine.
     */
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("namozvaqti.server", "http://127.0.0.1:8089/")

    private val client: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as the screens touch their views there.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiService::class.java)
    }

    @JvmStatic
    fun getApiService(): ApiService? = client

    /** The same service under the name SuggestionActivity uses. */
    @JvmStatic
    fun getService(): ApiService? = client
}
