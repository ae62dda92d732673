/*
 * Loads planned documents from CSV header files and turns each accepted row into a PlannedOrder.
 * It then merges in state from the local database and from an online header file. The load mode
 * picks which header rows are read: customers on the current route, all known customers, one
 * customer, or one customer and doc type found through a fixed-width index. getPlannedDocuments
 * builds the list once and caches it by running three passes in order: initiatePlannedDocuments,
 * updateIfAllowed and updateHeaderByOnlineFile. Static helpers copy the current route's planned
 * lines into the PlannedStock table, record cancellations as activities and save a planned
 * document automatically. The selected document must be set before online modification flags are
 * first read.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.StringListFactory;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.BinarySearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlannedDocumentsManager implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Selects which header rows are read and which saved documents are matched. AllData keeps
	 * customers whose comment equals the current route number. AllRegularData keeps every known
	 * customer. AllRegularDataAllDates does the same but matches saved documents from the last
	 * PlannedDocsMaxDays days instead of today only. ByCustomer keeps one customer.
	 * ByDocTypeAndCustomer goes through the index file.
	 */
	public enum eLoadDataMode{
		AllData,
		ByDocTypeAndCustomer,
		ByCustomer,
		AllRegularData,
		AllRegularDataAllDates
	}
	
	/**
	 * The values 0 and 1 equal the positions of the doc type and the canceled flag in the
	 * two-element rows built by getCanceledPlannedDocuments.
	 */
	public static final int CANCELED_DOCTYPE = 0;
	public static final int IS_CANCELED 	  = 1;
	/**
	 * Stays null until the first getPlannedDocuments call and is then reused, so later calls never
	 * reread the files.
	 */
	private List<PlannedOrder> m_PlannedDocuments = null;
	private PlannedOrder m_SelectedPlannedDocument = null;
	/**
	 * Maps product id to the modification flag from the online line file. Only rows of this
	 * manager's customer and of the selected document's base order id are kept. It is built once
	 * on first use.
	 */
	private Map<String,PlannedDocumentLine.eModificationFlag> m_OnlineModificationFlagsToProductsIds = null;
	/**
	 * Maps base order id to the IsAllowedAddLines value from the online header file. It is built
	 * once and never rebuilt.
	 */
	private Map<String,Boolean> m_IsAllowedAddLinesOnline = null;
	/**
	 * The two-argument constructor keeps this default, so that manager loads through the index
	 * lookup.
	 */
	private eLoadDataMode m_LoadDataMode = eLoadDataMode.ByDocTypeAndCustomer;
	/**
	 * When true, POD mode also accepts header rows whose route id passes
	 * AppUtils.matchesExpectedValue, provided GeneralPlanDocInRoute is set.
	 */
	private boolean m_IsAllowGeneralPlannedDocumentsWithNoRoute = true;
	
	public static final String sf_IsShouldShowProductsReport = "IsShouldShowProductsReport";
	
	private String m_CustomerId;
	private String m_DocTypeId;
	
	/**
	 * Each of these data files is read through CSVUtils. Header-file rows are indexed by
	 * ePlannedDocumentHeaderField ordinals and line-file rows by ePlannedDocumentLineField
	 * ordinals.
	 */
	public static final String sf_FileNameCustomerOrder = "pda_VSCustomerOrder.dat";
	private static final String sf_FileNameCustomerOrderOnline = "pda_VSCustomerOrderOnline.dat";
	
	private static final String sf_FileNameCancelPlannedDocumentReasons = "pda_VSCancelPlannedDocumentReasons.dat";
	
	private static final String sf_FileNameCustomerOrderHeader 		  = "pda_VSCustomerOrderHeader.dat";
	private static final String sf_FileNameCustomerOrderHeaderOnline   = "pda_VSCustomerOrderHeaderOnline.dat";
	
	/**
	 * Each index entry starts with a 60-character key, made of the customer id and the doc type
	 * each right-aligned in 30 characters. The row location follows the key.
	 */
	private static final String sf_FileNameCustomerOrderHeaderIndex   = "pda_VSCustomerOrderHeader_INX.dat";
	
	
	private static final String sf_FileNameDecreaseLinesQuantityReasons   = "pda_VarianceReason.dat";
	
	/**
	 * Stored in the activity Description as baseOrderId~~reasonId. For example, order "A17" with
	 * reason "3" becomes "A17~~3". getCanceledDoucumentsBaseOrderIds reads the part before the
	 * separator back out.
	 */
	public static final String sf_CancelPlannedDocumentFormatInDatabase = "%s~~%s";
	
	/**
	 * Column names read from the rows that getUsedBaseOrderIdFromDatabase returns.
	 */
	private static final String sf_DocHeaderIdField   = "_id";
	private static final String sf_BaseOrderIdField   = "BaseOrderId";
	private static final String sf_IsTransmitField   = "IsTransmit";
	
	/**
	 * Equals the two 30-character padded parts built by getPaddedSearchKey.
	 */
	private static final int sf_IndexSearchKeyWidth  = 60;
	
	public enum ePlannedDocumentCancelOperation{
		User,Server
	}
	
	public enum eCancelPlannedDocumentStatus{
		 Normal,Sale,Return;      
	}
	
	public enum eCancelPlannedDocumentReasonField{
		Id,Text;
	}
	
	/**
	 * Each ordinal is the column index of that field in a line-file row.
	 */
	public enum ePlannedDocumentLineField{
		CustomerId,
		 ProductId,
		 QtyCases,
		 BaseOrderId,
		 DocumentDate,
		 ModificationFlag,
		 Discount,
		 DiscountModificationFlag,
		 BaseDocID,
		 QtyUnits,
		 Price,
		 CasesBonus,
		 UnitsBonus,
		 Type,
		 QOS,
		 BonusModificationFlag,
		 RecommendedQtyCases,
		 DefaultWeight,
		 RowID,
		 ReturnReasonCode,
		 RecommendedQtyCasesIsMaximumAllowed;
	}
	
	/**
	 * Each ordinal is the column index in a header-file row. Rows may stop early, so the trailing
	 * columns are read inside try blocks or after length checks.
	 */
	public enum ePlannedDocumentHeaderField{
		 CustomerIDOut,
		 DocTypeIDOut,
		 BaseOrderID,
		 SortOrder,     
		 StartLineIndex,
		 Sum,
		 IsAllowAddLines,
		 CancelStatus,
		 IsCancelable,
		 Message,
		 AvailableInfluence,
		 RouteIdOut,
		 CustomerName,
		 ARInvoiceID,
		 AlternativeID,
		 IsFictive,
		 Description,
		 SupplyDate,
		 ShortDescription,
		 PrintTemplateFile,
		 
		 Detail1, 
		 Detail2, 
		 Detail3, 
		 Detail4,
		 Detail5,
		 Detail6,
		 Detail7,
		 Detail8,
		 Detail9,
		 Detail10;
	}
	
	/**
	 * Column order of the online line file read by initiateOnlineModificationFlag.
	 */
	public enum eOnlineModificationFlagField{
		 CustomerId,
		 PlannedDocumentId,
		 ProductId,
		 ModificationFlag;
	}
	
	/**
	 * Column order of the online header file read by updateHeaderByOnlineFile.
	 */
	public enum eOnlineIsAllowedAddLinesHeaderField{
		 CustomerId,
		 PlannedDocumentId,
		 IsAllowedAddLines,
		 IsCanceled;
	}

	public PlannedDocumentsManager(String i_CustomerId,String i_DocTypeId){
		m_CustomerId = i_CustomerId;
		m_DocTypeId = i_DocTypeId;
	}
	
	/**
	 * Loads every planned document of one customer, whatever its doc type.
	 */
	public PlannedDocumentsManager(String i_CustomerId){
		m_CustomerId = i_CustomerId;
		m_LoadDataMode = eLoadDataMode.ByCustomer;
	}
	
	
	/**
	 * Loads the documents of the customers on the current route, as getDataFromHeaderFile filters
	 * them.
	 */
	public PlannedDocumentsManager(){
		m_LoadDataMode = eLoadDataMode.AllData;
	}
	

	/**
	 * Lines marked NothingAlloed keep their flag. For any other line, the flag found in the online
	 * file for the line's product replaces the line's flag, and a product with no entry keeps its
	 * own. The map is built on the first call for whatever document is selected at that moment.
	 */
	public void TryUpdateOnlineModificationFlag(DocumentLine documentLine) {
		if(documentLine.PlannedLineModificationFlag == PlannedDocumentLine.eModificationFlag.NothingAlloed)
			return;
		
		
		if(m_OnlineModificationFlagsToProductsIds == null)		
			initiateOnlineModificationFlag();
		try{
			PlannedDocumentLine.eModificationFlag FlagFromFile = m_OnlineModificationFlagsToProductsIds.get(documentLine.ProductId);
			if(FlagFromFile == null)
				return;
			documentLine.PlannedLineModificationFlag = FlagFromFile;
		}catch(Exception e){
			
		}
	}


	/**
	 * The flag column is parsed as an ordinal into eModificationFlag. Rows that are short, have a
	 * non-numeric flag or have an out-of-range flag are skipped by the catch. If no document is
	 * selected, every row fails and the map stays empty.
	 */
	private void initiateOnlineModificationFlag() {
		m_OnlineModificationFlagsToProductsIds = new HashMap<String, PlannedDocumentLine.eModificationFlag>();
		List<String[]> Data = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderOnline);
		for(String[] lineData : Data){
			try{
				String CustomerId = lineData[eOnlineModificationFlagField.CustomerId.ordinal()];
				String PlannedDocumentId = lineData[eOnlineModificationFlagField.PlannedDocumentId.ordinal()];
				String ProductId = lineData[eOnlineModificationFlagField.ProductId.ordinal()];
				PlannedDocumentLine.eModificationFlag ModificationFlag = PlannedDocumentLine.eModificationFlag.values()[Integer.parseInt(lineData[eOnlineModificationFlagField.ModificationFlag.ordinal()])];
				if(CustomerId.equals(m_CustomerId) && PlannedDocumentId.equals(m_SelectedPlannedDocument.getBaseOrderId()))
					m_OnlineModificationFlagsToProductsIds.put(ProductId, ModificationFlag);
					
			}catch(Exception e){}
		}	
	}
	
	
	/**
	 * Builds one {doc type, "1" or "0"} row per header row of the current load mode. The flag is
	 * "1" when a CancelPlannedDocument activity names that base order id. For example, a header
	 * with doc type "5" and a canceled order gives {"5","1"}.
	 */
	public List<String[]> getCanceledPlannedDocuments(Context context) {
		List<String[]> lines = new ArrayList<String[]>();
		Set<String>	CanceledDoucumentsHeadersIds = getCanceledDoucumentsBaseOrderIds(context);
		
		
		List<String[]> HeaderLines = getDataFromHeaderFile(context);
		if(HeaderLines.size() > 0){
			for(String[] HeaderLine : HeaderLines){
				String isCanceled = "0";
				
				if(CanceledDoucumentsHeadersIds.contains(HeaderLine[ePlannedDocumentHeaderField.BaseOrderID.ordinal()]))
						isCanceled = "1";
				
				
				String line[] = new String[]{HeaderLine[ePlannedDocumentHeaderField.DocTypeIDOut.ordinal()],isCanceled};
				lines.add(line);
			}
		}
		return lines;
	}
	
	/**
	 * Stores null when no loaded document has this base order id.
	 */
	public void initWithSelectedPlannedDocument(Context context,String i_BaseOrderId) {
		m_SelectedPlannedDocument = getPlannedDocument(context,i_BaseOrderId);
	}

	/**
	 * Searches the cached list linearly, loading it first if needed, and returns the first
	 * document with a matching base order id, or null if there is none.
	 */
	public PlannedOrder getPlannedDocument(Context context,String i_BaseOrderId) {
		for(PlannedOrder i_PlannedDocument : getPlannedDocuments(context))
			if(i_PlannedDocument.getBaseOrderId().equals(i_BaseOrderId))
				return i_PlannedDocument;
		return null;
	}

	/**
	 * includeFictive only matters on the call that fills the cache, because later calls return the
	 * cached list as it stands.
	 */
	public List<PlannedOrder> getPlannedDocuments(Context context,boolean includeFictive) {
		if(m_PlannedDocuments == null){
			initiatePlannedDocuments(context,includeFictive);
			updateIfAllowed(context, includeFictive);
			updateHeaderByOnlineFile();
		}
		return m_PlannedDocuments;
	}
	
	public List<PlannedOrder> getPlannedDocuments(Context context) {
		return getPlannedDocuments(context,false);
	}
	
	/**
	 * Skips the enablement pass. updateIfAllowed uses it on a companion manager that only needs
	 * the loaded documents with the online header data applied.
	 */
	private List<PlannedOrder> getPlannedDocumentsWithoutUpdateIfAllowed(Context context, boolean includeFictive) {
		if(m_PlannedDocuments == null){
			initiatePlannedDocuments(context,includeFictive);
			updateHeaderByOnlineFile();
		}
		return m_PlannedDocuments;
	}

	/**
	 * Also returns true for an empty list.
	 */
	public boolean isAllDocumentsNotActive(Context context) {
		for (PlannedOrder plannedDocument : getPlannedDocuments(context)) {
			if(plannedDocument.canEdit())
				return false;
		}
		return true;
	}

	/**
	 * Applies the online header file to the loaded documents. Each document found in the file gets
	 * the file's IsAllowedAddLines value through setLocked. Each document marked canceled there
	 * gets the Server flag source.
	 */
	private void updateHeaderByOnlineFile() {
		if(m_PlannedDocuments.size() > 0){
			List<String> CanceledDocumentIds = new ArrayList<String>();
			
			if(m_IsAllowedAddLinesOnline == null){
				m_IsAllowedAddLinesOnline = new HashMap<String, Boolean>();
				List<String[]> Data = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeaderOnline);
				for(String[] lineData : Data){
					try{
						String CustomerId = lineData[eOnlineIsAllowedAddLinesHeaderField.CustomerId.ordinal()];
						String PlannedDocumentId = lineData[eOnlineIsAllowedAddLinesHeaderField.PlannedDocumentId.ordinal()];
						boolean IsAllowedAddLines = lineData[eOnlineIsAllowedAddLinesHeaderField.IsAllowedAddLines.ordinal()].equals("1"); 
						
						// Keeps a row when its customer matches this manager's non-empty customer
						// id. In AllData mode every row is kept.
						if((!AppUtils.isEmpty3(m_CustomerId) && CustomerId.equals(m_CustomerId)) || m_LoadDataMode == eLoadDataMode.AllData){						
						
							m_IsAllowedAddLinesOnline.put(PlannedDocumentId, IsAllowedAddLines);
							
							if(lineData[eOnlineIsAllowedAddLinesHeaderField.IsCanceled.ordinal()].equals("1") && !CanceledDocumentIds.contains(PlannedDocumentId))
								CanceledDocumentIds.add(PlannedDocumentId);
						}
					}catch(Exception e){
						
					}
				}
			}
			
			// Canceled ids are only collected while the map is being built, so the Server flag is
			// applied in the same pass that builds it.
			for (PlannedOrder plannedDocument : m_PlannedDocuments){
				if(m_IsAllowedAddLinesOnline.containsKey(plannedDocument.getBaseOrderId())){
					plannedDocument.setLocked(m_IsAllowedAddLinesOnline.get(plannedDocument.getBaseOrderId()));
				}
				if(CanceledDocumentIds.contains(plannedDocument.getBaseOrderId()))
					plannedDocument.getFlags().add(PlannedOrders.OrderFlagSource.Server);
			}	
		}
	}

	
	/**
	 * Finds the base order ids that the user canceled, read from the shared-data
	 * CancelPlannedDocument activities. Formatting the pattern with empty strings yields the bare
	 * separator. The text before its first occurrence is the id.
	 */
	public static Set<String> getCanceledDoucumentsBaseOrderIds(Context context) {
		String detailBySeperaterCancelPlannedDocument = String.format(sf_CancelPlannedDocumentFormatInDatabase,"","");
		Set<String> Ids = new HashSet<String>();
		String sql = String.format("SELECT Description FROM ActivityTable WHERE ActivityType = %d ",AskiActivity.eActivityType.CancelPlannedDocument.getValue());
		List<QueryResult> Data = DBHelper.ExecuteQueryReturnListBySharedData(context, sql);
		for(QueryResult privateData : Data){		
			List<Map<String,String>> rows = privateData.getResults();
				if(rows.size() > 0){
				for(Map<String,String> row : rows){
					try{
						// A description without the separator makes indexOf return -1, so
						// substring throws and the row is skipped. An empty prefix is dropped by
						// the length check below.
						String val = row.get("Description").substring(0,row.get("Description").indexOf(detailBySeperaterCancelPlannedDocument));
						if(val.length() > 0)
							Ids.add(val);
					}catch(Exception e){}
				}
			}
		}	
		return Ids;	
	}
	
	/**
	 * Returns true only in POD mode, when a current route exists and its number equals the row's
	 * RouteIdOut. A short row or any other exception gives false.
	 */
	private boolean isLineInCurrentRoute(Context context,String[] lineData) {
		boolean toAdd = false;
		try{
			if(AppHash.Instance().IsPODMode && Cart.getCurrentRoute(context) != null && Cart.getCurrentRoute(context).getRouteNumber().equals(lineData[ePlannedDocumentHeaderField.RouteIdOut.ordinal()])){
				toAdd = true;
			}
		}catch(Exception e){}
		return toAdd;
	}
	
	/**
	 * Only the instance setting is returned; the GeneralPlanDocInRoute check is made by the
	 * caller.
	 */
	private boolean isAllowGeneralPlannedDocumentsWithNoRoute(){
		return m_IsAllowGeneralPlannedDocumentsWithNoRoute;
	}
	
	public void setisAllowGeneralPlannedDocumentsWithNoRoute(boolean allow){
		m_IsAllowGeneralPlannedDocumentsWithNoRoute = allow;
	}
		
	/**
	 * Builds one PlannedOrder per accepted header row. Columns missing from a shorter row fall
	 * back to the defaults in the catch blocks, so a short row never drops the document.
	 */
	private void initiatePlannedDocuments(Context context, boolean includeFictive) {
		// The user-canceled ids are read before the rows are parsed, so each document can be
		// flagged as it is built.
		Set<String>	CanceledDoucumentsHeadersIds = getCanceledDoucumentsBaseOrderIds(context);
		m_PlannedDocuments = new ArrayList<PlannedOrder>();
		List<String[]> Data = getDataFromHeaderFile(context);
		if(Data.size() > 0){
			List<Map<String,String>> usedBaseOrderIds = getUsedBaseOrderIdFromDatabase(context); 
			Map<String,String> usedBaseOrderIdsMap = new HashMap<String,String>();
			Map<String,ActivityRecord2.TransmitStatus> usedBaseOrderIdsTransmitStatusMap = new HashMap<String, ActivityRecord2.TransmitStatus>();
			// When a postponement was already done today for this customer, every document below
			// is unlocked regardless of its IsAllowAddLines column.
			boolean alreadyDonePostponement = PaymentPostponementManager.isAlreadyDonePostponementToday(context, m_CustomerId);
			
			try{
				// Maps each base order id to the header id of the document already saved for it,
				// and to that document's transmit status. The IsTransmit value is used as an
				// ordinal into TransmitStatus. A bad value stops filling both maps at that row.
				if(usedBaseOrderIds.size() > 0){
					for (Map<String,String> row : usedBaseOrderIds ) {
						usedBaseOrderIdsMap.put(row.get(sf_BaseOrderIdField),row.get(sf_DocHeaderIdField));
						usedBaseOrderIdsTransmitStatusMap.put(row.get(sf_BaseOrderIdField), ActivityRecord2.TransmitStatus.values()[Integer.parseInt(row.get(sf_IsTransmitField))]);
					}	
				}
			}catch(Exception e){}
			
			for(String[] lineData : Data){
				// Outside POD mode every row is accepted. In POD mode a row is accepted when it
				// belongs to the current route, or when general documents with no route are
				// allowed and its route id passes matchesExpectedValue.
				if(!AppHash.Instance().IsPODMode || isLineInCurrentRoute(context, lineData) || (isAllowGeneralPlannedDocumentsWithNoRoute() && AppHash.Instance().GeneralPlanDocInRoute && AppUtils.matchesExpectedValue(lineData[ePlannedDocumentHeaderField.RouteIdOut.ordinal()]))){
					String BaseOrderID = lineData[ePlannedDocumentHeaderField.BaseOrderID.ordinal()];
					// StartLineIndex is 1-based in the file and stored 0-based, with values below
					// 1 clamped. For example, "1" gives 0 and "0" also gives 0.
					int startIndex = Integer.parseInt(lineData[ePlannedDocumentHeaderField.StartLineIndex.ordinal()]) - 1;
					if(startIndex < 0)
						startIndex = 0;
					
					
					

					// The arguments are the base order id, the sort order, the saved document's
					// header id (or "" when none exists), whether a saved document exists, and the
					// start index.
					PlannedOrder plannedDocument = new PlannedOrder(lineData[ePlannedDocumentHeaderField.BaseOrderID.ordinal()], 
																		  lineData[ePlannedDocumentHeaderField.SortOrder.ordinal()], 
																		  usedBaseOrderIdsMap.containsKey(BaseOrderID) ? usedBaseOrderIdsMap.get(BaseOrderID) : "",
																		  usedBaseOrderIdsMap.containsKey(BaseOrderID),
																		  startIndex);
					try{ plannedDocument.setComment(lineData[ePlannedDocumentHeaderField.Description.ordinal()]); }catch(Exception e){ plannedDocument.setComment("");}	
					try{ 
						Date supplyDate = DateTimeUtils.Converter.Convert(lineData[ePlannedDocumentHeaderField.SupplyDate.ordinal()]);
						if(supplyDate != null)
							plannedDocument.setDate(supplyDate);
						}catch(Exception e){}
					try{ plannedDocument.setPriceList(lineData[ePlannedDocumentHeaderField.Sum.ordinal()]); }catch(Exception e){ plannedDocument.setPriceList("");}
					
					if(alreadyDonePostponement){
						plannedDocument.setLocked(false);
						plannedDocument.setAllocateOnLoad(true);
					}
					else
					{
						// IsAllowAddLines "1" leaves the document unlocked and any other value
						// locks it. A missing column also locks it.
						try{ plannedDocument.setLocked(!lineData[ePlannedDocumentHeaderField.IsAllowAddLines.ordinal()].equals("1")); }catch(Exception e){
							plannedDocument.setLocked(true);
						}
					}
					
					// CancelStatus is an ordinal into OrderType. A missing, non-numeric or
					// out-of-range value falls back to Normal.
					try{ plannedDocument.setStatus(PlannedOrders.OrderType.values()[Integer.parseInt(lineData[ePlannedDocumentHeaderField.CancelStatus.ordinal()])]); }catch(Exception e){ 
						plannedDocument.setStatus(PlannedOrders.OrderType.Normal);
					}
					try{ plannedDocument.setModifiable(lineData[ePlannedDocumentHeaderField.IsCancelable.ordinal()].equals("1")); }catch(Exception e){
						plannedDocument.setModifiable(false);
					}
					
					try{ 
						if(CanceledDoucumentsHeadersIds.contains(lineData[ePlannedDocumentHeaderField.BaseOrderID.ordinal()]))
							plannedDocument.getFlags().add(PlannedOrders.OrderFlagSource.User);
					}catch(Exception e){}
					
					try{ plannedDocument.setSignature(lineData[ePlannedDocumentHeaderField.Message.ordinal()].trim()); }catch(Exception e){ plannedDocument.setSignature("");}
					
					// In these modes the customer id is kept in the reason field. splitByCustomer
					// and getNotDoneCustomers group by that field.
					if((m_LoadDataMode == eLoadDataMode.AllData ) || (m_LoadDataMode == eLoadDataMode.AllRegularData) || (m_LoadDataMode == eLoadDataMode.AllRegularDataAllDates)){
						plannedDocument.setReason(lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()]);
						plannedDocument.setExtraInfo(lineData[ePlannedDocumentHeaderField.DocTypeIDOut.ordinal()]);
						try{ plannedDocument.setSourceName(lineData[ePlannedDocumentHeaderField.CustomerName.ordinal()]); }catch(Exception e){}
					}else if(m_LoadDataMode == eLoadDataMode.ByCustomer){
						plannedDocument.setReason(lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()]);
						try{ plannedDocument.setSourceName(lineData[ePlannedDocumentHeaderField.CustomerName.ordinal()]); }catch(Exception e){}
					}
					
					// Documents with no saved copy count as NotTransmitted.
					if(usedBaseOrderIdsTransmitStatusMap.containsKey(BaseOrderID))
						plannedDocument.setTransmissionStatus(usedBaseOrderIdsTransmitStatusMap.get(BaseOrderID));
					else
						plannedDocument.setTransmissionStatus(ActivityRecord2.TransmitStatus.NotTransmitted);
					 
					try{ plannedDocument.setReference(lineData[ePlannedDocumentHeaderField.ARInvoiceID.ordinal()].trim()); }catch(Exception e){plannedDocument.setReference("");}
					try{ plannedDocument.setApprovalCode(lineData[ePlannedDocumentHeaderField.AlternativeID.ordinal()].trim()); }catch(Exception e){plannedDocument.setApprovalCode(null);}
					try{ plannedDocument.setSent(lineData[ePlannedDocumentHeaderField.IsFictive.ordinal()].equals("1")); }catch(Exception e){ plannedDocument.setSent(false);}
					
					// Length checks are used here instead of try blocks, so a short row leaves
					// these fields untouched rather than set to a default.
					if(ePlannedDocumentHeaderField.ShortDescription.ordinal() < lineData.length)
						plannedDocument.setAgentCode(lineData[ePlannedDocumentHeaderField.ShortDescription.ordinal()]);
					
					// With includeFictive false every document is kept. With true, documents whose
					// IsFictive column is "1" are left out.
					if(!includeFictive || (includeFictive && !plannedDocument.isSent()))
						m_PlannedDocuments.add(plannedDocument);
					
					// Setting the address after the add still reaches the listed object, because
					// the list holds the same reference.
					if(ePlannedDocumentHeaderField.PrintTemplateFile.ordinal() < lineData.length)
						plannedDocument.setAddress(lineData[ePlannedDocumentHeaderField.PrintTemplateFile.ordinal()]);
					
					// Detail1 to Detail10 are trimmed, and each missing column becomes "".
					try{ plannedDocument.setMemo(lineData[ePlannedDocumentHeaderField.Detail1.ordinal()].trim()); }catch(Exception e){plannedDocument.setMemo("");}
					try{ plannedDocument.setPhone(lineData[ePlannedDocumentHeaderField.Detail2.ordinal()].trim()); }catch(Exception e){plannedDocument.setPhone("");}
					try{ plannedDocument.setFax(lineData[ePlannedDocumentHeaderField.Detail3.ordinal()].trim()); }catch(Exception e){plannedDocument.setFax("");}
					try{ plannedDocument.setEmail(lineData[ePlannedDocumentHeaderField.Detail4.ordinal()].trim()); }catch(Exception e){plannedDocument.setEmail("");}
					try{ plannedDocument.setWebsite(lineData[ePlannedDocumentHeaderField.Detail5.ordinal()].trim()); }catch(Exception e){plannedDocument.setWebsite("");}
					try{ plannedDocument.setTaxId(lineData[ePlannedDocumentHeaderField.Detail6.ordinal()].trim()); }catch(Exception e){plannedDocument.setTaxId("");}
					try{ plannedDocument.setBankAccount(lineData[ePlannedDocumentHeaderField.Detail7.ordinal()].trim()); }catch(Exception e){plannedDocument.setBankAccount("");}
					try{ plannedDocument.setContactPerson(lineData[ePlannedDocumentHeaderField.Detail8.ordinal()].trim()); }catch(Exception e){plannedDocument.setContactPerson("");}
					try{ plannedDocument.setContact(lineData[ePlannedDocumentHeaderField.Detail9.ordinal()].trim()); }catch(Exception e){plannedDocument.setContact("");}
					try{ plannedDocument.setShipTo(lineData[ePlannedDocumentHeaderField.Detail10.ordinal()].trim()); }catch(Exception e){plannedDocument.setShipTo("");}
					
				}
			}
		}
	}
	
	
	
	/**
	 * Returns base order id → product code → quantity used in units, taken from the normal lines
	 * of the saved documents. If a document has two lines for the same product, the later row
	 * overwrites the earlier one.
	 */
	public Map<String, Map<String, Double>> getQuantityUsedForLinesForBaseOrdersIds(Context context) {
		Map<String, Map<String, Double>> quantityUsedForLinesForBaseOrdersIds = new HashMap<String, Map<String,Double>>();
		List<Map<String,String>> UsedBaseOrderIds = getUsedBaseOrderIdFromDatabase(context);
		if(UsedBaseOrderIds.size() > 0){
			// The header ids are joined directly into the IN list, so the query runs only when at
			// least one saved document exists.
			List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format("SELECT BaseOrderId, product_code, qty_units, qty_cases, qty_per_case FROM DocHeader, DocLines WHERE DocHeader._id = DocLines.header_key AND DocHeader._id IN(%s) AND LineType = %d",
					getDocHeaderIdsStr(UsedBaseOrderIds),
					DocumentLine.eDocumentLineType.Normal.ordinal()));
			for(Map<String,String> row : rows){
				if(!quantityUsedForLinesForBaseOrdersIds.containsKey(row.get("BaseOrderId")))
					quantityUsedForLinesForBaseOrdersIds.put(row.get("BaseOrderId"), new HashMap<String, Double>()); 
				quantityUsedForLinesForBaseOrdersIds.get(row.get("BaseOrderId")).put(row.get("product_code"), getQuantityInUnits(row));
			}
			
		}
		return quantityUsedForLinesForBaseOrdersIds;
	}
	
	/**
	 * Units plus cases times units per case. For example, qty_units 2, qty_cases 3 and
	 * qty_per_case 12 give 2 + 3 × 12 = 38.
	 */
	private static double getQuantityInUnits(Map<String,String> row){
		return AppUtils.parseLocaleDouble(row.get("qty_units")) + (AppUtils.parseLocaleDouble(row.get("qty_cases")) * AppUtils.parseLocaleDouble(row.get("qty_per_case")));
	}
	
	
	/**
	 * Joins the DocHeader _id values with commas. For example, rows with ids 5 and 9 give "5,9".
	 */
	private String getDocHeaderIdsStr(List<Map<String, String>> usedBaseOrderIds) {
		StringBuilder str = new StringBuilder();
		for(int i = 0 ; i < usedBaseOrderIds.size(); i++){
			if(i > 0)
				str.append(",");
			str.append(usedBaseOrderIds.get(i).get(sf_DocHeaderIdField));
		}
		return str.toString();
	}

	/**
	 * Picks the query for the current load mode, then merges the results of every shared-data
	 * source. The first non-empty result's rows are taken as they are. Rows from later results are
	 * added only if their BaseOrderId is not already present.
	 */
	private List<Map<String, String>> getUsedBaseOrderIdFromDatabase(
			Context context) {
		List<QueryResult> UsedBaseOrderIdsPrivateData = null;
		
		String sql = null;
		
		if(m_LoadDataMode == eLoadDataMode.ByDocTypeAndCustomer){
			// Both ids are passed through toSqlTextLiteral so they appear in the SQL as quoted
			// text literals.
			sql = String.format("SELECT DISTINCT %s, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND ActivityTable.DocTypeId = %s AND ActivityTable.CustIDout = %s;",sf_BaseOrderIdField,toSqlTextLiteral(m_DocTypeId),toSqlTextLiteral(m_CustomerId));
		}else if((m_LoadDataMode == eLoadDataMode.AllData) || (m_LoadDataMode == eLoadDataMode.ByCustomer) || (m_LoadDataMode == eLoadDataMode.AllRegularData)){
			sql = String.format("SELECT DISTINCT %s, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND ActivityTable.StartDate = %s;",sf_BaseOrderIdField,DateTimeUtils.getTodayDateInDatabaseFormat());
		}
		else if(m_LoadDataMode == eLoadDataMode.AllRegularDataAllDates){
			
			Calendar c = Calendar.getInstance(); 
			// Moves the start date back by PlannedDocsMaxDays days. With 7, saved documents from
			// the last week on or after that date are matched.
			c.add(Calendar.DAY_OF_YEAR, - AppHash.Instance().PlannedDocsMaxDays);
			sql = String.format("SELECT DISTINCT %s, DocHeader._id, ActivityTable.IsTransmit FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND ActivityTable.StartDate >= %s;",sf_BaseOrderIdField,DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(c.getTime()));
		}
		
		UsedBaseOrderIdsPrivateData = DBHelper.ExecuteQueryReturnListBySharedData(context,sql);
		List<Map<String, String>> usedBaseOrderIds = new ArrayList<Map<String,String>>();
		for(QueryResult privateData : UsedBaseOrderIdsPrivateData){
			if((usedBaseOrderIds == null) || (usedBaseOrderIds.isEmpty()))
				usedBaseOrderIds = privateData.getResults();
			else{
				for(Map<String, String> row : privateData.getResults()){
					boolean toInsert = true;
					for(Map<String, String> row2 : usedBaseOrderIds){
						if(row2.get(sf_BaseOrderIdField).equals(row.get(sf_BaseOrderIdField))){
							toInsert = false;
							break;
						}
					}
					if(toInsert)
						usedBaseOrderIds.add(row);
				}
			}
		}
		return usedBaseOrderIds;
	}
	

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it.
	 * String.valueOf turns a null id into the text "null".
	 */
	private static String toSqlTextLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns the header rows that the current load mode selects. The result is empty when nothing
	 * matches, when AllData has no current route, or when the index lookup fails.
	 */
	private List<String[]> getDataFromHeaderFile(Context context) {
		List<String[]> Data = new ArrayList<String[]>();
		if(m_LoadDataMode == eLoadDataMode.AllData ){
			List<Customer> customers = Customer.getAllCustomers("", null, null);
			
			Set<String> customerIds = new HashSet<String>();
			// In AllData mode a customer belongs to the route when its comment equals the route
			// number. With no route, the header file is not read at all.
			if(Cart.getCurrentRoute(context) != null && !AppUtils.isEmpty3(Cart.getCurrentRoute(context).getRouteNumber())){
				for(int i = 0, customersSize = customers.size(); i < customersSize; i ++){
					Customer customer = customers.get(i);
					if(customer.getComment().equals(Cart.getCurrentRoute(context).getRouteNumber())){
						customerIds.add(customer.getId());
					}
				}
				
				List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeader);
				for(int i = 0, linesSize = allData.size(); i < linesSize; i ++){
					String[] lineData = allData.get(i);
					if(customerIds.contains(lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()])){
						Data.add(lineData);
					}
				}
			}

		}
		else if((m_LoadDataMode == eLoadDataMode.AllRegularData) || (m_LoadDataMode == eLoadDataMode.AllRegularDataAllDates)){
			List<Customer> customers = Customer.getAllCustomers("", null, null);
			Set<String> customerIds = new HashSet<String>();
			for(int i = 0, customersSize = customers.size(); i < customersSize; i ++){
				customerIds.add(customers.get(i).getId());
			}
			
			List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeader);
			for(int i = 0, linesSize = allData.size(); i < linesSize; i ++){
				String[] lineData = allData.get(i);
				if(customerIds.contains(lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()])){
					Data.add(lineData);
				}
			}
		}else if(m_LoadDataMode == eLoadDataMode.ByCustomer){
			List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeader);
			for(int i = 0, linesSize = allData.size(); i < linesSize; i ++){
				String[] lineData = allData.get(i);
				if(lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()].equals(m_CustomerId)){
					Data.add(lineData);
				}
			}
		}
		else if(m_LoadDataMode == eLoadDataMode.ByDocTypeAndCustomer){
			// Binary-searches the fixed-width index for the padded key. The text after the first
			// 60 characters of the matching entry is the starting location. From there
			// CSVReadBasisMultipleSearch collects the rows whose columns 0 and 1 equal the
			// customer id and the doc type. Any failure leaves the list empty.
			int Location = -1;
			try{
				String[] indexLine = CSVUtils.readFileLineToArray(sf_FileNameCustomerOrderHeaderIndex);
				Location = Integer.parseInt(indexLine[BinarySearch.getFixedWidthMatchLocation(indexLine, sf_IndexSearchKeyWidth, getPaddedSearchKey())].substring(sf_IndexSearchKeyWidth).trim());
			}catch(Exception e){}
			
			
			if(Location != -1){
				try{
					Data = CSVUtils.CSVReadBasisMultipleSearch(sf_FileNameCustomerOrderHeader, new String[]{ m_CustomerId , m_DocTypeId}, new int[]{0,1}, Location);
				}catch(Exception e){}
			}
		}
		
		return Data;
	}



	/**
	 * For example, customer "C1" gives 28 spaces followed by "C1", and the doc type is then padded
	 * the same way to another 30 characters.
	 */
	private String getPaddedSearchKey() {
		return padLeft(m_CustomerId, 30 ) + padLeft(m_DocTypeId, 30 );
	}

	/**
	 * Right-aligns the text with leading spaces to the given width. Longer input is not cut, and
	 * null becomes "null".
	 */
	public static String padLeft(String inputString, int length) {
		return String.format("%1$"+length+ "s", inputString);
	}

	public PlannedOrder getSelectedPlannedDocument() {
		return m_SelectedPlannedDocument;
	}

	public void setSelectedPlannedDocument(PlannedOrder SelectedPlannedDocument) {
		m_SelectedPlannedDocument = SelectedPlannedDocument;
	}

	/**
	 * Builds one reason per row of the variance-reason file, passing the whole row to the
	 * constructor.
	 */
	public static List<PlannedDocumentLineDecreaseQuantityReason> getDecreaseLinesQuantityReasons() {
		List<PlannedDocumentLineDecreaseQuantityReason> decreaseLinesQuantityReasons = new ArrayList<PlannedDocumentLineDecreaseQuantityReason>();
		List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameDecreaseLinesQuantityReasons);
		for(String[] lineData : allData){
			decreaseLinesQuantityReasons.add(new PlannedDocumentLineDecreaseQuantityReason(lineData));
		}
		return decreaseLinesQuantityReasons;
	}
	
	/**
	 * Gives the share of documents that cannot be edited, as a percent. For example, 1
	 * non-editable document out of 4 gives 25.0. An empty list gives 0 rather than dividing by
	 * zero.
	 */
	public static double getUsedPercents(List<PlannedOrder> plannedDocuments) {
		return (plannedDocuments.size() > 0) ?  (((double)getFilteredPlannedDocuments(plannedDocuments,false).size() / (double)plannedDocuments.size()) * 100d) : 0d; 
	}
	
	/**
	 * With isUsed true, keeps the documents whose canEdit is true; with false, keeps those whose
	 * canEdit is false.
	 */
	public static List<PlannedOrder> getFilteredPlannedDocuments(List<PlannedOrder> plannedDocuments,boolean isUsed) {
		List<PlannedOrder> newPlannedDocuments = new ArrayList<PlannedOrder>(); 
		for (PlannedOrder plannedDocument : plannedDocuments) {
			if(isUsed && plannedDocument.canEdit())
				newPlannedDocuments.add(plannedDocument);
			else if(!isUsed && !plannedDocument.canEdit())
				newPlannedDocuments.add(plannedDocument);
		}
		return newPlannedDocuments;
	}
	
	/**
	 * Sets each document's enabled state with IsPerformAllowed against the other documents of the
	 * same customer. Only the three modes below are handled, so the AllRegular modes leave it
	 * unset.
	 */
	private void updateIfAllowed(Context context,boolean includeFictive) {
		if(m_LoadDataMode == eLoadDataMode.AllData){
			Map<String, List<PlannedOrder>> plannedDocumentsByCustomer = splitByCustomer(m_PlannedDocuments);
			
			for (Map.Entry<String, List<PlannedOrder>> plannedDocumentsByCustomerEntry : plannedDocumentsByCustomer.entrySet()) {
				for (PlannedOrder plannedDocument : plannedDocumentsByCustomerEntry.getValue()) {
					plannedDocument.setEnabled(IsPerformAllowed(plannedDocument,plannedDocumentsByCustomerEntry.getValue()));
				}
			}
			
		}else if(m_LoadDataMode == eLoadDataMode.ByCustomer){
			for (PlannedOrder plannedDocument : m_PlannedDocuments) {
				plannedDocument.setEnabled(IsPerformAllowed(plannedDocument, m_PlannedDocuments));
			}
		}
		else if(m_LoadDataMode == eLoadDataMode.ByDocTypeAndCustomer){
			// A second manager loads all of this customer's documents, so return documents are
			// judged against sales of every doc type and not just the one loaded here.
			PlannedDocumentsManager plannedDocumentsManager = new PlannedDocumentsManager(m_CustomerId);
			List<PlannedOrder> plannedDocuments = plannedDocumentsManager.getPlannedDocumentsWithoutUpdateIfAllowed(context,includeFictive);
			
			for (PlannedOrder plannedDocument : m_PlannedDocuments) {
				plannedDocument.setEnabled(IsPerformAllowed(plannedDocument, plannedDocuments));
			}
		}
	}
	
	/**
	 * Groups documents by their reason field, which holds the customer id in AllData mode. A null
	 * or empty list gives an empty map.
	 */
	private static Map<String,List<PlannedOrder>> splitByCustomer(List<PlannedOrder> plannedDocuments) {
		Map<String,List<PlannedOrder>> PlannedDocumentsByCustomers = new HashMap<String, List<PlannedOrder>>();
		if(plannedDocuments != null && plannedDocuments.size() > 0){
			for (PlannedOrder plannedDocument : plannedDocuments) {
				if(!PlannedDocumentsByCustomers.containsKey(plannedDocument.getReason())){
					PlannedDocumentsByCustomers.put(plannedDocument.getReason(), new ArrayList<PlannedOrder>());
				}
				PlannedDocumentsByCustomers.get(plannedDocument.getReason()).add(plannedDocument);
			}
		}
		return PlannedDocumentsByCustomers;
	}

	/**
	 * Normal and Sale documents are always allowed. A Return is allowed when the customer has no
	 * sales or at least one sale the user did not cancel. For example, 2 sales with 2 canceled
	 * gives false, and 2 sales with 1 canceled gives true. Any other status gives false.
	 */
	public static boolean IsPerformAllowed(PlannedOrder plannedDocument, List<PlannedOrder> plannedDocumentsOfSameCustomer) {
		if(plannedDocument.getStatus() == PlannedOrders.OrderType.Normal || plannedDocument.getStatus() == PlannedOrders.OrderType.Sale)
			return true;
		
		if(plannedDocument.getStatus() == PlannedOrders.OrderType.Return){
			int NumberOfSales = 0;
			int NumberOfSalesCanceled = 0;
			for (PlannedOrder plannedDocumentOfSameCustomer : plannedDocumentsOfSameCustomer) {
				if(plannedDocumentOfSameCustomer.getStatus() == PlannedOrders.OrderType.Sale){
					NumberOfSales ++ ;
					if(plannedDocumentOfSameCustomer.getFlags().contains(PlannedOrders.OrderFlagSource.User))
						NumberOfSalesCanceled ++ ;
				}
			}
			
			if((NumberOfSales <=0) || (NumberOfSales > NumberOfSalesCanceled))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Rows shorter than two columns are skipped by the catch.
	 */
	public static List<PlannedDocumentCancelReason> getCancelReasons(){
		List<PlannedDocumentCancelReason> cancelReasons = new ArrayList<PlannedDocumentCancelReason>();
		List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameCancelPlannedDocumentReasons);
		for(String[] lineData : allData){
			try{
				cancelReasons.add(new PlannedDocumentCancelReason(lineData[eCancelPlannedDocumentReasonField.Id.ordinal()], lineData[eCancelPlannedDocumentReasonField.Text.ordinal()]));
			}catch(Exception e){}
		}
		return cancelReasons;
	}
	
	/**
	 * Expects a current route. Headers on that route with AvailableInfluence "1", or that lack the
	 * column altogether, are mapped from base order id to customer id. The line file is then
	 * streamed, and each line whose base order id is mapped becomes a PlannedDocumentLine tagged
	 * with that customer.
	 */
	private static List<PlannedDocumentLine> GetAllPlannedLinesForCurrentRoute(Context context) {
		final List<PlannedDocumentLine> lines = new ArrayList<PlannedDocumentLine>();
		final Map<String,String> customersToHeaders = new HashMap<String, String>();
		
		List<String[]>  allData = CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeader);
		
		for(String[] lineData : allData){
			if(lineData.length > ePlannedDocumentHeaderField.RouteIdOut.ordinal() && lineData[ePlannedDocumentHeaderField.RouteIdOut.ordinal()].equals(Cart.getCurrentRoute(context).getRouteNumber())){
				try{
					if(lineData[ePlannedDocumentHeaderField.AvailableInfluence.ordinal()].equals("1")){
						customersToHeaders.put(lineData[ePlannedDocumentHeaderField.BaseOrderID.ordinal()],lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()]);
					}
				}catch(Exception e){
					customersToHeaders.put(lineData[ePlannedDocumentHeaderField.BaseOrderID.ordinal()],lineData[ePlannedDocumentHeaderField.CustomerIDOut.ordinal()]);
				}
			}
		}
		CSVUtils.CSVReadAllBasisProduceLine(sf_FileNameCustomerOrder, new IFileLineProducer(){
			// Reused for each produced line. Every accepted line gets a new object, so the list
			// entries stay distinct.
			private PlannedDocumentLine m_PlannedDocumentLine;
			@Override
			public void ProduceLine(String[] lineData) {
				String baseOrderId = lineData[ePlannedDocumentLineField.BaseOrderId.ordinal()];
				if(customersToHeaders.containsKey(baseOrderId)){
					m_PlannedDocumentLine = new PlannedDocumentLine(lineData);
					m_PlannedDocumentLine.setCustomerId(customersToHeaders.get(baseOrderId));
					lines.add(m_PlannedDocumentLine);
				}
			}
			
		});
		
		return lines;
	}
	
	/**
	 * Replaces the whole PlannedStock table with the current route's planned lines. The delete
	 * runs before the insert, so nothing from an earlier load remains.
	 */
	public static void LoadPlannedLinesToDB(Context context) {	
		List<PlannedDocumentLine> lines = GetAllPlannedLinesForCurrentRoute(context);
		
		DBHelper.RunSQL(context,"AskiDB.db","Delete from PlannedStock ;");
		
		insertLines(context,lines);
		
	}

	/**
	 * Inserts every line in one transaction. Any exception leaves it unmarked, so endTransaction
	 * rolls back all rows inserted so far. Quantities are converted to units. For example, 2 cases
	 * with QOS 6 and 3 units give 15. LineType is 0 for normal lines and 1 otherwise. IsChanged
	 * and QtyAlternative start at 0.
	 */
	private static void insertLines(Context context,List<PlannedDocumentLine> lines) {
		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(context);
		SQLiteStatement stmnt = null;
		boolean inTransaction = false;
		try{
			db.beginTransaction();
			inTransaction = true;
			stmnt = db.compileStatement("INSERT INTO PlannedStock (product_code, Qty, BaseOrderId, QtyBonus, LineType, IsChanged, QtyAlternative) VALUES (?,?,?,?,?,?,?)");
			for(PlannedDocumentLine plannedLine : lines){
				stmnt.bindString(1, plannedLine.getProductId());
				stmnt.bindDouble(2, plannedLine.getQtyCases() * plannedLine.getQOS() + plannedLine.getQtyUnits());
				stmnt.bindString(3, plannedLine.getBaseOrderId());
				stmnt.bindDouble(4, plannedLine.getQtyCasesBonus() * plannedLine.getQOS() + plannedLine.getQtyUnitsBonus());
				stmnt.bindDouble(5, (plannedLine.getPlannedDocumentLineType() == DocumentLine.eDocumentLineType.Normal ? 0d : 1d));
				stmnt.bindDouble(6, 0d);
				stmnt.bindDouble(7, 0d);
				stmnt.execute();
				// Bindings are cleared before the next row reuses the compiled statement.
				stmnt.clearBindings();
			}
			db.setTransactionSuccessful();
		}catch(Exception e){}
		finally{
			if(stmnt != null)
				stmnt.close();
			// endTransaction runs only after beginTransaction succeeded, so a failure to start
			// does not end a transaction that was never opened.
			if(inTransaction)
				db.endTransaction();
		}
	}
	
	/**
	 * Records the cancellation as an activity whose description joins the base order id and the
	 * reason id, which getCanceledDoucumentsBaseOrderIds later reads back. It then removes the
	 * document's planned stock for the doc type's stock id, or a null stock id when the doc type
	 * is unknown.
	 */
	public static void CancelPlannedDocument(Context context,String customerId,String baseOrderId, String reasonId,String docTypeId) {
		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.CancelPlannedDocument.getValue(), 
												AppUtils.todayAsInt(),
												AppUtils.nowTime(),
												AppUtils.todayAsInt(),
												AppUtils.nowTime(),
												AppUtils.newUuid(), 
												0, 0,
												customerId,
												AppUtils.newUuid(),
												"",
												Cart.Instance().getCustomerName(),
												String.format(sf_CancelPlannedDocumentFormatInDatabase,baseOrderId,reasonId));
		activity.Save(context);
		DocType docType = DocTypeManager.Instance().getDocType(docTypeId);
		
		String stockId = docType != null ? docType.StockId : null;
		StockManager.DeleteFromPlanned(context, baseOrderId,stockId);
	}
	
	/**
	 * Builds a document for the customer and doc type and looks for the planned order with this
	 * base order id. It applies that order and its lines, then saves without printing. Nothing is
	 * saved when the doc type has no planned documents or no order matches.
	 */
	public static void SaveNewPlannedDocumentAutomatically(Activity activity, String customerId, String docTypeId, String baseOrderId) {

		Document d = new Document(customerId, docTypeId, "");
		d.init(activity);
		
		if(d.docType.hasPlannedDoc() && d.basket.getOrders(activity).size() > 0){
			for(PlannedOrder plannedDocument : (List<PlannedOrder>) d.basket.getOrders(activity)){
				if(plannedDocument.getBaseOrderId().equals(baseOrderId)){
					d.isPlannedDocument = true;
					d.basket.setSelectedOrder(plannedDocument);
					d.createWorkHelper();
					d.applyPlannedOrder(plannedDocument);
					
					if(plannedDocument.getLines(activity) != null){
						d.distributeLines(plannedDocument.getLines(activity),activity);
					}
					
					d.save(BaseDocument.PrintMode.NoPrint,activity);
					break;
				}
			}
		}
	}
	
	/**
	 * Collects the reason field, which holds the customer id in the customer-loading modes, of
	 * every editable document. Documents whose IsFictive column is "1" are loaded out. Any
	 * exception returns whatever was collected so far.
	 */
	public Set<String> getNotDoneCustomers(Context context){		
		Set<String> notDoneCustomers = new HashSet<String>();
		try{
			List<PlannedOrder> notDonePlannedDocuments = getFilteredPlannedDocuments(getPlannedDocuments(context,true),true);
			
			if((notDonePlannedDocuments != null) && (notDonePlannedDocuments.size() > 0)){
				for(PlannedOrder plannedDocument : notDonePlannedDocuments)
					notDoneCustomers.add(plannedDocument.getReason());
			}
			
		}
		catch(Exception e) {
		}
		
		return notDoneCustomers;
	}
	
	/**
	 * The update status must be read before the delete, because the delete removes the rows it is
	 * computed from. The insert then uses that status to keep updated documents from being loaded
	 * twice.
	 */
	public static void UpdateCurrentRoute(Context context,Set<String> customersInAskiData) {
		Map<String,Boolean> currentPlannedDocumentsUpdateStatus = getPlannedDocumentsUpdateStatus(context); 
		deleteNotUpdatedPlannedDocuments(context,currentPlannedDocumentsUpdateStatus);
		insertUpdatedAndNewDocuments(context, customersInAskiData, currentPlannedDocumentsUpdateStatus);

	}

	/**
	 * A base order id counts as updated when any of its rows is changed or was created by the
	 * user. For example, ChangesSum 0 with CreatedByUserSum 1 counts as updated. Sums that cannot
	 * be parsed count as 0.
	 */
	private static Map<String, Boolean> getPlannedDocumentsUpdateStatus(Context context) {
		List<Map<String, String>> rows = DBHelper.runQueryReturnList(context, "AskiDB.db", "SELECT BaseOrderId, SUM(IsChanged) AS ChangesSum, SUM(IsCreatedByUser) AS CreatedByUserSum FROM PlannedStock GROUP BY BaseOrderId");
		Map<String,Boolean> updateStatusMap = new HashMap<String, Boolean>(); 
		for(Map<String,String> row : rows){
			boolean updated = false;
			try{
				if(Integer.parseInt(row.get("ChangesSum")) > 0){
					updated = true;
				}
			}catch(Exception e){}
			if(!updated){
				try{
					if(Integer.parseInt(row.get("CreatedByUserSum")) > 0){
						updated = true;
					}
				}catch(Exception e){}
			}
			updateStatusMap.put(row.get("BaseOrderId"), updated);
		}
		return updateStatusMap;
	}

	/**
	 * Deletes the PlannedStock rows of every document with no changed or user-created rows.
	 * Updated documents keep their rows.
	 */
	private static void deleteNotUpdatedPlannedDocuments(Context context, Map<String, Boolean> currentPlannedDocumentsUpdateStatus) {
		Set<String> notUpdatedPlannedDocuments = getNotUpdatedPlannedStock(currentPlannedDocumentsUpdateStatus);
		if(notUpdatedPlannedDocuments.size() > 0){
			StringListFactory stringListFactory = new StringListFactory(StringListFactory.eDelimiter.Comma);
			stringListFactory.AddAll(notUpdatedPlannedDocuments);
			String sql = String.format("DELETE FROM PlannedStock WHERE BaseOrderId IN (%s)",
					stringListFactory.toString());
			DBHelper.RunSQL(context, "AskiDB.db", sql);
		}
	}

	private static Set<String> getNotUpdatedPlannedStock(Map<String, Boolean> currentPlannedDocumentsUpdateStatus) {
		Set<String> notUpdatedPlannedDocuments = new HashSet<String>();
		for(Map.Entry<String, Boolean> rowData : currentPlannedDocumentsUpdateStatus.entrySet()){
			if(!rowData.getValue())
				notUpdatedPlannedDocuments.add(rowData.getKey());
		}
		return notUpdatedPlannedDocuments;
	}
	/**
	 * Reloads the route's planned lines and drops the lines of updated documents for customers not
	 * in customersInAskiData. Lines of customers in the set, and of documents not updated, are all
	 * inserted.
	 */
	private static void insertUpdatedAndNewDocuments(Context context,Set<String> customersInAskiData,Map<String, Boolean> currentPlannedDocumentsUpdateStatus) {
		List<PlannedDocumentLine> lines = GetAllPlannedLinesForCurrentRoute(context);

		for(Iterator<PlannedDocumentLine> linesIterator = lines.iterator();linesIterator.hasNext();){
			PlannedDocumentLine plannedDocumentLine = linesIterator.next();
			if(!customersInAskiData.contains(plannedDocumentLine.getCustomerId())){
				boolean updated = false;
				if(currentPlannedDocumentsUpdateStatus.containsKey(plannedDocumentLine.getBaseOrderId())){
					updated = currentPlannedDocumentsUpdateStatus.get(plannedDocumentLine.getBaseOrderId());
				}
				if(updated){
					linesIterator.remove();
				}
			}
		}
		
		insertLines(context,lines);
	}

	/**
	 * Returns every header row, unfiltered by customer, route or doc type.
	 */
	public static List<String[]> getAllDataFromHeaderFile() {
		return CSVUtils.CSVReadAllBasis(sf_FileNameCustomerOrderHeader);
	}
	
	public void setLoadDataMode(eLoadDataMode loadDataMode){
		m_LoadDataMode = loadDataMode;
	}
	
	/**
	 * Loads all known customers' documents. Saved documents are matched for today only when
	 * PlannedDocsMaxDays is at most 0, otherwise for that many days back. General documents with
	 * no route are excluded. The result is the set of customers that still have an editable
	 * document.
	 */
	public static Set<String> getUnperformedDocs(Context context){
		PlannedDocumentsManager plannedDocumentsManager = new PlannedDocumentsManager();
		plannedDocumentsManager.setLoadDataMode(AppHash.Instance().PlannedDocsMaxDays <= 0 ?  eLoadDataMode.AllRegularData : eLoadDataMode.AllRegularDataAllDates);
		plannedDocumentsManager.setisAllowGeneralPlannedDocumentsWithNoRoute(false);
		return plannedDocumentsManager.getNotDoneCustomers(context);
	}
	
	/**
	 * Returns this customer's documents across all doc types whose canEdit is true.
	 */
	public static List<PlannedOrder> getCustomerUnperformedDocs(Context context,String customerId){
		PlannedDocumentsManager plannedDocumentsManager = new PlannedDocumentsManager(customerId);
		List<PlannedOrder> customerPlannedDocuments = plannedDocumentsManager.getPlannedDocuments(context); 
		return getFilteredPlannedDocuments(customerPlannedDocuments, true);
	}
}
