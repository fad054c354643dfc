/*
 * Holds an attachment resume's id, name and preview URL, filled by Gson from the JSON keys of the
 * same names.
 */
package com.zalvara.app.resume;

import com.google.gson.annotations.SerializedName;

public class AttachmentResume {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("preview_url")
    public String preview_url;

}
