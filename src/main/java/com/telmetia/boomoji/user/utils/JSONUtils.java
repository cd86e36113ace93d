/*
 * Turns JSON text into typed objects with either Jackson or Gson, chosen by the type token the
 * caller passes.
 */
package com.telmetia.boomoji.user.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmetia.boomoji.util.generalutils.LogUtil;

/**
 * Reads JSON text into objects. Unknown fields are ignored; empty or broken text gives null.
 */
public class JSONUtils {
    /**
     * One mapper is shared by every call. Turning off FAIL_ON_UNKNOWN_PROPERTIES lets fields the
     * target class lacks pass instead of throwing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final Gson GSON = new Gson();

    /**
     * With Jackson.
     */
    public static <T> T fromJson(String json, TypeReference<T> type) {
        // Both null and "" return null before the parser runs.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            LogUtil.e("JSONUtils", "cannot read json: " + e);
            return null;
        }
    }

    /**
     * With Gson.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        // Same empty-text rule as the Jackson variant.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, type.getType());
        } catch (Exception e) {
            LogUtil.e("JSONUtils", "cannot read json: " + e);
            return null;
        }
    }
}
