/*
 * Shows a dialog where the user types a free-text remark, picks one row from a list of remark
 * values, or both, and passes the result to a RemarkManager to check. The constructor stores the
 * mode flags and onCreate builds the views from them, so input-type changes only take effect if
 * made before the dialog is first shown. Row selection is kept in Mark, which runs parallel to
 * Values. Tapping a row updates Mark and, for return reasons, fills the text box and shows or
 * hides the expiry-date and batch fields. SaveAndReturn gathers the marked row's fields and
 * dismisses only when the manager accepts them, and every dismissal calls the abstract onClose.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.RemarkManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.ButtonWithDate;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RemarkPicker extends AskiDialog
{
    /**
     * One flag per entry of Values, built only when the list is shown; a tap leaves exactly one
     * flag true.
     */
    private List<Boolean> Mark;
    private boolean ShowTxtBox;
    private boolean ShowCmb;
    /**
     * Each row is read by index: 0 is the id, 1 the text shown in the list, 4 the default text for
     * a return reason, 6 additional data, and 7 integer flags for expiry-date handling.
     */
    private List< String[]> Values;
    private boolean IsMandatory;
    private RemarkManager Parent;
    private boolean IsReturnReason; 
    private Activity context;
    private String CurrentTxtValue;
    private String CurrentListIDOut;
	private EditText commentTxt;
	private LinearLayout m_ExpiredDateLayout;
	private EditText m_BatchEditText;
	private ButtonWithDate m_ExpiredButton;
	private String m_ReturnReasonCaption;
	private eInputType m_InputType=eInputType.Text;
	/**
	 * Separate from IsReturnReason; only setIsNumericEditText sets it, and it turns on the
	 * percentage limits in onCreate.
	 */
	private boolean m_IsReturnReason=false;
	
    protected RemarkPicker(Activity context, boolean ShowTxtBox,boolean ShowCmb,List< String[] > Values,boolean IsMandatory,boolean IsReturnReason,RemarkManager RemarkManager,String xCurrentTxtValue,String xCurrentListIDOut,String cReturnReasonCaption,int remarkFlags)
    {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.ShowTxtBox=ShowTxtBox;
        this.ShowCmb=ShowCmb;
        this.Values=Values;
        this.IsMandatory=IsMandatory;
        this.Parent=RemarkManager;
        this.context=context;
        this.CurrentTxtValue=xCurrentTxtValue;
        this.CurrentListIDOut=xCurrentListIDOut;
        this.IsReturnReason=IsReturnReason;
        this.m_ReturnReasonCaption=cReturnReasonCaption;
        // Bit 8 selects Int and bit 0x10 selects Decimal; the second test runs last, so
        // remarkFlags 0x18 ends up Decimal.
        if((remarkFlags & 8)==8)
        {
        	m_InputType=eInputType.Int;
        }
        if((remarkFlags & 0x10)==0x10)
        {
        	m_InputType=eInputType.Decimal;
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_picker);

        Button but= (Button) findViewById(R.id.buttonGoBack);
        but.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				dismiss();
			}
		});
        
        but= (Button) findViewById(R.id.NextBtn);
        but.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				SaveAndReturn();
			}
		});

        commentTxt=(EditText) findViewById(R.id.EditText);
        RemarkManager.setRemarkLengthFilter(commentTxt);
        
        if(!ShowCmb)
        	commentTxt.requestFocus();
        commentTxt.setText(CurrentTxtValue);
        if(ShowTxtBox && !ShowCmb)
        {
        	AppUtils.showKeyboard(context, commentTxt);
        }
        
        m_ExpiredDateLayout=(LinearLayout) findViewById(R.id.ExpiredDateLayout);
        m_BatchEditText=(EditText) findViewById(R.id.BatchEditText);
        m_ExpiredButton=(ButtonWithDate) findViewById(R.id.ExpiredButton);
        m_ExpiredButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Date curDate=(m_ExpiredButton.getDate()!=null)?
				 m_ExpiredButton.getDate()
				:new Date();
				CustomCalendarViewDialog dlg=new CustomCalendarViewDialog(context, context, curDate, false) {
						
						@Override
						public void OnOkButtonClick(Date value) {
							m_ExpiredButton.setDate(value);
						}
					};
				dlg.show();
			}
		});
        // The expiry and batch fields start hidden and empty until a row whose flags ask for an
        // expiry date is tapped.
        clearAndHideExpiredDateLayout();
        if(m_InputType!=eInputType.Text)
        {
        	if(m_InputType==eInputType.Decimal)
        		commentTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        	else if(m_InputType==eInputType.Int)
        		commentTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        	
			// In percentage mode a watcher limits the text to two decimals and a value of at most
			// 100.
			if(m_IsReturnReason)
			{
				TextView tv=(TextView) findViewById(R.id.editTextCommentOrPercentage);
				tv.setText(context.getString(R.string.DiscountPercents_));
				commentTxt.setHint(context.getString(R.string.discount));
				commentTxt.addTextChangedListener(new TextWatcher() {
					// Captured before each edit so that afterTextChanged can restore it.
					String oldVal;
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						oldVal=s.toString();
					}

					@Override
					public void afterTextChanged(Editable s) {
						// A lone "0" is cleared; the resulting empty text fails to parse, so ds
						// stays 0 and nothing is reverted.
						if(s.toString().length() == 1 && s.toString().equals("0")) { 
			                commentTxt.setText("");
			            }
						// Trims to two decimals: for "12.345", z is 2 and len2 is 3, so the text
						// becomes "12.34". The return skips the range check for this pass, but the
						// setText call runs the watcher again.
						if(s.toString().contains(".")){
			                int z = s.toString().indexOf(".");
			                int len2 = s.length() - (z+1);
			                if(len2 > 2){
			                	commentTxt.setText(s.toString().substring(0, z+3));
			                	commentTxt.setSelection(commentTxt.getText().length());
			                	return;
			                }
			            }
						// Text that cannot be parsed, such as "" or ".", leaves ds at 0 and is
						// accepted.
						double ds=0;
						try
						{
							ds=Double.parseDouble(s.toString());
						}
						catch(Exception ee)
						{
							
						}
						// Values over 100 roll back to the previous text, for example "99"
						// followed by typing "9" gives "999" and reverts to "99".
						if(ds>100)
						{
							commentTxt.setText(oldVal);
							if(oldVal.length()!=0)
								commentTxt.setSelection(commentTxt.getText().length());
						}
					}
				});
				
			}
        	// Returning true consumes the touch, so the usual cursor placement does not happen;
        	// all the text is selected instead, and the next key replaces it.
        	commentTxt.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					AppUtils.showKeyboard(context, commentTxt);
					commentTxt.selectAll();
					return true;
				}
			});
        }
        
        // With back disabled and cancel turned off, the dialog can close only through an accepted
        // SaveAndReturn.
        if(IsMandatory)
        {
            findViewById(R.id.buttonGoBack).setEnabled(false);
            setCancelable(false);
        }

        if(!ShowTxtBox)
        {
        	findViewById(R.id.TxtBoxLayout).setVisibility(View.GONE);
        }
        else
        {
        	if(AppUtils.isNotEmpty(AppHash.Instance().RemarksCaption))
        	{
        		TextView tv=(TextView) findViewById(R.id.editTextCommentOrPercentage);
        		tv.setText(AppHash.Instance().RemarksCaption);
        		commentTxt.setHint(AppHash.Instance().RemarksCaption);
        	}
        	// In text-only mode the box is given a fixed height of 200 pixels.
        	if(!ShowCmb)
        		commentTxt.setHeight(200);
        }
        if(!ShowCmb)
        {
        	findViewById(R.id.ListLayout).setVisibility(View.GONE);
        }
        else
        {	
            // The keyboard is hidden 100 ms later, posted on the current thread's looper, because
            // the list is the primary input here.
            new Handler().postDelayed(new Runnable() { 
                public void run() { 
                	AppUtils.hideKeyboard(context,commentTxt);
                } 
            }, 100L);
        	TextView v=(TextView) findViewById(R.id.selectLbl);
        	String s=context.getString(R.string.choosefromList1) + " ";
        	// Caption precedence: the explicit return-reason caption, then the built-in
        	// return-reason text, then the global RemarksCaption, then the default comment text.
        	if(AppUtils.isNotEmpty(m_ReturnReasonCaption))
        	{
        		s=s+m_ReturnReasonCaption + " ";
        	}
        	else if(IsReturnReason)
        	{
        		s=s+context.getString(R.string.returnreason) + " ";
        	}
        	else if(AppUtils.isNotEmpty(AppHash.Instance().RemarksCaption))
        	{
        		s=s+ AppHash.Instance().RemarksCaption + " ";
        	}
        	else
        	{
        		s=s+context.getString(R.string.comment) + " ";
        	}
        	s+=context.getString(R.string.choosefromList2);
        	v.setText(s);
        	
        	findViewById(R.id.ListLayout).setVisibility(View.VISIBLE);
            Mark=new ArrayList<Boolean>();
            
            // Rows whose id equals CurrentListIDOut start marked. If none match, nothing is marked
            // and SaveAndReturn sends "-1" unless the user taps a row.
            for(String[] val: Values)
            {
            	if(val[0].equals(CurrentListIDOut))
            		Mark.add(true);
            	else
            		Mark.add(false);
            }

            
            final ListView lv=(ListView)findViewById(R.id.Remarklistview);
            lv.setAdapter(new CustomAdapter(context));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> arg0, View view,   int position, long id) {

                    // Clearing every flag before setting one keeps the selection single.
                    for(int i=0;i< Mark.size();i++)
                        Mark.set(i, false);

                    Mark.set(position, true);
                    if(IsReturnReason)
                    {
                    	try
                    	{
                    		// A row with fewer than five entries throws here and the box is left
                    		// blank.
                    		commentTxt.setText(Values.get(position)[4]);
                    	}
                    	catch(Exception ee)
                    	{
                    		commentTxt.setText("");
                    	}
                    	commentTxt.selectAll();
                    	try
                    	{
                    		// Either the optional or the mandatory expiry bit in entry 7 shows the
                    		// fields; a missing or non-numeric entry hides them. Both paths reset
                    		// the date and batch, so switching rows discards anything entered
                    		// earlier.
                    		int val=Integer.parseInt(Values.get(position)[7]);
                    		if(((val & RemarkManager.eReturnReasonExtraData.OptionalExpiredDate.getValue())!= RemarkManager.eReturnReasonExtraData.OptionalExpiredDate.getValue())
                    			&&
                    			((val & RemarkManager.eReturnReasonExtraData.MandatoryExpiredDate.getValue())!= RemarkManager.eReturnReasonExtraData.MandatoryExpiredDate.getValue()))
                    		{
                    			clearAndHideExpiredDateLayout();
                    		}
                    		else
                    		{
                    			showExpiredDateLayout();
                    		}
                    	}
                    	catch(Exception ee)
                    	{
                    		clearAndHideExpiredDateLayout();
                    	}
                    }
                    ((BaseAdapter)lv.getAdapter()).notifyDataSetChanged();

                    // Without a text box, a tap submits at once.
                    if(!ShowTxtBox)
                        SaveAndReturn();

                }});

        }
        setCanceledOnTouchOutside(false);
        
        // onClose runs on every dismissal, whether from the back button or from a save that was
        // accepted.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
            	onClose();
            }
        });


	}
	
	protected abstract void onClose();

    private void SaveAndReturn()
    {
        EditText edit=(EditText) findViewById(R.id.EditText);
        
        String ListIDOut="-1";
        String ListNumLastOut;
        String ListDescOut;
        String AdditionalData="";
        int foundIndex=-1;
        // get the remark ids
        if(ShowCmb)
        {
            // With a list shown, numeric-mode text is also sent as ListNumLastOut; the edit text
            // is always sent as the first argument below.
            if(m_InputType!=eInputType.Text)
            	ListNumLastOut=commentTxt.getText().toString();
            else
            	ListNumLastOut="";
            
            ListDescOut=""; 
            foundIndex=-1;
            // Takes the last marked row, which is the only one after any tap.
            for(int i=0;i< Mark.size();i++)
            {
                if(Mark.get(i)) {
                    ListIDOut=Values.get(i)[0];
                    ListDescOut=Values.get(i)[1];
                    try
                    {
                    	// Entry 6 is optional; if it is missing, AdditionalData stays "".
                    	AdditionalData=Values.get(i)[6];
                    }
                    catch(Exception ee)
                    {
                    	
                    }
                    foundIndex=i;
                }
            }
        }
        else
        {
            ListIDOut="-1";
            ListNumLastOut="";
            ListDescOut="";

        }
        // If entry 7 is missing or unparsable, the exception skips the mandatory expiry check
        // entirely.
        try
        {
        	if(foundIndex>=0 && (Integer.parseInt(Values.get(foundIndex)[7]) & RemarkManager.eReturnReasonExtraData.MandatoryExpiredDate.getValue())==RemarkManager.eReturnReasonExtraData.MandatoryExpiredDate.getValue())
        	{
        		if(m_ExpiredButton.getDate()==null || AppUtils.isEmpty3(m_BatchEditText.getText().toString()))
        		{	// mandatory expired date or batch is missing
        			AppUtils.showToastMessage(context,context.getString(R.string.MustEnterExpiredDateAndBatch), 150);
        			return;
        		}
        	}
        }
    	catch(Exception ee)
    	{
    		
    	}
        // The manager decides whether the input is acceptable. On rejection the dialog stays open
        // and shows a message that depends on whether a list is shown.
        if(!Parent.GetAndCheckResponse(edit.getText().toString(),ListIDOut,ListNumLastOut,AdditionalData,ListDescOut,m_ExpiredButton.getDate(), m_BatchEditText.getText().toString()))
        {
            String msg;
            if(ShowCmb)
                msg=context.getString(R.string.mustselectcomment);
            else
                msg=context.getString(R.string.mustentercomment);
            AppUtils.showToastMessage(context,msg, 150);
        }
        else
        {
        	dismiss();
        }
    }

    /**
     * Draws each row of Values with its checkbox taken from Mark; the click handler calls
     * notifyDataSetChanged so that checkmarks are redrawn.
     */
    public class CustomAdapter extends BaseAdapter 
    {

        private Context context;

        CustomAdapter(Context context){
            this.context=context;
        }

        @Override
        public int getCount() {
            return Values.size();
        }

        @Override
        public Object getItem(int i) {
            return Values.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Recycled row views are reused and only rebound; new rows are inflated without a
            // parent.
            if(view==null) {

            	LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = li.inflate(R.layout.remark_picker_listrow, null);
            }

            CheckBox box=(CheckBox) view.findViewById(R.id.checkbox);
            box.setChecked(Mark.get(i));

            TextView textT=(TextView) view.findViewById(R.id.commTxt);
            textT.setText(Values.get(i)[1]);

            return view;
        }

    }
    private enum eInputType
    {
    	Text,Decimal,Int
    }
    /**
     * Must be called before the dialog is first shown, because onCreate reads these fields.
     * Passing true also enables percentage limits; passing false resets only the input type and
     * leaves m_IsReturnReason as it was.
     */
    public void setIsNumericEditText(boolean isNumeric)
    {
    	if(isNumeric)
    	{
    		m_IsReturnReason=true;
    		m_InputType=eInputType.Decimal;
    	}
    	else
    	{
    		m_InputType=eInputType.Text;
    	}
    }
    /**
     * Hides the fields and clears the date, so a saved response carries a null date and an empty
     * batch.
     */
    private void clearAndHideExpiredDateLayout()
    {
    	m_ExpiredDateLayout.setVisibility(View.GONE);
    	m_BatchEditText.setText("");
		m_ExpiredButton.setDate(null);
    }
    /**
     * Shows the fields with no date or batch and puts the placeholder label on the date button.
     */
    private  void showExpiredDateLayout()
    {

    	m_ExpiredDateLayout.setVisibility(View.VISIBLE);
    	m_BatchEditText.setText("");
		m_ExpiredButton.setDate(null);
		m_ExpiredButton.setText(R.string.ExpiredDate);
    }

}
