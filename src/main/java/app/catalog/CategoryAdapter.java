/*
 * Lists the path from the top of the category tree down to one selected node, one row per level,
 * as a breadcrumb. getCount is the selected node's depth, and each position maps to an ancestor,
 * so position 0 is the topmost node and the last position is the selected node itself. setRoot
 * must run before getItem or getNodeAt, because only getCount guards against there being no node.
 */
package app.catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.album.AlbumActivity;
import com.jalvavio.android.R;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private CategoryNode selected;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the same mapping as getItem: for a selected node at depth 3, index 0 climbs 2 links to
     * the top node and index 2 climbs none.
     */
    public CategoryNode getNodeAt(int index) {
        int nodeCount = this.selected.getCount();
        return this.selected.getAncestor(nodeCount - (index + 1));
    }

    public CategoryNode getItem(int position) {
        int nodeCount = this.selected.getCount();
        return this.selected.getAncestor(nodeCount - (position + 1));
    }

    public void setRoot(CategoryNode root) {
        this.selected = root;
    }

    public int getCount() {
        if (this.selected == null) {
            return 0;
        }
        return this.selected.getCount();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_in_breadcrumb, null);
        }
        CategoryNode node = getItem(position);
        int bulletColor = AlbumActivity.getAccentShade(node.getCount());
        ((LinearLayout) view.findViewById(R.id.category_header)).setBackgroundColor(bulletColor);
        View indentSpace = view.findViewById(R.id.indent_space);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indentSpace.getLayoutParams();
        // The indent grows by 8 per level below the top, so depth 1 gets 0 and depth 3 gets 16.
        params.width = (node.getCount() - 1) * 8;
        indentSpace.setLayoutParams(params);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        text1.setText(node.getDisplayTitle());
        text1.setTextColor(Color.WHITE);
        return view;
    }
}
