/*
 * Holds a numeric code and a message, each mapped by Gson from the JSON key named in its
 * @SerializedName.
 */
package com.zalvara.app.rest.model;

import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
