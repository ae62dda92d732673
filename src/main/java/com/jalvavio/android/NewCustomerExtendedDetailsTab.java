/*
 * Shows a list of configurable extra customer fields built by DynamicDetailsFactory, then checks
 * them and hands them to the customer being created. The items for the NewCustomer source are
 * built in onCreate and shown through a DynamicDetailsAdapter that shares this tab's conditions
 * holder. The holder loads the map of influences between fields on first use and caches it, so the
 * factory, the adapter and the mandatory checks all read one map.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.jalvavio.BL.ADynamicDetailItem;
import com.jalvavio.BL.DynamicDetailsFactory;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewCustomerExtendedDetailsTab extends CustomerDetailsTabActivity implements INewCustomerEstablisher {
	
	/**
	 * The list given to the adapter is the same object FillCustomer hands to the customer, so
	 * whatever state the items hold at save time is what is passed on.
	 */
	protected List<ADynamicDetailItem> m_NewCustomerDetails;
	protected boolean m_IsActivityCreated = false;
	protected ListView m_ListView;
	protected DynamicDetailsAdapter m_adapter;
	/**
	 * Read through the adapter's observer each time it asks whether items are enabled. This class
	 * never changes it, so it stays true here.
	 */
	protected boolean m_isEnabled = true;

	private IDynamicDetailsConditionsHolder m_DynamicDetailsConditionsHolder = null;
	private Map<String, Map<String, Map<String, List<DynamicDetailsFactory.ValidationEffect>>>> m_DynamicDetailsConditions;
	
	 public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.customer_profile);
	        
	        
	        // The static scope is set before initReference builds the items.
	        DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.CustomerDetails);

	        initReference();
	    }
	 
	  @Override
		protected void onResume() {
			super.onResume();
			if(getParent() instanceof NewCustomerEstablishmentTabActivity ){
				((NewCustomerEstablishmentTabActivity)getParent()).SetBottomTitle(getString(R.string.extented_details));
			}
		}
	  
	 
	  /**
	   * Every item build in this class goes through this method, so a subclass can override it to
	   * read another source.
	   */
	  protected DynamicDetailsFactory.DetailsSource getCustomerDetailFile() {
		  return DynamicDetailsFactory.DetailsSource.NewCustomer;
	  }
	  
	 public void InitiateData(CustomerDetailTabActivity parent)
	 {
			m_NewCustomerDetails = new DynamicDetailsFactory().getDynamicDetailsItems(getCustomerDetailFile(), getDynamicDetailsConditionsHolder());
	 }
	
	
	 /**
	  * Created on the first call and reused after that. Its loadInfluences loads the map from
	  * DynamicDetailsFactory only the first time, with an empty second argument. Later calls
	  * return the cached map whatever source is passed.
	  */
	 private IDynamicDetailsConditionsHolder getDynamicDetailsConditionsHolder() {
			if (m_DynamicDetailsConditionsHolder == null) {
				m_DynamicDetailsConditionsHolder = new IDynamicDetailsConditionsHolder() {
					
					@Override
					public Map<String, Map<String, Map<String, List<DynamicDetailsFactory.ValidationEffect>>>> loadInfluences(
							DynamicDetailsFactory.DetailsSource dynamicDetailesFile) {
						if (m_DynamicDetailsConditions == null)
							m_DynamicDetailsConditions = DynamicDetailsFactory.loadInfluences(dynamicDetailesFile, "");
						return m_DynamicDetailsConditions;
					}
				};
			}
			return m_DynamicDetailsConditionsHolder;
	}
	
	 private void initReference() {
		
		 m_ListView = (ListView)findViewById(R.id.CustProfile_ListView);
		 
		 m_NewCustomerDetails = new DynamicDetailsFactory().getDynamicDetailsItems(getCustomerDetailFile(), getDynamicDetailsConditionsHolder());
		 		 
			m_adapter = new DynamicDetailsAdapter(this, m_NewCustomerDetails, 
					new DynamicDetailsAdapter.iIsEnabledObserver() {
						
						@Override
						public boolean isEnabled() {
							return m_isEnabled;
						}
					},
					true, getDynamicDetailsConditionsHolder());
			m_ListView.setAdapter(m_adapter);
		
			m_IsActivityCreated = true;

	 }

	@Override
	public boolean IsInsertedDataValid(Context context) {
		
		// The list is null when the tab was never created, such as an instance made by reflection
		// during save. A fresh list is built and checked, so mandatory fields still block the save
		// even if the tab was never shown.
		if (m_NewCustomerDetails == null) {
			List<ADynamicDetailItem> newCustomerDetails = new DynamicDetailsFactory().getDynamicDetailsItems(getCustomerDetailFile(), getDynamicDetailsConditionsHolder());
			for(ADynamicDetailItem item : newCustomerDetails){
				if (item.isMandatory(getDynamicDetailsConditionsHolder(), newCustomerDetails) && !item.IsAnswered()){					
					AppUtils.showToastMessage(context, context.getString(R.string.MustInsert) + " " + item.getDescription(), 150);					
					return false;
				}
			}
		} else {
			for(ADynamicDetailItem item : m_NewCustomerDetails){
				if (item.isMandatory(getDynamicDetailsConditionsHolder(), m_NewCustomerDetails) && !item.IsAnswered()){					
					AppUtils.showToastMessage(context, context.getString(R.string.MustInsert) + " " + item.getDescription(), 150);					
					return false;
				}
			}
		}
		
		return true;
	}

	@Override
	public void FillCustomer(NewCustomerEstablishment newCustomerEstablishment) {
		// A tab that was never created passes an empty list instead of null.
		if(m_IsActivityCreated){
			newCustomerEstablishment.setNewCustomerDetails(m_NewCustomerDetails);
		}else{
			newCustomerEstablishment.setNewCustomerDetails(new ArrayList<ADynamicDetailItem>());
		}
		
	}

	@Override
	public boolean IsActivityCreated(){
		return m_IsActivityCreated;
	}
}
