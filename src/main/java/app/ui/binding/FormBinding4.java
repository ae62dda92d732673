/*
 * Holds typed references to the views of one form screen: 73 public final fields plus a private
 * root ConstraintLayout. The constructor is private, so the static bind is the only way to build
 * an instance. bind searches the given view for each required ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. When every search succeeds it casts the
 * root and passes each result, in search order, to the constructor, which copies it into the field
 * of the same name. The detailSummary child is not stored as a view; it is handed to
 * DetailSummaryBinding.bind and the resulting binding is kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.CustomControls.AskiEditButton;

import androidx.viewbinding.ViewBindings;
import com.jalvavio.android.R;

/**
 * The constructor is private and bind calls it only after every search has returned non-null, so
 * no field of an instance is ever null. Every field is final, so none can later be pointed at
 * another view. The widgets themselves remain ordinary mutable views: holding this object does not
 * freeze their text, visibility or listeners, and two holders of the same instance act on the same
 * widgets.
 */
public final class FormBinding4 {
    /**
     * Field declaration order differs from both constructor parameter order and search order, and
     * no code relies on it; only the names connect each field to its constructor parameter and its
     * assignment. backButton is search 1 of 73, so a layout without it fails before any other
     * child is looked at.
     */
    public final ImageButton backButton;
    /**
     * editButton1 through editButton8 are filled by searches 8 to 15, each under the ID of the
     * same name. They share their type with headerEditButton, which is search 4, so shifting these
     * arguments by one place in the constructor call would still compile and quietly put a
     * different button into each field.
     */
    public final AskiEditButton editButton1;
    public final AskiEditButton editButton2;
    public final AskiEditButton editButton3;
    public final AskiEditButton editButton4;
    public final AskiEditButton editButton5;
    public final AskiEditButton editButton6;
    public final AskiEditButton editButton7;
    public final AskiEditButton editButton8;
    /**
     * The four amount fields are searches 47, 48, 50 and 51, because statusLabel2 at 49 separates
     * the second from the third, both in bind and in the constructor's parameters. Inserting
     * another amount field after amountField4 would move every later search back by one position
     * and change all the counts traced below.
     */
    public final EditText amountField1;
    public final EditText amountField2;
    public final EditText amountField3;
    public final EditText amountField4;
    /**
     * clearButton is filled from the ID named closeButton, which is search 73 and the last one. No
     * ID named clearButton is used in this class, so a missing button here is reported as
     * closeButton, and a layout change that renames that ID must be matched in bind.
     */
    public final ImageButton clearButton;
    /**
     * The two detail panels are searches 53 and 54 and, like panelLayout1 and panelLayout2 at 41
     * and 42, they are RelativeLayouts. A swap inside either pair in the constructor call compiles
     * without complaint, so only each argument's position keeps a panel in its own field.
     */
    public final RelativeLayout detailPanel1;
    public final RelativeLayout detailPanel2;
    /**
     * The five detail labels are searches 55 to 59. For example, if only detailLabel4 is missing,
     * searches 1 to 57 succeed, id is set to detailLabel4's ID, search 58 returns null, no
     * constructor call happens, and the message ends with id/detailLabel4; detailLabel5 and
     * everything after it are never searched.
     */
    public final TextView detailLabel1;
    public final TextView detailLabel2;
    public final TextView detailLabel3;
    public final TextView detailLabel4;
    public final TextView detailLabel5;
    /**
     * This is the only field that holds a binding object instead of a View. It is the value
     * DetailSummaryBinding.bind returned when given the child found under the detailSummary ID, so
     * the nested binding is built starting from that child rather than from the root view.
     */
    public final DetailSummaryBinding detailSummary;
    public final LinearLayout footerLayout;
    /**
     * footerLabel is search 44 and is found under the ID named valueView, so the field and ID
     * names differ. A missing footer label is reported as valueView, and matching fields to layout
     * IDs by name will not turn up a footerLabel ID.
     */
    public final TextView footerLabel;

