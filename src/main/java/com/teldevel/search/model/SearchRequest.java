/*
 * Gson request body carrying one search keyword, serialized under the name "keyword".
 */
package com.teldevel.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    @SerializedName("keyword")
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
