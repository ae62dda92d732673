/*
 * Holds typed references to the child views of one inflated form layout whose root is a
 * LinearLayout, so callers reach each widget through a field instead of repeated id lookups.
 * Control enters through inflate, which inflates R.layout.form7, adds it to a parent if asked, and
 * hands the root to bind. bind can also be called directly on a root inflated elsewhere. bind
 * resolves each child id under that root in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Only after every lookup succeeds does it call the private
 * constructor, which stores each reference in a final field that getRoot and the public fields
 * then expose.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.jalvavio.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Once bind returns, each
 * public field refers to a view found under the root, since bind throws before construction when
 * any lookup yields null. No field is reassigned after construction, so a binding keeps pointing
 * at the same widgets for its whole life, even if those widgets are later removed from the tree.
 */
public final class FormBinding7 {

	/**
	 * The root passed to bind, kept private and exposed through getRoot. It is the same object as
	 * the inflated layout's top view, cast to LinearLayout at the end of bind rather than looked
	 * up by id.
	 */
	private final LinearLayout rootLayout;

	/**
	 * Each public field below is final and holds the view bound to one layout id. Most field names
	 * match their id names, but several lookups in bind use a different id name. When editing the
	 * layout for a field, follow the id used in bind, not the field name.
	 */
	public final TableRow tableRow1;
	public final TextView textView1;
	public final CheckBox checkBox1;
	public final TableRow tableRow2;
	public final TableLayout tableLayout1;
	public final LinearLayout linearLayout1;
	public final EditText editText1;
	public final CheckBox checkBox2;
	public final LinearLayout linearLayout2;
	public final EditText editText2;
	public final TextView textView2;
	public final TableRow tableRow3;
	public final EditText editText3;
	/**
	 * Typed as Spinner, so the view under its id may be a Spinner or any subclass; code reading
	 * the selection goes through this reference directly.
	 */
	public final Spinner spinner1;
	public final Button button1;
	public final LinearLayout linearLayout3;
	public final TextView textView3;
	public final TableRow tableRow4;
	public final EditText editText4;
	/**
	 * Filled in bind from the id checkBox32, not from an id spelled like the field name.
	 */
	public final CheckBox checkBox3;
	public final TableRow tableRow5;
	public final EditText editText5;
	public final TableRow tableRow6;
	public final Button button2;
	/**
	 * Filled in bind from the id fifthImageButton. The view with that id is assigned to a
	 * Button-typed variable, so whatever widget class the layout declares there must be assignable
	 * to Button for bind to complete.
	 */
	public final Button button3;
	public final LinearLayout linearLayout4;
	public final LinearLayout linearLayout5;
	public final TextView textView4;
	public final TextView textView5;
	public final LinearLayout linearLayout6;
	public final TableLayout tableLayout2;
	public final CheckBox checkBox4;
	public final TableRow tableRow7;
	public final TextView textView6;
	/**
	 * Text-input edit texts and their TextInputLayout fields are bound independently by id. bind
	 * does not check that an edit text actually sits inside the layout field declared next to it.
	 */
	public final TextInputEditText textInputEditText1;
	public final TextInputLayout textInputLayout1;
	public final CheckBox checkBox5;
	public final TextView textView7;
	public final TableRow tableRow8;
	public final TextView textView8;
	public final EditText editText6;
	public final TextView textView9;
	public final TableRow tableRow9;
	public final Button button4;
	public final Button button5;
	public final TableRow tableRow10;
	public final LinearLayout linearLayout7;
	public final TextView textView10;
	public final TableRow tableRow11;
	public final LinearLayout linearLayout8;
	public final TextView textView11;
	public final LinearLayout linearLayout9;
	public final TextView textView12;
	public final TextView textView13;
	/**
	 * Declared as MaterialButton rather than Button, so the view with id materialButton1 must be a
	 * MaterialButton or a subclass. A plain Button under that id makes the assignment in bind
	 * throw ClassCastException.
	 */
	public final MaterialButton materialButton1;
	public final TableRow tableRow12;
	public final TextView textView14;
	public final TextView textView15;
	public final LinearLayout linearLayout10;
	public final TextView textView16;
	public final TextView textView17;
	public final LinearLayout linearLayout11;
	public final TextInputLayout textInputLayout2;
	public final TableRow tableRow13;
	public final TableLayout tableLayout3;
	public final TextView textView18;
	public final TextView textView19;
	public final TextView textView20;
	public final TextView textView21;
	public final Button button6;
	public final LinearLayout linearLayout12;
	/**
	 * Filled in bind from the id checkBox62, not from an id spelled like the field name.
	 */
	public final CheckBox checkBox6;
	public final TableRow tableRow14;
	public final LinearLayout linearLayout13;
	public final TextView textView22;
	/**
	 * Group is a ConstraintLayout helper. It is found by id like any other view here, but changing
	 * its visibility also changes the visibility of the views it references, so those views can
	 * change state without being touched through their own fields.
	 */
	public final Group group1;
	public final Group group2;
	public final Button button7;
	/**
	 * ImageButton fields accept ImageButton and its subclasses, for example the AppCompat image
	 * button an AppCompat inflater may produce for an ImageButton tag.
	 */
	public final ImageButton imageButton1;
	public final ImageButton imageButton2;
	public final TextInputEditText textInputEditText2;
	public final TextInputLayout textInputLayout3;
	public final TextInputEditText textInputEditText3;
	public final TextInputLayout textInputLayout4;
	public final TextInputEditText textInputEditText4;
	public final TextInputLayout textInputLayout5;
	public final TextInputLayout textInputLayout6;
	/**
	 * Filled in bind from the id autoCompleteTextView2; the field name carries no number.
	 */
	public final AutoCompleteTextView autoCompleteTextView;
	/**
	 * Typed as plain View, so any widget under ids view1 and view2 satisfies the lookup with no
	 * risk of a cast failure. Callers needing a specific widget type must cast these themselves.
	 */
	public final View view1;
	public final View view2;
	public final ImageButton imageButton3;
	public final ImageButton imageButton4;
	/**
	 * The second Spinner, bound from its own id spinner2. It is independent of spinner1; nothing
	 * in this class links their adapters or selections.
	 */
	public final Spinner spinner2;
	public final TextView textView23;
	/**
	 * Filled in bind from the id progressBar2.
	 */
	public final ProgressBar progressBar;
	/**
	 * Filled in bind from the id textView242, not textView24.
	 */
	public final TextView textView24;
	public final TextView textView25;
	/**
	 * Filled in bind from the id appBar.
	 */
	public final AppBarLayout appBarLayout;
	/**
	 * Flow is a ConstraintLayout virtual layout helper. It is looked up like any view, while the
	 * views it arranges are still bound through their own fields.
	 */
	public final Flow flow;
	public final ImageButton imageButton5;
	/**
	 * Although it is found under the LinearLayout root, this CoordinatorLayout is a nested
	 * container, not the root of the binding.
	 */
	public final CoordinatorLayout coordinatorLayout;
	/**
	 * The Toolbar type is the AppCompat one imported above, so the view with id toolbar must be an
	 * androidx.appcompat.widget.Toolbar or subclass. A platform android.widget.Toolbar under that
	 * id fails the cast in bind.
	 */
	public final Toolbar toolbar;
	public final TextView textView26;
	public final TextView textView27;
	public final Button button8;
	public final TextView textView28;
	public final TextView textView29;
	public final TextView textView30;
	public final TextView textView31;
	public final TextView textView32;
	public final LinearLayout linearLayout14;
	public final TextView textView33;
	public final TextView textView34;

