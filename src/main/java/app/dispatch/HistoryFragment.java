/*
 * Shows the saved scan history as a list that supports selecting several rows at once. On each
 * resume, loadHistory reads the whole "history" table, newest first, into HistoryItem objects and
 * switches between the list and the empty view. The list shows either the plain HistoryAdapter or,
 * when there is no active subscription, an AdWrapperAdapter that wraps it; activeAdapter holds
 * whichever one is in use, and refreshes and position lookups go through it. Checking rows opens
 * an action mode whose callbacks keep itemsToDelete, selectedIds and selectedItems in step, and
 * clear all three when the mode ends. CSV export needs storage permissions; when they are missing,
 * a request is made and onRequestPermissionsResult finishes the export for request code 100 or
 * 101.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.HistoryObserver;
import app.billing.BillingFlow;
import com.google.zxing.BarcodeFormat;
import history.HistoryDbHelper;
import history.HistoryRepository;
import com.google.zxing.Result;
import androidx.appcompat.app.AlertDialog;
import textfield.ClickActionListener;
import store.ProductStore;
import ads.nativelist.AdLayoutParams;
import ads.nativelist.AdWrapperAdapter;
import app.analytics.Analytics;
import app.common.ExportUtil;
import barcode.scanner.PermissionHelper;
import app.common.StoragePermissions;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public final class HistoryFragment extends Fragment
        implements AbsListView.MultiChoiceModeListener {
    public View rootView;
    public ListView listView;
    public LinearLayout emptyView;
    /**
     * onCreateView passes this list to HistoryAdapter, and loadHistory clears and refills this
     * same instance instead of replacing it.
     */
    public final ArrayList historyItems = new ArrayList();
    /**
     * Holds the checked items. loadHistory uses it to restore each reloaded item's delete flag,
     * its size is the number in the action-mode title, and it must be non-empty before the delete
     * dialog opens.
     */
    public final ArrayList itemsToDelete = new ArrayList();
    /**
     * Ids of the checked items, added and removed together with itemsToDelete in
     * onItemCheckedStateChanged.
     */
    public final ArrayList selectedIds = new ArrayList();
    /**
     * Checked items in the order they were checked; these are the rows the CSV export writes.
     */
    public final ArrayList selectedItems = new ArrayList();
    public HistoryAdapter historyAdapter;

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so null means no selection
     * mode is open; other methods finish it through this field.
     */
    public ActionMode actionMode;
    /**
     * True from onPrepareActionMode until onDestroyActionMode runs.
     */
    public boolean actionModeActive = false;
    public AlertDialog deleteDialog;
    /**
     * Exported on its own when a permission request with code 101 is granted.
     */
    public HistoryItem pendingItem;
    /**
     * Non-null only while the ad-wrapping adapter is in use.
     */
    public AdWrapperAdapter adWrapper;
    /**
     * The adapter actually set on listView: either adWrapper or historyAdapter.
     */
    public BaseAdapter activeAdapter;
    public ClickActionListener dialogHelper;

    public final void loadHistory() {
        // The repository comes from the hosting CaptureActivity, so nothing is loaded while the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        }
        HistoryRepository repository = ((CaptureActivity) getActivity()).historyRepository;
        SQLiteOpenHelper helper = new HistoryDbHelper(repository.context);
        ArrayList r = new ArrayList();
        // try-with-resources closes both the cursor and the database, even when reading a row
        // throws.
        try (SQLiteDatabase db = helper.getReadableDatabase();
             Cursor cursor = db.query("history", HistoryRepository.COLUMNS, null, null, null, null,
                     "timestamp DESC")) {
            // Columns are read by index, so they must stay in the order of
            // HistoryRepository.COLUMNS; inserting a column there shifts every index below.
            while (cursor.moveToNext()) {
                String text = cursor.getString(0);
                String column1 = cursor.getString(1);
                String format = cursor.getString(2);
                long timestamp = cursor.getLong(3);
                // Column 4 is read but not used.
                cursor.getString(4);
                String column5 = cursor.getString(5);
                String column6 = cursor.getString(6);
                String column7 = cursor.getString(7);
                String column8 = cursor.getString(8);
                String column9 = cursor.getString(9);
                String column10 = cursor.getString(10);
                String column11 = cursor.getString(11);
                String column12 = cursor.getString(12);
                double column13 = cursor.getDouble(13);
                double column14 = cursor.getDouble(14);
                String column15 = cursor.getString(15);
                String column16 = cursor.getString(16);
                String column17 = cursor.getString(17);
                String column18 = cursor.getString(18);
                String column19 = cursor.getString(19);
                String column20 = cursor.getString(20);
                String column21 = cursor.getString(21);
                long column22 = cursor.getLong(22);
                int column23 = cursor.getInt(23);
                long column24 = cursor.getLong(24);
                String column25 = cursor.getString(25);
                String column26 = cursor.getString(26);
                String column27 = cursor.getString(27);
                String column28 = cursor.getString(28);
                String column29 = cursor.getString(29);
                String column30 = cursor.getString(30);
                String column31 = cursor.getString(31);
                String column32 = cursor.getString(32);
                String column33 = cursor.getString(33);
                String column34 = cursor.getString(34);
                String column35 = cursor.getString(35);
                String column36 = cursor.getString(36);
                String column37 = cursor.getString(37);
                String column38 = cursor.getString(38);
                String column39 = cursor.getString(39);
                String column40 = cursor.getString(40);
                String column41 = cursor.getString(41);
                // valueOf throws unless the stored format string exactly matches a BarcodeFormat
                // constant name.
                Result result = new Result(text, null, null, BarcodeFormat.valueOf(format), timestamp);
                r.add(new HistoryItem(column6, result, format, column1, column5, timestamp, false, column7,
                        column8, column9, column10, column11, column12, column13, column14, column15, column16,
                        column17, column18, column19, column20, column21, column22, column23, column24, column25,
                        column26, column27, column28, column29, column30, column31, column32, column33,
                        column34, column35, column36, column37, column38, column39, column40, column41));
            }
        } catch (CursorIndexOutOfBoundsException e) {
            // Only this exception is caught. Rows already added to r are kept and still copied
            // into historyItems below.
            Log.w("p5000", e);
        }
        historyItems.clear();
        Iterator it = r.iterator();
        while (it.hasNext()) {
            HistoryItem next = (HistoryItem) it.next();
            // Restores each item's check state from itemsToDelete, so a reload during selection
            // mode keeps the checked rows marked.
            next.setDelete(itemsToDelete.contains(next));
            historyItems.add(next);
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE: exactly one of the list and the empty
        // view is shown.
        if (historyItems.size() > 0) {
            activeAdapter.notifyDataSetChanged();
            listView.setVisibility(0);
            emptyView.setVisibility(8);
            return;
        }
        listView.setVisibility(8);
        emptyView.setVisibility(0);
    }

    /**
     * If an earlier denial was remembered under "boolean_storage_denied", this opens the app's
     * system settings page instead of asking again; onActivityResult handles the return with code
     * 1011. Otherwise it asks with request code i, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermission(FragmentActivity activity, int i, String[] strArr) {
        Analytics.logEvent(getActivity(), "sd_grant_to_save_click");
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("boolean_storage_denied", false)) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", "barcode.scanner.qrcode.reader.flashlight", null));
                startActivityForResult(intent, 1011);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            // Permissions are granted at install time below API 23, so this branch only logs.
            Log.e("PermissionHelper", "Should never be requesting permissions on API < 23!");
        } else {
            requestPermissions(strArr, i);
        }
    }

    /**
     * Chooses which adapter the list shows and stores it in activeAdapter; the ad wrapper is used
     * only when the fragment is attached and no subscription is active.
     */
    public final void setupAdapter() {
        if (getActivity() != null) {
            String[] strArr = StoragePermissions.PERMISSIONS;
            if (!SubscriptionActivity.hasActiveSubscription()) {
                com.google.android.material.datepicker.d_2 positioning = new com.google.android.material.datepicker.d_2();
                // Fixed list positions for ad slots
                ((TreeSet) positioning.f).add(1);
                ((TreeSet) positioning.f).add(5);
                ((TreeSet) positioning.f).add(9);
                // The wrapper wraps historyAdapter, so historyAdapter must already exist;
                // onCreateView creates it before calling this method.
                AdWrapperAdapter adWrapperAdapter = new AdWrapperAdapter(getActivity(), positioning, historyAdapter);
                adWrapper = adWrapperAdapter;
                adWrapperAdapter.controller.adSize = new AdLayoutParams(-1, -2);
                activeAdapter = adWrapper;
            } else {
                adWrapper = null;
                activeAdapter = historyAdapter;
            }
        } else {
            adWrapper = null;
            activeAdapter = historyAdapter;
        }
        // The footer was added before this call in onCreateView, which keeps the footer position
        // equal to activeAdapter.getCount().
        listView.setAdapter(activeAdapter);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean z = false;
        switch (menuItem.getItemId()) {
            case R.id.action_csv:
                // With nothing checked, the export does nothing but still consumes the click.
                if (selectedItems.size() > 0) {
                    if (!PermissionHelper.hasPermissions(getActivity(), StoragePermissions.PERMISSIONS)) {
                        // Request code 100 makes onRequestPermissionsResult export selectedItems
                        // once permission is granted.
                        requestStoragePermission(getActivity(), 100, StoragePermissions.PERMISSIONS);
                    } else {
                        FragmentActivity activity = getActivity();
                        ArrayList selectedItems = this.selectedItems;
                        if (activity != null) {
                            ExportUtil.exportHistoryCsv(activity, (HistoryItem[]) selectedItems.toArray(new HistoryItem[selectedItems.size()]));
                        }
                        ActionMode currentMode = this.actionMode;
                        if (currentMode != null) {
                            // Finishing the mode runs onDestroyActionMode, which clears all three
                            // selection lists and the delete flags.
                            currentMode.finish();
                        }
                    }
                }
                return true;
            case R.id.action_delete:
                // The dialog appears only when at least one row is checked; cancelling leaves the
                // selection as it is.
                if (itemsToDelete != null && itemsToDelete.size() > 0) {
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder2.setMessage(R.string.msg_sure);
                    alertDialogBuilder2.setCancelable(true);
                    alertDialogBuilder2.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(this, 3));
                    alertDialogBuilder2.setNegativeButton(R.string.button_cancel, null);
                    deleteDialog = alertDialogBuilder2.create();
                    deleteDialog.show();
                }
                return true;
            case R.id.action_select_all:
                // Toggles select-all. With 5 rows and 3 checked, z becomes true and all 5 are
                // checked; with 5 of 5 checked, z stays false and all are unchecked. When ads are
                // present the count includes ad rows, and onItemCheckedStateChanged skips those.
                if (listView.getCheckedItemCount() != activeAdapter.getCount()) {
                    z = true;
                }
                for (int i = 0; i < activeAdapter.getCount(); i++) {
                    listView.setItemChecked(i, z);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Code 1011 is the return from the settings screen opened in requestStoragePermission.
        // This only logs the grant; it does not start an export.
        if (i == 1011 && PermissionHelper.hasPermissions(getActivity(), StoragePermissions.PERMISSIONS)) {
            Analytics.logEvent(getActivity(), "sd_grant_to_save_allow");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets onOptionsItemSelected receive the select-all item.
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        // Returning true lets the mode start; the stored reference lets export, setUserVisibleHint
        // and the permission callback finish it later.
        actionMode.getMenuInflater().inflate(R.menu.action_mode_scanned_result, menu);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The order of the steps below matters: historyAdapter must exist before setupAdapter
        // wraps it, and the footer is added before the adapter is set.
        rootView = layoutInflater.inflate(R.layout.fragment_reader_history, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyView = linearLayout;
        linearLayout.setOnClickListener(new androidx.appcompat.widget.p3000(this, 6));
        listView = (ListView) rootView.findViewById(R.id.list_view);
        historyAdapter = new HistoryAdapter(this, getActivity(), historyItems);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Mode 3 is ListView.CHOICE_MODE_MULTIPLE_MODAL: a long press starts an action mode and
        // reports each check change to this fragment as its listener.
        listView.setChoiceMode(3);
        listView.setMultiChoiceModeListener(this);
        View inflate = View.inflate(getActivity(), R.layout.item_click_to_scan, null);
        inflate.setOnClickListener(new ClickActionListener(this, 6));
        // Before API 19, addFooterView throws if it is called after setAdapter, so it comes before
        // setupAdapter.
        listView.addFooterView(inflate);
        setupAdapter();
        boolean refreshPending = BillingFlow.refreshPending;
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed, not when the fragment is.
        ProductStore.state.observe(getViewLifecycleOwner(), new HistoryObserver(this, 6));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaching the listeners removes the list's references to this fragment before the lists
        // are cleared.
        listView.setMultiChoiceModeListener(null);
        listView.setOnItemClickListener(null);
        ArrayList arrayList = historyItems;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList arrayList2 = itemsToDelete;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        ArrayList arrayList = itemsToDelete;
        if (arrayList != null && !arrayList.isEmpty()) {
            arrayList.clear();
        }
        ArrayList arrayList2 = selectedItems;
        if (arrayList2 != null && !arrayList2.isEmpty()) {
            arrayList2.clear();
        }
        ArrayList arrayList3 = selectedIds;
        if (arrayList3 != null) {
            arrayList3.clear();
        }
        Iterator it = historyItems.iterator();
        // Clearing each delete flag lets rows redraw unchecked once the adapter is notified.
        while (it.hasNext()) {
            ((HistoryItem) it.next()).setDelete(false);
        }
        actionModeActive = false;
        activeAdapter.notifyDataSetChanged();
        this.actionMode = null;
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode actionMode, int i, long j, boolean z) {
        // Skips positions at or past the adapter count, such as the footer, whose position equals
        // getCount(). It also skips any row that is not a HistoryItem, such as an ad slot.
        if (activeAdapter.getCount() < i || i == activeAdapter.getCount() || !(activeAdapter.getItem(i) instanceof HistoryItem)) {
            return;
        }
        HistoryItem historyItem = (HistoryItem) activeAdapter.getItem(i);
        // The flag is stored on the item itself so the adapter can draw it, and loadHistory can
        // restore it from itemsToDelete.
        historyItem.setDelete(z);
        activeAdapter.notifyDataSetChanged();
        ArrayList arrayList = selectedItems;
        ArrayList arrayList2 = selectedIds;
        ArrayList arrayList3 = itemsToDelete;
        if (z) {
            // Each contains check keeps the lists free of duplicates when the same row is reported
            // checked twice.
            if (!arrayList3.contains(historyItem)) {
                arrayList3.add(historyItem);
            }
            if (!arrayList2.contains(historyItem.getId())) {
                arrayList2.add(historyItem.getId());
            }
            if (!arrayList.contains(historyItem)) {
                arrayList.add(historyItem);
            }
        } else {
            if (arrayList3.contains(historyItem)) {
                arrayList3.remove(historyItem);
            }
            if (arrayList2.contains(historyItem.getId())) {
                arrayList2.remove(historyItem.getId());
            }
            if (arrayList.contains(historyItem)) {
                arrayList.remove(historyItem);
            }
        }
        int size = historyItems.size();
        // The title counts only real items: with 2 rows checked out of 7 history items and 3 ad
        // slots, it shows "2/7".
        actionMode.setTitle(arrayList3.size() + "/" + size);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Uses the same select-all toggle as the action mode, then still passes the item on to
        // super.
        if (menuItem.getItemId() == R.id.action_select_all) {
            boolean z = listView.getCheckedItemCount() != activeAdapter.getCount();
            for (int i = 0; i < activeAdapter.getCount(); i++) {
                listView.setItemChecked(i, z);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        actionModeActive = true;
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        Object[] objArr = {this};
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Splits the permissions into granted and denied; a result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        for (int i2 = 0; i2 < strArr.length; i2++) {
            String str = strArr[i2];
            if (iArr[i2] == 0) {
                arrayList.add(str);
            } else {
                arrayList2.add(str);
            }
        }
        Object obj = objArr[0];
        String[] storagePermissions = StoragePermissions.PERMISSIONS;
        if (!arrayList.isEmpty() && (obj instanceof HistoryFragment)) {
            HistoryFragment historyFragment = (HistoryFragment) obj;
            // Logs the grant only if the first storage permission is among those just granted and
            // all storage permissions are now held.
            if (arrayList.contains(storagePermissions[0]) && PermissionHelper.hasPermissions(historyFragment.getActivity(), storagePermissions)) {
                Analytics.logEvent(historyFragment.getActivity(), "sd_grant_to_save_allow");
            }
            // Code 101 exports the single pendingItem; code 100 exports the checked rows, then
            // finishes the action mode so the selection clears.
            if (i == 101) {
                if (historyFragment.pendingItem != null) {
                    ExportUtil.exportHistoryCsv(historyFragment.getActivity(), historyFragment.pendingItem);
                }
            } else if (i == 100) {
                ArrayList arrayList3 = historyFragment.selectedItems;
                if (arrayList3 != null && arrayList3.size() > 0) {
                    FragmentActivity activity = historyFragment.getActivity();
                    if (activity != null) {
                        ExportUtil.exportHistoryCsv(activity, (HistoryItem[]) arrayList3.toArray(new HistoryItem[arrayList3.size()]));
                    }
                    ActionMode actionMode = historyFragment.actionMode;
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                }
            }
        }
        if (!arrayList2.isEmpty() && (obj instanceof HistoryFragment)) {
            HistoryFragment historyFragment2 = (HistoryFragment) obj;
            // Logs the denial only while the storage permissions are still not all held.
            if (arrayList2.contains(storagePermissions[0]) && !PermissionHelper.hasPermissions(historyFragment2.getActivity(), storagePermissions)) {
                Analytics.logEvent(historyFragment2.getActivity(), "sd_grant_to_save_deny");
            }
            if (Build.VERSION.SDK_INT >= 23 && arrayList2.size() != 0) {
                // A denial without rationale is remembered so the next request opens the app settings
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // user chose not to be asked again. The first such permission sets the flag
                    // and ends the method.
                    if (!historyFragment2.shouldShowRequestPermissionRationale((String) it.next())) {
                        PreferenceManager.getDefaultSharedPreferences(historyFragment2.getActivity()).edit().putBoolean("boolean_storage_denied", true).apply();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so entries added while the fragment was paused appear. The
        // logged size is taken after the reload.
        loadHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("history_size", historyItems.size());
        Analytics.logEventWithParams(QRScannerApplication.instance.getApplicationContext(), "enter_history", bundle);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Dialog dialog = deleteDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Dismissing on stop keeps the confirmation dialog from staying open after the fragment is
        // no longer visible.
        deleteDialog.dismiss();
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Hiding the fragment finishes any open action mode, which through onDestroyActionMode
        // drops the current selection.
        if (!z) {
            ActionMode actionMode = this.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }
}
