package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.helpers.AndroidViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a customer's cheque list across screen re-creation: every loaded cheque row, the rows the
 * search leaves, the total of the checked rows, and the search text.
 */
public class ChecksViewModel extends ViewModel implements AndroidViewUtil.SearchState {

    public ArrayList<HashMap> allChecks = new ArrayList<>();
    public ArrayList<HashMap> filteredChecks = new ArrayList<>();
    public double total;

    private String pendingQuery;

    @Override
    public String getPendingQuery() {
        return pendingQuery;
    }

    @Override
    public void setPendingQuery(String query) {
        pendingQuery = query;
    }
}
