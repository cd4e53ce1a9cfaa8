/*
 * A cancelable dialog with no title that lists languages in a vertical RecyclerView under one
 * cancel button. The constructor only stores the adapter, cancel label and cancel listener. They
 * are attached in onCreate after setContentView, because the views do not exist before the layout
 * is inflated.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalterel.towapp.R;

public class LanguageDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public Button cancelButton;
    public String cancelText;
    public RecyclerView.LayoutManager layoutManager;
    public View.OnClickListener cancelListener;

    public LanguageDialog(Activity a, RecyclerView.Adapter adapter,String cancelText,View.OnClickListener btnListener) {
        super(a);
        this.activity = a;
        this.setCancelable(true);

        this.adapter = adapter;
        this.cancelText = cancelText;
        cancelListener = btnListener;
    }

    /**
     * An empty handler: the dialog is never registered as a listener here, and the cancel button
     * uses cancelListener instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_langs);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager =  new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(cancelListener);

    }
}
