/*
 * Records how many containers went in and out for the current cart customer. onCreate reads the
 * visit id and the customer, loads rows previously saved for that customer, or falls back to
 * PODContainer.GetContainers(), and then decides editability from the saved activity's IsTransmit
 * value. Tapping an in or out button opens the numeric Keyboard bound to that button. The keyboard
 * reports values through SetClickActions, which writes into the container named by the button's
 * "position~in" or "position~out" tag. Saving replaces the customer's earlier container activity
 * with a new activity record plus one PODContainers row per container, then closes the screen.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PODContainer;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODContainersActivity extends CustomWindow implements
		IkeyboardContainer {
	private List<PODContainer> m_Containers;
	private String m_VisitUUID;
	private Keyboard m_Keyboard = null;
	private ListView m_ContainerList;
	private EditText m_NoteEditText;
	private Customer m_Customer;
	private boolean m_IsEditable;
	private View m_SelectedBox = null;
	
	public static void TryStartActivity(Context context){
		Intent intent = new Intent(context, PODContainersActivity.class);
		// An existing instance of this screen is reused and anything stacked above it is cleared,
		// so no second copy is created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public PODContainersActivity() {
		// Empty until onCreate reads the current visit guid.
		m_VisitUUID = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_containers_layout);
        try
        {
        	// Any exception from updateListeners is ignored, so the screen still opens.
        	super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));
        }
        catch (Exception ex)
        {
        	
        }
		m_VisitUUID = DBHelper.getCurrentVisitGuid(this);
		m_Customer= Cart.Instance().getCustomer();
		// When saved rows exist, loadContainers has already set m_Containers and the note text;
		// otherwise the default container list is used.
		if(!loadContainers())
			m_Containers = PODContainer.GetContainers();
		// The lookup runs after m_Customer is set because its query uses the customer id, and
		// before InitReference, which reads m_IsEditable.
		m_IsEditable = isContainersEditable();
		InitReference();
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	public void InitReference() {
		AppUtils.setTitleTexts(this, getString(R.string.Containers), "", "");
		
		m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
		m_Keyboard.callback = this;
		m_Keyboard.maxLength = 4;
		m_Keyboard.setPointEnabled(false);
		m_Keyboard.setInterval(1000);
		// The keyboard starts hidden and appears only through OnButtonClick.
		m_Keyboard.hide();
		
		m_NoteEditText=((EditText)findViewById(R.id.NoteET));
		m_NoteEditText.setEnabled(m_IsEditable);
		
		m_ContainerList = (ListView) findViewById(R.id.pod_containers_list);
		m_ContainerList.setAdapter(new PODContainerListAdapter());
		Button saveBtn = ((Button)findViewById(R.id.buttonSave));
		saveBtn.setEnabled(m_IsEditable);
	}

	@Override
	public void SetClickActions(ProductListAdapter.ButtonType EditedBtn, String TagOfBtnToSet) {
		// The tag comes from getView. For example, "3~out" selects container 3 and calls
		// setOut(val). A non-numeric value makes parseInt throw.
		String[] tag = ((String)m_Keyboard.display.getTag()).split("~");
		int val = Integer.parseInt(TagOfBtnToSet);
		PODContainer container = m_Containers.get(Integer.parseInt(tag[0]));
		// Any suffix other than "in" is treated as out.
		if(tag[1].equals("in"))
			container.setIn(val);
		else
			container.setOut(val);
	}

	@Override
	public boolean SetEnterActions() {
		return true;
	}

	@Override
	public void SetShowAction() {
	}

	@Override
	public void SetHideActions() {
	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType btnToTick, String TagOfTickedBtn) {
	}
	
	/**
	 * Binds the keyboard to the tapped button and disables that button to mark it as the one being
	 * edited. The previously selected button is re-enabled, so at most one button is disabled at a
	 * time.
	 */
	public void OnButtonClick(View v){ {

        m_Keyboard.display = (Button)v;
        m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
        m_Keyboard.show();
        
        v.setEnabled(false);
        if(m_SelectedBox != null)
        	m_SelectedBox.setEnabled(true);
        m_SelectedBox = v;
    }}

	public void OnSaveClick(View v){
		// Counts are written only here; OnBackClick finishes without saving, and the edited values
		// are lost.
		save();
		finish();
	}
	
	public void OnBackClick(View v){
		finish();
	}

	private void save(){
		// Deleting first keeps a single container activity per customer.
		deletePreviousContainers();
		String guid = AppUtils.newUuid();
		// The id returned by Save becomes the ActivityId of every inserted row.
		long id = new AskiActivity(AskiActivity.eActivityType.PODContainers.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), m_VisitUUID, 0, 0, Cart.Instance().getCustomerId(), guid, "", Cart.Instance().getCustomerName(), m_NoteEditText.getText().toString()).Save(this);
		// The inserts run inside one transaction; a failing insert is swallowed and the remaining
		// rows are still attempted.
		DBHelper.RunSQL(this, "AskiDB.db", "BEGIN TRANSACTION");
		for(PODContainer container :m_Containers){
			// Single quotes in text values are doubled for SQL, for example a'b becomes 'a''b'.
			StringBuilder builder = new StringBuilder("INSERT INTO PODContainers (ActivityId, IDOut, Name, InQty, OutQty) VALUES (")
					.append(id + ", ").append("'"+String.valueOf(container.getIDOut()).replace("'", "''")+"', ").append("'"+String.valueOf(container.getName()).replace("'", "''")+"', ").append(container.getIn()+", ").append(container.getOut()+")");
			try {
				DBHelper.RunSQL(this, "AskiDB.db", builder.toString());
			} catch (Exception e) {
			}
		}
		DBHelper.RunSQL(this, "AskiDB.db", "END TRANSACTION");
	}
	
	private boolean loadContainers(){
		String query = 
		        "SELECT * FROM PODContainers INNER JOIN ActivityTable ON (PODContainers.ActivityId = ActivityTable ._id) WHERE CustIDout = '"
		                + String.valueOf(m_Customer.getId()).replace("'", "''") + "'";
		ArrayList<Map<String, String>> ret = DBHelper.executeQueryReturnList(this, "AskiDB.db", query);
		// The note is taken only from the first joined row's Description.
		if(ret != null && ret.size() != 0){
			String note = ret.get(0).get("Description");
			((EditText)findViewById(R.id.NoteET)).setText(note);
			m_Containers = PODContainer.GetContainers(ret);
			return true;
		}
		return false;
	}
	
	private void deletePreviousContainers(){
		String query = 
		        "SELECT _id FROM ActivityTable WHERE ActivityType ='"
		                + AskiActivity.eActivityType.PODContainers.getValue()
		                + "' AND CustIDout = '" + String.valueOf(m_Customer.getId()).replace("'", "''") + "'";
		ArrayList<Map<String, String>> ret = DBHelper.executeQueryReturnList(this, "AskiDB.db", query);
		// Only the first matching activity and its rows are deleted.
		if(ret != null && ret.size() != 0){
			String activityId = ret.get(0).get("_id");
			DBHelper.RunSQL(this, "AskiDB.db", "DELETE FROM ActivityTable WHERE _id='" + activityId + "'");
			DBHelper.RunSQL(this, "AskiDB.db", "DELETE FROM PODContainers WHERE ActivityId='" + activityId + "'");
		}
	}
	
	private boolean isContainersEditable(){
		String query = 
		        "SELECT IsTransmit FROM ActivityTable WHERE ActivityType ='"
		                + AskiActivity.eActivityType.PODContainers.getValue()
		                + "' AND CustIDout = '" + String.valueOf(m_Customer.getId()).replace("'", "''") + "'";
		ArrayList<Map<String, String>> ret = DBHelper.executeQueryReturnList(this, "AskiDB.db", query);
		if(ret != null && ret.size() != 0){
			String transmit = ret.get(0).get("IsTransmit");
			// Only "0" leaves the screen editable; any other value locks it, and a customer with
			// no saved activity can always edit.
			return transmit.equals("0");
		}
		return true;
	}
	
	private class PODContainerListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return m_Containers.size(); 
		}

		@Override
		public PODContainer getItem(int position) {
			return m_Containers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				// Rows are recycled, but the text and tags are rewritten on every call, so a
				// reused row always points at its new position.
				v = getLayoutInflater().inflate(R.layout.pod_containers_row, null);
			}
			PODContainer container = getItem(position);
			TextView nameTxt = (TextView)v.findViewById(R.id.pod_containers_name);
			nameTxt.setText(container.getName());
			Button inBtn = ((Button)v.findViewById(R.id.pod_containers_in));
			// When editing is locked, the in and out buttons are made non-clickable.
			inBtn.setClickable(m_IsEditable);
			inBtn.setText(Utils.GetFormatedNum(container.getIn()));
			inBtn.setTag(position + "~in");
			Button outBtn =(Button)v.findViewById(R.id.pod_containers_out);
			outBtn.setClickable(m_IsEditable);
			outBtn.setText(Utils.GetFormatedNum(container.getOut()));
			outBtn.setTag(position + "~out");
			return v;
		}
	} 
}
