/*
 * Shows a customer's HTML message in a WebView. onCreate reads the customer id from the arguments,
 * and onCreateView passes it to Customer.buildHtmlMessage with 1 and loads the result as UTF-8
 * HTML with no base URL.
 */
package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.R;

public class CustomerHtmlFragment  extends Fragment {
    private String customerId;

    public static CustomerHtmlFragment newInstance(String customerId) {
        CustomerHtmlFragment fragment = new CustomerHtmlFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, customerId stays null and is passed to buildHtmlMessage as null.
            customerId = getArguments().getString("CUSTOMER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.customer_message, container, false);

        ((WebView) v.findViewById(R.id.webview)).loadDataWithBaseURL(null, Customer.buildHtmlMessage(customerId, 1), "text/html", "utf-8", null);

        return v;
    }
}
