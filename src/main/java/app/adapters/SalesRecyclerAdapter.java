/*
 * Binds report sections in which the group and its children are all ReportRowEntity objects. The
 * group is drawn through a PromotionRequestRowBinder and each child through a
 * SalesReportViewHolder. Two display settings, comparison type and split type, are held here and
 * passed into every bind; they start as ToGoal and ByMonth.
 */
package app.adapters;

import app.ui.binding.CardBinding;
import app.ui.binding.CardBinding2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvavio.BL.PromotionRequestRowBinder;
import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.BL.SalesReportViewHolder;
import com.jalvavio.android.SalesReportActivity;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public abstract class SalesRecyclerAdapter extends SectionCardAdapter {
    private SalesReportActivity.CompareType displayMode;
    private SalesReportActivity.SplitType groupMode;

    public SalesRecyclerAdapter(List listData) {
        super(listData);
        this.displayMode = SalesReportActivity.CompareType.ToGoal;
        this.groupMode = SalesReportActivity.SplitType.ByMonth;
    }

    protected abstract LayoutInflater provideInflater();

    protected abstract Context provideContext();

    @Override
    public void bindHeaderItem(BaseCardGroupHolder header, int position, ExpandableGroup data) {
        // The cast only holds because onCreateGroupViewHolder builds the header holders.
        bindGroupView((PromotionRequestRowBinder) header, position, data);
    }

    @Override
    public void bindChildItem(BaseCardChildHolder row, int position, ExpandableGroup data, int snapPosition) {
        bindChildView((SalesReportViewHolder) row, position, data, snapPosition);
    }

    public void bindGroupView(PromotionRequestRowBinder holder, int position, ExpandableGroup data) {
        holder.bindRow((ReportRowEntity) data, this.displayMode, this.groupMode);
    }

    public void bindChildView(SalesReportViewHolder holder, int position, ExpandableGroup data, int snapPosition) {
        // Children get only the comparison type; the split type reaches header rows alone. The
        // child at snapPosition must be a ReportRowEntity.
        holder.bindData((ReportRowEntity) data.getItems().get(snapPosition), this.displayMode);
    }

    @Override
    public SalesReportViewHolder onCreateChildViewHolder(ViewGroup parent, int position) {
        // Both holder kinds take their context and inflater from the subclass hooks; attachToRoot
        // is false because the RecyclerView attaches the view itself.
        return new SalesReportViewHolder(provideContext(), CardBinding.inflate(provideInflater(), parent, false));
    }

    @Override
    public PromotionRequestRowBinder onCreateGroupViewHolder(ViewGroup parent, int position) {
        return new PromotionRequestRowBinder(provideContext(), CardBinding2.inflate(provideInflater(), parent, false));
    }

    public void setDisplayMode(SalesReportActivity.CompareType displayMode) {
        // Only stores the new mode; rows already on screen keep showing the old one until they are
        // bound again.
        this.displayMode = displayMode;
    }

    public void setGroupMode(SalesReportActivity.SplitType groupMode) {
        this.groupMode = groupMode;
    }
}
