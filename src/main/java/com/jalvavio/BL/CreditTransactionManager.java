/*
 * Static helpers for the credit card exchange. They build the JSON body that opens a transaction
 * request and parse its JSON reply into a CreditCardTransactionRequestResult. They also build the
 * JSON body of a status query, which takes a request UUID and transaction id, the same values the
 * request result carries, and split the tilde-separated status reply into a
 * CreditQueryTransactionStatus. A customer's saved cards are read from a CSV file. The nested
 * protocol classes hold the JSON key names, and the enum ordinals give the column or field
 * positions.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditTransactionManager implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Columns follow eCustomerCreditCardField: customer id at 0, card mask at 1, card UUID at 2.
	 */
	private final static String sf_CustomerCardsFileName = "pda_CustomerCards.dat";

	public interface ICreditTransactionListener {
		void OnCreditRequestPushRespone();
		void OnReadRequestResult(CreditCardTransactionRequestResult result);

		void OnCreditQueryTransactionStatus(CreditQueryTransactionStatus creditQueryTransactionStatus);
		void OnCreditQueryTransactionConnectionError();
	}
	
	public enum eCustomerCreditCardField {
		CustIdout,
		CardMask, 
		CardUUID
	}

	/**
	 * Writes one transactionRequestData object into data, with empty description and email. A
	 * JSONException is printed and swallowed, so data can be left without that object.
	 */
	public static void AddOpenRequestParameters(JSONObject data, String userId, String customerId,
			CreditTransaction creditTransaction, CreditCard creditCard) {
		JSONObject transactionRequestData = new JSONObject();
		try {
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterUserId,  userId);
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterCustomerID,  customerId);
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterAmount,  creditTransaction.getAmount());
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterDisplayDescription,  "");
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterCustomerEmail,  "");
			
			// Card fields go out only for a non-null card, and each only when its value is not
			// empty, so a card with a UUID but no CVV sends only CardUUID.
			if (creditCard != null) {
				if (AppUtils.isNotEmpty(creditCard.getCardUUID())) 
					transactionRequestData.put(OpenRequestProtocol.sf_ParameterCardUUID,  creditCard.getCardUUID());
				
				if (AppUtils.isNotEmpty(creditCard.getCardCvv())) 
					transactionRequestData.put(OpenRequestProtocol.sf_ParameterCardCVV,  creditCard.getCardCvv());
			}
			
			transactionRequestData.put(OpenRequestProtocol.sf_ParameterCreditPayments,  creditTransaction.getCreditPayments());
			
			data.put(OpenRequestProtocol.sf_Header, transactionRequestData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * First reads the result object and its keys with the names as declared; if any required read
	 * throws, it retries with Utils.UpperFirstChar applied to every name. Fields start as "", and
	 * a value read before the first attempt failed is kept unless the retry overwrites it. If both
	 * attempts fail, the result holds whatever was read, possibly all empty.
	 */
	public static CreditCardTransactionRequestResult ReadRequestResult(JSONObject requestInfo) {
		JSONObject transactionResult = null;
		
		String requestUUID = "";
		String transactionId = "";
		String rediURL = "";
		String errorCode = "";
		String TransactionResult = "";
		
		try {
			transactionResult = requestInfo.getJSONObject(ReadRequestResult);
			requestUUID = transactionResult.getString(RequestResultProtocol.sf_ParameterRequestUUID);
			transactionId = transactionResult.getString(RequestResultProtocol.sf_ParameterTransactionID);
			rediURL = transactionResult.getString(RequestResultProtocol.sf_ParameterRedirectURL);
			errorCode = transactionResult.getString(RequestResultProtocol.sf_ParameterErrorCode);
			// TransactionResult is optional: a missing key leaves "" without triggering the retry.
			try {
				TransactionResult = transactionResult.getString(RequestResultProtocol.sf_ParameterTransactionResult);
			}
			catch (Exception e){}
			
		/* Retry with names starting with a capital letter */
		} catch (Exception ex) { 
			try {
				transactionResult = requestInfo.getJSONObject(Utils.UpperFirstChar(ReadRequestResult));
				requestUUID = transactionResult.getString(Utils.UpperFirstChar(RequestResultProtocol.sf_ParameterRequestUUID));
				transactionId = transactionResult.getString(Utils.UpperFirstChar(RequestResultProtocol.sf_ParameterTransactionID));
				rediURL = transactionResult.getString(Utils.UpperFirstChar(RequestResultProtocol.sf_ParameterRedirectURL));
				errorCode = transactionResult.getString(Utils.UpperFirstChar(RequestResultProtocol.sf_ParameterErrorCode));
				try {
					TransactionResult = transactionResult.getString(Utils.UpperFirstChar(RequestResultProtocol.sf_ParameterTransactionResult));
				}
				catch (Exception e){}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		
		
		return new CreditCardTransactionRequestResult(
				requestUUID, 
				transactionId, 
				rediURL, 
				errorCode, 
				TransactionResult);
	}
	
	/**
	 * Wraps the request UUID, transaction id and user id in a transactionIDs object; a
	 * JSONException is printed and leaves requestInfo without it.
	 */
	public static void AddQueryTransactionStatusParameters(JSONObject requestInfo,
			String requestUUID, String transactionId, String userId) {
		JSONObject queryTransactionStatusData = new JSONObject();
		
		try {
			queryTransactionStatusData.put(QueryTransactionStatusRequestProtocol.sf_RequestUUID, requestUUID);
			queryTransactionStatusData.put(QueryTransactionStatusRequestProtocol.sf_TransactionID, transactionId);
			queryTransactionStatusData.put(QueryTransactionStatusRequestProtocol.sf_UserIDOut, userId);
			requestInfo.put(QueryTransactionStatusRequestProtocol.sf_Header, queryTransactionStatusData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The open reply is recognised by a plain substring check for this name anywhere in the
	 * response text.
	 */
	private final static String OpenCreditCardTransactionResult = "CreditCardTransactionResult";
	public final static boolean IsOpenCreditCardTransactionResult(String response) {
		return response.contains(OpenCreditCardTransactionResult);
	}
	
	private final static String ReadRequestResult = "CreditCardTransactionResult";
	
	/**
	 * A response counts as a status reply only when AppUtils.countChar reports exactly six '~'
	 * characters.
	 */
	public final static boolean IsQueryTransactionStatusResult(String response) {
		return AppUtils.countChar("~", response) == 6;
	}

	/**
	 * Prefix of a JSON-wrapped status reply; removing it from the first field lets wrapped and
	 * bare replies be split the same way.
	 */
	private static final String QueryTransactionStatusResultStart = "{\"QueryTransactionStatusResult\":\"";
	/**
	 * Never returns null. With splitKeepEmpty, "a~b~~" splits into four fields and trailing
	 * empties survive; without it, it splits into two. Then the first setter reads index 4,
	 * throws, and is caught, so nothing is set. A reply with six separators splits into seven
	 * fields, of which only the first six are read.
	 */
	public static CreditQueryTransactionStatus getCreditQueryTransactionStatus(String queryTransactionStatusResponse, boolean splitKeepEmpty) {

		
		CreditQueryTransactionStatus creditQueryTransactionStatus = new CreditQueryTransactionStatus();
		
		try {
			String[] fields = null;
	
			if (splitKeepEmpty)
				fields = queryTransactionStatusResponse.split("~", -1);
			else
				fields = queryTransactionStatusResponse.split("~");;
			
			// For a reply starting {"QueryTransactionStatusResult":"uuid, this leaves uuid as the
			// first field; a reply starting with a bare quote loses just that quote below.
			if (fields[0].contains(QueryTransactionStatusResultStart))
				fields[0] = fields[0].replace(QueryTransactionStatusResultStart, "");
			
			if (fields[0].startsWith("\""))
				fields[0] = fields[0].substring(1);
			
			// Indices are the ordinals of eCreditQueryTransactionStatus: request UUID 0,
			// transaction id 1, status code 2, status text 3, MPI code 4, MPI text 5.
			creditQueryTransactionStatus.setMPIStatusCode(fields[eCreditQueryTransactionStatus.MPIStatusCode.ordinal()]);
			creditQueryTransactionStatus.setMPIStatusDesc(fields[eCreditQueryTransactionStatus.MPIStatusDesc.ordinal()]);
			creditQueryTransactionStatus.setRequestUUID(fields[eCreditQueryTransactionStatus.RequestUUID.ordinal()]);
			creditQueryTransactionStatus.setTransactionID(fields[eCreditQueryTransactionStatus.TransactionID.ordinal()]);
			creditQueryTransactionStatus.setTransactionStatus(fields[eCreditQueryTransactionStatus.TransactionStatusCode.ordinal()]);
			creditQueryTransactionStatus.setTransactionStatusDesc(fields[eCreditQueryTransactionStatus.TransactionStatusDesc.ordinal()]);
		}
		catch (Exception e) {
		}
		
		return creditQueryTransactionStatus;
	}
	
	/**
	 * Returns one CreditCard per row whose customer column matches, built from the mask and UUID
	 * columns. Any failure returns the cards collected up to that point, possibly none.
	 */
	public static List<CreditCard> getCustomerExisitingCreditCardDetails(String customerId) {
		List<CreditCard> creditCards = new ArrayList<CreditCard>();
		
		try {
			Map<String, String> conditions = new HashMap<String, String>();
			// The condition key is the column index as text, "0" for the customer id column.
			conditions.put(eCustomerCreditCardField.CustIdout.ordinal() + "", customerId);
			
			List<String[]> fieldsList = CSVUtils.CSVReadBasis(sf_CustomerCardsFileName, conditions, 0);
			if (fieldsList != null && fieldsList.size() > 0) {
				for (String [] fields : fieldsList) {
					CreditCard creditCard = new CreditCard(
							fields[eCustomerCreditCardField.CardMask.ordinal()],
							fields[eCustomerCreditCardField.CardUUID.ordinal()]);
					creditCards.add(creditCard);
				}
			}
		}
		catch (Exception e) {
		}
		
		return creditCards;
	}
	
	private final static class OpenRequestProtocol {
		private final static String sf_Header = "transactionRequestData";
		private final static String sf_ParameterCardUUID = "CardUUID";
		private final static String sf_ParameterCardCVV = "CardCvv";
		private final static String sf_ParameterUserId = "UserIDOUt";
		private final static String sf_ParameterCustomerID = "CustomerIDOUt";
		private final static String sf_ParameterCreditPayments = "NumOfPayments";
		private final static String sf_ParameterAmount = "Amount";
		private final static String sf_ParameterDisplayDescription = "DisplayDescription";
		private final static String sf_ParameterCustomerEmail = "CustomerEmail";
	}
	
	/**
	 * Key names for the request result; the retry path in ReadRequestResult capitalises their
	 * first character.
	 */
	private final static class RequestResultProtocol {
		private final static String sf_Header = "CreditCardTransactionResult";
		private final static String sf_ParameterRequestUUID= "RequestUUID";
		private final static String sf_ParameterTransactionID= "TransactionID";
		private final static String sf_ParameterRedirectURL= "RedirectURL";
		private final static String sf_ParameterErrorCode= "ErrorCode";
		private final static String sf_ParameterTransactionResult= "TransactionResult";
	}
	
	private final static class QueryTransactionStatusRequestProtocol {
		private final static String sf_Header = "transactionIDs";
		private final static String sf_RequestUUID= "RequestUUID";
		private final static String sf_TransactionID= "TransactionID";
		private final static String sf_UserIDOut= "UserIDOut";
	}
	
	/**
	 * The declaration order fixes the field positions in the status reply, so reordering these
	 * constants changes which field lands in which setter.
	 */
	public enum eCreditQueryTransactionStatus {
		RequestUUID,
		TransactionID,
		TransactionStatusCode,
		TransactionStatusDesc,
		MPIStatusCode,
		MPIStatusDesc,
	}
}
