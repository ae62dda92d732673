package app.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jalvavio.album.AlbumActivity;
import com.jalvavio.album.PhotoViewerDialog;
import com.jalvavio.android.databinding.AlbumStandaloneProductGroupBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The album's product list: one row per sub-album of the selected album (the album itself when it
 * has none), each with its name and a grid of its products. Products load in the background; a
 * row fills in when its load completes. A product opens in the photo viewer.
 */
public class ProductAdapter2 extends BaseAdapter {

    private final AlbumActivity activity;
    private final List nodes = new ArrayList();
    private HashSet addedSet = new HashSet();

    public ProductAdapter2(AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * A null album empties the list.
     */
    public void setCategory(CategoryNode categoryNode) {
        release();
        nodes.clear();
        addedSet = new HashSet();
        if (categoryNode != null) {
            if (categoryNode.hasChildren()) {
                nodes.addAll(categoryNode.getChildren());
            } else {
                nodes.add(categoryNode);
            }
        }
    }

    /**
     * Stops the product loads still running.
     */
    public void release() {
        for (Object node : nodes) {
            ((CategoryNode) node).cancel();
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public CategoryNode getItem(int position) {
        return (CategoryNode) nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumStandaloneProductGroupBinding row = convertView == null
                ? AlbumStandaloneProductGroupBinding.inflate(LayoutInflater.from(activity), parent, false)
                : AlbumStandaloneProductGroupBinding.bind(convertView);
        final CategoryNode node = getItem(position);
        row.NameTextView.setText(node.getDisplayTitle());
        row.NameTextView.setTextColor(AlbumActivity.getAccentShade(node.getDepth()));
        row.IconOpen.setVisibility(node.hasChildren() && node != nodes.get(0) ? View.VISIBLE : View.GONE);
        row.IconOpen.setOnClickListener(v -> activity.openSubAlbums(node));

        final List products = node.loadProducts(activity.getSearchResults(), addedSet, this::notifyDataSetChanged);
        row.albumGrid.setAdapter(new ProductAdapter(activity, products));
        row.albumGrid.setOnItemClickListener((AdapterView<?> grid, View view, int index, long id) ->
                new PhotoViewerDialog(activity, products, (Product) products.get(index)).show());
        return row.getRoot();
    }
}
