package app.ui;

import android.content.Context;

import app.callbacks.Identifiable;
import com.jalvavio.BL.Employee;

import java.util.List;

/**
 * List picker with a password field for the approving employee. The chosen item is handed to
 * onSelect only after the typed password has been resolved into inputText (the employee with that
 * password, or null when none matches), so onSelect sees both.
 */
public abstract class ListDialogTask extends ItemPickerDialog2 {
    protected Context context;
    protected Employee inputText;
    private Identifiable chosenItem;

    public ListDialogTask(Context context, List items) {
        super(context, items, "", false);
        this.context = context;
        setInputVisible(true);
    }

    public abstract void onDismissed();

    public abstract void onSelect(Identifiable item);

    @Override
    public void onItemConfirmed(Identifiable item) {
        chosenItem = item;
    }

    @Override
    protected void onConfirmed(String extra) {
        inputText = findApprover(extra);
        if (chosenItem != null) {
            onSelect(chosenItem);
        }
    }

    private static Employee findApprover(String password) {
        if (password == null || password.isEmpty()) {
            return null;
        }
        for (Employee employee : (List<Employee>) Employee.loadEmployees(null)) {
            if (password.equals(employee.password)) {
                return employee;
            }
        }
        return null;
    }

    @Override
    public void onFinished() {
        onDismissed();
    }
}
