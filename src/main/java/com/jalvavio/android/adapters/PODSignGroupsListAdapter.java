/*
 * Lists the activity's signing groups, copied from its map at construction, so later map changes
 * are not seen until a new adapter is created. Each row shows the group name and either the
 * signer's name or a red not-signed marker. It tags the view and sign buttons with the group and
 * enables signing only once the group's delivery is done. For a signed group, the saved signature
 * image is loaded from the print folder and shown at one third of its size.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.PODSignGroup;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.PODSignGroupsActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class PODSignGroupsListAdapter extends BaseAdapter {

    private PODSignGroupsActivity m_Activity;
    private List<PODSignGroup> m_SignGroups;

    public PODSignGroupsListAdapter(PODSignGroupsActivity activity) {
        m_Activity = activity;
        // The snapshot's order follows the iteration order of the map's values.
        m_SignGroups = new ArrayList<>(activity.m_SignGroups.values());
    }

    @Override
    public int getCount() {
        return m_SignGroups.size();
    }

    @Override
    public PODSignGroup getItem(int position) {
        return m_SignGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        if (convertView == null) {
            LayoutInflater lllf = (LayoutInflater)m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = lllf.inflate(R.layout.pod_sign_groups_list_row, null);
            // Design and colors are applied only when a row is inflated; recycled rows keep them.
            Utils.ColorAndDesigneGui((ViewGroup)row);

        } else {
            row = (View)convertView;
        }

        PODSignGroup podSignGroup = getItem(position);

        boolean isGroupSigned = podSignGroup.isGroupSigned();
        boolean isGroupDeliveryDone = podSignGroup.isGroupDeliveryDone();

        ((TextView)row.findViewById(R.id.NameTextView)).setText(podSignGroup.getName());
        TextView txtSignerName = (TextView)row.findViewById(R.id.SignerNameTextView);
        // Unsigned groups show the not-signed string in upper case and in brackets, in red; signed
        // groups show the signer name in white.
        txtSignerName.setText(isGroupSigned ? podSignGroup.getSignerName() : "[" + m_Activity.getString(R.string.NotSigned).toUpperCase() + "]");
        txtSignerName.setTextColor(isGroupSigned ? Color.WHITE : Color.RED);
        ((Button)row.findViewById(R.id.ViewButton)).setTag(podSignGroup);
        Button btnSign = (Button)row.findViewById(R.id.SignButton);
        btnSign.setTag(podSignGroup);
        // Signing is enabled only once delivery for the group is done.
        btnSign.setEnabled(isGroupDeliveryDone);

        ImageView imgSignature = (ImageView)row.findViewById(R.id.SignatureImage);
        // The image is cleared first so a recycled row never shows the previous group's signature.
        imgSignature.setImageBitmap(null);

        if (isGroupSigned) {
            // The path is the print folder joined with the signature file name. If decoding fails,
            // the result is null and the image stays blank.
            Bitmap signImg = BitmapFactory.decodeFile(AppStoragePaths.toPrintFolder() + podSignGroup.getSignatureFileName());

            if (signImg != null) {
                // Scales to one third on each side, e.g. 900x300 becomes 300x100, without
                // filtering.
                signImg = Bitmap.createScaledBitmap(signImg, signImg.getWidth() / 3, signImg.getHeight() / 3, false);

                if (signImg != null)
                    imgSignature.setImageBitmap(signImg);
            }
        }

        return row;
    }
}
