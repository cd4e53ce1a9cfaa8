/*
 * Volley's failure path for the top-packs request; it is paired with TopStickerSuccessListener on
 * the same TopStickerRequest.
 */
package app.ads.stickers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the error and hands the callback the request's list, which stays empty.
 */
public class TopStickerErrorListener implements Response.ErrorListener {
    public final TopStickerRequest request;
    public final TopStickerRequest.Callback callback;

    public TopStickerErrorListener(TopStickerRequest request, TopStickerRequest.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("TOP STICKERS", error.toString());
        // Passing the shared list rather than null lets the callback treat a failure as an empty
        // result, as the success path does on a parse error.
        callback.onLoaded(request.stickers);
    }
}
