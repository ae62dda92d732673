package livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Holds a list that screens observe.
 */
public class ListLiveData extends MutableLiveData<List> {
}
