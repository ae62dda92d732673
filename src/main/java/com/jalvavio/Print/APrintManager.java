/*
 * Base class for print jobs, which turns prepared data into a printable file and delivers it to a
 * printer or to the HTML print screen. A subclass fills its fields in prepareData, and Print then
 * starts a background task. That task renders either a text file from an XML template or an HTML
 * file from an HTML template, then delivers the result. Templates fetch values by calling this
 * object's public methods by name through reflection, via getValueFromFunction,
 * getValuesFromFunction and GET_CONCATENATED_TEXT, so the upper-case getters act as template
 * variables. Copies are tracked in copiesLeft: one job prints every copy, or a first job prints
 * one and AfterPrintFirst queues the rest once it ends. Status, failure and end listeners hear
 * about each finished job.
 */
package com.jalvavio.Print;

import app.callbacks.PrintEndListener;

import app.helpers.AssetCopier;
import app.helpers.LocaleHelper;
import app.helpers.XmlDataReader;

import app.io.PathUtils;

import app.ui.BaseActivity;
import app.ui.VersionHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PrintHtmlActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class APrintManager {

    /**
     * Prefix for templates shipped as app assets; createDefaultShareTemplateFile copies such a
     * template into the template folder the first time it is missing there.
     */
    public static final String SHARE_DEFAULT_LOCAL_TEMPLATE_START_NAME = "default_template";
    /**
     * Column names of activity rows, kept here for subclasses that read activity data.
     */
    protected static final String sf_ActivityNumber = "RequestNumber";
    protected static final String sf_ActivityPrefix = "RequestPrefix";
    protected static final String sf_ActivitySuffix = "RequestSuffix";
    protected static final String sf_ActivityColumnCustIDout = "CustIDout";
    protected static final String sf_ActivityColumnCustName = "CustName";
    protected static final String sf_ActivityColumnActualUser = "ActualUser";
    protected static final String sf_ActivityColumnDescription = "Description";
    protected static final String sf_ActivityColumnSignerName = "SignerName";
    protected static final String sf_ActivityEndDate = "EndDate";
    protected static final String sf_ActivityEndTime = "EndTime";
    protected static final String sf_ActivityPrinted = "Printed";
    /**
     * Detail file read by getCustomerExtraDetails, one row per customer, keyed by the customer
     * number in column 0.
     */
    protected static final String sf_CustomerDynamicDetailsFile = "pda_PrintCustomerDetailsData.dat";
    /**
     * Base name without extension of the produced file. produceFile appends ".txt" or ".html", and
     * the printer and HTML screen look the file up by this name, so setDataSource or
     * setFinalFileName must set it before Print.
     */
    protected String FinalFileName = "";
    protected PrintParameters m_PrintParameters;
    /**
     * Rows found by prepareSharedData for the user and the customer; null before that or when no
     * row matched, in which case the detail getters return "".
     */
    protected String[] m_UserDetails = null;
    protected String[] m_CustomerDetails = null;
    protected boolean PrintLbl = false;
    protected String m_ActualUser = null;
    protected String m_CustIDout = null;
    protected String m_UserId = "";
    /**
     * Copies still to print after the current job; Print sets it and AfterPrintFirst consumes it.
     */
    protected int copiesLeft = 0;
    protected BaseDocument m_Document = null;
    /**
     * Switches to Document once setDataSource receives a non-null document.
     */
    protected eDataSource m_DataSource = eDataSource.Database;
    /**
     * Set only by setShouldShowProgressDialogOnPrintingTask; the progress dialog and the
     * too-big-picture toast are built from it.
     */
    protected Context m_Context = null;
    private PrintHtmlActivity m_PrintHtmlActivity;
    private boolean m_IsShouldShowProgressDialogOnPrintingTask = false;
    private PrintEndListener requester;
    /**
     * Customer detail rows keyed by customer number, filled lazily so a found row is read from
     * file once for all the detail columns asked of it.
     */
    private HashMap<String, String[]> customersMap = new HashMap<>();
    /**
     * When false, the task skips both the printer and the HTML screen and only runs the end
     * events.
     */
    private boolean sendToPrinter = true;
    protected IActivityGetter m_ActivityGetter = null;
    public boolean IsShowToast = true;
    private PrintStatusListener printStatusListener;
    private String taskName="TASK";
    /**
     * Customer numbers behind the GET_VS_CUSTOMERS_DETAILn lists; each list has one entry per
     * number, in this order.
     */
    private List<String> customresId;
    /**
     * When set, overrides the printHtml setting: XML renders a text file from an XML template,
     * HTML renders an HTML file.
     */
    private PrintFileType printFileType = null;
    private boolean IsReportActivity;
    private OnPrintFailureListener onPrintFailureListener;
    private Context applicationContext;


    public APrintManager(PrintParameters printParameters) {
        m_PrintParameters = printParameters;
    }

    /**
     * Tells the status listener whether the task is done: a failure always ends it, a success ends
     * it only when no copies remain. Example: on the first job of a three-copy split run,
     * copiesLeft is still 2 here because AfterPrintFirst runs after this call, so the listener
     * hears isDone false.
     */
    private void notifyPrintStatus(boolean success) {
        boolean isFinal = (!success || copiesLeft == 0);
        getTaskName();
        if (printStatusListener!=null) {
            printStatusListener.onStatusChanges(getTaskName(),isFinal);
        }
    }

    public void setOnPrintFailureListener(OnPrintFailureListener printFailureListener){
        onPrintFailureListener = printFailureListener;
    }

    /**
     * Runs after a successful job. If copies remain, it waits one second on the calling thread and
     * starts one more task printing all of them. copiesLeft is then zeroed, so when that task
     * finishes, its own call here reaches the requester. Example: 3 copies split as 1 + 2, so the
     * second task prints 2. With no copies left, the requester is told that printing ended.
     */
    private void AfterPrintFirst() {
        if (copiesLeft > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            new PrintAsyncTask(copiesLeft, m_IsShouldShowProgressDialogOnPrintingTask).execute();
            copiesLeft = 0;
        } else if (requester != null)
            requester.OnEndPrint();

    }

    public String GET_APP_VERSION(){
        return VersionHelper.getVersionName(ASKIApp.getAppContext());
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Joins the parts into one string. A part starting with '#' names a public no-argument method
     * of this object, and its String result replaces the part. If the lookup or call throws, the
     * part is appended unchanged, '#' included; a null result appends the text "null". Example:
     * {"No. ", "#GETAGENTNUMBER"} gives "No. " followed by m_UserId.
     */
    public String GET_CONCATENATED_TEXT(String[] separatedText) {
        StringBuilder completeText = new StringBuilder();

        for (String textToAdd : separatedText) {
            try {
                if (textToAdd.startsWith("#")) {
                    Method method = getClass().getMethod(textToAdd.substring(1));

                    textToAdd = (String) method.invoke(this);

                }
            } catch (Exception e) {
            }
            completeText.append(textToAdd);

        }

        return completeText.toString();
    }

    /**
     * Formats with the configured number of price decimals, after reversing the sign when asked
     * and when the subclass enables negative values.
     */
    public String RoundDoubleForPrice(double value, boolean isChangeSign) {
        if (isChangeSign)
            value = changeSignIfNeed(value);

        return AppUtils.formatDecimals(value, AppSettings.getInstance().decimalDigitPrintPrice);
    }

    /**
     * Same as the price formatter but with the quantity decimal setting.
     */
    protected String RoundDoubleForQuantity(double value, boolean isChangeSign) {
        if (isChangeSign)
            value = changeSignIfNeed(value);
        return AppUtils.formatDecimals(value, AppSettings.getInstance().decimalDigitPrintQtyValue);
    }

    /**
     * Negates only non-zero values and only when isUseNegativeValues returns true; zero passes
     * through untouched.
     */
    protected double changeSignIfNeed(double value) {
        if (isUseNegativeValues() && value != 0)
            value = value * -1;
        return value;
    }

    /**
     * Subclasses return true here to print prices and quantities with reversed sign.
     */
    protected boolean isUseNegativeValues() {
        return false;
    }

    /**
     * First step of prepareAllData, on the background thread. Fields read right after by
     * prepareSharedData, such as m_CustIDout and m_ActualUser, must be set here or before Print.
     */
    protected abstract void prepareData();

    /**
     * Receives isFinal from the printer callback on success, false when sending to the printer is
     * off, and the success flag passed to AfterPrintHTMLComplete.
     */
    protected abstract void EndPrintEvent(boolean isFinal);

    //Print Variables
    //Activity
    public String GETACTUALNUMBER() {
        return m_ActualUser;
    }

    //Agent
    public String GETACTUALNAME() {
        // Name of the user whose number is in m_ActualUser, looked up through SharedDbRepository.
        return SharedDbRepository.findUser(GETACTUALNUMBER()).name;
    }

    public String GETAGENTNUMBER() {
        return m_UserId;
    }

    public String GETAGENTNAME() {
        // Name of the user whose number is m_UserId.
        return SharedDbRepository.findUser(GETAGENTNUMBER()).name;
    }

    //Client
    public String GETCLIENTNUMBER() {
        return m_CustIDout;
    }

    //Print
    public String GETPRINTDATE() {
        return AppUtils.todayShortDate();
    }

    public String GETPRINTTIME() {
        return AppUtils.nowTime();
    }

    /**
     * Each GET_VS_CUSTOMERS_DETAILn returns column n for every customer set by setCustomersIdList,
     * one entry per customer. Templates reach them through getValuesFromFunction, optionally with
     * a filter suffix.
     */
    public List<String> GET_VS_CUSTOMERS_DETAIL1(){
        return getCustomersDetailNum(1); }
    public List<String> GET_VS_CUSTOMERS_DETAIL2(){
        return getCustomersDetailNum(2); }
    public List<String> GET_VS_CUSTOMERS_DETAIL3(){
        return getCustomersDetailNum(3); }
    public List<String> GET_VS_CUSTOMERS_DETAIL4(){
        return getCustomersDetailNum(4); }
    public List<String> GET_VS_CUSTOMERS_DETAIL5(){
        return getCustomersDetailNum(5); }
    public List<String> GET_VS_CUSTOMERS_DETAIL6(){
        return getCustomersDetailNum(6); }
    public List<String> GET_VS_CUSTOMERS_DETAIL7(){
        return getCustomersDetailNum(7); }
    public List<String> GET_VS_CUSTOMERS_DETAIL8(){
        return getCustomersDetailNum(8); }
    public List<String> GET_VS_CUSTOMERS_DETAIL9(){
        return getCustomersDetailNum(9); }
    public List<String> GET_VS_CUSTOMERS_DETAIL10(){
        return getCustomersDetailNum(10); }

    public List<String> GET_VS_CUSTOMERS_DETAIL11(){
        return getCustomersDetailNum(11); }
    public List<String> GET_VS_CUSTOMERS_DETAIL12(){
        return getCustomersDetailNum(12); }
    public List<String> GET_VS_CUSTOMERS_DETAIL13(){
        return getCustomersDetailNum(13); }
    public List<String> GET_VS_CUSTOMERS_DETAIL14(){
        return getCustomersDetailNum(14); }
    public List<String> GET_VS_CUSTOMERS_DETAIL15(){
        return getCustomersDetailNum(15); }
    public List<String> GET_VS_CUSTOMERS_DETAIL16(){
        return getCustomersDetailNum(16); }
    public List<String> GET_VS_CUSTOMERS_DETAIL17(){
        return getCustomersDetailNum(17); }
    public List<String> GET_VS_CUSTOMERS_DETAIL18(){
        return getCustomersDetailNum(18); }
    public List<String> GET_VS_CUSTOMERS_DETAIL19(){
        return getCustomersDetailNum(19); }
    public List<String> GET_VS_CUSTOMERS_DETAIL20(){
        return getCustomersDetailNum(20); }

    public List<String> GET_VS_CUSTOMERS_DETAIL21(){
        return getCustomersDetailNum(21); }
    public List<String> GET_VS_CUSTOMERS_DETAIL22(){
        return getCustomersDetailNum(22); }
    public List<String> GET_VS_CUSTOMERS_DETAIL23(){
        return getCustomersDetailNum(23); }
    public List<String> GET_VS_CUSTOMERS_DETAIL24(){
        return getCustomersDetailNum(24); }
    public List<String> GET_VS_CUSTOMERS_DETAIL25(){
        return getCustomersDetailNum(25); }
    public List<String> GET_VS_CUSTOMERS_DETAIL26(){
        return getCustomersDetailNum(26); }
    public List<String> GET_VS_CUSTOMERS_DETAIL27(){
        return getCustomersDetailNum(27); }
    public List<String> GET_VS_CUSTOMERS_DETAIL28(){
        return getCustomersDetailNum(28); }
    public List<String> GET_VS_CUSTOMERS_DETAIL29(){
        return getCustomersDetailNum(29); }
    public List<String> GET_VS_CUSTOMERS_DETAIL30(){
        return getCustomersDetailNum(30); }

    /**
     * Each GET_VS_CUSTOMER_DETAILn returns column n of the current customer's row, or "" when
     * absent; column 0 holds the customer number used as the key, so details start at 1.
     */
    public String GET_VS_CUSTOMER_DETAIL1() {
        return tryGetDetail(m_CustomerDetails, 1);
    }

    public String GET_VS_CUSTOMER_DETAIL2() {
        return tryGetDetail(m_CustomerDetails, 2);
    }

    public String GET_VS_CUSTOMER_DETAIL3() {
        return tryGetDetail(m_CustomerDetails, 3);
    }

    public String GET_VS_CUSTOMER_DETAIL4() {
        return tryGetDetail(m_CustomerDetails, 4);
    }

    public String GET_VS_CUSTOMER_DETAIL5() {
        return tryGetDetail(m_CustomerDetails, 5);
    }

    public String GET_VS_CUSTOMER_DETAIL6() {
        return tryGetDetail(m_CustomerDetails, 6);
    }

    public String GET_VS_CUSTOMER_DETAIL7() {
        return tryGetDetail(m_CustomerDetails, 7);
    }

    public String GET_VS_CUSTOMER_DETAIL8() {
        return tryGetDetail(m_CustomerDetails, 8);
    }

    public String GET_VS_CUSTOMER_DETAIL9() {
        return tryGetDetail(m_CustomerDetails, 9);
    }

    public String GET_VS_CUSTOMER_DETAIL10() {
        return tryGetDetail(m_CustomerDetails, 10);
    }

    public String GET_VS_CUSTOMER_DETAIL11() {
        return tryGetDetail(m_CustomerDetails, 11);
    }

    public String GET_VS_CUSTOMER_DETAIL12() {
        return tryGetDetail(m_CustomerDetails, 12);
    }

    public String GET_VS_CUSTOMER_DETAIL13() {
        return tryGetDetail(m_CustomerDetails, 13);
    }

    public String GET_VS_CUSTOMER_DETAIL14() {
        return tryGetDetail(m_CustomerDetails, 14);
    }

    public String GET_VS_CUSTOMER_DETAIL15() {
        return tryGetDetail(m_CustomerDetails, 15);
    }

    public String GET_VS_CUSTOMER_DETAIL16() {
        return tryGetDetail(m_CustomerDetails, 16);
    }

    public String GET_VS_CUSTOMER_DETAIL17() {
        return tryGetDetail(m_CustomerDetails, 17);
    }

    public String GET_VS_CUSTOMER_DETAIL18() {
        return tryGetDetail(m_CustomerDetails, 18);
    }

    public String GET_VS_CUSTOMER_DETAIL19() {
        return tryGetDetail(m_CustomerDetails, 19);
    }

    public String GET_VS_CUSTOMER_DETAIL20() {
        return tryGetDetail(m_CustomerDetails, 20);
    }

    public String GET_VS_CUSTOMER_DETAIL21() {
        return tryGetDetail(m_CustomerDetails, 21);
    }

    public String GET_VS_CUSTOMER_DETAIL22() {
        return tryGetDetail(m_CustomerDetails, 22);
    }

    public String GET_VS_CUSTOMER_DETAIL23() {
        return tryGetDetail(m_CustomerDetails, 23);
    }

    public String GET_VS_CUSTOMER_DETAIL24() {
        return tryGetDetail(m_CustomerDetails, 24);
    }

    public String GET_VS_CUSTOMER_DETAIL25() {
        return tryGetDetail(m_CustomerDetails, 25);
    }

    public String GET_VS_CUSTOMER_DETAIL26() {
        return tryGetDetail(m_CustomerDetails, 26);
    }

    public String GET_VS_CUSTOMER_DETAIL27() {
        return tryGetDetail(m_CustomerDetails, 27);
    }

    public String GET_VS_CUSTOMER_DETAIL28() {
        return tryGetDetail(m_CustomerDetails, 28);
    }

    public String GET_VS_CUSTOMER_DETAIL29() {
        return tryGetDetail(m_CustomerDetails, 29);
    }

    public String GET_VS_CUSTOMER_DETAIL30() {
        return tryGetDetail(m_CustomerDetails, 30);
    }

    /**
     * Each GET_VS_USER_DETAILn returns column n of the user row chosen by the userMode setting in
     * prepareSharedData, or "" when absent.
     */
    public String GET_VS_USER_DETAIL1() {
        return tryGetDetail(m_UserDetails, 1);
    }

    public String GET_VS_USER_DETAIL2() {
        return tryGetDetail(m_UserDetails, 2);
    }

    public String GET_VS_USER_DETAIL3() {
        return tryGetDetail(m_UserDetails, 3);
    }

    public String GET_VS_USER_DETAIL4() {
        return tryGetDetail(m_UserDetails, 4);
    }

    public String GET_VS_USER_DETAIL5() {
        return tryGetDetail(m_UserDetails, 5);
    }

    public String GET_VS_USER_DETAIL6() {
        return tryGetDetail(m_UserDetails, 6);
    }

    public String GET_VS_USER_DETAIL7() {
        return tryGetDetail(m_UserDetails, 7);
    }

    public String GET_VS_USER_DETAIL8() {
        return tryGetDetail(m_UserDetails, 8);
    }

    public String GET_VS_USER_DETAIL9() {
        return tryGetDetail(m_UserDetails, 9);
    }

    public String GET_VS_USER_DETAIL10() {
        return tryGetDetail(m_UserDetails, 10);
    }

    public String GET_VS_USER_DETAIL11() {
        return tryGetDetail(m_UserDetails, 11);
    }

    public String GET_VS_USER_DETAIL12() {
        return tryGetDetail(m_UserDetails, 12);
    }

    public String GET_VS_USER_DETAIL13() {
        return tryGetDetail(m_UserDetails, 13);
    }

    public String GET_VS_USER_DETAIL14() {
        return tryGetDetail(m_UserDetails, 14);
    }

    public String GET_VS_USER_DETAIL15() {
        return tryGetDetail(m_UserDetails, 15);
    }

    public String GET_VS_USER_DETAIL16() {
        return tryGetDetail(m_UserDetails, 16);
    }

    public String GET_VS_USER_DETAIL17() {
        return tryGetDetail(m_UserDetails, 17);
    }

    public String GET_VS_USER_DETAIL18() {
        return tryGetDetail(m_UserDetails, 18);
    }

    public String GET_VS_USER_DETAIL19() {
        return tryGetDetail(m_UserDetails, 19);
    }

    public String GET_VS_USER_DETAIL20() {
        return tryGetDetail(m_UserDetails, 20);
    }

    public String GET_VS_USER_DETAIL21() {
        return tryGetDetail(m_UserDetails, 21);
    }

    public String GET_VS_USER_DETAIL22() {
        return tryGetDetail(m_UserDetails, 22);
    }

    public String GET_VS_USER_DETAIL23() {
        return tryGetDetail(m_UserDetails, 23);
    }

    public String GET_VS_USER_DETAIL24() {
        return tryGetDetail(m_UserDetails, 24);
    }

    public String GET_VS_USER_DETAIL25() {
        return tryGetDetail(m_UserDetails, 25);
    }

    public String GET_VS_USER_DETAIL26() {
        return tryGetDetail(m_UserDetails, 26);
    }

    public String GET_VS_USER_DETAIL27() {
        return tryGetDetail(m_UserDetails, 27);
    }

    public String GET_VS_USER_DETAIL28() {
        return tryGetDetail(m_UserDetails, 28);
    }

    public String GET_VS_USER_DETAIL29() {
        return tryGetDetail(m_UserDetails, 29);
    }

    public String GET_VS_USER_DETAIL30() {
        return tryGetDetail(m_UserDetails, 30);
    }

    /**
     * Runs on the background thread. It prepares all data, resolves the template name, copies a
     * shared default template in if needed, and renders it. The result is whatever the creator
     * returns; FinalFileName decides the output name.
     */
    private String produceFile() {
        String nameOfFileIn = "";

        prepareAllData();
        final String templateXmlName = getTemplateName(m_PrintParameters);
        createDefaultShareTemplateFile(templateXmlName);
        // Since && binds tighter than ||, the text path is taken when no type is set and printHtml
        // is off, or when the type is XML. Example: type null with printHtml on, or type HTML,
        // both render HTML.
        if(printFileType==null && !AppSettings.getInstance().printHtml || printFileType!=null && printFileType == PrintFileType.XML) {
            nameOfFileIn = new PrintableDocumentCreator(this).CreateFromXml(GetXmlLocation(), templateXmlName, FinalFileName + ".txt", true);
        }else{
            nameOfFileIn = new PrintableHtmlCreator(this).CreateFromHtmlTemplate(GetXmlLocation(), templateXmlName, FinalFileName + ".html");
        }
        return nameOfFileIn;
    }

    /**
     * Only names starting with the default prefix are handled, and the lowercase name is used both
     * for the existence check and the asset copied. An IOException is rethrown unchecked and
     * propagates out of produceFile.
     */
    private void createDefaultShareTemplateFile(String filename) {
        if ((filename.startsWith(APrintManager.SHARE_DEFAULT_LOCAL_TEMPLATE_START_NAME))
                && !(new File(GetXmlLocation() + filename.toLowerCase()).exists())){
            try {
                AssetCopier.copyAsset(ASKIApp.getAppContext(),filename.toLowerCase(),GetXmlLocation());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
		}
	}

    /**
     * Looks for a label-specific template by inserting the fieldLabel setting before the
     * extension; that name wins only if the file exists in the template folder. Example:
     * "Invoice.xml" with label "_b" tries "invoice_b.xml". The name returned is lowercase either
     * way.
     */
    private String getTemplateName(PrintParameters printParameters) {
        final String templateXmlName = printParameters.getTemplateXmlName();
        String orgFileName = templateXmlName.toLowerCase();
        if(!AppUtils.isNullOrEmpty(AppSettings.getInstance().fieldLabel)){
            String extension = PathUtils.getExtension(templateXmlName);
            String newName = templateXmlName.replace("."+extension,AppSettings.getInstance().fieldLabel+"."+extension);
            newName = newName.toLowerCase();
            File localizedFile = new File(GetXmlLocation()+newName);
            if(localizedFile.exists()){
                return newName;
            }
        }
        return orgFileName;
    }

    /**
     * Loads the user row keyed by m_ActualUser or by the session employee id, depending on
     * userMode, then the customer row keyed by m_CustIDout. A null key skips the read and leaves
     * that array as it was.
     */
    private void prepareSharedData() {
        switch (AppSettings.getInstance().userMode) {
            case ActualUser:
                if (m_ActualUser != null)
                    m_UserDetails = prepareDataFromFile("pda_PrintUserDetailsData.dat", m_ActualUser);
                break;
            case SyncUser:
                if (UserSession.getInstance().getEmployeeId() != null)
                    m_UserDetails = prepareDataFromFile("pda_PrintUserDetailsData.dat", UserSession.getInstance().getEmployeeId());
                break;
        }

        if (m_CustIDout != null)
            m_CustomerDetails = prepareDataFromFile("pda_PrintCustomerDetailsData.dat", m_CustIDout);
    }

    /**
     * Subclass data comes first because the shared lookups use the keys it sets.
     */
    protected void prepareAllData() {
        prepareData();
        prepareSharedData();
    }

    /**
     * Returns "" for a negative index, a null or too-short array, or an empty value, so template
     * getters never hand back null. Example: an array of length 5 with index 5 gives "".
     */
    protected String tryGetDetail(String[] itemDetails, int index) {
        if ((index < 0) || (itemDetails == null) || (itemDetails.length <= index) || (AppUtils.isNullOrEmpty(itemDetails[index])))
            return "";

        return itemDetails[index];
    }


    /**
     * A customer with no row is cached as null, so the lookup is repeated on the next request for
     * that customer.
     */
    private String[] getCustomerExtraDetails(String customerNumber) {
        String[] returnArray = customersMap.get(customerNumber);
        if (returnArray ==null) {
            returnArray = prepareDataFromFile(sf_CustomerDynamicDetailsFile, customerNumber);
            customersMap.put(customerNumber, returnArray);
        }
        return returnArray;
    }

    /**
     * Only the first matching row is used; with no match the result is null, which tryGetDetail
     * and getCustomersDetailNum turn into "".
     */
    protected String[] prepareDataFromFile(String filename, String key) {
        String[] returnArray = null;

        // Match the rows whose first column equals the key
        Map<String, String> filterBy = new HashMap<String, String>();

        filterBy.put("0", key);
        List<String[]> dataFromFile = XmlDataReader.findRowsByKey(filename, filterBy, 0);

        if (dataFromFile.size() > 0)
            returnArray = dataFromFile.get(0);

        return returnArray;
    }

    /**
     * Splits the text between the first '(' and the first ')' on commas and trims each piece.
     * Example: "FN(a, b)" gives {"a", "b"}, while "FN()" gives {""}, one empty argument, because
     * splitting "" yields one element. No brackets, '(' at position 0, or ')' before '(' gives an
     * empty array.
     */
    private static String[] getArgs(String functionName) {
        final int startBracket = functionName.indexOf("(");
        final int endBracket = functionName.indexOf(")");
        if (startBracket > 0 && startBracket < endBracket) {
            String argsString = functionName.substring(startBracket + 1, endBracket);
            String[] fixedArgs = argsString.split(",");
            for (int i = 0; i < fixedArgs.length; i++) {
                fixedArgs[i] = fixedArgs[i].trim();
            }

            return fixedArgs;
        }

        return new String[0];
    }

    /**
     * Text before the first '(', or the whole string when there is none or it is at position 0.
     */
    private static String getFunctionShortName(String functionName) {
        final int startBracket = functionName.indexOf("(");

        if (startBracket > 0)
            functionName = functionName.substring(0, startBracket);

        return functionName;
    }

    /**
     * Folder holding templates and localized variants; callers append file names directly to it.
     * Subclasses may override it.
     */
    protected String GetXmlLocation() {
        return AppStoragePaths.systemFolder();
    }

    /**
     * Resolves a template expression to text by calling the named public method. With arguments it
     * needs a method taking String[]; without, it tries a no-argument method, then a String[]
     * method with an empty array. Any failure, including a non-String result, is logged and gives
     * "", as does a null or empty result.
     */
    public String getValueFromFunction(String functionStringName) {
        String result = "";

        try {
            final String[] args = getArgs(functionStringName);

            functionStringName = getFunctionShortName(functionStringName);

            // It enables both function(param1, param2...) and function() with
            // no parameters
            // and also function with parameters redundant
            Object methodResponse;
            if (args.length > 0)
                methodResponse = getClass().getMethod(functionStringName, String[].class).invoke(this, (Object) args);
            else {
                try {
                    methodResponse = getClass().getMethod(functionStringName).invoke(this);
                } catch (Exception e) {
                    methodResponse = getClass().getMethod(functionStringName, String[].class).invoke(this, (Object) new String[0]);
                }
            }

            String temporaryResult = (String) methodResponse;
            if (!AppUtils.isNullOrEmpty(temporaryResult))
                result = temporaryResult;
        } catch (Exception e) {
            Log.e("getValueFromFunction", "" + e.getMessage());
        }

        return result;
    }

    /**
     * Hook for subclasses to filter list results: filterArray holds the filter values and
     * filterSigns the separators parsed in getValuesFromFunction.
     */
    public List<String> FilterResults(List<String> source, String[] filterArray, String[] filterSigns) {
        List<String> returnedArray = source;

        // The base implementation returns the source list unfiltered

        return returnedArray;
    }

    /**
     * List counterpart of getValueFromFunction, with an optional "_F_" filter suffix after the
     * function name. Any failure, including a non-list result, is logged and returns null rather
     * than an empty list.
     */
    public List<String> getValuesFromFunction(String functionStringName) {
        List<String> result = null;

        try {

            boolean isFiltered = false;
            String[] fixedFilterArray = null;
            String[] filterSigns = null;

            // Filtering stage
            Pattern filterSyntaxPattern = Pattern.compile("(.+)_F_(([A-Z0-9]+)([//||&][A-Z0-9]+)*)");

            // Looking for a filter suffix such as FUNCTIONNAME_F_1|2&5
            Matcher filterSyntaxMatcher = filterSyntaxPattern.matcher(functionStringName);

            // Function will be GET_VS_CUSTOMERS_DETAIL1_F_1/2&4 for example
            if (filterSyntaxMatcher.matches()) {
                isFiltered = true;
                functionStringName = filterSyntaxMatcher.group(1);

                // Filter part, for example 1|2|4|5
                String filterRepresentor = filterSyntaxMatcher.group(2);

                // Filter values between the | and & signs
                fixedFilterArray = filterRepresentor.split("\\||&");

                // Signs between the filter values
                filterSigns = filterRepresentor.split("[a-zA-Z0-9]");
            }

            final String[] args = getArgs(functionStringName);

            functionStringName = getFunctionShortName(functionStringName);

            // It enables both function(param1, param2...) and function() with
            // no parameters
            // and also function with parameters redundant
            Object methodResponse;
            if (args.length > 0)
                methodResponse = getClass().getMethod(functionStringName, String[].class).invoke(this, (Object) args);
            else {
                try {
                    methodResponse = getClass().getMethod(functionStringName).invoke(this);
                } catch (Exception e) {
                    methodResponse = getClass().getMethod(functionStringName, String[].class).invoke(this, (Object) new String[0]);
                }
            }

            // Unchecked cast; a non-list result throws ClassCastException here, which the catch
            // below turns into a null result.
            List<String> temporaryResultList = (List<String>) methodResponse;

            if (isFiltered) {
                result = this.FilterResults(temporaryResultList, fixedFilterArray, filterSigns);
            } else {
                result = temporaryResultList;
            }

        } catch (Exception e) {
            Log.e("getValuesFromFunction", "" + e.getMessage());
        }

        return result;
    }

    /**
     * Chooses how copies are split. With stopBits 1, one job prints every copy; otherwise the
     * first job prints one and copiesLeft keeps the rest for AfterPrintFirst. Example: 3 copies
     * with stopBits 0 gives a job of 1 and copiesLeft 2. AsyncTask.execute must be called on the
     * main thread.
     */
    public void Print() {
        int noOfCopies = 1;
        if (AppSettings.getInstance().stopBits == 1) {
            noOfCopies = m_PrintParameters.getNumberOfCopies();
            copiesLeft = 0;
        } else {
            noOfCopies = 1;
            copiesLeft = m_PrintParameters.getNumberOfCopies() - 1;
        }
        new PrintAsyncTask(noOfCopies, m_IsShouldShowProgressDialogOnPrintingTask).execute();
    }

    protected void PrintFailedEvent(){
        if(onPrintFailureListener!=null){
            onPrintFailureListener.onPrintFailed();
        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread;
     * copies is the count this particular job prints.
     */
    private class PrintAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog m_ProgressDialog = null;
        private boolean m_IsTooBigPicture = false;
        private int copies;

        /**
         * The dialog is created in the constructor, so m_Context must already be set when the
         * dialog is enabled.
         */
        public PrintAsyncTask(int copies, boolean isShouldShowProgressDialogOnPrintingTask) {
            this.copies = copies;
            if (isShouldShowProgressDialogOnPrintingTask)
                m_ProgressDialog = new ProgressDialog(m_Context, R.style.Theme_TransparentProgram);
        }

        @Override
        protected void onPreExecute() {
            if (m_ProgressDialog != null) {
                m_ProgressDialog.setMessage(m_Context.getString(R.string.LoadingText));
                m_ProgressDialog.setCancelable(false);
                m_ProgressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // With the merged print file setting on, the produced file is also rendered into an
            // image in the transmit folder. An exception whose message contains the too-big marker
            // sets a flag for a toast; any other failure there is ignored and the file name is
            // still returned.
            String nameOfFileIn = produceFile();

            if (AppSettings.getInstance().sendMergedPrintFile) {
                if (nameOfFileIn != null) {
                    try {
                        String textImageFileName = AppStoragePaths.toTransmitFolder() + "/" + FinalFileName + "_MERGED.png";
                        AppUtils.writeTextImage(nameOfFileIn, AppStoragePaths.toTransmitFolder() + "/" + FinalFileName + ".jpg", new File(textImageFileName));
                    } catch (Exception ex) {
                        if (ex.getMessage() != null && ex.getMessage().contains("TooBigPicture"))
                            m_IsTooBigPicture = true;

                        ex.getMessage();
                    }
                }
            }

            return nameOfFileIn;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (m_IsTooBigPicture && IsShowToast)
                AppUtils.showToastMessage(m_Context, m_Context.getString(R.string.NoSapceInPrinter), Toast.LENGTH_SHORT);


            if(sendToPrinter) {
                // HTML branch: a non-empty result is handed to the HTML print screen, otherwise a
                // failure toast is shown. It returns before the printer path, so no end event
                // fires here for HTML; AfterPrintHTMLComplete and AfterPrintHTMLFailed are the
                // entry points for that.
                if(printFileType==null ? AppSettings.getInstance().printHtml : printFileType == PrintFileType.HTML){
                    if(!AppUtils.isNullOrEmpty(result)) {
                        try {
                            if (m_ProgressDialog != null) {
                                m_ProgressDialog.dismiss();
                            }
                        }catch (Exception e){

                        }
                        String activityName = AppUtils.getTopActivity().getClassName();
                        if(activityName.equals("com.jalvavio.android.PrintHtmlActivity")){
                            // Prefers the screen registered through setPrintHTMLScreen, then the
                            // current activity if it is that screen; when neither is found,
                            // nothing is printed.
                            PrintHtmlActivity current = null;
                            if(getPrintHTMLScreen()!=null){
                                current = getPrintHTMLScreen();
                            }else if(BaseActivity.getCurrentActivity()!=null&&BaseActivity.getCurrentActivity() instanceof PrintHtmlActivity){
                                current=(PrintHtmlActivity) BaseActivity.getCurrentActivity();
                            }
                            if(current!=null){
                                current.setPrintManager(APrintManager.this);
                                current.setReportActivity(IsReportActivity);
                                current.setCopies(copies);
                                current.setFileAndPrint(FinalFileName+".html");
                            }
                        }else{
                            // The manager travels through the application data rather than the
                            // intent, and FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                            // started from the application context.
                            Intent intent = new Intent(ASKIApp.getAppContext(), PrintHtmlActivity.class);
                            ASKIApp.Data().setPrintManager(APrintManager.this);
                            intent.putExtra("FileName",FinalFileName+".html");
                            intent.putExtra("IsReportActivity",IsReportActivity);
                            intent.putExtra("OriginalCopies",copies);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ASKIApp.getAppContext().startActivity(intent);
                        }

                    }else{
                        try {
                            if (m_ProgressDialog != null) {
                                m_ProgressDialog.dismiss();
                            }
                        }catch (Exception e){}
                        if(IsShowToast){
                            AppUtils.showToastMessage(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.fail_model_printing), Toast.LENGTH_SHORT);
                        }
                    }
                    return;
                }
                // Text path: the printer callback dismisses the dialog and reports status. On
                // success it fires EndPrintEvent and then AfterPrintFirst to queue remaining
                // copies; on failure it calls PrintFailedEvent and copiesLeft stays as it was.
                PrinterManager printerManager = new PrinterManager(FinalFileName, copies, PrinterManager.TEXT_FILE, "", PrintLbl) {
                    @Override
                    public void OnEndPrint(boolean success, boolean isFinal) {
                        try {
                            if (PrintAsyncTask.this.m_ProgressDialog != null) {
                                PrintAsyncTask.this.m_ProgressDialog.dismiss();
                            }
                        }catch (Exception e){

                        }
                        notifyPrintStatus(success);

                        if(success) {
                            EndPrintEvent(isFinal);
                            AfterPrintFirst();
                        }else{
                            PrintFailedEvent();
                        }

                    }
                };
                printerManager.SetIsReportActivity(IsReportActivity);
                printerManager.SendToPrinter();
            }else{
                // Without a printer the job counts as a non-final success, so AfterPrintFirst can
                // still start a task for the remaining copies.
                if (m_ProgressDialog != null)
                    m_ProgressDialog.dismiss();

                EndPrintEvent(false);
                notifyPrintStatus(true);
                AfterPrintFirst();
            }
        }



    }

    public PrintHtmlActivity getPrintHTMLScreen() {
        return m_PrintHtmlActivity;
    }

    public void setPrintHTMLScreen(PrintHtmlActivity htmlScreen) {
        m_PrintHtmlActivity = htmlScreen;

    }

    /**
     * Affects only tasks created afterwards; the context given here is the one the dialog and
     * toast use.
     */
    public void setShouldShowProgressDialogOnPrintingTask(Context context) {
        m_IsShouldShowProgressDialogOnPrintingTask = true;
        m_Context = context;
    }

    public void setRequester(PrintEndListener requester) {
        this.requester = requester;
    }

    /**
     * Print reads the count when it runs, so this must come before Print to have an effect.
     */
    public void setNumberOfCopies(int numberOfCopies) {
        m_PrintParameters.setNumberOfCopies(numberOfCopies);
    }

    /**
     * A null document leaves the data source, document and file name unchanged; otherwise the
     * print type supplies FinalFileName.
     */
    public void setDataSource(BaseDocument document, BaseDocument.PrintType printType) {
        if (document != null) {
            m_DataSource = eDataSource.Document;
            m_Document = document;
            FinalFileName = printType.getFileName();
        }
    }

    /**
     * The setters returning this can be chained before Print.
     */
    public APrintManager setFinalFileName(String fileName) {
        FinalFileName = fileName;
        return this;
    }
    public APrintManager setFileType(PrintFileType type) {
        printFileType = type;
        return this;
    }

    public APrintManager setSendToPrinter(boolean sendToPrinter) {
        this.sendToPrinter = sendToPrinter;
        return this;
    }

    public void setPrintStatusListener(PrintStatusListener printStatusListener) {
        this.printStatusListener = printStatusListener;
    }

    public void setCustomersIdList(List<String> customers) {
        this.customresId=customers;
    }

    /**
     * A missing row or a row shorter than detailNum adds "", so the list stays aligned with the
     * customer list; a null customer list gives an empty list.
     */
    private List<String> getCustomersDetailNum(int detialNum) {
        List<String> detials = new ArrayList<>();
        if(customresId!=null) {
            for (String customerName : customresId) {
                try {
                    detials.add(getCustomerExtraDetails(customerName)[detialNum]);
                }catch (Exception e){
                    detials.add("");
                }
            }
        }
        return detials;
    }

    public void SetIsReportActivity(boolean isReportActivity){
        IsReportActivity = isReportActivity;
    }

    /**
     * Builds the localized application context on first use and returns the same one afterwards.
     */
    protected Context getApplicationContext(){
        if(applicationContext==null){
            applicationContext = LocaleHelper.applyLanguage(ASKIApp.getAppContext().getApplicationContext());
        }
        return applicationContext;
    }

    /**
     * Called when HTML printing ends; the success flag is passed to EndPrintEvent as its isFinal
     * argument before remaining copies are queued.
     */
    public void AfterPrintHTMLComplete(boolean success) {
        EndPrintEvent(success);
        AfterPrintFirst();
    }

    public void AfterPrintHTMLFailed() {
        PrintFailedEvent();
    }

    public enum eDataSource {
        Database, Document
    }

    public enum PrintFileType{
        XML,
        HTML
    }

    public interface PrintStatusListener {
        void onStatusChanges(String taskName, boolean isDone);
    }

    public interface OnPrintFailureListener{
        void onPrintFailed();
    }


    public interface IActivityGetter {
        Activity getActivity();
    }

    /**
     * When printHtml is on and the name ends in ".xml", the last three characters are swapped for
     * "html" (the dot is kept), and that lowercase name is returned if the file exists in the
     * system folder. Example: "Invoice.XML" gives "invoice.html" when present. Otherwise, or on
     * any exception, the lowercase original is returned.
     */
    public static String getFileNameByPrintMethodType(String fileName) {

        String newName = fileName.toLowerCase();
        try {
            if (AppSettings.getInstance().printHtml && fileName.toLowerCase().endsWith(".xml")) {
                String htmlName = (fileName.substring(0,fileName.length()-3) + "html").toLowerCase();
                File file = new File(AppStoragePaths.systemFolder() + htmlName);
                if (file.exists()) {
                    return htmlName;
                }
            }
        } catch (Exception e) {
        }

        return newName;

    }

}
