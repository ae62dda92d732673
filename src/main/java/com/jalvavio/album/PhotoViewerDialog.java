/*
 * A full-screen dialog that shows one catalog product at a time from a list, with two tabs: the
 * photo, and an HTML page built from the product's extra text. showPhoto loads the image file into
 * two image views with Glide, fills the unit and code labels, reloads the web view and switches to
 * the photo tab. Horizontal swipes on the dialog root step through the list (left to the next
 * product, right to the previous) and stop at either end. Tab lines and page highlights use
 * AlbumActivity's accent color.
 */
package com.jalvavio.album;

import app.catalog.Product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class PhotoViewerDialog extends Dialog {
    private Context context;
    private Product photo;
    /**
     * The sequence that swipes step through; photo is looked up in it with indexOf.
     */
    private List photos;

    public PhotoViewerDialog(Context context, List list, Product product) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
        this.photos = list;
        this.photo = product;
    }

    /**
     * Wraps the product's extra HTML in a page with a transparent body and white text, whose
     * headings, horizontal rules and table headers use the accent color.
     */
    private String buildHtml() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Masks off the alpha byte and prints the rest as six hex digits; for example, accent
        // 0xFFFF0000 becomes "#FF0000".
        String format = String.format("#%06X", Integer.valueOf(AlbumActivity.getAccentColor() & 16777215));
        String bodyStyle = (("body { background: transparent; color: white; ") + "\tdirection: " + "ltr") + "; }";
        String withHeadings = bodyStyle + "h1, h2, h3, h4, h5, h6 { color: " + format + "; font-weight: bold; text-transform: uppercase; }";
        // The rule height scales with screen density: density 2.0 gives 12px.
        String withRule = withHeadings + "hr { background: " + format + "; height: " + ((int) (6.0f * density)) + "px; border: none; }";
        String withTable = withRule + "table { width: 100%; table-layout: fixed; }";
        return "<html><head><style>html { background: transparent; }" + (withTable + "table th { font-weight: bold; background: " + format + "; text-align: center; text-transform: uppercase; padding: 5px; }") + "div.space { margin: 25px; display: inline-block; }" + ".green { color: green; } .red { color: red; } .yellow { color: yellow; } .gray { color: gray }" + ".bold { font-weight: bold; }" + ".center { text-align: center; }" + "</style></head>" + "<body>" + this.photo.getExtra() + "</body></html>";
    }

    private void bindListeners() {
        ((RelativeLayout) findViewById(R.id.dialog_root)).setOnTouchListener(new SwipeTouchListener(this.context) {

            @Override
            public void onSwipe(SwipeTouchListener.SwipeDirection swipeDirection) {
                PhotoViewerDialog.this.showAdjacentPhoto(swipeDirection);
            }
        });
        ((LinearLayout) findViewById(R.id.photo_tab_layout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PhotoViewerDialog.this.selectTab(0);
            }
        });
        ((LinearLayout) findViewById(R.id.extra_layout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PhotoViewerDialog.this.selectTab(1);
            }
        });
    }

    private void showPhoto(Product product) {
        this.photo = product;
        File file = new File(this.photo.getImagePath());
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        // The same file is loaded twice: a low-priority, center-cropped copy goes into imageview
        // and a high-priority, uncropped one into imageview2, both with disk caching off.
        Glide.with(this.context).load(file).apply(((RequestOptions) new RequestOptions().priority(Priority.LOW)).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
        Glide.with(this.context).load(file).apply(((RequestOptions) new RequestOptions().priority(Priority.HIGH)).diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) findViewById(R.id.imageview2));
        ((TextView) findViewById(R.id.textview2)).setText(this.photo.getUnit());
        ((TextView) findViewById(R.id.textview3)).setText(this.photo.getCode());
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setDefaultFontSize(20);
        // Loading about:blank first clears the previous product's page before the new HTML goes
        // in.
        webView.loadUrl("about:blank");
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "utf-8", null);
        // A transparent background lets the dialog show through the page's transparent body.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Every newly shown product opens on the photo tab.
        selectTab(0);
    }

    /**
     * LEFT moves to the next product, RIGHT to the previous, and UP or DOWN reshow the current
     * one. Example: with 3 photos and the third shown, a left swipe gives index 3, which equals
     * the size and is ignored; if the photo is not in the list, indexOf is -1 and a left swipe
     * shows the first one.
     */
    private void showAdjacentPhoto(SwipeTouchListener.SwipeDirection swipeDirection) {
        int offset;
        Product product = this.photo;
        if (product != null) {
            if (swipeDirection == SwipeTouchListener.SwipeDirection.LEFT) {
                offset = 1;
            } else {
                offset = swipeDirection == SwipeTouchListener.SwipeDirection.RIGHT ? -1 : 0;
            }
            int indexOf = this.photos.indexOf(product) + offset;
            if (indexOf >= 0 && indexOf != this.photos.size()) {
                showPhoto((Product) this.photos.get(indexOf));
            }
        }
    }

    /**
     * Tab 0 shows the photo content and tab 1 the extra page; the active tab gets white text and
     * its accent underline, the other gets gray text and no line. Any other value only recolors
     * the lines.
     */
    private void selectTab(int tab) {
        TextView photoTabText = (TextView) findViewById(R.id.photo_text);
        View photoTabLine = findViewById(R.id.photo_line);
        photoTabLine.setBackgroundColor(AlbumActivity.getAccentColor());
        View photoContent = findViewById(R.id.photo_content);
        TextView extraTabText = (TextView) findViewById(R.id.extra_text);
        View extraTabLine = findViewById(R.id.extra_line);
        extraTabLine.setBackgroundColor(AlbumActivity.getAccentColor());
        View extraContent = findViewById(R.id.extra_content);
        if (tab == 0) {
            photoTabText.setTextColor(Color.WHITE);
            photoTabLine.setVisibility(View.VISIBLE);
            photoContent.setVisibility(View.VISIBLE);
            extraTabText.setTextColor(Color.GRAY);
            extraTabLine.setVisibility(View.GONE);
            extraContent.setVisibility(View.GONE);
        } else if (tab == 1) {
            photoTabText.setTextColor(Color.GRAY);
            photoTabLine.setVisibility(View.GONE);
            photoContent.setVisibility(View.GONE);
            extraTabText.setTextColor(Color.WHITE);
            extraTabLine.setVisibility(View.VISIBLE);
            extraContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.dialog_view_photo);
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        bindListeners();
        // photo must already be set by the constructor, because showPhoto reads its image path
        // right away.
        showPhoto(this.photo);
    }
}
