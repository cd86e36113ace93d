/*
 * Retrofit converter factory that turns every response body into the requested type with fastjson.
 * It sends every request value as a fastjson JSON string. Both converters ignore the annotations,
 * so the same handling applies to all endpoints.
 */
package com.telmetia.boomoji.user.net;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter reading and writing bodies as JSON with fastjson.
 */
public class FastJsonConverterFactory extends Converter.Factory {
    /**
     * Every request body gets this type, whatever the parameter's Java type. Its charset is the
     * one RequestBody.create uses to encode the string.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws java.io.IOException {
                try {
                    // body.string() reads the whole stream into memory. The finally closes the
                    // body even when fastjson throws, and the exception then reaches Retrofit's
                    // caller.
                    return JSON.parseObject(body.string(), type);
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Any value is serialized, not only beans; a plain String value becomes a quoted
                // JSON string.
                return RequestBody.create(MEDIA_TYPE, JSON.toJSONString(value));
            }
        };
    }
}
