/*
 * Builds the data for a printed debts report. prepareData loads an amount per customer from
 * CustomerARManager, keeps only customers with a nonzero debt that are not flagged to be left out,
 * hands their ids to the base class, and then groups open items by customer. The upper-case
 * getters return parallel lists, one entry per kept customer in the same order, covering debt, id,
 * name, document count, oldest open item amount and date, and detail columns read lazily from a
 * data file. The manager passes itself to Customer.getAllCustomers as a DebtCalculator. Its
 * getCalculatedDebt answers from the loaded amount map.
 */
package com.jalvavio.Print;

import app.callbacks.DebtCalculator;

import app.helpers.XmlDataReader;

import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.CustomerOpenItems;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebtsPrintManager extends APrintManager implements DebtCalculator
{
  /**
   * Report file name passed to the base class inside PrintParameters, together with the caller's
   * message id.
   */
  private static final String sf_DebtsReportFileName  = "debtsreport.xml" ;
  private static final long serialVersionUID = 1L;
  
  /**
   * Amount per customer id from CustomerARManager, filled at the start of prepareData and read
   * only by getCalculatedDebt.
   */
  private Map<String, Double> m_DebtsToCustomersIds = null;
  /**
   * Customers kept for the report. Its order fixes the order of every per-customer list below, so
   * entry i of each list refers to the same customer.
   */
  private List<Customer> m_Customers = null;
  /**
   * Lazy cache of detail rows keyed by their first column. It stays null until
   * getCustomersDynamicDetails first runs.
   */
  private Map<String,String[]> m_CustomerDynamicDetails = null;
  /**
   * Open item count, oldest date and oldest amount per customer id, built by prepareReceiptsData.
   */
  private Map<String, CustomerDebtDetails> m_CustomerDebtDetails = null;

  public DebtsPrintManager( int p_MessageId ) {
    super( new PrintParameters( sf_DebtsReportFileName, p_MessageId ) );
    m_ActualUser = UserSession.getInstance().getActualUser();
  }
  
  /**
   * Reads the detail file only on the first call and caches the map, even when it is empty, so the
   * file is never reread. A row that throws, such as one with no columns, is skipped silently. A
   * later row with the same id replaces the earlier one.
   */
  private Map<String,String[]> getCustomersDynamicDetails()
  {
    if ( m_CustomerDynamicDetails == null )
    {
      List<String[]> l_List = XmlDataReader.readRows("pda_PrintCustomerDetailsData.dat");
      
      m_CustomerDynamicDetails = new HashMap<String, String[]>();
      
      if ( l_List.size() > 0 )
      {
        for(String[] l_Row : l_List)
        {
          try
          {
            String l_CustomerId = l_Row[0];
            // Rows whose first column AppUtils.matchesExpectedValue accepts are left out of the
            // map.
            if ( !AppUtils.matchesExpectedValue(l_CustomerId) )
            {
              m_CustomerDynamicDetails.put(l_CustomerId, l_Row ) ;
            }
          }
          catch(Exception e)
          {
            
          }
        }
      }
      
    }
    
    return m_CustomerDynamicDetails ;
  }
  
  @Override
  protected void prepareData() {
    // The amounts are loaded before getAllCustomers receives this object as its calculator, so any
    // getCalculatedDebt call made during that call can find them. With a null map that method
    // would fall into its catch and return 0.
    m_DebtsToCustomersIds = CustomerARManager.getCustomerAmounts(ASKIApp.getContext());
    List<Customer> l_AllCustomers = Customer.getAllCustomers(null, this, null);
    
    m_Customers = new ArrayList<Customer>();
    
    // Raw customer rows keyed by id, used only to read the exclusion flag.
    Map<String,String[]> l_CustomersMap = Customer.buildCustomerMapById();
    
    for (Customer customer : l_AllCustomers)
    {
      // The comparison is exact, so any nonzero debt is kept, even a tiny one such as 0.001.
      if (customer.getDebt() != 0)
      {
        try
        {
          String[] l_CustomerData = l_CustomersMap.get(customer.getId());
          if ( l_CustomerData != null )
          {
            // Only the value "1" excludes a customer. A missing row, another value, or an
            // exception such as a row too short for that column keeps the customer.
            if ( l_CustomerData[Customer.CustomerField.NotToPrintCustomerInDebtReport.ordinal()].equals("1"))
            {
              continue ;
            }
          }
        }
        catch(Exception e)
        {
        }
        m_Customers.add(customer);
      }
    }
    
    // The ids are taken from the filtered list, so the base class sees the same customers, in the
    // same order, as the getters.
    setCustomersIdList( GETCUSTOMERID() );
    prepareReceiptsData() ;
  }

  @Override
  protected void EndPrintEvent(boolean success) {
  }

  /**
   * Returns the loaded amount for the id, or 0 for an unknown id. The catch also yields 0 when the
   * map is still null or the stored value is null.
   */
  @Override
  public double getCalculatedDebt(String customerId) {
    try {
      if (m_DebtsToCustomersIds.containsKey(customerId)) {
        return m_DebtsToCustomersIds.get(customerId);
      } else
        return 0;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * One formatted debt per kept customer, taken from Customer.getDebt and not from the amount map.
   */
  public List<String> GETCUSTOMERDEBT() {
    List<String> l_CustomerDebt = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_CustomerDebt.add(RoundDoubleForPrice(customer.getDebt(), false));
      }
    }
    return l_CustomerDebt;
  }

  public List<String> GETCUSTOMERID() {
    List<String> l_CustomerId = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_CustomerId.add(customer.getId());
      }
    }
    return l_CustomerId;
  }

  public List<String> GETCUSTOMERNAME() {
    List<String> l_CustomerName = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_CustomerName.add(customer.getName());
      }
    }
    return l_CustomerName;
  }

  /**
   * Count of kept customers as text, which is "0" before prepareData has run.
   */
  public String GETCUSTOMERSSUM() {
    int l_Sum = 0;
    if (m_Customers != null) {
      l_Sum = m_Customers.size();
    }
    return Integer.toString(l_Sum);
  }

  /**
   * Raw debts are summed and rounded once at the end, so the total can differ slightly from adding
   * up the rounded per-customer values.
   */
  public String GETTOTALCUSTOMERSDEBT() {
    double l_Total = 0;

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_Total += customer.getDebt();
      }
    }
    return RoundDoubleForPrice(l_Total, false);
  }

  /**
   * Any exception while reading the session yields an empty string.
   */
  public String GETUSERID() {
    try
    {
      return UserSession.getInstance().getActualUser();
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Looks up the actual user's code. Any exception, including a null result from findUser, yields
   * an empty string.
   */
  public String GETUSERNAME() {
    try
    {
      return SharedDbRepository.findUser(UserSession.getInstance().getActualUser()).userCode;
    } catch (Exception e) {
      return "";
    }
  }

  
  

  /**
   * These hooks return fixed values here: no status, no ascending order, no sorted list and no
   * current visited customer.
   */
  public String getStatus() {
    return null;
  }

  public boolean IsAscendingOrderInCurrentSort() {
    return false;
  }

  public boolean isCustomersListSorted() {
    return false;
  }

  /**
   * Each GET_VS_CUSTOMERS_DETAILn returns column n of the detail rows for every kept customer.
   * Column 0 holds the customer id and is never requested.
   */
  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL1() {
    return getCustomersDynamicDetailInPosition(1);
  }
  
  /**
   * Gives one entry per kept customer, with an empty string when the customer has no row or
   * tryGetDetail throws. When no detail rows exist at all, the result is an empty list rather than
   * a run of blanks.
   */
  public List<String> getCustomersDynamicDetailInPosition(int position)
  {
    List<String> l_CustomerValues = new ArrayList<String>();

    if (m_Customers == null) //Verify the list is initialized.
    {
      return l_CustomerValues;
    }
    
    Map<String,String[]> l_CustomersDetails = getCustomersDynamicDetails();
    
    if ( l_CustomersDetails.size() > 0 )
    {
      // Reset for each customer so that a failed lookup adds an empty string and not the previous
      // customer's value.
      String l_CurrentValue = "" ;
      for(Customer customer : m_Customers)
      {
        l_CurrentValue = "" ;
        try
        {
          if (l_CustomersDetails.containsKey(customer.getId()) )
          {
            l_CurrentValue = tryGetDetail(l_CustomersDetails.get(customer.getId()), position);
          }
        }
        catch( Exception e)
        {
          
        }
        l_CustomerValues.add(l_CurrentValue);
      }
    }
    return l_CustomerValues;
  }
  
  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL2() {
    return getCustomersDynamicDetailInPosition(2);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL3() {
    return getCustomersDynamicDetailInPosition(3);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL4() {
    return getCustomersDynamicDetailInPosition(4);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL5() {
    return getCustomersDynamicDetailInPosition(5);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL6() {
    return getCustomersDynamicDetailInPosition(6);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL7() {
    return getCustomersDynamicDetailInPosition(7);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL8() {
    return getCustomersDynamicDetailInPosition(8);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL9() {
    return getCustomersDynamicDetailInPosition(9);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL10() {
    return getCustomersDynamicDetailInPosition(10);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL11() {
    return getCustomersDynamicDetailInPosition(11);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL12() {
    return getCustomersDynamicDetailInPosition(12);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL13() {
    return getCustomersDynamicDetailInPosition(13);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL14() {
    return getCustomersDynamicDetailInPosition(14);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL15() {
    return getCustomersDynamicDetailInPosition(15);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL16() {
    return getCustomersDynamicDetailInPosition(16);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL17() {
    return getCustomersDynamicDetailInPosition(17);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL18() {
    return getCustomersDynamicDetailInPosition(18);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL19() {
    return getCustomersDynamicDetailInPosition(19);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL20() {
    return getCustomersDynamicDetailInPosition(20);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL21() {
    return getCustomersDynamicDetailInPosition(21);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL22() {
    return getCustomersDynamicDetailInPosition(22);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL23() {
    return getCustomersDynamicDetailInPosition(23);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL24() {
    return getCustomersDynamicDetailInPosition(24);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL25() {
    return getCustomersDynamicDetailInPosition(25);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL26() {
    return getCustomersDynamicDetailInPosition(26);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL27() {
    return getCustomersDynamicDetailInPosition(27);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL28() {
    return getCustomersDynamicDetailInPosition(28);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL29() {
    return getCustomersDynamicDetailInPosition(29);
  }

  @Override
  public List<String> GET_VS_CUSTOMERS_DETAIL30() {
    return getCustomersDynamicDetailInPosition(30);
  }
  

  public String getCurrentVisitedCustomerId() {
    return null;
  }
  

  /**
   * Because of the sort, the first item seen for a customer is its oldest, and later items only
   * add to its count. Same-date items keep their getAllItems order, since Collections.sort is
   * stable.
   */
  private void prepareReceiptsData()
  {
    CustomerOpenItems l_CustomerOpenItems = new CustomerOpenItems();
    List<Receipt> l_OpenItems = l_CustomerOpenItems.getAllItems() ;
    
    m_CustomerDebtDetails = new HashMap<String,DebtsPrintManager.CustomerDebtDetails>() ;
    
    // Sort by customer, then by date, so the first item of each customer is the oldest one
    Collections.sort(l_OpenItems, new Comparator<Receipt>() {

      @Override
      public int compare(Receipt lhs, Receipt rhs) {
        int l_Result = lhs.getCustomerId().compareTo(rhs.getCustomerId());
        if ( l_Result == 0 )
        {
          l_Result = lhs.getDate().compareTo(rhs.getDate());
        }
        return l_Result;
      }});
    
    // Example: customer A has items on day 5 for 40 and on day 2 for 25. After sorting, day 2
    // comes first, giving count 2, oldest date day 2 and amount 25.
    for( int i = 0 ; i < l_OpenItems.size() ; i++ )
    {
      Receipt l_Receipt = l_OpenItems.get(i);
      
      if ( m_CustomerDebtDetails.containsKey(l_Receipt.getCustomerId()))
      {
        m_CustomerDebtDetails.get(l_Receipt.getCustomerId()).NumberOfDocuments++ ;
      }
      else
      {
        CustomerDebtDetails l_CustomerDebtDetails = new CustomerDebtDetails() ;
        l_CustomerDebtDetails.NumberOfDocuments = 1 ;
        l_CustomerDebtDetails.OldestDocumentDate = l_Receipt.getDate();
        l_CustomerDebtDetails.OldestDocumentAmount = l_Receipt.getAmount();
        
        m_CustomerDebtDetails.put(l_Receipt.getCustomerId(), l_CustomerDebtDetails) ;
      }
    }
  }
  
  
  /**
   * Customers without open items get "0".
   */
  public List<String> GETCUSTOMERNUMBEROFDOCUMENTS() {
    List<String> l_CustomerNumberOfDocuments = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_CustomerNumberOfDocuments.add(Integer.toString(m_CustomerDebtDetails.containsKey(customer.getId())?m_CustomerDebtDetails.get(customer.getId()).NumberOfDocuments:0));
      }
    }
    return l_CustomerNumberOfDocuments;
  }
  
  /**
   * Customers without open items get 0.0, passed through the same price rounding.
   */
  public List<String> GETCUSTOMEROLDESTDEBTAMOUNT() {
    List<String> l_CustomerOldestDebtAmount = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        l_CustomerOldestDebtAmount.add(RoundDoubleForPrice(m_CustomerDebtDetails.containsKey(customer.getId())?m_CustomerDebtDetails.get(customer.getId()).OldestDocumentAmount:0.0,false));
      }
    }
    return l_CustomerOldestDebtAmount;
  }
  
  /**
   * Customers without open items get an empty string instead of a date.
   */
  public List<String> GETCUSTOMEROLDESTDEBTDATE() {
    List<String> l_CustomerOldestDate = new ArrayList<String>();

    if (m_Customers != null) {
      for (Customer customer : m_Customers) {
        Date l_Date = m_CustomerDebtDetails.containsKey(customer.getId())?m_CustomerDebtDetails.get(customer.getId()).OldestDocumentDate:null;
        l_CustomerOldestDate.add(l_Date==null?"":DateUtils.DateFormatter.formatShort(l_Date));
      }
    }
    return l_CustomerOldestDate;
  }
  
  /**
   * Mutable holder whose fields are set only by prepareReceiptsData.
   */
  private static class CustomerDebtDetails
  {
    public double OldestDocumentAmount ;
    public Date   OldestDocumentDate ;
    public int    NumberOfDocuments ;
  }
}
