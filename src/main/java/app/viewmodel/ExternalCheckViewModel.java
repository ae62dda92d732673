/*
 * Runs the two-step external cheque check. setRequest stores the cheque number and bank code, and
 * startTransaction sends them and publishes the header result. runQuery then sends a query built
 * from that header and the employee ID, and publishes each query result. Both steps publish null
 * on failure, so observers treat null as an error. queryCount is a counter kept for callers;
 * nothing in this class reads it.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.CheckExternalScanManager;
import com.jalvavio.BL.CheckExternalScanManager.ChequeStartTransactionHeaderResult;
import com.jalvavio.BL.CheckExternalScanManager.ChequeTransactionIDS;
import com.jalvavio.BL.CheckExternalScanManager.ChequeTransactionRequestData;
import com.jalvavio.BL.CheckExternalScanManager.ChequesQueryResult;
import com.jalvavio.BL.CheckExternalScanManager.QueryCallback;
import com.jalvavio.BL.CheckExternalScanManager.StartTransactionCallback;
import com.jalvavio.BL.CheckExternalScanManager.eChequeResultType;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

public class ExternalCheckViewModel extends ViewModel {

    private final MutableLiveData<ChequeStartTransactionHeaderResult> startResult = new MutableLiveData<>();
    private final MutableLiveData<ChequesQueryResult> queryResult = new MutableLiveData<>();

    private String bankCode;
    /**
     * Starts at 0 and changes only through incrementQueryCount.
     */
    private int queryCount = 0;
    private String chequeNumber;

    public void runQuery() {

        // Does nothing until a successful start result has been published; a failed start leaves
        // null here.
        if (startResult.getValue() == null)
            return;
        ChequeTransactionIDS chequeTransactionIDS = new ChequeTransactionIDS(
                startResult.getValue(),
                UserSession.getInstance().getEmployeeId()
        );
        CheckExternalScanManager.sendCheckQueryTransaction(
                ASKIApp.getContext(),
                chequeTransactionIDS,
                new QueryCallback() {
                    @Override
                    public void onSuccess(ChequesQueryResult result) {
                        // Only final non-success results are logged; intermediate results are
                        // published without logging, and every result reaches observers.
                        if (result.isFinal()) {
                            if (result.getResultType() != eChequeResultType.Success) {
                                String status = "ExternalCheck error: " + result.getErrorCode();
                                FileLogger.getInstance().logError(status, null);
                            }
                        }
                        // postValue can be called from any thread, unlike setValue, and the value
                        // is delivered on the main thread.
                        queryResult.postValue(result);
                    }

                    @Override
                    public void onFailed() { queryResult.postValue(null); }
                }
        );
    }

    public MutableLiveData<ChequesQueryResult> getQueryResult() { return queryResult; }

    public String getChequeNumber() { return chequeNumber; }

    public int getQueryCount() { return queryCount; }

    public MutableLiveData<ChequeStartTransactionHeaderResult> getStartResult() { return startResult; }

    public void incrementQueryCount() { queryCount++; }

    public void setRequest(@NonNull String cheque, @NonNull String bank) {
        chequeNumber = cheque;
        bankCode = bank;
    }

    public void startTransaction() {
        // Reads the fields stored by setRequest, so that call has to come first.
        ChequeTransactionRequestData requestData = new ChequeTransactionRequestData(bankCode, chequeNumber);
        CheckExternalScanManager.sendCheckStartTransaction(
                ASKIApp.getContext(), requestData,
                new StartTransactionCallback() {
                    @Override
                    public void onSuccess(ChequeStartTransactionHeaderResult result) { startResult.postValue(result); }

                    @Override
                    public void onFailed() { startResult.postValue(null); }
                }
        );
    }
}
