package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.StartDayManager;

/**
 * Keeps the start-of-day task manager across re-creation of the screen that shows its tasks.
 */
public class StartDayViewModel extends ViewModel {

    private StartDayManager manager;

    public StartDayManager getManager() {
        return manager;
    }

    public void setManager(StartDayManager manager) {
        this.manager = manager;
    }
}
