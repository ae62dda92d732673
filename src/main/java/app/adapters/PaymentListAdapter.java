/*
 * Shows one payment summary row per entry of an ItemList, with the customer's name, id and
 * per-type totals, and reports taps through PaymentListener. Each entry is cast to
 * PaymentReports.PaymentSummaryRow, so the list must hold only such rows. Two sets of
 * BaseValue.PaymentType control each amount column: visibleTypes decides whether the column takes
 * space, and amountTypes decides whether it shows a number.
 */
package app.adapters;

import app.helpers.NumberFormatter;
import app.ui.binding.TextFieldsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentReports;

import java.util.Set;

public class PaymentListAdapter extends RecyclerView.Adapter {
    private final ItemList paymentSource;
    private final PaymentListener listener;
    private final Set amountTypes;
    private final Set visibleTypes;

    public PaymentListAdapter(ItemList paymentSource, Set amountTypes, Set visibleTypes, PaymentListener listener) {
        this.paymentSource = paymentSource;
        this.listener = listener;
        this.amountTypes = amountTypes;
        this.visibleTypes = visibleTypes;

    }

    /**
     * A type missing from visibleTypes is removed from layout. A type that is visible but not in
     * amountTypes keeps an empty cell; for example, Check visible without amount shows a blank.
     */
    private void bindAmount(TextView view, BaseValue.PaymentType type, double value) {
        if (visibleTypes.contains(type)) {
            view.setVisibility(View.VISIBLE);

            if (amountTypes.contains(type)) {
                String text = NumberFormatter.formatAmount(value);
                view.setText(text);
            } else {
                view.setText("");
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPaymentRow((PaymentViewHolder) holder, position);
    }

    public void bindPaymentRow(PaymentViewHolder holder, int position) {
        // Entries are fetched by position straight from the source, which is read again on every
        // bind and every count.
        PaymentReports.PaymentSummaryRow item = (PaymentReports.PaymentSummaryRow) paymentSource.getItems().get(position);

        holder.binding.fifthText.setText(item.getCustomerName());
        holder.binding.fourthText.setText(item.getCustomerId());

        // Columns map to payment types by text field: first is cash, second check, third credit,
        // seventh transfer and sixth card.
        bindAmount(holder.binding.firstText, BaseValue.PaymentType.Cash, item.getCashSum());
        bindAmount(holder.binding.secondText, BaseValue.PaymentType.Check, item.getCheckSum());
        bindAmount(holder.binding.thirdText, BaseValue.PaymentType.Credit, item.getCreditSum());
        bindAmount(holder.binding.seventhText, BaseValue.PaymentType.Transfer, item.getTransferSum());
        bindAmount(holder.binding.sixthText, BaseValue.PaymentType.PaymentCard, item.getCardSum());

        // The click listener is replaced on every bind, so it reports the row currently shown.
        holder.binding.getRoot().setOnClickListener((v) -> {
            listener.onPaymentSelected(item.getCustomerName(), item.getCustomerId());
        });
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentViewHolder(TextFieldsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return paymentSource.getItems().size();
    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        private final TextFieldsBinding binding;

        public PaymentViewHolder(TextFieldsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface PaymentListener {
        void onPaymentSelected(String customerName, String customerId);
    }
}
