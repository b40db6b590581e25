/*
 * Drives three RecyclerView lists from one adapter class, selected by mode: code types for the
 * create fragment (0), languages in the SplashScreen selector (1), and languages on the language
 * screen (2). Each owner-typed constructor sets mode, owner and the matching ItemDiffCallback. The
 * list lives in an AsyncListDiffer that posts changes back to this adapter. onCreateViewHolder and
 * onBindViewHolder switch on the same mode to inflate and bind the right row, and they attach a
 * DialogClickListener whose kind routes taps back to the owner.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ExportUtil;
import app.creator.Triplet;
import app.language.LanguageViewHolder;
import app.selector.SelectorViewHolder;
import app.selector.SplashScreen;
import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SelectorAdapter extends RecyclerView.Adapter {
    /**
     * Binding and getItemCount read getCurrentList, so rows show the last list whose diff has been
     * applied, not a list that is still being diffed.
     */
    public final AsyncListDiffer differ;
    /**
     * Values other than 0 and 1 take the language-screen path, as 2 does.
     */
    public int mode;
    /**
     * Holds the fragment, SplashScreen or activity. Each branch casts it back to the type its mode
     * expects, so mode and owner must match.
     */
    public View.OnCreateContextMenuListener owner;

    public SelectorAdapter(CreateFragment createFragment) {
        this(new ItemDiffCallback(0));
        this.mode = 0;
        this.owner = createFragment;
    }

    public SelectorAdapter(SplashScreen splashScreen) {
        this(new ItemDiffCallback(1));
        this.mode = 1;
        this.owner = splashScreen;
    }

    public SelectorAdapter(LanguageActivity languageActivity) {
        this(new ItemDiffCallback(2));
        this.mode = 2;
        this.owner = languageActivity;
    }

    /**
     * Called directly, this constructor leaves mode at 0 and owner null. The owner constructors
     * set both right after delegating here.
     */
    public SelectorAdapter(DiffUtil.ItemCallback itemCallback) {
        // AdapterListUpdateCallback turns each diff result into notifyItem calls on this adapter.
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        // The diff runs on AsyncDifferConfig's shared background pool of two threads.
        AsyncDifferConfig config = new AsyncDifferConfig.Builder(itemCallback).build();
        AsyncListDiffer newDiffer = new AsyncListDiffer(updateCallback, config);
        this.differ = newDiffer;
    }

    public final void submitList(ArrayList arrayList) {
        AsyncListDiffer listDiffer = this.differ;
        // Resubmitting the current list instance does nothing. A list that was changed in place
        // and submitted again shows no update. The first submission reports every item as
        // inserted; later ones are diffed in the background.
        listDiffer.submitList(arrayList);
    }

    @Override
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public long getItemId(int position) {
        // In mode 1 the position serves as the id. Other modes return RecyclerView's default
        // NO_ID.
        switch (this.mode) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 4 is the "pt" index. The switch below overwrites it for every other code, and the empty
        // "pt" case keeps it.
        int flagIndex = 4;
        AsyncListDiffer listDiffer = this.differ;
        switch (this.mode) {
            case 0:
                CreateTypeViewHolder createTypeViewHolder = (CreateTypeViewHolder) holder;
                Triplet triplet = (Triplet) listDiffer.getCurrentList().get(position);
                ((ImageView) createTypeViewHolder.itemView.findViewById(R.id.iv_qr_type_img)).setImageResource(triplet.second);
                ((TextView) createTypeViewHolder.itemView.findViewById(R.id.tv_qr_type_name)).setText(triplet.first);
                createTypeViewHolder.itemView.setOnClickListener(new DialogClickListener(0, createTypeViewHolder, triplet));
                return;
            case 1:
                SelectorViewHolder selectorViewHolder = (SelectorViewHolder) holder;
                String str = (String) listDiffer.getCurrentList().get(position);
                String languageName = ExportUtil.getLanguageDisplayName(str);
                selectorViewHolder.label.setText(languageName);
                // The box is ticked only for the code equal to the saved language code, which is
                // read through the owning SplashScreen's context on each bind.
                selectorViewHolder.checkBox.setChecked(str.equals(ExportUtil.getSavedLanguageCode(((SplashScreen) selectorViewHolder.adapter.owner).context)));
                // Kind 4 applies this code and relaunches the app when the row is tapped.
                selectorViewHolder.itemView.setOnClickListener(new DialogClickListener(4, selectorViewHolder, str));
                return;
            default:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                String str2 = (String) listDiffer.getCurrentList().get(position);
                ImageView imageView = (ImageView) languageViewHolder.itemView.findViewById(R.id.iv_flag);
                TextView textView = (TextView) languageViewHolder.itemView.findViewById(R.id.tv_language);
                SelectorAdapter selectorAdapter = languageViewHolder.adapter;
                ((LanguageActivity) selectorAdapter.owner).getClass();
                // A null code throws NullPointerException here, before the string switch.
                str2.getClass();
                switch (str2) {
                    case "de":
                        flagIndex = 0;
                        break;
                    case "es":
                        flagIndex = 1;
                        break;
                    case "fr":
                        flagIndex = 2;
                        break;
                    case "ja":
                        flagIndex = 3;
                        break;
                    case "pt":
                        break;
                    default:
                        // Unlisted codes get -1, which matches no index in the mapping below.
                        flagIndex = -1;
                        break;
                }
                // Maps the index to a flag: 0 de, 1 es, 2 fr, 3 ja, 4 pt, anything else US. For
                // example, "fr" gives 2 and ic_flag_fr, while "en" gives -1 and ic_flag_us.
                imageView.setImageResource(flagIndex != 0 ? flagIndex != 1 ? flagIndex != 2 ? flagIndex != 3 ? flagIndex != 4 ? R.drawable.ic_flag_us : R.drawable.ic_flag_pt : R.drawable.ic_flag_ja : R.drawable.ic_flag_fr : R.drawable.ic_flag_es : R.drawable.ic_flag_de);
                textView.setText(ExportUtil.getLanguageDisplayName(str2));
                LanguageActivity languageActivity = (LanguageActivity) selectorAdapter.owner;
                // The row equal to selectedLanguage gets the primary background and white text,
                // and every other row gets a white background with black2 text. selectedLanguage
                // must be non-null, or equals throws.
                if (languageActivity.selectedLanguage.equals(str2)) {
                    languageViewHolder.itemView.setBackground(ContextCompat.getDrawable(languageViewHolder.itemView.getContext(), R.drawable.bg_primary_radius8));
                    textView.setTextColor(languageActivity.getResources().getColor(R.color.white));
                } else {
                    languageViewHolder.itemView.setBackground(ContextCompat.getDrawable(languageViewHolder.itemView.getContext(), R.drawable.bg_white_radius8));
                    textView.setTextColor(languageActivity.getResources().getColor(R.color.black2));
                }
                // Kind 5 reaches DialogClickListener's default branch, which selects this code and
                // rebinds the list.
                languageViewHolder.itemView.setOnClickListener(new DialogClickListener(5, languageViewHolder, str2));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored. The mode alone decides the layout and holder, which must match the
        // cast made in onBindViewHolder.
        switch (this.mode) {
            case 0:
                return new CreateTypeViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_create_qr_type_layout, viewGroup, false));
            case 1:
                return new SelectorViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selector, viewGroup, false));
            default:
                return new LanguageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false));
        }
    }
}
