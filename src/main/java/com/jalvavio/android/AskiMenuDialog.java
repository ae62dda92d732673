/*
 * Shows an Android Menu as a titled list dialog. The constructor builds the layout at once and
 * copies only the visible menu items into a ContextAdapter. Tapping a row passes that MenuItem to
 * the activity's onContextItemSelected and then closes the dialog. ContextAdapter shows each
 * item's title and reuses recycled rows through a ViewHolder kept in the view tag.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;

import java.util.ArrayList;
import java.util.List;

public class AskiMenuDialog extends AskiDialog {

    private Activity activity;
    private String title;
    private Menu contextMenu;

    public AskiMenuDialog(Activity activity, String title, Menu contextMenu) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.contextMenu = contextMenu;

        // init reads title and contextMenu, so those fields must be assigned before it runs.
        init();
    }

    private void init() {
        // Android requires requestWindowFeature to come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aski_menu_dialog_layout);
        setCanceledOnTouchOutside(true);

        TextView titleTV = (TextView) findViewById(R.id.contextMenuTitle);
        titleTV.setText(title);

        ListView menu = (ListView) findViewById(R.id.contextMenuListView);

        // Hidden items are skipped, so list positions can differ from menu indexes. For example,
        // in a menu of four items with item 1 hidden, list position 1 is menu item 2.
        List<MenuItem> visibleMenuItems = new ArrayList<MenuItem>(contextMenu.size());
        for (int i = 0; i < contextMenu.size(); i++) {
            MenuItem item = contextMenu.getItem(i);
            if (item.isVisible())
                visibleMenuItems.add(item);
        }

        ListAdapter contextAdapter = new ContextAdapter(activity, visibleMenuItems);
        menu.setAdapter(contextAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter holds MenuItems, so the item at the tapped position is the actual
                // menu entry, whatever index it had in the menu.
                MenuItem menuItem = (MenuItem) parent.getItemAtPosition(position);
                // The activity handles the selection before the dialog is dismissed.
                activity.onContextItemSelected(menuItem);
                AskiMenuDialog.this.dismiss();
            }

        });
    }

    public static class ContextAdapter extends ArrayAdapter<MenuItem> {

        private static class ViewHolder {
            public TextView itemTitle;
        }

        private Activity activity;

        public ContextAdapter(Activity activity, List<MenuItem> objects) {
            // The resource id 0 is not used, because getView inflates its own row layout.
            super(activity, 0, objects);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A holder is created only for a new row; recycled rows already carry theirs in the
            // tag.
            if (v == null) {
                ViewHolder holder = new ViewHolder();
                v = activity.getLayoutInflater().inflate(R.layout.aski_menu_dialog_item, null);
                holder.itemTitle = (TextView) v.findViewById(R.id.sideBarMenuItem);
                v.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) v.getTag();
            MenuItem menuItem = getItem(position);
            holder.itemTitle.setText(menuItem.getTitle());

            return v;
        }

    }
}