	/**
	 * Called only from bind. Many parameters share a type, such as TextView or TableRow. Two
	 * swapped arguments at the call site would still compile and would silently store the wrong
	 * widget in a field. Keep the field list, this parameter list and the argument list in bind in
	 * the same order.
	 */
	private FormBinding7(
			LinearLayout rootLayout,
			TableRow tableRow1,
			TextView textView1,
			CheckBox checkBox1,
			TableRow tableRow2,
			TableLayout tableLayout1,
			LinearLayout linearLayout1,
			EditText editText1,
			CheckBox checkBox2,
			LinearLayout linearLayout2,
			EditText editText2,
			TextView textView2,
			TableRow tableRow3,
			EditText editText3,
			Spinner spinner1,
			Button button1,
			LinearLayout linearLayout3,
			TextView textView3,
			TableRow tableRow4,
			EditText editText4,
			CheckBox checkBox3,
			TableRow tableRow5,
			EditText editText5,
			TableRow tableRow6,
			Button button2,
			Button button3,
			LinearLayout linearLayout4,
			LinearLayout linearLayout5,
			TextView textView4,
			TextView textView5,
			LinearLayout linearLayout6,
			TableLayout tableLayout2,
			CheckBox checkBox4,
			TableRow tableRow7,
			TextView textView6,
			TextInputEditText textInputEditText1,
			TextInputLayout textInputLayout1,
			CheckBox checkBox5,
			TextView textView7,
			TableRow tableRow8,
			TextView textView8,
			EditText editText6,
			TextView textView9,
			TableRow tableRow9,
			Button button4,
			Button button5,
			TableRow tableRow10,
			LinearLayout linearLayout7,
			TextView textView10,
			TableRow tableRow11,
			LinearLayout linearLayout8,
			TextView textView11,
			LinearLayout linearLayout9,
			TextView textView12,
			TextView textView13,
			MaterialButton materialButton1,
			TableRow tableRow12,
			TextView textView14,
			TextView textView15,
			LinearLayout linearLayout10,
			TextView textView16,
			TextView textView17,
			LinearLayout linearLayout11,
			TextInputLayout textInputLayout2,
			TableRow tableRow13,
			TableLayout tableLayout3,
			TextView textView18,
			TextView textView19,
			TextView textView20,
			TextView textView21,
			Button button6,
			LinearLayout linearLayout12,
			CheckBox checkBox6,
			TableRow tableRow14,
			LinearLayout linearLayout13,
			TextView textView22,
			Group group1,
			Group group2,
			Button button7,
			ImageButton imageButton1,
			ImageButton imageButton2,
			TextInputEditText textInputEditText2,
			TextInputLayout textInputLayout3,
			TextInputEditText textInputEditText3,
			TextInputLayout textInputLayout4,
			TextInputEditText textInputEditText4,
			TextInputLayout textInputLayout5,
			TextInputLayout textInputLayout6,
			AutoCompleteTextView autoCompleteTextView,
			View view1,
			View view2,
			ImageButton imageButton3,
			ImageButton imageButton4,
			Spinner spinner2,
			TextView textView23,
			ProgressBar progressBar,
			TextView textView24,
			TextView textView25,
			AppBarLayout appBarLayout,
			Flow flow,
			ImageButton imageButton5,
			CoordinatorLayout coordinatorLayout,
			Toolbar toolbar,
			TextView textView26,
			TextView textView27,
			Button button8,
			TextView textView28,
			TextView textView29,
			TextView textView30,
			TextView textView31,
			TextView textView32,
			LinearLayout linearLayout14,
			TextView textView33,
			TextView textView34) {
		// No checks happen here. The non-null guarantee for the child fields comes entirely from
		// bind, which is the only caller and rejects any null lookup before reaching this
		// constructor.
		this.rootLayout = rootLayout;
		this.tableRow1 = tableRow1;
		this.textView1 = textView1;
		this.checkBox1 = checkBox1;
		this.tableRow2 = tableRow2;
		this.tableLayout1 = tableLayout1;
		this.linearLayout1 = linearLayout1;
		this.editText1 = editText1;
		this.checkBox2 = checkBox2;
		this.linearLayout2 = linearLayout2;
		this.editText2 = editText2;
		this.textView2 = textView2;
		this.tableRow3 = tableRow3;
		this.editText3 = editText3;
		this.spinner1 = spinner1;
		this.button1 = button1;
		this.linearLayout3 = linearLayout3;
		this.textView3 = textView3;
		this.tableRow4 = tableRow4;
		this.editText4 = editText4;
		this.checkBox3 = checkBox3;
		this.tableRow5 = tableRow5;
		this.editText5 = editText5;
		this.tableRow6 = tableRow6;
		this.button2 = button2;
		this.button3 = button3;
		this.linearLayout4 = linearLayout4;
		this.linearLayout5 = linearLayout5;
		this.textView4 = textView4;
		this.textView5 = textView5;
		this.linearLayout6 = linearLayout6;
		this.tableLayout2 = tableLayout2;
		this.checkBox4 = checkBox4;
		this.tableRow7 = tableRow7;
		this.textView6 = textView6;
		this.textInputEditText1 = textInputEditText1;
		this.textInputLayout1 = textInputLayout1;
		this.checkBox5 = checkBox5;
		this.textView7 = textView7;
		this.tableRow8 = tableRow8;
		this.textView8 = textView8;
		this.editText6 = editText6;
		this.textView9 = textView9;
		this.tableRow9 = tableRow9;
		this.button4 = button4;
		this.button5 = button5;
		this.tableRow10 = tableRow10;
		this.linearLayout7 = linearLayout7;
		this.textView10 = textView10;
		this.tableRow11 = tableRow11;
		this.linearLayout8 = linearLayout8;
		this.textView11 = textView11;
		this.linearLayout9 = linearLayout9;
		this.textView12 = textView12;
		this.textView13 = textView13;
		this.materialButton1 = materialButton1;
		this.tableRow12 = tableRow12;
		this.textView14 = textView14;
		this.textView15 = textView15;
		this.linearLayout10 = linearLayout10;
		this.textView16 = textView16;
		this.textView17 = textView17;
		this.linearLayout11 = linearLayout11;
		this.textInputLayout2 = textInputLayout2;
		this.tableRow13 = tableRow13;
		this.tableLayout3 = tableLayout3;
		this.textView18 = textView18;
		this.textView19 = textView19;
		this.textView20 = textView20;
		this.textView21 = textView21;
		this.button6 = button6;
		this.linearLayout12 = linearLayout12;
		this.checkBox6 = checkBox6;
		this.tableRow14 = tableRow14;
		this.linearLayout13 = linearLayout13;
		this.textView22 = textView22;
		this.group1 = group1;
		this.group2 = group2;
		this.button7 = button7;
		this.imageButton1 = imageButton1;
		this.imageButton2 = imageButton2;
		this.textInputEditText2 = textInputEditText2;
		this.textInputLayout3 = textInputLayout3;
		this.textInputEditText3 = textInputEditText3;
		this.textInputLayout4 = textInputLayout4;
		this.textInputEditText4 = textInputEditText4;
		this.textInputLayout5 = textInputLayout5;
		this.textInputLayout6 = textInputLayout6;
		this.autoCompleteTextView = autoCompleteTextView;
		this.view1 = view1;
		this.view2 = view2;
		this.imageButton3 = imageButton3;
		this.imageButton4 = imageButton4;
		this.spinner2 = spinner2;
		this.textView23 = textView23;
		this.progressBar = progressBar;
		this.textView24 = textView24;
		this.textView25 = textView25;
		this.appBarLayout = appBarLayout;
		this.flow = flow;
		this.imageButton5 = imageButton5;
		this.coordinatorLayout = coordinatorLayout;
		this.toolbar = toolbar;
		this.textView26 = textView26;
		this.textView27 = textView27;
		this.button8 = button8;
		this.textView28 = textView28;
		this.textView29 = textView29;
		this.textView30 = textView30;
		this.textView31 = textView31;
		this.textView32 = textView32;
		this.linearLayout14 = linearLayout14;
		this.textView33 = textView33;
		this.textView34 = textView34;
	}

