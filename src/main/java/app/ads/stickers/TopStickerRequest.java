/*
 * Both Volley listeners fill and read this list, and the callback receives it once either listener
 * finishes.
 */
package app.ads.stickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the top-packs list of one request. It stays empty until a response is parsed.
 */
public class TopStickerRequest {
    public List<TopSticker> stickers = new ArrayList<>();

    public interface Callback {
        void onLoaded(List<TopSticker> items);
    }
}
