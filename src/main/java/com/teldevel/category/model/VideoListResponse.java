/*
 * Gson model for a page of videos read from the "data" key, added to the fields of ApiResponse.
 * Each VideoItem maps one JSON object by its snake_case keys. Its setters let code fill an item
 * without JSON. VideoItem implements Serializable, so an item and all its fields can go through
 * standard Java serialization.
 */
package com.teldevel.category.model;

import com.google.gson.annotations.SerializedName;
import com.teldevel.widget.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse extends ApiResponse {
    @SerializedName("data")
    private List<VideoItem> videos;

    public List<VideoListResponse.VideoItem> getVideos() {
        return videos;
    }

    public static class VideoItem implements Serializable {
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("id")
        private int id;
        @SerializedName("size")
        private String size;
        @SerializedName("language_name")
        private String languageName;
        @SerializedName("language_id")
        private int languageId;
        @SerializedName("path")
        private String path;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("title")
        private String title;
        /**
         * VideoAdapter treats only the value 1 as the video of the day, and any other number hides
         * the label.
         */
        @SerializedName("video_of_day")
        private int videoOfDay;
        /**
         * Kept as a string, so VideoAdapter prints it as sent, with no parsing or number
         * formatting.
         */
        @SerializedName("view")
        private String view;

        /**
         * Without a SerializedName, Gson still reads this field by its own name if the JSON
         * contains a "viewType" key; otherwise it keeps the constructor's value.
         */
        private int viewType = 1;

        /**
         * Gson uses a no-argument constructor when one exists, so items read from JSON start with
         * viewType 1.
         */
        public VideoItem() {
            this(1);
        }

        /**
         * Any int is accepted; nothing here checks the range.
         */
        public VideoItem(int viewType) {
            this.viewType = viewType;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getId() {
            return id;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSize() {
            return size;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        public void setVideoOfDay(int videoOfDay) {
            this.videoOfDay = videoOfDay;
        }

        public String getLanguageName() {
            return languageName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getLanguageId() {
            return languageId;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPath() {
            return path;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoOfDay() {
            return videoOfDay;
        }

        public String getView() {
            return view;
        }
    }
}
