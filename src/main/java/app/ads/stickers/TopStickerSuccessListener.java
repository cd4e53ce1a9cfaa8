/*
 * Volley's success path for the top-packs request; it shares its TopStickerRequest with
 * TopStickerErrorListener.
 */
package app.ads.stickers;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * Parses the top-packs JSON array into the request's list and hands the list to the callback.
 */
public class TopStickerSuccessListener implements Response.Listener<String> {
    public final TopStickerRequest request;
    public final TopStickerRequest.Callback callback;

    public TopStickerSuccessListener(TopStickerRequest request, TopStickerRequest.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Entries are appended to whatever the list already holds. A body that is not a JSON
            // array of objects throws, and nothing is added.
            request.stickers.addAll(Arrays.asList(new Gson().fromJson(response, TopSticker[].class)));
        } catch (Exception e) {
            Log.e("TOP STICKERS", e.toString());
        }
        // Runs after the try, so the callback fires exactly once, both on success and on a parse
        // failure.
        callback.onLoaded(request.stickers);
    }
}
