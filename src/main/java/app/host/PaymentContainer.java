package app.host;

import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.PaymentDocument;

/**
 * The activity that hosts the payment screen's fragments. It holds the payment document being
 * edited and is told when its payments or selected documents change.
 */
public interface PaymentContainer {
    PaymentDocument getPaymentSession();

    void onDocumentsChanged(boolean refresh);

    void onPaymentsChanged();

    void addCheck(CheckPayment check);

    void showResults();

    void showHelp();

    void updateState(boolean changed);

    void finishPayment();
}
