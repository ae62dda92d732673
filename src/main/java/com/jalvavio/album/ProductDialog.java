/*
 * Shows one product from a list in a dialog with a picture tab and an HTML description tab, and
 * lets the user swipe to the neighbouring product. onCreate inflates the layout, wires the swipe
 * and tab listeners in initView, then renders the starting product. onProductSelected is the
 * single rendering path: it stores the product, loads its picture twice through Glide, fills name
 * and code, rebuilds the web page from getHtml and returns to the picture tab. Swiping finds the
 * current product in m_Products with indexOf, so the selected product has to be present in that
 * list.
 */
package com.jalvavio.album;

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

import com.jalvavio.BL.Cart;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

public class ProductDialog extends Dialog{
	private Context m_Context;
	/**
	 * The caller's list reference is kept as is, not copied; swipes move through it in its own
	 * order.
	 */
	private List<Product> m_Products;
	/**
	 * Read by getHtml and onProductSwiped, so onProductSelected updates it before building the web
	 * page.
	 */
	private Product m_SelectedProduct;

	public ProductDialog(Context context, List<Product> products, Product selectedProduct) {
		super(context, R.style.AlbumDialog);
		m_Context = context;
		m_Products = products;
		m_SelectedProduct = selectedProduct;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested on the window before the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.album_standalone_product_dialog);
		
		// A touch outside the dialog dismisses it.
		setCanceledOnTouchOutside(true);
		
