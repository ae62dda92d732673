/*
 * Backs a date-valued form item: it keeps one optional Date, shows it on a button in an adapter
 * row, and opens a DatePickerDialog whose allowed range comes from validation rules. On each
 * click, resolveDateLimit is asked twice: once for the field whose date sets the lower bound and
 * once for the field whose date sets the upper bound. resolveDefaultLimit then picks which
 * bounding scheme applies. A picked day is stored and the adapter is told to rebind, which
 * refreshes the button text. setValue parses stored text back into the Date that the text getters
 * format.
 */
package com.jalvavio.BL;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import app.adapters.DocumentAttachmentAdapter;
import app.callbacks.GroupMapProvider;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.jalvavio.android.R;

public class DateField extends DocumentItem {
    /**
     * Null until the user picks a day or setValue parses text; hasValue, the text getters and the
     * picker's starting day all branch on null.
     */
    private Date date;

    public DateField(String[] fields) {
        super(fields);
        this.date = null;
    }

    /**
     * Direction of the rule lookup in resolveDateLimit: Dependent reads this field's own rules for
     * another field, Influencer reads another field's rules for this one.
     */
    private enum DateRelation {
        Dependent,
        Influencer
    }

    // Finds the other date field linked to this one by a date validation rule
    private DocumentRef resolveDateLimit(GroupMapProvider source,
                                        DocumentAttachmentAdapter adapter, DateRelation relation) {
        // Starts as Nothing, so with no provider, an empty group map or no matching rule the
        // caller gets a reference whose group is Nothing.
        DocumentRef ref = new DocumentRef();
        ref.setGroup(DynamicDetailsFactory.ValidationEffect.Nothing);
        if (source != null) {
            Map groupMap = source.getGroupMap(behaviorType);
            if (groupMap != null && groupMap.size() > 0) {
                // The loop does not stop at a match, so when several fields qualify the last one
                // in adapter order is kept.
                for (DocumentItem otherField : (List<DocumentItem>) adapter.getItems()) {
                    switch (relation) {
                        case Dependent:
                            if (otherField.getFieldId().equals(getFieldId())) continue;
                            // Rule path: groupMap[this id]["*"][other id] must hold a list in
                            // which findFirstMatch finds SetDateFromFieldIdToCheck.
                            if (groupMap.containsKey(getFieldId()) && ((Map) groupMap.get(getFieldId())).containsKey("*") && ((Map) ((Map) groupMap.get(getFieldId())).get("*")).containsKey(otherField.getFieldId())) {
                                DynamicDetailsFactory.ValidationEffect effect = DynamicDetailsFactory.findFirstMatch((List) ((Map) ((Map) groupMap.get(getFieldId())).get("*")).get(otherField.getFieldId()), DynamicDetailsFactory.ValidationEffect.SetDateFromFieldIdToCheck);
                                if (effect != null) {
                                    ref.setGroup(effect);
                                    // Remark and header record the matched field; bindView reads
                                    // the header back and casts it to DateField.
                                    ref.setRemark(otherField.getFieldId());
                                    ref.setHeader(otherField);
                                }
                            }
                            continue;
                        case Influencer:
                            if (otherField.getFieldId().equals(getFieldId())) continue;
                            // Mirror of the Dependent case: the rule list is found under the other
                            // field's id and keyed by this field's id, and the match is stored in
                            // code rather than remark.
                            if (groupMap.containsKey(otherField.getFieldId()) && ((Map) groupMap.get(otherField.getFieldId())).containsKey("*") && ((Map) ((Map) groupMap.get(otherField.getFieldId())).get("*")).containsKey(getFieldId())) {
                                DynamicDetailsFactory.ValidationEffect effect2 = DynamicDetailsFactory.findFirstMatch((List) ((Map) ((Map) groupMap.get(otherField.getFieldId())).get("*")).get(getFieldId()), DynamicDetailsFactory.ValidationEffect.SetDateFromFieldIdToCheck);
                                if (effect2 != null) {
                                    ref.setGroup(effect2);
                                    ref.setCode(otherField.getFieldId());
                                    ref.setHeader(otherField);
                                }
                            }
                            continue;
                    }
                }
            }
        }
        return ref;
    }

    private DocumentRef resolveDefaultLimit(DocumentAttachmentAdapter adapter) {
        // Delegates to the inherited evaluateConditions with the three effects that bindView's
        // switch handles; the group of the returned reference chooses the branch.
        return evaluateConditions(adapter.getListener(), adapter.getItems(), DynamicDetailsFactory.ValidationEffect.SetDateFromToday, DynamicDetailsFactory.ValidationEffect.SetDateFromFieldIdToCheck, DynamicDetailsFactory.ValidationEffect.SetDateNotFuture);
    }

