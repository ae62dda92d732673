/*
 * Edits server connection settings in a form that runs either as a dialog or embedded in a host
 * layout. The host activity must implement ConnectionDetailsListener: onAttach checks this, and
 * setupViews pulls the current settings from it. Those settings fill two rows of four IPv4 octet
 * fields (one highlighted through detailsLayout, the other through footerLayout), two URL fields,
 * the port and several toggle buttons; saving reports back through onDetailsSaved. Toggle state is
 * the only record of address mode, protocol and API type, and the get methods turn it back into
 * enum values when readConnectionDetails collects every field into a new ConnectionDetails.
 */
package com.jalvavio.android;

import app.callbacks.SimpleTextWatcher;

import app.ui.RangeInputFilter;

import app.ui.binding.FormBinding6;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerConnectionChecker;

import java.util.Arrays;

public class ConnectionDetailsFragment extends DialogFragment {

    /**
     * Host activity, captured in onAttach and cleared in onDetach. saveConnectionDetails and
     * setupViews call it directly, so they must run while the fragment is attached.
     */
    private ConnectionDetailsListener listener;
    /**
     * Read only by setupViews, so enableSetupMode must be called before the view is created to
     * have any effect.
     */
    private boolean setupMode;
    private FormBinding6 binding;

    /**
     * Builds details from the current field text, passing each value through cleanBidiText; the
     * argument order must match the ConnectionDetails constructor. The category spinner's position
     * is copied as the level type only when shown as a dialog.
     */
    public ConnectionDetails readConnectionDetails() {
        ConnectionDetails connectionDetails = new ConnectionDetails(
        		AppUtils.cleanBidiText(binding.quantityInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.priceInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.totalInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.discountInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.codeInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.nameInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.phoneInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.emailInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.notesInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.remarksInput.getText().toString()),
        		AppUtils.cleanBidiText(binding.startInput.getText().toString()),
                getAddressMode().toString(), 
                getSelectedProtocol().toString(), 
                getApiType());
        if(getDialog() != null) {
            connectionDetails.setLevelType("" + binding.categorySpinner.getSelectedItemPosition());
        }
        return connectionDetails;
    }

    public EditText getKeyField() {
        return binding.endInput;
    }

    /**
     * Returns this so it can be chained when the fragment is created, before it is shown.
     */
    public ConnectionDetailsFragment enableSetupMode() {
        setupMode = true;
        return this;
    }

    /**
     * Prefers what the user typed. If that is invalid, it falls back to the session's stored
     * details, still applying the spinner position in dialog mode so the chosen level is kept.
     */
    private ConnectionDetails resolveConnectionDetails() {
        ConnectionDetails typedDetails = readConnectionDetails();
        if (typedDetails.isValid()) {
            return typedDetails;
        }

        ConnectionDetails savedDetails = UserSession.getInstance().getConnectionDetails();
        if(getDialog() != null) {
            savedDetails.setLevelType("" + binding.categorySpinner.getSelectedItemPosition());
        }
        return savedDetails;
    }

    /**
     * ASKI_WS checks editButton and any other type checks deleteButton. getApiType reads only
     * editButton, so the value round-trips only if checking one button unchecks the other.
     */
    private void selectApiType(ConnectionDetails.CommunicationType apiType) {
        if (apiType == ConnectionDetails.CommunicationType.ASKI_WS) {
            binding.editButton.setChecked(true);
        } else {
            binding.deleteButton.setChecked(true);
        }
    }

    /**
     * HTTP checks okButton and anything else checks resetButton; getSelectedProtocol maps okButton
     * back to HTTP and every other state to HTTPS.
     */
    private void selectProtocol(ConnectionDetails.HttpProtocol protocol) {
        if (protocol == ConnectionDetails.HttpProtocol.HTTP) {
            binding.okButton.setChecked(true);
        } else {
            binding.resetButton.setChecked(true);
        }
    }

    private void saveConnectionDetails() {
        ConnectionDetails details = resolveConnectionDetails();
        // The dialog is dismissed and the host notified only when saveSettings reports success; on
        // failure the form stays open.
        boolean saved = details.saveSettings(requireActivity(), true);
        if (saved) {
            dismiss();
            listener.onDetailsSaved();
        }
    }

