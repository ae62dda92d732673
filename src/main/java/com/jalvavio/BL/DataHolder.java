/*
 * Holds app-wide in-memory state: the customer list and its id map, LiveData streams that screens
 * observe, the current and previous documents, open-visit ids, print managers, and caches of
 * databases, approval requests and promotion requests. Writers either set or post LiveData values;
 * per the androidx rule, post variants may be called from any thread and set variants only from
 * the main thread. The document, approval-request, promotion-request and client-parameter holders
 * are created on first access, so their getters never return null. Customer lookups go through
 * waitForInit, which runs the app loader first while the initialized flag is still false.
 */
package com.jalvavio.BL;

import app.callbacks.ItemPredicate;
import livedata.ListLiveData;
import livedata.ResultsLiveData;
import livedata.MessageBus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.jalvavio.Print.APrintManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.SalesReportActivity;
import app.database.LoggingDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import app.helpers.CrashReporter;

public class DataHolder {
    private final MutableLiveData<List<Customer>> customersLive;
    private final ResultsLiveData resultsLive;
    private final ListLiveData listLive;
    private final MutableLiveData<FlagHolder> refreshLive;
    private final MutableLiveData<String> messageLive;
    private final MutableLiveData<String> titleLive;
    private final MutableLiveData<String> clientLive;
    private final MessageBus messageBus;

    /**
     * Open databases keyed by the file name passed to getDatabase; the map itself is created on
     * the first call.
     */
    private Map databases;
    private UserAccessToken settings;
    private boolean syncing;
    private PromotionRequestRepository currentVisit;
    private APrintManager printManager;
    private List<APrintManager> printManagers;
    private String openVisitId;
    private List items;
    private ClientParameters clientParameters;
    private DocumentBase previousDocument;
    private boolean initialized = false;
    private BaseDocument currentDocument = null;
    private Map documentsByGuid = null;
    private String openVisitCustomerId = null;
    /**
     * Static, so the id map is shared by every DataHolder instance. It is rebuilt from the
     * customer list by setCustomers, or by getCustomersMap when it is found null.
     */
    private static Map customersMap;
    private boolean mainLoggedIn = false;
    private boolean loadingData = false;
    private boolean directoryCheckNeeded = true;
    /**
     * Returned by both getDebtCache and getArCustomerCacheData, so observers of either name watch
     * the same stream.
     */
    private final MutableLiveData<ArCleaner.ArCustomerCache> debtCacheLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> messageIndicatorLive = new MutableLiveData<>(false);

    /**
     * Replaces the shared id map with one built from the given list by
     * Customer.createCustomersMap.
     */
    private void loadCustomersMap(List customers) {
        CrashReporter.logMessage("initCustomersMap");
        customersMap = Customer.createCustomersMap(customers);
    }

    public PromotionRequestRepository getCurrentVisit() {
        return currentVisit;
    }

    /**
     * Opens each database file once and then returns the same LoggingDatabase wrapper for every
     * later call with that name. The path comes from SharedDbUtils.resolvePath, and the locale is
     * set to the device default only when the file is first opened.
     */
    public LoggingDatabase getDatabase(Context context, String fileName) {
        if (databases == null) {
            databases = new HashMap();
        }
        if (!databases.containsKey(fileName)) {
            SQLiteDatabase db = context.openOrCreateDatabase(SharedDbUtils.resolvePath(fileName), Context.MODE_PRIVATE, null);
            db.setLocale(Locale.getDefault());
            databases.put(fileName, new LoggingDatabase(db));
        }
        return (LoggingDatabase) databases.get(fileName);
    }


    public boolean isSyncing() {
        return syncing;
    }

    public UserAccessToken getSettings() {
        return settings;
    }

    public ResultsLiveData getDailyStats() {
        return resultsLive;
    }

    public String getOpenVisitId() {
        return openVisitId;
    }

