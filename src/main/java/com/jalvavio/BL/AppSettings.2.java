package com.jalvavio.BL;

import android.content.SharedPreferences;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import app.helpers.AnalyticsLogger;
import app.helpers.CrashReporter;
import app.helpers.DebugPrintHelper;
import support.XmlDataReader;
import app.helpers.XmlReader;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AppSettings {

    private static AppSettings instance;
    public InputControlType inputType;
    public CustomerIdMode customerKey;
    public LimitMode allowCreditOnOrder;
    public DiscountOrPrice priceOrDiscount;
    public ManualDiscountMode amountRule;
    public int testServerType;
    public String companyName2;
    private String cachedDays = null;
    boolean hasCustomText = false;
    /**
     * This map holds parameter name/value pairs only during loadParameters. It is cleared at both
     * the start and the end of that method.
     */
    private final HashMap cacheMap = new HashMap<>();
    private EnumSet selectedDays = null;
    private String currentUser = null;
    public GroupingMode groupingMode = GroupingMode.NoGroup;
    public GoalSource calculateGoal = GoalSource.NoGoal;
    public DiscountDisplay archiveLineViewMode = DiscountDisplay.ShowDiscount;
    public PackageProgressDisplay altPackagesView = PackageProgressDisplay.ShowRemainsToCompleteFullPackage;
    public NavigationApp gpsRouteType = NavigationApp.Waze;
    public PrintSignatureMode printShelfSurvey = PrintSignatureMode.No;
    public boolean keepOpen = false;
    public boolean allowPriceEdit = false;
    public boolean autoSync2 = false;
    public boolean flag3 = false;
    public boolean allowResize = false;
    public int value1 = 30;
    public int value2 = 0;
    public int value3 = 0;
    public int value4 = 0;
    public int timeoutMs = 60000;
    public int enforceLogIn = 0;
    public int value5 = 0;
    public int value6 = 21;
    public int value7 = 0;
    public int value8 = 0;
    public int value9 = 1;
    public int value10 = 1;
    public int value11 = 0;
    public int value12 = 0;
    public int value13 = 0;
    public int value14 = 0;
    public int value15 = 20000;
    public int value16 = 1;
    public int value17 = 0;
    public int value18 = 10;
    public int value19 = 0;
    public int value20 = 3000;
    public int value21 = 1;
    public int value22 = 0;
    public int value23 = 180000;
    public int value24 = 30000;
    public int value25 = 0;
    public int value26 = 1;
    public int value27 = 0;
    public int value28 = 0;
    public int value29 = 0;
    public int value30 = 0;
    public int value31 = 1;
    public int value32 = 0;
    public int value33 = 0;
    public int value34 = 0;
    public int value35 = 0;
    public int value36 = 0;
    public int value37 = 0;
    public int value38 = 0;
    public int value39 = 0;
    public int value40 = 0;
    public int value41 = 0;
    public int value42 = 0;
    public int value43 = 0;
    public int value44 = 2;
    public int value45 = 0;
    public int value46 = 0;
    public int value47 = 0;
    public int value48 = 0;
    public int value49 = 0;
    public int value50 = 0;
    public int value51 = 0;
    public int value52 = 0;
    public int value53 = 0;
    public int value54 = 0;
    public int value55 = 0;
    public int value56 = 0;
    public int value57 = 1664;
    public int value58 = 0;
    public int value59 = 0;
    public int value60 = 0;
    public int value61 = 0;
    public int value62 = 0;
    public int value63 = 1664;
    public int value64 = 0;
    public int value65 = 0;
    public int value66 = 0;
    public int value67 = 0;
    public int value68 = 0;
    public int value69 = 0;
    public int value70 = 0;
    public int value71 = 0;
    public int value72 = 0;
    public int value73 = 500;
    public int value74 = 250;
    public int value75 = 0;
    public int value76 = 0;
    public int value77 = 0;
    public SalesmanCodeMode codeMode = SalesmanCodeMode.ByUserCode;
    public int value78 = 0;
    public String text1 = "";
    public int value79 = 0;
    public boolean flag1 = false;
    public int value80 = 3;
    public int value81 = 0;
    public int value82 = 0;
    public int value83 = 1;
    public boolean flag2 = false;
    public boolean flag4 = false;
    public boolean flag5 = false;
    public boolean flag6 = false;
    public boolean flag7 = false;
    public boolean flag8 = false;
    public boolean flag9 = false;
    public int value84 = 1000;
    /**
     * This stores the ordinal, so reordering ConfirmationMode constants changes what stored values
     * mean.
     */
    public int confirmationMode = ConfirmationMode.None.ordinal();
    public int value85 = 0;
    public int value86 = 0;
    public String text2 = "";
    public String text3 = "";
    public String text4 = "";
    public String text5 = "";
    public String text6 = "CustomerNumber";
    public int value87 = 1;
    public boolean flag10 = false;
    public String text7 = null;
    public int value88 = 3;
    public boolean flag11 = false;
    public boolean flag12 = false;
    public boolean flag13 = false;
    public DocumentVatMode vatMode = DocumentVatMode.NetNoVat;
    public LineVatMode lineVatMode = LineVatMode.NetNoVat;
    public int value89 = 0;
    public boolean flag14 = false;
    public boolean flag15 = false;
    public long timestamp = 3585120L;
    public String text8 = "";
    public boolean flag16 = false;
    public boolean flag17 = false;
    public boolean flag18 = false;
    public boolean flag19 = false;
    public boolean flag20 = false;
    public int value90 = 0;
    public boolean flag21 = false;
    public boolean flag22 = false;
    public String text9 = "";
    public String text10 = "";
    public String text11 = "";
    public String text12 = "";
    public boolean flag23 = false;
    public boolean flag24 = false;
    public String text13 = "";
    public int value91 = 0;
    public int value92 = 0;
    public boolean flag25 = false;
    public boolean flag26 = false;
    public boolean flag27 = false;
    public boolean flag28 = false;
    public String text14 = "";
    public boolean flag29 = false;
    public CellPriceMode priceChangeMode = CellPriceMode.Disabled;
    public boolean flag30 = false;
    public boolean flag31 = false;
    public String text15 = "";
    public boolean flag32 = false;
    /**
     * This stores the explicit value, not the ordinal. The values are not contiguous, so for
     * HideSalesReport ordinal() is 3 but value is 4.
     */
    public int reportType = ReportType.Regular.value;
    private int value93 = 0;
    public boolean flag33 = false;
    private int value94 = 0;
    public int value95 = 0;
    public boolean flag34 = false;
    public String text16 = "";
    public String text17 = "";
    public String text18 = "";
    public int value96 = 0;
    public int value97 = 0;
    public boolean flag35 = false;
    public boolean flag36 = false;
    public boolean flag37 = false;
    public boolean flag38 = false;
    public boolean flag39 = false;
    public PriceBasis priceDisplayMode = PriceBasis.PriceBeforeDiscount;
    public double value98 = 130.0;
    public LineColorMode lineColorMode = LineColorMode.ColorDetailsButton;
    public String text19 = "";
    public boolean flag40 = false;
    public boolean flag41 = true;
    public boolean flag42 = false;
    public boolean flag43 = false;
    public boolean flag44 = false;
    public boolean flag45 = false;
    public boolean flag46 = false;
    public boolean isOnlineLogin = false;
    public CardNumberMask protectionMode = CardNumberMask.Standart;
    public boolean flag47 = false;
    public boolean flag48 = false;
    public int value99 = 0;
    public UserMode userMode = UserMode.ActualUser;
    public boolean flag49 = false;
    public boolean flag50 = false;
    public LimitType minimumMode = LimitType.NotActive;
    public boolean flag51 = false;
    public CustomerFilterMode customerFilterMode = CustomerFilterMode.OnlyCustCard;
    public boolean flag52 = false;
    public boolean flag53 = true;
    public ConnectionDetails.CommunicationType apiType = ConnectionDetails.CommunicationType.JalvaVioAPI;
    public String text20 = "";
    public boolean flag54 = false;
    public boolean flag55 = false;
    public DifferenceReferenceMode differenceReferenceMode = DifferenceReferenceMode.ReferDifferenceBetweenPlannedToOrdered;
    public boolean flag56 = false;
    public boolean flag57 = false;
    public String text21 = "";
    public SendMode suspendedDocumentMode = SendMode.SendAndWaitForRespone;
    public String text22 = "";
    public boolean flag58 = false;
    public double value100 = 0.0;
    private int value101 = 3;
    public boolean flag59 = false;
    public boolean flag60 = false;
    public boolean flag61 = false;
    public int value102 = 7;
    public boolean flag62 = false;
    public boolean flag63 = false;
    public boolean flag64 = false;
    public boolean flag65 = false;
    public int value103 = 0;
    public int value104 = 0;
    public boolean flag66 = false;
    public String text23 = "";
    public String text24 = "";
    public String text25 = "";
    public String text26 = "";
    public boolean flag67 = false;
    public String text27 = "";
    public boolean flag68 = false;
    public int value105 = 50;
    public double value106 = 12.30769;
    public boolean flag69 = false;
    public String totalLabel = "Total";
    public boolean flag70 = false;
    public int value107 = 1;
    public int value108 = 0;
    public int value109 = 0;
    public int value110 = 0;

    private AppSettings() {
        CrashReporter.log("AppHash - constructor");
    }

    private void saveServerSettings() {
        CrashReporter.setStringKey("company_name", companyName2);
        CrashReporter.setIntKey("test_server_type", testServerType);
    }

    /**
     * The instance is assigned before loadParameters runs because loadParameters itself calls
     * getInstance. That nested call must find this object instead of building a second one, and
     * the class lock is re-entrant, so it does not block. If loading throws, instance stays set
     * and later calls return it without loading again.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.loadParameters();
            initLibraries(instance);
        }
        return instance;
    }

    /**
     * This replaces the singleton with a freshly loaded one. Callers that kept the old reference
     * keep seeing the old values.
     */
    public static synchronized void resetInstance() {
        instance = new AppSettings();
        instance.loadParameters();
        initLibraries(instance);
    }

    private void initCore() {
    }

    private void initUi() {
    }

    private void initNetwork() {
    }

    private void initSync() {
    }

    public static synchronized boolean isInstanceCreated() {
        return instance != null;
    }

    // Values stored in the preferences override the loaded parameters
    private void loadPreferences() {
        SharedPreferences prefs = ASKIApp.getInstance().getPreferences();
        // Each default is the current field value, so a missing key keeps whatever loadSettings
        // produced.
        isOnlineLogin = prefs.getBoolean("JALVAVIO_IsOnlineLogin", isOnlineLogin);
        enforceLogIn = prefs.getInt("JALVAVIO_EnforceLogIn", enforceLogIn);
    }

    private void initAll() {
        initCore();
        initNetwork();
        initUi();
        initSync();
    }

    /**
     * This is called after loadParameters, so companyName2 already holds the loaded value. The
     * pictures cache is cleared on every creation or reset.
     */
    private static void initLibraries(AppSettings settings) {
        AnalyticsLogger.setCompanyName(settings.companyName2);
        AppStoragePaths.clearPicturesCache();
    }

    public boolean hasStyleSheet() {
        try {
            // The file name is appended directly, so xmlFolder must end with a path separator. Any
            // exception is reported as "no style sheet".
            File file = new File(AppStoragePaths.xmlFolder() + "style.css");
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result is computed once and cached, and the same set object is returned each time, so a
     * caller that changes it changes later results. Because it is an EnumSet, a digit that repeats
     * adds its day only once.
     */
    public synchronized EnumSet getSelectedDays() {
        if (selectedDays == null) {
            selectedDays = EnumSet.noneOf(WeekDay.class);
            if (!AppUtils.matchesExpectedValue(currentUser)) {
                // each character holds one day number
                for (int i = 0; i < currentUser.length(); ++i) {
                    int dayNumber = 0;
                    try {
                        // A character that is not a digit leaves dayNumber at 0. That value is
                        // still looked up, and a lookup that throws or yields null adds nothing.
                        dayNumber = Integer.parseInt(Character.toString(currentUser.charAt(i)));
                    } catch (Exception e) {
                    }
                    WeekDay weekDay = null;
                    try {
                        weekDay = WeekDay.fromDayNumber(dayNumber);

                    } catch (Exception e) {
                    }
                    if (weekDay != null) {
                        selectedDays.add(weekDay);
                    }
                }
            }
        }
        return selectedDays;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public void loadParameters() {
        cacheMap.clear();
        DebugPrintHelper.StepTimer timer =
                new DebugPrintHelper.StepTimer("LoadParameters");

        loadDefaults();
        timer.addStep("SetDefaultParmetersValue");


        Map<String, String> data = null;
        try {
            data = XmlDataReader.readKeyValueMap("pda_Parameters.dat");
        } catch (Exception e1) {
            e1.getMessage();
        }
        timer.addStep("CSVReadFileToMap");

        // The .dat file takes priority. Parameters.xml is read only when the .dat file is missing,
        // empty or fails to read; the exception is swallowed, leaving data null. If neither source
        // exists, hasCustomText stays false and the defaults from loadDefaults remain.
        if (data != null && !data.isEmpty()) {
            cacheMap.putAll(data);
            hasCustomText = true;
            timer.addStep("parameters.putAll(data)");
        } else {
            File defaultFile = new File(AppStoragePaths.xmlFolder() + "Parameters.xml");
            if (defaultFile.exists()) {
                ArrayList<HashMap<String, String>> list = XmlReader.parseXmlRecords(
                        null, "Parameters.xml", new String[]{"ParamName", "ParamValue"});
                for (int i = 0; i < list.size(); ++i) {
                    // If a ParamName repeats, the later record overwrites the earlier one.
                    cacheMap.put(
                            list.get(i).get("ParamName"),
                            list.get(i).get("ParamValue"));
                }
                hasCustomText = true;
            }
        }

        // This runs after the map is filled and before loadPreferences, so stored preferences are
        // applied last and win.
        loadSettings();

        timer.addStep("SetParametersToVariables");

        loadPreferences();

        timer.addStep("overrideParameters");

        // When reached through getInstance or resetInstance, this returns the object now being
        // loaded, because instance is assigned before loadParameters is called.
        AppSettings settings = AppSettings.getInstance();


        settings.initExternalPath();

        timer.addStep("initPictureExternalLocation");
        // The raw map is needed only while loading. It is emptied once the fields and the external
        // path have been set, so it is empty between loads.
        cacheMap.clear();
        timer.addStep("parameters.clear()");

        // This runs last, so the crash reports carry the values after all overrides.
        saveServerSettings();

        timer.addStep("updateCrashReportValues").log();
    }


    public enum ValidationLevel {
        Unknown1,
        Unknown2,
        Must
    }

    public enum CatalogMode {
        Flat,
        Hierarchy
    }

    public enum SalesmanCodeMode {
        ByUserCode,
        ByEmployeeCode
    }

    public enum ConfirmationMode {
        None,
        AskeUserToContinue,
        WaitByTime
    }

    public enum DocumentVatMode {
        NetNoVat,
        NetWithVat
    }

    public enum LineVatMode {
        NetNoVat,
        NetWithVat
    }

    public enum CellPriceMode {
        Disabled,
        PriceForEeachCell,
        ChangePriceToAllCells
    }

    /**
     * Code must compare against value, never ordinal(), since the two differ for the last
     * constant.
     */
    public enum ReportType {
        Regular(0),
        Custom(1),
        CumulativeCompare(2),
        HideSalesReport(4);

        public final int value;

        ReportType(int value) {
            this.value = value;
        }
    }

    public enum PriceBasis {
        PriceBeforeDiscount,
        NetPrice
    }

    public enum LineColorMode {
        FillLineWithColor,
        ColorDetailsButton
    }

    public enum CardNumberMask {
        Standart(8),
        Protected_10_Digits(10),
        Protected_16_Digits(16);

        private final int value;

        CardNumberMask(int value) {
            this.value = value;
        }

        /**
         * This returns the number given to the constant (8, 10 or 16), not its ordinal (0, 1 or
         * 2).
         */
        public int getValue() {
            return this.value;
        }
    }

    public enum UserMode {
        ActualUser,
        SyncUser
    }

    public enum LimitType {
        NotActive,
        Minimum,
        Maximum
    }

    public enum CustomerFilterMode {
        OnlyCustCard,
        Free
    }

    public enum DifferenceReferenceMode {
        ReferDifferenceBetweenPlannedToOrdered,
        ReferOnlyOrdered
    }

    public enum SendMode {
        SendAndWaitForRespone,
        SaveSuspendedDocumentAndSend,
        SplitSaveSuspendedDocumentAndSend
    }

    public enum CustomerViewType {
        Details,
        Profile,
        ExtendedDetails,
        ExtendedHTML,
        Finance
    }

}
