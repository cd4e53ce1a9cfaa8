/*
 * Binds the top-packs list to MainActivity's RecyclerView and turns taps into pack downloads. Each
 * row inflates top_sticker_item, shows the entry's name and has Glide load its image. The holder
 * listens for clicks on the whole row and passes the tapped entry's name to the StickerCallback.
 * The list is kept by reference, so it must not change without notifying the adapter.
 */
package app.ads.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalterel.towapp.MainActivity;
import com.jalterel.towapp.R;

import java.util.List;

/**
 * Shows each top pack's image and name. Tapping a pack asks the callback to download it.
 */
public class TopStickerAdapter extends RecyclerView.Adapter<TopStickerAdapter.TopStickerViewHolder> {
    public final MainActivity activity;
    public final List<TopSticker> stickers;
    public final StickerCallback callback;

    public TopStickerAdapter(MainActivity activity, List<TopSticker> stickers, StickerCallback callback) {
        this.activity = activity;
        this.stickers = stickers;
        this.callback = callback;
    }

    @Override
    public TopStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopStickerViewHolder(LayoutInflater.from(activity).inflate(R.layout.top_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TopStickerViewHolder holder, int position) {
        TopSticker sticker = stickers.get(position);
        holder.nameView.setText(sticker.name);
        Glide.with(activity).load(sticker.image).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * An inner class, so each holder reads the adapter's current list and callback at click time.
     */
    public class TopStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final TextView nameView;

        public TopStickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.stickerImage);
            nameView = (TextView) itemView.findViewById(R.id.stickerName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not at bind time, so it follows rows
            // moved since binding; only the name is sent, never the image.
            callback.downloadPack(stickers.get(getAdapterPosition()).name);
        }
    }
}
