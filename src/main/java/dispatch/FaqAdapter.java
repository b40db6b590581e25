package dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.FAQActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

/** FAQ list rows: each question with its answer. */
public class FaqAdapter extends BaseAdapter {
    public final FAQActivity activity;

    public FaqAdapter(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Math.min(activity.questions.length, activity.answers.length);
    }

    @Override
    public Object getItem(int position) {
        return activity.questions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.screens_item_faq, parent, false);
        ((TextView) row.findViewById(R.id.tv_faq_question)).setText(activity.questions[position]);
        ((TextView) row.findViewById(R.id.tv_faq_answer)).setText(activity.answers[position]);
        return row;
    }
}
