/*
 * Shows the list of codes the user created and lets them select several rows for deletion. On each
 * resume, loadHistory reads the history_create table newest first into a fresh list and copies it
 * into historyItems, which the HistoryAdapter displays; an empty result swaps in the empty view.
 * The list runs in modal multi-choice mode, so long-pressing starts an action mode. During that
 * mode every check change is mirrored into the beans' delete flags, into selectedItems and into
 * selectedIds, and selectionMode tells the adapter to draw choice marks. Ending the action mode
 * clears all of that selection state.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import barcode.scanner.entity.CreateQRCodeBean;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import history.HistoryDbHelper;
import history.HistoryRepository;
import textfield.ClickActionListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class CreatorHistoryFragment extends Fragment implements AbsListView.MultiChoiceModeListener {
    public ActionMode actionMode;
    public HistoryAdapter adapter;
    public AlertDialog alertDialog;
    public ClickActionListener loadingDialog;
    public LinearLayout emptyView;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public final ArrayList historyItems;
    /**
     * Ids of the checked beans, kept without duplicates alongside selectedItems.
     */
    public final ArrayList selectedIds;
    /**
     * Checked beans; a non-empty list is the condition for showing the delete confirmation.
     */
    public final ArrayList selectedItems;
    public ListView listView;
    public View rootView;
    /**
     * True from onPrepareActionMode until onDestroyActionMode; the adapter reads it to choose
     * between choice marks and a delete button.
     */
    public boolean selectionMode;

    public CreatorHistoryFragment() {
        super();
        historyItems = new ArrayList();
        selectedItems = new ArrayList();
        selectedIds = new ArrayList();
        selectionMode = false;
    }

    public final void loadHistory() {
        // Requires the host activity to be a CaptureActivity; its repository supplies the context
        // for a new database helper.
        HistoryRepository manager = ((CaptureActivity) getActivity()).historyRepository;
        SQLiteOpenHelper helper = new HistoryDbHelper(manager.context);
        ArrayList temp = new ArrayList();
        // Try-with-resources closes both the cursor and the database even when the read throws.
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query("history_create", HistoryRepository.CREATE_COLUMNS, null, null, null, null,
                     "timestamp DESC")) {
            // Column 1 is read as a long and passed as the timestamp, matching the timestamp DESC
            // ordering; every other column is read as a string and passed to the bean constructor
            // in the order shown.
            while (cursor.moveToNext()) {
                String column0 = cursor.getString(0);
                long timestamp = cursor.getLong(1);
                String column2 = cursor.getString(2);
                String column3 = cursor.getString(3);
                String column4 = cursor.getString(4);
                String column5 = cursor.getString(5);
                String column6 = cursor.getString(6);
                String column7 = cursor.getString(7);
                String column8 = cursor.getString(8);
                String column9 = cursor.getString(9);
                temp.add(new CreateQRCodeBean(column3, column2, timestamp, column5, column6, column7, column4,
                        column0, false, column8, column9));
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Log.w("p5000", e);
        }
        ArrayList list = historyItems;
        list.clear();
        Iterator iterator = temp.iterator();
        while (iterator.hasNext()) {
            CreateQRCodeBean item = (CreateQRCodeBean) iterator.next();
            // Restores the check mark on any loaded bean that compares equal to one already in
            // selectedItems, so a reload during selection keeps the marks.
            item.setDelete(selectedItems.contains(item));
            list.add(item);
        }
        // The adapter is notified only when rows exist; with none, the list is hidden and the
        // empty view shown instead.
        if (list.size() > 0) {
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            default:
                return false;
            case R.id.action_delete:
                // With nothing selected the delete action does nothing but still counts as
                // handled.
                if (!selectedItems.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.msg_sure);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(this, 0));
                    builder.setNegativeButton(R.string.button_cancel, null);
                    // Kept in a field so onStop can dismiss it if it is still on screen.
                    alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            case R.id.action_select_all:
                // Toggles the selection: if every row is already checked all are unchecked,
                // otherwise all are checked. With 5 rows and 3 checked, select is true; with 5 of
                // 5 checked, it is false. Each setItemChecked call fires
                // onItemCheckedStateChanged.
                boolean select = !(listView.getCheckedItemCount() == historyItems.size());
                for (int i = 0; i < historyItems.size(); i++) {
                    listView.setItemChecked(i, select);
                }
        }
        // Reached by both handled actions; only unknown item ids return false.
        return true;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored so setUserVisibleHint can finish the mode when the page is hidden.
        this.actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.action_mode_delete, menu);
        return true;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_creator_history, container, false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new ClickActionListener(this, 5));
        listView = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new HistoryAdapter(this, getActivity(), historyItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new androidx.appcompat.widget.f0_2(this, 3));
        // The value 3 is ListView.CHOICE_MODE_MULTIPLE_MODAL, which opens an action mode on
        // long-press and routes check changes to this listener.
        listView.setChoiceMode(3);
        listView.setMultiChoiceModeListener(this);
        return rootView;
    }

    public final void onDestroy() {
        super.onDestroy();
        // Detaching the listeners stops the list from calling back into this fragment after it is
        // destroyed.
        listView.setMultiChoiceModeListener(null);
        listView.setOnItemClickListener(null);
        if (historyItems != null) {
            historyItems.clear();
        }
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    public final void onDestroyActionMode(ActionMode mode) {
        // Clears every piece of selection state so the next action mode starts empty and rows go
        // back to their normal look.
        if (!selectedItems.isEmpty()) {
            selectedItems.clear();
        }
        if (selectedIds != null) {
            selectedIds.clear();
        }
        for (CreateQRCodeBean bean : (ArrayList<CreateQRCodeBean>) historyItems) {
            bean.setDelete(false);
        }
        selectionMode = false;
        adapter.notifyDataSetChanged();
        actionMode = null;
    }

    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        CreateQRCodeBean bean = (CreateQRCodeBean) adapter.getItem(position);
        // The bean's delete flag drives the choice icon, so it is set before the adapter refresh.
        bean.setDelete(checked);
        adapter.notifyDataSetChanged();
        if (checked) {
            // The contains checks keep both lists free of duplicates when the same row is reported
            // more than once.
            if (!selectedItems.contains(bean)) {
                selectedItems.add(bean);
            }
            if (!selectedIds.contains(bean.getId())) {
                selectedIds.add(bean.getId());
            }
        } else {
            if (selectedItems.contains(bean)) {
                selectedItems.remove(bean);
            }
            if (selectedIds.contains(bean.getId())) {
                selectedIds.remove(bean.getId());
            }
        }
        int total = historyItems.size();
        int selected = selectedItems.size();
        // The title shows the selected count over the total, for example "2/7".
        mode.setTitle((new StringBuilder()).append(selected).append("/").append(total).toString());
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        // Same select-all toggle as the action mode menu, reached from the options menu.
        if (item.getItemId() == R.id.action_select_all) {
            boolean select = !(listView.getCheckedItemCount() == historyItems.size());
            for (int i = 0; i < historyItems.size(); i++) {
                listView.setItemChecked(i, select);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Marks selection as active; returning false tells the framework the menu was not changed.
        selectionMode = true;
        return false;
    }

    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up codes created while this screen was in the
        // background.
        loadHistory();
    }

    public final void onStop() {
        super.onStop();
        // Dismissed here so the confirmation does not stay attached to a stopped fragment.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Finishing the action mode when the page becomes hidden triggers onDestroyActionMode,
        // which clears the selection.
        if (!isVisibleToUser && actionMode != null) {
            actionMode.finish();
        }
    }
}
