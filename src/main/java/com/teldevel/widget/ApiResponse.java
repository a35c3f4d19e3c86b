package com.teldevel.widget;

import com.google.gson.annotations.SerializedName;

/**
 * The status and message that every server answer carries.
 */
public class ApiResponse {
    @SerializedName("status")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
