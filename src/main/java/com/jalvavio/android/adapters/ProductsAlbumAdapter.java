/*
 * An Android grid adapter that shows products and other album items as picture tiles, with
 * optional quantity editing for products. The constructor starts a background task that loads
 * extra product details and builds the shown list from the given items, then on the UI thread
 * dismisses the progress dialog, refreshes the grid and notifies the activity and the load
 * listener. getView binds each tile; the plus/minus buttons and the quantity dialog all route
 * through doOnChangeQuantity, which writes the new quantity into the current document and
 * refreshes. filterAlbum moves items between Items and notFoundItems, so every filter starts again
 * from the full list. The hosting activity is cast to ProductListActivity throughout.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eAlbumCommentsDesign;
import com.jalvavio.BL.AppHash.eCommentOnAlbum;
import com.jalvavio.BL.AppHash.eEditInAlbumMode;
import com.jalvavio.BL.CategoryTreeNode;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductsAlbumManager;
import com.jalvavio.BL.PromotionLevel;
import com.jalvavio.BL.RemarkManager;
import com.jalvavio.Interfaces.ICategoryIdentifier;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Interfaces.IProductsAlbumItem;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.ProductQuantitySelectionDialog;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Of the IDataChangedListener callbacks, only Message reacts; the others are empty and
 * IsAnyDialogOpened always answers false.
 */
public class ProductsAlbumAdapter extends BaseAdapter  implements IDataChangedListener {
	
	/**
	 * Built by initLayoutParams; both stay null until the first getView sees a parent width.
	 */
	private LayoutParams productLayoutParams;
	private LayoutParams layoutParams;
	private LayoutInflater inflater;
	/**
	 * Keyed by list position, so each position has at most one pending layout listener waiting to
	 * reset its text.
	 */
	private SparseArray<OnGlobalLayoutListener> rerenderObservers;
	
	private ProgressDialog Dialog;
	/**
	 * The list the grid shows. It starts empty, is filled by LoadList on a background thread, and
	 * filterAlbum removes entries from it.
	 */
	public List<IProductsAlbumItem> Items;
	private Activity m_Activity;
	/**
	 * Position handed to ProductListActivity.NotifyAlbumItemLoaded once loading ends.
	 */
	private int m_PositionToNotify = -1;
	/**
	 * Starts as WRAP_CONTENT, which is negative, so the first real parent width always differs
	 * from it and builds the layout params.
	 */
	private int width = LayoutParams.WRAP_CONTENT;
	private int numColumns;
	private AlbumLoadListener albumLoadListener;
	private AlbumQuantityChangedListener quantityChangedListener;
	
	/**
	 * onFinishLoad fires right after the grid is refreshed; onAlbumLoadDone fires last, after the
	 * grid and filler visibility has been switched.
	 */
	public interface AlbumLoadListener {
		public void onAlbumLoadDone();

		public void onFinishLoad();
	}

	/**
	 * Used by filterAlbum(FilterDelegate): items for which isLegal is false are hidden.
	 */
	public interface FilterDelegate {
		boolean isLegal(IProductsAlbumItem iProductsAlbumItem);
	}

	private IGetTextStrategy m_GetProductCommentTextStrategy;
	private IGetTextStrategy m_GetProductCustMessageTextStrategy;
	private IGetTextStrategy m_GetProductNameTextStrategy;
	private IGetTextStrategy m_GetCommentTextStrategy;
	/**
	 * Items hidden by the last filter; each filterAlbum call puts them back before it filters
	 * again.
	 */
	public List<IProductsAlbumItem> notFoundItems;

	public ProductsAlbumAdapter(Activity i_Activity, List<IProductsAlbumItem> i_Products, ProgressDialog i_Dialog, AlbumLoadListener i_albumLoadListener, AlbumQuantityChangedListener i_quantityChangedListener) {
		m_Activity = i_Activity;
		Items = new ArrayList<IProductsAlbumItem>();
		Dialog = i_Dialog;
		albumLoadListener = i_albumLoadListener;
		initiateTextGetters();
		inflater = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is not shown directly: LoadList copies the accepted items into Items,
		// so getCount stays 0 until the task has run.
		LoadList t_LoadList = new LoadList(i_Products);
		t_LoadList.execute("");
		rerenderObservers = new SparseArray<>();
		quantityChangedListener = i_quantityChangedListener;
	}
	