    /**
     * headerEditButton is search 4, under the ID of the same name, between headerTitle and
     * subtitleText. It is the only AskiEditButton outside the numbered run of eight, so the nine
     * fields of this type are found in two separate places in bind.
     */
    public final AskiEditButton headerEditButton;
    public final LinearLayout headerLayout;
    public final TextView headerTitle;
    /**
     * helpLabel is search 71 and scanButton search 72. In a layout lacking both, the message names
     * only helpLabel, because bind stops at the first empty search and never reaches the scan
     * button.
     */
    public final TextView helpLabel;
    /**
     * inputField1 through inputField8 are searches 16 to 23, each under the ID of the same name.
     * With the amount and quantity fields, sixteen fields are EditText, so argument order in the
     * constructor call is the only thing keeping each of them in its named field.
     */
    public final EditText inputField1;
    public final EditText inputField2;
    public final EditText inputField3;
    public final EditText inputField4;
    public final EditText inputField5;
    public final EditText inputField6;
    public final EditText inputField7;
    public final EditText inputField8;
    /**
     * label1 through label8 are searches 24 to 31. As a trace, if label3 is absent, label1 and
     * label2 are found, id becomes label3's ID, the check on that search fails, control falls past
     * every enclosing block, and the message ends with id/label3.
     */
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    /**
     * noteLabel is search 65, right after totalLabel at 64. TextView is the most common field type
     * here, with 22 fields, so a TextView argument placed in the wrong slot of the constructor
     * call is the mix-up the compiler is least able to catch.
     */
    public final TextView noteLabel;
    /**
     * menuButton is search 6. Of the eight ImageButton fields, only it and backButton are searched
     * early; the other six come at 66 or later, so a layout missing one of those six still runs at
     * least 65 successful searches before failing.
     */
    public final ImageButton menuButton;
    /**
     * totalLabel is search 64 and is found under the ID named typeView, so the field and ID names
     * differ and a missing total label is reported as typeView.
     */
    public final TextView totalLabel;
    /**
     * photoButton1 and photoButton2 are searches 66 and 67, and photoLayout follows as 68. If
     * photoButton2 alone is missing, 66 searches succeed before the throw, and photoLayout is
     * never searched.
     */
    public final ImageButton photoButton1;
    public final ImageButton photoButton2;
    public final LinearLayout photoLayout;
    /**
     * searchButton is search 69 and saveButton search 70. Both are ImageButtons, so their order in
     * the constructor call is the only thing telling them apart.
     */
    public final ImageButton searchButton;
    public final ImageButton saveButton;
    /**
     * scanButton is search 72, the next to last; only the closeButton search follows it.
     */
    public final ImageButton scanButton;
    /**
     * sectionLayout1 through sectionLayout9 are searches 32 to 40, each under the ID of the same
     * name. For instance, a layout lacking sectionLayout7 passes searches 1 to 37, fails at 38,
     * and the message names sectionLayout7 even if sectionLayout8 and sectionLayout9 are missing
     * as well.
     */
    public final LinearLayout sectionLayout1;
    public final LinearLayout sectionLayout2;
    public final LinearLayout sectionLayout3;
    public final LinearLayout sectionLayout4;
    public final LinearLayout sectionLayout5;
    public final LinearLayout sectionLayout6;
    public final LinearLayout sectionLayout7;
    public final LinearLayout sectionLayout8;
    public final LinearLayout sectionLayout9;
    /**
     * panelLayout1 and panelLayout2 are searches 41 and 42, between the section run and
     * footerLayout. They are RelativeLayouts, unlike the LinearLayout sections before them, so a
     * view of another class under those IDs throws ClassCastException rather than the missing-view
     * exception.
     */
    public final RelativeLayout panelLayout1;
    public final RelativeLayout panelLayout2;
    /**
     * statusLabel1 and statusLabel2 are searches 46 and 49; the first comes directly after the
     * nested detailSummary bind and the second sits between amountField2 and amountField3.
     */
    public final TextView statusLabel1;
    public final TextView statusLabel2;
    /**
     * root is the very view passed to bind, cast to ConstraintLayout. It is never searched for, so
     * no missing-view message can name it, and it is read only through getRoot.
     */
    private final ConstraintLayout root;
    /**
     * subtitleText is search 5 and is found under the ID named subtitleText6, which is the name
     * any missing-view message for it will show.
     */
    public final TextView subtitleText;
    /**
     * toolbarLayout is search 7 and is found under the ID named toolbarLayout2; it is the last
     * single search before the edit-button run begins.
     */
    public final LinearLayout toolbarLayout;
    /**
     * quantityField1 through quantityField4 are searches 60 to 63. If quantityField3 is the only
     * missing view, 61 searches succeed, the 62nd returns null, and totalLabel and every later
     * field are never searched.
     */
    public final EditText quantityField1;
    public final EditText quantityField2;
    public final EditText quantityField3;
    public final EditText quantityField4;
    /**
     * summaryLabel is search 52, after the amount fields and before the two detail panels.
     */
    public final TextView summaryLabel;

