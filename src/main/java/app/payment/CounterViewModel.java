/*
 * Holds one integer count that starts at zero, with no range checks on get or set.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

public class CounterViewModel extends ViewModel {

    private int count;

    public CounterViewModel() {
        count = 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
