/*
 * Lets the user pick one option from one group of a map keyed by integer group id. The group's
 * options are copied by reference from the map, their selected flags are reset, and the option
 * whose code matches the incoming id is preselected. Tapping a row or its checkbox toggles
 * selection through ItemAdapter, which keeps at most one option selected. Confirming writes the
 * chosen code into the IndexedStringStore column for the group and sends its text to the
 * SelectionListener. The layout is built in the constructor, so the views exist as soon as the
 * dialog object does.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.callbacks.IndexedStringStore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.QuestionOption;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.jalvavio.android.R;

public class ItemSelectDialog extends BaseDialog {
    private List items;
    private ListView itemList;
    /**
     * Parsed with Integer.parseInt both when loading and when confirming, so it must hold a
     * decimal integer; otherwise a NumberFormatException is thrown.
     */
    private String groupId;
    /**
     * The option currently chosen, or null; kept in step with the options' selected flags.
     */
    private QuestionOption selectedItem;
    private SelectionListener listener;
    private Button confirmButton;
    private Map groups;
    private IndexedStringStore handler;
    private Context context;
    private String selectedId;
    private String title;

    public ItemSelectDialog(Context context, String groupId, String title, Map groups, String selectedId,
                            IndexedStringStore handler) {
        super(context);
        this.selectedItem = null;
        this.confirmButton = null;
        this.listener = null;
        this.items = null;
        this.itemList = null;
        this.context = context;
        this.groupId = groupId;
        this.title = title;
        this.selectedId = selectedId;
        this.handler = handler;
        this.groups = groups;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.select_drop_down_dialog);
        bindViews();
    }

    /**
     * Scans the map for the key equal to groupId and copies that group's options into a new list;
     * no match gives an empty list. The option objects are shared with the map, so the selected
     * flags reset and set here change there too. If several options carry the matching code, all
     * of them are flagged but the last one becomes selectedItem.
     */
    private List loadSelectedItems() {
        List selectedItems = new ArrayList();
        for (Integer id : (Set<Integer>) groups.keySet()) {
            if (id == Integer.parseInt(groupId)) {
                selectedItems.addAll((Collection) groups.get(id));
                for (QuestionOption item : (List<QuestionOption>) selectedItems) {
                    item.selected = false;
                }
                if (!AppUtils.isEmpty3(selectedId)) {
                    for (QuestionOption item : (List<QuestionOption>) selectedItems) {
                        if (item.code.equals(selectedId)) {
                            item.selected = true;
                            selectedItem = item;
                        }
                    }
                }
            }
        }
        return selectedItems;
    }

    /**
     * Clears every selected flag and closes the dialog without writing to the store, so the clear
     * button dismisses without saving a choice.
     */
    public void clearSelection() {
        for (QuestionOption option : (List<QuestionOption>) items) {
            option.selected = false;
        }
        this.dismiss();
    }

    public void bindViews() {
        TextView textView = (TextView) findViewById(R.id.collectionTitle);
        textView.setText(title);

        this.confirmButton = (Button) findViewById(R.id.nextButton);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        // Options are loaded before the adapter is created, because the adapter reads items for
        // its count and rows.
        this.items = loadSelectedItems();
        this.itemList = (ListView) findViewById(R.id.collectionListView);
        ItemAdapter adapter = new ItemAdapter();
        this.itemList.setAdapter(adapter);
        Button clearButton = (Button) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
    }

    /**
     * Writes the chosen code to the store column for this group, or an empty string when nothing
     * is selected, then reports the option text the same way. setSelectionListener must have been
     * called before this runs.
     */
    public void confirmSelection() {
        handler.setColumnValue(Integer.parseInt(groupId), selectedItem != null ? selectedItem.code : "");
        listener.onItemSelected(selectedItem != null ? selectedItem.text : "");
        clearSelection();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onItemSelected(String selectedText);
    }

    class ItemAdapter extends BaseAdapter {

        /**
         * Tapping the selected option deselects it and leaves nothing chosen, while tapping
         * another option moves the selection. For example, with A selected, tapping B clears A and
         * selects B, and tapping B again leaves none.
         */
        private void toggleItem(QuestionOption item) {
            if (selectedItem == item) {
                item.selected = false;
                selectedItem = null;
            } else {
                if (selectedItem != null) {
                    selectedItem.selected = false;
                }
                item.selected = true;
                selectedItem = item;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public QuestionOption getItem(int position) {
            return (QuestionOption) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Rows are reused when possible; the text, checked state and listeners are rebound on
            // every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.select_drop_down_dialog_item, null);
            } else {
                view = convertView;
            }
            final QuestionOption item = (QuestionOption) items.get(position);
            TextView textView = (TextView) view.findViewById(R.id.selectedDropDownRowTextView);
            textView.setText(item.text);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectedDropDownRowCheckBox);
            checkBox.setChecked(item.selected);
            checkBox = (CheckBox) view.findViewById(R.id.selectedDropDownRowCheckBox);
            // The checkbox and the whole row toggle the same option, and notifyDataSetChanged
            // redraws every row so the previously selected one shows unchecked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(item);
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(item);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
