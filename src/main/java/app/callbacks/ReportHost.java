/*
 * A payment-entry host that receives saved payments and added checks, and supplies the current
 * PaymentDocument and a DateFormat.
 */
package app.callbacks;

import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentDocument;

import java.text.DateFormat;

public interface ReportHost {
    void onPaymentSaved(BaseValue payment);

    void addCheck(CheckPayment checkPayment);

    PaymentDocument getDocument();

    DateFormat getDateFormat();
}
