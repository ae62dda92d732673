/*
 * Lists promotions from "pda_GoalPromotion.dat", using a customer id passed in the extras. An
 * empty id loads every row. Otherwise the customer's rows are looked up in
 * "pda_GoalCustomerFind.dat", and the trimmed second column of each becomes the set of values
 * matched against the first column of the promotion file. Each row becomes a PromotionItem by
 * column position, PromotionAdapter draws it, and a tap opens GoalPromotionDetailActivity.
 * onCreate loads and binds the list in initViews, then updateEmptyState hides or fills in the
 * empty message.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoalPromotionActivity extends BaseActivity implements OnItemClickListener
{
    /**
     * An empty string here means no customer filter, in both loadPromotions and updateEmptyState.
     */
    private String customerId;
    private String          customerName;
    private TextView        emptyMessage;
    private ListView        listView;
    /**
     * Assigned in loadPromotions before the adapter is attached; the adapter reads this field
     * directly.
     */
    private List<PromotionItem> promotions;

    /**
     * An inner adapter over the outer promotions list, using each row's position as its id.
     */
    private class PromotionAdapter extends BaseAdapter 
    {
        @Override
        public int getCount() 
        {
            return promotions.size();
        }

        @Override
        public Object getItem(int position) 
        {
            return promotions.get(position);
        }

        @Override
        public long getItemId(int position) 
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            View v = convertView;
            // A recycled row view is reused; only a new row is inflated, with no parent.
            if ( v == null )
                v = getLayoutInflater().inflate(R.layout.raw_promotion_item, null);
            
            // Every bind works on a copy of the stored item.
            PromotionItem promo = new PromotionItem(promotions.get(position));
            
            final TextView  promoTitle,
                            promoShortDesc, 
                            promoCode, 
                            promoPeriod,
                            promoPeriodTo,
                            promoDesc,
                            promoNoteName,
                            promoNote;
            promoTitle     = (TextView)v.findViewById(R.id.txtPromoTitle);
            promoShortDesc = (TextView)v.findViewById(R.id.txtPromoShortDesc);
            promoCode      = (TextView)v.findViewById(R.id.txtPromoCode);
            promoPeriod    = (TextView)v.findViewById(R.id.txtPromoPeriod);
            promoPeriodTo  = (TextView)v.findViewById(R.id.txtPromoPeriodTo);
            promoDesc      = (TextView)v.findViewById(R.id.txtPromoDesc);
            promoNoteName  = (TextView)v.findViewById(R.id.txtPromoNoteName);
            promoNote      = (TextView)v.findViewById(R.id.txtPromoNote);
            
            promoTitle.setText(promo.getTitle());
            promoShortDesc.setText(promo.getSubtitle());
            promoCode.setText(promo.getCode());
            
            try 
            {
                // The stored strings are parsed by Date(String). If parsing fails, the trace is
                // printed and both period fields are cleared.
                Date 
                    startDate = new Date(promo.getStartDate()),
                    endDate   = new Date(promo.getEndDate());
                
                promoPeriod.setText(DateUtils.DateFormatter.formatShort(startDate));
                promoPeriodTo.setText(DateUtils.DateFormatter.formatShort(endDate));
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
                promoPeriod.setText("");
                promoPeriodTo.setText("");
            }
            
            promoDesc.setText(promo.getDescription());
            
            // Only type "2" shows the note and its label. Both branches set visibility, so a
            // recycled row never keeps the state of the promotion it showed before.
            if ( promo.getType().equals("2") )
            {
                promoNote.setText(promo.getNote());
                promoNoteName.setVisibility(View.VISIBLE);
                promoNote.setVisibility(View.VISIBLE);
            }
            else
            {
                promoNoteName.setVisibility(View.GONE);
                promoNote.setVisibility(View.GONE);
            }
            
            return v;
        }
        
    }
    private void initViews()
    {
        customerId   = getIntent().getExtras().getString("currentCustID");
        customerName = getIntent().getExtras().getString("currentCustName");
        Customer customer = ASKIApp.getDataHolder().getCustomer(customerId);
        // The subtitle is the customer's display label, or empty when the id matches no customer.
        AppUtils.setTitleTexts(this, getResources().getString(R.string.promotions) 
                , customer == null ? "" : customer.getDisplayLabel(), "");

        
        emptyMessage = (TextView)findViewById(R.id.txtEmptyMessage);
        listView     = (ListView)findViewById(R.id.listPromotions);
        // Promotions must be loaded before the adapter is set, because getCount reads the list
        // right away.
        loadPromotions();
        listView.setAdapter(new PromotionAdapter());
        listView.setOnItemClickListener(this);
    }
    
    /**
     * A non-empty list hides the message and returns true. An empty one picks its text by whether
     * a customer filter was given and returns false.
     */
    private boolean updateEmptyState()
    {
        if ( promotions.size() > 0 )
        {
            emptyMessage.setVisibility(View.GONE);
            return true;
        }
        
        if ( customerId.equals("") )
            emptyMessage.setText(R.string.no_promotions_found);
        else 
        emptyMessage.setText(R.string.no_customer_promotions_found);
        
        return false;
    }
    
    private boolean isEmptyList(List<String[]> list) 
    {
        // Also counts as empty a single row with one blank cell, as judged by AppUtils.isEmpty3,
        // so for example [[""]] yields no promotions.
        return list.size() <= 0 
                || (list.size() == 1 && list.get(0).length == 1 
                && AppUtils.isEmpty3(list.get(0)[0]));
    }
    /**
     * Returns the trimmed second column of each row found with the customer id. These values
     * become the candidates for the promotion lookup.
     */
    private String[] loadCustomerNames()
    {
        List<String[]>
                     list = XmlDataReader.findRowsMatching("pda_GoalCustomerFind.dat", 
                                            new String[] { customerId }, 
                                            new int [] { 0 }, 0);
        String[]
                customers = new String[list.size()];
        for (int i = 0; i < list.size(); i++) 
        {
            customers[i] = list.get(i)[1].trim();
        }
        
        return customers;
    }
    private void loadPromotions()
    {
        List<String[]>      list;
        // check if search by customer id
        if ( customerId.equals("") )
            list = XmlDataReader.readRows("pda_GoalPromotion.dat");
        else
        {
            // The customer's values are given as candidates for column 0 of the promotion file.
            list = XmlDataReader.findRowsAnyOf("pda_GoalPromotion.dat", 
                                    new String[][] { loadCustomerNames() }, 
                                    new int[] { 0 }, 0 );
        }
         
        // The list is always created, even when empty, so the adapter and updateEmptyState never
        // see null.
        promotions = new ArrayList<PromotionItem>();

        if ( isEmptyList(list) )
        {
            return;
        }
        
        String[] item;
        for ( String[] promo : list )
        {
            item = promo;
            PromotionItem promoItem = new PromotionItem();
            // Columns are read in order. A row with fewer than ten columns throws at the first
            // missing index, and the empty catch keeps the fields already set with the rest left
            // as "0". For example, a six-column row keeps id through code, while its dates,
            // description and note stay "0". The item is added either way.
            try
            {
                // A null cell becomes "0", the same as the constructor's default.
                promoItem.id          = item[ 0] == null ? "0" : item[ 0];
                promoItem.type        = item[ 1] == null ? "0" : item[ 1];
                promoItem.subtitle    = item[ 2] == null ? "0" : item[ 2];
                promoItem.reserved    = item[ 3] == null ? "0" : item[ 3];
                promoItem.title       = item[ 4] == null ? "0" : item[ 4];
                promoItem.code        = item[ 5] == null ? "0" : item[ 5];
                promoItem.startDate   = item[ 6] == null ? "0" : item[ 6];
                promoItem.endDate     = item[ 7] == null ? "0" : item[ 7];
                promoItem.description = item[ 8] == null ? "0" : item[ 8];
                promoItem.note        = item[ 9] == null ? "0" : item[ 9];
                
                
            }
            catch ( Exception e )
            {
                
            }
            
            promotions.add(promoItem);
        }
    }

    public void onBackClick( View view )
    {
        // Closes this screen and returns to the previous one.
        GoalPromotionActivity.this.finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_promotion);
        initViews();
        updateEmptyState();
    }


    @Override
    public void onItemClick( AdapterView<?> parent, View view,
            int position, long id )
    {
        // Passes the selected promotion's id, title and type, together with the same customer id
        // this screen received.
        Intent promotionDetailsIntent = new Intent( this, GoalPromotionDetailActivity.class );
        promotionDetailsIntent.putExtra("currentPromotionID", promotions.get(position).getId());
        promotionDetailsIntent.putExtra("currentPromotionName", promotions.get(position).getTitle());
        promotionDetailsIntent.putExtra("currentCustID", customerId);
        promotionDetailsIntent.putExtra("currentPromotionType", promotions.get(position).getType());
        GoalPromotionActivity.this.startActivity( promotionDetailsIntent );
    }
    
    

    /**
     * A plain holder for one row. Each field defaults to "0", and the fourth column is stored
     * without a getter.
     */
    private static class PromotionItem 
    {
        private String id;
        private String type;
        private String subtitle;
        private String reserved;
        private String title;
        private String code;
        private String startDate;
        private String endDate;
        private String description;
        private String note;
        
        public PromotionItem()
        {
            id          = "0";
            type        = "0";
            subtitle    = "0";
            reserved    = "0";
            title       = "0";
            code        = "0";
            startDate   = "0";
            endDate     = "0";
            description = "0";
            note        = "0";
        }
        /**
         * Copies every field reference; String values are immutable, so the copy and the original
         * cannot affect each other.
         */
        public PromotionItem(PromotionItem item)
        {
            id          = item.id;
            type        = item.type;
            subtitle    = item.subtitle;
            reserved    = item.reserved;
            title       = item.title;
            code        = item.code;
            startDate   = item.startDate;
            endDate     = item.endDate;
            description = item.description;
            note        = item.note;
        }
        public String getId() 
        {
            return id;
        }
        public String getType() 
        {
            return type;
        }
        public String getSubtitle() 
        {
            return subtitle;
        }
        public String getTitle() 
        {
            return title;
        }
        public String getCode() 
        {
            return code;
        }
        public String getStartDate() 
        {
            return startDate;
        }
        public String getEndDate() 
        {
            return endDate;
        }
        public String getDescription() 
        {
            return description;
        }
        public String getNote() 
        {
            return note;
        }
        
    }
    
}
