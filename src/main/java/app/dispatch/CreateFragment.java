/*
 * Builds the create tab's grid of code types. createTypes makes a fixed list of nine Triplets,
 * each pairing a label string, a 56dp icon and a CreateQRCodeActivity type constant. onCreateView
 * inflates the layout, gives the RecyclerView a three-column GridLayoutManager and submits that
 * list to a SelectorAdapter that holds this fragment. The list order is the grid order, filled
 * left to right in rows of three.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.creator.Triplet;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;

/**
 * The main screen's create tab: a grid of the nine code types (SelectorAdapter mode 0); a tap
 * opens CreateQRCodeActivity for the type (DialogClickListener kind 0).
 */
public class CreateFragment extends Fragment {
    /**
     * Replaced with a new adapter each time the view is created, so it always belongs to the
     * current view.
     */
    public SelectorAdapter adapter;

    /**
     * Each call returns a new list. The capacity of 9 matches the nine entries added below.
     */
    public static ArrayList<Triplet> createTypes() {
        ArrayList<Triplet> types = new ArrayList<>(9);
        types.add(new Triplet(R.string.text_text, R.drawable.ic_text_56, CreateQRCodeActivity.TYPE_TEXT));
        types.add(new Triplet(R.string.weblink_text, R.drawable.ic_url_56, CreateQRCodeActivity.TYPE_URL));
        types.add(new Triplet(R.string.wifi_text, R.drawable.ic_wifi_56, CreateQRCodeActivity.TYPE_WIFI));
        types.add(new Triplet(R.string.phone_number_text, R.drawable.ic_call_56, CreateQRCodeActivity.TYPE_PHONE));
        types.add(new Triplet(R.string.sms_text, R.drawable.ic_sms_56, CreateQRCodeActivity.TYPE_SMS));
        types.add(new Triplet(R.string.email_address_text, R.drawable.ic_email_56, CreateQRCodeActivity.TYPE_EMAIL));
        types.add(new Triplet(R.string.contact_text, R.drawable.ic_contact_56, CreateQRCodeActivity.TYPE_CONTACT));
        types.add(new Triplet(R.string.geo_text, R.drawable.ic_geo_56, CreateQRCodeActivity.TYPE_GEO));
        types.add(new Triplet(R.string.calendar_text, R.drawable.ic_calendar_56, CreateQRCodeActivity.TYPE_CALENDAR));
        return types;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_create_types);
        // Three columns, so the nine types fill exactly three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SelectorAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.submitList(createTypes());
        return root;
    }
}
