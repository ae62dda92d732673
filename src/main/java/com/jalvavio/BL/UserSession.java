/*
 * Keeps the signed-in user's session as a lazily created singleton whose fields marked with
 * LabelName are stored in the private ASKI_SHARED_PREF preferences. Each value is Java-serialized
 * and Base64-encoded under the key given by its annotation. Each persisting setter writes under
 * the same key, so getInstance restores the value on the next start. Setters write through one
 * reused editor and commit at once. User code and connection details are also published through
 * LiveData for observers. The active route profile is a static cache that is never persisted.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.LabelName;
import app.helpers.AnalyticsLogger;
import com.jalvavio.Utilities.AppUtils;

import net.iharder.Base64;

import com.jalvavio.android.ASKIApp;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserSession implements Serializable {
////////////////////////////////////////////////////////////////////////////////////	
	private static Route activeProfile;   // Not savable;
	
	public static void setActiveProfile(Route activeProfile) {
		UserSession.activeProfile = activeProfile;
	}
	
	/**
	 * Loads the session from preferences only on the first call. A restored user code is posted to
	 * userCodeLive so observers attached later still receive it.
	 */
	public static synchronized UserSession getInstance()
	{
		if(instance == null)
		{
			loadPreferences();
			if(instance.userCode != null)
				instance.userCodeLive.postValue(instance.userCode);
		}
		return instance;
	}

	/**
	 * Caches the first route whose status is Active. If no route is active, the field stays null
	 * and the routes are loaded again on the next call.
	 */
	public static Route getActiveProfile(Context context) {
		if(activeProfile == null){
			List<Route> profiles = RouteListItem.loadRoutes(context);
			if(profiles.size() > 0){
				for(Route route : profiles){
					if(route.getStatus() == RouteListItem.RouteStatus.Active){
						activeProfile = route;
						break;
					}
				}
			}	
		}
		return activeProfile;
	}	
///////////////////////////////////////////////////////////////////////////////////
	@LabelName(Name = "IsLoggedIn")
	private boolean loggedIn = false;
	
	/**
	 * Not annotated with LabelName, so it lives only in memory and is lost when the process
	 * restarts.
	 */
	private String selectedCode = null;
	
	private String reservedValue = null;
	
	private String reservedText = null;
	
	public static Map sharedValues;
	
	public static Map sharedKeys;
	
	@LabelName(Name = "VisitGUID")
	private String visitGuid = null;
	
	@LabelName(Name = "UserCode")
	private String userCode = null;
	
	private final MutableLiveData userCodeLive = new MutableLiveData<String>();
	
	@LabelName(Name = "ActualUser")
	private String actualUser = null;
	
	@LabelName(Name = "Rank")
	private int rank = 0;

	@LabelName(Name = "ConnectionDetails")
	private ConnectionDetails connectionDetails = null;
	private final MutableLiveData<ConnectionDetails> connectionLiveData = new MutableLiveData<ConnectionDetails>();
	
	@LabelName(Name = "ActualEmployee")
	private Employee actualEmployee = null;
	
	@LabelName(Name = "CurrentLocation")
	private GeoPoint currentLocation = null;
	
	@LabelName(Name = "Route")
	private String route = null;

	private Date lastSyncDate = null;

	private Customer currentActivity = null;

