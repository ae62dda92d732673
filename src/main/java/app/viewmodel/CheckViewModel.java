package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.CheckAnalyseManager;

/**
 * Shared by the cheque scan screen and its fragments: the analysed cheque being shown (null when
 * the screen is back at the start), and each payment saved from it.
 */
public class CheckViewModel extends ViewModel {

    private final MutableLiveData<CheckAnalyseManager.CheckData> checkData = new MutableLiveData<>();
    private final MutableLiveData<BaseValue> payments = new MutableLiveData<>();

    public LiveData<CheckAnalyseManager.CheckData> getCheckData() {
        return checkData;
    }

    public void setCheckData(CheckAnalyseManager.CheckData data) {
        checkData.setValue(data);
    }

    public LiveData<BaseValue> getPayments() {
        return payments;
    }

    public void setPayment(BaseValue payment) {
        payments.setValue(payment);
    }
}
