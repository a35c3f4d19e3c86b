/*
 * Gson model for a response with a category list under "category" and a language list under
 * "language", added to the fields of ApiResponse. Each category has an id, a logo path and a name.
 * Each language option has an id and a display value. Gson leaves a list null when its key is
 * absent from the JSON.
 */
package com.teldevel.category.model;

import com.google.gson.annotations.SerializedName;
import com.teldevel.widget.ApiResponse;

import java.util.List;

public class CategoryFilter extends ApiResponse {
    @SerializedName("category")
    private List<CategoryItem> categories;

    @SerializedName("language")
    private List<LanguageOption> languages;

    public List<CategoryFilter.CategoryItem> getCategories() {
        return categories;
    }

    public List<LanguageOption> getLanguages() {
        return languages;
    }


    /**
     * CategoryAdapter shows name as the row title and appends logo to server_url to form the image
     * address.
     */
    public class CategoryItem {
        @SerializedName("id")
        private int id;

        @SerializedName("logo")
        private String logo;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    public static class LanguageOption {
        @SerializedName("id")
        private int id;
        @SerializedName("value")
        private String value;

        public int getId() {
            return id;
        }

        /**
         * LanguageAdapter shows this value as the row text.
         */
        public String getValue() {
            return value;
        }
    }
}
