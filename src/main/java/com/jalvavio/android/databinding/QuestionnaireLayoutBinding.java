/*
 * Inflates or wraps the questionnaire screen layout and keeps thirty-six views in final public
 * fields. These cover the question header, the answer panels held by a ViewFlipper, navigation and
 * save buttons, and the date, yes/no, open, closed and table answer areas. bind resolves
 * thirty-five of them by id in a fixed order, and it takes MainLayout from the root view itself.
 * It throws NullPointerException naming the first id it cannot find. Both inflate overloads feed
 * the new root into bind, and every field of a returned binding is non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.android.R;

/**
 * Field order, constructor parameter order and the argument list in bind all line up one to one;
 * many fields share a type, so keep the three in step when editing.
 */
public final class QuestionnaireLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Flipper whose children include the per-kind answer layouts further down; the binding only
   * stores it and does not switch between them.
   */
  @NonNull
  public final ViewFlipper AnswersViewFlipper;

  @NonNull
  public final TextView ChooseOptionTextView;

  @NonNull
  public final ImageButton ClearImageButton;

  @NonNull
  public final LinearLayout ClearLayout;

  @NonNull
  public final LinearLayout ClearYesNoLayout;

  @NonNull
  public final LinearLayout CloseQuestionLayout;

  @NonNull
  public final CheckBox DateChecked;

  @NonNull
  public final LinearLayout DateQuestionLayout;

  @NonNull
  public final DatePicker DateQuestionPicker;

  /**
   * The field has the same name as its type; Java tells the type and the field apart by context,
   * so both uses still compile.
   */
  @NonNull
  public final ExpandableListView ExpandableListView;

  /**
   * A second ExpandableListView with its own id, separate from the one above.
   */
  @NonNull
  public final ExpandableListView ExpandableListView1;

  @NonNull
  public final TextView Instructions;

  @NonNull
  public final ListView ListView;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button NextQuestionButton;

  @NonNull
  public final RadioButton NoAnswerRadio;

  /**
   * Typed as the custom ExtendedEditText; if the view with this id is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExtendedEditText OpenQuestionEditText;

  @NonNull
  public final LinearLayout OpenQuestionLayout;

  @NonNull
  public final TextView Points;

  /**
   * Custom ChangeDirectionLinearLayout; as with the other custom types, the view under this id
   * must be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout PointsLayout;

  @NonNull
  public final Button PreviousQuestionButton;

  @NonNull
  public final TextView Question;

  @NonNull
  public final ImageView QuestionLinkImage;

  @NonNull
  public final LinearLayout QuestionLinkLayout;

  @NonNull
  public final TextView QuestionLinkName;

  @NonNull
  public final TextView QuestionNumber;

  @NonNull
  public final TextView QuestionsCount;

  @NonNull
  public final LinearLayout TableQuestionLayout;

  @NonNull
  public final Button TemporarySaveButton;

  @NonNull
  public final LinearLayout TitleLinearLayout;

  @NonNull
  public final RadioButton YesAnswerRadio;

  @NonNull
  public final LinearLayout YesNoQuestionLayout;

  @NonNull
  public final RadioGroup YesNoQuestionRadioGroup;

  @NonNull
  public final ImageButton barcodeBtn;

  /**
   * Bound from the id buttonGoBack_visit, whose spelling differs from the field name.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final HorizontalScrollView scrollview;

  /**
   * Takes the root plus all thirty-six views and stores them without checks; rootView and
   * MainLayout arrive as the same object.
   */
  private QuestionnaireLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper AnswersViewFlipper, @NonNull TextView ChooseOptionTextView,
      @NonNull ImageButton ClearImageButton, @NonNull LinearLayout ClearLayout,
      @NonNull LinearLayout ClearYesNoLayout, @NonNull LinearLayout CloseQuestionLayout,
      @NonNull CheckBox DateChecked, @NonNull LinearLayout DateQuestionLayout,
      @NonNull DatePicker DateQuestionPicker, @NonNull ExpandableListView ExpandableListView,
      @NonNull ExpandableListView ExpandableListView1, @NonNull TextView Instructions,
      @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
      @NonNull Button NextQuestionButton, @NonNull RadioButton NoAnswerRadio,
      @NonNull ExtendedEditText OpenQuestionEditText,
      @NonNull LinearLayout OpenQuestionLayout, @NonNull TextView Points,
      @NonNull ChangeDirectionLinearLayout PointsLayout,
      @NonNull Button PreviousQuestionButton, @NonNull TextView Question,
      @NonNull ImageView QuestionLinkImage, @NonNull LinearLayout QuestionLinkLayout,
      @NonNull TextView QuestionLinkName, @NonNull TextView QuestionNumber,
      @NonNull TextView QuestionsCount, @NonNull LinearLayout TableQuestionLayout,
      @NonNull Button TemporarySaveButton, @NonNull LinearLayout TitleLinearLayout,
      @NonNull RadioButton YesAnswerRadio, @NonNull LinearLayout YesNoQuestionLayout,
      @NonNull RadioGroup YesNoQuestionRadioGroup, @NonNull ImageButton barcodeBtn,
      @NonNull Button buttonGoBackVisit, @NonNull HorizontalScrollView scrollview) {
    this.rootView = rootView;
    this.AnswersViewFlipper = AnswersViewFlipper;
    this.ChooseOptionTextView = ChooseOptionTextView;
    this.ClearImageButton = ClearImageButton;
    this.ClearLayout = ClearLayout;
    this.ClearYesNoLayout = ClearYesNoLayout;
    this.CloseQuestionLayout = CloseQuestionLayout;
    this.DateChecked = DateChecked;
    this.DateQuestionLayout = DateQuestionLayout;
    this.DateQuestionPicker = DateQuestionPicker;
    this.ExpandableListView = ExpandableListView;
    this.ExpandableListView1 = ExpandableListView1;
    this.Instructions = Instructions;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.NextQuestionButton = NextQuestionButton;
    this.NoAnswerRadio = NoAnswerRadio;
    this.OpenQuestionEditText = OpenQuestionEditText;
    this.OpenQuestionLayout = OpenQuestionLayout;
    this.Points = Points;
    this.PointsLayout = PointsLayout;
    this.PreviousQuestionButton = PreviousQuestionButton;
    this.Question = Question;
    this.QuestionLinkImage = QuestionLinkImage;
    this.QuestionLinkLayout = QuestionLinkLayout;
    this.QuestionLinkName = QuestionLinkName;
    this.QuestionNumber = QuestionNumber;
    this.QuestionsCount = QuestionsCount;
    this.TableQuestionLayout = TableQuestionLayout;
    this.TemporarySaveButton = TemporarySaveButton;
    this.TitleLinearLayout = TitleLinearLayout;
    this.YesAnswerRadio = YesAnswerRadio;
    this.YesNoQuestionLayout = YesNoQuestionLayout;
    this.YesNoQuestionRadioGroup = YesNoQuestionRadioGroup;
    this.barcodeBtn = barcodeBtn;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are left unresolved until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but attaching stays false; with true, inflate would return
    // the parent, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.questionnaire_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // First of thirty-five lookups; each later lookup runs only if every earlier one found its
      // view, so the exception always names the earliest absent id in this sequence.
      id = R.id.AnswersViewFlipper;
      ViewFlipper AnswersViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (AnswersViewFlipper == null) {
        break missingId;
      }

      id = R.id.ChooseOptionTextView;
      TextView ChooseOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ChooseOptionTextView == null) {
        break missingId;
      }

      id = R.id.ClearImageButton;
      ImageButton ClearImageButton = ViewBindings.findChildViewById(rootView, id);
      if (ClearImageButton == null) {
        break missingId;
      }

      id = R.id.ClearLayout;
      LinearLayout ClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ClearLayout == null) {
        break missingId;
      }

      id = R.id.ClearYesNoLayout;
      LinearLayout ClearYesNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ClearYesNoLayout == null) {
        break missingId;
      }

      id = R.id.CloseQuestionLayout;
      LinearLayout CloseQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (CloseQuestionLayout == null) {
        break missingId;
      }

      // The ViewBindings lookup is generic, and the cast to each local's type happens at the
      // assignment; a view of the wrong class under an id throws ClassCastException, not the
      // NullPointerException below.
      id = R.id.DateChecked;
      CheckBox DateChecked = ViewBindings.findChildViewById(rootView, id);
      if (DateChecked == null) {
        break missingId;
      }

      id = R.id.DateQuestionLayout;
      LinearLayout DateQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (DateQuestionLayout == null) {
        break missingId;
      }

      id = R.id.DateQuestionPicker;
      DatePicker DateQuestionPicker = ViewBindings.findChildViewById(rootView, id);
      if (DateQuestionPicker == null) {
        break missingId;
      }

      // The local shares its name with its type, as the field does; after this line the bare name
      // in expressions means the variable.
      id = R.id.ExpandableListView;
      ExpandableListView ExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView == null) {
        break missingId;
      }

      id = R.id.ExpandableListView1;
      ExpandableListView ExpandableListView1 = ViewBindings.findChildViewById(rootView, id);
      if (ExpandableListView1 == null) {
        break missingId;
      }

      id = R.id.Instructions;
      TextView Instructions = ViewBindings.findChildViewById(rootView, id);
      if (Instructions == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so it is cast directly; if the root is not a
      // LinearLayout, ClassCastException is thrown here after thirteen lookups have already run.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.NextQuestionButton;
      Button NextQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (NextQuestionButton == null) {
        break missingId;
      }

      id = R.id.NoAnswerRadio;
      RadioButton NoAnswerRadio = ViewBindings.findChildViewById(rootView, id);
      if (NoAnswerRadio == null) {
        break missingId;
      }

      // Cast to the custom ExtendedEditText, so the layout must use that class for this id.
      id = R.id.OpenQuestionEditText;
      ExtendedEditText OpenQuestionEditText = ViewBindings.findChildViewById(rootView, id);
      if (OpenQuestionEditText == null) {
        break missingId;
      }

      id = R.id.OpenQuestionLayout;
      LinearLayout OpenQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (OpenQuestionLayout == null) {
        break missingId;
      }

      id = R.id.Points;
      TextView Points = ViewBindings.findChildViewById(rootView, id);
      if (Points == null) {
        break missingId;
      }

      id = R.id.PointsLayout;
      ChangeDirectionLinearLayout PointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (PointsLayout == null) {
        break missingId;
      }

      id = R.id.PreviousQuestionButton;
      Button PreviousQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (PreviousQuestionButton == null) {
        break missingId;
      }

      id = R.id.Question;
      TextView Question = ViewBindings.findChildViewById(rootView, id);
      if (Question == null) {
        break missingId;
      }

      id = R.id.QuestionLinkImage;
      ImageView QuestionLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (QuestionLinkImage == null) {
        break missingId;
      }

      id = R.id.QuestionLinkLayout;
      LinearLayout QuestionLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuestionLinkLayout == null) {
        break missingId;
      }

      id = R.id.QuestionLinkName;
      TextView QuestionLinkName = ViewBindings.findChildViewById(rootView, id);
      if (QuestionLinkName == null) {
        break missingId;
      }

      id = R.id.QuestionNumber;
      TextView QuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (QuestionNumber == null) {
        break missingId;
      }

      id = R.id.QuestionsCount;
      TextView QuestionsCount = ViewBindings.findChildViewById(rootView, id);
      if (QuestionsCount == null) {
        break missingId;
      }

      id = R.id.TableQuestionLayout;
      LinearLayout TableQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (TableQuestionLayout == null) {
        break missingId;
      }

      id = R.id.TemporarySaveButton;
      Button TemporarySaveButton = ViewBindings.findChildViewById(rootView, id);
      if (TemporarySaveButton == null) {
        break missingId;
      }

      id = R.id.TitleLinearLayout;
      LinearLayout TitleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (TitleLinearLayout == null) {
        break missingId;
      }

      id = R.id.YesAnswerRadio;
      RadioButton YesAnswerRadio = ViewBindings.findChildViewById(rootView, id);
      if (YesAnswerRadio == null) {
        break missingId;
      }

      id = R.id.YesNoQuestionLayout;
      LinearLayout YesNoQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (YesNoQuestionLayout == null) {
        break missingId;
      }

      id = R.id.YesNoQuestionRadioGroup;
      RadioGroup YesNoQuestionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (YesNoQuestionRadioGroup == null) {
        break missingId;
      }

      id = R.id.barcodeBtn;
      ImageButton barcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBtn == null) {
        break missingId;
      }

      // The id here carries an underscore that the local and field names drop.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The last lookup: if only scrollview is absent, all thirty-four earlier lookups succeed and
      // the message names scrollview.
      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Arguments are matched by position and many share a type, for example the TextViews and
      // LinearLayouts. Swapping two of them would still compile but would put the wrong view in a
      // field.
      return new QuestionnaireLayoutBinding((LinearLayout) rootView, AnswersViewFlipper,
          ChooseOptionTextView, ClearImageButton, ClearLayout, ClearYesNoLayout,
          CloseQuestionLayout, DateChecked, DateQuestionLayout, DateQuestionPicker,
          ExpandableListView, ExpandableListView1, Instructions, ListView, MainLayout,
          NextQuestionButton, NoAnswerRadio, OpenQuestionEditText, OpenQuestionLayout, Points,
          PointsLayout, PreviousQuestionButton, Question, QuestionLinkImage, QuestionLinkLayout,
          QuestionLinkName, QuestionNumber, QuestionsCount, TableQuestionLayout, TemporarySaveButton,
          TitleLinearLayout, YesAnswerRadio, YesNoQuestionLayout, YesNoQuestionRadioGroup,
          barcodeBtn, buttonGoBackVisit, scrollview);
    }
    // Uses the id left by the failed step; getResourceName gives the form package:id/entry, for
    // example ...:id/Points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
