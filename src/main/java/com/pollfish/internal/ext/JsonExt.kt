/*
 * Extensions over org.json for reading optional fields as null and writing fields only when a
 * value exists. The getters check has(key) before the typed get, so a missing key yields null
 * instead of a JSONException. The putIfPresent overloads skip null values and turn maps into
 * nested objects and lists into arrays before storing them.
 */
package com.pollfish.internal.ext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Elements are cast lazily as iteration reaches them, so a non-object element throws
 * ClassCastException mid-loop.
 */
internal operator fun JSONArray.iterator(): Iterator<JSONObject> =
        (0 until length()).asSequence()
                .map { get(it) as JSONObject }
                .iterator()

internal fun JSONObject.getStringOrNull(key: String) =
        when {
            has(key) -> when (val str = getString(key)) {
                "" -> null // an empty value is treated as missing
                else -> str
            }
            else -> null
        }

internal fun JSONObject.getIntOrNull(key: String) =
        when {
            // A present but non-numeric value still throws JSONException; only absence maps to
            // null.
            has(key) -> getInt(key)
            else -> null
        }

internal fun JSONObject.getBooleanOrNull(key: String) =
        when {
            has(key) -> getBoolean(key)
            else -> null
        }

/**
 * A null item skips the put, so any existing value under key stays as it was.
 */
internal fun <T> JSONObject.putIfPresent(key: String, item: T?) {
    item?.let { put(key, it) }
}

/**
 * For example, mapOf("a" to "1") is stored as {"a":"1"} under key.
 */
internal fun JSONObject.putIfPresent(key: String, item: Map<String, String>?) {
    item?.let {
        put(key, it
                .entries
                .fold(JSONObject()) { result, entry ->
                    result.apply {
                        put(entry.key, entry.value)
                    }
                })
    }
}

internal fun JSONObject.putIfPresent(key: String, item: List<String>?) {
    item?.let {
        put(
            key, it.fold(JSONArray()) { result, value ->
                result.put(value)
            }
        )
    }
}

/**
 * Copies every key and value of the target [jsonObject] directly into this [JSONObject]
 */
internal infix fun JSONObject.putFlatObject(jsonObject: JSONObject?) =
        jsonObject?.let {
            // Keys already present here are overwritten by the copied values.
            jsonObject.keys()
                    .forEach {
                        put(it, jsonObject[it])
                    }
        }

/** Runs [body] on this object and rethrows any exception it raises */
internal fun JSONObject.wrapGetJsonNode(body: (JSONObject) -> Unit) = run {
    kotlin.runCatching { body(this) }
            .getOrElse {
                throw it
            }
}
