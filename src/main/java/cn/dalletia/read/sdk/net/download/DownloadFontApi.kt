/*
 * Retrofit interface that fetches a font file by name as a raw response body stream.
 */
package cn.dalletia.read.sdk.net.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface DownloadFontApi {

    /**
     * The leading slash makes the path resolve from the host root, whatever path the base URL has.
     */
    @GET("/typeface/{name}")
    fun downloadFont(
            @Path("name") name: String
    ): Observable<ResponseBody>
}
