/*
 * Gson fills both public fields from the JSON keys named in the annotations.
 */
package app.ads.stickers;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the top-packs list: the pack's name, as the pack server knows it, and its image.
 */
public class TopSticker {
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
}
