/*
 * Shows one customer's assets in a three-column grid of thumbnails loaded with Glide. The records
 * come from AssetManager2 for the "CustomerId" extra, and only those in the New state are kept.
 * Tapping a cell opens AssetEditActivity in Edit mode for that asset's title, and the add button
 * opens it in Create mode. Both use request code 0, and an OK result reloads the list and sets a
 * new adapter on the grid.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.BaseActivity;

import com.jalvavio.BL.AssetManager2;
import com.jalvavio.BL.AttachmentRecord;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.CustomControls.GridViewItemLayout;

import java.util.EnumSet;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AssetActivity extends BaseActivity {
    /**
     * Used only as minimum thumbnail sizes in getView, where the larger of the two is applied to
     * both sides.
     */
    private int thumbnailWidth = 200;
    private int thumbnailHeight = 200;
    /**
     * Replaced by each loadAssets call and read by the adapter and the click handlers by position.
     */
    private List assets;
    private String customerId;
    private String customerName;
    private Bundle extras;
    private final int columnCount = 3;

    public void AddAsset(View view) {
        AssetEditActivity.ScreenMode mode = AssetEditActivity.ScreenMode.Create;

        // Create mode passes a null title because no asset exists yet.
        Intent intent = AssetEditActivity.createIntent(this, mode, customerId, customerName, null);
        startActivityForResult(intent, 0);
    }


    public void loadAssets() {
        AssetManager2 assetManager2 = new AssetManager2(customerId);
        // Only records in the New state are listed.
        assets = assetManager2.getAssets(this, EnumSet.of(AttachmentRecord.RecordState.New));


        int assetCount = assets.size();
        // With no assets on the first load, no adapter or item listener is set here. A reload that
        // finds none still replaces the earlier adapter, so no removed asset stays shown.
        if (assetCount > 0 || ((GridView) findViewById(R.id.assetgridview)).getAdapter() != null) {
            GridView gv = (GridView) findViewById(R.id.assetgridview);
            gv.setAdapter(new AssetGridAdapter(this));

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                          @Override
                                          public void onItemClick(AdapterView parent, View v, int position, long id) {
                                              AttachmentRecord ar = (AttachmentRecord) assets.get(position);
                                              Intent intent = AssetEditActivity.createIntent(AssetActivity.this, AssetEditActivity.ScreenMode.Edit, customerId, customerName, ar.getTitle());
                                              startActivityForResult(intent, 0);
                                          }
                                      }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reload, so a cancelled edit leaves the grid as it was.
        if (requestCode==0 && resultCode==RESULT_OK){
            loadAssets();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assets_main);

        initViews();
        loadAssets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        extras = getIntent().getExtras();
        customerId = extras.getString("CustomerId");
        customerName = extras.getString("CustomerName");

        // The subtitle shows the customer id and name separated by three spaces.
        AppUtils.setTitleTexts(this, getString(R.string.AssetsForCustomer), customerId + "   " + customerName, "");


        View.OnClickListener commandClick = new View.OnClickListener() {

            public void onClick(View v) {
                AssetActivity.this.finish();
            }
        };

        findViewById(R.id.closeAssetBtn).setOnClickListener(commandClick);
        findViewById(R.id.addAssetButton).setOnClickListener(this::AddAsset);
    }

    private class AssetGridAdapter extends BaseAdapter {
        private Context context;

        public AssetGridAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return assets.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; the handlers read assets directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // create a view for each asset in the adapter
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View grid =  convertView;

            // A recycled cell is reused; a new one is inflated only when none is passed in.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.asset_grid_item, null);
            }

            ImageView imgView = ((ImageView) grid.findViewById(R.id.imageView));
            imgView.setPadding(3, 3,3, 3);

            // With both sizes at 200, the minimum side becomes 200.
            int minDim = Math.max(thumbnailWidth, thumbnailHeight);
            imgView.setMinimumHeight(minDim);
            imgView.setMinimumWidth(minDim);
            imgView.setAdjustViewBounds(true);

            String location = ((AttachmentRecord) assets.get(position)).getFullLocation();
            // Glide is tied to the application context, caches both sources and results on disk,
            // and shows default_image until the file loads.
            com.bumptech.glide.Glide.with(ASKIApp.getAppContext())
                    .load(location)
                    .apply(new RequestOptions()
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .transition(DrawableTransitionOptions.withCrossFade(100))
                            .placeholder(R.drawable.default_image)
                            .fitCenter()
                            .into(imgView);

            grid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is captured per call, so a recycled cell gets a new listener
                    // with its current position each time it is bound.
                    AttachmentRecord ar = (AttachmentRecord) assets.get(position);
                    Intent intent = AssetEditActivity.createIntent(AssetActivity.this, AssetEditActivity.ScreenMode.Edit, customerId, customerName, ar.getTitle());
                    startActivityForResult(intent, 0);
                }
            });


            // Each cell is a square one third of the parent's width; for example, a 900 px wide
            // grid gives 300 px cells.
            int gridSize = (viewGroup.getWidth() / columnCount);
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(gridSize, gridSize));
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The column count, item count and this cell's position go to GridViewItemLayout, so
            // the inflated root must be a GridViewItemLayout for the cast to succeed.
            GridViewItemLayout.setGridSize(columnCount, getCount());
            ((GridViewItemLayout) grid).setPosition(position);

            return grid;
        }
    }
}
