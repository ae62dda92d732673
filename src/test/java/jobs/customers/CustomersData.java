package jobs.customers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Visit;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CustomersActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, master data files and DB reads shared by the customer-area job tests. */
final class CustomersData {

    /** pda_customer.dat columns: 0 id, 1 row id, 2 name, 3 address line, 5 contact, 7 status, 8 blocked, 9 limit, 10 debt limit, 11 sort key, 12 progress, 14 address. */
    static final String[] CUSTOMERS = {
            "C100~100~Cohen Market~Herzl 5 Haifa~~Dana~~0~0~1000~500~1~0~~Haifa~0",
            "C200~200~Levi Kiosk~Jaffa 12 Tel Aviv~~Avi~~0~1~2000~0~2~0~~Tel Aviv~0",
            "C300~300~Green Grocery~Herzl 9 Tel Aviv~~Noa~~0~0~3000~0~3~0~~Tel Aviv~0",
    };

    private CustomersData() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the app's start-up, then writes the customers file and loads it as the app does. */
    static List initWithCustomers() throws Exception {
        AppInitializer.initApp(context(), msg -> {
        });
        // The app keeps one database connection for the whole run, so rows of earlier tests are cleared.
        for (String table : new String[]{"ActivityTable", "CancelVisit", "PaymentHeader", "PaymentLines", "PaymentAR", "NewCustomer"}) {
            DatabaseHelper.getDatabaseHelper(context()).delete(table, null, null);
        }
        writeDat("pda_customer.dat", CUSTOMERS);
        return Customer.loadCustomers(false);
    }

    /** A .dat file as the server sends it: '~'-separated rows, the first one led by a byte-order mark. */
    static void writeDat(String name, String... rows) throws Exception {
        StringBuilder text = new StringBuilder("\uFEFF");
        for (String row : rows) {
            text.append(row).append("\r\n");
        }
        write(name, text.toString());
    }

    static void write(String name, String text) throws Exception {
        File folder = new File(AppStoragePaths.xmlFolder());
        folder.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), StandardCharsets.UTF_8)) {
            w.write(text);
        }
    }

    static List<Map<String, String>> query(String sql, String... args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor c = DatabaseHelper.getDatabaseHelper(context()).rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getString(i));
                }
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /**
     * Taps the customer's row on the customer list, opens the visit screen it starts and taps
     * "Visit start", as a user starts a visit.
     */
    static VisitActivity startVisit(String customerId) throws Exception {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = customers.findViewById(R.id.Cust_ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Customer && ((Customer) row).getId().equals(customerId)) {
                list.performItemClick(null, i, i);
            }
        }
        VisitActivity visit = (VisitActivity) next(customers);
        visit.findViewById(R.id.visit_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return visit;
    }

    /** Taps the visit screen's activity row of that name. */
    static void tapRow(VisitActivity screen, String name) {
        ExpandableListView list = screen.findViewById(R.id.VisitsExpandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (name.equals(((Visit) adapter.getChild(g, c)).getName())) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, adapter.getChildId(g, c));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("the visit shows no row " + name);
    }

    /** Opens the screen the starter started last, as the system would. */
    static Activity next(Activity starter) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(starter).getNextStartedActivity();
        assertNotNull(starter.getClass().getSimpleName() + " started no screen", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    static void returnTo(Activity starter, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
