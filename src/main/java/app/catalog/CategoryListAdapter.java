/*
 * Shows a fixed list of category nodes as rows. The node passed to setSelected gets dark text and
 * a visible marker bar tinted with its depth shade. While the activity reports search text, each
 * title gets the getDepth value appended, which buildTree fills with the search-hit count for that
 * node's code.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.album.AlbumActivity;

import java.util.List;
import com.jalvavio.android.R;

public class CategoryListAdapter extends BaseAdapter {
    private AlbumActivity activity;
    private CategoryNode selected;
    private List items;

    public CategoryListAdapter(AlbumActivity context, List items) {
        this.activity = context;
        this.items = items;
    }

    public CategoryNode getItem(int position) {
        return (CategoryNode) this.items.get(position);
    }

    public void setSelected(CategoryNode node) {
        this.selected = node;
    }

    public int getCount() {
        return this.items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_list_item, null);
        }
        CategoryNode node = getItem(position);
        // Compares by identity, so a different node with the same code is not treated as selected.
        boolean isSelected = node == this.selected;
        int bulletColor = AlbumActivity.getAccentShade(node.getCount());
        String displayText = node.getDisplayTitle();
        if (activity.hasSearchText()) {
            displayText = displayText + " (" + node.getDepth() + ")";
        }
        View indentSpace = view.findViewById(R.id.indent_space);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indentSpace.getLayoutParams();
        // Top-level nodes get 8, the same indent as depth 2. Deeper nodes get 8 per level below
        // the top, so depth 4 gets 24.
        params.width = 8 * (node.isRoot() ? 1 : node.getCount() - 1);
        indentSpace.setLayoutParams(params);
        view.findViewById(R.id.folder_icon).setVisibility(node.isRoot() ? View.GONE : View.VISIBLE);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        text1.setText(displayText);
        text1.setTextColor(isSelected ? AlbumActivity.getBlackColor() : AlbumActivity.getGrayColor());
        View markerView = view.findViewById(R.id.list_item_selected);

        // INVISIBLE rather than GONE keeps the marker's space, so the row text does not shift when
        // the selection changes.
        markerView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        markerView.setBackgroundColor(bulletColor);

        return view;
    }
}
