/*
 * Dialog that lets the user pick at most one answer to a single survey question, drawn from a map
 * of question number to answer lists. getData takes the list for m_Number and pre-checks the
 * answer whose id matches the saved one. CustomAdapter shows each answer with a checkbox and sends
 * every tap to AnswerClicked, which keeps m_SelectedAnswer, the check flags and the Save button in
 * step. Save reports the choice to the change observer and the listener, then closes through
 * BackBtn, which clears the check flags on the shared answer objects.
 */
package com.jalvavio.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ListShelfQuestionAnswer;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListSurveyQuestionDialog extends AskiDialog {

    private String m_AnswerID;
    private Context m_Context;
    private List<ListShelfQuestionAnswer> m_Items;
    private ListView m_ListView;
    private String m_Number;
    private String m_Name;
    /**
     * Keyed by question number; the answer objects in these lists are the same ones placed in
     * m_Items, so check flags set by the dialog are written into the caller's map.
     */
    private Map<Integer, List<ListShelfQuestionAnswer>> m_ListQuestionsAnswers;
    /**
     * The one checked answer, or null when nothing is chosen.
     */
    private ListShelfQuestionAnswer m_SelectedAnswer = null;
    private Button m_SaveBtn = null;
    private IListQuestionDialog m_Listener = null;

    private IChangeDataObserver m_ChangeDataObserver;

    public ListSurveyQuestionDialog(final Context context, String number, String name,
                                    Map<Integer, List<ListShelfQuestionAnswer>> listQuestionsAnswers, final String answerID,
                                    IChangeDataObserver changeDataObserver) {
        super(context);
        m_Items = null;
        m_ListView = null;
        m_Context = context;
        m_Number = number;
        m_Name = name;
        m_AnswerID = answerID;
        m_ChangeDataObserver = changeDataObserver;

        m_ListQuestionsAnswers = listQuestionsAnswers;
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_shelf_question_dialog_layout);
        InitReference();
    }

    public void InitReference() {

        TextView title = (TextView) findViewById(R.id.Title);
        title.setText(m_Name);

        m_SaveBtn = ((Button) findViewById(R.id.OkButton));
        m_SaveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SaveBtnClicked();

            }
        });

        // Must be filled before the adapter is attached, because getCount reads m_Items.size().
        m_Items = getData();
        m_ListView = (ListView) findViewById(R.id.answersList);

        final CustomAdapter customAdapter = new CustomAdapter();

        m_ListView.setAdapter(customAdapter);

        ((Button) findViewById(R.id.CancelButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackBtn();
            }

        });
        Utils.ColorAndDesigneGui((ViewGroup) findViewById(R.id.MainLayout));

    }

    private List<ListShelfQuestionAnswer> getData() {
        List<ListShelfQuestionAnswer> items = new ArrayList<>();
        for (int key : m_ListQuestionsAnswers.keySet()) {
            // m_Number must be a decimal integer string, or parseInt throws NumberFormatException;
            // if no key matches, the list stays empty.
            if (key == Integer.parseInt(m_Number)) {
                items.addAll(m_ListQuestionsAnswers.get(key));

                // If several answers carry the saved id, each is checked, but only the last one
                // becomes m_SelectedAnswer.
                if (!AppUtils.isEmpty3(m_AnswerID))
                    for (ListShelfQuestionAnswer ans : items)
                        if (ans.m_AnswerID.equals(m_AnswerID)) {
                            ans.m_IsChecked = true;
                            m_SelectedAnswer = ans;
                        }
            }
        }

        return items;
    }

    public void SaveBtnClicked() {

        if (m_SelectedAnswer != null) {
            // The observer receives the question number and the answer id, while the listener
            // receives the display text; SetListener has to be called before a save that has a
            // selection.
            m_ChangeDataObserver.DoWhenDataChanged(Integer.parseInt(m_Number),
                    m_SelectedAnswer.m_AnswerID);

            m_Listener.AnswerChanged(m_SelectedAnswer.m_Answer);
        }

        BackBtn();
    }

    public void BackBtn() {

        // Resets the flags on the caller-owned answer objects so that the next dialog built from
        // the same map starts with only the saved answer checked.
        for (ListShelfQuestionAnswer listAnswers : m_Items)
            listAnswers.m_IsChecked = false;
        dismiss();
    }

    public void SetListener(IListQuestionDialog listener) {
        m_Listener = listener;
    }

    public interface IListQuestionDialog {
        void AnswerChanged(String answer);
    }

    class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return m_Items.size();
        }

        @Override
        public ListShelfQuestionAnswer getItem(int position) {
            return m_Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep old content, so the text, the check state and both click
            // listeners are rebound on every call for this position's answer.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) m_Context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_shelf_question_dialog_item_layout, null);
                Utils.ColorAndDesigneGui((ViewGroup) convertView);

            }

            final ListShelfQuestionAnswer ans = m_Items.get(position);

            ((TextView) convertView.findViewById(R.id.ListSurveyAnswerItemName)).setText(ans.m_Answer);
            ((CheckBox) convertView.findViewById(R.id.ListSurveyAnswerItemChk)).setChecked(ans.m_IsChecked);

            ((CheckBox) convertView.findViewById(R.id.ListSurveyAnswerItemChk)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnswerClicked(ans);
                    // The whole list is refreshed because one tap can also uncheck a different
                    // row.
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnswerClicked(ans);
                    notifyDataSetChanged();
                }

            });

            return convertView;
        }

        /**
         * Toggles a single selection: with nothing chosen, tapping A checks A and enables Save;
         * tapping B then unchecks A and checks B; tapping B again unchecks it, clears the
         * selection and disables Save.
         */
        private void AnswerClicked(ListShelfQuestionAnswer ans) {
            if (m_SelectedAnswer == ans) {
                m_SaveBtn.setEnabled(false);
                ans.m_IsChecked = false;
                m_SelectedAnswer = null;
            }

            else {
                if (m_SelectedAnswer == null)
                    m_SaveBtn.setEnabled(true);

                if (m_SelectedAnswer != null)
                    m_SelectedAnswer.m_IsChecked = false;
                ans.m_IsChecked = true;
                m_SelectedAnswer = ans;

            }
        }
    }

}