	/**
	 * Two of the four getters cast the item to Product, so they are only used in branches where
	 * the item is known to be a Product.
	 */
	private void initiateTextGetters(){
		
		m_GetProductCommentTextStrategy = new IGetTextStrategy() {
			
			@Override
			public String getText(IProductsAlbumItem i_Item) {
				return ((Product)i_Item).getComment();
			}
		};
		m_GetProductCustMessageTextStrategy = new IGetTextStrategy() {
			
			@Override
			public String getText(IProductsAlbumItem i_Item) {
				return ((Product)i_Item).CustMessage;
			}
		};
		m_GetProductNameTextStrategy = new IGetTextStrategy() {
			
			@Override
			public String getText(IProductsAlbumItem i_Item) {
				return ((IProductsAlbumItem)i_Item).getItemName();
			}
		};
		m_GetCommentTextStrategy = new IGetTextStrategy() {
			
			@Override
			public String getText(IProductsAlbumItem i_Item) {
				return ((IProductsAlbumItem)i_Item).getItemComment();
			}
		};
		
	}
	
	/**
	 * Lets setText, getLines and rerenderItem read text from an item without knowing which field
	 * it comes from.
	 */
	private interface IGetTextStrategy{
		String getText(IProductsAlbumItem item);
	}
	
	/**
	 * Runs LoadImgs and the detail loading off the UI thread; onPostExecute then runs on the UI
	 * thread to update the views.
	 */
	private class LoadList extends AsyncTask<String, Integer, String> {
		List<IProductsAlbumItem> ProdList;
		
		LoadList (List<IProductsAlbumItem> i_ProdList) {
			ProdList = i_ProdList;
		}
		
		@Override
		protected String doInBackground(String... sParam) {
			
			// Details are loaded before the list is built, so comments are ready when the first
			// tiles bind.
			loadProductsExtraDetails(ProdList);
			LoadImgs(ProdList, Items);
			return "";
		}

		@Override
		protected void onPostExecute(final String result) {
			
			Log.d("ProductsAlbumAdapter", "Show: " + ProductsAlbumAdapter.this.getCount() + " items");
			
			// In onPostExecute, a position is passed on only when it is zero or more. The default -1
			// means none was requested.
			Dialog.dismiss();
			notifyDataSetChanged();
			if(albumLoadListener != null) {
				albumLoadListener.onFinishLoad();
			}
			if(m_PositionToNotify >= 0)
				((ProductListActivity)m_Activity).NotifyAlbumItemLoaded(m_PositionToNotify);
			// With nothing to show, the filler grid takes the real grid's place.
			if(Items != null && Items.size() > 0){
				((ProductListActivity)m_Activity).getGridView().setVisibility(View.VISIBLE);
				((ProductListActivity) m_Activity).getFillerGridView().setVisibility(View.GONE);
			}else{
				((ProductListActivity)m_Activity).getGridView().setVisibility(View.GONE);
				((ProductListActivity) m_Activity).getFillerGridView().setVisibility(View.VISIBLE);
			}
			if(albumLoadListener != null) {
				albumLoadListener.onAlbumLoadDone();
			}
		}
		
		@Override
		protected void onPreExecute() {
		}

		
	}
	
	/**
	 * Builds Items from ProductsList. When the document type's album options contain
	 * SHOW_DEFAULT_IMAGE_FOR_NONIMAGE, everything is kept and getView falls back to the default
	 * picture. Otherwise a Product is kept only if its picture path matches a file in the products
	 * folder, compared in lower case, so a path ending "A.JPG" matches a file "a.jpg". Items that
	 * are not Products are always kept. If the folder cannot be listed, the set is empty and every
	 * Product is dropped.
	 */
	private static void LoadImgs(List<IProductsAlbumItem> ProductsList, List<IProductsAlbumItem> Items) {
		
		DebugManager.DebugTimer t_Timer = new DebugManager.DebugTimer("LoadImgs");

		// bitwiseEquals tests the option as a flag inside the AlbumOptions bit set.
		if(DocType.eAlbumOptions.SHOW_DEFAULT_IMAGE_FOR_NONIMAGE.bitwiseEquals(ASKIApp.Data().getCurrentDocument().docType.AlbumOptions)){ //DefaultImage
			Items.addAll(ProductsList);
			t_Timer.addStep("Items.addAll");
		}else{
			File pictureDir = new File(AppStoragePaths.productsFolder());
			File[] fileList = pictureDir.listFiles();
			t_Timer.addStep("listFiles()");
			Set<String> t_fileSet = new HashSet<String>();
			for (File file : fileList != null ? fileList : new File[0]) {
				t_fileSet.add(file.getAbsolutePath().toLowerCase());
			}
			t_Timer.addStep("fileList.add(..)");
			
			for (IProductsAlbumItem p : ProductsList) {	
				boolean t_IsProductPicturePathExists = t_fileSet.contains(p.getPicturePath().toLowerCase());
				if(t_IsProductPicturePathExists || (p instanceof Product == false))
					Items.add(p);
			}
			t_Timer.addStep("Items.add(p)");
		}

		t_Timer.log();
		
	}
	
