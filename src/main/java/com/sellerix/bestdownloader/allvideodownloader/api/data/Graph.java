/*
 * Gson model for the object under the "graphql" key, holding a single media entry parsed into
 * ShortMedia.
 */
package com.sellerix.bestdownloader.allvideodownloader.api.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Graph implements Serializable {

    /**
     * Gson leaves this field null when the JSON has no "shortcode_media" key.
     */
    @SerializedName("shortcode_media")
    private ShortMedia shortcode_media;

    public ShortMedia getShortcode_media() {
        return shortcode_media;
    }

    public void setShortcode_media(ShortMedia shortcode_media) {
        this.shortcode_media = shortcode_media;
    }
}
