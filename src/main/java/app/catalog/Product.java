/*
 * Builds Product objects from tilde-separated rows of pda_Products_CSV.dat and picks the products
 * shown for a category node. loadForNode branches on the node kind. Tree nodes filter their top
 * node's products by the hierarchy column for their depth, and the search node returns the whole
 * search list. Other nodes read their rows through the product index file, or pick matching search
 * results during a search. loadProductsFor turns search-index line numbers into products whose
 * image file exists, and the extra text is read on first use and then cached.
 */
package app.catalog;

import app.helpers.SearchIndex;
import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Product {

    public static List loadForNode(CategoryNode node, List searchResults, HashSet addedSet) {
        if (node.isTree()) {
            return filterByLevel(node, searchResults, addedSet);
        }
        if (node.isSearch()) {
            return filterList(node, searchResults);
        }
        List result = new ArrayList();
        try {
            if (searchResults == null) {

                String[] keys = new String[1];
                keys[0] = node.getCode().trim();

                String[] indexLines = XmlDataReader.readLinesArray("pda_Products_Inx.dat");
                // Each index line holds a token and, from character 30 on, the first data line for
                // it; that line becomes the starting point of the row search.
                int index = SortedSearch.indexOfToken(indexLines, 30, keys[0]);
                int firstLine = Integer.parseInt(indexLines[index].substring(30).trim());

                List<String[]> rows = XmlDataReader.findRowsMatching("pda_Products_CSV.dat", keys, new int[] { 0 }, firstLine);
                int r = 0;
                for (String[] cells : rows) {
                    if (addedSet.contains(AppUtils.getStringAt(cells, 30).toLowerCase())) {
                        // The id passed is firstLine plus the number of rows kept so far: with
                        // firstLine 120, the first two kept rows get 120 and 121.
                        result.add(new Product(firstLine + r, cells));
                        r++;
                    }
                }

            } else {
                for (Object o : searchResults) {
                    Product product = (Product) o;
                    if (node.getCode().equals(product.code)) {
                        result.add(product);
                    }
                }
            }
        }catch(Exception ex) {
            // ignore
        }
        return result;
    }

    /**
     * A null search list makes addAll throw, which is caught, so the result is then empty.
     */
    private static List filterList(CategoryNode node, List searchResults) {
        List result = new ArrayList();
        try {
            result.addAll(searchResults);
        }catch(Exception ex) {
            // ignore
        }
        return result;
    }

    /**
     * Re-reads the top node's products on every call, then keeps those whose hierarchy column for
     * this node's depth equals its code. Depth 2 uses field19, up to depth 6 using field23, so a
     * depth-3 node keeps products whose field20 equals its code. Any other depth keeps nothing.
     */
    private static List filterByLevel(CategoryNode node, List searchResults, HashSet addedSet) {
        List result = new ArrayList();
        try {
            List all = Product.loadForNode(node.getRoot(), searchResults, addedSet);

            for (Object o : all) {
                Product p = (Product) o;
                String code = null;

                switch (node.getCount()) {
                    case 2:
                        code = p.field19;
                        break;
                    case 3:
                        code = p.field20;
                        break;
                    case 4:
                        code = p.field21;
                        break;
                    case 5:
                        code = p.field22;
                        break;
                    case 6:
                        code = p.field23;
                        break;
                }

                if (code != null && node.getCode().equals(code)) {
                    result.add(p);
                }
            }
        }catch(Exception ex) {
            // ignore
        }
        return result;
    }

    private static final String imageRoot = AppStoragePaths.productsFolder();

    private String code;
    private String name;
    private String unit;
    private String imagePath;
    private String field19;
    private String field20;
    private String field21;
    private String field22;
    private String field23;
    private int groupId;
    private String cachedExtra;

    /**
     * Both callers pass a line number as groupId, and loadExtra later uses it as the start of its
     * row search. The image path is the products folder plus cell 30 in lower case.
     */
    public Product(int groupId, String[] cells) {
        this.groupId = groupId;
        code = AppUtils.getStringAt(cells, 0);
        name = AppUtils.getStringAt(cells, 1);
        unit = AppUtils.getStringAt(cells, 2);
        imagePath = imageRoot + AppUtils.getStringAt(cells, 30).toLowerCase();
        field19 = AppUtils.getStringAt(cells, 19);
        field20 = AppUtils.getStringAt(cells, 20);
        field21 = AppUtils.getStringAt(cells, 21);
        field22 = AppUtils.getStringAt(cells, 22);
        field23 = AppUtils.getStringAt(cells, 23);
        cachedExtra = null;
    }

    private static boolean fileExists(Product product) {
        File file = new File(product.getImagePath());
        return (file.exists() && !file.isDirectory());
    }

    public String getGroupId() {
        return code;
    }

    /**
     * Looks up the name in column 0 of pda_ProductCatalogHTML.dat, starting at groupId, and
     * returns cell 1 of the first match. No match, or any other failure, gives an empty string.
     */
    private String loadExtra() {
        String extra = "";
        try {
            int[] columns = { 0 };
            String[] keys = { name };
            List<String[]> rows = XmlDataReader.findRowsMatching("pda_ProductCatalogHTML.dat", keys, columns, groupId);
            String[] cells = rows.get(0);
            extra = cells[1];

        } catch (Exception ex) {
            extra = "";
        }
        return extra;
    }

    /**
     * A null filter returns null, which buildTree treats as no search. The data file is read line
     * by line, numbered from 1 to match the search index. Each line is checked with contains on
     * the index list, which is a linear scan per line.
     */
    public static List loadProductsFor(String filter) {

        if (filter == null) {
            return null;
        }

        List products = new ArrayList();

        List searchIndices = SearchIndex.getOrLoad().searchItems(filter, false, false);

        try { //Creating new Product objects list for search results
            FileInputStream fis = new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/pda_Products_CSV.dat");
            InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            BufferedReader buf = new BufferedReader(isr);
            String line;
            int lineNumber = 1;

            try {
                while ((line = buf.readLine()) != null) {
                    if (searchIndices.contains(lineNumber)) {
                        // split drops trailing empty fields, so a row can yield fewer cells than
                        // its columns.
                        String[] cells = line.split("~");
                        Product p = new Product(lineNumber, cells);
                        if (Product.fileExists(p)) {
                            products.add(p);
                        }
                    }
                    lineNumber++;
                }

            } finally {
                buf.close();
            }

        } catch (Exception ex) {
            // ignore
        }

        return products;
    }

    /**
     * An empty result is cached too, so a failed lookup is not retried.
     */
    public String getExtra() {
        if (cachedExtra == null) {
            cachedExtra = loadExtra();
        }
        return cachedExtra;
    }

    public String getCode() {
        return name;
    }

    public String getField19() {
        return field19;
    }

    public String getField20() {
        return field20;
    }

    public String getField21() {
        return field21;
    }

    public String getField22() {
        return field22;
    }

    public String getField23() {
        return field23;
    }

    public String getUnit() {
        return unit;
    }

    public String getImagePath() {
        return imagePath;
    }
}