	@Override
	public int getCount() {
		return Items.size();
	}

	@Override
	public Object getItem(int position) {
		return Items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes after filtering.
		return position;
	}
	
	public void setPositionToNotify(int i_Position){
		m_PositionToNotify = i_Position;
	}
	
	/**
	 * Holds a tile's child views so a recycled view does not need findViewById again.
	 */
	public class ViewHolder{
		public ImageView ImageView;
		public TextView TopItemId; 
		public TextView Description;
		public TextView Comment;
		public LinearLayout QuantityLayout,MainLayout,FirstLayout;
		public TextView QuantityTypeLabel;
		public Button QuantityButton;
		public Button BtnplusHours;
		public Button BtnminusHours;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		View vi = convertView;
		final IProductsAlbumItem item = this.Items.get(position);
		
		// Views are inflated only when there is nothing to recycle; otherwise the holder comes
		// from the tag.
		if (vi == null) {
			
			ViewHolder t_Holder = new ViewHolder();	
			
			vi = inflater.inflate(R.layout.image_row2, null);
			t_Holder.ImageView = (ImageView) vi.findViewById(R.id.image);
			t_Holder.TopItemId = (TextView) vi.findViewById(R.id.name);
			t_Holder.Description = (TextView) vi.findViewById(R.id.description);
			t_Holder.Comment = (TextView) vi.findViewById(R.id.Comment);
			t_Holder.FirstLayout = (LinearLayout) vi.findViewById(R.id.LinearLayout1);
			t_Holder.MainLayout= (LinearLayout) vi.findViewById(R.id.MainLayout);
			
			t_Holder.QuantityLayout = (LinearLayout)vi.findViewById(R.id.QuantityLayout);
			t_Holder.QuantityTypeLabel = (TextView)vi.findViewById(R.id.QuantityTypeLabel);
			t_Holder.QuantityButton = (Button)vi.findViewById(R.id.QuantityButton);
			t_Holder.BtnplusHours = (Button)vi.findViewById(R.id.BtnplusHours);
			t_Holder.BtnminusHours = (Button)vi.findViewById(R.id.BtnminusHours);
			
			// Applied only at inflate time, so a recycled tile keeps the line setting it was
			// created with.
			if(AppHash.Instance().AlbumCommentsDesign == eAlbumCommentsDesign.OneLine){
				t_Holder.Description.setLines(1);
				t_Holder.Comment.setLines(1);
			}
			
			vi.setTag(t_Holder);
	    }
		 
	    final ViewHolder holder = (ViewHolder) vi.getTag();
	    
	    
	    // Recycled tiles still show the previous item's texts; clearing them keeps an old comment
	    // from appearing on a new item.
	    holder.Comment.setText("");
	    holder.Description.setText("");
	    holder.Comment.setVisibility(View.GONE);
	    
	    final boolean isProduct = item instanceof Product;
	    // A read-only product line gets a green frame; all other tiles get a white background.
	    if (isProduct && ((Product) item).LineData.IsReadOnly)
			holder.FirstLayout.setBackgroundResource(R.drawable.green_frame_background);
		else
			holder.FirstLayout.setBackgroundColor(Color.WHITE);
	    switch (AppHash.Instance().AlbumPicturesDesign) {
		case CropCenter:
			holder.ImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			break;
			
		case FullPicture:
			holder.ImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			break;
		}
	    
	    // Must run before the image loads, so the picture is decoded into the right-sized view.
	    setImageViewSize(holder.ImageView, parent, item);
		
