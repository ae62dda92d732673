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
 * Binding that holds 73 child views of one form layout, plus its ConstraintLayout root. An
 * instance exists only if every lookup in bind returned non-null. The references are final, so a
 * freshly built view tree needs a new binding. They never follow views added or replaced later.
 */
public final class FormBinding4 {
    public final ImageButton backButton;
    public final AskiEditButton editButton1;
    public final AskiEditButton editButton2;
    public final AskiEditButton editButton3;
    public final AskiEditButton editButton4;
    public final AskiEditButton editButton5;
    public final AskiEditButton editButton6;
    public final AskiEditButton editButton7;
    public final AskiEditButton editButton8;
    public final EditText amountField1;
    public final EditText amountField2;
    public final EditText amountField3;
    public final EditText amountField4;
    public final ImageButton clearButton;
    public final RelativeLayout detailPanel1;
    public final RelativeLayout detailPanel2;
    public final TextView detailLabel1;
    public final TextView detailLabel2;
    public final TextView detailLabel3;
    public final TextView detailLabel4;
    public final TextView detailLabel5;
    /**
     * This field is another binding built from an included child view, not a view. Its own
     * contents are whatever DetailSummaryBinding.bind resolves.
     */
    public final DetailSummaryBinding detailSummary;
    public final LinearLayout footerLayout;
    public final TextView footerLabel;

    /**
     * Filled from the first AskiEditButton lookup in bind, not from the run of eight that feeds
     * editButton1 to editButton8.
     */
    public final AskiEditButton headerEditButton;
    public final LinearLayout headerLayout;
    public final TextView headerTitle;
    public final TextView helpLabel;
    public final EditText inputField1;
    public final EditText inputField2;
    public final EditText inputField3;
    public final EditText inputField4;
    public final EditText inputField5;
    public final EditText inputField6;
    public final EditText inputField7;
    public final EditText inputField8;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView noteLabel;
    public final ImageButton menuButton;
    public final TextView totalLabel;
    public final ImageButton photoButton1;
    public final ImageButton photoButton2;
    public final LinearLayout photoLayout;
    public final ImageButton searchButton;
    public final ImageButton saveButton;
    public final ImageButton scanButton;
    public final LinearLayout sectionLayout1;
    public final LinearLayout sectionLayout2;
    public final LinearLayout sectionLayout3;
    public final LinearLayout sectionLayout4;
    public final LinearLayout sectionLayout5;
    public final LinearLayout sectionLayout6;
    public final LinearLayout sectionLayout7;
    public final LinearLayout sectionLayout8;
    public final LinearLayout sectionLayout9;
    public final RelativeLayout panelLayout1;
    public final RelativeLayout panelLayout2;
    public final TextView statusLabel1;
    public final TextView statusLabel2;
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout root;
    public final TextView subtitleText;
    public final LinearLayout toolbarLayout;
    public final EditText quantityField1;
    public final EditText quantityField2;
    public final EditText quantityField3;
    public final EditText quantityField4;
    public final TextView summaryLabel;

