package jobs.customers;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.Customer;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;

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
}
