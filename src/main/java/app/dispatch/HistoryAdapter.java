/*
 * Serves two history lists from one adapter, with the constructor overload fixing the mode. Mode 0
 * is built for CreatorHistoryFragment and binds CreateQRCodeBean rows. Mode 1 is built for
 * HistoryFragment and binds HistoryItem rows. Both modes inflate the same row layout and reuse
 * recycled rows through a tag-stored view holder. Each row gets a type label and icon, a summary
 * line, a remark, and trailing action icons. The host fragment's selection flag decides whether
 * those icons are choice marks or clickable buttons. The item list is the host's own list, so
 * changes by the host show after notifyDataSetChanged.
 */
package app.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import barcode.scanner.entity.CreateQRCodeBean;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;
import app.common.ExportUtil;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseAdapter {

    public Context context;
    /**
     * The same list object the host fills and clears; the adapter never modifies it.
     */
    public final List items;
    public final LayoutInflater inflater;
    /**
     * Cast back to the concrete fragment in getView to read its selection flag, so it must match
     * the constructor that was used.
     */
    public final Fragment host;
    /**
     * 0 for created-code rows and 1 for scan-history rows; any other value would follow the mode 0
     * branches.
     */
    public final int mode;

    public HistoryAdapter(CreatorHistoryFragment host, FragmentActivity context, ArrayList info) {
        super();
        mode = 0;
        this.host = host;
        items = info;
        inflater = LayoutInflater.from(context);
    }

    public HistoryAdapter(HistoryFragment host, FragmentActivity context, ArrayList info) {
        super();
        mode = 1;
        this.host = host;
        items = info;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both modes report 0 for a null or empty list and the list size otherwise.
        switch (mode) {
            default:
                List items1 = items;
                if (items1 != null && !items1.isEmpty()) {
                    return items.size();
                }
                break;

            case 1: 
                List items = this.items;
                if (items != null && !items.isEmpty()) {
                    return this.items.size();
                }
                break;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            default:
                // The list elements are returned as is; getView casts them to the type its mode
                // expects.
                return items.get(position);

            case 1:
                return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            default:
                // The row id is just the position, so ids are not stable across reloads.
                return (long)position;

            case 1: 
                return (long)position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Fragment hostView1 = host;
        List content = items;
        LayoutInflater inflater = this.inflater;
        switch (mode) {
            default:
                View rootView;
                ItemViewHolder hostView;
                // A null convertView means a fresh row whose holder is built and stored as the
                // tag; a recycled row reuses its tag holder, so every field must be rebound below.
                if (convertView == null) {
                    rootView = inflater.inflate(R.layout.history_list_item, parent, false);
                    hostView = new ItemViewHolder();
                    hostView.icon = rootView.findViewById(R.id.history_logo);
                    hostView.title = rootView.findViewById(R.id.history_title);
                    hostView.subtitle = rootView.findViewById(R.id.history_detail);
                    hostView.thumbnail = rootView.findViewById(R.id.history_func_delete);
                    hostView.detail = rootView.findViewById(R.id.history_remark_content);
                    rootView.setTag(hostView);
                } else {
                    rootView = convertView;
                    hostView = (ItemViewHolder) convertView.getTag();
                }
                CreateQRCodeBean bean = (CreateQRCodeBean) content.get(position);
                // The type string chooses the label and icon; any unlisted type falls to the
                // default branch.
                switch (bean.getType()) {
                case "PHONE_TYPE":
                    hostView.title.setText(hostView1.getResources().getString(R.string.phone_number_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_phone));
                    break;
                case "CONTACT_TYPE":
                    hostView.title.setText(hostView1.getResources().getString(R.string.contact_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_contact));
                    break;
                case "WIFI":
                    hostView.title.setText(hostView1.getResources().getString(R.string.wifi_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_wifi));
                    break;
                case "CALENDAR":
                    hostView.title.setText(hostView1.getResources().getString(R.string.calendar_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_calendar_gray));
                    break;
                case "SMS_TYPE":
                    hostView.title.setText(hostView1.getResources().getString(R.string.sms_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_sms));
                    break;
                case "LOCATION_TYPE":
                    hostView.title.setText(hostView1.getResources().getString(R.string.geo_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_geo));
                    break;
                case "EMAIL_TYPE":
                    hostView.title.setText(hostView1.getResources().getString(R.string.email_address_text));
                    hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_email));
                    break;
                default:
                    if (bean.getText().startsWith("http://") || bean.getText().startsWith("https://")) {
                        hostView.title.setText(hostView1.getResources().getString(R.string.weblink_text));
                        hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_weblink));
                    } else {
                        hostView.title.setText(hostView1.getResources().getString(R.string.text_text));
                        hostView.icon.setImageDrawable(hostView1.getResources().getDrawable(R.drawable.ic_text));
                    }
                    break;
                }

                TextView tv = null;
                tv = hostView.subtitle;
                String content2 = bean.getContent();
                String[] lines;
                // 只显示内容的第一行，没有内容时显示原文
                if (!TextUtils.isEmpty(content2) && (lines = content2.split("\n")).length > 0) {
                    content2 = lines[0];
                } else {
                    content2 = bean.getText();
                }
                tv.setText(content2);
                // The remark is set on every bind so a recycled row never keeps an earlier remark.
                hostView.detail.setText(bean.getRemark());
                // In selection mode the trailing icon is a non-clickable check mark that follows
                // the bean's delete flag; otherwise it is a clickable delete button tied to this
                // bean.
                if (((CreatorHistoryFragment) hostView1).selectionMode) {
                    hostView.thumbnail.setClickable(false);
                    if (bean.isDelete()) {
                        hostView.thumbnail.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_choice_pressed));
                    } else {
                        hostView.thumbnail.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_choice_normal));
                    }
                } else {
                    hostView.thumbnail.setClickable(true);
                    hostView.thumbnail.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_delete_item_selector));
                    // A new listener is attached on each bind so a recycled row acts on its
                    // current bean, not the one it showed before.
                    hostView.thumbnail.setOnClickListener(new CropClickListener(0, this, bean));
                }
                return rootView;

            case 1: 
                View rootView2;
                ItemViewHolder2 itemHolder;
                // Same holder reuse as mode 0, plus an extra icon bound from the csv view.
                if (convertView == null) {
                    rootView2 = inflater.inflate(R.layout.history_list_item, parent, false);
                    itemHolder = new ItemViewHolder2();
                    itemHolder.icon = rootView2.findViewById(R.id.history_logo);
                    itemHolder.titleView = rootView2.findViewById(R.id.history_title);
                    itemHolder.subtitleView = rootView2.findViewById(R.id.history_detail);
                    itemHolder.actionIcon = rootView2.findViewById(R.id.history_func_delete);
                    itemHolder.shareIcon = rootView2.findViewById(R.id.history_func_csv);
                    itemHolder.contentView = rootView2.findViewById(R.id.history_remark_content);
                    rootView2.setTag(itemHolder);
                } else {
                    rootView2 = convertView;
                    itemHolder = (ItemViewHolder2) convertView.getTag();
                }
                HistoryItem bean2 = (HistoryItem) content.get(position);
                // Rows whose result is null are returned without any field being bound.
                if (bean2.getResult() != null) {
                    switch(bean2.getType()) {
                    case "ADDRESSBOOK":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_addressbook));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_contact));
                        break;
                    case "CALENDAR":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_calendar));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_calendar_gray));
                        break;
                    case "WIFI":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_wifi));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_wifi));
                        break;
                    case "URI":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_uri));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_weblink));
                        break;
                    case "TEL":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_tel));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_phone));
                        break;
                    case "GEO":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_geo));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_geo));
                        break;
                    case "EMAIL_ADDRESS":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_email_address));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_email));
                        break;
                    case "PRODUCT":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_product));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_product));
                        break;
                    case "ISBN":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_isbn));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_isbn));
                        break;
                    case "SMS":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_sms));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_sms));
                        break;
                    case "AUTHENTICATION":
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_authentication));
                        // The issuer is parsed from the display text, and one fixed issuer name
                        // gets its own icon while all others share the generic one.
                        if ("Google".equals(ExportUtil.parseTotpIssuer(bean2.getDisplay()))) {
                            itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_authentic_google));
                        } else {
                            itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_authentic));
                        }
                        break;
                    default:
                        itemHolder.titleView.setText(host.getResources().getString(R.string.result_type_text));
                        itemHolder.icon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_text));
                        break;
                }

                    // Unlike mode 0, the subtitle shows the full display text without cutting it
                    // to the first line.
                    itemHolder.contentView.setText(bean2.getRemark());

                    itemHolder.subtitleView.setText(bean2.getDisplay());

                    // The HistoryFragment's action mode flag switches both trailing icons: the
                    // delete icon becomes a check mark, and the export icon is blanked and made
                    // inert.
                    if (((HistoryFragment) host).actionModeActive) {
                        itemHolder.actionIcon.setClickable(false);
                        if (bean2.isDelete()) {
                            itemHolder.actionIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_choice_pressed));
                        } else {
                            itemHolder.actionIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_choice_normal));
                        }
                        itemHolder.shareIcon.setClickable(false);
                        itemHolder.shareIcon.setImageDrawable(null);
                    } else {
                        itemHolder.actionIcon.setClickable(true);
                        itemHolder.actionIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_delete_item_selector));
                        // Both buttons get a HistoryButtonListener for this bean, told apart by
                        // the codes 0 and 1.
                        itemHolder.actionIcon.setOnClickListener(new HistoryButtonListener(this, bean2, 0));
                        itemHolder.shareIcon.setClickable(true);
                        itemHolder.shareIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_csv_item_selector));
                        itemHolder.shareIcon.setOnClickListener(new HistoryButtonListener(this, bean2, 1));
                    }
                }
                return rootView2;
        }
    }
    }