    /**
     * Only bind calls this, and bind null-checks every argument except root first. Arguments match
     * by position, and the order here differs from the field declaration order. Many neighbours
     * share a type, such as eight EditTexts, nine LinearLayouts and five TextViews in a row. A
     * shifted or swapped argument still compiles and silently wires a field to the wrong view.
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
     * Returns the same view object that was passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Resolves every required child of view and fails fast on the first one missing. The lookups
     * run in a fixed order, and only the first null is ever reported, since later IDs are not
     * checked. A child of an unexpected type fails its cast with ClassCastException, not the
     * missing-view message. The root is cast only in the final constructor call, so a wrong root
     * type is found only after all 73 lookups succeed.
     */
    public static FormBinding4 bind(View view) {
        // i always holds the ID of the lookup under way, because it is reassigned before each one.
        // Any null result falls out through every nested block to the single throw at the end,
        // which reads i to name the missing view. This first assignment covers the back button
        // lookup that follows.
        int i = R.id.backButton;
        // Becomes backButton. The next six lookups feed headerLayout, headerTitle,
        // headerEditButton, subtitleText, menuButton and toolbarLayout, in that order.
        ImageButton imageButton = ViewBindings.findChildViewById(view, R.id.backButton);
        if (imageButton != null) {
            i = R.id.headerLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.headerLayout);
            if (linearLayout != null) {
                i = R.id.headerTitle;
                TextView textView = ViewBindings.findChildViewById(view, R.id.headerTitle);
                if (textView != null) {
                    i = R.id.headerEditButton;
                    // This AskiEditButton becomes headerEditButton. The local name button does not
                    // line up with the numbered edit buttons.
                    AskiEditButton button = ViewBindings.findChildViewById(view, R.id.headerEditButton);
                    if (button != null) {
                        i = R.id.subtitleText6;
                        TextView textView2 = ViewBindings.findChildViewById(view, R.id.subtitleText6);
                        if (textView2 != null) {
                            i = R.id.menuButton;
                            ImageButton imageButton2 = ViewBindings.findChildViewById(view, R.id.menuButton);
                            if (imageButton2 != null) {
                                i = R.id.toolbarLayout2;
                                LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.toolbarLayout2);
                                if (linearLayout2 != null) {
                                    i = R.id.editButton1;
                                    // button2 through button9 become editButton1 through
                                    // editButton8. Each local name is off by one from its field.
                                    AskiEditButton button2 = ViewBindings.findChildViewById(view, R.id.editButton1);
                                    if (button2 != null) {
                                        i = R.id.editButton2;
                                        AskiEditButton button3 = ViewBindings.findChildViewById(view, R.id.editButton2);
                                        if (button3 != null) {
                                            i = R.id.editButton3;
                                            AskiEditButton button4 = ViewBindings.findChildViewById(view, R.id.editButton3);
                                            if (button4 != null) {
                                                i = R.id.editButton4;
                                                AskiEditButton button5 = ViewBindings.findChildViewById(view, R.id.editButton4);
                                                if (button5 != null) {
                                                    i = R.id.editButton5;
                                                    AskiEditButton button6 = ViewBindings.findChildViewById(view, R.id.editButton5);
                                                    if (button6 != null) {
                                                        i = R.id.editButton6;
                                                        AskiEditButton button7 = ViewBindings.findChildViewById(view, R.id.editButton6);
                                                        if (button7 != null) {
                                                            i = R.id.editButton7;
                                                            AskiEditButton button8 = ViewBindings.findChildViewById(view, R.id.editButton7);
                                                            if (button8 != null) {
                                                                i = R.id.editButton8;
                                                                AskiEditButton button9 = ViewBindings.findChildViewById(view, R.id.editButton8);
                                                                if (button9 != null) {
                                                                    i = R.id.inputField1;
                                                                    // editText through editText8 become inputField1
                                                                    // through inputField8, over eight consecutive IDs.
                                                                    EditText editText = ViewBindings.findChildViewById(view, R.id.inputField1);
                                                                    if (editText != null) {
                                                                        i = R.id.inputField2;
                                                                        EditText editText2 = ViewBindings.findChildViewById(view, R.id.inputField2);
                                                                        if (editText2 != null) {
                                                                            i = R.id.inputField3;
                                                                            EditText editText3 = ViewBindings.findChildViewById(view, R.id.inputField3);
                                                                            if (editText3 != null) {
                                                                                i = R.id.inputField4;
                                                                                EditText editText4 = ViewBindings.findChildViewById(view, R.id.inputField4);
                                                                                if (editText4 != null) {
                                                                                    i = R.id.inputField5;
                                                                                    EditText editText5 = ViewBindings.findChildViewById(view, R.id.inputField5);
                                                                                    if (editText5 != null) {
                                                                                        i = R.id.inputField6;
                                                                                        EditText editText6 = ViewBindings.findChildViewById(view, R.id.inputField6);
                                                                                        if (editText6 != null) {
                                                                                            i = R.id.inputField7;
                                                                                            EditText editText7 = ViewBindings.findChildViewById(view, R.id.inputField7);
                                                                                            if (editText7 != null) {
                                                                                                i = R.id.inputField8;
                                                                                                EditText editText8 = ViewBindings.findChildViewById(view, R.id.inputField8);
                                                                                                if (editText8 != null) {
                                                                                                    i = R.id.label1;
                                                                                                    // textView3 through textView10 become label1 through
                                                                                                    // label8.
                                                                                                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.label1);
                                                                                                    if (textView3 != null) {
                                                                                                        i = R.id.label2;
                                                                                                        TextView textView4 = ViewBindings.findChildViewById(view, R.id.label2);
                                                                                                        if (textView4 != null) {
                                                                                                            i = R.id.label3;
                                                                                                            TextView textView5 = ViewBindings.findChildViewById(view, R.id.label3);
                                                                                                            if (textView5 != null) {
                                                                                                                i = R.id.label4;
                                                                                                                TextView textView6 = ViewBindings.findChildViewById(view, R.id.label4);
                                                                                                                if (textView6 != null) {
                                                                                                                    i = R.id.label5;
                                                                                                                    TextView textView7 = ViewBindings.findChildViewById(view, R.id.label5);
                                                                                                                    if (textView7 != null) {
                                                                                                                        i = R.id.label6;
                                                                                                                        TextView textView8 = ViewBindings.findChildViewById(view, R.id.label6);
                                                                                                                        if (textView8 != null) {
                                                                                                                            i = R.id.label7;
                                                                                                                            TextView textView9 = ViewBindings.findChildViewById(view, R.id.label7);
                                                                                                                            if (textView9 != null) {
                                                                                                                                i = R.id.label8;
                                                                                                                                TextView textView10 = ViewBindings.findChildViewById(view, R.id.label8);
                                                                                                                                if (textView10 != null) {
                                                                                                                                    i = R.id.sectionLayout1;
                                                                                                                                    // This run is nine LinearLayouts, linearLayout3
                                                                                                                                    // through linearLayout11, which become
                                                                                                                                    // sectionLayout1 through sectionLayout9. It is one
                                                                                                                                    // longer than the label and input runs, so do not
                                                                                                                                    // pair them index for index.
                                                                                                                                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, R.id.sectionLayout1);
                                                                                                                                    if (linearLayout3 != null) {
                                                                                                                                        i = R.id.sectionLayout2;
                                                                                                                                        LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, R.id.sectionLayout2);
                                                                                                                                        if (linearLayout4 != null) {
                                                                                                                                            i = R.id.sectionLayout3;
                                                                                                                                            LinearLayout linearLayout5 = ViewBindings.findChildViewById(view, R.id.sectionLayout3);
                                                                                                                                            if (linearLayout5 != null) {
                                                                                                                                                i = R.id.sectionLayout4;
                                                                                                                                                LinearLayout linearLayout6 = ViewBindings.findChildViewById(view, R.id.sectionLayout4);
                                                                                                                                                if (linearLayout6 != null) {
                                                                                                                                                    i = R.id.sectionLayout5;
                                                                                                                                                    LinearLayout linearLayout7 = ViewBindings.findChildViewById(view, R.id.sectionLayout5);
                                                                                                                                                    if (linearLayout7 != null) {
                                                                                                                                                        i = R.id.sectionLayout6;
                                                                                                                                                        LinearLayout linearLayout8 = ViewBindings.findChildViewById(view, R.id.sectionLayout6);
                                                                                                                                                        if (linearLayout8 != null) {
                                                                                                                                                            i = R.id.sectionLayout7;
                                                                                                                                                            LinearLayout linearLayout9 = ViewBindings.findChildViewById(view, R.id.sectionLayout7);
                                                                                                                                                            if (linearLayout9 != null) {
                                                                                                                                                                i = R.id.sectionLayout8;
                                                                                                                                                                LinearLayout linearLayout10 = ViewBindings.findChildViewById(view, R.id.sectionLayout8);
                                                                                                                                                                if (linearLayout10 != null) {
                                                                                                                                                                    i = R.id.sectionLayout9;
                                                                                                                                                                    LinearLayout linearLayout11 = ViewBindings.findChildViewById(view, R.id.sectionLayout9);
                                                                                                                                                                    if (linearLayout11 != null) {
                                                                                                                                                                        i = R.id.panelLayout1;
                                                                                                                                                                        // relativeLayout and relativeLayout2 become
                                                                                                                                                                        // panelLayout1 and panelLayout2. linearLayout12 and
                                                                                                                                                                        // textView11 then follow as footerLayout and
                                                                                                                                                                        // footerLabel.
                                                                                                                                                                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.panelLayout1);
                                                                                                                                                                        if (relativeLayout != null) {
                                                                                                                                                                            i = R.id.panelLayout2;
                                                                                                                                                                            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, R.id.panelLayout2);
                                                                                                                                                                            if (relativeLayout2 != null) {
                                                                                                                                                                                i = R.id.footerLayout;
                                                                                                                                                                                LinearLayout linearLayout12 = ViewBindings.findChildViewById(view, R.id.footerLayout);
                                                                                                                                                                                if (linearLayout12 != null) {
                                                                                                                                                                                    i = R.id.valueView;
                                                                                                                                                                                    TextView textView11 = ViewBindings.findChildViewById(view, R.id.valueView);
                                                                                                                                                                                    if (textView11 != null) {
                                                                                                                                                                                        i = R.id.detailSummary;
                                                                                                                                                                                        // Left as a plain View with no cast, because the
                                                                                                                                                                                        // nested binding takes a View. A null here is
                                                                                                                                                                                        // reported like any other missing view.
                                                                                                                                                                                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.detailSummary);
                                                                                                                                                                                        if (findChildViewById != null) {
                                                                                                                                                                                            // Anything DetailSummaryBinding.bind throws is not
                                                                                                                                                                                            // caught here. It leaves this method directly,
                                                                                                                                                                                            // without the missing-view message and without
                                                                                                                                                                                            // reading i.
                                                                                                                                                                                            DetailSummaryBinding bind = DetailSummaryBinding.bind(findChildViewById);
                                                                                                                                                                                            // i moves on only after the nested bind. It is read
                                                                                                                                                                                            // only when a lookup returns null, so the update
                                                                                                                                                                                            // needs to come before the next lookup and nowhere
                                                                                                                                                                                            // else.
                                                                                                                                                                                            i = R.id.statusLabel1;
                                                                                                                                                                                            // textView12 becomes statusLabel1. The next five
                                                                                                                                                                                            // alternate by field: amountField1, amountField2,
                                                                                                                                                                                            // statusLabel2 (textView13), amountField3,
                                                                                                                                                                                            // amountField4.
                                                                                                                                                                                            TextView textView12 = ViewBindings.findChildViewById(view, R.id.statusLabel1);
                                                                                                                                                                                            if (textView12 != null) {
                                                                                                                                                                                                i = R.id.amountField1;
                                                                                                                                                                                                EditText editText9 = ViewBindings.findChildViewById(view, R.id.amountField1);
                                                                                                                                                                                                if (editText9 != null) {
                                                                                                                                                                                                    i = R.id.amountField2;
                                                                                                                                                                                                    EditText editText10 = ViewBindings.findChildViewById(view, R.id.amountField2);
                                                                                                                                                                                                    if (editText10 != null) {
                                                                                                                                                                                                        i = R.id.statusLabel2;
                                                                                                                                                                                                        TextView textView13 = ViewBindings.findChildViewById(view, R.id.statusLabel2);
                                                                                                                                                                                                        if (textView13 != null) {
                                                                                                                                                                                                            i = R.id.amountField3;
                                                                                                                                                                                                            EditText editText11 = ViewBindings.findChildViewById(view, R.id.amountField3);
                                                                                                                                                                                                            if (editText11 != null) {
                                                                                                                                                                                                                i = R.id.amountField4;
                                                                                                                                                                                                                EditText editText12 = ViewBindings.findChildViewById(view, R.id.amountField4);
                                                                                                                                                                                                                if (editText12 != null) {
                                                                                                                                                                                                                    i = R.id.summaryLabel;
                                                                                                                                                                                                                    // textView14 becomes summaryLabel.
                                                                                                                                                                                                                    TextView textView14 = ViewBindings.findChildViewById(view, R.id.summaryLabel);
                                                                                                                                                                                                                    if (textView14 != null) {
                                                                                                                                                                                                                        i = R.id.detailPanel1;
                                                                                                                                                                                                                        // relativeLayout3 and relativeLayout4 become
                                                                                                                                                                                                                        // detailPanel1 and detailPanel2.
                                                                                                                                                                                                                        RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, R.id.detailPanel1);
                                                                                                                                                                                                                        if (relativeLayout3 != null) {
                                                                                                                                                                                                                            i = R.id.detailPanel2;
                                                                                                                                                                                                                            RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, R.id.detailPanel2);
                                                                                                                                                                                                                            if (relativeLayout4 != null) {
                                                                                                                                                                                                                                // This ID is lower than the two panel IDs checked
                                                                                                                                                                                                                                // just before it, yet it is looked up after them. It
                                                                                                                                                                                                                                // becomes detailLabel1, and textView16 to textView19
                                                                                                                                                                                                                                // become detailLabel2 to detailLabel5. Lookup order
                                                                                                                                                                                                                                // decides only which missing view is named first,
                                                                                                                                                                                                                                // not which field gets which view.
                                                                                                                                                                                                                                i = R.id.detailLabel1;
                                                                                                                                                                                                                                TextView textView15 = ViewBindings.findChildViewById(view, R.id.detailLabel1);
                                                                                                                                                                                                                                if (textView15 != null) {
                                                                                                                                                                                                                                    i = R.id.detailLabel2;
                                                                                                                                                                                                                                    TextView textView16 = ViewBindings.findChildViewById(view, R.id.detailLabel2);
                                                                                                                                                                                                                                    if (textView16 != null) {
                                                                                                                                                                                                                                        i = R.id.detailLabel3;
                                                                                                                                                                                                                                        TextView textView17 = ViewBindings.findChildViewById(view, R.id.detailLabel3);
                                                                                                                                                                                                                                        if (textView17 != null) {
                                                                                                                                                                                                                                            i = R.id.detailLabel4;
                                                                                                                                                                                                                                            TextView textView18 = ViewBindings.findChildViewById(view, R.id.detailLabel4);
                                                                                                                                                                                                                                            if (textView18 != null) {
                                                                                                                                                                                                                                                i = R.id.detailLabel5;
                                                                                                                                                                                                                                                TextView textView19 = ViewBindings.findChildViewById(view, R.id.detailLabel5);
                                                                                                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                                                                                                    i = R.id.quantityField1;
                                                                                                                                                                                                                                                    // editText13 through editText16 become
                                                                                                                                                                                                                                                    // quantityField1 through quantityField4, over four
                                                                                                                                                                                                                                                    // consecutive IDs.
                                                                                                                                                                                                                                                    EditText editText13 = ViewBindings.findChildViewById(view, R.id.quantityField1);
                                                                                                                                                                                                                                                    if (editText13 != null) {
                                                                                                                                                                                                                                                        i = R.id.quantityField2;
                                                                                                                                                                                                                                                        EditText editText14 = ViewBindings.findChildViewById(view, R.id.quantityField2);
                                                                                                                                                                                                                                                        if (editText14 != null) {
                                                                                                                                                                                                                                                            i = R.id.quantityField3;
                                                                                                                                                                                                                                                            EditText editText15 = ViewBindings.findChildViewById(view, R.id.quantityField3);
                                                                                                                                                                                                                                                            if (editText15 != null) {
                                                                                                                                                                                                                                                                i = R.id.quantityField4;
                                                                                                                                                                                                                                                                EditText editText16 = ViewBindings.findChildViewById(view, R.id.quantityField4);
                                                                                                                                                                                                                                                                if (editText16 != null) {
                                                                                                                                                                                                                                                                    i = R.id.typeView;
                                                                                                                                                                                                                                                                    // textView20 becomes totalLabel and textView21
                                                                                                                                                                                                                                                                    // becomes noteLabel.
                                                                                                                                                                                                                                                                    TextView textView20 = ViewBindings.findChildViewById(view, R.id.typeView);
                                                                                                                                                                                                                                                                    if (textView20 != null) {
                                                                                                                                                                                                                                                                        i = R.id.noteLabel;
                                                                                                                                                                                                                                                                        TextView textView21 = ViewBindings.findChildViewById(view, R.id.noteLabel);
                                                                                                                                                                                                                                                                        if (textView21 != null) {
                                                                                                                                                                                                                                                                            i = R.id.photoButton1;
                                                                                                                                                                                                                                                                            // imageButton3 and imageButton4 become photoButton1
                                                                                                                                                                                                                                                                            // and photoButton2. Their IDs are not adjacent, and
                                                                                                                                                                                                                                                                            // the photoLayout ID sits right after the second
                                                                                                                                                                                                                                                                            // one.
                                                                                                                                                                                                                                                                            ImageButton imageButton3 = ViewBindings.findChildViewById(view, R.id.photoButton1);
                                                                                                                                                                                                                                                                            if (imageButton3 != null) {
                                                                                                                                                                                                                                                                                i = R.id.photoButton2;
                                                                                                                                                                                                                                                                                ImageButton imageButton4 = ViewBindings.findChildViewById(view, R.id.photoButton2);
                                                                                                                                                                                                                                                                                if (imageButton4 != null) {
                                                                                                                                                                                                                                                                                    i = R.id.photoLayout;
                                                                                                                                                                                                                                                                                    LinearLayout linearLayout13 = ViewBindings.findChildViewById(view, R.id.photoLayout);
                                                                                                                                                                                                                                                                                    if (linearLayout13 != null) {
                                                                                                                                                                                                                                                                                        i = R.id.searchButton;
                                                                                                                                                                                                                                                                                        // imageButton5 becomes searchButton and imageButton6
                                                                                                                                                                                                                                                                                        // becomes saveButton.
                                                                                                                                                                                                                                                                                        ImageButton imageButton5 = ViewBindings.findChildViewById(view, R.id.searchButton);
                                                                                                                                                                                                                                                                                        if (imageButton5 != null) {
                                                                                                                                                                                                                                                                                            i = R.id.saveButton3;
                                                                                                                                                                                                                                                                                            ImageButton imageButton6 = ViewBindings.findChildViewById(view, R.id.saveButton3);
                                                                                                                                                                                                                                                                                            if (imageButton6 != null) {
                                                                                                                                                                                                                                                                                                i = R.id.helpLabel;
                                                                                                                                                                                                                                                                                                // textView22 becomes helpLabel. It is checked before
                                                                                                                                                                                                                                                                                                // scanButton even though scanButton's ID is lower.
                                                                                                                                                                                                                                                                                                // This matches the constructor's parameter order,
                                                                                                                                                                                                                                                                                                // not ID order.
                                                                                                                                                                                                                                                                                                TextView textView22 = ViewBindings.findChildViewById(view, R.id.helpLabel);
                                                                                                                                                                                                                                                                                                if (textView22 != null) {
                                                                                                                                                                                                                                                                                                    i = R.id.scanButton;
                                                                                                                                                                                                                                                                                                    ImageButton imageButton7 = ViewBindings.findChildViewById(view, R.id.scanButton);
                                                                                                                                                                                                                                                                                                    if (imageButton7 != null) {
                                                                                                                                                                                                                                                                                                        i = R.id.closeButton;
                                                                                                                                                                                                                                                                                                        // imageButton8, the last lookup, becomes
                                                                                                                                                                                                                                                                                                        // clearButton. Reaching the line below means all 73
                                                                                                                                                                                                                                                                                                        // lookups returned non-null.
                                                                                                                                                                                                                                                                                                        ImageButton imageButton8 = ViewBindings.findChildViewById(view, R.id.closeButton);
                                                                                                                                                                                                                                                                                                        if (imageButton8 != null) {
                                                                                                                                                                                                                                                                                                            // This is the only place the root is cast to
                                                                                                                                                                                                                                                                                                            // ConstraintLayout. Every argument after it must
                                                                                                                                                                                                                                                                                                            // stay in the constructor's parameter order, as
                                                                                                                                                                                                                                                                                                            // listed in the comments above.
                                                                                                                                                                                                                                                                                                            return new FormBinding4((ConstraintLayout) view, imageButton, linearLayout, textView, button, textView2, imageButton2, linearLayout2, button2, button3, button4, button5, button6, button7, button8, button9, editText, editText2, editText3, editText4, editText5, editText6, editText7, editText8, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10, linearLayout11, relativeLayout, relativeLayout2, linearLayout12, textView11, bind, textView12, editText9, editText10, textView13, editText11, editText12, textView14, relativeLayout3, relativeLayout4, textView15, textView16, textView17, textView18, textView19, editText13, editText14, editText15, editText16, textView20, textView21, imageButton3, imageButton4, linearLayout13, imageButton5, imageButton6, textView22, imageButton7, imageButton8);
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
        // Reached only when some lookup returned null, with i naming that lookup's ID. It is
        // thrown as NullPointerException, so callers see the same type as for a plain null
        // dereference. getResourceName throws Resources.NotFoundException if the ID is not in
        // view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