    /**
     * Synchronized, so concurrent callers that find the flag false run
     * AppInitializer.loadAfterDataClearedByOs one after another rather than together.
     */
    public synchronized void waitForInit() {
        if (!isInitialized()) {
            AppInitializer.loadAfterDataClearedByOs();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Posts null, so observers of the message stream receive an empty value.
     */
    public void clearMessage() {
        this.postMessage(null);
    }

    public void postMessage(String message) {
        this.getMessageLive().postValue(message);
    }

    /**
     * Re-emits the current user code unchanged so its observers redraw the title. Pass true from
     * background threads (postValue) and false on the main thread (setValue).
     */
    public void refreshTitle(boolean update) {
        if (update) {
            UserSession.getInstance().getUserCodeLive().postValue((String) UserSession.getInstance().getUserCodeLive().getValue());
        } else {
            UserSession.getInstance().getUserCodeLive().setValue((String) UserSession.getInstance().getUserCodeLive().getValue());
        }
    }

    /**
     * Posts the same list object again so that observers refresh; nothing is copied or rebuilt,
     * and the id map is left as it is.
     */
    public void refreshCustomers() {
        this.customersLive.postValue((List) ((List) this.customersLive.getValue()));
    }

    public void setClientParameters(ClientParameters clientParameters) {
        this.clientParameters = clientParameters;
    }

    public void setCurrentDocument(BaseDocument currentDocument) {
        Objects.toString(currentDocument);
        CrashReporter.logMessage("setCurrentDocument: " + currentDocument);
        this.currentDocument = currentDocument;
    }

    /**
     * Rebuilds the id map before publishing, so observers that look customers up by id already see
     * the new list. post chooses postValue, usable from any thread, over setValue, which is for
     * the main thread only.
     */
    public void setCustomers(List customers, boolean post) {
        customers.size();
        this.loadCustomersMap(customers);
        if (post) {
            this.customersLive.postValue(customers);
        } else {
            this.customersLive.setValue(customers);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Publishes the flag in a new FlagHolder on the stream that getUserState returns.
     */
    public void postRefresh(boolean refreshMode) {
        this.refreshLive.postValue(new FlagHolder(refreshMode));
    }

    public void setOpenVisitCustomerId(String openVisitCustomerId) {
        CrashReporter.logMessage("setOpenVisitForCustomerId: " + openVisitCustomerId);
        this.openVisitCustomerId = openVisitCustomerId;
    }

    public void setPreviousDocument(DocumentBase previousDocument) {
        CrashReporter.logMessage("setCurrentDocument: " + previousDocument);
        this.previousDocument = previousDocument;
    }

    public void setPrintManager(APrintManager printManager) {
        this.printManager = printManager;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setCurrentVisit(PromotionRequestRepository promotionRequest) {
        this.currentVisit = promotionRequest;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    // Application lock timeout in milliseconds, as received from the server.
    private long applicationLockTimeout;

    public void setApplicationLockTimeout(long applicationLockTimeout) {
        this.applicationLockTimeout = applicationLockTimeout;
    }

    public void setSettings(UserAccessToken settings) {
        this.settings = settings;
    }

    public void setOpenVisitId(String openVisitId) {
        this.openVisitId = openVisitId;
    }

    /**
     * Stores the request under its guid in the document map, replacing any earlier entry with the
     * same guid.
     */
    public void putDocument(String guid, ApprovalRequest entity) {
        this.getDocuments().put(guid, entity);
    }

    /**
     * Logs the document being dropped, then clears it through setCurrentDocument.
     */
    public void clearCurrentDocument() {
        CrashReporter.logMessage("DeleteCurrentDocument : " + this.currentDocument);
        this.setCurrentDocument(null);
    }

    public void removeDocument(String guid) {
        this.getDocuments().remove(guid);
    }

    /**
     * The approval requests of the legacy documents, by base request UUID; created on first use.
     */
    public Map<String, ApprovalRequestManager> getApprovalRequestManagers() {
        if (this.approvalRequestManagers == null) {
            this.approvalRequestManagers = new HashMap<String, ApprovalRequestManager>();
        }
        return this.approvalRequestManagers;
    }

    public void AddApprovalRequestManager(String requestUuid, ApprovalRequestManager approvalRequestManager) {
        getApprovalRequestManagers().put(requestUuid, approvalRequestManager);
    }

    public ApprovalRequestManager getApprovalRequestManager(String requestUuid) {
        return getApprovalRequestManagers().get(requestUuid);
    }

    public void RemoveApprovalRequestManager(String requestUuid) {
        getApprovalRequestManagers().remove(requestUuid);
    }

    /**
     * The first approval request copied from the given request UUID; null when none was.
     */
    public ApprovalRequestManager getApprovalRequestManagerByCopy(String requestUuid) {
        // Linear scan that returns the first manager whose copy UUID equals the argument. The
        // argument must not be null, since equals is called on it.
        for (ApprovalRequestManager manager : getApprovalRequestManagers().values()) {
            if (requestUuid.equals(manager.getRequestUUIDCopy()))
                return manager;
        }
        return null;
    }

    private Map<String, ApprovalRequestManager> approvalRequestManagers;

    /**
     * The promotion requests of all customers; created on first use.
     */
    public PromotionRequestManager getPromotionRequestManager() {
        if (this.promotionRequestManager == null) {
            this.promotionRequestManager = new PromotionRequestManager(null);
        }
        return this.promotionRequestManager;
    }

    private PromotionRequestManager promotionRequestManager;

    /**
     * Every stream starts with no value; only the message indicator, through its field
     * initializer, starts at false.
     */
    public DataHolder() {
        Log.e("DataHolder", "DataHolder constructor");
        this.customersLive = new MutableLiveData();
        this.resultsLive = new ResultsLiveData();
        this.listLive = new ListLiveData();
        this.refreshLive = new MutableLiveData();
        this.messageLive = new MutableLiveData();
        this.titleLive = new MutableLiveData();
        this.clientLive = new MutableLiveData();
        this.messageBus = new MessageBus();
    }

    /**
     * Posts empty values to the customer, stats and monthly streams and resets the open-visit
     * customer and the user rank. The customer id map, the stored documents and the current
     * document are left as they are.
     */
    public void clearAll() {
        this.customersLive.postValue(new ArrayList());
        this.resultsLive.postValue(new CompletionStats());
        this.listLive.postValue(new ArrayList());
        this.openVisitCustomerId = null;
        UserSession.getInstance().setRank(0);
    }

    /**
     * Counts the day's figures the way the customer list's progress bars did: today's route
     * customers and those with an activity today (GoalsManager.GetVisitsProgress), and today's
     * ranked orders against the daily goal (AchievementHelper.loadDailyAchievement); the monthly
     * chart gets the sales report's month rows. Posted, so it may run on any thread.
     */
    public void loadDailyStats(Context context) {
        Goal visits;
        try {
            visits = GoalsManager.GetVisitsProgress(context, openVisitCustomerId);
        } catch (Exception e) {
            // Any failure is shown as a 0 of 0 goal, as the customer list did.
            visits = new Goal(0.0, 0.0);
        }
        CompletionStats stats = new CompletionStats();
        // Goal and achievement are doubles truncated to ints; for example, a goal of 12.0 with 5.0
        // achieved gives total 12, answered 5 and pending 7.
        stats.setTotalCount((int) visits.getGoal());
        stats.setAnsweredCount((int) visits.getAchievement());
        stats.setPendingCount(stats.getTotalCount() - stats.getAnsweredCount());
        stats.setPercent((int) visits.GetPercents());
        PaymentProgress sales = AchievementHelper.loadDailyAchievement(context);
        // Without a daily sales result, the extra count keeps the default that CompletionStats
        // gives it.
        if (sales != null) {
            stats.setExtraCount((int) sales.getPercent());
        }
        this.resultsLive.postValue(stats);
        // The chart rows come from the agent sales report split by month, with an empty filter
        // string.
        this.listLive.postValue(SalesReportLoader.loadAgentSales(context, SalesReportActivity.SplitType.ByMonth, false, new SalesReportItem(), ""));
    }

    public void clearPreviousDocument() {
        CrashReporter.logMessage("DeletePreviousDocument: " + this.previousDocument);
        this.setPreviousDocument(null);
    }

    public APrintManager getPrintManager() {
        return this.printManager;
    }

    /**
     * The queue of managers whose files the print screen prints one after another.
     */
    public List<APrintManager> getPrintManagers() {
        return this.printManagers;
    }

    public void setPrintManagers(List<APrintManager> printManagers) {
        this.printManagers = printManagers;
    }

    public MutableLiveData getMessageLive() {
        return this.messageLive;
    }

    /**
     * Returns null when the guid is absent.
     */
    public ApprovalRequest getDocument(String guid) {
        Map documents = this.getDocuments();
        return documents.containsKey(guid) ? (ApprovalRequest) documents.get(guid) : null;
    }

    /**
     * Returns the first request, in map iteration order, whose source UUID equals docNumber,
     * skipping requests that have no source UUID. HashMap order is unspecified, so when several
     * match, which one is returned is not defined; returns null when none match.
     */
    public ApprovalRequest findDocumentByNumber(String docNumber) {
        Iterator iterator = this.getDocuments().values().iterator();

        ApprovalRequest entity;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entity = (ApprovalRequest) iterator.next();
        }
        while (entity.getSourceUuid() == null || !entity.getSourceUuid().equals(docNumber));

        return entity;
    }

    public Map getDocuments() {
        if (this.documentsByGuid == null) {
            this.documentsByGuid = new HashMap();
        }

        return this.documentsByGuid;
    }

    public MutableLiveData getClientLive() {
        return this.clientLive;
    }

    /**
     * Creates default parameters on the first call when none were set.
     */
    public ClientParameters getClientParameters() {
        if (this.clientParameters == null) {
            this.setClientParameters(new ClientParameters());
        }

        return this.clientParameters;
    }

    /**
     * Typed by the caller: the legacy screens get their ADocument subclass back, the others their
     * own document type. Both kinds are BaseDocuments.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseDocument> T getCurrentDocument() {
        return (T) this.currentDocument;
    }

    /**
     * Returns null unless the current document is a PaymentDocument.
     */
    public PaymentDocument getCurrentPaymentDocument() {
        PaymentDocument currentDocument = null;
        BaseDocument c = this.getCurrentDocument();
        if (c != null && c instanceof PaymentDocument) {
            currentDocument = (PaymentDocument) this.getCurrentDocument();
        }

        return currentDocument;
    }

    /**
     * The legacy payment screens' current document: null when there is none or it is not a PaymentDoc.
     */
    public PaymentDoc getCurrentPaymentDoc() {
        BaseDocument c = this.getCurrentDocument();
        return c instanceof PaymentDoc ? (PaymentDoc) c : null;
    }

    /**
     * Logs when called before initialization, then goes through waitForInit before reading the
     * shared id map. Returns null when the id is not in the map.
     */
    public Customer getCustomer(String customerId) {
        if (!isInitialized()){
            CrashReporter.logMessage("DataHolder:getCustomer - DataHolder.isInit() = false");
        }
        this.waitForInit();
        return (Customer) getCustomersMap().get(customerId);
    }

    public MutableLiveData<List<Customer>> getCustomersLiveData() {
        return this.customersLive;
    }

    /**
     * Returns a new list of the customers in the current LiveData value that the predicate
     * matches, in list order. The list is empty when no customer list has been set.
     */
    public List filterCustomers(ItemPredicate predicate) {
        List result = new ArrayList();
        List customers = (List) this.getCustomersLiveData().getValue();
        if (customers != null) {
            Iterator iterator;
            for (iterator = customers.iterator(); iterator.hasNext(); ) {
                Customer customer = (Customer) iterator.next();
                if (predicate.matches(customer)) {
                    result.add(customer);
                }
            }
        }

        return result;
    }

    /**
     * Shallow copy, so callers can sort or trim it without changing the published list; it is
     * empty when no list has been set.
     */
    public List getCustomersCopy() {
        return this.customersLive.getValue() != null ? new ArrayList((Collection) this.customersLive.getValue()) : new ArrayList();
    }

    /**
     * Rebuilds the shared map from the current customer list when the map is null.
     */
    public Map<String, Customer> getCustomersMap() {
        if (this.customersMap == null) {
            CrashReporter.logMessage("customersMap == null");
            this.loadCustomersMap((List) this.customersLive.getValue());
        }

        return this.customersMap;
    }

    public MutableLiveData getTitleLive() {
        return this.titleLive;
    }

    /**
     * The stream that postRefresh feeds and that refresh re-posts with the logged-in state.
     */
    public MutableLiveData<FlagHolder> getUserState() {
        return this.refreshLive;
    }

    public MessageBus getMessageBus() {
        return this.messageBus;
    }

    public String getOpenVisitCustomerId() {
        return this.openVisitCustomerId;
    }

    public ListLiveData getMonthlySales() {
        return this.listLive;
    }

    public DocumentBase getPreviousDocument() {
        return this.previousDocument;
    }

    public List getItems() {
        return this.items;
    }

    /**
     * Kept here only, not in the preferences, so a new process starts with the main login off.
     */
    public void setIsMainLoggedIn(boolean mainLoggedIn) {
        this.mainLoggedIn = mainLoggedIn;
    }

    public boolean IsMainLoggedIn() {
        return this.mainLoggedIn;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    public boolean isDirectoryCheckNeeded() {
        return this.directoryCheckNeeded;
    }

    public void setDirectoryCheckNeeded(boolean directoryCheckNeeded) {
        this.directoryCheckNeeded = directoryCheckNeeded;
    }

    public MutableLiveData<ArCleaner.ArCustomerCache> getDebtCache() {
        return this.debtCacheLive;
    }

    public MutableLiveData<ArCleaner.ArCustomerCache> getArCustomerCacheData() {
        return this.debtCacheLive;
    }

    public MutableLiveData<Boolean> getMessageIndicator() {
        return this.messageIndicatorLive;
    }

    /**
     * Posts the user's logged-in state again and the message indicator (on while a message of
     * pda_Messages.dat is unread), so observers that registered late receive them.
     */
    public void refresh() {
        this.postRefresh(UserSession.getInstance().isLoggedIn());
        this.messageIndicatorLive.postValue(Message.GetUnreadMessagesCount(ASKIApp.getAppContext()) > 0);
    }

    /**
     * Same lookup as getCustomer, including the wait for initialization.
     */
    public Customer findCustomer(String customerId) {
        return this.getCustomer(customerId);
    }
}
