package app.callbacks;

import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.Payment;
import com.jalvavio.BL.PaymentDocument;

import java.text.DateFormat;

public interface ReportHost {
    /**
     * Has four abstract methods, so implementers need a full class.
     */
    void addPayment(Payment payment);

    void addCheck(CheckPayment checkPayment);

    PaymentDocument getDocument();

    DateFormat getDateFormat();
}
