/*
 * Form metadata turned into JSON with Gson and sent as the upload_data part; each field goes out
 * under its SerializedName key.
 */
package com.teldevel.upload_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoUploadPayload {
    @Expose
    @SerializedName("u_video_language")
    private String language;

    /**
     * An int, so it is written as a JSON number holding the selected category's id.
     */
    @Expose
    @SerializedName("u_video_category")
    private int category;

    @Expose
    @SerializedName("u_video_title")
    private String title;

    @Expose
    @SerializedName("u_video_size")
    private String size;

    public void setCategory(int category) {
        this.category = category;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSize(String size) {
        this.size = size;
    }
}
