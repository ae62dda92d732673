/*
 * Spinner adapter for items that publish a display string. The closed spinner shows an item's
 * label, and the dropdown shows a label plus a radio button checked for the spinner's current
 * position. Tapping a dropdown row closes the spinner, selects that position and calls
 * onItemSelected. A blank-first mode can show position 0 as empty text in the closed spinner until
 * the user makes a first pick from the dropdown.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import com.jalvavio.CustomControls.CloseableSpinner;

import com.jalvavio.android.R;
import java.util.List;

public abstract class SpinnerRadioAdapter extends ArrayAdapter {
    private final Context context;
    private final CloseableSpinner spinner;
    private final List items;
    /**
     * Blanking applies only while this is false; the Activity constructor sets it true, and the
     * other constructor takes it from its last argument.
     */
    private boolean allowBlankFirst;
    /**
     * Starts true; the first dropdown tap clears it, and setBlankFirstItem can set it either way.
     */
    private boolean blankFirstItem;

    public SpinnerRadioAdapter(Context context, List listData, CloseableSpinner spinner, boolean allowFirstDivable) {
        super(context, R.layout.spinner_radio_item, listData);
        this.blankFirstItem = true;
        this.allowBlankFirst = allowFirstDivable;
        this.context = context;
        this.items = listData;
        this.spinner = spinner;
        this.setDropDownViewResource(R.layout.spinner_radio_dropdown_item);
    }

    public SpinnerRadioAdapter(final Activity activity, final List list, final CloseableSpinner closeableSpinner) {
        super((Context)activity, R.layout.spinner_radio_item, list);
        this.blankFirstItem = true;
        this.allowBlankFirst = true;
        this.context = (Context)activity;
        this.items = list;
        this.spinner = closeableSpinner;
        this.setDropDownViewResource(R.layout.spinner_radio_dropdown_item);
    }

    protected int getTextSizeOverride() {
        // -1 means no override; any other value is applied with setTextSize, which reads it as
        // scaled pixels.
        return -1;
    }

    public void setBlankFirstItem(final boolean blankFirstItem) {
        this.blankFirstItem = blankFirstItem;
    }

    public View getDropDownView(final int selectedPosition, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            final SpinnerRowHolder spinnerRowHolder = new SpinnerRowHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.spinner_radio_dropdown_item, (ViewGroup)null);
            spinnerRowHolder.label = (TextView)convertView.findViewById(R.id.label9);
            spinnerRowHolder.radio = (RadioButton)convertView.findViewById(R.id.radio);
            // The override is applied only when a row is inflated; recycled rows keep the size
            // they got then.
            if (this.getTextSizeOverride() != -1) {
                spinnerRowHolder.label.setTextSize((float)this.getTextSizeOverride());
            }
            convertView.setTag((Object)spinnerRowHolder);
        }
        final SpinnerRowHolder spinnerRowHolder2 = (SpinnerRowHolder)convertView.getTag();
        spinnerRowHolder2.label.setText((CharSequence)((IDisplayMemberPublisher) this.items.get(selectedPosition)).GetDisplayMember());
        // The radio mirrors the spinner's current selection, so no checked state is kept per row.
        spinnerRowHolder2.radio.setChecked(this.spinner.getSelectedItemPosition() == selectedPosition);
        // A new listener is set on each bind, so it always carries the position this view now
        // shows.
        convertView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public void onClick(View view) {
                // Any first pick, position 0 included, ends blanking and refreshes, so the closed
                // view redraws with a real label.
                if (SpinnerRadioAdapter.this.blankFirstItem) {
                    SpinnerRadioAdapter.this.blankFirstItem = false;
                    SpinnerRadioAdapter.this.notifyDataSetChanged();
                }
                // The spinner is closed and its selection set before the subclass hears of the
                // choice.
                SpinnerRadioAdapter.this.spinner.close();
                SpinnerRadioAdapter.this.spinner.setSelection(selectedPosition);
                SpinnerRadioAdapter.this.onItemSelected(selectedPosition);
            }
        });
        return convertView;
    }

    public abstract void onItemSelected(final int position);

    public View getView(final int selectedPosition, View convertView, final ViewGroup viewGroup) {
        final SpinnerRowHolder spinnerRowHolder;
        if (convertView == null) {
            spinnerRowHolder = new SpinnerRowHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.spinner_radio_item, (ViewGroup)null);
            spinnerRowHolder.label = (TextView)convertView.findViewById(R.id.label9);
            if (this.getTextSizeOverride() != -1) {
                spinnerRowHolder.label.setTextSize((float)this.getTextSizeOverride());
            }
            convertView.setTag((Object)spinnerRowHolder);
        }
        else {
            spinnerRowHolder = (SpinnerRowHolder)convertView.getTag();
        }
        String GetDisplayMember;
        // Example: with blanking allowed and still active, the spinner on position 0 and position
        // 0 being drawn, the label is empty. Once the selection moves or the flag is cleared, the
        // item's own text shows.
        if (!this.allowBlankFirst && this.blankFirstItem && this.spinner.getSelectedItemPosition() == 0 && selectedPosition == 0) {
            GetDisplayMember = "";
        }
        else {
            GetDisplayMember = ((IDisplayMemberPublisher) this.items.get(selectedPosition)).GetDisplayMember();
        }
        spinnerRowHolder.label.setText((CharSequence)GetDisplayMember);
        return convertView;
    }

    public static class SpinnerRowHolder
    {
        protected TextView label;
        protected RadioButton radio;
    }
}
