package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;
import app.helpers.XmlDataReader;

/**
 * A multiple-choice field whose value is the chosen option codes joined by '~', e.g. "A~C", while
 * the button lists their texts, e.g. "Alpha, Gamma".
 */
public class MultiSelectionItem extends DocumentItem
{
    private List options = null;
    private transient Button button;
    private transient Context context;
    private String codes;
    private boolean[] selected;
    private String[] texts;
    private String buttonText;
    private String optionsCode;

    public MultiSelectionItem(String[] data)
    {
        super(data);
        optionsCode = data[DynamicDetailsFactory.DetailsField.OptionsCodeForSelectionFromList.indexForScope()];
    }

    /**
     * Loads once the rows whose CodeForSelection column equals this field's options code. The
     * texts and the selection flags are built in the same pass, so all three stay index-aligned.
     */
    private List getOptions()
    {
        if (options == null)
        {
            options = new ArrayList();
            List displayMembers = new ArrayList();

            final Map params = new HashMap();
            params.put("0", optionsCode);

            List list = XmlDataReader.findRowsByKey("pda_CustomerDetailsSpiralTable.dat", params, SpinnerSelectionItem.SelectionField.CodeForSelection.ordinal());

            for (Iterator iterator = list.iterator(); iterator.hasNext(); )
            {
                SelectionOption option = new SelectionOption((String[]) iterator.next());
                options.add(option);
                displayMembers.add(option.GetDisplayMember());
            }
            texts = (String[]) displayMembers.toArray(new String[0]);
            clearSelected();
        }
        return options;
    }

    private void clearSelected()
    {
        if (texts != null)
            selected = new boolean[texts.length];
    }

    private String[] getTexts()
    {
        if (texts == null)
            getOptions();
        return texts;
    }

    private boolean[] getSelected()
    {
        if (selected == null)
            getOptions();
        return selected;
    }

    @Override
    public void bindView(AttachmentViewHolder holder, Context context, DocumentAttachmentAdapter adapter, int position, boolean enabled)
    {
        this.context = context;
        button = holder.actionButtonOne;
        holder.extraLayout.setVisibility(View.VISIBLE);
        button.setEnabled(enabled);
        button.setVisibility(View.VISIBLE);
        showButtonText();
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(MultiSelectionItem.this.context)
                        .setTitle(description == null ? MultiSelectionItem.this.context.getString(R.string.multiple_choice) : description)
                        .setMultiChoiceItems(getTexts(), getSelected(), new DialogInterface.OnMultiChoiceClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked)
                            {
                                getSelected()[which] = isChecked;
                                buildCodes();
                                showButtonText();
                            }
                        })
                        .setPositiveButton(R.string.Close, null)
                        .create().show();
            }
        });
    }

    private void showButtonText()
    {
        if (button != null && context != null)
            button.setText(AppUtils.isNotEmpty(buttonText) ? buttonText : context.getString(R.string.multiple_choice));
    }

    @Override
    public boolean hasValue()
    {
        return AppUtils.isNotEmpty(codes);
    }

    @Override
    public String getValue()
    {
        return getLabel();
    }

    @Override
    public String getLabel()
    {
        if (codes == null)
            return "";
        return codes;
    }

    @Override
    public String getAnswerText()
    {
        return getLabel();
    }

    @Override
    public void setValue(String value)
    {
        if (AppUtils.isNotEmpty(value))
        {
            clearSelected();
            for (String code : value.split("~"))
            {
                for (int i = 0; i < getOptions().size(); i++)
                {
                    if (((SelectionOption) getOptions().get(i)).getSelectionCode().equals(code))
                    {
                        getSelected()[i] = true;
                        break;
                    }
                }
            }
            buildCodes();
            showButtonText();
        }
    }

    private void buildCodes()
    {
        StringBuilder codesBuilder = new StringBuilder();
        StringBuilder textBuilder = new StringBuilder();
        for (int i = 0; i < getSelected().length; i++)
        {
            if (getSelected()[i])
            {
                if (codesBuilder.length() != 0)
                {
                    codesBuilder.append('~');
                    textBuilder.append(", ");
                }
                codesBuilder.append(((SelectionOption) getOptions().get(i)).getSelectionCode());
                textBuilder.append(getTexts()[i]);
            }
        }
        codes = codesBuilder.toString();
        buttonText = textBuilder.toString();
    }
}