    /**
     * Only bind calls this, and only with non-null values, so the body copies references without
     * checking them. It takes the root followed by the 73 views in search order, which is not
     * field declaration order. Many neighbouring parameters share a type, so the argument list at
     * the end of bind must match this list position for position; a mismatch compiles and silently
     * stores a view in the wrong field. Adding a view means adding a field, a parameter here, an
     * assignment below, a search in bind and the argument in the matching position.
     */
    private FormBinding4(ConstraintLayout root, ImageButton backButton, LinearLayout headerLayout, TextView headerTitle, 
            AskiEditButton headerEditButton, TextView subtitleText, ImageButton menuButton,
            LinearLayout toolbarLayout, AskiEditButton editButton1, AskiEditButton editButton2,
            AskiEditButton editButton3, AskiEditButton editButton4, AskiEditButton editButton5,
            AskiEditButton editButton6, AskiEditButton editButton7, AskiEditButton editButton8,
            EditText inputField1, EditText inputField2, EditText inputField3, EditText inputField4,
            EditText inputField5, EditText inputField6, EditText inputField7, EditText inputField8,
            TextView label1, TextView label2, TextView label3, TextView label4,
            TextView label5, TextView label6, TextView label7, TextView label8,
            LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3,
            LinearLayout sectionLayout4, LinearLayout sectionLayout5, LinearLayout sectionLayout6,
            LinearLayout sectionLayout7, LinearLayout sectionLayout8, LinearLayout sectionLayout9,
            RelativeLayout panelLayout1, RelativeLayout panelLayout2,
            LinearLayout footerLayout, TextView footerLabel,
            DetailSummaryBinding detailSummary, TextView statusLabel1,
            EditText amountField1, EditText amountField2, TextView statusLabel2,
            EditText amountField3, EditText amountField4, TextView summaryLabel,
            RelativeLayout detailPanel1, RelativeLayout detailPanel2, TextView detailLabel1,
            TextView detailLabel2, TextView detailLabel3,
            TextView detailLabel4, TextView detailLabel5,
            EditText quantityField1, EditText quantityField2,
            EditText quantityField3, EditText quantityField4,
            TextView totalLabel, TextView noteLabel,
            ImageButton photoButton1, ImageButton photoButton2, LinearLayout photoLayout,
            ImageButton searchButton, ImageButton saveButton,
            TextView helpLabel, ImageButton scanButton, ImageButton clearButton) {
        // The stored root is the same object bind received, so getRoot and the view passed to bind
        // are one and the same; the assignment copies only the reference.
        this.root = root;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerEditButton = headerEditButton;
        this.subtitleText = subtitleText;
        this.menuButton = menuButton;
        this.toolbarLayout = toolbarLayout;
        this.editButton1 = editButton1;
        this.editButton2 = editButton2;
        this.editButton3 = editButton3;
        this.editButton4 = editButton4;
        this.editButton5 = editButton5;
        this.editButton6 = editButton6;
        this.editButton7 = editButton7;
        this.editButton8 = editButton8;
        this.inputField1 = inputField1;
        this.inputField2 = inputField2;
        this.inputField3 = inputField3;
        this.inputField4 = inputField4;
        this.inputField5 = inputField5;
        this.inputField6 = inputField6;
        this.inputField7 = inputField7;
        this.inputField8 = inputField8;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
        this.sectionLayout4 = sectionLayout4;
        this.sectionLayout5 = sectionLayout5;
        this.sectionLayout6 = sectionLayout6;
        this.sectionLayout7 = sectionLayout7;
        this.sectionLayout8 = sectionLayout8;
        this.sectionLayout9 = sectionLayout9;
        this.panelLayout1 = panelLayout1;
        this.panelLayout2 = panelLayout2;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        // detailSummary stores the nested binding object. This class keeps no separate field for
        // the child view that object was built from.
        this.detailSummary = detailSummary;
        this.statusLabel1 = statusLabel1;
        this.amountField1 = amountField1;
        this.amountField2 = amountField2;
        this.statusLabel2 = statusLabel2;
        this.amountField3 = amountField3;
        this.amountField4 = amountField4;
        this.summaryLabel = summaryLabel;
        this.detailPanel1 = detailPanel1;
        this.detailPanel2 = detailPanel2;
        this.detailLabel1 = detailLabel1;
        this.detailLabel2 = detailLabel2;
        this.detailLabel3 = detailLabel3;
        this.detailLabel4 = detailLabel4;
        this.detailLabel5 = detailLabel5;
        this.quantityField1 = quantityField1;
        this.quantityField2 = quantityField2;
        this.quantityField3 = quantityField3;
        this.quantityField4 = quantityField4;
        this.totalLabel = totalLabel;
        this.noteLabel = noteLabel;
        this.photoButton1 = photoButton1;
        this.photoButton2 = photoButton2;
        this.photoLayout = photoLayout;
        this.searchButton = searchButton;
        this.saveButton = saveButton;
        this.helpLabel = helpLabel;
        this.scanButton = scanButton;
        this.clearButton = clearButton;
    }

