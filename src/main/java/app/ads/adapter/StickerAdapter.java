/*
 * Feeds the pack detail screen's RecyclerView. Each row inflates sticker_item, and Glide loads one
 * path from the list into the row's image. The adapter keeps the caller's list itself rather than
 * a copy, so the row count and contents follow that list once the RecyclerView is notified of
 * changes.
 */
package app.ads.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalterel.towapp.PackDetailActivity;
import com.jalterel.towapp.R;

import java.util.List;

/**
 * Shows the pack's sticker files in the detail screen's grid.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public final PackDetailActivity activity;
    public final List<String> stickerPaths;

    public StickerAdapter(PackDetailActivity activity, List<String> stickerPaths) {
        this.activity = activity;
        this.stickerPaths = stickerPaths;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Glide loads asynchronously and replaces any earlier request on the same view, so a
        // recycled row does not keep showing the previous path's image.
        Glide.with(activity).load(stickerPaths.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.stickerImage);
        }
    }
}
