/*
 * Holds the app's session state in one process-wide object: login flags, language, customer and
 * visit ids, user and employee codes, location and route data. Each IField-annotated field mirrors
 * a shared-preferences entry that holds the value Java-serialized and Base64-encoded. Each setter
 * of such a field updates the field and commits the entry at once, and the first Instance() call
 * reads every entry back through reflection. Some values come from elsewhere: the main login flag
 * lives in ASKIApp.Data(), the current route comes from RouteManager, customers and employees are
 * looked up by code, and the AppHash MainUserCode mode decides which code getUserCode returns.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvavio.Interfaces.IField;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import net.iharder.Base64;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Cart implements Serializable 
{

    private static final long serialVersionUID = 1L;
    
    public static final int MAX_UNREAD_MESSAGES_COUNT = 100;
    /**
     * Static and without IField, so neither map is persisted or restored by initiate; no code in
     * this class assigns them, and every caller in the process shares them.
     */
    public static Map<String, List<ReturnProductLine>> ReturnDetailsMap;
	public static Map<String, String[]> ReturnMainMap;
    
    private static final String sf_SharedPreferencesName = "ASKI_SHARED_PREF";
    /**
     * Each IField Name is the preferences key initiate reads back, so it must equal the literal
     * the matching setter passes to saveValue; a different literal saves the value under a key
     * that is never restored.
     */
    @IField(Name = "IsLoggedIn")
    private boolean m_IsLoggedIn = false;
    @IField(Name = "IsRightToLeftLanguage")
    private boolean m_IsRightToLeftLanguage = false;
    @IField(Name = "VisitDocTypeName")
    private String m_VisitDocTypeName = null;
    @IField(Name = "RankerId")
    private String m_RankerId = null;
    @IField(Name = "CustomerId")
    private String m_CustomerId = null;
    @IField(Name = "CustomerName")
    private String m_CustomerName = null; 
    @IField(Name = "DocTypeId")
    private String m_DocTypeId = null; 
    @IField(Name = "VisitGUID")
    private String m_VisitGUID = null;
    @IField(Name = "UserCode")
    private String m_UserCode = null;    //_UserCode is always real db user code.
    @IField(Name = "ActualUser")
    private String m_ActualUser = null;    
    @IField(Name = "Locale")
    private String m_Locale = null;
    @IField(Name = "Language")
    private String m_Language = null;
    @IField(Name = "UnreadMessagesCount")
    private int m_UnreadMessagesCount = 0;
    @IField(Name = "Rank")
    private int m_Rank = 0;
    @IField(Name = "ConnectionDetails")
    private ConnectionDetails m_ConnectionDetails = null;
    @IField(Name = "ActualEmployee")
    private Employee m_ActualEmployee = null;
    @IField(Name = "CurrentLocation")
    private GPSLocation m_CurrentLocation = null;
    @IField(Name = "IsPODUserLoggedIn")
    private boolean m_IsPODUserLoggedIn = false;
    @IField(Name = "IsPODDeviceSynced")
    private boolean m_IsPODDeviceSynced = false;
    @IField(Name = "Route")
    private String m_Route = null;
    @IField(Name = "ShipDate")
    private Date m_ShipDate = null;
    @IField(Name = "Manifest")
    private String m_Manifest = null;
    @IField(Name = "IsApplicationPOD")
    private boolean m_IsApplicationPOD = false;
    @IField(Name = "PODUserCode")
    private String m_PODUserCode = null;
    
    /**
     * Created once by Instance(); all instance state below lives on this single object.
     */
    private static Cart s_Instance = null;
    /**
     * Built lazily by getEditor and reused for every save; it has no IField, so it is never
     * persisted.
     */
    private SharedPreferences.Editor editor;
    /**
     * Filled lazily by getCustomer from m_CustomerId; it is not persisted, so after a restart it
     * is rebuilt from the stored id on the first call.
     */
    private Customer m_Customer = null;
    /**
     * Static and without IField, so it lasts only for the process; getCurrentRoute refills it when
     * it is null.
     */
    private static Route s_CurrentRoute = null;
    
    /**
     * Private so that instances come only from initiate through Instance().
     */
    private Cart()
    {
       
    }
 
    /**
     * Shares the class lock with initiate, so only one thread builds and restores the instance;
     * later calls return the same object without reading preferences again.
     */
    public static synchronized Cart Instance()
    {
        if (s_Instance == null)
        {
            initiate();
        }
        return s_Instance;
    }
    
    // Restores every @IField-annotated field from the shared preferences
    private static synchronized void initiate()
    {
        // Assigned before restoring, so if reading preferences throws, the instance still exists
        // with its declared defaults.
        s_Instance = new Cart();
        try
        {
            SharedPreferences prefs = ASKIApp.getContext().getSharedPreferences(sf_SharedPreferencesName,    Context.MODE_PRIVATE);
            Field[] fields =  s_Instance.getClass().getDeclaredFields();
            for(Field field : fields)
            {
               // Needed because every field is private; set() would otherwise throw
               // IllegalAccessException.
               field.setAccessible(true);
               Annotation[] annotations  = field.getDeclaredAnnotations();
               for(Annotation a : annotations)
               {
                    if (a instanceof IField)
                    {
                        try {
                            
                            String key = ((IField)a).Name();
                            if (!AppUtils.isEmpty3(key))
                            {
                                String strValue = prefs.getString(key, null);
                                // A missing or empty stored string leaves the field at its
                                // initializer, such as false, 0 or null.
                                if (!AppUtils.isEmpty3(strValue))
                                {
                                    // Reverses saveValue's encoding; for a primitive field the
                                    // stored Boolean or Integer is unboxed by set().
                                    Object value = Base64.decodeToObject(strValue);
                                    field.set(s_Instance, value);
                                }
                            }
                        } catch (Exception e) 
                        {
                            
                        }
                        // Only the first IField annotation of a field is used.
                        break;
                    }
               }
            }
            
        } catch (Exception ex) 
        {
        }
    }
    
  /**
   * Opens the same preference file initiate reads, and only on the first save.
   */
  private SharedPreferences.Editor getEditor()
  {
     if (editor == null) 
     {
         SharedPreferences prefs = ASKIApp.getContext().getSharedPreferences(sf_SharedPreferencesName,    Context.MODE_PRIVATE);
         editor = prefs.edit();
     }
     return editor;
  }

    private void saveValue(String key, Object value)
    {
        Log.d("Cart.saveValue", key);
        SharedPreferences.Editor editor = getEditor();
        try {
            // Java serialization plus Base64 lets any Serializable value, boxed primitives
            // included, fit a string entry; a null value is put as null.
            editor.putString(key, (value == null) ? null: Base64.encodeObject((Serializable) value));
        } catch (IOException e) 
        {
            // If encoding fails, putString is skipped, so the entry keeps its old value while the
            // commit below still runs.
            Log.e("Cart.saveValue()", e.getMessage());
        }
        // commit writes synchronously, so each setter returns only after the value has been
        // written.
        editor.commit();
    }

    public static void setCurrentRoute(Route route)
    {
        s_CurrentRoute = route;
    }

    /**
     * Returns the cached route, or else scans the updated route list and caches the first route
     * whose status is Active; if none is active, the result stays null and the list is loaded
     * again on the next call.
     */
    public static Route getCurrentRoute(Context context)
    {
        if (s_CurrentRoute == null)
        {
            List<Route> routes =  RouteManager.LoadUpdatedRoutes(context);
            if (routes.size() > 0)
            {
                 for (Route route : routes)
                 {
                     if (route.getStatus() == RouteListItem.RouteStatus.Active)
                     {
                         s_CurrentRoute = route;
                         break;
                     }
                 }
            }
        }
        return s_CurrentRoute;
    }

    public boolean getIsLoggedIn() {
        return m_IsLoggedIn;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        m_IsLoggedIn = isLoggedIn;
        saveValue("IsLoggedIn",isLoggedIn);
    }
    
    /**
     * The main login flag is kept by ASKIApp.Data(), not in this class's preferences.
     */
    public boolean getIsMainLoggedIn() {
        return ASKIApp.Data().IsMainLoggedIn();
    }

    public void setIsMainLoggedIn(boolean isLoggedIn) {
        ASKIApp.Data().setIsMainLoggedIn(isLoggedIn);
    }

    public boolean getIsRightToLeftLanguage() {
        return m_IsRightToLeftLanguage;
    }

    public void setIsRightToLeftLanguage(boolean isRightToLeftLanguage) {
        m_IsRightToLeftLanguage = isRightToLeftLanguage;
        saveValue("IsRightToLeftLanguage",isRightToLeftLanguage);
    }

    public String getVisitDocTypeName() {
        return m_VisitDocTypeName;
    }

    public void setVisitDocTypeName(String visitDocTypeName) {
        m_VisitDocTypeName = visitDocTypeName;
        saveValue("VisitDocTypeName",visitDocTypeName);
    }

    public String getRankerId() {
        return m_RankerId;
    }

    public void setRankerId(String rankerId) {
        m_RankerId = rankerId;
        saveValue("RankerId",rankerId);
    }

    public String getCustomerId() {
        return m_CustomerId;
    }

    public void setCustomerId(String customerId) {
        m_CustomerId = customerId;
        saveValue("CustomerId",customerId);
    }
    
    public String getCustomerName() {
        return m_CustomerName;
    }

    public void setCustomerName(String customerName) {
        m_CustomerName = customerName;
        saveValue("CustomerName",customerName);
    }

    public String getDocTypeId() {
        return m_DocTypeId;
    }

    public void setDocTypeId(String docTypeId) {
        m_DocTypeId = docTypeId;
        saveValue("DocTypeId",docTypeId);
    }

    public String getVisitGUID() {
        return m_VisitGUID;
    }

    public void setVisitGUID(String visitGUID) {
        m_VisitGUID = visitGUID;
        saveValue("VisitGUID",visitGUID);
    }

    public ConnectionDetails getConnectionDetails() {
        return m_ConnectionDetails;
    }

    public void setConnectionDetails(ConnectionDetails connectionDetails) {
        m_ConnectionDetails = connectionDetails;
        saveValue("ConnectionDetails",connectionDetails);
    }
    
    /**
     * Returns the stored code as it is, without the mode switch that getUserCode applies.
     */
    public String getRealDbUserCode()
    {
        return m_UserCode;
    }
    
    /**
     * The AppHash MainUserCode mode picks the source: ByUserCode returns m_UserCode,
     * ByEmployeeCode returns the id of getRealDbActualEmployee, which is a new blank Employee when
     * none is stored, and any other mode returns an empty string.
     */
    public String getUserCode() {
        String userCode;
        switch (AppHash.Instance().MainUserCode)
        {
            case ByUserCode:
                userCode = m_UserCode;
                break;
            case ByEmployeeCode:
                userCode = getRealDbActualEmployee().getId();
                break;
            default:
                userCode = "";
        }
        return userCode;
    }
    
    public void setUserCode(String userCode) {
        m_UserCode = userCode;
        Log.i("Cart::setUserCode()", "" + m_UserCode);
        saveValue("UserCode",m_UserCode);
    }
    
    /**
     * A null or empty actual user falls back to getUserCode, so clearing it makes the logged-in
     * code act as the actual user.
     */
    public String getActualUser() {
        if (AppUtils.isEmpty3(m_ActualUser))
            return getUserCode();
        else
            return m_ActualUser;
    }
    
    public void setActualUser(String actualUser) {
        m_ActualUser = actualUser;
        saveValue("ActualUser",actualUser);
    }

    /**
     * Only the actual user is cleared in preferences; the main login flag is reset in
     * ASKIApp.Data().
     */
    public void ResetUserLogin()
    {
        setActualUser(null);
        setIsMainLoggedIn(false);
    }
    
    public String getLocale() {
        return m_Locale;
    }

    public void setLocale(String value) {
        m_Locale = value;
        saveValue("Locale",value);
    }
    
    public String getLanguage() {
        return m_Language;
    }

    public void setLanguage(String value) {
        m_Language = value;
        saveValue("Language",value);
    }
    
    /**
     * Picks a language id from the rows of lang.xml by testing substring containment in both
     * directions. The loop never breaks, so the last matching row wins, and with no match the id
     * stays 1. Example: with no stored locale and a device default of en_US, a row whose Locale is
     * en matches because en_US contains en, so that row's IDOut is saved.
     */
    public void setLanguage(Context context) 
    {
        ArrayList<HashMap<String, String>> languagesList =
                Utils.ReadXml(context, "lang.xml", new String[] { "IDOut", "Name", "Locale" }, false);

        String locale;

        // A stored locale takes precedence over the device default.
        if (getLocale() != null)
        {
            locale = getLocale();
        }
        else
        {
            locale = Locale.getDefault().toString();
        }

        String language = "1";

        for (HashMap<String, String> languageProperties : languagesList) {
            if (languageProperties.get("Locale").contains(locale) || locale.contains(languageProperties.get("Locale")))
                language = languageProperties.get("IDOut");
        }
        this.setLanguage(language);
    }

    public int getUnreadMessagesCount() {
        return m_UnreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        m_UnreadMessagesCount = unreadMessagesCount;
        saveValue("UnreadMessagesCount",unreadMessagesCount);
    }

    public int getRank() {
        return m_Rank;
    }

    public void setRank(int rank) {
        m_Rank = rank;
        saveValue("Rank",rank);
    }
    
    /**
     * Loads the customer once from the stored id and caches it; with no id, or a null lookup
     * result, it returns null and tries again on the next call.
     */
    public Customer getCustomer()
    {
        if (m_Customer == null)
        {
            if (!AppUtils.isEmpty3(getCustomerId()))
            {
                m_Customer = Customer.GetCustomer(getCustomerId());
            }
        }
       return m_Customer; 
    }
    
    public void setCustomer(Customer customer)
    {
        m_Customer = customer;
        // customer must not be null; only its id and name are persisted, and getCustomer rebuilds
        // the object from the id.
        setCustomerId(m_Customer.getId());
        setCustomerName(m_Customer.getName());
    }
    
    public Employee getRealDbActualEmployee()
    {
        // When no employee is stored, each call returns a new blank Employee, which is never
        // saved.
        return m_ActualEmployee == null? new Employee("", "", "") : m_ActualEmployee;
    }
    
    /**
     * ByUserCode returns the stored employee or a blank one, ByEmployeeCode looks up m_UserCode in
     * the employee list, and any other mode returns null.
     */
    public Employee getActualEmployee()
    {
        Employee resultEmployee = null;
        switch (AppHash.Instance().MainUserCode)
        {
            case ByUserCode:
                resultEmployee = getRealDbActualEmployee();
                break;
            case ByEmployeeCode:
                resultEmployee = getEmployee(m_UserCode);
                break;
        }
        return resultEmployee;
    }
    
    public void setActualEmployee(Employee value)
    {
        m_ActualEmployee = value;
        saveValue("ActualEmployee",m_ActualEmployee);
    }
    
    public void setActualEmployee(String userCode)
    {
        setActualEmployee(getEmployee(userCode));
    }
    
    /**
     * Never returns null: an unknown code yields a new Employee built from that code and two empty
     * strings.
     */
    private static Employee getEmployee(String userCode) 
    {
        Employee result = null;
        // Loads the full employee list on each call.
        List<Employee> employees = Employee.loadEmployees(null);
        result = Employee.findByCode(employees, userCode);
        if (result == null) 
            result = new Employee(userCode, "", "");
        return result;
    }
    
    public void setCurrentLocation(GPSLocation currentLocation) 
    { 
        m_CurrentLocation = currentLocation; 
        saveValue("CurrentLocation", currentLocation);
    }
    
    public GPSLocation getCurrentLocation() { return m_CurrentLocation; }

    public boolean isPODUserLoggedIn() {
        return m_IsPODUserLoggedIn;
    }

    public void setIsPODUserLoggedIn(boolean isPODUserLoggedIn) {
        m_IsPODUserLoggedIn = isPODUserLoggedIn;
        saveValue("IsPODUserLoggedIn",isPODUserLoggedIn);
    }

    public boolean isPODDeviceSynced() 
    {
        return m_IsPODDeviceSynced;
    }
    
    public void setIsPODDeviceSynced(boolean isPODDeviceSynced) 
    {
        m_IsPODDeviceSynced = isPODDeviceSynced;
        saveValue("IsPODDeviceSynced",isPODDeviceSynced);
    }
   
    public String getRoute() 
    {
        // A null route reads as an empty string, which OverrideSFAUserParams tests with isEmpty3.
        return m_Route == null ? "" : m_Route;
    }
    
    public void setRoute(String route) 
    {
        m_Route = route;
        saveValue("Route",route);
    }
    
    public Date getShipDate() {
        return m_ShipDate;
    }

    public void setShipDate(Date shipDate) {
        m_ShipDate = shipDate;
        saveValue("ShipDate",shipDate);
    }
    
    public String getManifest() {
        return m_Manifest;
    }

    public void setManifest(String manifest) {
        m_Manifest = manifest;
        saveValue("Manifest",manifest);
    }

    public boolean isIsApplicationPOD() {
        return m_IsApplicationPOD;
    }

    public void setIsApplicationPOD(boolean isApplicationPOD) {
        m_IsApplicationPOD = isApplicationPOD;
        saveValue("IsApplicationPOD",isApplicationPOD);
    }

    public String getPODUserCode() {
        return m_PODUserCode;
    }

    public void setPODUserCode(String podUserCode) {
        m_PODUserCode = podUserCode;
        saveValue("PODUserCode",m_PODUserCode);
    }

    /**
     * Order matters. A POD user code replaces the user code. If getUserCode is still empty, the
     * route becomes the user code. The actual user and employee are then set from the POD code, or
     * cleared. A POD user's code, actual user and employee also go to UserSession, which the rows
     * and the sync read.
     */
    public static void OverrideSFAUserParams() 
    {
        String podUserCode = Cart.Instance().getPODUserCode();
        boolean podIsSetup = ! AppUtils.isEmpty3(podUserCode);

        if (podIsSetup)
            Cart.Instance().setUserCode(podUserCode);
        // getUserCode follows the MainUserCode mode, so under ByEmployeeCode this tests the actual
        // employee id rather than the code just set.
        if (AppUtils.isEmpty3(Cart.Instance().getUserCode())
            && !AppUtils.isEmpty3(Cart.Instance().getRoute()))
            Cart.Instance().setUserCode(Cart.Instance().getRoute());
        
        // An empty actual user makes getActualUser fall back to getUserCode.
        Cart.Instance().setActualUser(podIsSetup?podUserCode:"");
        // Null clears the stored employee, after which getRealDbActualEmployee returns a blank
        // one.
        Cart.Instance().setActualEmployee(podIsSetup? new Employee(podUserCode, "", "") : null);
        if (podIsSetup) {
            UserSession.getInstance().setUserCode(podUserCode);
            UserSession.getInstance().setActualUser(podUserCode);
            UserSession.getInstance().setActualEmployee(new Employee(podUserCode, "", ""));
        }
    }
}
