/*
 * Shows products as rows and keeps its own copy of the product list. Each row's child views are
 * held in a view holder stored in the row's tag for reuse. Images load asynchronously through
 * Glide from the product's image file, center-cropped, cached on disk and faded in over 400 ms.
 * The name field shows the unit and the subtitle shows getCode.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestOptions;
import com.jalvavio.android.R;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public ProductAdapter(Context context, List items) {
        this.context = context;
        setItems(items);
    }

    /**
     * A null list leaves items unchanged, so an adapter built with null reports 0 rows until
     * replaceItems supplies a list.
     */
    private void setItems(List items) {
        if (items != null) {
            this.items = new ArrayList(items);
        }
    }

    public Product getItem(int position) { return (Product) items.get(position); }

    /**
     * Refills the existing copy in place. It does not call notifyDataSetChanged, so the caller
     * must do so for the view to refresh. A null argument throws once a list exists.
     */
    public void replaceItems(List moreItems) {
        if (items == null) {
            setItems(moreItems);
        } else {
            this.items.clear();
            this.items.addAll(moreItems);
        }
    }

    public int getCount() { return this.items == null ? 0 : this.items.size(); }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        if (convertView == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.list_item_image);
            holder.name = (TextView) view.findViewById(R.id.text_name);
            holder.subtitle = (TextView) view.findViewById(R.id.text_sub);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        Product p = (Product) items.get(position);
        File imgFile = new File(p.getImagePath());
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced
        // rather than landing in the wrong row.
        Glide.with(context)
                .load(imgFile)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .into(holder.image);
        holder.name.setText(p.getUnit());
        holder.subtitle.setText(p.getCode());

        return view;
    }

    /**
     * Child views of a row, kept in the row's tag for reuse.
     */
    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView subtitle;
    }
}
