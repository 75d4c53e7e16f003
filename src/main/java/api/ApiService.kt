/*
 * Declares the Retrofit endpoints for ads, the Home feed and suggestions. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue.
 */
package api

import com.renralin.namozvaqti.model.AdResponseModel
import com.renralin.namozvaqti.model.HomeResponse
import com.renralin.namozvaqti.model.SuggestionResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("api/ads/{package}")
    fun getAdResponse(@Path("package") packageName: String): Call<AdResponseModel>

    /** The Home feed's page after the item with id lastId. */
    @GET("api/home")
    fun getHome(@Query("last_id") lastId: Int): Call<HomeResponse>

    /**
     * Sent as a form-encoded POST body with one field per parameter; image travels as a plain
     * string like the other fields.
     */
    @FormUrlEncoded
    @POST("api/suggestion")
    fun sendSuggestion(
        @Field("package_name") packageName: String,
        @Field("title") title: String,
        @Field("suggestion") suggestion: String,
        @Field("image") image: String
    ): Call<SuggestionResponse?>
}
