package app.selector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ExportUtil;
import app.dispatch.SelectorAdapter;

/**
 * The settings tab's language dialog: the supported languages with the saved one checked; a tap
 * saves the choice and relaunches the app (DialogClickListener 4).
 */
public final class SplashScreen extends Dialog {
    public final Context context;

    public SplashScreen(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The dialog constructor puts the adapter in its language-dialog mode.
        SelectorAdapter adapter = new SelectorAdapter(this);
        list.setAdapter(adapter);
        // The list is submitted each time the dialog is created, so the saved language is read
        // fresh.
        adapter.submitList(ExportUtil.getSupportedLanguages());
        setContentView(list);
    }
}
