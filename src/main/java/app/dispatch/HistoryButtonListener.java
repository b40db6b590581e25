package app.dispatch;

import android.view.View;

import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;

/**
 * Action 0 asks for confirmation before deleting the item; any other value exports it as CSV,
 * asking for storage permission first.
 */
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
        switch (action) {
            case 0:
                BookmarkFragment fragment = (BookmarkFragment) adapter.host;
                c90000.p10000 builder = new c90000.p10000(fragment.getActivity());
                c90000.p6000 params = (c90000.p6000) builder.d;
                params.f = params.a.getText(R.string.msg_sure);
                params.k = true;
                builder.g(R.string.button_ok, new DeleteConfirmListener(this, 4));
                params.i = params.a.getText(R.string.button_cancel);
                params.j = null;
                builder.f().show();
                break;
            default:
                BookmarkFragment host2 = (BookmarkFragment) adapter.host;
                HistoryItem item = this.item;
                // Set before the permission check, so the item is still recorded when a permission
                // request is made instead.
                host2.pendingItem = item;
                boolean hasPermission = r.p5000.u(
                    host2.getActivity(), ExportUtil.storagePermissions);
                BookmarkFragment host = (BookmarkFragment) adapter.host;
                if (!hasPermission) {
                    host.requestStoragePermission(
                        host.getActivity(), 101, ExportUtil.storagePermissions);
                } else {
                    ExportUtil.exportHistoryCsv(host.getActivity(), item);
                }
                break;
        }
    }

}
