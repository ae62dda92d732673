/*
 * Base activity for the app's screens. It wraps each screen's layout in a shared window layout,
 * sets up the title bar through a WindowInitializer, and builds a side drawer from the screen's
 * own options menu. onCreate creates the initializer, and onResume, onPause and onContentChanged
 * forward to it. onStart records the running screen in a static field and rebuilds the drawer. A
 * subclass can take barcode scanner input by passing a view group to updateListeners; key events
 * then collect in a buffer and each finished code goes to barcodeScanned. On destroy, the view
 * tree is walked to detach listeners and drawables.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.CustomControls.NonLeakingWebViewWithInteraction;
import com.jalvavio.Interfaces.IWindowInitializerHolder;
import com.jalvavio.Utilities.Reflector;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements IWindowInitializerHolder so other code can reach this screen's WindowInitializer
 * through getWindowInitializer.
 */
public class CustomWindow extends Activity implements IWindowInitializerHolder
{	
	/**
	 * Intent extra key read by isShouldHideTitle; when it is true, the title views are not looked
	 * up and their fields stay null.
	 */
	public static final String sf_HideTitleExtra = "HideTitle";
    /**
     * Most recently started screen. It is set in onStart and cleared in onStop only when the
     * stopping screen is the current one.
     */
    protected static CustomWindow s_CurrentContext;
    /**
     * Can return null, for example after the current screen stops and before another starts, so
     * callers need a null check.
     */
    public static Activity getCurrentContext()
    {
    	return s_CurrentContext;
    }    

	protected ImageView icon;
	protected TextView title;
	protected TextView m_BottomRightTitle;
	protected TextView m_TopTitle;
	protected WindowInitializer m_WindowInitializer = null;
	protected LinearLayout m_TitleRelativeLayout;
	/**
	 * Read in onCreate after initiateCustomWindow and passed to the initializer. A
	 * DocumentActivity has it forced to false when IsHideMessagesIconInDocument is set.
	 */
	public boolean ShowMsgBtn = true;
	/**
	 * Characters typed by the scanner build up here until Enter, and the buffer is cleared after
	 * each Enter.
	 */
	protected String barcodeBufferString = "";
	/**
	 * Per-screen id that ties the enter, resume and exit trace records together; it stays null
	 * when screen tracing is off.
	 */
	protected String m_OwnerUUID = null;
	/**
	 * Guard flag set by IsSafeClick and cleared by ResetSafeClick, which onResume calls each time.
	 */
	protected boolean m_IsInClickFunction;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fade transition on entering; finish applies the same pair on leaving.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		

		// Must run before the lines below, which use the m_WindowInitializer it creates.
		initiateCustomWindow();
		
		if(AppHash.Instance().IsHideMessagesIconInDocument){
			if(this instanceof DocumentActivity){
				ShowMsgBtn = false;
			}
		}

