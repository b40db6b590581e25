/*
 * Base for the barcode creator screens. Each subclass lists its required text fields, and the base
 * validate marks the blank ones. Subclasses then encode their input and record the result through
 * saveToHistory. onCreate builds the history repository from the host activity, so saveToHistory
 * returns -1 for a fragment that had no activity when it was created.
 */
package app.creator;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.h2_2;
import androidx.fragment.app.Fragment;

import history.HistoryDbHelper;
import history.HistoryRepository;

import textfield.ClickActionListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCreatorFragment extends Fragment {
    /**
     * Stays null until onCreate runs with an attached activity; saveToHistory checks it before
     * use.
     */
    public HistoryRepository historyHelper;

    /**
     * Joins the non-empty arguments with newlines and skips null and empty ones. For example ("a",
     * "", "b") gives "a\nb", and all-empty input gives an empty string.
     */
    public static String joinNonEmpty(String... strings) {
        StringBuilder result = new StringBuilder();
        for (String string : strings) {
            if (!TextUtils.isEmpty(string)) {
                // Checking the builder puts a separator only between kept pieces, never before the
                // first one.
                if (!TextUtils.isEmpty(result.toString())) {
                    result.append("\n");
                }
                result.append(string);
            }
        }
        return result.toString();
    }

    /**
     * Inserts one row into history_create and returns its row id. It returns -1 when there is no
     * repository or no image file, and SQLite's insert also yields -1 if the insert fails.
     */
    public final long saveToHistory(String type, long timestamp, Uri file, String text, String value) {
        if (historyHelper == null) return -1;

        long itemID = -1;
        if (file != null) {
            ContentValues historyValues = new ContentValues();
            historyValues.put("text", text);
            historyValues.put("timestamp", timestamp);
            historyValues.put("type", type);
            // The image column stores the file Uri as text, not the bitmap bytes.
            historyValues.put("barcodeBitmap", file.toString());
            historyValues.put("contact_name", (String) null);
            historyValues.put("contact_number", (String) null);
            historyValues.put("contact_email", (String) null);
            historyValues.put("input_content", value);
            // Try-with-resources closes the database right after the single insert.
            try (SQLiteDatabase database = new HistoryDbHelper(historyHelper.context).getWritableDatabase()) {
                // The second argument is SQLite's null-column hack; it only matters when the
                // values are empty.
                itemID = database.insert("history_create", "timestamp", historyValues);
            }
        }
        return itemID;
    }

    /**
     * Shows the empty indicator of every blank required field.
     *
     * @return whether all required fields are filled
     * @see BaseCreatorFragment#requiredFields()
     */
    public boolean validate() {
        HashMap<Integer, Integer> requires = requiredFields();
        // With no inflated view there is nothing to check, so validation passes.
        if (getView() == null) {
            return true;
        }
        boolean valid = true;
        TextView textField;
        View emptyIndicator;
        for (Map.Entry<Integer, Integer> entry : requires.entrySet()) {
            textField = getView().findViewById(entry.getKey());
            // Text made only of whitespace counts as blank.
            if (TextUtils.isEmpty(textField.getText().toString().trim())) {
                emptyIndicator = getView().findViewById(entry.getValue());
                // The loop keeps going after a failure, so every blank field is marked, not just
                // the first.
                valid = false;
                emptyIndicator.setVisibility(View.VISIBLE);
                emptyIndicator.setOnClickListener(new ClickActionListener(this, 10));
                textField.addTextChangedListener(new h2_2(emptyIndicator, 2));
            }
        }
        return valid;
    }

    /**
     * Maps the view id of each required text field to the view id of its empty indicator.
     */
    public abstract HashMap<Integer, Integer> requiredFields();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            historyHelper = new HistoryRepository(getActivity());
        }
    }
}
