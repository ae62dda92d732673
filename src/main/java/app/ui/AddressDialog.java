/*
 * Lets the user pick a city from a list loaded from City.xml, then a street from a list fetched
 * for that city, plus a street number, and reports the result through onAddressConfirmed. Each
 * ClearableAutoCompleteTextView field is backed by an inner adapter whose filter reads the
 * dialog's shared lists (cityAll, allStreets) and flags (showAllCities, streetShowAll). Picking a
 * city calls selectCity, which fetches streets asynchronously and then rebuilds the street adapter
 * and its AsyncListLoader. The street dropdown holds at most 30 matches at first, and the loader
 * pages in 30 more when the last row is drawn. The OK button runs validateInput and confirms and
 * dismisses only when it returns null.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.SimpleAction;
import app.dialogs.AsyncListLoader;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.BL.Street;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply onAddressConfirmed, which receives the first and second elements of the
 * selected city pair as cityCode and cityName.
 */
public abstract class AddressDialog extends AlertDialog
{
	/**
	 * Validation outcomes returned by validateInput; each carries the string resource shown in a
	 * toast when OK is pressed.
	 */
	private static enum AddressError
	{
		MissingCity(R.string.error_missing_city),
		MissingStreet(R.string.error_missing_street),
		MissingStreetFromList(R.string.error_missing_street_from_list),
		MissingStreetNumber(R.string.error_streetNumber);

		private final int messageResId;
		
		private AddressError(int messageId)
		{
			this.messageResId = messageId;
		}
		public int getMessageResId()
		{
			return this.messageResId;
		}
	}
	
	/**
	 * Holds the row's name label so a recycled row skips findViewById.
	 */
	public static class CityViewHolder
	{
		protected TextView nameView;
	}

	public static class StreetViewHolder
	{
		protected TextView nameView;
	}

	/**
	 * Inner (non-static) class, so its filter can read the dialog's cityAll, showAllCities and
	 * cityField directly; instances are created through CityListAdapter.
	 */
	public abstract class CityAdapter extends ArrayAdapter<Object> implements Filterable
	{
		private final Activity context;
		/**
		 * Rows drawn by getView; replaced by the last non-empty filter result in publishResults.
		 */
		private List<Object> cityItems = new ArrayList<Object>();

		public CityAdapter(Activity context, List<Object> items)
		{
			super(context, R.layout.dropdown_row, items);
			this.context = context;
			this.setDropDownViewResource(R.layout.dropdown_row);
		}

		/**
		 * The constraint argument is ignored; the filter reads the live text of cityField instead.
		 */
		private Filter cityFilter = new Filter()
		{

			@Override
			protected synchronized FilterResults performFiltering(
					CharSequence charSequence)
			{
				FilterResults filterResults = new FilterResults();
				// A fresh list is built on every pass and returned as the result; publishResults
				// hands it to getView on the UI thread.
				List<Object> cityItems = new ArrayList<Object>();
				// showAllCities is set at start and after the show-all icon is pressed, and then
				// every city is returned. Otherwise a city matches when its name contains the
				// trimmed field text, ignoring case, e.g. text " north " matches "Northfield".
				if (showAllCities)
				{
					cityItems.addAll(cityAll);
				}
				else
				{
					for (Pair<String, String> item : cityAll)
					{
						if (item.second.toLowerCase().contains(
								cityField.getText().toString().trim()
										.toLowerCase()))
						{
							cityItems.add(item);
						}
					}
				}

				filterResults.values = cityItems;
				filterResults.count = cityItems.size();
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
					FilterResults results)
			{
				List<Object> filteredList = (List<Object>) results.values;
				// An empty result leaves the adapter and cityItems as they were, so the previous
				// list stays visible instead of an empty dropdown.
				if (results.count > 0)
				{
					cityItems = filteredList;
					clear();
					for (Object c : filteredList)
					{
						add(c);
					}
					notifyDataSetChanged();
				}

			}
		};

