/*
 * Handles a button of confirmation and choice dialogs, where kind fixes what the target object is
 * and what happens. Kinds 0, 1, 3 and 4 delete stored rows, either every selected id of a list
 * fragment or one item, from the history_create or history table through a new HistoryDbHelper.
 * They then refresh the list and dismiss the dialog. Kind 2 dismisses another dialog, and any
 * other kind sets a web view's text size from the tapped index. Kind 1 is reached from
 * CropClickListener kind 0, whose owner and payload supply the adapter and the item.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebSettings;

import barcode.scanner.entity.CreateQRCodeBean;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.WebViewActivity;
import history.HistoryDbHelper;
import history.HistoryRepository;

import java.util.ArrayList;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * The runtime type of target depends on kind: a fragment for 0 and 3, a CropClickListener for
     * 1, a Dialog for 2, a HistoryButtonListener for 4 and a WebViewActivity otherwise. A mismatch
     * fails with ClassCastException.
     */
    public final Object target;

    public DeleteConfirmListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                CreatorHistoryFragment fragment = (CreatorHistoryFragment) this.target;
                // With no selected ids no rows are deleted, but the in-memory removal and view
                // update below still run.
                if (fragment.selectedIds.size() > 0) {
                    HistoryRepository repository = ((CaptureActivity) fragment.getActivity()).historyRepository;
                    ArrayList ids = fragment.selectedIds;

                    HistoryDbHelper helper = new HistoryDbHelper(repository.context);
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    for (int i = 0; i < ids.size(); i++) {
                        String id = (String) ids.get(i);
                        // Each id is looked up first, and the row is then deleted using the id
                        // string read back from the cursor, spliced into the where clause.
                        Cursor cursor = writableDatabase.query("history_create", new String[]{"id"}, "id=?",
                                new String[]{id}, null, null, null, null);
                        cursor.moveToFirst();
                        writableDatabase.delete("history_create", "id=" + cursor.getString(0), null);
                        cursor.close();
                    }
                }

                // The in-memory list is trimmed by selectedItems, a separate list from the
                // selectedIds used for the database.
                fragment.historyItems.removeAll(fragment.selectedItems);

                // When the list becomes empty, the list view is hidden and the empty view shown.
                // The adapter is notified only when rows remain.
                if (fragment.historyItems.size() > 0) {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }

                // Ends the contextual action mode if one is open.
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }

                dialog.dismiss();
                return;
            }
            case 1: {
                HistoryAdapter adapter = (HistoryAdapter) ((CropClickListener) this.target).owner;
                Activity activity = ((CreatorHistoryFragment) adapter.host).getActivity();
                // When the fragment is detached, getActivity returns null and nothing is deleted
                // or reloaded, though the dialog is still dismissed.
                if (activity != null) {
                    HistoryRepository repository = ((CaptureActivity) ((CreatorHistoryFragment) adapter.host)
                            .getActivity()).historyRepository;
                    CreateQRCodeBean item = (CreateQRCodeBean) ((CropClickListener) this.target).payload;
                    String id = item.getId();

                    HistoryDbHelper helper = new HistoryDbHelper(repository.context);
                    // try-with-resources closes both the cursor and the database when the block
                    // ends, also after a SQLException, which is only logged.
                    try (SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                         Cursor cursor = writableDatabase.query("history_create", new String[]{"id"},
                                 "id=?", new String[]{id}, null, null, null, null)) {
                        // An id with no matching row deletes nothing, and the list is still
                        // reloaded.
                        if (cursor != null && cursor.moveToNext()) {
                            writableDatabase.delete("history_create", "id=" + cursor.getString(0), null);
                        }
                    } catch (SQLException ex) {
                        Log.w("p5000", ex);
                    }

                    ((CreatorHistoryFragment) adapter.host).loadHistory();
                }

                dialog.dismiss();
                return;
            }
            // Closes the dialog held as target, not the one whose button was tapped.
            case 2: {
                ((Dialog) this.target).dismiss();
                return;
            }
            case 3: {
                HistoryFragment fragment = (HistoryFragment) this.target;
                ArrayList selections = fragment.selectedIds;
                // Unlike kind 0, this path checks for a null selection list and for a detached
                // fragment before touching the database.
                if (selections != null && selections.size() > 0) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        HistoryRepository repository = ((CaptureActivity) fragment.getActivity())
                                .historyRepository;
                        ArrayList ids = fragment.selectedIds;
                        HistoryDbHelper helper = new HistoryDbHelper(repository.context);
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        for (int i = 0; i < ids.size(); i++) {
                            String[] columns = {"id"};
                            String id = (String) ids.get(i);
                            Cursor cursor = writableDatabase.query("history", columns, "id=?",
                                    new String[]{id}, null, null, null, null);
                            // Ids with no matching row are skipped.
                            if (cursor.moveToFirst()) {
                                cursor.moveToFirst();
                                writableDatabase.delete("history", "id=" + cursor.getString(0), null);
                            }
                            cursor.close();
                        }
                    }
                }

                ArrayList items = fragment.historyItems;
                // Removes itemsToDelete from historyItems even when the database step was skipped.
                items.removeAll(fragment.itemsToDelete);

                if (fragment.historyItems.size() > 0) {
                    fragment.activeAdapter.notifyDataSetChanged();
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }

                ActionMode actionMode = fragment.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }

                dialog.dismiss();
                return;
            }
            case 4: {
                Object listenerTarget = this.target;
                // The fragment is reached through the button listener's holder host, and the id to
                // delete comes from that listener's item.
                HistoryFragment fragment = (HistoryFragment) ((HistoryButtonListener) listenerTarget).holder.host;
                // A detached fragment skips the delete and the reload but still dismisses the
                // dialog.
                if (((CaptureActivity) fragment.getActivity()) != null) {
                    HistoryRepository repository = ((CaptureActivity) ((HistoryFragment) ((HistoryButtonListener) listenerTarget).holder.host).getActivity()).historyRepository;
                    String id = ((HistoryButtonListener) listenerTarget).item.getId();

                    HistoryDbHelper helper = new HistoryDbHelper(repository.context);
                    try (SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                         Cursor cursor = writableDatabase.query("history", new String[]{"id"},
                                 "id=?", new String[]{id}, null, null, null, null)) {
                        if (cursor != null && cursor.moveToNext()) {
                            writableDatabase.delete("history", "id=" + cursor.getString(0), null);
                        }
                    } catch (SQLException ex) {
                        Log.w("p5000", ex);
                    }

                    ((HistoryFragment) ((HistoryButtonListener) listenerTarget).holder.host).loadHistory();
                }

                dialog.dismiss();
                return;
            }
            default: {
                WebSettings settings = ((WebViewActivity) this.target).webView.getSettings();
                // Item indexes 0 to 4 step from LARGEST down to SMALLEST. Any other index changes
                // nothing, and this branch never dismisses the dialog itself.
                switch (which) {
                    case 0:
                        settings.setTextSize(WebSettings.TextSize.LARGEST);
                        return;
                    case 1:
                        settings.setTextSize(WebSettings.TextSize.LARGER);
                        return;
                    case 2:
                        settings.setTextSize(WebSettings.TextSize.NORMAL);
                        return;
                    case 3:
                        settings.setTextSize(WebSettings.TextSize.SMALLER);
                        return;
                    case 4:
                        settings.setTextSize(WebSettings.TextSize.SMALLEST);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
