/*
 * API response whose "data" array Gson maps to a list of SearchItem objects. The status and
 * message come from ApiResponse.
 */
package com.teldevel.search.model;

import com.google.gson.annotations.SerializedName;
import com.teldevel.widget.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class SearchResponse extends ApiResponse {
    @SerializedName("data")
    private List<SearchItem> items;

    public List<SearchItem> getItems() {
        return items;
    }

    /**
     * Serializable so it can travel as an Intent extra. Gson fills id and title from the JSON
     * fields "id" and "title".
     */
    public static class SearchItem implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;


        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
