/*
 * Declares the HTTP API of a comment forum server: fetching pages of comments, posting comments
 * and replies, and voting on them. The companion object builds one shared OkHttp client with a
 * logging interceptor. create() combines that client with Gson conversion and an RxJava 2 call
 * adapter, so each method returns an Observable that runs its request when subscribed. Every
 * argument travels as a URL query parameter, including on the POST calls.
 */
package com.framework.informacion.api

import android.util.Log

import com.framework.informacion.BuildConfig
import com.framework.informacion.ForoBase.Comentario

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PulsionLifeService {

    /**
     * All six filters are sent as string query parameters, and Gson maps the JSON response to a
     * list of Comentario.
     */
    @GET("commentk.php")
    fun getComentarios(@Query("app") app: String,
                     @Query("categoria") categoria: String,
                     @Query("orden") orden: String,
                     @Query("idioma") idioma: String,
                     @Query("pag") pag: String,
                     @Query("ultima") ultima: String): Observable<List<Comentario>>

    /**
     * Although this is a POST, the fields go in the query string and not in a request body, so a
     * long texto lengthens the URL.
     */
    @POST("newcomentariok.php")
    fun insertComentario(@Query("nombre") nombre: String,
                         @Query("texto") texto: String,
                         @Query("categoria") categoria: String,
                         @Query("id_usuario") id_usuario: String,
                         @Query("idioma") idioma: String,
                         @Query("aux") aux: String,
                         @Query("ruta_imagen") ruta_imagen: String): Observable<APIResponse>

    @POST("newrespuesta.php")
    fun insertRespuesta(@Query("id_comentario") id_comentario: String,
                        @Query("nombre") nombre: String,
                        @Query("texto") texto: String,
                        @Query("categoria") categoria: String,
                        @Query("id_usuario") id_usuario: String,
                        @Query("idioma") idioma: String,
                        @Query("aux") aux: String,
                        @Query("ruta_imagen") ruta_imagen: String): Observable<APIResponse>

    @POST("puntuar.php")
    fun puntuarComentario(@Query("id") id: String,
                        @Query("categoria") categoria: String,
                        @Query("sumaresta") sumaresta: String): Observable<APIResponse>


    companion object {
        // HTTP traffic is only written to the log in debug builds
        var interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            if (BuildConfig.DEBUG) {
                Log.e("OkHttp", message)
            }
        })
        // The client is built once, when the companion object is initialized, and is shared by
        // every service that create() returns. Level.BODY records headers and bodies, but the
        // logger above drops them outside debug builds.
        var client = OkHttpClient.Builder()
                .addInterceptor(interceptor.setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()

        // Each call builds a new Retrofit instance. Retrofit requires the base URL to end with a
        // slash, so that the relative paths above resolve under it.
        fun create(): PulsionLifeService {
            val retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(BuildConfig.SERVER_URL)
                    .client(client)
                    .build()
            if (BuildConfig.DEBUG) {
                Log.e("BuildConfig.SERVERURL: ", BuildConfig.SERVER_URL)
            }

            return retrofit.create(PulsionLifeService::class.java)
        }
    }
}
