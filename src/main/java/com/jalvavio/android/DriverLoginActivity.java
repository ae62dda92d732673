/*
 * Login screen that lists users from a CSV data file in a spinner and checks the typed password
 * against the selected user. The user list is built during onCreate before the adapter is
 * attached, so spinner positions index m_Users directly. The login button accepts either of two
 * administrator passwords. Otherwise it requires both the selected user's password and a match
 * between that user's name and the Cart's current user code. On success it stores the selected
 * user's id in the Cart singleton and finishes. Otherwise it shows an error dialog. Back presses
 * are ignored, so a successful login is the only way to leave the screen.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverLoginActivity extends Activity {
    private Spinner m_DriversSpinner;
    private EditText    m_Password;
    private List<User> m_Users;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initReference();

        ArrayAdapter<User> adapter = new DriversArrayAdapter(this, m_Users);
        m_DriversSpinner.setAdapter(adapter);
                   
    }
    
    private void initReference()
    {
    	m_DriversSpinner = (Spinner)findViewById(R.id.spinner1);
    	m_Password = (EditText)findViewById(R.id.PasswordEditText);
    	// Must finish before onCreate builds the adapter, because m_Users is created here.
    	fillUsers();
    }
    
    private void fillUsers()
    {
    	m_Users = new ArrayList<User>();
    	// Each row gives the id in column 0, the full name in column 1, the user name in column 5
    	// and the password in column 6. A row with fewer than seven columns is skipped.
    	List<String[]> list = CSVUtils.CSVReadAllBasis("pda_UserList.dat");
    	for (String[] line : list) 
    		if (line.length >= 7)
    			m_Users.add(new User(line[0],line[1],line[6],line[5]));
    }
    
    private boolean isUserNameValidationOK()
    {
    	boolean isvalid = false;
    	
		// User names are compared ignoring case, so a cart code "DRV1" matches the user name
		// "drv1". Needs a spinner selection, so at least one user must have been loaded.
		if(Cart.Instance().getUserCode().equalsIgnoreCase(m_Users.get(m_DriversSpinner.getSelectedItemPosition()).UserName))
		{
			isvalid = true;
		}

    	return isvalid;
    }
    
    private boolean isPasswordValidationOK()
    {
    	boolean isvalid = false;
    	Log.i("fff","user= "+Cart.Instance().getUserCode());
    	// The password comparison is case-sensitive, unlike the user name check.
    	if(m_Password.getText().toString().equals(m_Users.get(m_DriversSpinner.getSelectedItemPosition()).Password))
    	{
    		isvalid = true;
    	}

    	return isvalid;
    }
    
    private boolean isAdministratorValidationOK()
    {
    	boolean isvalid = false;
    	
    	// Passes if the text equals either the fixed string or the value from
    	// AppUtils.generateDemoPass(), whatever user is selected.
    	if(m_Password.getText().toString().equals("<ADMIN_PASSWORD>") || (m_Password.getText().toString().equals(AppUtils.generateDemoPass())))
    		isvalid = true;
    			
    	return isvalid;
    }
    
    public void OnLoginButtonClick(View v) 
    {
    	if(!isAdministratorValidationOK())
    	{
    		// Because || short-circuits, the user name check runs only after the password has
    		// matched. Either mismatch gives the same error message.
    		if(!isPasswordValidationOK() || !isUserNameValidationOK())
    		{
    			CreateErrorDialog( "Login","Invalid Pasword!");
    		}
    		else
    		{
    			Cart.Instance().setActualUser(m_Users.get(m_DriversSpinner.getSelectedItemPosition()).Id);
    			finish();
    		}
    	}
    	else
    	{
    		// The administrator path records the selected user without checking that user's name
    		// against the cart's user code.
    		Cart.Instance().setActualUser(m_Users.get(m_DriversSpinner.getSelectedItemPosition()).Id);
        	finish();
    	}
    	
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
    	//don't allow user to back from this activity
    }

    /**
     * The OK button's listener does nothing beyond the dialog's default dismissal.
     */
    public void CreateErrorDialog(String title,String message)
    {
    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	  builder.setTitle(title).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
  			
  			public void onClick(DialogInterface dialog, int which) {
  				
  				
  			}
  			
  		}).show();
    }
    
    
    /**
     * Caches a row's TextView in the row's tag so a reused row needs no findViewById.
     */
    public static class ViewHolder{
    	protected TextView m_TextView;
    }
    
    /**
     * Both the closed spinner and its drop-down rows show only each user's FullName, using the
     * same row layout.
     */
    public class DriversArrayAdapter extends ArrayAdapter<User>
    {
    	private final Activity context;
    	private final List<User> m_List;
    	
    	public DriversArrayAdapter(Activity context,  List<User> list) 
    	{
    		super(context,R.layout.driver_layout, list);
    		this.context = context;
    		this.m_List = list;
    		
    	}
    	/* (non-Javadoc)
    	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
    	 */
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		   View rowView = convertView;
    		
    	           

                // A recycled convertView already carries its ViewHolder tag. Only new rows are
                // inflated and tagged.
                if (rowView == null) 
                {
                    ViewHolder viewHolder = new ViewHolder();
                    rowView = context.getLayoutInflater().inflate(R.layout.driver_layout, null);
                    viewHolder.m_TextView = (TextView) rowView.findViewById(R.id.textViewDocumentName);
                    rowView.setTag(viewHolder);
                }
                
                // fill data
                ViewHolder holder = (ViewHolder) rowView.getTag();
                holder.m_TextView.setText(m_List.get(position).FullName);
      
                return rowView;
    	        
    	    }
    	
    	
    	/*(non-Javadoc)
    	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
    	 */
    	@Override
    	public View getDropDownView(int position, View convertView, ViewGroup parent) {
    		View rowView = convertView;

            // Same inflate-or-reuse logic as getView, applied to the drop-down list rows.
            if (rowView == null) 
            {
                ViewHolder viewHolder = new ViewHolder();
                rowView = context.getLayoutInflater().inflate(R.layout.driver_layout, null);
                viewHolder.m_TextView = (TextView) rowView.findViewById(R.id.textViewDocumentName);
                rowView.setTag(viewHolder);
            }
            
            // fill data
            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.m_TextView.setText(m_List.get(position).FullName);

            return rowView;
    	}
    }
    
    
    /**
     * Holds one CSV row; the constructor order is id, full name, password, user name.
     */
    private class User
    {
        public String Id;
        public String FullName;
        public String Password;
        public String UserName;
        public User(String i_Id,String i_FullName,String i_Password,String i_UserName)	
		{
        	Id =i_Id;
        	FullName = i_FullName;
        	Password = i_Password;
        	UserName = i_UserName;
		}
    }
}
