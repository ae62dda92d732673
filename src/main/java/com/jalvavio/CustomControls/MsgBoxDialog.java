/*
 * A message box that shows a text with up to two visible buttons and reports the pressed button to
 * an IMsgBoxCaller. The caller passes msgType and its own msgCode. Each click calls
 * GetMsgBoxResult with that code and a button id, so one caller can tell several boxes apart. The
 * click handlers don't dismiss the dialog; that is left to the caller.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.Interfaces.IMsgBoxCaller;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public class MsgBoxDialog extends AskiDialog{

	/**
	 * msgType values that choose the button labels.
	 */
	public static final int YESNO = 1;
	public static final int OKCANCEL = 2;
	public static final int OK = 3;
	
	/**
	 * Button ids passed back through GetMsgBoxResult.
	 */
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;
	
	private String message;
	private int msgType;
	private IMsgBoxCaller parent;
	private Context context;
	private int msgCode;
	
	public MsgBoxDialog(Context context, IMsgBoxCaller p,String msg,int msgType,int msgCode) {

		super(context);
		message = msg;
		this.msgType = msgType;
		this.parent = p;
		this.msgCode = msgCode;
		this.context = context;
		
	}
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

       // Must come before setContentView, since Android rejects window feature requests once
       // content has been added.
       requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.msg_box_layout);

		LinearLayout layout = (LinearLayout)findViewById(R.id.MainLayout);
		Utils.ColorAndDesigneGui(layout);
        
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(context);
        
        // Sets a minimum of 70% of screen width and 60% of screen height. A 1080x1920 screen gives
        // 756x1152 pixels.
        layout.setMinimumWidth((int)(metrics.widthPixels*0.7));
        layout.setMinimumHeight((int)(metrics.heightPixels*0.6));

        TextView Msg = (TextView)findViewById(R.id.MainTxt);
        Msg.setText(message);
        
        Button first = (Button)findViewById(R.id.firstBtn);
        Button second = (Button)findViewById(R.id.secondBtn);
        Button third = (Button)findViewById(R.id.thirdBtn);
        third.setVisibility(View.GONE);
        switch (msgType) {
		case OKCANCEL:
			first.setText(context.getString(R.string.ok));
			second.setText(context.getString(R.string.cancel));
			break;
        case YESNO:
        	first.setText(context.getString(R.string.Yes));
			second.setText(context.getString(R.string.No));
        	break;
        // OK, or any unknown msgType, shows a single OK button.
        default:
            first.setText(context.getString(R.string.ok));
        	second.setVisibility(View.GONE);
        	break;
		}
        
        
        first.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The caller decides what follows, including closing the box.
				parent.GetMsgBoxResult(msgCode, FIRST);
			}
		});
        
        second.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				parent.GetMsgBoxResult(msgCode, SECOND);
			}
		});
        
        
        third.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                parent.GetMsgBoxResult(msgCode, THIRD);
            }
        });

        

	}
	

}
