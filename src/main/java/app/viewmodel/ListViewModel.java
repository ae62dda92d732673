/*
 * Keeps one public list tied to the view model's lifecycle, so it outlives configuration changes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

public class ListViewModel extends AndroidViewModel {

    public List items;

    public ListViewModel(@NonNull Application application) {

        super(application);
    }
}
