// Stand-in for the expandable RecyclerView library (com.thoughtbot:expandablerecyclerview), which
// no registry here serves. Written from what this app calls: a list of groups whose children show
// when a group is tapped.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
