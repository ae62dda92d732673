/*
 * Holds a selection screen's lists across configuration changes; selected and removed start empty,
 * while items stays null until it is assigned from outside.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectionViewModel extends AndroidViewModel {
    public boolean enabled = true;
    public List items;
    public List removed;
    public List selected;

    public SelectionViewModel(Application application) {
        super(application);
        this.selected = new ArrayList();
        this.removed = new ArrayList();
    }
}
