package com.teldevel.category.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a video list. Gson writes the fields under the keys c_id, l_id, order_by, sort,
 * page and tag_id. Any field left unset is sent as 0.
 */
public class VideoQuery {
    @SerializedName("c_id")
    private int categoryId;
    @SerializedName("l_id")
    private int languageId;
    @SerializedName("order_by")
    private int orderBy;
    @SerializedName("sort")
    private int sort;
    @SerializedName("page")
    private int page;
    @SerializedName("tag_id")
    private int tagId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
