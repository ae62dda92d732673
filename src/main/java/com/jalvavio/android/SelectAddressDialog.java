/*
 * Lets the user pick a city, a street and a street number, and hands the validated choice to the
 * subclass through OnSelection. Cities are loaded as (id, name) pairs and filtered by substring in
 * the city box. Picking a city stores it in m_LastSelectedCity and fetches its streets
 * asynchronously; the callback rebuilds the street adapter, which shows streets in packets of 30
 * and appends more through a LoadMoreListHelper when the last row is drawn. m_IsUserChangeText is
 * cleared around programmatic setText calls so the street watcher ignores them, and the show-all
 * flags switch both filters between full lists and substring matches.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.BL.Street;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.LoadMoreListHelper;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectAddressDialog extends AutoFitDialog {
	
	/**
	 * Size of the first street packet the filter returns and of each packet DoOnLoadMore appends;
	 * getView also uses it to decide when to load more.
	 */
	private final static int sf_ItemsAutoCompletePacketSize = 30;
	
	/**
	 * Each validation failure carries the string resource shown as a toast when OK is pressed.
	 */
	private enum eInvalidType {
		MissingCity(R.string.SelectCity),
		MissingStreet(R.string.SelectStreet),
		MissingStreetFromList(R.string.SelectStreetFromList),
		MissingStreetNumber(R.string.InsertNumber);
		
		private int m_MessageId;
		
		private eInvalidType(int i_MessageId) {
			m_MessageId = i_MessageId;
		}
		
		public int getMessageId() {
			return m_MessageId;
		}
		
	}
	
	private Activity m_Activity;
	private Button m_OkButton;
	private Button m_CancelButton;
	private TextView m_TitleTextView;
	
	private ClearableAutoCompleteTextView m_AutoCompleteCity;
	private ClearableAutoCompleteTextView m_AutoCompleteStreet;
	private EditText m_NumberInStreetEditText;
	
	/**
	 * citiesOriginal backs the city adapter, and publishResults clears and refills it, so after
	 * filtering it holds only the visible rows; citiesCopy keeps the full list that the filter
	 * searches.
	 */
	private ArrayList<Pair<String, String>> citiesOriginal;
	private List<Pair<String, String>> cities;
	private ArrayList<Pair<String, String>> citiesCopy;
	/**
	 * Stays null until a city is picked or resolved from typed text; validation also requires its
	 * name to equal the current city text.
	 */
	private Pair<String, String> m_LastSelectedCity;
	private List<Street> m_Streets;
	/**
	 * While true, the city filter returns every city; typing non-blank text sets it false, and
	 * only the show-all listener sets it true again.
	 */
	private boolean m_IsShowAll = true;
	private boolean m_IsShowAllStreets = true;
	/**
	 * Cleared around programmatic setText calls so the street watcher does not treat them as user
	 * edits.
	 */
	private boolean m_IsUserChangeText = true;
	private boolean m_IsMandatory;
	/**
	 * True until the user first edits the street; until then, a touch on the street box wipes the
	 * preset street text.
	 */
	private boolean m_IsStillNotEditStreet = true;
	private List<Street> m_StreetOriginal;
	private List<Street> m_StreetCopy;
	private String m_Title;
	private final String m_CityId;
	private final String m_Street;
	private final String m_Number;

	private LoadMoreListHelper<Street> m_LoadMoreStreets;
	/**
	 * Name of the last street picked from the dropdown; isStreetFromList compares the street text
	 * against it.
	 */
	private String m_LastSelectedStreetFromList = "";

	public SelectAddressDialog(Activity i_Activity, String i_Title, String i_CityId, String i_Street, String i_Number,
			boolean i_IsMandatory) {
		super(i_Activity);
		
		m_Title = i_Title;
		m_CityId = i_CityId;
		m_Street = i_Street;
		m_Number = i_Number;
		m_Activity = i_Activity;
		m_IsMandatory = i_IsMandatory;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.select_address_dialog;
	}

	/**
	 * initReferences must run before setTitle, because it is what looks up the title view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initReferences();
		setTitle();
	}

	private void setTitle() {
		m_TitleTextView.setText(m_Title);
	}
	
	private void initReferences() {
		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On success, passes the selected city's id and name plus the raw street and
				// number text, then closes the dialog; on failure only a toast is shown and the
				// dialog stays open.
				eInvalidType invalidType = getValidation();
				if (invalidType == null ) {
					OnSelection(m_LastSelectedCity.first, m_LastSelectedCity.second, m_AutoCompleteStreet.getText().toString(),
			    		    m_NumberInStreetEditText.getText().toString());
					dismiss();
				} else {
					AppUtils.showToastMessage(m_Activity, m_Activity.getString(invalidType.getMessageId()), Toast.LENGTH_SHORT);
				}
			}
		});
		
		// The city list must be loaded before setAutoCompleteAdapter and loadAndShowAddress below,
		// which both read it.
		cities = NewCustomerEstablishment.getPairsOfSpinnersData(m_Activity,
				"City.xml", "Name", "ID");
		
		m_TitleTextView = (TextView) findViewById(R.id.Title);
		m_NumberInStreetEditText = (EditText) findViewById(R.id.NumberInStreet);

		m_AutoCompleteStreet = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteStreet);
		m_AutoCompleteStreet
				.setOnShowAllClickListener(new IOnShowAllClickListener() {

					@Override
					public void OnShowAll() {
					}
				});

		m_AutoCompleteStreet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // With fewer than 3 characters, a space is appended and the Done action is
		        // consumed, so the editor action is not carried out. For example, "ab" becomes "ab
		        // ", which reaches the city threshold of 3, while the filters trim the text and
		        // still match on "ab".
		        if (actionId == EditorInfo.IME_ACTION_DONE && m_AutoCompleteStreet.getText().toString().length() < 3) {
		        	m_AutoCompleteStreet.setText(m_AutoCompleteStreet.getText().toString() + " ");
		        	return true;
		        }
		        return false;
		    }
		});
		
		m_AutoCompleteCity = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteCity);
		m_AutoCompleteCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_DONE && m_AutoCompleteCity.getText().toString().length() < 3) {
		        	m_AutoCompleteCity.setText(m_AutoCompleteCity.getText().toString() + " ");
		        	return true;
		        }
		        return false;
		    }
		});
		m_AutoCompleteCity
				.setOnShowAllClickListener(new IOnShowAllClickListener() {

					@Override
					public void OnShowAll() {
						// Set all data
						m_IsShowAll = true;
					}
				});
		m_AutoCompleteCity = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteCity);
		m_AutoCompleteCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_DONE && m_AutoCompleteCity.getText().toString().length() < 3) {
		        	m_AutoCompleteCity.setText(m_AutoCompleteCity.getText().toString() + " ");
		        	return true;
		        }
		        return false;
		    }
		});
		m_AutoCompleteCity
				.setOnShowAllClickListener(new IOnShowAllClickListener() {

					@Override
					public void OnShowAll() {
						// Set all data
						m_IsShowAll = true;
					}
				});

		// Any non-blank city text turns off show-all, so the filter matches the typed substring.
		m_AutoCompleteCity.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					if (s.toString().trim().length() > 0)
						m_IsShowAll = false;
				} catch (Exception e) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		m_AutoCompleteStreet.addTextChangedListener(m_StreetTextWatcher);

		m_AutoCompleteStreet.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch clears the preset street with the watcher suppressed, so it does
				// not count as an edit. Returning false lets the view handle the touch as usual.
				if (m_IsStillNotEditStreet) {
					m_IsUserChangeText = false;
					m_AutoCompleteStreet.setText("");
					m_IsUserChangeText = true;
				}
				return false;
			}
		});
		
		m_AutoCompleteCity.setOnClearListener(new ClearableAutoCompleteTextView.IOnClearListener() {
			
			@Override
			public void OnClear() {
				// Clearing the city also drops the selection, empties the street list and adapter,
				// and clears the street and number boxes.
				m_IsUserChangeText = false;
				m_LastSelectedCity = null;
				m_AutoCompleteStreet.setText("");
				m_Streets = new ArrayList<Street>();
				setAutoCompleteStreetAdapter();
				m_NumberInStreetEditText.setText("");
				m_IsUserChangeText = true;
			}
		});
		m_AutoCompleteStreet.setOnClearListener(new ClearableAutoCompleteTextView.IOnClearListener() {
			
			@Override
			public void OnClear() {
				m_IsUserChangeText = false;
				m_NumberInStreetEditText.setText("");
				// If no city has been selected yet, tries to resolve the typed city name and load
				// its streets.
				if (m_LastSelectedCity == null)
					loadStreetsForCurrentCity();
				m_IsUserChangeText = true;
			}
		});
		// Icons stay hidden until setAutoCompleteStreetAdapter turns on the street box icons.
		m_AutoCompleteCity.setIconsVisibility(false);
		m_AutoCompleteStreet.setIconsVisibility(false);
		
		setAutoCompleteAdapter();
		
		loadAndShowAddress();
	}

	/**
	 * Checks run in order and the first failure wins: city first; then, only when mandatory,
	 * street and then number; last, in FromList mode, the street must come from the list even when
	 * not mandatory. For example, a non-mandatory dialog in FromList mode with a street typed by
	 * hand that matches neither the preset street nor a picked one returns MissingStreetFromList.
	 */
	protected eInvalidType getValidation() {
		eInvalidType invalidType = null;
		if (m_LastSelectedCity == null || !m_LastSelectedCity.second.equals(m_AutoCompleteCity.getText().toString())) {
			invalidType = eInvalidType.MissingCity;
		} else if (m_IsMandatory) {
			if (AppUtils.matchesExpectedValue(m_AutoCompleteStreet.getText().toString())) {
				if(AppHash.Instance().SelectStreet == AppHash.eSelectStreet.FromList)
					invalidType = eInvalidType.MissingStreetFromList;
				else
					invalidType = eInvalidType.MissingStreet;
			} else if (AppUtils.matchesExpectedValue(m_NumberInStreetEditText.getText().toString())) {
				invalidType = eInvalidType.MissingStreetNumber;
			}
		}
		if (invalidType == null && AppHash.Instance().SelectStreet == AppHash.eSelectStreet.FromList && !isStreetFromList()) {
			invalidType = eInvalidType.MissingStreetFromList;
		} 
		
		return invalidType;
	}

	/**
	 * Accepts the street if it still equals the preset street given to the constructor, or the
	 * street last picked from the dropdown; both comparisons are exact and case-sensitive.
	 */
	private boolean isStreetFromList() {
		return(
			(!AppUtils.matchesExpectedValue(m_Street) && m_Street.equals(m_AutoCompleteStreet.getText().toString())) ||
			(m_LastSelectedStreetFromList.equals(m_AutoCompleteStreet.getText().toString()))
		);
	}

	private TextWatcher m_StreetTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only user edits (m_IsUserChangeText true) refresh the load-more state. The first
			// such edit also loads streets for the typed city when none is selected.
			synchronized (this) {
				try {
					if (s.toString().trim().length() > 0)
						m_IsShowAllStreets = false;
					if (m_IsUserChangeText) {
						
						if (m_LoadMoreStreets != null) {
							m_LoadMoreStreets.UpdateHasMore();
						}

						if (m_IsStillNotEditStreet) {
							m_IsStillNotEditStreet = false;
							if (m_LastSelectedCity == null)
								loadStreetsForCurrentCity();
						}
					}
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Resolves the typed city name to an id, then fetches that city's streets asynchronously; the
	 * callback replaces m_Streets and rebuilds the street adapter.
	 */
	private void loadStreetsForCurrentCity() {
		String cityId = getSelectedCityId();
		if (!AppUtils.matchesExpectedValue(cityId)) {
			Customer.fetchCustomersList(m_Activity, new Customer.CustomersListCallback() {
				
				@Override
				public void onResult(List i_Streets) {
					m_Streets = i_Streets;
					setAutoCompleteStreetAdapter();
				}
			}, cityId, "");
		}
	}

	/**
	 * Compares the names exactly but ignores case, and the first match wins. A match also sets
	 * m_LastSelectedCity as a side effect; with no match it returns null and leaves the selection
	 * unchanged.
	 */
	private String getSelectedCityId() {
		for (Pair<String, String> item : cities) {
			if (item.second.equalsIgnoreCase(m_AutoCompleteCity.getText().toString())) {
				m_LastSelectedCity = item;
				return item.first;
			}
		}
		return null;
	}

	/**
	 * Preloads a preset address. The street is set with the watcher suppressed. Because
	 * doOnSelectCity clears the street again, it is passed true so that its callback restores the
	 * preset street and number once the streets arrive. Index i is valid in citiesOriginal because
	 * that list is still an unfiltered copy of cities here.
	 */
	private void loadAndShowAddress() {
		if (!AppUtils.isEmpty3(m_CityId)) {
			m_IsUserChangeText = false;
			m_AutoCompleteStreet.setText(m_Street);
			m_IsUserChangeText = true;
			m_NumberInStreetEditText.setText(m_Number);

			for (int i = 0; i < cities.size(); ++i)
				if (cities.get(i).first.equalsIgnoreCase(m_CityId)) {
					doOnSelectCity(i, true);
					return;
				}
		}
	}

	
	
	protected void setAutoCompleteAdapter() {

		citiesOriginal = new ArrayList<Pair<String, String>>();
		citiesOriginal.addAll(cities);

		citiesCopy = new ArrayList<Pair<String, String>>();
		
		if (citiesOriginal.size() > 0) {
			citiesCopy.addAll(citiesOriginal);
		}

		// The city dropdown opens only after 3 typed characters.
		m_AutoCompleteCity.setThreshold(3);
		CityAutoCompleteAdapter cityAutoCompleteAdapter = new CityAutoCompleteAdapter(
				m_Activity, citiesOriginal) {

			@Override
			public void OnItemClick(int position) {
				doOnSelectCity(position, false);
			}

		};
		m_AutoCompleteCity.setAdapter(cityAutoCompleteAdapter);

	}
	
	protected void doOnSelectCity(int position, final boolean i_IsLoadInitStreet) {
		m_IsUserChangeText = false;
		// Position indexes citiesOriginal, which is the adapter's current, possibly filtered list,
		// so it matches the clicked row.
		m_AutoCompleteCity.setText(citiesOriginal.get(position).second);
		m_AutoCompleteStreet.setText("");
		m_IsUserChangeText = true;
		m_AutoCompleteCity.dismissDropDown();
		
		AppUtils.hideKeyboard(m_Activity, m_AutoCompleteCity);
		
		m_LastSelectedCity = citiesOriginal.get(position);
		
		// Fetches the city's streets asynchronously; until the callback runs, the street adapter
		// still holds the previous list.
		Customer.fetchCustomersList(m_Activity, new Customer.CustomersListCallback() {
			
			@Override
			public void onResult(List i_Streets) {
				m_Streets = i_Streets;
				setAutoCompleteStreetAdapter();
				if (i_IsLoadInitStreet)
					loadInitStreetAndNnumber();
			}
		}, m_LastSelectedCity.first, "");
	}
	
	protected void loadInitStreetAndNnumber() {
		m_IsUserChangeText = false;
		m_AutoCompleteStreet.setText(m_Street);
		m_IsUserChangeText = true;
		m_AutoCompleteStreet.dismissDropDown();
		
		AppUtils.hideKeyboard(m_Activity, m_AutoCompleteStreet);
		
		m_NumberInStreetEditText.setText(m_Number);
	}

	/**
	 * Rebuilds the street adapter from m_Streets. m_StreetOriginal is refilled by the filter,
	 * while m_StreetCopy keeps the full list for filtering and load-more.
	 */
	protected void setAutoCompleteStreetAdapter() {

		m_StreetOriginal = new ArrayList<Street>();
		m_StreetOriginal.addAll(m_Streets);

		m_StreetCopy = new ArrayList<Street>();

		if (m_StreetOriginal.size() > 0)
			m_StreetCopy.addAll(m_StreetOriginal);

		// AutoCompleteTextView treats a threshold of 0 or less as 1, so one character opens the
		// street dropdown.
		m_AutoCompleteStreet.setThreshold(0);
		final StreetAutoCompleteAdapter streetAutoCompleteAdapter = new StreetAutoCompleteAdapter(
				m_Activity, m_StreetOriginal) {

			@Override
			public void OnItemClick(int position) {
				doOnSelectStreet(position);
			}
		};
		m_AutoCompleteStreet.setAdapter(streetAutoCompleteAdapter);
		m_AutoCompleteStreet.setIconsVisibility(true);
		
		m_LoadMoreStreets = new LoadMoreListHelper<Street>(m_Activity, streetAutoCompleteAdapter) {

			@Override
			public synchronized List<Street> DoOnLoadMore() {
				List<Street> streets = new ArrayList<Street>();
				String currentFilter;
				int i = 0;
				if (streetAutoCompleteAdapter.getCount() > 0){
					i = streetAutoCompleteAdapter.getCount();
					if (!m_IsShowAllStreets) {
						
						currentFilter = m_AutoCompleteStreet.getText().toString().trim().toLowerCase();
						int j = 0;
						for (Street street : m_StreetCopy) {
							if (street.getName().toLowerCase().contains(currentFilter)) {
								if (j >= i && j < (i + sf_ItemsAutoCompletePacketSize))
									streets.add(street);
								if (j >= i + sf_ItemsAutoCompletePacketSize)
									break;
								j++;
							}
						}
					}
					else {
						int end = Math.min(i + sf_ItemsAutoCompletePacketSize, m_StreetCopy.size());
						for (; i < end; i++) {
							streets.add(m_StreetCopy.get(i));
						}
					}
				}
				return streets;
			}
			
		};

	}
	
	protected void doOnSelectStreet(int position) {
		m_IsUserChangeText = false;
		// Reads the street from the adapter's current, filtered list and records its name so
		// isStreetFromList accepts it.
		Street street = ((ArrayAdapter<Street>) m_AutoCompleteStreet.getAdapter()).getItem(position);
		m_AutoCompleteStreet.setText(street.getName());
		m_IsUserChangeText = true;
		m_LastSelectedStreetFromList = street.getName();
		m_AutoCompleteStreet.dismissDropDown();
		
		AppUtils.hideKeyboard(m_Activity, m_AutoCompleteStreet);		
	}
	
	/**
	 * Called only after getValidation passes, just before the dialog is dismissed.
	 */
	public abstract void OnSelection(String i_CityId, String i_CityName, String i_Street, String i_Number);

	

	/**
	 * The filter below ignores its constraint argument and reads the city box text directly. It
	 * searches citiesCopy and refills the adapter's list with the matches.
	 */
	public abstract class CityAutoCompleteAdapter extends
			AutoGuiChangeArrayAdapter<Pair<String, String>> implements Filterable {

		private final Activity m_Activity;
		private List<Pair<String, String>> m_Filtered = new ArrayList<Pair<String, String>>();
		private Filter m_Filter = new Filter() {

			@Override
			protected synchronized FilterResults performFiltering(
					CharSequence constraint) {

				FilterResults res = new FilterResults();
				List<Pair<String, String>> filtered = new ArrayList<Pair<String, String>>();

				if (m_IsShowAll) {
					// Set all data
					filtered.addAll(citiesCopy);
				} else {

					// Set filterd data
					for (Pair<String, String> item : citiesCopy) {
						if (item.second.toLowerCase().contains(
								m_AutoCompleteCity.getText().toString().trim()
										.toLowerCase())) {
							filtered.add(item);
						}
					}
				}

				res.values = filtered;
				res.count = filtered.size();
				return res;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
					FilterResults results) {

				List<Pair<String, String>> items = (List<Pair<String, String>>) results.values;

				// An empty result leaves the previous rows in place, so text that matches nothing
				// keeps the last list shown.
				if (results != null && results.count > 0) {

					clear();
					for (Pair<String, String> item : items) {
						add(item);
					}
					notifyDataSetChanged();
				}

			}
		};

		public CityAutoCompleteAdapter(Activity i_Activity,
				List<Pair<String, String>> objects) {
			super(i_Activity, R.layout.item_with_2_att_vertical, objects);
			m_Activity = i_Activity;

			setDropDownViewResource(R.layout.item_with_2_att_vertical);
		}

		@Override
		public View getView(final int position, View i_ConvertView, ViewGroup i_Parent) {
			ViewHolder viewHolder;

			if (i_ConvertView == null) {
				viewHolder = new ViewHolder();
				i_ConvertView = m_Activity.getLayoutInflater().inflate(
						R.layout.item_with_2_att_vertical, null);

				i_ConvertView.findViewById(R.id.Text1).setVisibility(View.GONE);
				viewHolder.Name = (TextView) i_ConvertView
						.findViewById(R.id.Text2);

				i_ConvertView.setTag(viewHolder);
				
				AutoGuiChangeArrayAdapter.ChangeGui(i_ConvertView);
			}

			viewHolder = (ViewHolder) i_ConvertView.getTag();

			try {
				viewHolder.Name.setText(getItem(position).second);
			} catch (Exception e) {
			}

			i_ConvertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OnItemClick(position);
				}
			});

			return i_ConvertView;
		}

		@Override
		public Filter getFilter() {
			return m_Filter;
		}

		public abstract void OnItemClick(int position);
	}

	public static class ViewHolder {
		protected TextView Name;
	}
	
	public abstract class StreetAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<Street>
			implements Filterable {

		private final Activity m_Activity;
		private List<Street> m_Filtered = new ArrayList<Street>();
		private Filter m_Filter = new Filter() {

			@Override
			protected synchronized FilterResults performFiltering(CharSequence i_Constraint) {
				FilterResults res = new FilterResults();
				// Reuses m_Filtered and clears it on each run. The result is capped at 30 matches,
				// or at the first 30 streets when show-all is on, and DoOnLoadMore adds the rest.
				m_Filtered.clear();

				if (!m_IsShowAllStreets) {
					String currentFilter;
					int i = 0;

					// Set filterd data
					currentFilter = m_AutoCompleteStreet.getText().toString().trim().toLowerCase();
					for (Street street : m_StreetCopy) {
						if (street.getName().toLowerCase().contains(currentFilter)) {
							i++;
							m_Filtered.add(street);
							if (i == sf_ItemsAutoCompletePacketSize)
								break;
						}
					}
				}
				else {
					for (int i = 0; i < Math.min(sf_ItemsAutoCompletePacketSize, m_StreetCopy.size()); i++) {
						m_Filtered.add(m_StreetCopy.get(i));
					}
				}

				res.values = m_Filtered;
				res.count = m_Filtered.size();
				return res;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
					FilterResults results) {

				List<Street> items = (List<Street>) results.values;

				// As with cities, an empty result keeps the current rows.
				if (results != null && results.count > 0) {

					clear();
					for (Street item : items) {
						add(item);
					}
					notifyDataSetChanged();
				}
			}
		};

		public StreetAutoCompleteAdapter(Activity i_Activity,
				List<Street> objects) {
			super(i_Activity, R.layout.item_with_2_att_vertical, objects);
			m_Activity = i_Activity;

			setDropDownViewResource(R.layout.item_with_2_att_vertical);
		}

		@Override
		public synchronized View getView(final int position, View i_ConvertView,
				ViewGroup parent) {
			StreetViewHolder viewHolder;

			if (i_ConvertView == null) {
				viewHolder = new StreetViewHolder();
				i_ConvertView = m_Activity.getLayoutInflater().inflate(
						R.layout.item_with_2_att_vertical, null);

				i_ConvertView.findViewById(R.id.Text1).setVisibility(View.GONE);
				viewHolder.Name = (TextView) i_ConvertView
						.findViewById(R.id.Text2);

				i_ConvertView.setTag(viewHolder);
				
				AutoGuiChangeArrayAdapter.ChangeGui(i_ConvertView);
			}

			viewHolder = (StreetViewHolder) i_ConvertView.getTag();

			try {
				Street street = getItem(position);
				viewHolder.Name.setText(street.getName());
				// Loads more only when the last row is drawn and at least 30 rows are shown; for
				// example, drawing row 29 of 30 triggers it, but drawing row 9 of 10 does not.
				if (position == getCount() - 1 && position >= sf_ItemsAutoCompletePacketSize - 1 && m_LoadMoreStreets != null) {
					m_LoadMoreStreets.LoadMore();
				}
			} catch (Exception e) {
			}

			i_ConvertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OnItemClick(position);
				}
			});

			return i_ConvertView;
		}

		@Override
		public Filter getFilter() {
			return m_Filter;
		}

		public abstract void OnItemClick(int position);
	}
	
	public static class StreetViewHolder {
		protected TextView Name;
	}
}