////////////////////////////////////////////////////////////////////////////////////	
	private static UserSession instance;
	/**
	 * Created lazily by getEditor and excluded from restoring because it has no LabelName
	 * annotation.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	private UserSession(){
		
	}
	
	/**
	 * One editor is reused for all writes.
	 */
	private SharedPreferences.Editor getEditor() {
		if(prefsEditor == null)
			prefsEditor = ASKIApp.getAppContext().getSharedPreferences("ASKI_SHARED_PREF", Context.MODE_PRIVATE).edit();
		return prefsEditor;
	}
	
	/**
	 * Falls back to a placeholder Employee that carries only the code, so callers never get null
	 * even when the code is not in the employee list.
	 */
	private static Employee findEmployee(String code) {
		Employee employee = Employee.findByCode(Employee.loadEmployees(null), code);
		if(employee == null) {
			employee = new Employee(code, "", "");
		}
		return employee;
	}
	
	// Restores every field annotated with LabelName from the shared preferences
	private static synchronized void loadPreferences() 
	{
		instance = new UserSession();
		try {
			SharedPreferences settings = ASKIApp.getAppContext().getSharedPreferences("ASKI_SHARED_PREF", Context.MODE_PRIVATE);
			
			// Matches saved values to fields by annotation name, not by field name. A field
			// persists only if a setter's saveValue key equals its LabelName. Each field is
			// restored on its own: a value that fails to decode or does not fit its field is
			// skipped, and the field keeps its default.
			for (Field field : instance.getClass().getDeclaredFields()) 
		    {
				field.setAccessible(true);
				for (Annotation annotation : field.getDeclaredAnnotations())
				{					
					if (annotation instanceof LabelName)
					{
						try {
							LabelName labelName = (LabelName)annotation;
							String valueStr = labelName.Name();
							if(!AppUtils.isEmpty3(valueStr)){
								valueStr = settings.getString(valueStr, null);
								if(!AppUtils.isEmpty3(valueStr)){
									Object value = Base64.decodeToObject(valueStr);
									field.set(instance, value);
								}
							}
						} catch (Exception ex) {
							
						}
						break;
					}
				}
		    }			
		} catch (Exception e) {
		}							
	}

	/**
	 * A null value is passed to putString as null, which removes the key, so on the next load that
	 * field keeps its default. Primitives such as loggedIn and rank are boxed to Boolean and
	 * Integer before being serialized. When encoding fails, the error is logged and commit still
	 * runs.
	 */
	private void saveValue(String codeName, Object value) {
		SharedPreferences.Editor editor = getEditor();
		try {
			editor.putString(codeName, (value != null)? Base64.encodeObject((Serializable)value): null);
		} catch (IOException e) {
			Log.e("Cart.saveValue()", e.getMessage());
		}
		editor.commit();
	}

	public void setActualEmployeeById(String employeeCode) {
		Employee employee = findEmployee(employeeCode);
		setActualEmployee(employee);
	}

	public void setActualEmployee(Employee actualEmployee) {
		this.actualEmployee = actualEmployee;
		saveValue("ActualEmployee", actualEmployee);
	}

	public void setActualUser(String actualUser) {
		this.actualUser = actualUser;
		saveValue("ActualUser", actualUser);
	}

	/**
	 * The argument must not be null, because its base URL is read after the value is saved and
	 * posted.
	 */
	public void setConnectionDetails(ConnectionDetails connectionDetails) {
		this.connectionDetails = connectionDetails;
		saveValue("ConnectionDetails", connectionDetails);
		connectionLiveData.postValue(this.connectionDetails);
		AnalyticsLogger.setPropertyConnection(this.connectionDetails.getBaseUrl());
	}

	public void setCurrentLocation(GeoPoint currentLocation) {
		this.currentLocation = currentLocation;
		saveValue("CurrentLocation", currentLocation);
	}
	
	/**
	 * Kept in memory only; unlike most setters this one writes nothing to preferences.
	 */
	public void setCurrentActivity(Customer activity) {
		this.currentActivity = activity;
		Objects.toString(activity);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		saveValue("IsLoggedIn", loggedIn);
	}

	public void setRank(int rank) {
		this.rank = rank;
		saveValue("Rank", rank);
	}

	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
	}

	public void setRoute(String route) {
		this.route = route;
		saveValue("Route", route);
	}

	public void setUserCode(String userCode) {
		// getUserCode returns the new code at once; postValue reaches the LiveData observers
		// asynchronously.
		this.userCode = userCode;
		userCodeLive.postValue(userCode);
		saveValue("UserCode", userCode);
		AnalyticsLogger.setPropertyUserId(userCode);
	}

	public void setVisitGuid(String visitGuid) {
		this.visitGuid = visitGuid;
		saveValue("VisitGUID", visitGuid);
	}

	/**
	 * Clears the stored actual user and marks the app session inactive. The loggedIn flag and the
	 * user code stay unchanged.
	 */
	public void logout() {
		setActualUser(null);
		ASKIApp.getInstance().setSessionActive(false);
	}	
	
	/**
	 * With ByUserCode this returns the actual employee, or an empty placeholder when none is set.
	 * With ByEmployeeCode it looks up the user code and falls back to an Employee that carries
	 * only that code. Any other mode returns null.
	 */
	public Employee getCurrentEmployee(){
		Employee currentUser = null; 
		switch (AppSettings.getInstance().codeMode) {
		case ByUserCode:
			currentUser = getActualEmployee();
			break;

		case ByEmployeeCode:

			currentUser = findEmployee(userCode);
			break;

		default:
			break;
		}
		
		return currentUser;
	}
	
	public String getActualUser() {
		// When no actual user is set, returns the employee id instead, which getEmployeeId derives
		// from the code mode.
		return AppUtils.isEmpty3(actualUser)? getEmployeeId() : actualUser;
	}

	public ConnectionDetails getConnectionDetails() {
		return connectionDetails;
	}

	/**
	 * Seeds the LiveData with the stored details the first time it is read. postValue delivers on
	 * the main thread later, so getValue may still be null right after this returns.
	 */
	public MutableLiveData<ConnectionDetails> getConnectionLiveData() {
		if(connectionLiveData.getValue() == null){
			connectionLiveData.postValue(connectionDetails);
		}
		return connectionLiveData;
	}
	
	public GeoPoint getCurrentLocation() {
		return currentLocation;
	}
	
	public Customer getCurrentActivity() {
		return currentActivity;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isOfflineMode() {
		return false;
	}

	public int getRank() {
		return rank;
	}

	public String getSelectedCode() {
		return selectedCode;
	}

	public Employee getActualEmployee() {
		// Returns a new empty Employee on each call when none is set, instead of null.
		return (actualEmployee != null)? actualEmployee : new Employee("", "", "");
	}

	public String getUserCode() {
		return userCode;
	}

	public String getRoute() {
		return (route != null)? route : "";
	}

	public Date getLastSyncDate() {
		return lastSyncDate;
	}

	/**
	 * The modes map the other way round from getCurrentEmployee: ByUserCode gives the raw user
	 * code, ByEmployeeCode gives the actual employee's id. Any other mode gives an empty string.
	 */
	public String getEmployeeId() {
		String employeeId = "";
		switch (AppSettings.getInstance().codeMode) {
		case ByUserCode:
			employeeId = userCode;
			break;
		case ByEmployeeCode:
			employeeId = getActualEmployee().getId();
			break;
		}
		return employeeId;
	}

	public MutableLiveData getUserCodeLive() {
		return userCodeLive;
	}

	public String getVisitGuid() {
		return visitGuid;
	}
///////////////////////////////////////////////////////////////////////////////////
	
	
}
