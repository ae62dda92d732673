/*
 * Shows a delivery line's product, its allowed temperature range and an editable temperature, and
 * requires a reason from a spinner before an out-of-range value can be saved. Typing clears any
 * chosen reason and hides the reason row. Enter, losing focus, or a two-second pause after an edit
 * then opens the reason list if the entry is not acceptable. OK writes the temperature (and reason
 * id, if out of range) to the line and its grouped original lines, then calls the subclass's
 * OnSelection.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODProductTemperatureManager;
import com.jalvavio.BL.PODTemperatureReason;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;

public abstract class PODProductTemperatureDialog extends AutoFitDialog {
	private final double f_StartTemperature;
	private final String f_DefaultReason;
	private PODDeliveryLine m_Line;
	private TextView m_ProductCodeTextView;
	private TextView m_ProductNameTextView;
	private TextView m_MinimumTemperatureTextView;
	private TextView m_MaximumTemperatureTextView;
	private EditText m_TemperatureEditText;
	private CloseableSpinner m_ReasonSpinner;
	private Button m_OkButton;
	private PODTemperatureReason m_SelectedPODTemperatureReason = null;
	private List<PODTemperatureReason> m_Reasons;

	private Activity m_Activity;

	protected CountDownTimer m_Timer;

	private TableRow m_ReasonLayout;

	public PODProductTemperatureDialog(Activity context, double startTemperature, String defaultReason,
			PODDeliveryLine line) {
		super(context);
		m_Activity = context;
		f_StartTemperature = startTemperature;
		f_DefaultReason = defaultReason;
		m_Line = line;
	}

	public PODDeliveryLine getLine() {
		return m_Line;
	}
	
	/**
	 * Any exception from reading the field is swallowed here, so callers get null instead.
	 */
	public Double getTemperature() {
		Double $ = null;
		try {
			$ = getSelectedTemperature();
		} catch (Exception e) {
		}

		return $;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must be bound before setData fills them. Listeners are attached only after
		// setData, so setting the start temperature does not fire the text watcher or start a
		// timer.
		initReferences();
		setData();
		setListeners();
		// Runs after setListeners and before updateGUI, so a preset reason can enable OK for an
		// out-of-range start value.
		setExisitingReason();
		AppUtils.showKeyboardDelayed(m_Activity, m_TemperatureEditText, true);
		updateGUI();
	}

	public abstract void OnSelection();

	private void updateGUI() {
		m_OkButton.setEnabled(isValidSelection());
	}

	private boolean isValidSelection() {
		// A chosen reason is what lets an out-of-range temperature pass; an empty field never passes.
		return isValidTemperature() || (isReasonSelected() && getSelectedTemperature() != null);
	}

	/**
	 * Builds a fresh adapter on each call and opens the list immediately so the user must pick a
	 * reason.
	 */
	private void invalidTemperatureEvent() {
		setSpinnerAdapter();

		m_ReasonSpinner.performClick();
		updateGUI();
	}

	private void setExisitingReason() {
		try {
			// Because getPosition falls back to 0, an id not found in the reason list selects the
			// first reason.
			if (!AppUtils.isEmpty3(f_DefaultReason)) {
				int position = getPosition(f_DefaultReason);
				setSpinnerAdapter();
				m_ReasonSpinner.setSelection(position);
				m_SelectedPODTemperatureReason = m_Reasons.get(position);
				((SpinnerWithCheckboxAdapter) m_ReasonSpinner.getAdapter()).setIsFirstTimeSelected(false);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the reasons lazily, and returns the index of the first matching id, or 0 when nothing
	 * matches.
	 */
	private int getPosition(String id) {
		if (m_Reasons == null)
			m_Reasons = PODProductTemperatureManager.getPODTemperatureReasons();

		int $ = 0;

		for (int i = 0; i < m_Reasons.size(); i++) {
			if (m_Reasons.get(i).getId().equals(id)) {
				$ = i;
				break;
			}
		}

		return $;
	}

	private void setListeners() {
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In-range values are saved with a null reason; out-of-range values use the chosen
				// reason's id. With neither, the reason row is shown and a toast is raised instead
				// of closing.
				if (isValidTemperature()) {
					updateLine(getSelectedTemperature(), null);
					dismiss();
					OnSelection();
				} else if (isReasonSelected()) {
					updateLine(getSelectedTemperature(), m_SelectedPODTemperatureReason.getId());
					dismiss();
					OnSelection();
				} else {
					setSpinnerAdapter();
					AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.TheSelectedTemperatureIsNotInRange),
							Toast.LENGTH_SHORT);
				}
			}
		});

		m_TemperatureEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit invalidates an earlier reason, because it was given for the previous
				// value.
				m_ReasonLayout.setVisibility(View.INVISIBLE);
				m_SelectedPODTemperatureReason = null;
				updateGUI();

				// m_Timer is null until the first timer is made; the catch covers that first edit.
				try {
					m_Timer.cancel();
				} catch (Exception e) {
				}

				if (!AppUtils.matchesExpectedValue(s.toString())) {
					// Restarted on every edit, so the check only fires 2000 ms after the last
					// keystroke. For example, with a range of 2 to 8, typing 9 and pausing opens
					// the reason list.
					m_Timer = new CountDownTimer(2000, 100) {
						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							if (!isValidSelection()) {
								invalidTemperatureEvent();
							}
						}
					};
					m_Timer.start();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		m_TemperatureEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes Enter only when a parsed value still needs a reason;
				// otherwise the key passes through.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (getSelectedTemperature() != null) {
							if (!isValidSelection()) {
								invalidTemperatureEvent();
								return true;
							}
						}
					}
				}
				return false;
			}
		});

		m_TemperatureEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!isValidSelection()) {
						invalidTemperatureEvent();
					}
				}
			}
		});
	}

	protected void updateLine(double temperature, String reason) {
		m_Line.setTemperature(temperature);
		m_Line.setTemperatureReason(reason);
		m_Line.setIsTemperatureSelected(true);

		// The main line is updated before this block, so a failure while reaching the proxy's
		// original lines leaves it updated and is swallowed.
		try {
			if (m_Line.isGrouped() && m_Line.getProxy().getOriginalLines().size() > 0) {
				for (PODDeliveryLine podl : m_Line.getProxy().getOriginalLines()) {
					podl.setTemperature(temperature);
					podl.setTemperatureReason(reason);
					podl.setIsTemperatureSelected(true);
				}
			}
		} catch (Exception e) {
		}
	}

	protected void setSpinnerAdapter() {
		if (m_Reasons == null)
			m_Reasons = PODProductTemperatureManager.getPODTemperatureReasons();

		m_ReasonLayout.setVisibility(View.VISIBLE);
		m_ReasonSpinner.setAdapter(
				new SpinnerWithCheckboxAdapter(m_Activity, m_Reasons, m_ReasonSpinner, false) {
					@Override
					public void OnItemClick(int position) {
						m_SelectedPODTemperatureReason = m_Reasons.get(position);
						updateGUI();
					}
				});		
	}

	public boolean isReasonSelected() {
		return m_SelectedPODTemperatureReason != null;
	}

	public PODTemperatureReason getReason() {
		return m_SelectedPODTemperatureReason;
	}
	
	/**
	 * Both bounds are inclusive: with min 2 and max 8, 8 is valid and 8.1 is not.
	 */
	protected boolean isValidTemperature() {
		Double temp = getSelectedTemperature();
		return temp != null && temp >= m_Line.getMinTemperature() && temp <= m_Line.getMaxTemperature();
	}

	/**
	 * Yields null when AppUtils.matchesExpectedValue accepts the text; otherwise the locale-aware
	 * parse is returned.
	 */
	private Double getSelectedTemperature() {
		return !AppUtils.matchesExpectedValue(m_TemperatureEditText.getText().toString())
				? AppUtils.parseLocaleDouble(m_TemperatureEditText.getText().toString())
				: null;
	}

	private void setData() {
		m_ProductCodeTextView.setText(m_Line.getProductCode());
		m_ProductNameTextView.setText(m_Line.getProductDescription());
		m_MinimumTemperatureTextView.setText(AppUtils.formatMoney(m_Line.getMinTemperature()));
		m_MaximumTemperatureTextView.setText(AppUtils.formatMoney(m_Line.getMaxTemperature()));
		m_TemperatureEditText.setText(AppUtils.formatSmartNumber(f_StartTemperature));
	}

	private void initReferences() {
		m_ProductCodeTextView = (TextView) findViewById(R.id.ProductCode);
		m_ProductNameTextView = (TextView) findViewById(R.id.ProductName);
		m_MinimumTemperatureTextView = (TextView) findViewById(R.id.MinimumTemperature);
		m_MaximumTemperatureTextView = (TextView) findViewById(R.id.MaximumTemperature);
		m_TemperatureEditText = (EditText) findViewById(R.id.TemperatureEditText);
		m_ReasonSpinner = (CloseableSpinner) findViewById(R.id.ReasonSpinner);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_ReasonLayout = (TableRow) findViewById(R.id.ReasonLayout);
		// Hidden until a reason is needed; INVISIBLE keeps the row's space in the layout.
		m_ReasonLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pod_product_temperature_dialog_layout;
	}

	@Override
	protected boolean changeGui() {
		return false;
	}
}
