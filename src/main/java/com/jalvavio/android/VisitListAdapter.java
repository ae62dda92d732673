/*
 * Supplies rows for a list of Visit entries. Each row shows the visit's name and description, with
 * a star icon when the visit is mandatory. Count, items and ids are read from the list passed to
 * the constructor, which is held by reference, so later changes to that list show up in the
 * counts.
 */
package com.jalvavio.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.Visit;
import com.jalvavio.Utilities.Utils;

import java.util.List;

public class VisitListAdapter extends BaseAdapter{
    private Context context;
    private List<Visit> listVist;  

    public VisitListAdapter(Context context, List<Visit> listVist) {
        this.context = context;
        this.listVist = listVist;
    }

    @Override
    public int getCount() {        
        return listVist.size();
    }
    @Override
    public Object getItem(int position) {
        return listVist.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an entry if the list is reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Visit entry = (Visit) listVist.get(position);
        // Only new rows are inflated and styled by Utils; recycled rows keep their styling and
        // only get their text and icon rebound.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.visit_row, null);
            Utils.ColorAndDesigneGui((ViewGroup) convertView);
        }

        TextView tv1 = (TextView) convertView.findViewById(R.id.visit_textview_forlist_custname);
        tv1.setText(entry.getName());
        TextView tv2 = (TextView) convertView.findViewById(R.id.visit_textview_forlist_description);
        tv2.setText(entry.getDescription());
        ImageView img = (ImageView) convertView.findViewById(R.id.Visit_isVisit__messageicon);
        // The icon is set in both branches because a recycled row may still show the star from an
        // earlier entry. Any value other than 1 gets the blank image.
        if (entry.getIsMandatory() == 1) {//Mandatory
            img.setImageResource(android.R.drawable.btn_star_big_on);
        } else 
            img.setImageResource(R.drawable.blankimg);
        return convertView;
    }   
}
