/*
 * Opens the saved entry of a created code when its history row is tapped, and hands the row's data
 * to CreatorResultActivity as intent extras.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.dispatch.CreatorHistoryFragment;
import barcode.scanner.entity.CreateQRCodeBean;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;

/**
 * R8 item-click group: the target and a case pick the work.
 * 3: a created-codes history row opens CreatorResultActivity with its picture, type, id and
 * contents.
 */
public final class f0_2 implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public f0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only case 3 has work; any other kind ignores the click.
        if (kind != 3) {
            return;
        }
        CreatorHistoryFragment fragment = (CreatorHistoryFragment) target;
        // The row object comes from the adapter, so a header or a non-bean row is skipped. A
        // fragment no longer attached to an activity is skipped as well, since the intent needs a
        // context.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CreateQRCodeBean) || fragment.getActivity() == null) {
            return;
        }
        CreateQRCodeBean bean = (CreateQRCodeBean) item;
        Intent intent = new Intent(fragment.getActivity(), CreatorResultActivity.class);
        // The bitmap is stored as a URI string and passed as a parsed Uri. With no picture, the
        // "Bitmap" extra is left out entirely rather than sent as null.
        if (bean.getBarcodeBitmap() != null) {
            intent.putExtra("Bitmap", Uri.parse(bean.getBarcodeBitmap()));
        }
        intent.putExtra("Type", bean.getType());
        intent.putExtra("DBItemId", bean.getId());
        intent.putExtra("content", bean.getContent());
        fragment.startActivity(intent);
    }
}
