/*
 * Dialog that lists alarms for one customer, or for every customer when CustID is empty, and lets
 * the user open an alarm, dismiss the ticked ones or dismiss all. The alarm list is either passed
 * in or loaded in onCreate through GetAndDisplayData. The adapter, row clicks and both dismiss
 * actions all index that same alarmList. Each row's check box writes IsSelected on its alarm
 * object; Dismiss reads that flag, and it also decides whether the dismiss button is enabled.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AlarmsBL;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class AlarmMessage extends AskiDialog 
{
 	private ListView lv;
    private Button DismissBtn;
    /**
     * True when CustID is empty; the header customer line is then hidden and every row shows its
     * own customer instead.
     */
    private boolean IsForAllCust=false;
    private String CustID,CustName;
    private Context context;
    /**
     * Null until onCreate loads it unless a list was given to the constructor; its order is the
     * row order that clicks rely on.
     */
    private List<AlarmsBL> alarmList;
    
    public AlarmMessage(Context context,String CustID,String CustName)
    {
    	// Passing null makes GetAndDisplayData load the alarms itself.
    	this(context,CustID,CustName,null);
    }
    
	public AlarmMessage(Context context,String CustID,String CustName, List<AlarmsBL> alarmList) {
    	super(context);
    
    	this.context = context;
		this.CustName = CustName;
		this.CustID = CustID;
		this.alarmList = alarmList;
    }
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_msg_layout);
		
    	// The dialog is at least 90% of the screen in each direction, e.g. a 1080 pixel wide
    	// screen gives 1080 - 108 = 972.
    	DisplayMetrics myMetrics =AppUtils.getDisplayMetrics(context);
	    ((LinearLayout)findViewById(R.id.MainLayout)).setMinimumWidth((int)(myMetrics.widthPixels - myMetrics.widthPixels * .1));
	    ((LinearLayout)findViewById(R.id.MainLayout)).setMinimumHeight((int)(myMetrics.heightPixels - myMetrics.heightPixels * .1));
	   
		setTitle(context.getString(R.string.AlarmMesg));
				
		// CustID must not be null here; an empty string means all customers.
		IsForAllCust = CustID.equals("");
		
	    TextView txt = (TextView) findViewById(R.id.CustTxt);
		if (IsForAllCust)
	    	txt.setVisibility(View.INVISIBLE);
	    else
	    	txt.setText(CustID + " - " +CustName);
		
		((Button)findViewById(R.id.TakePicture_Goback_button)).setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View view) {
				GoBack();
			}
		});
		DismissBtn = (Button)findViewById(R.id.dismiss_button);
		// Starts disabled; only the row check listeners enable it once some alarm is ticked.
		DismissBtn.setEnabled(false);
		DismissBtn.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View view) {
				Dismiss();
			}
		});
		((Button)findViewById(R.id.dismissAll_button)).setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View view) {
				DismissAll();
			}
		});
		lv = (ListView)findViewById(R.id.listView1);   
	 
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						AlarmsBL alarm = alarmList.get(position);
						// Alarms with message source 0 open a message built from the alarm id.
						// Other sources load that customer's turn messages for this alarm id and
						// open the first, doing nothing when none are found.
						if(alarm.getMessageSource() == 0){
							TurnMessage message = new TurnMessage(getContext(), alarm.getId());
							context.startActivity(CustomerTurnMessageActivity
								.CreateIntentWithMode(getContext(), CustomerTurnMessageActivity.eTurnMode.ShowMessage, message));
						} else {
							List<TurnMessage> alarmTurns = TurnMessage.load(getContext(), alarm.CustId, alarm.getId(), true);
							if(alarmTurns.size() > 0){
								TurnMessage message = alarmTurns.get(0);
								context.startActivity(CustomerTurnMessageActivity
										.CreateIntentWithMode(getContext(), CustomerTurnMessageActivity.eTurnMode.ShowMessage, message));
							}
						}
						
					}
				});
		
		// Runs after lv is found, since GetAndDisplayData sets the adapter on it.
		GetAndDisplayData();
	}
	
	private void GetAndDisplayData()
    {    	  	
		// A list given to the constructor is used as is; alarms are loaded only when none was
		// passed.
		if (alarmList == null)
			alarmList = AlarmsBL.GetAlarms(context,CustID);	
		lv.setAdapter(new AlarmAdapter());	
    }
	
	public void GoBack()
	{
		dismiss();	    
	}
	public void Dismiss()
	{
		
		// Only ticked alarms are dismissed, and the dialog closes either way.
		for (AlarmsBL alarmsBL : alarmList) 
		{
			if (alarmsBL.IsSelected)
				alarmsBL.Dismiss(context);
		}
		dismiss();
	}
	public void DismissAll()
	{
		// Every alarm in the list is dismissed, ticked or not.
		for (AlarmsBL alarmsBL : alarmList) 
		{
			alarmsBL.Dismiss(context);
		}
		dismiss();
	}
	
	
	private class AlarmAdapter extends BaseAdapter
    {
        
        public int getCount()
        {
            return alarmList.size();
        }

        public Object getItem(int position)
        {
            return alarmList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are reused through convertView, so each call resets every view it changes.
            View v = convertView;
            final AlarmsBL alarm = alarmList.get ( position );
            
            if(v == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
                v = inflater.inflate ( R.layout.alarm_msg_row, null );
            }                      
                
            
            final CheckBox check = (CheckBox)v.findViewById(R.id.checkboxAlarm);
            // The old listener is removed before setChecked, so restoring this alarm's tick on a
            // reused row does not write into the alarm that row showed before.
            check.setOnCheckedChangeListener(null);
            check.setChecked(alarm.IsSelected);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					alarm.IsSelected = isChecked;
					// Ticking enables the button at once; only unticking needs the scan, since
					// other alarms may still be ticked.
					if(!isChecked)
					{
						// Keep the dismiss button enabled while any alarm is still selected
						boolean isEnable = false;
						for (AlarmsBL alarmsBL : alarmList) 
						{
							if (alarmsBL.IsSelected)
							{
								isEnable = true;
								break;
							}
						}	
						DismissBtn.setEnabled(isEnable);				
					}
					else
						DismissBtn.setEnabled(true);
				
				}
			    });
            
            final TextView custTxt =(android.widget.TextView)v.findViewById(R.id.CustTxt);
            final TextView subjectTxt =(android.widget.TextView)v.findViewById(R.id.SubjectTxt);
            final TextView commentTxt =(android.widget.TextView)v.findViewById(R.id.CommentTxt);
            final TextView dateTxt =(android.widget.TextView)v.findViewById(R.id.DateTxt);
            subjectTxt.setText(alarm.Subject);
            // A row with no comment hides the comment line with GONE so it takes no space; Comment
            // must not be null.
            if (!alarm.Comment.equals(""))
            {
            	commentTxt.setText(alarm.Comment);
            	commentTxt.setVisibility(View.VISIBLE);
            }
            else
            	commentTxt.setVisibility(View.GONE);
            
            String date = "";
            // A date that GetFullDateStr cannot format leaves the field empty instead of failing
            // the row.
            try{
            	date = Utils.GetFullDateStr(alarm.AlarmDateTime);
            } catch (Exception e) {
            	
            }
            dateTxt.setText(date);
          
            // For all customers each row names its own customer; otherwise the header already
            // shows it and the row line is removed.
            if (IsForAllCust)
            {
            	custTxt.setText(alarm.CustId + " - "+alarm.CustName);
            }
            else
            	custTxt.setVisibility(View.GONE);
            
            return v;
        }
    }

}
