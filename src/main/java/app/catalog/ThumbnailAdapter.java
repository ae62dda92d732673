package app.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalvavio.album.AlbumActivity;
import com.jalvavio.android.databinding.AlbumGridItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The strip of sub-album thumbnails above the product list. Each shows the first product picture
 * of its album; a tap tells the album screen, which scrolls the product list to that album, and
 * the album the product list shows is marked.
 */
public class ThumbnailAdapter {

    private final AlbumActivity activity;
    private final LinearLayout layout;
    private final List nodes = new ArrayList();
    private CategoryNode selected;

    public ThumbnailAdapter(AlbumActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * A null album empties the strip.
     */
    public void setCategory(CategoryNode categoryNode) {
        nodes.clear();
        selected = null;
        if (categoryNode != null && categoryNode.hasChildren()) {
            nodes.addAll(categoryNode.getChildren());
        }
    }

    /**
     * Builds the thumbnails again from the current album.
     */
    public void refresh() {
        layout.removeAllViews();
        for (int i = 0; i < nodes.size(); i++) {
            final CategoryNode node = (CategoryNode) nodes.get(i);
            final int position = i;
            AlbumGridItemBinding item = AlbumGridItemBinding.inflate(LayoutInflater.from(activity), layout, false);
            List products = node.getProducts();
            item.imgProgressBar.setVisibility(View.GONE);
            if (!products.isEmpty()) {
                Glide.with(activity).load(new File(((Product) products.get(0)).getImagePath())).into(item.img);
            }
            item.getRoot().setOnClickListener(v -> {
                select(node);
                activity.onItemChanged(ThumbnailAdapter.this, node, position);
            });
            layout.addView(item.getRoot());
        }
        select(selected);
    }

    /**
     * Marks the thumbnail of this album; the others show unmarked.
     */
    public void select(CategoryNode categoryNode) {
        selected = categoryNode;
        for (int i = 0; i < layout.getChildCount() && i < nodes.size(); i++) {
            layout.getChildAt(i).setBackgroundColor(nodes.get(i) == categoryNode
                    ? AlbumActivity.getAccentColor() : AlbumActivity.getWhite());
        }
    }
}
