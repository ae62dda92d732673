/*
 * Shows two file counts from MediaFileSyncer: the media file count and the number of files in the
 * cache folders. onCreate sets the layout, binds the views and OK button, and then starts a
 * ProgressTask. The task computes both counts in doInBackground and writes them into the views in
 * onPostExecute.
 */
package app.ui;

import app.dialogs.BaseDialog;
import app.dialogs.ProgressTask;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvavio.BL.MediaFileSyncer;
import com.jalvavio.android.R;

public class StatsDialog extends BaseDialog {

    private TextView firstCountView;
    private TextView secondCountView;

    public StatsDialog(Context context) {
        super(context);
    }

    private void bindViews() {
        firstCountView = findViewById(R.id.FirstCountTV);
        secondCountView = findViewById(R.id.SecondCountTV);

        TextView okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(v -> dismiss());
    }

    private void loadCounts() {
        ProgressTask progressTask = new ProgressTask(getContext(), false, getContext().getString(R.string.PleaseWait)) {

            // The typed helpers receive whatever the overridden doInBackground and onPostExecute
            // forward to them.
            protected StatsDialog.Counts computeCounts(Void... params) {
                StatsDialog.Counts counts = new StatsDialog.Counts();
                counts.firstCount = MediaFileSyncer.countMediaFiles();
                counts.secondCount = MediaFileSyncer.countFilesInCacheFolders();
                return counts;
            }

            protected void showCounts(StatsDialog.Counts counts) {
                // The base onPostExecute runs before the counts are written into the views.
                super.onPostExecute(counts);
                firstCountView.setText(Integer.toString(counts.firstCount));
                secondCountView.setText(Integer.toString(counts.secondCount));
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return this.computeCounts((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object counts) {
                this.showCounts((StatsDialog.Counts) counts);
            }
        };
        // Runs with no parameters; computeCounts ignores them.
        progressTask.execute(new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_dialog);
        bindViews();
        loadCounts();
    }

    /**
     * Carries both results from the computing step to the display step.
     */
    private static class Counts {
        public int firstCount;
        public int secondCount;
    }
}
