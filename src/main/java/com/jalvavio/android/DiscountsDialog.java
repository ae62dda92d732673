/*
 * Shows the breakdown of a product line's discounts (total, manual and customer) in a dialog, with
 * an optional confirmed action that cancels the item's discount. When the document limits
 * discounts by quantity scale, it also lists the discount tiers for the line's group, shows the
 * quantity of the tier matching the current manual discount, and offers a button that applies this
 * line to the document's matching lines and refreshes totals. That button sets m_IsUpdateList, and
 * closing by Close or Back calls doAfterOk only when it is set; a confirmed cancel calls
 * doAftetCancelDiscount instead.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DiscountTier;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class DiscountsDialog extends AskiDialog
{
	private Button m_SetCurrentDiscountToGroupButton;
	private Activity context;
	private ProductLine product;
	private Document m_Document;
	/**
	 * Set once the tier button has pushed this line to matching lines; Close and Back use it to
	 * decide whether the caller must refresh.
	 */
	private boolean m_IsUpdateList = false;
	/**
	 * Tiers of the line's scaled max-discount group, filled only when the document uses scaled
	 * limits; the adapter reads its rows from here.
	 */
	private List<DiscountTier> levels;
	
	
	
	public DiscountsDialog(Document doc,Activity contex, ProductLine prod) {
		super(contex);
		context = contex;
		product = prod;
		m_Document = doc;
	}


	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(m_IsUpdateList)
			doAfterOk();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // The title bar is removed before setContentView, since Android only accepts window
        // features requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discounts_layout);

        LinearLayout layout = (LinearLayout) findViewById(R.id.MainLayout);
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        // Minimum width is 90 percent of the screen and minimum height 30 percent; on a
        // 2000-pixel-tall screen that is 600 pixels.
        layout.setMinimumWidth((int) (dm.widthPixels-dm.widthPixels*0.1));
        layout.setMinimumHeight((int) (dm.heightPixels-dm.heightPixels*0.7));
        
        
        // Bit 2 of the manual discount setting enables the cancel action; a value of 3 shows it, a
        // value of 1 hides it.
        if((AppHash.Instance().ManualDiscTypePar & 2) == 2)
        {
        	findViewById(R.id.ItemDiscCancel).setVisibility(View.VISIBLE);
        	  findViewById(R.id.ItemDiscCancel).setOnClickListener(new View.OnClickListener(){

      			@Override
      			public void onClick(View v) {
      				AlertDialog.Builder builder = new AlertDialog.Builder(context);
      				
      				String newline = System.getProperty("line.separator");
      				builder.setMessage(context.getString(R.string.CancelItemDiscount) + newline);
      				builder.setPositiveButton(context.getString(R.string.Yes), new DialogInterface.OnClickListener() {
      			        public void onClick(DialogInterface dialog, int id) {
      			
      			        	// The line is registered under its product code first if missing, so
      			        	// the document's product map holds it when the discount is cancelled.
      			        	if(!m_Document.linesByProduct.containsKey(product.productCode)){
	      							m_Document.linesByProduct.put(product.productCode, product.lineData);
	      					}
      			        	
      						product.lineData.CancelItemDiscount(m_Document);
      	      		        
      	      		        doAftetCancelDiscount();
      	      		        dismiss();
      			        }
      			    });
      				
      				// No only closes the prompt and leaves the discount as it is.
      				builder.setNegativeButton(context.getString(R.string.No), new DialogInterface.OnClickListener() {

      			        public void onClick(DialogInterface dialog, int id) {

      			        }
      			    });

      				builder.show();
      			}  
      		  });
        }
        else
        	findViewById(R.id.ItemDiscCancel).setVisibility(View.INVISIBLE);
        
        
        
        ((TextView)findViewById(R.id.discount_Val)).setText(AppUtils.formatMoney(product.lineData.Discounts) + "%");
        ((TextView)findViewById(R.id.manual_discount_Val)).setText(AppUtils.formatMoney(product.lineData.ManualDiscount) + "%");
        ((TextView)findViewById(R.id.customer_discount_Val)).setText(AppUtils.formatMoney(product.lineData.CustomerDiscounts) + "%");
        
        findViewById(R.id.CloseBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DiscountsDialog.this.dismiss();
				// Callers are told only when the tier button changed other lines.
				if(m_IsUpdateList)
					doAfterOk();
			}
		});
        
        
        
        if(m_Document.isMaxDiscountByScale())
        {
        	ListView levelsList       = (ListView)findViewById(R.id.LevelsList);
        	TextView quantityInCurrenGroup = (TextView)findViewById(R.id.QuantityInCurrentGroup);
    		
    		findViewById(R.id.LevelsLayout).setVisibility(View.VISIBLE);
    		// Flags lines whose graded discount limit was cancelled.
    		if(product.lineData.IsCancelGradedDiscountLimit){
    			findViewById(R.id.DiscountLimitCanceled).setVisibility(View.VISIBLE);
    		}
        	
    		// The tier list needs more room, so the minimum height rises to half the screen, 1000
    		// pixels on a 2000-pixel screen.
    		layout.setMinimumHeight((int) (dm.heightPixels-dm.heightPixels*0.5));
    		
    		// Tiers are looked up in the document's group map by the line's scaled max-discount
    		// group id.
    		levels = (List<DiscountTier>) m_Document.getMaxDiscountProductGroups().get(product.lineData.getScaledMaxDiscountGroupId());
    		
    		levelsList.setAdapter(new LevelsAdapter(context, levels));
    		double qtyForLevel = 0;
    		
    		// Any failure resolving the tier for the current manual discount leaves the quantity
    		// at 0, which the field then shows.
    		try{
	    		qtyForLevel = m_Document.resolveDiscountTier(product.lineData.getScaledMaxDiscountGroupId(), product.lineData.ManualDiscount,product.lineData).quantity;
    		}
    		catch(Exception e)
    		{
    			
    		}
    		quantityInCurrenGroup.setText(AppUtils.formatSmartNumber(qtyForLevel));
    		

    		
    		m_SetCurrentDiscountToGroupButton = (Button)findViewById(R.id.SetCurrentDiscountToGroup);
    		m_SetCurrentDiscountToGroupButton.setVisibility(View.VISIBLE);
    		m_SetCurrentDiscountToGroupButton.setOnClickListener( new View.OnClickListener () {
    			
    				@Override
    				public void onClick(View arg0) 
    				{
    					 // Pushes this line to the document's matching lines, then recalculates
    					 // totals; the dialog stays open and a toast confirms.
    					 m_Document.applyLineToMatches(product.lineData);
    					 m_IsUpdateList = true;
    					 m_Document.refreshTotals(context);
    					 AppUtils.showToastMessage(context,context.getString(R.string.DiscountWasSetSuccessfully), Toast.LENGTH_SHORT);
    				}
    			});
        }
        
    }
    
    protected abstract void doAftetCancelDiscount();

	protected abstract void doAfterOk();

	
	/**
	 * Binds each tier to a row showing its starting quantity (first) and its maximum discount
	 * percentage (second).
	 */
	public class LevelsAdapter extends ArrayAdapter<DiscountTier>
    {
        

		public LevelsAdapter(Activity context, List<DiscountTier> currentLevels)
        {
			
        	super( context, R.layout.discount_level_item, currentLevels );
        

        }
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent)
	     {
	        // Rows come from the outer levels list, the same list passed to the constructor.
	        final DiscountTier currentLevel = levels.get(position);
	        View view = convertView;
	        // A row is inflated only when there is no recycled view; the holder stored as its tag
	        // saves repeated view lookups on reuse.
	        if (view == null) 
	        {
	        	ViewHolder holder = new ViewHolder();
	        	view = context.getLayoutInflater().inflate(R.layout.discount_level_item, null);
	        	
	        	holder.FromQuantity = ((TextView) view.findViewById(R.id.FromQuantity));
	            holder.MaxDiscount = ((TextView) view.findViewById(R.id.MaxDiscount));
	            
	            view.setTag(holder);
	        }
	        
	        ViewHolder holder = (ViewHolder)view.getTag();
	        
	        holder.FromQuantity.setText( AppUtils.formatSmartNumber(currentLevel.first));
	        holder.MaxDiscount.setText( AppUtils.formatSmartNumber(currentLevel.second) + "%");
	         

	        return view;
	     }
	 
    }
	/**
	 * Caches the two text views of one tier row.
	 */
	public static class ViewHolder
	{
		protected TextView FromQuantity;
		protected TextView MaxDiscount;
		

	}

}