    private void testConnection(Context context) {
        // Tests only the typed values, with no fallback to saved details, so an invalid form is
        // reported before any server check starts. The result arrives through the callback and is
        // shown as a short toast.
        ConnectionDetails details = readConnectionDetails();
        if (!details.isValid()) {
            Toast toast = Toast.makeText(context, "INVALID CONNECTION DETAILS", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        new ServerConnectionChecker().setServerSettings(details).checkServerConnection(result ->
        {
            Toast toast = Toast.makeText(context, result ? "SUCCESS" : "FAIL", Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    /**
     * Prepares one octet field: fills it, limits its value to 0–255, highlights its row on focus,
     * and moves focus between neighbouring octets as digits are typed or deleted. previousView
     * must be an EditText or null, because the delete handler casts it.
     */
    private void setupIpOctetField(final EditText servPortView, final String prevValue, final boolean isInExternalLayout, final View previousView,
            final View nextView) {
        // On this device type the field's filters are swapped for a plain four-character length
        // limit while the value is set, then restored. The initial text is therefore written under
        // that limit rather than the field's own filters.
        if (AppUtils.isLenovoHebrewDevice()) {
            InputFilter[] filtersBackup = servPortView.getFilters();
            servPortView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            servPortView.setText(prevValue);
            servPortView.setFilters(filtersBackup);
        } else {
            servPortView.setText(prevValue);
        }

        InputFilter[] newFilter = servPortView.getFilters();
        // Appends the range filter after any existing filters; a null array becomes a single-slot
        // array.
        newFilter = (newFilter == null) ? new InputFilter[1] : Arrays.copyOf(newFilter, newFilter.length + 1);
        newFilter[newFilter.length - 1] = new RangeInputFilter(0, 255);
        servPortView.setFilters(newFilter);

        servPortView.setOnFocusChangeListener((v, hasFocus) ->
        {
            // Octets in the external layout highlight detailsLayout and the others highlight
            // footerLayout, switching between the focused and unfocused line drawables.
            View headerLayoutToDiffer = isInExternalLayout ? binding.detailsLayout : binding.footerLayout;
            headerLayoutToDiffer.setBackgroundResource((hasFocus) ? R.drawable.ipv4_line : R.drawable.ipv4_line_unfocused);
        });

        servPortView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Advances once no further digit can keep the value within 255: after three
                // digits, or after two digits above 25. For example, 26 advances at once, while 25
                // waits because 250–255 are still possible.
                int servPortLen = s.length();
                if (servPortLen == 3 || (servPortLen == 2 && Integer.parseInt(s.toString()) > 25)) {
                    nextView.requestFocus();
                }
            }
        });

        // Returning false lets the field still handle the key itself after any focus move.
        servPortView.setOnKeyListener((view, keyCode, event) ->
        {
            // if user deletes last character from second inputbox, then go to
            // first inputbox
            if (servPortView.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && previousView != null) {
                // The cursor goes to the end of the previous field and the same delete event is
                // re-sent there, so one key press both moves back and removes that field's last
                // digit.
                previousView.requestFocus();
                ((EditText) previousView).setSelection(((EditText) previousView).getText().length());
                previousView.dispatchKeyEvent(event);
            }
            // if the value is "25" and the user types a digit from 6 to 9, pass it on to the next inputbox
            else if ((servPortView.getText().toString().equals("25")) && keyCode >= 13 && keyCode <= 16 && event.getAction() == KeyEvent.ACTION_DOWN) {
                nextView.requestFocus();
                nextView.dispatchKeyEvent(event);
            }
            return false;
        });

        servPortView.setOnEditorActionListener((v, actionId, event) ->
        {
            // The keyboard's Next action follows the same octet chain as auto-advance, and the
            // event is consumed.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                nextView.requestFocus();
                return true;
            }
            return false;
        });
    }

    /**
     * URL shows the URL fields, and every other address type, IPV4 included, shows the octet
     * fields. The matching toggle is checked only if it isn't already, so a call coming from the
     * toggle listener doesn't set it again.
     */
    private void applyAddressMode(final ConnectionDetails.AddressType addressMode) {
        switch (addressMode) {
            case URL:
                showUrlFields();
                if (!binding.confirmButton.isChecked()) {
                    binding.confirmButton.setChecked(true);
                }
                break;
            default:
                showIpFields();
                if (!binding.submitButton.isChecked()) {
                    binding.submitButton.setChecked(true);
                }
                break;
        }
    }

    /**
     * Shows the external octet row and focuses its first field, hiding the notes row. The row's
     * line drawable then depends on whether any of its four octets holds focus.
     */
    private void showIpFields() {
        binding.hintText.setVisibility(View.VISIBLE);
        binding.detailsLayout.setVisibility(View.VISIBLE);
        binding.codeInput.requestFocus();

        binding.notesLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.panelLayout.setVisibility(View.VISIBLE);
        binding.detailsLayout.setBackgroundResource(binding.codeInput.hasFocus() || binding.nameInput.hasFocus() || binding.phoneInput.hasFocus()
                || binding.emailInput.hasFocus() ? R.drawable.ipv4_line : R.drawable.ipv4_line_unfocused);
    }

    /**
     * Hides the hint, the external octet row and the two other panels, then shows and focuses the
     * notes row; the hidden octet row's background is cleared.
     */
    private void showUrlFields() {
        binding.hintText.setVisibility(View.GONE);
        binding.detailsLayout.setVisibility(View.GONE);

        binding.notesLayout.setVisibility(View.VISIBLE);
        binding.notesInput.requestFocus();
        binding.contentLayout.setVisibility(View.GONE);
        binding.panelLayout.setVisibility(View.GONE);
        binding.detailsLayout.setBackground(null);
    }

    public ConnectionDetails.HttpProtocol getSelectedProtocol() {
        if (binding.okButton.isChecked()) {
            return ConnectionDetails.HttpProtocol.HTTP;
        }
        return ConnectionDetails.HttpProtocol.HTTPS;
    }

    /**
     * Host contract: supplies the details to edit (null means only protocol and API defaults are
     * applied) and is told after a successful save.
     */
    interface ConnectionDetailsListener {
        void onDetailsSaved();

        ConnectionDetails getConnectionDetails();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Checking submitButton selects the IP address mode; once setupViews has registered the mode
     * listener, this also switches the visible fields.
     */
    public void fillIpDetails(String serverCode, String serverName, String serverPhone, String serverEmail, String serverPort, String clientCode, boolean apiType, boolean isHttps) {
        binding.codeInput.setText(serverCode);
        binding.nameInput.setText(serverName);
        binding.phoneInput.setText(serverPhone);
        binding.emailInput.setText(serverEmail);
        binding.startInput.setText(serverPort);

        binding.endInput.setText(clientCode);
        binding.deleteButton.setChecked(apiType);

        if (isHttps) {
            binding.resetButton.setChecked(true);
        } else {
            binding.okButton.setChecked(true);
        }

        binding.submitButton.setChecked(true);
    }

    /**
     * Same as fillIpDetails, but it checks confirmButton, which selects URL mode.
     */
    public void fillUrlDetails(String noteText, String serverAddress, String serverPort, boolean apiType, boolean isHttps) {
        binding.notesInput.setText(noteText);
        binding.startInput.setText(serverAddress);

        binding.endInput.setText(serverPort);
        binding.deleteButton.setChecked(apiType);

        if (isHttps) {
            binding.resetButton.setChecked(true);
        } else {
            binding.okButton.setChecked(true);
        }

        binding.confirmButton.setChecked(true);
    }

    /**
     * Fills the octets, port and key from string resources, and checks deleteButton, okButton
     * (HTTP) and submitButton (IPV4).
     */
    public void fillDefaultDetails() {
        binding.codeInput.setText(R.string.ServerIP2);
        binding.nameInput.setText(R.string.ServerIP3);
        binding.phoneInput.setText(R.string.ServerIP4);
        binding.emailInput.setText(R.string.ServerIP6);
        binding.startInput.setText(R.string.ClientIP2);
        binding.endInput.setText(R.string.ClientIP3);
        binding.deleteButton.setChecked(true);
        binding.okButton.setChecked(true);
        binding.submitButton.setChecked(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies only when shown as a dialog with a window: the window is stretched to full
        // width, and its height follows its content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fails at once when the host cannot act as the listener, since save and setup call it
        // directly.
        if (!(activity instanceof ConnectionDetailsListener)) {
            throw new RuntimeException(activity + " must implement OnFragmentInteractionListener");
        } else {
            listener = (ConnectionDetailsListener) activity;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        // In online-login setup mode the header is hidden but keeps its space (INVISIBLE), and the
        // title text is shown.
        if (AppSettings.getInstance().isOnlineLogin && setupMode) {
            binding.headerLayout.setVisibility(View.INVISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
        }
        final ConnectionDetails connectionDetails = listener.getConnectionDetails();
        if (connectionDetails != null) {
            // External octets chain codeInput, nameInput, phoneInput, emailInput, and internal
            // ones chain quantityInput through discountInput; each row ends on startInput. The
            // first internal octet steps back to the last external one on delete.
            setupIpOctetField(binding.codeInput, connectionDetails.getExternalIp1(), true, null, binding.nameInput);
            setupIpOctetField(binding.nameInput, connectionDetails.getExternalIp2(), true, binding.codeInput, binding.phoneInput);
            setupIpOctetField(binding.phoneInput, connectionDetails.getExternalIp3(), true, binding.nameInput, binding.emailInput);
            setupIpOctetField(binding.emailInput, connectionDetails.getExternalIp4(), true, binding.phoneInput, binding.startInput);

            setupIpOctetField(binding.quantityInput, connectionDetails.getInternalIp1(), false, binding.emailInput, binding.priceInput);
            setupIpOctetField(binding.priceInput, connectionDetails.getInternalIp2(), false, binding.quantityInput, binding.totalInput);
            setupIpOctetField(binding.totalInput, connectionDetails.getInternalIp3(), false, binding.priceInput, binding.discountInput);
            setupIpOctetField(binding.discountInput, connectionDetails.getInternalIp4(), false, binding.totalInput, binding.startInput);

            binding.remarksInput.setText(connectionDetails.getInternalUrl());
            binding.notesInput.setText(connectionDetails.getExternalUrl());

            // Address mode, protocol and API type are applied after the fields are filled, so the
            // focus request in applyAddressMode comes last.
            applyAddressMode(connectionDetails.getAddressType());
            selectProtocol(connectionDetails.getHttpSecure());
            selectApiType(connectionDetails.getCommunicationType());
            binding.startInput.setText(connectionDetails.getPort());
        } else {
            selectProtocol(ConnectionDetails.HttpProtocol.HTTP);
            selectApiType(ConnectionDetails.CommunicationType.ASKI_WS);
        }

        // Registered after the initial applyAddressMode, so filling the form doesn't trigger it.
        // Only checked events count, and any button other than submitButton means URL.
        binding.modeGroup.addOnButtonCheckedListener((group, checkedId, isChecked) ->
        {
            if (isChecked) {
                ConnectionDetails.AddressType addressType = (checkedId == binding.submitButton.getId()) ? ConnectionDetails.AddressType.IPV4
                        : ConnectionDetails.AddressType.URL;
                applyAddressMode(addressType);
            }
        });

        
        // The save action and the level spinner are wired only in dialog mode; when embedded,
        // onCreateView hides the actions row.
        if(getDialog() != null) {
            binding.cancelButton.setOnClickListener(v -> saveConnectionDetails());
            if(connectionDetails != null) {
                binding.categorySpinner.setSelection(connectionDetails.getLevelTypeAsInt());
            }
        }
        
        // Testing the connection is wired in both dialog and embedded modes.
        binding.saveButton.setOnClickListener(v -> testConnection(v.getContext()));
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with the fragment's own layout inflater rather than the one passed in.
        // setupViews needs binding, so it must come after this line.
        binding = FormBinding6.inflate(getLayoutInflater());
        // As a dialog, a touch outside cancels it.
        if(getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            binding.actionsLayout.setVisibility(View.GONE);
        }
        setupViews();
        return binding.getRoot();
    }

    /**
     * editButton checked means ASKI_WS; any other state, including none checked, means
     * JalvaVioAPI.
     */
    public ConnectionDetails.CommunicationType getApiType() {
        if (binding.editButton.isChecked()) {
            return ConnectionDetails.CommunicationType.ASKI_WS;
        }
        return ConnectionDetails.CommunicationType.JalvaVioAPI;
    }

    /**
     * submitButton checked means IPV4; any other state means URL.
     */
    public ConnectionDetails.AddressType getAddressMode() {
        if (binding.submitButton.isChecked()) {
            return ConnectionDetails.AddressType.IPV4;
        }
        return ConnectionDetails.AddressType.URL;
    }
}
