/*
 * Wraps Retrofit's next response-body converter so that a body reporting zero length yields the
 * string "{}" rather than being handed to the delegate for parsing.
 */
package com.framework.informacion.api

import android.support.annotation.Nullable

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class NullOnEmptyConverterFactory private constructor() : Converter.Factory() {
    companion object {
        fun create(): Converter.Factory {
            return NullOnEmptyConverterFactory()
        }
    }

    @Nullable
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, Any> {
        val delegate = retrofit!!.nextResponseBodyConverter<Any>(this, type!!, annotations!!)
        // Only a length of exactly 0 is short-circuited; an unknown length (-1) still goes to the
        // delegate.
        return Converter<ResponseBody, Any> { body -> if (body.contentLength() == 0L) "{}" else delegate.convert(body) }
    }
}
