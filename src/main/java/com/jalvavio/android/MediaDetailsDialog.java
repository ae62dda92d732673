/*
 * Dialog that shows how many media files and pictures MediaRequestGenerator reports, with an OK
 * button that dismisses it. The counts are gathered on a background thread behind a loading
 * progress dialog and written into the TextViews once done. initReference runs before the task
 * starts so that the views exist by the time onPostExecute sets their text.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvavio.BL.MediaRequestGenerator;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.AutoFitDialog;

public class MediaDetailsDialog extends AutoFitDialog {

    private TextView m_QuantityOfFilesTextView;
    private TextView m_QuantityOfPicturesTextView;
    private TextView m_OkButton;
    public MediaDetailsDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReference();
        initTotalsAsync();
    }

    private void initTotalsAsync() {
       new AsyncTaskWithProgressDialog<Void, Void, Results>(getContext(), false, getContext().getString(R.string.loading_)){
           @Override
           protected Results doInBackground(Void... voids) {
                Results results = new Results();
                results.QuantityOfFiles= MediaRequestGenerator.getNumberOfMediaFiles();
                results.QuantityOfPictures = MediaRequestGenerator.getNumberOfPictures();
                return results;
           }

           // Runs back on the UI thread, where it is allowed to update the two TextViews.
           @Override
           protected void onPostExecute(Results results) {
               super.onPostExecute(results);
               m_QuantityOfFilesTextView.setText(Integer.toString(results.QuantityOfFiles));
               m_QuantityOfPicturesTextView.setText(Integer.toString(results.QuantityOfPictures));
           }
       }.execute();
    }

    private void initReference() {
        m_QuantityOfFilesTextView = findViewById(R.id.QuantityOfFiles);
        m_QuantityOfPicturesTextView = findViewById(R.id.QuantityOfPictures);
        m_OkButton = findViewById(R.id.OkButton);
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId(){
        return R.layout.media_details_dialog_layout;
    }

    @Override
    protected double getMinimumHeight() {
        return 0.75;
    }

    /**
     * Holds both counts together because the task can hand only one result object to
     * onPostExecute.
     */
    private class Results{
        public int QuantityOfFiles;
        public int QuantityOfPictures;
    }
}
