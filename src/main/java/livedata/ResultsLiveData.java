package livedata;

import androidx.lifecycle.MutableLiveData;

import com.jalvavio.BL.CompletionStats;

/**
 * Holds the day's completion stats shown by the dashboard.
 */
public class ResultsLiveData extends MutableLiveData<CompletionStats> {
}
