package app.di.api

import retrofit2.http.GET

/**
 * The ranking server: getRank answers a video's rank percentage, 0 to 100, as plain text.
 */
interface VideoRankService {
    /**
     * A relative path, resolved against the base URL the Retrofit instance is built with.
     */
    @GET("getRank")
    suspend fun getRank(): Int
}
