/*
 * Handles the buttons on one history row; the adapter fixes the action code when it builds the
 * listener. Code 0 opens a cancelable confirmation dialog whose OK button is wired to a
 * DeleteConfirmListener for this listener. Any other code exports the row's HistoryItem as CSV,
 * but only when the StoragePermissions set is already granted; otherwise it asks the host
 * HistoryFragment to request those permissions and exports nothing on this click.
 */
package app.dispatch;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.ExportUtil;
import app.common.StoragePermissions;
import barcode.scanner.PermissionHelper;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;

public final class HistoryButtonListener implements View.OnClickListener {
    public final int action;
    public final HistoryAdapter holder;
    public final HistoryItem item;

    public HistoryButtonListener(HistoryAdapter adapter, HistoryItem historyItem, int action) {
        this.action = action;
        this.holder = adapter;
        this.item = historyItem;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter adapter = this.holder;
        // Only 0 is special; every other value, whatever it is, takes the export path.
        switch (action) {
            case 0:
                HistoryFragment fragment = (HistoryFragment) adapter.host;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage(R.string.msg_sure);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.button_ok, new DeleteConfirmListener(this, 4));
                builder.setNegativeButton(R.string.button_cancel, null);
                builder.create().show();
                break;
            default:
                HistoryFragment host2 = (HistoryFragment) adapter.host;
                HistoryItem item = this.item;
                // The item is recorded on the fragment before the permission check, so it is set
                // on both the grant and the request branch.
                host2.pendingItem = item;
                boolean hasPermission = PermissionHelper.hasPermissions(
                    host2.getActivity(), StoragePermissions.PERMISSIONS);
                HistoryFragment host = (HistoryFragment) adapter.host;
                if (!hasPermission) {
                    // With permission missing, this click ends after the request; it does not
                    // export anything itself.
                    host.requestStoragePermission(
                        host.getActivity(), 101, StoragePermissions.PERMISSIONS);
                } else {
                    ExportUtil.exportHistoryCsv(host.getActivity(), item);
                }
                break;
        }
    }

}