	// Looks up every required child view; throws if any one is missing.
	public static FormBinding7 bind(View rootView) {
		// One variable is reused for every lookup so that the shared error expression reports
		// whichever id was being resolved when a lookup failed.
		int viewId;
		viewId = R.id.tableRow1;
		// findChildViewById is generic over its return type, so the result is cast to TableRow at
		// this assignment. A view with this id but of another type throws ClassCastException here,
		// not the NullPointerException below. A null result means no view with that id exists
		// under rootView.
		TableRow tableRow1 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow1 == null) {
			// getResourceName turns the numeric id into its full resource name in
			// package:type/entry form, so the message ends in something like ":id/tableRow1"
			// rather than a bare integer. Lookups run top to bottom and the first failure throws,
			// so one call reports at most one missing id.
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView1;
		TextView textView1 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Each block repeats the same three steps: set viewId, look up and cast, then throw on
		// null. A new required view needs all three, plus a field, a constructor parameter and an
		// argument in the return call.
		viewId = R.id.checkBox1;
		CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow2;
		TableRow tableRow2 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Containers such as this TableLayout and the rows inside it are all searched from
		// rootView, not from one another, so a deeply nested view is still found. If two views
		// share an id, only the first one met in the tree walk is bound; the other is never
		// reached through this class.
		viewId = R.id.tableLayout1;
		TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableLayout1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout1;
		LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// EditText also accepts subclasses such as TextInputEditText and AutoCompleteTextView.
		// Changing the widget class in the layout to one of those keeps this lookup working
		// without changing the field type.
		viewId = R.id.editText1;
		EditText editText1 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.checkBox2;
		CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout2;
		LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.editText2;
		EditText editText2 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView2;
		TextView textView2 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow3;
		TableRow tableRow3 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.editText3;
		EditText editText3 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Spinner is matched by type at the assignment. A subclass such as AppCompatSpinner
		// satisfies it, while a plain TextView or other non-Spinner view under this id fails with
		// ClassCastException.
		viewId = R.id.spinner1;
		Spinner spinner1 = ViewBindings.findChildViewById(rootView, viewId);
		if (spinner1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The Button type accepts subclasses, so if the inflater turns a Button tag into an
		// AppCompat or Material button, this lookup still succeeds.
		viewId = R.id.button1;
		Button button1 = ViewBindings.findChildViewById(rootView, viewId);
		if (button1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout3;
		LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView3;
		TextView textView3 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow4;
		TableRow tableRow4 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.editText4;
		EditText editText4 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id here is checkBox32 while the local and field are checkBox3. Removing that id from
		// the layout removes R.id.checkBox32, and this line then fails to compile rather than
		// failing at run time.
		viewId = R.id.checkBox32;
		CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow5;
		TableRow tableRow5 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.editText5;
		EditText editText5 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow6;
		TableRow tableRow6 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.button2;
		Button button2 = ViewBindings.findChildViewById(rootView, viewId);
		if (button2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Resolved from the id fifthImageButton into the Button-typed local button3. The
		// compile-time constant only proves the id exists; whether the view's class fits Button is
		// checked only at run time, at this assignment.
		viewId = R.id.fifthImageButton;
		Button button3 = ViewBindings.findChildViewById(rootView, viewId);
		if (button3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout4;
		LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout5;
		LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView4;
		TextView textView4 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView5;
		TextView textView5 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout6;
		LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableLayout2;
		TableLayout tableLayout2 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableLayout2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.checkBox4;
		CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow7;
		TableRow tableRow7 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow7 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView6;
		TextView textView6 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The edit text is resolved before its TextInputLayout. Because no lookup uses an earlier
		// result, reordering these blocks changes only which missing id is reported first.
		viewId = R.id.textInputEditText1;
		TextInputEditText textInputEditText1 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputEditText1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputLayout1;
		TextInputLayout textInputLayout1 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.checkBox5;
		CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView7;
		TextView textView7 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView7 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow8;
		TableRow tableRow8 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow8 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView8;
		TextView textView8 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView8 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.editText6;
		EditText editText6 = ViewBindings.findChildViewById(rootView, viewId);
		if (editText6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView9;
		TextView textView9 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView9 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow9;
		TableRow tableRow9 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow9 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.button4;
		Button button4 = ViewBindings.findChildViewById(rootView, viewId);
		if (button4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.button5;
		Button button5 = ViewBindings.findChildViewById(rootView, viewId);
		if (button5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow10;
		TableRow tableRow10 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow10 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout7;
		LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout7 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView10;
		TextView textView10 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView10 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow11;
		TableRow tableRow11 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow11 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout8;
		LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout8 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView11;
		TextView textView11 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView11 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout9;
		LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout9 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView12;
		TextView textView12 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView12 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView13;
		TextView textView13 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView13 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The declared type is MaterialButton, which is stricter than the Button used for the
		// other buttons. A layout change from a MaterialButton to a plain Button tag can therefore
		// break only this lookup.
		viewId = R.id.materialButton1;
		MaterialButton materialButton1 = ViewBindings.findChildViewById(rootView, viewId);
		if (materialButton1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow12;
		TableRow tableRow12 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow12 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView14;
		TextView textView14 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView14 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView15;
		TextView textView15 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView15 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout10;
		LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout10 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView16;
		TextView textView16 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView16 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView17;
		TextView textView17 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView17 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout11;
		LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout11 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// No edit-text lookup sits directly before this one, unlike textInputLayout1, 3, 4 and 5.
		// Any input inside it is reachable from this class only if that input has its own lookup
		// in bind.
		viewId = R.id.textInputLayout2;
		TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow13;
		TableRow tableRow13 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow13 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableLayout3;
		TableLayout tableLayout3 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableLayout3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView18;
		TextView textView18 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView18 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView19;
		TextView textView19 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView19 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView20;
		TextView textView20 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView20 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView21;
		TextView textView21 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView21 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.button6;
		Button button6 = ViewBindings.findChildViewById(rootView, viewId);
		if (button6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout12;
		LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout12 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id here is checkBox62 while the local and field are checkBox6. Layout changes for
		// this field must target that id.
		viewId = R.id.checkBox62;
		CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, viewId);
		if (checkBox6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.tableRow14;
		TableRow tableRow14 = ViewBindings.findChildViewById(rootView, viewId);
		if (tableRow14 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.linearLayout13;
		LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout13 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView22;
		TextView textView22 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView22 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Groups are ConstraintHelper views. They still have to exist under rootView with this id,
		// or bind throws like any other missing view.
		viewId = R.id.group1;
		Group group1 = ViewBindings.findChildViewById(rootView, viewId);
		if (group1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.group2;
		Group group2 = ViewBindings.findChildViewById(rootView, viewId);
		if (group2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.button7;
		Button button7 = ViewBindings.findChildViewById(rootView, viewId);
		if (button7 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.imageButton1;
		ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, viewId);
		if (imageButton1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.imageButton2;
		ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, viewId);
		if (imageButton2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputEditText2;
		TextInputEditText textInputEditText2 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputEditText2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputLayout3;
		TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputEditText3;
		TextInputEditText textInputEditText3 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputEditText3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputLayout4;
		TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputEditText4;
		TextInputEditText textInputEditText4 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputEditText4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textInputLayout5;
		TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Like textInputLayout2, this layout has no edit-text lookup right before it; the next
		// lookup is the AutoCompleteTextView.
		viewId = R.id.textInputLayout6;
		TextInputLayout textInputLayout6 = ViewBindings.findChildViewById(rootView, viewId);
		if (textInputLayout6 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id is autoCompleteTextView2 while the field has no suffix. The resolved view must be
		// an AutoCompleteTextView or subclass, such as a Material auto-complete view, for the cast
		// to hold.
		viewId = R.id.autoCompleteTextView2;
		AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, viewId);
		if (autoCompleteTextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Plain View lookups cannot fail on type, only on absence. Any widget class may sit under
		// view1 and view2 without touching this code.
		viewId = R.id.view1;
		View view1 = ViewBindings.findChildViewById(rootView, viewId);
		if (view1 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.view2;
		View view2 = ViewBindings.findChildViewById(rootView, viewId);
		if (view2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.imageButton3;
		ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, viewId);
		if (imageButton3 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.imageButton4;
		ImageButton imageButton4 = ViewBindings.findChildViewById(rootView, viewId);
		if (imageButton4 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Looked up separately from spinner1. The two never share an id, so each must be present
		// on its own.
		viewId = R.id.spinner2;
		Spinner spinner2 = ViewBindings.findChildViewById(rootView, viewId);
		if (spinner2 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView23;
		TextView textView23 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView23 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id is progressBar2 while the field is progressBar, so only the numbered id in the
		// layout satisfies this lookup.
		viewId = R.id.progressBar2;
		ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
		if (progressBar == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id is textView242 while the local and field are textView24. Searching the layout for
		// textView24 will not find the view this field refers to.
		viewId = R.id.textView242;
		TextView textView24 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView24 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView25;
		TextView textView25 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView25 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The id is appBar while the local and field are appBarLayout. The view must be an
		// AppBarLayout or subclass.
		viewId = R.id.appBar;
		AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, viewId);
		if (appBarLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Flow is another ConstraintLayout helper. Like the Group lookups, it is only located
		// here; its referenced ids are read from the layout, not from this class.
		viewId = R.id.flow;
		Flow flow = ViewBindings.findChildViewById(rootView, viewId);
		if (flow == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.imageButton5;
		ImageButton imageButton5 = ViewBindings.findChildViewById(rootView, viewId);
		if (imageButton5 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Found as a descendant of the LinearLayout root, because the search starts below
		// rootView. The root itself can never match a lookup here; it is bound only by the cast in
		// the return statement.
		viewId = R.id.coordinatorLayout;
		CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, viewId);
		if (coordinatorLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The cast here targets the AppCompat Toolbar import. A view declared in the layout with
		// the platform Toolbar class passes the null check but not this cast.
		viewId = R.id.toolbar;
		Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
		if (toolbar == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView26;
		TextView textView26 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView26 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView27;
		TextView textView27 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView27 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Lookup order follows the field order, not the layout's visual order, so the reported
		// missing id is the earliest one in this list, not necessarily the topmost view on screen.
		viewId = R.id.button8;
		Button button8 = ViewBindings.findChildViewById(rootView, viewId);
		if (button8 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView28;
		TextView textView28 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView28 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView29;
		TextView textView29 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView29 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView30;
		TextView textView30 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView30 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView31;
		TextView textView31 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView31 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView32;
		TextView textView32 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView32 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Containers and their children are resolved independently. A missing container whose
		// children also lack ids produces only one error, for whichever of them appears first in
		// this list.
		viewId = R.id.linearLayout14;
		LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, viewId);
		if (linearLayout14 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		viewId = R.id.textView33;
		TextView textView33 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView33 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// Last lookup. Reaching the return below means every required id resolved to a non-null
		// view of the declared type.
		viewId = R.id.textView34;
		TextView textView34 = ViewBindings.findChildViewById(rootView, viewId);
		if (textView34 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
		}

		// The root itself is cast to LinearLayout only here, after every child lookup has
		// succeeded. A root of another type therefore throws ClassCastException only when all
		// children were found. The argument order must mirror the constructor's parameter list
		// exactly.
		return new FormBinding7(
				(LinearLayout) rootView,
				tableRow1,
				textView1,
				checkBox1,
				tableRow2,
				tableLayout1,
				linearLayout1,
				editText1,
				checkBox2,
				linearLayout2,
				editText2,
				textView2,
				tableRow3,
				editText3,
				spinner1,
				button1,
				linearLayout3,
				textView3,
				tableRow4,
				editText4,
				checkBox3,
				tableRow5,
				editText5,
				tableRow6,
				button2,
				button3,
				linearLayout4,
				linearLayout5,
				textView4,
				textView5,
				linearLayout6,
				tableLayout2,
				checkBox4,
				tableRow7,
				textView6,
				textInputEditText1,
				textInputLayout1,
				checkBox5,
				textView7,
				tableRow8,
				textView8,
				editText6,
				textView9,
				tableRow9,
				button4,
				button5,
				tableRow10,
				linearLayout7,
				textView10,
				tableRow11,
				linearLayout8,
				textView11,
				linearLayout9,
				textView12,
				textView13,
				materialButton1,
				tableRow12,
				textView14,
				textView15,
				linearLayout10,
				textView16,
				textView17,
				linearLayout11,
				textInputLayout2,
				tableRow13,
				tableLayout3,
				textView18,
				textView19,
				textView20,
				textView21,
				button6,
				linearLayout12,
				checkBox6,
				tableRow14,
				linearLayout13,
				textView22,
				group1,
				group2,
				button7,
				imageButton1,
				imageButton2,
				textInputEditText2,
				textInputLayout3,
				textInputEditText3,
				textInputLayout4,
				textInputEditText4,
				textInputLayout5,
				textInputLayout6,
				autoCompleteTextView,
				view1,
				view2,
				imageButton3,
				imageButton4,
				spinner2,
				textView23,
				progressBar,
				textView24,
				textView25,
				appBarLayout,
				flow,
				imageButton5,
				coordinatorLayout,
				toolbar,
				textView26,
				textView27,
				button8,
				textView28,
				textView29,
				textView30,
				textView31,
				textView32,
				linearLayout14,
				textView33,
				textView34);
	}

	/**
	 * Inflates with no parent. LayoutInflater then has no parent to build LayoutParams from, so
	 * the root's layout_ attributes are not applied. A caller that later adds the result to a
	 * container should set params itself or use the three-argument form.
	 */
	public static FormBinding7 inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * When attachToParent is true, parent must be non-null, because addView is called on it. A
	 * non-null parent with attachToParent false is still used to build the root's LayoutParams,
	 * but the view is not added.
	 */
	public static FormBinding7 inflate(
			LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// The inflater is never told to attach. With attachment it would return the parent instead
		// of the inflated view, and bind needs the inflated LinearLayout root. Passing parent
		// still lets the XML layout params apply.
		View view = inflater.inflate(R.layout.form7, parent, false);
		if (attachToParent) {
			// Adds the view as the last child of parent. This happens before bind, so if a lookup
			// then throws, the view stays attached to parent even though no binding is returned.
			parent.addView(view);
		}
		// Any NullPointerException or ClassCastException from bind reaches the caller unchanged;
		// inflate adds no handling of its own.
		return bind(view);
	}

	/**
	 * Returns the LinearLayout given to bind, which is the view inflate produced when the binding
	 * came from inflate. Every call returns the same object.
	 */
	public LinearLayout getRoot() {
		return rootLayout;
	}

}
