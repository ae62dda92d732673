package app.callbacks;

import com.jalvavio.BL.CreditBalanceItem;
import com.jalvavio.BL.NamedValue;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.BL.PaymentRules;
import com.jalvavio.BL.PaymentSaveProcess;

import java.util.List;

/**
 * What the payment save flow (PaymentSaveProcess) needs from the screen that runs it. A step that
 * waits for the user gets the process, and the screen resumes it through the process's public
 * steps once the user has answered.
 */
public interface PaymentListener {

    void showValidation(PaymentSaveProcess process, PaymentRules.ValidationResult result);

    void promptSignature(PaymentSaveProcess process);

    void showMessage(String message);

    void requestApproval(PaymentSaveProcess process);

    void confirmNegative();

    void promptWarning();

    /**
     * card is the customer's saved card to charge, or null for a new one.
     */
    void printDocument(PaymentSaveProcess process, NamedValue card, CreditBalanceItem payment, String customerId);

    void printWith(PaymentSaveProcess process, CreditBalanceItem payment, String customerId);

    /**
     * cards holds the customer's saved cards (NamedValue) to pick from.
     */
    void chooseCopy(PaymentSaveProcess process, List cards, CreditBalanceItem payment, String customerId);

    void promptDocument(PaymentSaveProcess process, CreditBalanceItem payment, NamedValue card);

    void askDelay(PaymentSaveProcess process, boolean cancelable);

    void showRequest(PaymentSaveProcess process, PaymentDocument document);

    /**
     * employees holds the Employee approvers to choose from; the choice goes back through
     * PaymentSaveProcess.onApproverSelected.
     */
    void selectApprover(PaymentSaveProcess process, List employees);

    /**
     * The user confirmed the message about unanswered dynamic comments; the save stops here.
     */
    void retryPayment();

    void finish();
}
