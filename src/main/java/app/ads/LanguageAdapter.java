/*
 * Lists LanguageItem labels in a RecyclerView and reacts to a tapped row. Each view holder
 * registers itself as its row's click listener. On a click it reads the tapped item's langCode and
 * closes the settings screen's language dialog. Only when that code differs from the current one
 * does it store the code and restart MainActivity, so the new locale takes effect.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalterel.towapp.MainActivity;
import com.jalterel.towapp.R;
import com.jalterel.towapp.SettingActivity;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public List<LanguageItem> languages;
    public OnLanguageSelectedListener listener;

    public LanguageAdapter(List<LanguageItem> languages, OnLanguageSelectedListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind the language item to the view holder
        ((LanguageViewHolder) holder).langText.setText(languages.get(position).label);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView langText;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            langText = (TextView) itemView.findViewById(R.id.langText);
            itemView.setOnClickListener(LanguageViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the holder's current position in the data, so the lookup
            // uses the item bound now rather than the one bound when the holder was created.
            String langCode = languages.get(getAdapterPosition()).langCode;
            // The listener is always the settings screen
            SettingActivity activity = (SettingActivity) listener;
            Log.i("lang", langCode);
            activity.languageDialog.dismiss();
            // Picking the language already in use only closes the dialog: nothing is stored and
            // nothing restarts.
            if (!langCode.equals(activity.localeManager.getCurrentLang())) {
                activity.localeManager.setLang(langCode);
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity, and NEW_TASK is
                // added as well, so the relaunched screen is rebuilt with the new language.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * A marker interface with no methods. The click handler casts whatever implements it to
     * SettingActivity, and any other type throws ClassCastException there.
     */
    public interface OnLanguageSelectedListener {
    }
}