		m_WindowInitializer.setMsgBtn(ShowMsgBtn);
		// The keyboard is hidden only for a window whose soft input state was left unspecified, so
		// an explicit setting from the manifest or theme is kept.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

	}
	
	private boolean isAPODActivity(){
		// Screens of these types count as allowed scanning screens for the
		// IsPODAllowScannerOnlyInDoc check in barcodeKeyListener.
		return this instanceof PODDelivery ||
			   this instanceof PODTotalActivity ||
			   this instanceof PODTotesActivity ||
			   this instanceof PODPickupActivity ||
			   this instanceof PODKeydropsActivity ||
			   this instanceof PODStockReconActivity ||
			   this instanceof PODTruckIdentificationActivity ||
			   this instanceof PODPickupTotalActivity;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		s_CurrentContext = this;
		// The drawer is rebuilt on every start, so its items follow the screen's options menu as
		// it is at that time.
		initDrawerLayout();
		// Paired with resumeLogin, which onUserInteraction calls on each touch or key.
		ASKIApp.getInstance().pauseLogin();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Matches by instance, so stopping an older screen leaves the newer reference in place.
		if(s_CurrentContext == this){
			s_CurrentContext = null;
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflateRoot = getLayoutInflater();
		LayoutInflater inflateLayout = getLayoutInflater();
		// custom_window_layout becomes the root, and the screen's view is added as its first
		// child, ahead of the wrapper's own children, which hold the views initDrawerLayout finds
		// by id.
		ViewGroup vgRoot  = (ViewGroup) inflateRoot.inflate(R.layout.custom_window_layout , null);
		View rootLayout = inflateLayout.inflate(layoutResID , null);
		vgRoot.addView(rootLayout, 0);
		super.setContentView(vgRoot);
	}

	/**
	 * A screen inflated through its binding goes into the same wrapper, so the drawer views are
	 * there too.
	 */
	@Override
	public void setContentView(View view) {
		ViewGroup vgRoot = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_window_layout, null);
		vgRoot.addView(view, 0);
		super.setContentView(vgRoot);
	}
	
	/**
	 * Hook for subclasses; returning false skips the initializer's OnContentChangedSetter in
	 * onContentChanged.
	 */
	protected boolean changeGUI() {
		return true;
	}
	
	/**
	 * Returns true only for the first call after the last ResetSafeClick, so a handler can ignore
	 * repeat taps. Example: two quick taps give true, then false; after onResume the next tap
	 * gives true again.
	 */
	protected boolean IsSafeClick()
	{
		boolean isSafe = false;
		if (!m_IsInClickFunction)
		{
			m_IsInClickFunction = true;
			isSafe = true;
		}
		return isSafe;		
	}
	
	public void ResetSafeClick()
	{
		m_IsInClickFunction = false;
	}
	
	/**
	 * Any failure, such as an intent with no extras, is caught and read as false, so the title
	 * shows by default.
	 */
	protected boolean isShouldHideTitle()
	{
		boolean b = false;
		try
		{
			b = getIntent().getExtras().getBoolean(sf_HideTitleExtra, false); 
		}
		catch( Exception e) {}
				
		return b;
	}
	
	protected void initiateCustomWindow()
	{
		boolean showTitle = !isShouldHideTitle();
		
	    Log.d("onCreate", "Activity: " + this.toString());
	    
	    // With ScreensActivity tracing on, a new id is made for this screen, stored as the open
	    // visit id, and an EnterScreen step is logged under it.
	    if (AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode))
	    {
			m_OwnerUUID = AppUtils.newUuid();
			AppData().setOpenVisitId(m_OwnerUUID);
	    	new StepLogger(StepLogger.LogEventType.EnterScreen, m_OwnerUUID, this.toString(), "", new Date(), true).log();
	    }
	    
	    // Goes through the factory hook so a subclass can supply its own initializer; it runs once
	    // per onCreate.
	    m_WindowInitializer = createWindowInitializer(showTitle);
	    m_WindowInitializer.Init(R.layout.main);
		
	    // Without a title these four fields are null, so any code that uses them must check for
	    // null first.
	    if(showTitle) {
			title = m_WindowInitializer.getBottomLeftTitle();
			m_TopTitle = m_WindowInitializer.getTopTitle();
			m_TitleRelativeLayout = m_WindowInitializer.getTitleRelativeLayout();
			m_BottomRightTitle = m_WindowInitializer.getBottomRightTitle();
		} else {
			title = null;
			m_TopTitle = null;
			m_TitleRelativeLayout = null;
			m_BottomRightTitle = null;
		}
	}
	
	protected WindowInitializer createWindowInitializer(boolean showTitle) {
		return new WindowInitializer(this, showTitle);
	}

	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		fixInputMethodManager();
		// Logs ExitScreen under the id made in initiateCustomWindow, so the enter and exit records
		// match.
		if (AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode))
		new StepLogger(StepLogger.LogEventType.ExitScreen, m_OwnerUUID, this.toString(), "", new Date(), true).log();
	}
	
	@Override
	protected void onResume(){
		// The click guard is cleared before anything else, so a handler that left it set does not
		// block taps after the user returns to this screen.
		ResetSafeClick();
		Log.d("onResume", "Activity: " + this.toString());
		if (AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode))
			new StepLogger(StepLogger.LogEventType.ResumeScreen, m_OwnerUUID, this.toString(), "", new Date(), true).log();
		super.onResume();
		m_WindowInitializer.DoWhenOnResume();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (changeGUI()) {
			m_WindowInitializer.OnContentChangedSetter();
		}
	}

	@Override 
    public void onUserInteraction() { 
         super.onUserInteraction();
         WindowInitializer.DoOnUserInteraction(this);
		 ASKIApp.getInstance().resumeLogin();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		m_WindowInitializer.DoWhenOnPause();
	}
	

	@Override
	public WindowInitializer getWindowInitializer()
	{
		return m_WindowInitializer;
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy to strip the content tree of listeners and drawables.
		cleanMemory();
	}

	
	private void cleanMemory() {
		// The content frame's first child is the wrapper root from setContentView; a screen that
		// never set content gives null here, which unbindDrawables ignores.
		ViewGroup view = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		unbindDrawables(view);
		System.gc();
	}
	
	private void fixInputMethodManager() {
		// Lets the input method manager drop its references to this window through hidden methods
		Object imm = getSystemService(INPUT_METHOD_SERVICE);
		Reflector.invokeMethodExceptionSafe(imm, "windowDismissed", new Reflector.TypedObject(getWindow().getDecorView().getWindowToken(), IBinder.class));
		Reflector.invokeMethodExceptionSafe(imm, "startGettingWindowFocus", new Reflector.TypedObject(null, View.class));
	}
	
   /**
    * Depth first: each view loses its background callback and listeners before its children are
    * visited, and a group's children are removed only after all of them are unbound. A null view
    * is ignored.
    */
   public static void unbindDrawables(View view) {
       if (view == null)
           return;

       if (view.getBackground() != null)
           view.getBackground().setCallback(null);

       unbindViewReferences(view);

       if (view instanceof ViewGroup) {
           // Children are only removed after the loop ends, so the count stays the same while the
           // loop runs.
           for (int i = 0 ; i < ((ViewGroup) view).getChildCount(); i++)
               unbindDrawables(((ViewGroup) view).getChildAt(i));
           // Adapter views throw on removeAllViews; the throw is swallowed so teardown continues.
           try {
        	   ((ViewGroup) view).removeAllViews();
           } catch (Throwable e) {
        	   // do nothing
           }
       }
   }
   
   /**
    * Each setter has its own try, so a view that rejects one setter still has the rest cleared.
    */
   private static void unbindViewReferences(View v) {
	   try { v.setOnClickListener(null); } catch (Throwable t) {} 
	   try { v.setOnCreateContextMenuListener(null); } catch (Throwable t) {}
	   try { v.setOnFocusChangeListener(null); } catch (Throwable t) {}
	   try { v.setOnKeyListener(null); } catch (Throwable t) {}
	   try { v.setOnLongClickListener(null); } catch (Throwable t) {}
	   try { v.setOnClickListener(null); } catch (Throwable t) {}
	   // Drops the image and clears its callback so the drawable no longer points back to the
	   // view.
	   if (v instanceof ImageView) {
		   ImageView iv = (ImageView) v;
		   Drawable drawable = iv.getDrawable();
		   if (drawable != null) {
			   drawable.setCallback(null);   
		   }
		   iv.setImageDrawable(null);
	   }
	   if (v instanceof NonLeakingWebView) {
		   ((NonLeakingWebView)v).destroy();
	   }
	   if (v instanceof NonLeakingWebViewWithInteraction) {
		   ((NonLeakingWebViewWithInteraction)v).destroy();
	   }
	   // Drops the drawing cache and destroys the web view after its listeners are cleared.
	   if (v instanceof WebView) {
		   ((WebView)v).destroyDrawingCache();
		   ((WebView) v).destroy();
	   }
   }
   
   // Collects scanner key presses into a barcode and reports it on Enter
   protected void barcodeKeyListener(int keyCode, KeyEvent keyEvent) {

      // Only key-down events count, so each press adds one character. Example: keys 1, 2, 3 and
      // then Enter give barcodeScanned("123").
      if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
         // Accepts digits and letters, and also printable ASCII when
         // AllowBarcodeScanExtraCharacters is on.
         if (
                   ((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9)) ||
                   ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z)) ||
                   allowCharScan(keyEvent.getUnicodeChar())) {
            
            // The unicode character follows the event's meta state, so a letter's case comes from
            // shift and not from the key code.
            char aNumber = (char) keyEvent.getUnicodeChar();
            
            barcodeBufferString += aNumber;
         } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            
        	 ASKIApp.getInstance();
        	 // With the scanner-only setting on and a screen outside the allowed set, an error
        	 // sound plays; the buffered code is still passed on below.
        	 if  (AppHash.Instance().IsPODAllowScannerOnlyInDoc && (!isAPODActivity())){
				SoundPlayer.playErrorSound(this);
			}

            // A blank buffer is not dispatched, but the buffer is cleared either way.
            if (!AppUtils.isEmpty3(barcodeBufferString)) {
            
               //remove all invisible character
               barcodeScanned(barcodeBufferString.replaceAll("\\p{C}", ""));
            }

            barcodeBufferString = "";
         }
      }
      // the whole code can arrive as a single multiple-characters event
      else if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
		 // A multiple-character event carries the whole string in getCharacters; it skips the
		 // buffer and is dispatched directly once control and other invisible characters are
		 // removed.
		 String barcodeCandidate = keyEvent.getCharacters();
    	  // Only strings that matchesExpectedValue rejects are handled here; for any other string
    	  // nothing is dispatched and the buffer stays as it is.
    	  if(!AppUtils.matchesExpectedValue(barcodeCandidate)) {
    		    ASKIApp.getInstance();
				if  (AppHash.Instance().IsPODAllowScannerOnlyInDoc && (!isAPODActivity()) ){
					SoundPlayer.playErrorSound(this);
				}
    		  if (!AppUtils.isEmpty3(barcodeCandidate)) {
				  barcodeCandidate = barcodeCandidate.replaceAll("\\p{C}", "");
	    	      barcodeScanned(barcodeCandidate);
    	      }

              barcodeBufferString = "";
    	  }
      }
      
   }
   
   /**
    * Empty hook; a subclass overrides it to act on a finished scan.
    */
   protected void barcodeScanned(String barcode) {
   }
   
	/**
	 * Accepts codes 32 to 126, printable ASCII: for example '-' (45) passes and tab (9) does not.
	 * It is always false when the setting is off.
	 */
	public boolean allowCharScan(int ch){
	    return AppHash.Instance().AllowBarcodeScanExtraCharacters && (ch > 31 && ch < 127);
	   }

   /**
    * v must be a ViewGroup, because the cast at the end fails for any other view. v sees every key
    * event first but returns false so normal handling still runs, and it takes focus so scanner
    * keys reach it.
    */
   protected void updateListeners(final View v) {
      
      v.setOnKeyListener(new View.OnKeyListener()
         {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent keyEvent) {
               barcodeKeyListener(keyCode, keyEvent);
               return false;
               // false, allow to process key even further,
               //true - don't allow to process key further
            }
         });

      v.setFocusable(true);
      v.requestFocus();
      // Every descendant except EditText leaves is set to hand focus straight back to v, so
      // scanner keys keep landing on v's listener while text fields can still be typed into.
      changeViewsFocusListenerRecursive((ViewGroup)v, v);
   }

   protected void changeViewsFocusListenerRecursive(ViewGroup v, final View viewToChangeFocusTo)
   {
      if(v.getChildCount() > 0)
      {
         for (int i = 0; i < v.getChildCount(); i++)
         {
            View view = v.getChildAt(i);
            if(view instanceof ViewGroup) {
               setFocusChangeListener(view, viewToChangeFocusTo);
               changeViewsFocusListenerRecursive((ViewGroup)view, viewToChangeFocusTo);
            }
            else if(!(view instanceof EditText))
            {
            	setFocusChangeListener(view, viewToChangeFocusTo);
            }
         }
      }
   }
   
   /**
    * Replaces any focus listener the view already had.
    */
   private void setFocusChangeListener(View view, final View viewToChangeFocusTo)
   {
      view.setOnFocusChangeListener(new View.OnFocusChangeListener()
         {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                  // Runs on both gaining and losing focus; either way, focus goes back to the
                  // target.
                  viewToChangeFocusTo.requestFocus();
            }
         });

   }

	/**
	 * Shared data holder from the application object; the cast requires the application to be an
	 * ASKIApp.
	 */
	public DataHolder AppData()
	{
		return ((ASKIApp) getApplication()).getData();
	}
	
	public boolean isApplicationPOD(){
		return isApplicationPOD(this);
	}

	/**
	 * Returns true for any activity passed in.
	 */
	public static boolean isApplicationPOD(Activity activity){
		ASKIApp app = (ASKIApp) activity.getApplication();
		return true;
	}


	private RelativeLayout drawerPane;
	private DrawerLayout mDrawerLayout;
	private DrawerItemListener drawerItemListener;
	/**
	 * Set by initDrawerLayout to whether the menu has any visible item; openDrawer does nothing
	 * while it is false.
	 */
	private boolean drawerEnabled = false;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// The hardware menu key toggles the drawer instead of the usual options menu.
		if(keyCode == KeyEvent.KEYCODE_MENU && workWithDrawer()){
			changeDrawerState();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	public void onHamburgerPressed(View v){
		// The menu is rebuilt only when opening, so the items match the current state and nothing
		// is rebuilt on close.
		if(!mDrawerLayout.isDrawerOpen(drawerPane)){
			initDrawerLayout();
		}
	    changeDrawerState();
	}

	public void onDrawerBackPressed(View v){
		closeDrawer();
	}
	
	/**
	 * Looks up the wrapper's views, so it must run after setContentView; onStart and
	 * onHamburgerPressed call it.
	 */
	public void initDrawerLayout(){
		Log.d("initDrawerLayout" , "start");
		ImageButton hamburgerBtn = (ImageButton)findViewById(R.id.hamburgerBtn);
		if(workWithDrawer()){
			mDrawerLayout = (DrawerLayout)findViewById(R.id.mainDrawerLayout);
			drawerPane = (RelativeLayout)findViewById(R.id.drawerPane);

			Menu drawerMenu = initDrawerMenu();
			drawerEnabled = initDrawerListView(drawerMenu);
			// The hamburger button gets a listener only when the drawer has items.
			if(hamburgerBtn != null && drawerEnabled){
				hamburgerBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onHamburgerPressed(view);
					}
				});
			}
		}

		// With no items the button is hidden and the drawer is locked closed, so it cannot be
		// swiped open either.
		if(!workWithDrawer() || !drawerEnabled){
			if(hamburgerBtn != null) {
				hamburgerBtn.setVisibility(View.GONE);
			}
			if(mDrawerLayout != null) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}
	}

	/**
	 * Builds a detached menu by running the screen's own options-menu callbacks on a throwaway
	 * popup menu, so the drawer mirrors whatever the screen adds there.
	 */
	private Menu initDrawerMenu(){
		PopupMenu tempMenu = new PopupMenu(this, null);
		Menu menu = tempMenu.getMenu();
		onCreateOptionsMenu(menu);
		onPrepareOptionsMenu(menu);
		return menu;
	}

	private boolean initDrawerListView(Menu menu){
		// Hidden items are left out; the method returns false when none remain.
		ArrayList<MenuItem> drawerMenuItems = new ArrayList<>(menu.size());
		for(int i=0; i<menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if(item.isVisible()) {
				drawerMenuItems.add(item);
			}
		}

		SideBarAdapter sideBarAdapter = new SideBarAdapter( this, drawerMenuItems);

		ListView drawerList = (ListView)findViewById(R.id.drawerListView);
		drawerList.setAdapter(sideBarAdapter);

		if(drawerItemListener != null) {
			mDrawerLayout.removeDrawerListener(drawerItemListener);
		}
		//Listener for side drawer closed events, passing the selected menu item (if any) to onOptionsItemSelected()
		drawerItemListener = new DrawerItemListener() {
			@Override
			public void onDrawerClosed(View drawerView) {
				if(this.menuItem != null) {
					CustomWindow.this.onOptionsItemSelected(this.menuItem);
					this.menuItem = null;
				}
			}
		};
		// Each rebuild replaces the listener registered by the previous one, so a selection is
		// dispatched once.
		mDrawerLayout.addDrawerListener(drawerItemListener);

		//Listener for menu items on the side drawer, setting the selected item in the listener and closing the drawer
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem menuItem = (MenuItem) parent.getItemAtPosition(position);
				drawerItemListener.setSelectedMenuItem(menuItem);
				closeDrawer();
			}
		});

		return drawerMenuItems.size() > 0;
	}


	private void openDrawer() {
		if(drawerEnabled) {
			mDrawerLayout.openDrawer(drawerPane);
		}
	}

	private void closeDrawer() {
		mDrawerLayout.closeDrawers();
	}

	private void changeDrawerState(){
		if(mDrawerLayout.isDrawerOpen(drawerPane)){
	    	closeDrawer();
	    }
	    else {
	    	openDrawer();
	    }
	}
	
	private boolean workWithDrawer(){
		return true;
	}

	/**
	 * Holds the tapped item between the list click and the close event; the subclass supplies
	 * onDrawerClosed.
	 */
	public abstract static class DrawerItemListener implements DrawerLayout.DrawerListener {
		MenuItem menuItem = null;
		void setSelectedMenuItem(MenuItem menuItem) { this.menuItem = menuItem; }
		public void onDrawerStateChanged(int newState) {}
		public void onDrawerOpened(View drawerView) {}
		public void onDrawerSlide(View drawerView, float slideOffset) {}
	}

	/**
	 * Shows each menu item's title in a side_bar_menu_item row, reusing recycled rows.
	 */
	public static class SideBarAdapter extends ArrayAdapter<MenuItem> {

		private Activity activity;

		SideBarAdapter(Activity activity, List<MenuItem> titleList) {
			super(activity, 0, titleList);
			this.activity = activity;
		}

		private static class ViewHolder {
			TextView itemTitle;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent)
		{
			ViewHolder viewHolder;

			if (view == null)
			{
				viewHolder = new ViewHolder();
				LayoutInflater understudy = activity.getLayoutInflater();

				view = understudy.inflate(R.layout.side_bar_menu_item, null);
				// The cast holds only because that layout's root view is itself a TextView.
				viewHolder.itemTitle = (TextView) view;
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			MenuItem item = getItem(position);
			// A null item shows as an empty row.
			viewHolder.itemTitle.setText(item != null ? item.getTitle() : "");

			return view;
		}
	}
}
