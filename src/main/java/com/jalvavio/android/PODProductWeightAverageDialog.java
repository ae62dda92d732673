/*
 * Lets the user set a delivered weight as a whole count of average units, where the average is
 * shipped weight divided by shipped case quantity. The count starts from the existing delivered
 * text, can be stepped with plus/minus or typed within 1 and the maximum count, and updates the
 * delivered field live. OK stores the result on the line's temporary weight along with the count,
 * then calls OnOkClick. An optional scan key listener receives key presses and closes the dialog
 * until the count field takes focus.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODProductWeight;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;

public abstract class PODProductWeightAverageDialog extends AutoFitDialog {

	private final PODDeliveryLine m_Line;
	private TextView m_Serial;
	private EditText m_ShippedWeight;
	private EditText m_AverageLB;
	private EditText m_DeliveredWeight;
	private TextView m_OkButton;
	private TextView m_CancelButton;
	private EditText m_BtnToEdit;
	private Button m_BtnPlus;
	private Button m_BtnMinus;
	private TextView m_OfValue;
	/**
	 * Kept between 1 and calculateMaxQtyOfAVG by the plus/minus handlers and the input filter on
	 * the count field.
	 */
	private int m_QtyOfAVGs = 1;
    private OnScanKeyListener onScanKeyListener;

    public PODProductWeightAverageDialog(Context context, PODDeliveryLine line) {
		super(context);
		m_Line = line;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		initReferences();

		initViews();
	}

	private void initViews() {

		// Runs first because getLineDeliveredWeight creates the temporary weight if absent; after
		// that, shipped weight and delivered text come from it.
		initQtyOfAVGs();
		updateBtnToEditView();

		m_OfValue.setText(getContext().getString(R.string.Of) + " " + calculateMaxQtyOfAVG());

		m_ShippedWeight.setText(getShippedWeightText());
		m_AverageLB.setText(AppUtils.formatSmartNumber(calculateAvgWeight()));

		m_Serial.setText(m_Line.getSerialCode());

		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Computed before the temporary weight is made, since the calculation only needs
				// the current count and average.
				double value = calculateDeliveredWeight();
				if (m_Line.getTemporaryWeight() == null) {
					m_Line.setTemporaryWeight(new PODProductWeight(m_Line));
				}

				// When setDeliveredWeight returns null, the computed value is stored as the
				// temporary delivered text; otherwise the value from getDelivered() is stored.
				if (m_Line.getTemporaryWeight().setDeliveredWeight(value, false) == null) {
					m_Line.getTemporaryWeight().setTempDeliveredWeight(AppUtils.formatSmartNumber(value));
				} else {
					m_Line.getTemporaryWeight().setTempDeliveredWeight(AppUtils.formatSmartNumber(m_Line.getTemporaryWeight().getDelivered()));
				}

				m_Line.setTempQtyOfAVGs((double) m_QtyOfAVGs);

				dismiss();
				OnOkClick();
			}
		});

		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		m_BtnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_QtyOfAVGs < calculateMaxQtyOfAVG()) {
					m_QtyOfAVGs++;
					updateBtnToEditView();
				}
			}
		});

		m_BtnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_QtyOfAVGs > 1) {
					m_QtyOfAVGs--;
					updateBtnToEditView();
				}
			}
		});

		// The maximum is fixed when the dialog opens. If it is 0, isInRange treats the bounds as
		// reversed and accepts 0 and 1.
		m_BtnToEdit.setFilters(new InputFilter[] { new InputFilterMinMax("1", Integer.toString(calculateMaxQtyOfAVG())), });

		m_BtnToEdit.addTextChangedListener(new TextWatcher() {

			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter only allows empty text or an in-range integer, so parseInt here gets
                // a valid number. OK stays disabled while the text does not pass the check.
                if (!AppUtils.matchesExpectedValue(s.toString())) {
                    m_QtyOfAVGs = Integer.parseInt(s.toString());
                    m_DeliveredWeight.setText(AppUtils.formatSmartNumber(calculateDeliveredWeight()));
                }
                m_OkButton.setEnabled(!AppUtils.matchesExpectedValue(s.toString()));
            }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

        if (onScanKeyListener != null) {
            // Only installed if setOnScanKeyListener was called before onCreate. Any key event is
            // forwarded and closes the dialog.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    onScanKeyListener.onKey(keyCode, event);
                    dismiss();
                    return false;
                }
            });
        }

        m_BtnToEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    // Removes the dialog key listener so typing a count is not forwarded as a scan
                    // and does not close the dialog.
                    setOnKeyListener(null);
                }
            }
        });
        // Moves initial focus away from the count field so the scan key listener stays active.
        findViewById(R.id.MainLayout).requestFocus();
	}

	private double getLineDeliveredWeight() {
		if (m_Line.getTemporaryWeight() == null)
			m_Line.setTemporaryWeight(new PODProductWeight(m_Line));
		return AppUtils.parseDoubleOrZero(getDeliveredText());
	}

	private void initQtyOfAVGs() {
		if (getLineDeliveredWeight() > 0) {
			if (calculateMaxQtyOfAVG() > 1) {
				if (calculateAvgWeight() > 0) {
					// Truncates toward zero: with shipped weight 120 over 6 cases (average 20) and
					// delivered text "50", the count becomes 2, giving 40.
					m_QtyOfAVGs = (int) (getLineDeliveredWeight() / calculateAvgWeight());

					if (m_QtyOfAVGs < 1)
						m_QtyOfAVGs = 1;
				}
			}
		}
	}

	private int calculateMaxQtyOfAVG() {
		int $ = 0;
		if (calculateAvgWeight() > 0) {
			// Equals the shipped case count when the average is non-zero, truncated. For example,
			// 120 / 20 gives 6.
			$ = (int) (getShippedWeight() / calculateAvgWeight());
		}
		return $;
	}

	private void updateBtnToEditView() {
		m_BtnToEdit.setText(Integer.toString(m_QtyOfAVGs));
		m_DeliveredWeight.setText(AppUtils.formatSmartNumber(calculateDeliveredWeight()));
	}

	private double calculateDeliveredWeight() {
		return m_QtyOfAVGs * calculateAvgWeight();
	}

	private double calculateAvgWeight() {
		double $ = 0;

		// A zero or negative case count leaves the average at 0, which also makes the maximum
		// count 0.
		if (m_Line.getShippedQty_Case() > 0)
			$ = getShippedWeight() / m_Line.getShippedQty_Case();

		return $;
	}

	private void initReferences() {
		m_Serial = (TextView) findViewById(R.id.Serial);
		m_CancelButton = (TextView) findViewById(R.id.CancelButton);
		m_OkButton = (TextView) findViewById(R.id.OkButton);
		m_ShippedWeight = (EditText) findViewById(R.id.ShippedWeight);
		m_AverageLB = (EditText) findViewById(R.id.AverageLB);
		m_DeliveredWeight = (EditText) findViewById(R.id.DeliveredWeight);
		m_BtnToEdit = (EditText) findViewById(R.id.btnToEdit);
		m_BtnPlus = (Button) findViewById(R.id.Btnplus);
		m_BtnMinus = (Button) findViewById(R.id.BtnMinus);
		m_OfValue = (TextView) findViewById(R.id.OfValue);
	}

	/**
	 * Reads the temporary weight's shipped weight when one exists, otherwise the line's unit
	 * weight.
	 */
	private double getShippedWeight() {
		if (m_Line.getTemporaryWeight() != null) {
			return m_Line.getTemporaryWeight().getShippedWeight();
		} else {
			return m_Line.getUnitWeight();
		}
	}

	public String getShippedWeightText() {
		return AppUtils.formatSmartNumber(getShippedWeight());
	}

	public String getDeliveredText() {
		if (m_Line.getTemporaryWeight() != null) {
			return m_Line.getTemporaryWeight().getTempDeliveredWeight();
		} else {
			return m_Line.getTempDeliveredWeight();
		}
	}

	public void setOnScanKeyListener(OnScanKeyListener onScanKeyListener) {
		this.onScanKeyListener = onScanKeyListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pod_product_weight_average_dialog;
	}

	public abstract void OnOkClick();

	public class InputFilterMinMax implements InputFilter {

		private int min, max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The text that results from the edit must be empty or parse and fall in range. Returning null
				// accepts the edit; "" rejects it, including any non-digit.
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				if (result.isEmpty())
					return null;
				int input = Integer.parseInt(result);
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// Accepts the bounds in either order, so min and max may be swapped.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

    interface OnScanKeyListener {
        void onKey(int keyCode, KeyEvent event);
    }

}
