package com.jalvavio.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The product grid of one subcategory row. It sits inside the album's list, so it does not scroll
 * itself but grows to show all its products.
 */
public class ProductGridView extends GridView {

    public ProductGridView(Context context) {
        super(context);
    }

    public ProductGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
