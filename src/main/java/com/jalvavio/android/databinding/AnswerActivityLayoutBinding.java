/*
 * Ties the views of the answer_activity_layout resource to typed fields so callers can use them
 * without their own id lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind fetches each of the 35 required child views by id and casts the root to
 * LinearLayout. It then hands everything to the private constructor. The result is an immutable
 * holder whose getRoot gives back the same root view. A layout that lacks any of these ids makes
 * bind fail at once with an exception that names the first missing id, instead of yielding a
 * half-filled object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;
import com.williamww.silkysignature.views.SignaturePad;

/**
 * Instances only come from bind, which only reaches the constructor after every lookup succeeded,
 * so a caller holding an instance can use every public field without a null check.
 */
public final class AnswerActivityLayoutBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, kept as the LinearLayout it was cast to;
     * getRoot returns it, and it is what a caller sets as content or adds to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields are final and exposed directly, with no getters; each holds the child
     * whose resource id matches its name, or txt_answer_activity_signer_name for the signer name
     * field.
     */
    @NonNull
    public final Button BackButton;

    @NonNull
    public final TextView CommentTextView;

    @NonNull
    public final TextView CustomerNameTextView;

    @NonNull
    public final TextView DocumentNameTextView;

    @NonNull
    public final TextView FirstTotalLabel;

    @NonNull
    public final TextView FourtTotalLabel;

    @NonNull
    public final ListView LinesListView;

    @NonNull
    public final ChangeDirectionLinearLayout ListTitleLy;

    @NonNull
    public final ChangeDirectionLinearLayout ListTitleLyNew;

    @NonNull
    public final LinearLayout MainLy;

    @NonNull
    public final TextView PriceNetoTextView;

    @NonNull
    public final TextView PriceTextView;

    @NonNull
    public final Button PrintButton;

    @NonNull
    public final TextView PromotionTextView;

    @NonNull
    public final TextView SAPTextView;

    @NonNull
    public final ChangeDirectionTableRow SecondLineTableRow;

    @NonNull
    public final TextView SecondTotalLabel;

    @NonNull
    public final Button SignatureButton;

    /**
     * The field has the same simple name as its type; Java keeps type names and variable names
     * apart, so the declaration and the local of the same name in bind both compile, but a rename
     * must change both the field and the local.
     */
    @NonNull
    public final SignaturePad SignaturePad;

    @NonNull
    public final LinearLayout SignatureParentLinearLayout;

    @NonNull
    public final TextView SupplyDateTextView;

    @NonNull
    public final ChangeDirectionTableRow ThirdLineTableRow;

    @NonNull
    public final ChangeDirectionTableRow ThirdTotalTableRow;

    @NonNull
    public final TextView TotalCasesIncludePerksTextView;

    @NonNull
    public final TextView TotalLinesTextView;

    @NonNull
    public final TextView TotalPriceIncludeDiscountAndDepositAndTaxTextView;

    @NonNull
    public final TextView TotalPriceIncludeDiscountAndDepositTextView;

    @NonNull
    public final TextView TotalPriceIncludeDiscountTextView;

    @NonNull
    public final TableLayout TotalsTableLayout;

    @NonNull
    public final LinearLayout answerInfo;

    @NonNull
    public final LinearLayout answerTopBar;

    @NonNull
    public final LinearLayout erpDatView;

    /**
     * Declared with the custom web view type, so the view in the layout under erpWebView must be
     * of that class or a subclass, or the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final NonLeakingWebView erpWebView;

    @NonNull
    public final TextView textView2;

    /**
     * The only field whose name differs from its id: the snake_case id
     * txt_answer_activity_signer_name is held under a camelCase name.
     */
    @NonNull
    public final EditText txtAnswerActivitySignerName;

    /**
     * Private so that bind, with its completeness checks, stays the only way to build an instance;
     * the constructor itself checks nothing and just stores each argument.
     */
    private AnswerActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button BackButton,
            @NonNull TextView CommentTextView, @NonNull TextView CustomerNameTextView,
            @NonNull TextView DocumentNameTextView, @NonNull TextView FirstTotalLabel,
            @NonNull TextView FourtTotalLabel, @NonNull ListView LinesListView,
            @NonNull ChangeDirectionLinearLayout ListTitleLy,
            @NonNull ChangeDirectionLinearLayout ListTitleLyNew, @NonNull LinearLayout MainLy,
            @NonNull TextView PriceNetoTextView, @NonNull TextView PriceTextView,
            @NonNull Button PrintButton, @NonNull TextView PromotionTextView,
            @NonNull TextView SAPTextView, @NonNull ChangeDirectionTableRow SecondLineTableRow,
            @NonNull TextView SecondTotalLabel, @NonNull Button SignatureButton,
            @NonNull SignaturePad SignaturePad, @NonNull LinearLayout SignatureParentLinearLayout,
            @NonNull TextView SupplyDateTextView, @NonNull ChangeDirectionTableRow ThirdLineTableRow,
            @NonNull ChangeDirectionTableRow ThirdTotalTableRow,
            @NonNull TextView TotalCasesIncludePerksTextView,
            @NonNull TextView TotalLinesTextView,
            @NonNull TextView TotalPriceIncludeDiscountAndDepositAndTaxTextView,
            @NonNull TextView TotalPriceIncludeDiscountAndDepositTextView,
            @NonNull TextView TotalPriceIncludeDiscountTextView,
            @NonNull TableLayout TotalsTableLayout, @NonNull LinearLayout answerInfo,
            @NonNull LinearLayout answerTopBar, @NonNull LinearLayout erpDatView,
            @NonNull NonLeakingWebView erpWebView, @NonNull TextView textView2,
            @NonNull EditText txtAnswerActivitySignerName) {
        this.rootView = rootView;
        this.BackButton = BackButton;
        this.CommentTextView = CommentTextView;
        this.CustomerNameTextView = CustomerNameTextView;
        this.DocumentNameTextView = DocumentNameTextView;
        this.FirstTotalLabel = FirstTotalLabel;
        this.FourtTotalLabel = FourtTotalLabel;
        this.LinesListView = LinesListView;
        this.ListTitleLy = ListTitleLy;
        this.ListTitleLyNew = ListTitleLyNew;
        this.MainLy = MainLy;
        this.PriceNetoTextView = PriceNetoTextView;
        this.PriceTextView = PriceTextView;
        this.PrintButton = PrintButton;
        this.PromotionTextView = PromotionTextView;
        this.SAPTextView = SAPTextView;
        this.SecondLineTableRow = SecondLineTableRow;
        this.SecondTotalLabel = SecondTotalLabel;
        this.SignatureButton = SignatureButton;
        this.SignaturePad = SignaturePad;
        this.SignatureParentLinearLayout = SignatureParentLinearLayout;
        this.SupplyDateTextView = SupplyDateTextView;
        this.ThirdLineTableRow = ThirdLineTableRow;
        this.ThirdTotalTableRow = ThirdTotalTableRow;
        this.TotalCasesIncludePerksTextView = TotalCasesIncludePerksTextView;
        this.TotalLinesTextView = TotalLinesTextView;
        this.TotalPriceIncludeDiscountAndDepositAndTaxTextView = TotalPriceIncludeDiscountAndDepositAndTaxTextView;
        this.TotalPriceIncludeDiscountAndDepositTextView = TotalPriceIncludeDiscountAndDepositTextView;
        this.TotalPriceIncludeDiscountTextView = TotalPriceIncludeDiscountTextView;
        this.TotalsTableLayout = TotalsTableLayout;
        this.answerInfo = answerInfo;
        this.answerTopBar = answerTopBar;
        this.erpDatView = erpDatView;
        this.erpWebView = erpWebView;
        this.textView2 = textView2;
        this.txtAnswerActivitySignerName = txtAnswerActivitySignerName;
    }

    /**
     * Returns the stored root without inflating or looking anything up again, so repeated calls
     * give the same object.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller must add the returned
     * root to a window or container itself.
     */
    @NonNull
    public static AnswerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it supplies layout parameters for the root even if attachToParent is
     * false; when attachToParent is true, parent must not be null, because addView is called on
     * it.
     */
    @NonNull
    public static AnswerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching is a separate step below, so the root can be
        // attached only when asked while parent still shapes its layout params.
        View root = inflater.inflate(R.layout.answer_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child ends here with an exception from bind, after the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree that matches the layout, not only one inflated by this class, so a
     * root that was already inflated elsewhere can be bound later.
     */
    @NonNull
    public static AnswerActivityLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the error.
        int id;
        // Every failed check breaks out of this labeled block, skipping the return, and control
        // falls through to the error code below with id still holding the failing resource id.
        // Example: if a layout lacked both PrintButton and SignaturePad, PrintButton is checked
        // first, so the error names it.
        missingId: {
            id = R.id.BackButton;
            // findChildViewById searches the views below the root, not the root itself, and
            // returns null when nothing matches; the typed assignment casts the found view, so a
            // view of the wrong class throws ClassCastException instead of breaking to the error
            // path.
            Button BackButton = ViewBindings.findChildViewById(rootView, id);
            if (BackButton == null) {
                break missingId;
            }

            id = R.id.CommentTextView;
            TextView CommentTextView = ViewBindings.findChildViewById(rootView, id);
            if (CommentTextView == null) {
                break missingId;
            }

            id = R.id.CustomerNameTextView;
            TextView CustomerNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (CustomerNameTextView == null) {
                break missingId;
            }

            id = R.id.DocumentNameTextView;
            TextView DocumentNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (DocumentNameTextView == null) {
                break missingId;
            }

            id = R.id.FirstTotalLabel;
            TextView FirstTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (FirstTotalLabel == null) {
                break missingId;
            }

            id = R.id.FourtTotalLabel;
            TextView FourtTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (FourtTotalLabel == null) {
                break missingId;
            }

            id = R.id.LinesListView;
            ListView LinesListView = ViewBindings.findChildViewById(rootView, id);
            if (LinesListView == null) {
                break missingId;
            }

            id = R.id.ListTitleLy;
            ChangeDirectionLinearLayout ListTitleLy = ViewBindings.findChildViewById(rootView, id);
            if (ListTitleLy == null) {
                break missingId;
            }

            id = R.id.ListTitleLyNew;
            ChangeDirectionLinearLayout ListTitleLyNew = ViewBindings.findChildViewById(rootView, id);
            if (ListTitleLyNew == null) {
                break missingId;
            }

            id = R.id.MainLy;
            LinearLayout MainLy = ViewBindings.findChildViewById(rootView, id);
            if (MainLy == null) {
                break missingId;
            }

            id = R.id.PriceNetoTextView;
            TextView PriceNetoTextView = ViewBindings.findChildViewById(rootView, id);
            if (PriceNetoTextView == null) {
                break missingId;
            }

            id = R.id.PriceTextView;
            TextView PriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (PriceTextView == null) {
                break missingId;
            }

            id = R.id.PrintButton;
            Button PrintButton = ViewBindings.findChildViewById(rootView, id);
            if (PrintButton == null) {
                break missingId;
            }

            id = R.id.PromotionTextView;
            TextView PromotionTextView = ViewBindings.findChildViewById(rootView, id);
            if (PromotionTextView == null) {
                break missingId;
            }

            id = R.id.SAPTextView;
            TextView SAPTextView = ViewBindings.findChildViewById(rootView, id);
            if (SAPTextView == null) {
                break missingId;
            }

            id = R.id.SecondLineTableRow;
            ChangeDirectionTableRow SecondLineTableRow = ViewBindings.findChildViewById(rootView, id);
            if (SecondLineTableRow == null) {
                break missingId;
            }

            id = R.id.SecondTotalLabel;
            TextView SecondTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (SecondTotalLabel == null) {
                break missingId;
            }

            id = R.id.SignatureButton;
            Button SignatureButton = ViewBindings.findChildViewById(rootView, id);
            if (SignatureButton == null) {
                break missingId;
            }

            id = R.id.SignaturePad;
            SignaturePad SignaturePad = ViewBindings.findChildViewById(rootView, id);
            if (SignaturePad == null) {
                break missingId;
            }

            id = R.id.SignatureParentLinearLayout;
            LinearLayout SignatureParentLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (SignatureParentLinearLayout == null) {
                break missingId;
            }

            id = R.id.SupplyDateTextView;
            TextView SupplyDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (SupplyDateTextView == null) {
                break missingId;
            }

            id = R.id.ThirdLineTableRow;
            ChangeDirectionTableRow ThirdLineTableRow = ViewBindings.findChildViewById(rootView, id);
            if (ThirdLineTableRow == null) {
                break missingId;
            }

            id = R.id.ThirdTotalTableRow;
            ChangeDirectionTableRow ThirdTotalTableRow = ViewBindings.findChildViewById(rootView, id);
            if (ThirdTotalTableRow == null) {
                break missingId;
            }

            id = R.id.TotalCasesIncludePerksTextView;
            TextView TotalCasesIncludePerksTextView = ViewBindings.findChildViewById(rootView, id);
            if (TotalCasesIncludePerksTextView == null) {
                break missingId;
            }

            id = R.id.TotalLinesTextView;
            TextView TotalLinesTextView = ViewBindings.findChildViewById(rootView, id);
            if (TotalLinesTextView == null) {
                break missingId;
            }

            id = R.id.TotalPriceIncludeDiscountAndDepositAndTaxTextView;
            TextView TotalPriceIncludeDiscountAndDepositAndTaxTextView = ViewBindings.findChildViewById(rootView, id);
            if (TotalPriceIncludeDiscountAndDepositAndTaxTextView == null) {
                break missingId;
            }

            id = R.id.TotalPriceIncludeDiscountAndDepositTextView;
            TextView TotalPriceIncludeDiscountAndDepositTextView = ViewBindings.findChildViewById(rootView, id);
            if (TotalPriceIncludeDiscountAndDepositTextView == null) {
                break missingId;
            }

            id = R.id.TotalPriceIncludeDiscountTextView;
            TextView TotalPriceIncludeDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (TotalPriceIncludeDiscountTextView == null) {
                break missingId;
            }

            id = R.id.TotalsTableLayout;
            TableLayout TotalsTableLayout = ViewBindings.findChildViewById(rootView, id);
            if (TotalsTableLayout == null) {
                break missingId;
            }

            id = R.id.answerInfo;
            LinearLayout answerInfo = ViewBindings.findChildViewById(rootView, id);
            if (answerInfo == null) {
                break missingId;
            }

            id = R.id.answerTopBar;
            LinearLayout answerTopBar = ViewBindings.findChildViewById(rootView, id);
            if (answerTopBar == null) {
                break missingId;
            }

            id = R.id.erpDatView;
            LinearLayout erpDatView = ViewBindings.findChildViewById(rootView, id);
            if (erpDatView == null) {
                break missingId;
            }

            id = R.id.erpWebView;
            NonLeakingWebView erpWebView = ViewBindings.findChildViewById(rootView, id);
            if (erpWebView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The id keeps its snake_case resource name while the local and field use the
            // camelCase form, so a search for the Java name will not find the id in the layout
            // resource.
            id = R.id.txt_answer_activity_signer_name;
            EditText txtAnswerActivitySignerName = ViewBindings.findChildViewById(rootView, id);
            if (txtAnswerActivitySignerName == null) {
                break missingId;
            }

            // Reached only when all 35 lookups found a view; the root is cast to LinearLayout
            // last, so a root of another class throws ClassCastException only after every child
            // was found.
            return new AnswerActivityLayoutBinding((LinearLayout) rootView, BackButton,
                    CommentTextView, CustomerNameTextView, DocumentNameTextView, FirstTotalLabel,
                    FourtTotalLabel, LinesListView, ListTitleLy, ListTitleLyNew, MainLy,
                    PriceNetoTextView, PriceTextView, PrintButton, PromotionTextView, SAPTextView,
                    SecondLineTableRow, SecondTotalLabel, SignatureButton, SignaturePad,
                    SignatureParentLinearLayout, SupplyDateTextView, ThirdLineTableRow,
                    ThirdTotalTableRow, TotalCasesIncludePerksTextView, TotalLinesTextView,
                    TotalPriceIncludeDiscountAndDepositAndTaxTextView,
                    TotalPriceIncludeDiscountAndDepositTextView, TotalPriceIncludeDiscountTextView,
                    TotalsTableLayout, answerInfo, answerTopBar, erpDatView, erpWebView, textView2,
                    txtAnswerActivitySignerName);
        }
        // The local reuses the label's name, which Java allows since labels have their own
        // namespace; getResourceName gives the full package:type/entry form, for example ending in
        // :id/PrintButton when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a missing view as a NullPointerException with the resource name appended, so a
        // crash log shows which id the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