		initView();
		// Must follow setContentView, because every findViewById in the rendering path needs the
		// inflated layout.
		onProductSelected(m_SelectedProduct);
	}
	
	private void initView() {
		((RelativeLayout)findViewById(R.id.Layout)).setOnTouchListener(new SwipeTouchListener(m_Context) {
			public void onSwipe(SwipeTouchListener.SwipeDirection direction) {
				// Swipes anywhere on the root layout are passed on to change the product.
				onProductSwiped(direction);
			}
		});
		
		((LinearLayout)findViewById(R.id.TabPicture)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTabSelected(0);
			}
		});
		
		((LinearLayout)findViewById(R.id.TabHtml)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTabSelected(1);
			}
		});
	}

	/**
	 * Index 0 shows the picture view and 1 the HTML view; the active tab gets white text and a
	 * visible indicator, the other gray text with its indicator and content GONE. Any other index
	 * only recolors the indicators.
	 */
	private void onTabSelected(int tabIndex) {
		TextView textPicture = ((TextView)findViewById(R.id.TextPicture));
		View indicatorPicture = findViewById(R.id.IndicatorPicture);
		// Both indicators are recolored with the current accent on every call, not once at
		// creation.
		indicatorPicture.setBackgroundColor(AlbumActivity.getAccentColor());
		View viewPicture = findViewById(R.id.ViewPicture);
		
		TextView textHtml = ((TextView)findViewById(R.id.TextHtml));
		View indicatorHtml = findViewById(R.id.IndicatorHtml);
		indicatorHtml.setBackgroundColor(AlbumActivity.getAccentColor());
		View viewHtml = findViewById(R.id.ViewHtml);
		
		switch (tabIndex) {
			case 0: {
				// Picture tab selected
				textPicture.setTextColor(Color.WHITE);
				indicatorPicture.setVisibility(View.VISIBLE);
				viewPicture.setVisibility(View.VISIBLE);
				
				textHtml.setTextColor(Color.GRAY);
				indicatorHtml.setVisibility(View.GONE);
				viewHtml.setVisibility(View.GONE);
				break;
			}
			case 1: {
				// Html tab selected
				textPicture.setTextColor(Color.GRAY);
				indicatorPicture.setVisibility(View.GONE);
				viewPicture.setVisibility(View.GONE);
				
				textHtml.setTextColor(Color.WHITE);
				indicatorHtml.setVisibility(View.VISIBLE);
				viewHtml.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	private void onProductSelected(Product product) {
		m_SelectedProduct = product;
		
		// The same file feeds both Glide requests below.
		File productImage = new File(product.getPicturePath());
		ImageView backgroundImageView = (ImageView) findViewById(R.id.BackgroundView);
		
		// The background copy is center-cropped at low priority while the foreground image is
		// requested at high priority; both keep the decoded result in Glide's disk cache.
		Glide.with(m_Context)
			.load(productImage)
			.apply(new RequestOptions()
				.priority(Priority.LOW)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
			.into(backgroundImageView);
		
		
		ImageView productImageView = (ImageView)findViewById(R.id.ImageView);
		Glide.with(m_Context)
			.load(productImage)
			.apply(new RequestOptions()
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
			.into(productImageView);
		
		((TextView)findViewById(R.id.ProductName)).setText(product.getName());
		((TextView)findViewById(R.id.ProductCode)).setText(product.getId());
		
		WebView webView = (WebView) findViewById(R.id.WebView);
		webView.getSettings().setDefaultFontSize(20);
		// The previous product's page is cleared first, then the composed HTML is loaded with no
		// base URL.
		webView.loadUrl("about:blank");
		webView.loadDataWithBaseURL(null, getHtml(), "text/html; charset=utf-8", "UTF-8", null);
		webView.setBackgroundColor(0x00000000); // Transparent
		
		// Every newly shown product opens on the picture tab.
		onTabSelected(0);
	}
	
	/**
	 * LEFT moves to the next product and RIGHT to the previous one; any other direction leaves a
	 * movement of 0 and rerenders the current product. Example: with five products and index 4
	 * shown, a left swipe gives newPos 5, equal to size, so nothing happens; a right swipe at
	 * index 0 gives -1 and is ignored too.
	 */
	private void onProductSwiped(SwipeTouchListener.SwipeDirection direction) {
		if(m_SelectedProduct == null) {
			return;
		}
		
		int adapterMovement = 0;
		if(direction == SwipeTouchListener.SwipeDirection.LEFT) {
			adapterMovement = 1;
		}else if(direction == SwipeTouchListener.SwipeDirection.RIGHT) { 
			adapterMovement = -1;
		}
		int newPos = m_Products.indexOf(m_SelectedProduct)+adapterMovement;
		if(newPos < 0 || newPos == m_Products.size()) {
			return;
		}
		Product product = m_Products.get(newPos);
		onProductSelected(product);
	}
	

	/**
	 * Wraps the product's HTML fragment in a page whose stylesheet takes its highlight color from
	 * the accent and its direction from the cart's language setting.
	 */
	private String getHtml() {
		float density = getContext().getResources().getDisplayMetrics().density;
		int nBaseColor = AlbumActivity.getAccentColor();
		// Alpha is masked off and the rest printed as six hex digits, e.g. 0xFF3366CC becomes
		// "#3366CC".
		String baseColor = String.format("#%06X", (0xFFFFFF & nBaseColor));
		// Six density-independent units in pixels: at density 2.0 the hr is 12px high.
		int borderHeight = (int)(6 * density);
		String css = "html { background: transparent; }" +
				     "body { background: transparent; color: white; " +
				     "\tdirection: " + (Cart.Instance().getIsRightToLeftLanguage() ? "rtl" : "ltr") + "; }" + 
				     "h1, h2, h3, h4, h5, h6 { color: " + baseColor + "; font-weight: bold; text-transform: uppercase; }" +
				     "hr { background: " + baseColor + "; height: " + borderHeight + "px; border: none; }" +
				     "table { width: 100%; table-layout: fixed; }" +
				     "table th { font-weight: bold; background: " + baseColor + "; text-align: center; text-transform: uppercase; padding: 5px; }" +
				     "div" + ".space { margin: 25px; display: inline-block; }" + ".green { color: green; } .red { color: red; } .yellow { color: yellow; } .gray { color: gray }" + 
				     ".bold { font-weight: bold; }" + ".center { text-align: center; }"; 
				   
		String header = "<html><head><style>" + css + "</style></head><body>";
		String footer = "</body></html>";
		return header + m_SelectedProduct.getHtml() + footer;
	}

}
