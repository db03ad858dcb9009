/*
 * Gson fills the three fields from the keys named in SerializedName. If is_video is missing it
 * stays false, so the post is treated as an image; missing addresses stay null.
 */
package com.sellerix.bestdownloader.allvideodownloader.api.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The post inside Instagram's "shortcode_media": a video's address, or else its image's.
 */
public class ShortMedia implements Serializable {

    @SerializedName("is_video")
    private boolean is_video;

    @SerializedName("video_url")
    private String video_url;

    @SerializedName("display_url")
    private String display_url;

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDisplay_url() {
        return display_url;
    }
}