    /**
     * Returns the stored root on every call with no search or allocation, unlike bind, which
     * repeats all its searches and builds a new instance each time it runs.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * view must be a ConstraintLayout under which ViewBindings.findChildViewById finds each of the
     * 73 IDs below, each holding a view of the declared class. The outcomes are a new instance; a
     * NullPointerException naming the first ID, in search order, with no match; or a
     * ClassCastException when a found child, or the root itself, has another class. No two fields
     * share an ID, so each ID is searched exactly once per call, and every call returns a new
     * instance.
     */
    public static FormBinding4 bind(View view) {
        // id always holds the ID of the lookup under way, because it is reassigned before each one.
        // Any null result falls out through every nested block to the single throw at the end,
        // which reads id to name the missing view. This first assignment covers the back button
        // lookup that follows.
        int id = R.id.backButton;
        // Feeds backButton. The next six lookups feed headerLayout, headerTitle,
        // headerEditButton, subtitleText, menuButton and toolbarLayout, in that order.
        ImageButton backButton = ViewBindings.findChildViewById(view, R.id.backButton);
        // This is the earliest failure point. When backButton is missing no other child is
        // searched, so the message says nothing about whether the rest of the layout is complete.
        if (backButton != null) {
            // Each reassignment like this one must name the same ID as the search on the next
            // line. If the two drifted apart, binding would still succeed whenever every view
            // exists, but a missing view would be reported under a neighbour's name.
            id = R.id.headerLayout;
            // The declared type does the type check. findChildViewById is generic, so assigning
            // its result to a LinearLayout inserts a cast, and a child with this ID but another
            // class throws ClassCastException here instead of reaching the null check.
            LinearLayout headerLayout = ViewBindings.findChildViewById(view, R.id.headerLayout);
            // Nesting every search inside the previous success keeps each found view in scope, and
            // known non-null, at the single return deep below. The method therefore needs only one
            // return and one throw, and no nullable locals are carried past their checks.
            if (headerLayout != null) {
                id = R.id.headerTitle;
                TextView headerTitle = ViewBindings.findChildViewById(view, R.id.headerTitle);
                // Binding is all or nothing. Found views live only in locals until the single
                // constructor call, so a failure at any later search leaves no partly filled
                // instance behind, only the exception.
                if (headerTitle != null) {
                    id = R.id.headerEditButton;
                    // This AskiEditButton feeds headerEditButton, which is not one of the
                    // numbered edit buttons.
                    AskiEditButton headerEditButton = ViewBindings.findChildViewById(view, R.id.headerEditButton);
                    if (headerEditButton != null) {
                        id = R.id.subtitleText6;
                        TextView subtitleText = ViewBindings.findChildViewById(view, R.id.subtitleText6);
                        if (subtitleText != null) {
                            id = R.id.menuButton;
                            ImageButton menuButton = ViewBindings.findChildViewById(view, R.id.menuButton);
                            // As a trace, when the header views are all present but menuButton is
                            // missing, searches 1 to 5 succeed, search 6 returns null here, and
                            // the message names menuButton while toolbarLayout is never searched.
                            if (menuButton != null) {
                                id = R.id.toolbarLayout2;
                                LinearLayout toolbarLayout = ViewBindings.findChildViewById(view, R.id.toolbarLayout2);
                                // Passing this check completes the seven single searches that come
                                // before the first numbered run.
                                if (toolbarLayout != null) {
                                    id = R.id.editButton1;
                                    // The next eight lookups feed editButton1 through
                                    // editButton8, in that order.
                                    AskiEditButton editButton1 = ViewBindings.findChildViewById(view, R.id.editButton1);
                                    // A null here, after seven found views, means editButton1 is
                                    // absent. Every check in this run leads to the same final
                                    // throw, and only id tells them apart.
                                    if (editButton1 != null) {
                                        id = R.id.editButton2;
                                        AskiEditButton editButton2 = ViewBindings.findChildViewById(view, R.id.editButton2);
                                        if (editButton2 != null) {
                                            id = R.id.editButton3;
                                            AskiEditButton editButton3 = ViewBindings.findChildViewById(view, R.id.editButton3);
                                            if (editButton3 != null) {
                                                id = R.id.editButton4;
                                                AskiEditButton editButton4 = ViewBindings.findChildViewById(view, R.id.editButton4);
                                                // As a trace, if editButton4 is missing, searches 1
                                                // to 10 succeed, id is set to editButton4's ID just
                                                // before the search, this check fails, and the throw
                                                // names editButton4 without ever looking for
                                                // editButton5 to editButton8.
                                                if (editButton4 != null) {
                                                    id = R.id.editButton5;
                                                    AskiEditButton editButton5 = ViewBindings.findChildViewById(view, R.id.editButton5);
                                                    if (editButton5 != null) {
                                                        id = R.id.editButton6;
                                                        AskiEditButton editButton6 = ViewBindings.findChildViewById(view, R.id.editButton6);
                                                        // Every search starts again from view and uses no
                                                        // earlier result as its starting point, so where a
                                                        // found view sits relative to the others does not
                                                        // affect whether the next one is found.
                                                        if (editButton6 != null) {
                                                            id = R.id.editButton7;
                                                            AskiEditButton editButton7 = ViewBindings.findChildViewById(view, R.id.editButton7);
                                                            if (editButton7 != null) {
                                                                id = R.id.editButton8;
                                                                AskiEditButton editButton8 = ViewBindings.findChildViewById(view, R.id.editButton8);
                                                                // Passing this check means all nine AskiEditButton
                                                                // children, the header one and the eight numbered
                                                                // ones, were found with the right class.
                                                                if (editButton8 != null) {
                                                                    id = R.id.inputField1;
                                                                    // The next eight lookups feed inputField1
                                                                    // through inputField8, over eight consecutive IDs.
                                                                    EditText inputField1 = ViewBindings.findChildViewById(view, R.id.inputField1);
                                                                    // Only the first missing view in search order is
                                                                    // reported. If inputField2 and label5 were both
                                                                    // missing, this run would fail at inputField2 and
                                                                    // label5 would never be searched, so adding one
                                                                    // missing view to the layout can reveal the next one
                                                                    // on the following run.
                                                                    if (inputField1 != null) {
                                                                        id = R.id.inputField2;
                                                                        EditText inputField2 = ViewBindings.findChildViewById(view, R.id.inputField2);
                                                                        if (inputField2 != null) {
                                                                            id = R.id.inputField3;
                                                                            EditText inputField3 = ViewBindings.findChildViewById(view, R.id.inputField3);
                                                                            if (inputField3 != null) {
                                                                                id = R.id.inputField4;
                                                                                EditText inputField4 = ViewBindings.findChildViewById(view, R.id.inputField4);
                                                                                if (inputField4 != null) {
                                                                                    id = R.id.inputField5;
                                                                                    EditText inputField5 = ViewBindings.findChildViewById(view, R.id.inputField5);
                                                                                    if (inputField5 != null) {
                                                                                        id = R.id.inputField6;
                                                                                        EditText inputField6 = ViewBindings.findChildViewById(view, R.id.inputField6);
                                                                                        if (inputField6 != null) {
                                                                                            id = R.id.inputField7;
                                                                                            EditText inputField7 = ViewBindings.findChildViewById(view, R.id.inputField7);
                                                                                            if (inputField7 != null) {
                                                                                                id = R.id.inputField8;
                                                                                                EditText inputField8 = ViewBindings.findChildViewById(view, R.id.inputField8);
                                                                                                // When this check passes, all 23 searches so far
                                                                                                // have succeeded: seven single views, eight edit
                                                                                                // buttons and eight input fields.
                                                                                                if (inputField8 != null) {
                                                                                                    id = R.id.label1;
                                                                                                    // The next eight lookups feed label1 through
                                                                                                    // label8.
                                                                                                    TextView label1 = ViewBindings.findChildViewById(view, R.id.label1);
                                                                                                    if (label1 != null) {
                                                                                                        id = R.id.label2;
                                                                                                        TextView label2 = ViewBindings.findChildViewById(view, R.id.label2);
                                                                                                        if (label2 != null) {
                                                                                                            id = R.id.label3;
                                                                                                            TextView label3 = ViewBindings.findChildViewById(view, R.id.label3);
                                                                                                            if (label3 != null) {
                                                                                                                id = R.id.label4;
                                                                                                                TextView label4 = ViewBindings.findChildViewById(view, R.id.label4);
                                                                                                                // EditText extends TextView, so a layout that put an
                                                                                                                // EditText under one of the label IDs would still
                                                                                                                // bind, with the field typed as TextView. The
                                                                                                                // reverse, a plain TextView under an input field ID,
                                                                                                                // throws ClassCastException at that assignment.
                                                                                                                if (label4 != null) {
                                                                                                                    id = R.id.label5;
                                                                                                                    TextView label5 = ViewBindings.findChildViewById(view, R.id.label5);
                                                                                                                    if (label5 != null) {
                                                                                                                        id = R.id.label6;
                                                                                                                        TextView label6 = ViewBindings.findChildViewById(view, R.id.label6);
                                                                                                                        if (label6 != null) {
                                                                                                                            id = R.id.label7;
                                                                                                                            TextView label7 = ViewBindings.findChildViewById(view, R.id.label7);
                                                                                                                            if (label7 != null) {
                                                                                                                                id = R.id.label8;
                                                                                                                                TextView label8 = ViewBindings.findChildViewById(view, R.id.label8);
                                                                                                                                // After this check, searches 1 to 31 have succeeded,
                                                                                                                                // and the section run begins at search 32.
                                                                                                                                if (label8 != null) {
                                                                                                                                    id = R.id.sectionLayout1;
                                                                                                                                    // This run is nine LinearLayouts, which feed
                                                                                                                                    // sectionLayout1 through sectionLayout9. It is one
                                                                                                                                    // longer than the label and input runs, so do not
                                                                                                                                    // pair them index for index.
                                                                                                                                    LinearLayout sectionLayout1 = ViewBindings.findChildViewById(view, R.id.sectionLayout1);
                                                                                                                                    // A section ID that exists with another class, such
                                                                                                                                    // as a FrameLayout, throws ClassCastException at its
                                                                                                                                    // assignment, and the message-building throw at the
                                                                                                                                    // end is never reached, so id plays no part in that
                                                                                                                                    // failure.
                                                                                                                                    if (sectionLayout1 != null) {
                                                                                                                                        id = R.id.sectionLayout2;
                                                                                                                                        LinearLayout sectionLayout2 = ViewBindings.findChildViewById(view, R.id.sectionLayout2);
                                                                                                                                        // Sections are searched independently of the labels
                                                                                                                                        // and inputs above; nothing here checks that a label
                                                                                                                                        // or input sits inside any particular section.
                                                                                                                                        if (sectionLayout2 != null) {
                                                                                                                                            id = R.id.sectionLayout3;
                                                                                                                                            LinearLayout sectionLayout3 = ViewBindings.findChildViewById(view, R.id.sectionLayout3);
                                                                                                                                            if (sectionLayout3 != null) {
                                                                                                                                                id = R.id.sectionLayout4;
                                                                                                                                                LinearLayout sectionLayout4 = ViewBindings.findChildViewById(view, R.id.sectionLayout4);
                                                                                                                                                if (sectionLayout4 != null) {
                                                                                                                                                    id = R.id.sectionLayout5;
                                                                                                                                                    LinearLayout sectionLayout5 = ViewBindings.findChildViewById(view, R.id.sectionLayout5);
                                                                                                                                                    if (sectionLayout5 != null) {
                                                                                                                                                        id = R.id.sectionLayout6;
                                                                                                                                                        LinearLayout sectionLayout6 = ViewBindings.findChildViewById(view, R.id.sectionLayout6);
                                                                                                                                                        if (sectionLayout6 != null) {
                                                                                                                                                            id = R.id.sectionLayout7;
                                                                                                                                                            LinearLayout sectionLayout7 = ViewBindings.findChildViewById(view, R.id.sectionLayout7);
                                                                                                                                                            if (sectionLayout7 != null) {
                                                                                                                                                                id = R.id.sectionLayout8;
                                                                                                                                                                LinearLayout sectionLayout8 = ViewBindings.findChildViewById(view, R.id.sectionLayout8);
                                                                                                                                                                if (sectionLayout8 != null) {
                                                                                                                                                                    id = R.id.sectionLayout9;
                                                                                                                                                                    LinearLayout sectionLayout9 = ViewBindings.findChildViewById(view, R.id.sectionLayout9);
                                                                                                                                                                    // With this check passed the nine-section run is
                                                                                                                                                                    // complete at search 40, and the two RelativeLayout
                                                                                                                                                                    // panels come next.
                                                                                                                                                                    if (sectionLayout9 != null) {
                                                                                                                                                                        id = R.id.panelLayout1;
                                                                                                                                                                        // The next two lookups feed panelLayout1 and
                                                                                                                                                                        // panelLayout2. footerLayout and footerLabel then
                                                                                                                                                                        // follow.
                                                                                                                                                                        RelativeLayout panelLayout1 = ViewBindings.findChildViewById(view, R.id.panelLayout1);
                                                                                                                                                                        if (panelLayout1 != null) {
                                                                                                                                                                            id = R.id.panelLayout2;
                                                                                                                                                                            RelativeLayout panelLayout2 = ViewBindings.findChildViewById(view, R.id.panelLayout2);
                                                                                                                                                                            if (panelLayout2 != null) {
                                                                                                                                                                                // footerLayout is search 43 and footerLabel is 44;
                                                                                                                                                                                // like every other child they are searched from
                                                                                                                                                                                // view, not from each other.
                                                                                                                                                                                id = R.id.footerLayout;
                                                                                                                                                                                LinearLayout footerLayout = ViewBindings.findChildViewById(view, R.id.footerLayout);
                                                                                                                                                                                if (footerLayout != null) {
                                                                                                                                                                                    // From here on several searches use ID names unlike
                                                                                                                                                                                    // their field names: valueView here, then typeView,
                                                                                                                                                                                    // saveButton3 and closeButton further down. The
                                                                                                                                                                                    // thrown message shows these ID names, never the
                                                                                                                                                                                    // field names, because only id is passed to
                                                                                                                                                                                    // getResourceName.
                                                                                                                                                                                    id = R.id.valueView;
                                                                                                                                                                                    TextView footerLabel = ViewBindings.findChildViewById(view, R.id.valueView);
                                                                                                                                                                                    if (footerLabel != null) {
                                                                                                                                                                                        id = R.id.detailSummary;
                                                                                                                                                                                        // The result is declared as plain View, so no cast
                                                                                                                                                                                        // happens on this search. Any view class under this
                                                                                                                                                                                        // ID passes this check, and whatever type the nested
                                                                                                                                                                                        // binding needs is left to
                                                                                                                                                                                        // DetailSummaryBinding.bind.
                                                                                                                                                                                        View detailSummaryView = ViewBindings.findChildViewById(view, R.id.detailSummary);
                                                                                                                                                                                        // This is the only branch that hands a found view to
                                                                                                                                                                                        // another bind method, and it passes that child
                                                                                                                                                                                        // rather than view itself. It is search 45, so 44
                                                                                                                                                                                        // views are already held in locals when it runs.
                                                                                                                                                                                        if (detailSummaryView != null) {
                                                                                                                                                                                            // Anything DetailSummaryBinding.bind throws is not
                                                                                                                                                                                            // caught here. It leaves this method directly,
                                                                                                                                                                                            // without the missing-view message and without
                                                                                                                                                                                            // reading id.
                                                                                                                                                                                            DetailSummaryBinding detailSummary = DetailSummaryBinding.bind(detailSummaryView);
                                                                                                                                                                                            // id moves on only after the nested bind. It is read
                                                                                                                                                                                            // only when a lookup returns null, so the update
                                                                                                                                                                                            // needs to come before the next lookup and nowhere
                                                                                                                                                                                            // else.
                                                                                                                                                                                            id = R.id.statusLabel1;
                                                                                                                                                                                            // Feeds statusLabel1. The next five alternate by
                                                                                                                                                                                            // field: amountField1, amountField2, statusLabel2,
                                                                                                                                                                                            // amountField3, amountField4.
                                                                                                                                                                                            TextView statusLabel1 = ViewBindings.findChildViewById(view, R.id.statusLabel1);
                                                                                                                                                                                            // statusLabel1, search 46, is the first search after
                                                                                                                                                                                            // the nested bind returns. If it is missing, the
                                                                                                                                                                                            // nested binding already built is dropped along with
                                                                                                                                                                                            // the other locals when the exception leaves the
                                                                                                                                                                                            // method.
                                                                                                                                                                                            if (statusLabel1 != null) {
                                                                                                                                                                                                id = R.id.amountField1;
                                                                                                                                                                                                EditText amountField1 = ViewBindings.findChildViewById(view, R.id.amountField1);
                                                                                                                                                                                                if (amountField1 != null) {
                                                                                                                                                                                                    id = R.id.amountField2;
                                                                                                                                                                                                    EditText amountField2 = ViewBindings.findChildViewById(view, R.id.amountField2);
                                                                                                                                                                                                    // As a trace, if amountField2 is missing, searches 1
                                                                                                                                                                                                    // to 47 succeed and the 48th returns null here, so
                                                                                                                                                                                                    // the message names amountField2 and statusLabel2 is
                                                                                                                                                                                                    // never searched.
                                                                                                                                                                                                    if (amountField2 != null) {
                                                                                                                                                                                                        id = R.id.statusLabel2;
                                                                                                                                                                                                        TextView statusLabel2 = ViewBindings.findChildViewById(view, R.id.statusLabel2);
                                                                                                                                                                                                        if (statusLabel2 != null) {
                                                                                                                                                                                                            id = R.id.amountField3;
                                                                                                                                                                                                            EditText amountField3 = ViewBindings.findChildViewById(view, R.id.amountField3);
                                                                                                                                                                                                            if (amountField3 != null) {
                                                                                                                                                                                                                id = R.id.amountField4;
                                                                                                                                                                                                                EditText amountField4 = ViewBindings.findChildViewById(view, R.id.amountField4);
                                                                                                                                                                                                                // Passing this check means searches 1 to 51
                                                                                                                                                                                                                // succeeded, including the nested bind, so every
                                                                                                                                                                                                                // field up to amountField4 has its view.
                                                                                                                                                                                                                if (amountField4 != null) {
                                                                                                                                                                                                                    id = R.id.summaryLabel;
                                                                                                                                                                                                                    // Feeds summaryLabel.
                                                                                                                                                                                                                    TextView summaryLabel = ViewBindings.findChildViewById(view, R.id.summaryLabel);
                                                                                                                                                                                                                    if (summaryLabel != null) {
                                                                                                                                                                                                                        id = R.id.detailPanel1;
                                                                                                                                                                                                                        // The next two lookups feed detailPanel1 and
                                                                                                                                                                                                                        // detailPanel2.
                                                                                                                                                                                                                        RelativeLayout detailPanel1 = ViewBindings.findChildViewById(view, R.id.detailPanel1);
                                                                                                                                                                                                                        if (detailPanel1 != null) {
                                                                                                                                                                                                                            id = R.id.detailPanel2;
                                                                                                                                                                                                                            RelativeLayout detailPanel2 = ViewBindings.findChildViewById(view, R.id.detailPanel2);
                                                                                                                                                                                                                            // When both detail panels are found, searches 1 to
                                                                                                                                                                                                                            // 54 have succeeded; the five detail labels and four
                                                                                                                                                                                                                            // quantity fields that follow are plain TextView and
                                                                                                                                                                                                                            // EditText searches.
                                                                                                                                                                                                                            if (detailPanel2 != null) {
                                                                                                                                                                                                                                // This ID is lower than the two panel IDs checked
                                                                                                                                                                                                                                // just before it, yet it is looked up after them. It
                                                                                                                                                                                                                                // feeds detailLabel1, and the next four feed
                                                                                                                                                                                                                                // detailLabel2 to detailLabel5. Lookup order
                                                                                                                                                                                                                                // decides only which missing view is named first,
                                                                                                                                                                                                                                // not which field gets which view.
                                                                                                                                                                                                                                id = R.id.detailLabel1;
                                                                                                                                                                                                                                TextView detailLabel1 = ViewBindings.findChildViewById(view, R.id.detailLabel1);
                                                                                                                                                                                                                                if (detailLabel1 != null) {
                                                                                                                                                                                                                                    id = R.id.detailLabel2;
                                                                                                                                                                                                                                    TextView detailLabel2 = ViewBindings.findChildViewById(view, R.id.detailLabel2);
                                                                                                                                                                                                                                    if (detailLabel2 != null) {
                                                                                                                                                                                                                                        id = R.id.detailLabel3;
                                                                                                                                                                                                                                        TextView detailLabel3 = ViewBindings.findChildViewById(view, R.id.detailLabel3);
                                                                                                                                                                                                                                        if (detailLabel3 != null) {
                                                                                                                                                                                                                                            id = R.id.detailLabel4;
                                                                                                                                                                                                                                            TextView detailLabel4 = ViewBindings.findChildViewById(view, R.id.detailLabel4);
                                                                                                                                                                                                                                            if (detailLabel4 != null) {
                                                                                                                                                                                                                                                id = R.id.detailLabel5;
                                                                                                                                                                                                                                                TextView detailLabel5 = ViewBindings.findChildViewById(view, R.id.detailLabel5);
                                                                                                                                                                                                                                                // All five detail labels found means 59 of the 73
                                                                                                                                                                                                                                                // searches succeeded. The remaining 14 are four
                                                                                                                                                                                                                                                // quantity fields, two labels, three photo views and
                                                                                                                                                                                                                                                // the search, save, help, scan and close searches.
                                                                                                                                                                                                                                                if (detailLabel5 != null) {
                                                                                                                                                                                                                                                    id = R.id.quantityField1;
                                                                                                                                                                                                                                                    // The next four lookups feed quantityField1 through
                                                                                                                                                                                                                                                    // quantityField4, over four consecutive IDs.
                                                                                                                                                                                                                                                    EditText quantityField1 = ViewBindings.findChildViewById(view, R.id.quantityField1);
                                                                                                                                                                                                                                                    if (quantityField1 != null) {
                                                                                                                                                                                                                                                        id = R.id.quantityField2;
                                                                                                                                                                                                                                                        EditText quantityField2 = ViewBindings.findChildViewById(view, R.id.quantityField2);
                                                                                                                                                                                                                                                        if (quantityField2 != null) {
                                                                                                                                                                                                                                                            id = R.id.quantityField3;
                                                                                                                                                                                                                                                            EditText quantityField3 = ViewBindings.findChildViewById(view, R.id.quantityField3);
                                                                                                                                                                                                                                                            if (quantityField3 != null) {
                                                                                                                                                                                                                                                                id = R.id.quantityField4;
                                                                                                                                                                                                                                                                EditText quantityField4 = ViewBindings.findChildViewById(view, R.id.quantityField4);
                                                                                                                                                                                                                                                                // Passing this check leaves ten searches, from
                                                                                                                                                                                                                                                                // totalLabel at 64 to the closeButton ID at 73.
                                                                                                                                                                                                                                                                if (quantityField4 != null) {
                                                                                                                                                                                                                                                                    // totalLabel is searched under typeView, so a
                                                                                                                                                                                                                                                                    // missing total label appears in the message as
                                                                                                                                                                                                                                                                    // typeView; messages are built only from resource
                                                                                                                                                                                                                                                                    // names.
                                                                                                                                                                                                                                                                    id = R.id.typeView;
                                                                                                                                                                                                                                                                    // The next two lookups feed totalLabel and
                                                                                                                                                                                                                                                                    // noteLabel.
                                                                                                                                                                                                                                                                    TextView totalLabel = ViewBindings.findChildViewById(view, R.id.typeView);
                                                                                                                                                                                                                                                                    if (totalLabel != null) {
                                                                                                                                                                                                                                                                        id = R.id.noteLabel;
                                                                                                                                                                                                                                                                        TextView noteLabel = ViewBindings.findChildViewById(view, R.id.noteLabel);
                                                                                                                                                                                                                                                                        if (noteLabel != null) {
                                                                                                                                                                                                                                                                            // id moves to photoButton1 only after noteLabel was
                                                                                                                                                                                                                                                                            // found. Had noteLabel been null, id would still
                                                                                                                                                                                                                                                                            // name noteLabel when the throw reads it.
                                                                                                                                                                                                                                                                            id = R.id.photoButton1;
                                                                                                                                                                                                                                                                            // The next two lookups feed photoButton1 and
                                                                                                                                                                                                                                                                            // photoButton2. Their IDs are not adjacent, and
                                                                                                                                                                                                                                                                            // the photoLayout ID sits right after the second
                                                                                                                                                                                                                                                                            // one.
                                                                                                                                                                                                                                                                            ImageButton photoButton1 = ViewBindings.findChildViewById(view, R.id.photoButton1);
                                                                                                                                                                                                                                                                            if (photoButton1 != null) {
                                                                                                                                                                                                                                                                                id = R.id.photoButton2;
                                                                                                                                                                                                                                                                                ImageButton photoButton2 = ViewBindings.findChildViewById(view, R.id.photoButton2);
                                                                                                                                                                                                                                                                                // Both photo buttons found means 67 searches
                                                                                                                                                                                                                                                                                // succeeded; photoLayout, a LinearLayout, is next at
                                                                                                                                                                                                                                                                                // 68.
                                                                                                                                                                                                                                                                                if (photoButton2 != null) {
                                                                                                                                                                                                                                                                                    id = R.id.photoLayout;
                                                                                                                                                                                                                                                                                    LinearLayout photoLayout = ViewBindings.findChildViewById(view, R.id.photoLayout);
                                                                                                                                                                                                                                                                                    // Reaching here, 68 searches have succeeded. The
                                                                                                                                                                                                                                                                                    // five that remain are ImageButton and TextView
                                                                                                                                                                                                                                                                                    // searches; no later search is a LinearLayout, a
                                                                                                                                                                                                                                                                                    // RelativeLayout or a nested binding.
                                                                                                                                                                                                                                                                                    if (photoLayout != null) {
                                                                                                                                                                                                                                                                                        id = R.id.searchButton;
                                                                                                                                                                                                                                                                                        // The next two lookups feed searchButton and
                                                                                                                                                                                                                                                                                        // saveButton.
                                                                                                                                                                                                                                                                                        ImageButton searchButton = ViewBindings.findChildViewById(view, R.id.searchButton);
                                                                                                                                                                                                                                                                                        if (searchButton != null) {
                                                                                                                                                                                                                                                                                            // saveButton is searched under saveButton3, so the
                                                                                                                                                                                                                                                                                            // message for a missing save button names
                                                                                                                                                                                                                                                                                            // saveButton3 while the field keeps the shorter
                                                                                                                                                                                                                                                                                            // name.
                                                                                                                                                                                                                                                                                            id = R.id.saveButton3;
                                                                                                                                                                                                                                                                                            ImageButton saveButton = ViewBindings.findChildViewById(view, R.id.saveButton3);
                                                                                                                                                                                                                                                                                            if (saveButton != null) {
                                                                                                                                                                                                                                                                                                id = R.id.helpLabel;
                                                                                                                                                                                                                                                                                                // Feeds helpLabel. It is checked before
                                                                                                                                                                                                                                                                                                // scanButton even though scanButton's ID is lower.
                                                                                                                                                                                                                                                                                                // This matches the constructor's parameter order,
                                                                                                                                                                                                                                                                                                // not ID order.
                                                                                                                                                                                                                                                                                                TextView helpLabel = ViewBindings.findChildViewById(view, R.id.helpLabel);
                                                                                                                                                                                                                                                                                                if (helpLabel != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.scanButton;
                                                                                                                                                                                                                                                                                                    ImageButton scanButton = ViewBindings.findChildViewById(view, R.id.scanButton);
                                                                                                                                                                                                                                                                                                    if (scanButton != null) {
                                                                                                                                                                                                                                                                                                        // This is the last reassignment of id. After it the
                                                                                                                                                                                                                                                                                                        // method either returns, if the closeButton ID is
                                                                                                                                                                                                                                                                                                        // found, or throws with id naming closeButton.
                                                                                                                                                                                                                                                                                                        id = R.id.closeButton;
                                                                                                                                                                                                                                                                                                        // The last lookup feeds
                                                                                                                                                                                                                                                                                                        // clearButton. Reaching the line below means all 73
                                                                                                                                                                                                                                                                                                        // lookups returned non-null.
                                                                                                                                                                                                                                                                                                        ImageButton clearButton = ViewBindings.findChildViewById(view, R.id.closeButton);
                                                                                                                                                                                                                                                                                                        // This final check is the only path to an instance.
                                                                                                                                                                                                                                                                                                        // A null here skips the return, and control unwinds
                                                                                                                                                                                                                                                                                                        // through every enclosing block to the throw.
                                                                                                                                                                                                                                                                                                        if (clearButton != null) {
                                                                                                                                                                                                                                                                                                            // The root cast happens only here, after every
                                                                                                                                                                                                                                                                                                            // search. A root that is not a ConstraintLayout but
                                                                                                                                                                                                                                                                                                            // does contain every child throws ClassCastException
                                                                                                                                                                                                                                                                                                            // at this point, while a root missing a child throws
                                                                                                                                                                                                                                                                                                            // the missing-view exception first;
                                                                                                                                                                                                                                                                                                            // DialogButtonsBinding casts before its searches
                                                                                                                                                                                                                                                                                                            // instead. The arguments must follow the
                                                                                                                                                                                                                                                                                                            // constructor's parameter order exactly, since many
                                                                                                                                                                                                                                                                                                            // neighbours share a type.
                                                                                                                                                                                                                                                                                                            return new FormBinding4((ConstraintLayout) view, backButton, headerLayout, headerTitle, headerEditButton, subtitleText, menuButton, toolbarLayout, editButton1, editButton2, editButton3, editButton4, editButton5, editButton6, editButton7, editButton8, inputField1, inputField2, inputField3, inputField4, inputField5, inputField6, inputField7, inputField8, label1, label2, label3, label4, label5, label6, label7, label8, sectionLayout1, sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5, sectionLayout6, sectionLayout7, sectionLayout8, sectionLayout9, panelLayout1, panelLayout2, footerLayout, footerLabel, detailSummary, statusLabel1, amountField1, amountField2, statusLabel2, amountField3, amountField4, summaryLabel, detailPanel1, detailPanel2, detailLabel1, detailLabel2, detailLabel3, detailLabel4, detailLabel5, quantityField1, quantityField2, quantityField3, quantityField4, totalLabel, noteLabel, photoButton1, photoButton2, photoLayout, searchButton, saveButton, helpLabel, scanButton, clearButton);
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id naming that lookup's ID. It is
        // thrown as NullPointerException, so callers see the same type as for a plain null
        // dereference. getResourceName throws Resources.NotFoundException if the ID is not in
        // view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
