/*
 * Envelope pairing a Meta status with a data payload kept as a raw Gson tree instead of a bound
 * class.
 */
package com.zalvara.app.rest.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("meta")
    public Meta meta;
    @SerializedName("data")
    public JsonElement data;
}
