package jobs.operations;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Writes the small master-data files the operations tests need, in the formats the readers parse. */
final class OpsData {

    private OpsData() {
    }

    static void initApp() {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> { });
    }

    /** A pda_*.dat file: rows of '~'-separated fields, the first line led by a BOM. */
    static void writeDat(String name, String... rows) throws IOException {
        writeFile(AppStoragePaths.xmlFolder() + name, "\uFEFF" + String.join("\n", rows) + "\n");
    }

    static void writeFile(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** DocType.xml with one Doc element per id; extra holds further "Tag=value" settings per doc. */
    static void writeDocTypes(String[][] docs) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocType>\n");
        String[] zeros = {"AllowQtPackage", "AllowQtUnit", "IsReturnReason", "IsShowPrice", "ManageGoals",
                "DocOperations_NT", "DocOperations_T", "IsReturnType", "TotalExtraFieldType", "IsFinanceScreen",
                "ManageCreditAlert", "ItemRemarkBehav", "AllowDiscountConditions", "SetRecomendedQty", "AllowSignDoc",
                "AllowDeal", "AllowCashDiscount"};
        for (String[] doc : docs) {
            sb.append("<Doc><IDOut>").append(doc[0]).append("</IDOut><Name>").append(doc[1]).append("</Name>");
            for (String z : zeros) {
                boolean given = false;
                for (int i = 2; i < doc.length; i++) {
                    if (doc[i].startsWith(z + "=")) given = true;
                }
                if (!given) sb.append('<').append(z).append(">1</").append(z).append('>');
            }
            for (int i = 2; i < doc.length; i++) {
                String[] kv = doc[i].split("=", 2);
                sb.append('<').append(kv[0]).append('>').append(kv[1]).append("</").append(kv[0]).append('>');
            }
            sb.append("</Doc>\n");
        }
        sb.append("</DocType>\n");
        writeFile(AppStoragePaths.xmlFolder() + "DocType.xml", sb.toString());
    }

    static List<Map<String, String>> query(String sql) {
        return DatabaseHelper.queryFormattedMaps(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    static void exec(String sql) {
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }
}