		@Override
		public Filter getFilter()
		{
			return cityFilter;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			// A row is inflated only when convertView is null, with its code column hidden; the
			// holder stored as the tag serves later reuse of that row.
			CityViewHolder treeHolder;
			if (convertView == null)
			{
				treeHolder = new CityViewHolder();
				LayoutInflater layoutInflater = context.getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.dropdown_row,
						null);
				convertView.findViewById(R.id.codeView).setVisibility(View.GONE);
				treeHolder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				convertView.setTag(treeHolder);
			}
			else
			{
				treeHolder = (CityViewHolder) convertView.getTag();
			}

			try
			{
				// The label comes from cityItems rather than getItem and shows the pair's second
				// element, the city name.
				treeHolder.nameView.setText((CharSequence) ((Pair) cityItems.get(position)).second);

			}
			catch (Exception e)
			{
			}

			// The listener is replaced on each bind, so a recycled row reports its current
			// position; CityListAdapter implements onItemSelected.
			convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onItemSelected(position);
					}
				});



			return convertView;
		}

		public abstract void onItemSelected(int position);
	}

	/**
	 * Uses the same row layout as the city adapter, but both filtering and paging are capped at 30
	 * streets per batch.
	 */
	public abstract class StreetAdapter extends ArrayAdapter<Object> implements
			Filterable
	{
		private final Activity context;
		private List<Object> streetItems = new ArrayList<Object>();

		public StreetAdapter(Activity context, List<Object> items)
		{
			super(context, R.layout.dropdown_row, items);
			this.context = context;
			this.setDropDownViewResource(R.layout.dropdown_row);
		}

		private Filter streetFilter = new Filter()
		{

			@Override
			protected synchronized FilterResults performFiltering(
					CharSequence charSequence)
			{
				FilterResults filterResults = new FilterResults();
				// Unlike the city filter, this reuses the adapter's streetItems list, clearing it
				// and returning it as the result.
				streetItems.clear();
				// Show-all mode takes the first 30 streets in list order. Otherwise it takes the
				// first 30 streets whose name contains the trimmed field text, ignoring case. With
				// 45 matches, matches 1 to 30 are kept and the loop stops.
				if (streetShowAll)
				{
					for (int i = 0; i < Math.min(30, allStreets.size()); i++ )
					{
						streetItems.add(allStreets.get(i));
					}
				}
				else
				{
					int counter = 0;
					for (Street s : allStreets)
					{
						if (s.getName().toLowerCase().contains(
								streetField.getText().toString().trim()
										.toLowerCase()))
						{
							counter++;
							streetItems.add(s);
							if (counter == 30)
							{
								break;
							}
						}
					}
				}

				filterResults.values = streetItems;
				filterResults.count = streetItems.size();
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
					FilterResults results)
			{
				List<Object> filteredList = (List<Object>) results.values;
				if (results.count > 0)
				{
					clear();
					for (Object c : filteredList)
					{
						add(c);
					}
					notifyDataSetChanged();
				}

			}
		};

		@Override
		public Filter getFilter()
		{
			return streetFilter;
		}

		@Override
		public synchronized View getView(final int position, View convertView,
				ViewGroup parent)
		{
			StreetViewHolder treeHolder;
			if (convertView == null)
			{
				treeHolder = new StreetViewHolder();
				LayoutInflater layoutInflater = context.getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.dropdown_row,
						null);
				convertView.findViewById(R.id.codeView).setVisibility(View.GONE);
				treeHolder.nameView = (TextView) convertView
						.findViewById(R.id.nameView);
				convertView.setTag(treeHolder);
			}
			else
			{
				treeHolder = (StreetViewHolder) convertView.getTag();
			}

			try
			{
				treeHolder.nameView.setText((((Street) getItem(position))
						.getName()));
				// Drawing the last row of a list of at least 30 rows asks the loader for the next
				// page. With 30 rows, position 29 triggers it; a 12-row result never does. The
				// loader exists only after setupStreetAdapter has run.
				if (position == (getCount() - 1) && position >= 29)
				{
					if (streetLoader != null)
						streetLoader.startLoading();
				}
			}
			catch (Exception e)
			{
			}

			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onItemSelected(position);
				}
			});

			return convertView;
		}

		public abstract void onItemSelected(int position);

	}

	private Activity activity;
	/**
	 * Label text from the constructor, shown in cityLabel; it is not the selected city.
	 */
	private String cityName;
	
	// Views for city selection
	private ClearableAutoCompleteTextView cityField;
	private TextView cityLabel;
	/**
	 * List handed to the city adapter; selectCity indexes it by the clicked row position.
	 */
	private ArrayList<Object> cityFiltered;
	/**
	 * Full city list that the filter searches; a copy of allCities made in setupCityAdapter.
	 */
	private ArrayList<Pair<String, String>> cityAll;
	/**
	 * Pairs loaded from City.xml in bindViews; first is the code passed on as cityCode, second is
	 * the name shown and matched.
	 */
	private List allCities;
    /**
     * True until non-blank text is typed into cityField; the show-all icon sets it back.
     */
    private boolean showAllCities = true;

	// Views for street selection
	private ClearableAutoCompleteTextView streetField;
	private EditText streetNumberField;
	/**
	 * When true, validateInput also checks the street and the number.
	 */
	private boolean streetRequired;
	/**
	 * Cleared once non-blank street text is typed; no shown code sets it back, so later filtering
	 * and paging match by text.
	 */
	private boolean streetShowAll = true;

    /**
     * Guards programmatic edits: code sets it false around its own setText calls so the street
     * watcher skips its work, then back to true. User typing happens while it is true.
     */
    private boolean ignoreTextChanges = true;

	private Button cancelButton;
	private Button okButton;
	private TextWatcher streetWatcher = new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			// On a user edit the loader is reset, so paging restarts under the new filter. The
			// first such edit also loads streets through loadStreets when no city has been
			// selected yet.
			@Override
			public synchronized void onTextChanged(CharSequence s, int start,
					int before, int count)
			{
				try
				{
					if (s.toString().trim().length() > 0)
					{
						streetShowAll = false;
					}

                    if(ignoreTextChanges) {
                        if(streetLoader!=null) {
                            streetLoader.reset();
                        }
                        if(firstStreetEdit){
                            firstStreetEdit = false;
                            if(selectedCity==null){
                               loadStreets();
                            }
                        }
                    }


				}
				catch (Exception ex)
				{
				}
			}
		};
	/**
	 * Street list searched by the filter and the loader; rebuilt from loadedStreets by
	 * setupStreetAdapter.
	 */
	private List<Street> allStreets;
	/**
	 * Chosen city pair, set by selectCity or by findSelectedCityKey on a name match; null until
	 * then.
	 */
	private Pair<String, String> selectedCity;
	/**
	 * Name of the last street picked from the dropdown; isStreetUnchanged accepts the field when
	 * it equals this.
	 */
	private String lastSelectedStreet = "";
	private List streetSource;


    /**
     * Replaced on every setupStreetAdapter call; null until the first street list arrives.
     */
    private AsyncListLoader streetLoader;
    private List loadedStreets;
    /**
     * True until the first user edit of the street field; while it is true, touching the field
     * clears it.
     */
    private boolean firstStreetEdit = true;

    /**
     * Resolves the text in cityField to a city code, then fetches that city's list asynchronously;
     * the callback stores the list and rebuilds the street adapter.
     */
    private void loadStreets() {

        String cityCode = findSelectedCityKey();

        if (!AppUtils.matchesExpectedValue(cityCode))
        {
            Customer.fetchCustomersList(activity, new Customer.CustomersListCallback() {
                @Override
                public void onResult(List customerList) {
                    loadedStreets = customerList;
                    setupStreetAdapter();
                }
            },cityCode,"");
        }
    }


    private void showCityName()
    {
        cityLabel.setText(cityName);
    }


    private final String initialCity;

	private final String initialStreet;

	private final String initialNumber;
    /**
     * Compares the field text with each city name, ignoring case. On the first match it records
     * that pair as selectedCity and returns its code; with no match it returns null. It searches
     * allCities, not the filtered list.
     */
    private String findSelectedCityKey() {
        Iterator<Pair<String, String>> iterator = (Iterator<Pair<String, String>>) allCities.iterator();
        while (iterator.hasNext()) {
           Pair<String, String> item = iterator.next();
           if(item.second.equalsIgnoreCase(cityField.getText().toString())){
              selectedCity = item;
              return item.first;
           }
        }
        return null;
    }
    /**
     * Ends with setupCityAdapter and then fillInitialValues. That order matters: fillInitialValues
     * passes allCities indices to selectCity, which reads them from cityFiltered, the same-order
     * copy made by setupCityAdapter.
     */
    private void bindViews()
    {
        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton = (Button)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedCity is non-null past this check, since validateInput returns
                // MissingCity whenever it is null.
                AddressError addressError = validateInput();
                if (addressError != null)
                {
                    AppUtils.showToastMessage(activity, activity.getString(addressError.getMessageResId()), Toast.LENGTH_SHORT);
                }
                else
                {
                    onAddressConfirmed(selectedCity.first, selectedCity.second, streetField
                            .getText().toString(), streetNumberField.getText()
                            .toString());
                    dismiss();
                }
            }
        });



        allCities = NewCustomerData.loadNameValues(activity, "City.xml",
                "Name", "ID");

        cityLabel = (TextView) findViewById(R.id.city_textView);

        streetNumberField = (EditText) findViewById(R.id.streetNum_editText);

        streetField = (ClearableAutoCompleteTextView) findViewById(R.id.street_editText);
        streetField.setOnShowAllClickListener(new SimpleAction() {
            @Override
            public void run() {
            }
        });
        streetField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // On Done with fewer than 3 characters, a space is appended and returning true
                // consumes the action, so the default Done handling does not run; other actions
                // fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((streetField.getText().toString().length() < 3)) {

                        streetField.setText(streetField.getText().toString() + " ");
                        return true;
                    }
                }

                return false;
            }
        });

        cityField = (ClearableAutoCompleteTextView) findViewById(R.id.city_editText);
        cityField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Same rule for the city field: with 2 characters, the appended space
                            // brings the length to 3, the threshold set in setupCityAdapter.
                            if (cityField.getText().toString().length() < 3)
                            {

                                cityField.setText(cityField.getText().toString() + " ");
                                return true;
                            }
                        }
                        return false;
                    }
                });
        cityField.setOnShowAllClickListener(new SimpleAction()
        {
            @Override
            public void run()
            {
                // The show-all icon switches the city filter back to listing every city.
                showAllCities = true;

            }
        });
        cityField = (ClearableAutoCompleteTextView) findViewById(R.id.city_editText);
        cityField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (cityField.getText().toString().length() < 3) {

                                cityField.setText(cityField.getText().toString() + " ");
                                return true;
                            }
                        }
                        return false;
                    }
                });
        cityField.setOnShowAllClickListener(new SimpleAction()
        {
            @Override
            public void run()
            {
                showAllCities = true;

            }
        });

        cityField.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                try
                {
                    // Any non-blank city text switches the filter to name matching.
                    if (s.toString().trim().length() > 0)
                    {
                        showAllCities = false;
                    }
                }
                catch (Exception ex)
                {
                }
            }
        });

        streetField.addTextChangedListener(streetWatcher);

        streetField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until the first user edit, a touch empties the street field with the watcher
                // guarded, so prefilled text goes without resetting the loader. Returning false
                // lets normal touch handling, including focus, go on.
                if(firstStreetEdit)
                {
                    ignoreTextChanges =false;
                    streetField.setText("");
                    ignoreTextChanges =true;
                }
                return false;
            }
        });

		// Clearing the city also empties the street and the number and installs an empty street
		// adapter, so no street from the previous city stays selectable.
		cityField.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() { @Override public void onClear() {

            ignoreTextChanges = false;
            streetField.setText("");
            loadedStreets = new ArrayList();
            setupStreetAdapter();
			streetNumberField.setText("");
            ignoreTextChanges = true;
		} });

		streetField.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener()
		{ @Override public void onClear() {

            // Clearing the street empties the number; when no city was picked from the list,
            // streets are fetched for the typed city text.
            ignoreTextChanges = false;

            streetNumberField.setText("");
            if(selectedCity==null)
            {
                loadStreets();
            }
            ignoreTextChanges = true;
        } });

		cityField.setIconsVisibility(false);
		streetField.setIconsVisibility(false);

        setupCityAdapter();

        fillInitialValues();
    }

    /**
     * True when the field still holds initialStreet, provided AppUtils.matchesExpectedValue
     * rejects initialStreet, or when it holds the last street picked from the dropdown.
     */
    private boolean isStreetUnchanged()
    {
       if(!AppUtils.matchesExpectedValue(initialStreet)&&
          initialStreet.equals(streetField.getText().toString()))
       {
          return true;
       }
        if(lastSelectedStreet.equals(streetField.getText().toString()))
        {
            return true;
        }
        return false;
    }

    /**
     * Runs only when AppUtils.isEmpty3 rejects initialCity. Street and number are filled first,
     * then the first city whose code equals initialCity (ignoring case) is selected with
     * fillStreet true. selectCity clears the street, so the refill has to happen after its fetch.
     */
    private void fillInitialValues()
	{

        if (!AppUtils.isEmpty3(initialCity))
        {
            ignoreTextChanges = false;
            streetField.setText(initialStreet);
            ignoreTextChanges = true;
            streetNumberField.setText(initialNumber);

            for (int i = 0; i < allCities.size(); i++)
            {
                Pair<String, String> item = (Pair<String, String>) allCities.get(i);
                if (item.first.equalsIgnoreCase(initialCity))
                {
                    selectCity(i,true);
                    break;
                }
            }
        }
    }

    /**
     * Called after a city's streets arrive with fillStreet set; restores the initial street and
     * number that selectCity cleared and closes the dropdown and keyboard.
     */
    protected void resetStreetField()
    {
        ignoreTextChanges = false;
        streetField.setText(initialStreet);
        ignoreTextChanges = true;
        streetField.dismissDropDown();
        AppUtils.hideKeyboard(activity, streetField);
        streetNumberField.setText(initialNumber);
    }

    /**
     * Copies allCities into cityFiltered, which goes to the adapter, and into cityAll, which the
     * filter searches. Threshold 3 means the dropdown opens from the third typed character.
     */
    protected void setupCityAdapter()
	{
		cityFiltered = new ArrayList<Object>();
		cityFiltered.addAll(allCities);
		cityAll = new ArrayList<Pair<String,String>>();
		if (cityFiltered.size() > 0)
		{
			cityAll.addAll((ArrayList<Pair<String, String>>) (ArrayList<?>) cityFiltered);
		}
		cityField.setThreshold(3);
		final CityAdapter cityAdapter = new CityListAdapter(this,activity, cityFiltered);
		
		cityField.setAdapter(cityAdapter);
	}

    public abstract void onAddressConfirmed(String cityCode, String cityName, String street,
                                            String streetNumber);

    /**
     * Needs loadedStreets to be non-null; the fetch callbacks or the city clear listener set it.
     * Threshold 0 lets the street dropdown show with no typed text.
     */
    protected  void setupStreetAdapter()
	{
        streetSource = new ArrayList<Object>();
        streetSource.addAll(loadedStreets);

		allStreets = new ArrayList<Street>();
		if (streetSource.size() > 0)
		{
			allStreets.addAll(streetSource);
		}
		streetField.setThreshold(0);
		final StreetAdapter adapter = new StreetListAdapter(this,activity, streetSource);
		
		streetField.setAdapter(adapter);
        streetField.setIconsVisibility(true);
        // The loader pages in up to 30 more streets, starting at the adapter's current row count;
        // with an empty adapter it returns nothing.
        streetLoader= new AsyncListLoader(activity,adapter) {
            @Override
            public synchronized List loadItems()
            {

                List items = new ArrayList();
                if (adapter.getCount() > 0)
                {

                    int startIndex = adapter.getCount();
                    // In match mode, counter counts matching streets, and only matches with index
                    // startIndex to startIndex+29 are returned. With 30 rows shown, matches 30 to
                    // 59 are returned and the loop stops at the 60th.
                    if (!streetShowAll)
                    {
                        String filterText = streetField.getText().toString()
                                .trim().toLowerCase();

                        int counter = 0;
                        for (Street currentItem : allStreets)
                        {
                            if (currentItem.getName()
                                    .toLowerCase().contains(filterText))
                            {

                                if (counter >= startIndex
                                        && counter < (startIndex + 30))
                                {
                                    items.add(currentItem);
                                }


                                counter++;
                                if (counter >= (startIndex + 30))
                                {
                                    break;
                                }
                            }
                        }

                    }
                    else
                    {
                        // In show-all mode the next slice is taken by position. With 30 rows shown
                        // and 45 streets, indices 30 to 44 are returned.
                        for (int i = startIndex; i < Math.min(startIndex + 30, allStreets.size()); i++)
                        {
                            items.add(allStreets.get(i));
                        }
                    }
                }

                return items;
            }

        };
	}

	/**
	 * cityLabel is text for the label view; city is a code matched against the pairs' first
	 * element; street and streetNumber prefill the fields.
	 */
	public AddressDialog(Activity context, String cityLabel, String city,
			String street, String streetNumber, boolean street_required)
	{
		super(context);
		this.cityName = cityLabel;
		this.initialCity = city;
		this.initialStreet = street;
		this.initialNumber = streetNumber;
		this.activity = context;
		this.streetRequired = street_required;
	}

    /**
     * setContentView must precede bindViews, which looks up views in this layout, and showCityName
     * needs cityLabel bound by bindViews. Clearing these AlertDialog window flags and asking for
     * visible soft input lets the keyboard open for the text fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_view);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        bindViews();
        showCityName();
    }

    /**
     * i indexes cityFiltered. The city text is set and the street cleared with the watcher
     * guarded, and selectedCity is updated at once. Its streets arrive asynchronously; then the
     * adapter is rebuilt, and when fillStreet is true the initial street and number are restored.
     */
    protected void selectCity(int i, final boolean fillStreet)
    {
        ignoreTextChanges = false;
        cityField
                .setText(((Pair<String, String>) cityFiltered.get(i)).second);
        streetField.setText("");
        ignoreTextChanges = true;


        cityField.dismissDropDown();
        AppUtils.hideKeyboard(activity, cityField);
        selectedCity = (Pair<String, String>) cityFiltered.get(i);

        Customer.fetchCustomersList(activity, new Customer.CustomersListCallback()
        {
            @Override
            public void onResult(List customerList)
            {
                loadedStreets = customerList;
                setupStreetAdapter();
                if (fillStreet)
				{
					resetStreetField();
				}


            }

        },selectedCity.first,"");



    }

    /**
     * Reads the name from the adapter's row i, writes it with the watcher guarded, and records it
     * as lastSelectedStreet so list-only validation accepts it.
     */
    protected void selectStreet(int i)
    {

        ignoreTextChanges = false;
        String streetselected = ((Street) ((ArrayAdapter) streetField
                .getAdapter()).getItem(i)).getName();
        streetField.setText(streetselected);
        ignoreTextChanges = true;
        lastSelectedStreet = streetselected;
        streetField.dismissDropDown();

        AppUtils.hideKeyboard(activity, streetField);
    }


	/**
	 * Returns the first failing rule, or null when all pass. The city field must equal the
	 * selected city's name exactly, case included. When streetRequired is set, the street is
	 * checked before the number, and the missing-street message depends on whether the list source
	 * is FromList.
	 */
	protected AddressError validateInput()
	{
		AddressError error = null;

		if ((selectedCity != null) && (selectedCity.second.equals(cityField.getText().toString())))
		{
			if (streetRequired)
			{
				if (AppUtils.matchesExpectedValue(streetField.getText().toString()))
				{
					error = AppSettings.getInstance().listSource == AppSettings.HelpListSource.FromList ? 
							AddressError.MissingStreetFromList : AddressError.MissingStreet;
				}
				else if (AppUtils.matchesExpectedValue(streetNumberField.getText().toString())) {
					error = AddressError.MissingStreetNumber;
                }
            }
        } else
		{
			error = AddressError.MissingCity;
		}

        // In FromList mode an otherwise valid address still fails unless the street is the initial
        // one or was picked from the dropdown, so free typed text is rejected.
        if (error == null && AppSettings.getInstance().listSource == AppSettings.HelpListSource.FromList &&
                !isStreetUnchanged()) {
            error = AddressError.MissingStreetFromList;
        }

		return error;
	}



}