    @Override
    public void bindView(DocumentAttachmentAdapter.AttachmentViewHolder holder,
                        final Context context, final DocumentAttachmentAdapter adapter,
                        int position, boolean enabled) {
        holder.actionButtonTwo.setEnabled(enabled);
        holder.actionButtonTwo.setVisibility(View.VISIBLE);
        // The button doubles as display and trigger: it shows the short-format date, or a
        // not-selected string while the date is null.
        holder.actionButtonTwo.setText(hasValue() ? DateUtils.DateFormatter.formatShort(this.date) : context.getString(R.string.DateNotSelected));
        holder.actionButtonTwo.setOnClickListener(view -> {
            DateField self = DateField.this;
            // The influencer's date serves as the lower bound, and as the starting day when this
            // field is still empty.
            DateField influencer = (DateField) self.resolveDateLimit(adapter.getListener(), adapter, DateRelation.Influencer).getHeader();
            Date min = self.date;
            if (min == null && influencer != null) {
                min = influencer.getDate();
            }
            // With no date from either field, the picker opens on the current day, since
            // Calendar.getInstance holds the present moment.
            Calendar calendar = Calendar.getInstance();
            if (min != null) {
                calendar.setTime(min);
            }
            DatePickerDialog dialog = new DatePickerDialog(context, R.style.DialogTheme, (picker, year, month, dayOfMonth) -> {
                DateField self2 = DateField.this;
                // The new date is stored before notifyDataSetChanged so that the rebind shows it
                // on the button.
                self2.date = DateUtils.createDate(year, month, dayOfMonth);
                adapter.notifyDataSetChanged();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The dependent's date serves as the upper bound; both lookups run on every click, so
            // they see the current values of the other fields.
            DateField dependent = (DateField) self.resolveDateLimit(adapter.getListener(), adapter, DateRelation.Dependent).getHeader();
            DocumentRef defLimit = self.resolveDefaultLimit(adapter);
            switch (defLimit.getGroup()) {
                // Nothing: the only limit is a cap at the dependent date, when that date exists.
                case Nothing:
                    if (dependent != null) {
                        Date maxDate = dependent.getDate();
                        if (maxDate != null) {
                            dialog.getDatePicker().setMaxDate(maxDate.getTime());
                        }
                        break;
                    }
                    break;
                case SetDateFromToday:
                    Date today = new Date();
                    if (dependent != null) {
                        Date depDate = dependent.getDate();
                        if (depDate != null) {
                            // A negative day count between the dependent date and today blocks the
                            // picker: a toast is shown and the dialog built above is dropped
                            // unshown.
                            if (DateUtils.daysBetween(depDate, today) < 0) {
                                AppUtils.showToastMessage(context, context.getString(R.string.UEGreaterTest, dependent.getLabel(), AppUtils.formatDateShort(today)), 0);
                                return;
                            } else {
                                dialog.getDatePicker().setMaxDate(depDate.getTime());
                            }
                        }
                    }
                    // In this branch today is the floor whether or not a dependent field exists.
                    dialog.getDatePicker().setMinDate(today.getTime());
                    break;
                case SetDateFromFieldIdToCheck:
                    if (influencer != null) {
                        Date minDate = influencer.getDate();
                        if (minDate != null && dependent != null) {
                            Date depDate2 = dependent.getDate();
                            // Same block as the today branch, but compared against the
                            // influencer's date, and only when both dates exist.
                            if (depDate2 != null && DateUtils.daysBetween(depDate2, minDate) < 0) {
                                AppUtils.showToastMessage(context, context.getString(R.string.UEGreaterTest, dependent.getLabel(), influencer.getLabel()), 0);
                                return;
                            }
                        }
                        if (minDate != null) {
                            dialog.getDatePicker().setMinDate(minDate.getTime());
                        }
                    }
                    if (dependent != null) {
                        Date maxDate = dependent.getDate();
                        if (maxDate != null) {
                            dialog.getDatePicker().setMaxDate(maxDate.getTime());
                        }
                        break;
                    }
                    break;
                // Range runs from the influencer date up to today, or up to the dependent date
                // when that is earlier; e.g. today the 20th and a dependent date on the 12th gives
                // a max of the 12th.
                case SetDateNotFuture:
                    Date today2 = new Date();
                    if (influencer != null) {
                        Date minDate2 = influencer.getDate();
                        if (minDate2 != null && dependent != null) {
                            Date depDate = dependent.getDate();
                            if (depDate != null && DateUtils.daysBetween(depDate, minDate2) < 0) {
                                AppUtils.showToastMessage(context, context.getString(R.string.UEGreaterTest, dependent.getLabel(), influencer.getLabel()), 0);
                                return;
                            }
                        }
                        if (minDate2 != null) {
                            dialog.getDatePicker().setMinDate(minDate2.getTime());
                        }
                    }
                    if (dependent != null) {
                        Date depDate2 = dependent.getDate();
                        if (depDate2 != null && depDate2.before(today2)) {
                            today2 = depDate2;
                        }
                    }
                    dialog.getDatePicker().setMaxDate(today2.getTime());
                    break;
            }
            dialog.create();
            dialog.show();
        });
    }

    @Override
    public boolean hasValue() {
        return this.date != null;
    }

    @Override
    public String getValue() {
        // Empty string when no date is set.
        Date date2 = this.date;
        return date2 != null ? DateUtils.DateFormatter.formatShort(date2) : "";
    }

    @Override
    public String getLabel() {
        // The label is the date in compact form, empty without one; the toasts in bindView pass
        // this value for the dependent and influencer fields.
        Date date2 = this.date;
        return date2 != null ? DateUtils.DateFormatter.formatCompact(date2) : "";
    }

    @Override
    public String getAnswerText() {
        Date date2 = this.date;
        return date2 != null ? DateUtils.DateFormatter.formatShort(date2) : "";
    }

    @Override
    public boolean reset() {
        this.date = null;
        // Always reports success.
        return true;
    }

    @Override
    public void setValue(String value) {
        // Empty input per isEmpty3 leaves the current date untouched; otherwise the old date is
        // cleared first, so the result comes only from the two parsers below.
        if (!AppUtils.isEmpty3(value)) {
            this.date = null;
            try {
                // A parse exception from the short pattern is caught and ignored; a null date then
                // sends the text to the compact parser.
                this.date = DateUtils.DateFormatter.parseWithPattern(value, AppUtils.shortDatePattern());
            } catch (Exception e) {
            }
            if (this.date == null) {
                this.date = DateUtils.DateFormatter.parseCompact(value);
            }
        }
    }

    public Date getDate() {
        return this.date;
    }
}