		File pictureFile = new File(item.getPicturePath());
		// Picture files are loaded without Glide's disk cache and fall back to the default
		// drawable if decoding fails; a missing file goes straight to the default drawable.
		if(pictureFile.exists() && pictureFile.isFile()) {
			Glide.with(m_Activity).load(pictureFile).
					apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).
							error(R.drawable.prod_default_image)).into(holder.ImageView);
		}else{	// Load default image if image file does not exist
			Glide.with(m_Activity).load(R.drawable.prod_default_image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.ImageView);
		}
	    
	    // The plus/minus buttons are only visible in ActiveWithPlusMinus mode, but their listeners
	    // are attached in any active edit mode.
	    final boolean t_ShowPlusMinus = AppHash.Instance().EditInAlbumMode == eEditInAlbumMode.ActiveWithPlusMinus && isProduct;
	    holder.BtnplusHours.setVisibility(t_ShowPlusMinus ? View.VISIBLE : View.GONE);
	    holder.BtnminusHours.setVisibility(t_ShowPlusMinus ? View.VISIBLE : View.GONE);
	    if (AppHash.Instance().EditInAlbumMode != eEditInAlbumMode.NotActive && isProduct) {
			holder.BtnplusHours.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					if (item instanceof Product && ((Product) item).LineData.IsReadOnly)
						return;
					// The package quantity takes priority: when the document type allows both
					// packages and units, plus changes the cases.
					if(ASKIApp.Data().getCurrentDocument().docType.AllowQtPackage > 0)
					{
						doOnChangeQuantity(((Product) item).LineData.QtyCases+1, ButtonType.BtnCase, (Product) item);
						// The button text is read back from LineData, so it shows whatever value
						// LineData holds after doOnChangeQuantity, even when that method stops
						// early.
						holder.QuantityButton.setText(((Product) item).LineData.GetQtyCasesByType());
					}
					else if (ASKIApp.Data().getCurrentDocument().docType.AllowQtUnit > 0) {
						
						doOnChangeQuantity(((Product) item).LineData.QtyUnits+1, ButtonType.BtnUnit, (Product) item);
						holder.QuantityButton.setText(((Product) item).LineData.GetQtyUnitsByType());
					}
				}
			});
	    	holder.BtnminusHours.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					if (item instanceof Product && ((Product) item).LineData.IsReadOnly)
						return;
					if(ASKIApp.Data().getCurrentDocument().docType.AllowQtPackage > 0)
					{
						// Minus stops at zero: 3 becomes 2, 1 becomes 0, and 0.5 becomes 0 rather
						// than -0.5.
						final double t_NewQuantity = ((Product) item).LineData.QtyCases>1 ? ((Product) item).LineData.QtyCases-1 : 0;
						doOnChangeQuantity(t_NewQuantity, ButtonType.BtnCase, (Product) item);
						holder.QuantityButton.setText(((Product) item).LineData.GetQtyCasesByType());
					}
					else if (ASKIApp.Data().getCurrentDocument().docType.AllowQtUnit > 0) {
						final double t_NewQuantity = ((Product) item).LineData.QtyUnits>1 ? ((Product) item).LineData.QtyUnits-1 : 0;
						doOnChangeQuantity(t_NewQuantity, ButtonType.BtnUnit, (Product) item);
						holder.QuantityButton.setText(((Product) item).LineData.GetQtyUnitsByType());
					}
				}
			});
	    	holder.QuantityLayout.setVisibility(View.VISIBLE);
	    	
	    	// Clears the listener left over from the tile's previous item before a new one may be
	    	// set below.
	    	holder.QuantityButton.setOnClickListener(null);
	    	ButtonType t_Type = null;
	    	String t_QuantityType = null;
	    	if(ASKIApp.Data().getCurrentDocument().docType.AllowQtPackage > 0){
				t_Type = ButtonType.BtnCase;
				
				// The label is the document type's package name, or the "cases" string when that
				// name is empty; a line-level PackageName replaces it unless
				// AppUtils.matchesExpectedValue accepts that name.
				t_QuantityType = !AppUtils.isEmpty3(ASKIApp.Data().getCurrentDocument().docType.QtyPackageName) ? ASKIApp.Data().getCurrentDocument().docType.QtyPackageName : m_Activity.getString(R.string.cases);
				if(!AppUtils.matchesExpectedValue(((Product)item).LineData.PackageName))
					t_QuantityType = ((Product)item).LineData.PackageName;
	    		
	    		holder.QuantityButton.setText(((Product) item).LineData.GetQtyCasesByType());
			}
			else if (ASKIApp.Data().getCurrentDocument().docType.AllowQtUnit > 0) {
				t_Type = ButtonType.BtnUnit;
				
				t_QuantityType = !AppUtils.isEmpty3(ASKIApp.Data().getCurrentDocument().docType.QtyUnitName) ? ASKIApp.Data().getCurrentDocument().docType.QtyUnitName : m_Activity.getString(R.string.units);
				holder.QuantityButton.setText(((Product) item).LineData.GetQtyUnitsByType());
			} else {
				// With neither packages nor units allowed, the quantity row is hidden and no
				// dialog listener is attached.
				holder.QuantityLayout.setVisibility(View.GONE);
			}
			
			if(!AppUtils.isEmpty3(t_QuantityType)){
				holder.QuantityTypeLabel.setText(t_QuantityType);
			}
			
			// The selection dialog opens only for an editable line and a known quantity type.
			if(t_Type != null && ((Product) item).LineData.IsReadOnly == false){
				
				final String f_QuantityType = t_QuantityType;
				final ButtonType f_Type = t_Type;
				final Product product = (Product) item;
				holder.QuantityButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showProductQuantitySelectionDialog(f_Type, product, f_QuantityType);
					}
				});
			}
	    	
		} else {
			holder.QuantityLayout.setVisibility(View.GONE);
		}
	    
   		
   		
	    
	    if(isProduct){
	    	Product product = (Product)item;
	    	
			if(AppHash.Instance().IsShowCommentOnAlbum != eCommentOnAlbum.DontShow){
				holder.Comment.setVisibility(View.VISIBLE);
				
				// In Show mode, a comment that matchesExpectedValue accepts leaves the comment
				// view visible but empty, because it was cleared above.
				if (AppHash.Instance().IsShowCommentOnAlbum == eCommentOnAlbum.Show && !AppUtils.matchesExpectedValue(product.getComment())) {
					
					setTextAndLines(holder.Comment, m_GetProductCommentTextStrategy, position, true);
					
				} else if(AppHash.Instance().IsShowCommentOnAlbum == eCommentOnAlbum.ShowCustomerProductComment){
					setTextAndLines(holder.Comment, m_GetProductCustMessageTextStrategy, position, true);
				}
			}else
				holder.Comment.setVisibility(View.GONE);
	    	
			holder.TopItemId.setText( item.getItemTopText() );
			setTextAndLines(holder.Description, m_GetProductNameTextStrategy, position, false);

	    	
	    	if(AppHash.Instance().EditInAlbumMode != eEditInAlbumMode.NotActive)
	    	{
				// A black or unset background gets 1-pixel margins over a dark gray main layout,
				// which draws a thin frame around the tile.
				if (AppHash.Instance().ColorBackground == m_Activity.getResources().getColor(R.color.black) 
						|| AppHash.Instance().ColorBackground == 0) {
					LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)holder.FirstLayout.getLayoutParams();
			    	int color = m_Activity.getResources().getColor(R.color.dark_gray);
			    	p.setMargins(1, 1, 1, 1);
			    	holder.FirstLayout.setLayoutParams(p);
			    	holder.MainLayout.setBackgroundColor(color);
				}
	    	}
	    }
	    else{
	    	// Non-product items show their name on top and, unless comments are hidden, their
	    	// comment as the description; they are also checked for the last-accessed highlight.
	    	holder.TopItemId.setText( item.getItemName() );
	    	if(AppHash.Instance().IsShowCommentOnAlbum != eCommentOnAlbum.DontShow)
	    		setTextAndLines(holder.Description, m_GetCommentTextStrategy, position, false);
		
	    	markLastAccessedCategory(holder, item);
	    }
	    
	    // Measures the tile at exactly a third of the parent width in both directions; a 900-pixel
	    // parent gives a 300-by-300 spec.
	    int margin = parent.getWidth()/3;
		int spec = MeasureSpec.makeMeasureSpec(margin, MeasureSpec.EXACTLY);
	    vi.requestLayout();
	    vi.measure(spec, spec);

		return vi;
	}
	
	/**
	 * The layout params are rebuilt only when the parent width changes, so all tiles of one width
	 * share the same two param objects.
	 */
	private void setImageViewSize(ImageView imageView, ViewGroup parent, IProductsAlbumItem item) {
		
		if(width != parent.getWidth()) {
			width = parent.getWidth();
			initLayoutParams(width);
		}
		LayoutParams params = item instanceof Product ? productLayoutParams : layoutParams;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Example with maxWidth 900: with editing off, a product image is 900/3 = 300 wide; with
	 * editing on and 4 products per line, it is 225 wide. The height is 300 in both cases, and
	 * non-product images are always 300 by 300.
	 */
	private void initLayoutParams(int maxWidth) {
		int numberOfProductsInLine = ProductsAlbumManager.getNumberOfProductsInLine();
		int factor = AppHash.Instance().EditInAlbumMode == eEditInAlbumMode.NotActive ? 3 : numberOfProductsInLine;
		int productDim = maxWidth / factor;
		productLayoutParams = new LayoutParams(productDim, maxWidth/3);
		layoutParams = new LayoutParams(maxWidth/3, maxWidth/3);
	}

	/**
	 * The quantity is first set on LineData with validation, and any error is shown as a toast. If
	 * the max-discount price check then returns a message, the method returns after the toast. In
	 * that case the quantity stays on LineData, but the document line, promotions, deposits,
	 * alerts, net amount, listener and refresh are all skipped.
	 */
	private void doOnChangeQuantity(double i_Quantity, ButtonType iType, Product product) {
		/** Validate Quantity Limit     */
		String t_ErrorMsg = "";

		switch (iType)
		{
			case BtnUnit:
				t_ErrorMsg = product.LineData.SetQtyUnits(i_Quantity, true, true, null, ASKIApp.Data().getCurrentDocument());
				break;
			case BtnCase:
				t_ErrorMsg = product.LineData.SetQtyCases(i_Quantity, true, true, null, ASKIApp.Data().getCurrentDocument());
				break;
		}

		if (!t_ErrorMsg.equals("")) {
			Product.toastErrorMessagesIfNeeded(m_Activity, new AtomicBoolean(false), t_ErrorMsg, (Document)ASKIApp.Data().getCurrentDocument());
		}
		
		if(((Document)ASKIApp.Data().getCurrentDocument()).CheckDiscountType == ADocument.eCheckDiscountType.ByMaxDiscount
				|| ((Document)ASKIApp.Data().getCurrentDocument()).CheckDiscountType == ADocument.eCheckDiscountType.None  ){
			/** Validate Price according to Max Discount */
			String t_NewPriceDesc = product.LineData.CheckNewPrice(null, m_Activity, (Document)ASKIApp.Data().getCurrentDocument(),product, null, (Document)ASKIApp.Data().getCurrentDocument());
			if(!t_NewPriceDesc.equals("")){
				AppUtils.showToastMessage(m_Activity, t_NewPriceDesc, Toast.LENGTH_SHORT);
				return; 
			}
		}
		
		((Document)ASKIApp.Data().getCurrentDocument()).ReplaceExisitingLine(product.LineData);
		// Promotions are managed only when the line's promotion mode is Available and the line is
		// not a duplicate; this adapter is passed as the change listener, so promotion dialogs can
		// call back into Message.
		if (!(product.LineData.PromotionMode != PromotionLevel.ePromotionMode.Available || product.LineData.IsDuplicated()))
			((Document)ASKIApp.Data().getCurrentDocument()).ManagePromotion(m_Activity, product, null, this, true, true,true);

		// Deposits are recalculated only when the document type links them to the related product.
		if(((Document)ASKIApp.Data().getCurrentDocument()).docType.UseDeposit == DocType.eDepositOption.ToRelatedProduct)
			((Document)ASKIApp.Data().getCurrentDocument()).ManageDeposit(product, null);
		
		product.LineData.ShowMaxQtyAlertIfNeed(m_Activity, false, ASKIApp.Data().getCurrentDocument());
		((Document)ASKIApp.Data().getCurrentDocument()).ShowStockAlertIfNeed(m_Activity, product.LineData);

		RemarkManager t_RemarkManager = new RemarkManager(m_Activity,product, ((Document)ASKIApp.Data().getCurrentDocument()).docType);
		t_RemarkManager.setRemarkManagerObserver((ProductListActivity)m_Activity);			
		// The check and the show happen together under the adapter's lock, so a remark is not
		// shown while the activity reports a remark picker is already open.
		synchronized (this) {
			if(((ProductListActivity)m_Activity).IsRemarkPickerShown() == false) {
				t_RemarkManager.showRemarkIfNeeded();
			}
		}

		// Under these return-reason settings, a line whose quantities have all been removed also
		// loses its return reason.
		if((((Document)ASKIApp.Data().getCurrentDocument()).docType.IsReturnReason == 1 || ((Document)ASKIApp.Data().getCurrentDocument()).docType.IsReturnReason == 3) && !product.LineData.HaveQtys())
			product.LineData.ResetReturReason();

		((Document)ASKIApp.Data().getCurrentDocument()).displayNetAmount(m_Activity);
		
		if(quantityChangedListener != null) {
			quantityChangedListener.onQuantityChanged();
		}
		
		// Refreshes every tile, so amounts and promotion effects on other lines become visible
		// too.
		notifyDataSetChanged();
	}
	
	/**
	 * The dialog starts from the line's current cases or units, matching the button type, and the
	 * chosen number goes through the same doOnChangeQuantity path as plus/minus.
	 */
	protected void showProductQuantitySelectionDialog(final ButtonType i_Type,
			final Product i_Product, String i_QuantityType) {
		
		double quantity = 0;
		switch (i_Type) {
		case BtnCase:
			quantity = i_Product.LineData.getQtyCases();
			break;
		case BtnUnit:
			quantity = i_Product.LineData.getQtyUnits();
			break;
		}
		
		ProductQuantitySelectionDialog t_Dialog = new ProductQuantitySelectionDialog(m_Activity, quantity, i_Product.LineData, i_QuantityType) {
			
			@Override
			protected void onNumberSelected(final double number) {
				doOnChangeQuantity(number, i_Type, i_Product);
			}
		};
		
		t_Dialog.show();
	}

	/**
	 * Draws an orange frame with 2-pixel margins around the item whose category id equals the
	 * activity's last accessed category. If the item has no readable id, for example because it is
	 * not an ICategoryIdentifier, the id is treated as empty. Other items get no margins and the
	 * configured background, or black when none is set.
	 */
	private void markLastAccessedCategory(ViewHolder holder, IProductsAlbumItem item) {
		CategoryTreeNode categoryNode = ((ProductListActivity)m_Activity).getLastAccessedCategory();
		int color = 0;
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)holder.FirstLayout.getLayoutParams();
		String t_CatId = "";
		
		try {
			t_CatId = ((ICategoryIdentifier)item).getCategoryId();
			
		} catch (Exception e) {
		}
		
		if(t_CatId == null){
			t_CatId = "";
		}
		
		boolean t_IsLastAccessed = false;
		if (categoryNode != null) {
			try {
				// Any exception while reading the node's id leaves the item unhighlighted.
				t_IsLastAccessed = t_CatId.equals(categoryNode.getData().GetId());
			} catch (Exception e) {
			}
		}
		
		if (t_IsLastAccessed) {
			p.setMargins(2, 2, 2, 2);
			color = m_Activity.getResources().getColor(R.color.orange);
		}else{
			p.setMargins(0, 0, 0, 0);
			if (AppHash.Instance().ColorBackground != 0) {
				color = AppHash.Instance().ColorBackground;
			} else {
				color = m_Activity.getResources().getColor(R.color.black);
			}
		}
			holder.FirstLayout.setLayoutParams(p);
	    	holder.MainLayout.setBackgroundColor(color);
		
	}
	
	/**
	 * Only sets the text; the line count is left to the layout.
	 */
	private void setTextAndLines(TextView textView, IGetTextStrategy textStrategy, int position, boolean canHtml){
		setText(textView, textStrategy, position, canHtml);
	}
	
	/**
	 * Returns 1 for a position past the end of Items. Otherwise it sets the text and returns the
	 * TextView's line count. A count of 0 means the view has not been laid out yet; when
	 * re-rendering is requested, this also schedules a text reset after the next layout, and 0 is
	 * still returned.
	 */
	private int getLines(TextView textView, IGetTextStrategy textStrategy, int position, boolean canHtml, boolean reRenderItemIfLinesEqualZero){
		if(Items.size() <= position){
			return 1;
		}
		setText(textView, textStrategy, position, canHtml);
		int lines = textView.getLineCount();
		if(!reRenderItemIfLinesEqualZero || lines != 0){
			return lines;
		}
		rerenderItem(textView, textStrategy, position, canHtml);
		return lines;
	}
	
	/**
	 * HTML-capable fields go through AppUtils.setTextWithColor with a null color; plain fields use
	 * setText.
	 */
	private void setText(TextView textView, IGetTextStrategy textStrategy, int position, boolean canHtml){
		String text = textStrategy.getText(Items.get(position));
		if (canHtml){
			AppUtils.setTextWithColor(textView, text, null);
		}else{
			textView.setText(text);
		}
	}
	
	/**
	 * A second request for a position that already has a listener waiting is ignored. The listener
	 * runs on the next global layout, removes itself from both the view tree and the map, and then
	 * sets the text again.
	 */
	private void rerenderItem(final TextView i_TextView, final IGetTextStrategy i_GetTextStrategy, final int i_Position, final boolean canHtml){
		final OnGlobalLayoutListener existingTask = rerenderObservers.get(i_Position);
		if(existingTask != null){
			return;
		}
		OnGlobalLayoutListener onLoadAdapter = new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				i_TextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				rerenderObservers.remove(i_Position);
				setTextAndLines(i_TextView, i_GetTextStrategy, i_Position, canHtml);
			}
		};
		i_TextView.getViewTreeObserver().addOnGlobalLayoutListener(onLoadAdapter);
		rerenderObservers.put(i_Position, onLoadAdapter);
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}
	
	/**
	 * Runs on the background thread from LoadList. Nothing is loaded when album comments are
	 * hidden; otherwise all Products are passed to Product.SetExtraDetailsByList in a single call.
	 */
	private static void loadProductsExtraDetails(List<IProductsAlbumItem> i_ItemsList){
		if(AppHash.Instance().IsShowCommentOnAlbum == eCommentOnAlbum.DontShow){
			return;
		}
		List<Product>t_ProdList = new ArrayList<>();
		for(IProductsAlbumItem item : i_ItemsList){
			if(item instanceof Product){
				t_ProdList.add((Product) item);
			}
		}
		Product.SetExtraDetailsByList(t_ProdList);
	}
	
	public interface AlbumQuantityChangedListener {
		public void onQuantityChanged();
	}

	@Override
	public boolean IsAnyDialogOpened() {
		return false;
	}

	@Override
	public void OnDocumentLineQuantityBonusChanged(DocumentLine iDocumentLine) {
	}

	@Override
	public void OnDocumentLineQuantityChanged(DocumentLine iDocumentLine) {
	}

	@Override
	public void OnDocumentLineQuantityChangeRequestPasscode(DocumentLine iDocumentLine,
															double iOldQtyCases, double iOldQtyUnits) {
	}

	@Override
	public void NotifyDataChanged() {

	}

	/**
	 * When the user closes the quantity selection dialog, the activity rebuilds its adapter; other
	 * messages are ignored.
	 */
	@Override
	public void Message(eChangeDataMessage iMessage) {
		switch (iMessage) {
			case UserClosedGetQuantitySelectionDialog:
				((ProductListActivity) m_Activity).SetAdapter(true, false);

				break;
		}
	}

	/**
	 * Previously hidden items are appended back first, so order can change: filtering [A,B,C] so
	 * that only B fails gives [A,C], and an empty text afterwards gives [A,C,B]. With non-empty
	 * text, every non-Product is hidden, as is every Product whose IsContainString returns false.
	 */
	public void filterAlbum(String newText) {
		if (Items == null) {
			return;
		}

		if (notFoundItems == null) {
			notFoundItems = new ArrayList<>();
		}

		if (!notFoundItems.isEmpty()) {
			Items.addAll(notFoundItems);
			notFoundItems.clear();
		}

		if (!TextUtils.isEmpty(newText)) {

			Iterator<IProductsAlbumItem> iterator = Items.iterator();
			while (iterator.hasNext()) {
				IProductsAlbumItem item = iterator.next();
				if (!(item instanceof Product) || !((Product) item).IsContainString(newText)){
					notFoundItems.add(item);
					iterator.remove();
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Works like the text filter, but the delegate is always applied, so there is no case that
	 * simply restores everything.
	 */
	public void filterAlbum(FilterDelegate delegate) {
		if (Items == null) {
			return;
		}

		if (notFoundItems == null) {
			notFoundItems = new ArrayList<>();
		}

		if (!notFoundItems.isEmpty()) {
			Items.addAll(notFoundItems);
			notFoundItems.clear();
		}

		Iterator<IProductsAlbumItem> iterator = Items.iterator();
		while (iterator.hasNext()) {
			IProductsAlbumItem item = iterator.next();
			if (!delegate.isLegal(item)) {
				notFoundItems.add(item);
				iterator.remove();
			}
		}
		
		notifyDataSetChanged();
	}
}
