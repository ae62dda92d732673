/*
 * Picks the receipt book for a new payment and hands it to a ReceiptBookCallback. The book used by
 * the most recent PaymentHeader row is reused when its next number, computed from the highest
 * RBNumber already stored for it, still lies between its from and to numbers. Otherwise the books
 * in pda_ReceiptBook.dat that belong to the current employee and still have numbers left are
 * offered in a picker; when none qualify the user gets a toast and onNoBookAvailable. Next numbers
 * come from the PaymentHeader table in the database, so they follow the payments saved there.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;
import app.ui.ItemPickerDialog4;
import app.ui.ItemQuantityDialog2;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReceiptBooks {

    /**
     * selectReceiptBook and the dialogs report their result through one of these two methods.
     */
    public interface ReceiptBookCallback {
        void onBookSelected(ReceiptBook book);

        void onNoBookAvailable();
    }

    /**
     * Starts at 0 and takes the value from the single aggregate row that the query returns.
     */
    private static int getMaxReceiptNumber(Context context, int bookRowId) {
        int result = 0;
        String sql = "select Max(PaymentHeader.RBNumber) as NNNumber from PaymentHeader where PaymentHeader.ReceiptBookRowID = " + bookRowId;
        Cursor rs = DatabaseHelper.getDatabaseHelper(context).rawQuery(sql, null);
        for (rs.moveToFirst(); !rs.isAfterLast(); rs.moveToNext()) {
            int idxNNNumber = rs.getColumnIndex("NNNumber");
            result = rs.getInt(idxNNNumber);
        }
        try {
            rs.close();
        } catch (Exception exep) {
        }
        return result;
    }

    /**
     * Returns null when the file has no rows, and an empty list when no book qualifies.
     */
    private static List loadAvailableBooks(Context context) {
        List rows = XmlDataReader.readRows("pda_ReceiptBook.dat");
        Map maxNumbers = loadMaxNumbersByBook(context);

        if (rows.size() > 0) {
            List result = new ArrayList();

            for (String[] row : (List<String[]>) rows) {
                ReceiptBook book = null;
                // Only books that belong to the current employee
                if (row != null && row.length > 0 && row[0].endsWith(UserSession.getInstance().getEmployeeId())) {
                    book = parseBook(row);
                    if (book != null) {
                        // Next number is the highest used number plus 1, or the book's own next
                        // number when it has no payments, then raised to at least fromNumber and
                        // 0; example: highest 57 and from 1 gives 58, while highest 57 and from
                        // 100 gives 100.
                        int max = maxNumbers.containsKey(book.rowId) ? ((Integer) maxNumbers.get(book.rowId)).intValue() + 1 : book.nextNumber;

                        max = Math.max(max, Math.max(0, book.fromNumber));
                        book.nextNumber = max;
                    }
                }

                // Books with no numbers left (next above toNumber) are dropped.
                if (book != null && book.nextNumber <= book.toNumber)
                    result.add(book);
            }

            return result;
        }

        return null;
    }

    /**
     * One grouped query gives the highest RBNumber for each book, keyed by book row id, so the
     * books are not queried one by one.
     */
    private static Map loadMaxNumbersByBook(Context context) {
        Map result = new HashMap();
        String sql = "select Max(PaymentHeader.RBNumber) as NNumber, PaymentHeader.ReceiptBookRowID from PaymentHeader group by PaymentHeader.ReceiptBookRowID";
        Cursor rs = DatabaseHelper.getDatabaseHelper(context).rawQuery(sql, null);
        for (rs.moveToFirst(); !rs.isAfterLast(); rs.moveToNext()) {
            int idxNNumber = rs.getColumnIndex("NNumber");
            int idxRowId = rs.getColumnIndex("ReceiptBookRowID");

            result.put(
                    Integer.valueOf(rs.getInt(idxRowId)),
                    Integer.valueOf(rs.getInt(idxNNumber))
            );
        }

        try {
            rs.close();
        } catch (Exception exep) {
        }

        return result;
    }

    /**
     * Needs at least 7 columns; columns 1, 6, 3 and 4 must be integers, and a parse failure
     * returns null so the row is skipped.
     */
    private static ReceiptBook parseBook(String[] row) {
        if (row.length > 6) {
            try {
                return new ReceiptBook(Integer.parseInt(row[1]), Integer.parseInt(row[6]), Integer.parseInt(row[3]), Integer.parseInt(row[4]), row[2], row[5]);
            } catch (Exception exep) {
            }
        }
        return null;
    }

    public static void selectReceiptBook(Context context, ReceiptBookCallback callback) {
        Integer lastBookId = getLastReceiptBookId(context);
        ReceiptBook lastBook = null;

        // An id of 0 means no payments yet, so the picker path is taken; fillNextNumber passes a
        // null from loadBookById through unchanged.
        if (lastBookId != null && lastBookId.intValue() > 0) {
            lastBook = loadBookById(lastBookId);
            lastBook = fillNextNumber(context, lastBook);
        }
        // Example: a book from 1 to 50 whose highest used number is 50 gets next 51, which is
        // above 50, so the picker is shown instead.
        if (lastBook == null || lastBook.fromNumber > lastBook.nextNumber || lastBook.nextNumber > lastBook.toNumber) {
            List books = loadAvailableBooks(context);
            if (books != null && books.size() > 0) {
                showBookPicker(context, books, callback);
            } else {
                AppUtils.showToastMessage(context, "No available receipt book", 0);
                callback.onNoBookAvailable();
            }
        } else {
            notifyBookSelected(lastBook, callback);
        }
    }

    /**
     * Next number is max(fromNumber, highest used number) + 1; example: from 1 with highest 57
     * gives 58.
     */
    private static ReceiptBook fillNextNumber(Context context, ReceiptBook book) {
        if (book == null)
            return null;

        int fromNumber = 0;

        try {
            fromNumber = book.fromNumber;
        } catch (Exception exep) {
            fromNumber = 0;
            book.fromNumber = 0;
        }

        int nextNumber = Math.max(
                fromNumber,
                getMaxReceiptNumber(context, book.rowId)
        );

        nextNumber++;
        book.nextNumber = nextNumber;

        return book;
    }

    /**
     * Looks up the book with key "0" set to the id and selector 1, and parses the first matching
     * row.
     */
    private static ReceiptBook loadBookById(Integer bookId) {
        Map where = new HashMap();

        where.put("0", Integer.toString(bookId.intValue()));

        List rows = XmlDataReader.findRowsByKey("pda_ReceiptBook.dat", where, 1);

        if (rows != null && rows.size() > 0) {
            return parseBook((String[]) rows.get(0));
        }
        return null;
    }

    /**
     * Confirming a book reports it, and cancelling reports that no book is available.
     */
    private static void showBookPicker(final Context context, final List books, final ReceiptBookCallback callback) {
        new ItemPickerDialog4(context, books) {
            @Override
            public void onItemConfirmed(ReceiptBook book) {
                ReceiptBooks.notifyBookSelected(book, callback);
            }

            @Override
            public void onCancelled() {
                callback.onNoBookAvailable();
            }
        }.show();
    }

    /**
     * Whatever book the dialog confirms is reported through onBookSelected.
     */
    private static void showBookConfirm(final Context context, final ReceiptBook book, final ReceiptBookCallback callback) {
        (new ItemQuantityDialog2(context, book) {
            @Override
            public void onQuantityConfirmed(ReceiptBook qty) {
                notifyBookSelected(qty, callback);
            }
        }).show();
    }


    /**
     * Returns the book row id of the payment with the highest _id, or 0 when the table is empty.
     */
    private static Integer getLastReceiptBookId(Context context) {
        int result = 0;
        String sql = "select PaymentHeader.ReceiptBookRowID from PaymentHeader where PaymentHeader._id = " + "(select Max(PaymentHeader._id) from PaymentHeader)";

        Cursor rs = DatabaseHelper.getDatabaseHelper(context).rawQuery(sql, null);
        for (rs.moveToFirst(); !rs.isAfterLast(); rs.moveToNext()) {
            int idxRowId = rs.getColumnIndex("ReceiptBookRowID");
            result = rs.getInt(idxRowId);
        }

        try {
            rs.close();
        } catch (Exception exep) {
        }

        return result;
    }


    /**
     * Shows the confirm dialog for the given book directly, without the range checks that
     * selectReceiptBook makes.
     */
    public static void selectBook(Context context, ReceiptBook currentBook, ReceiptBookCallback callback) {
        showBookConfirm(context, currentBook, callback);
    }

    private static void notifyBookSelected(ReceiptBook book, ReceiptBookCallback callback) {
        callback.onBookSelected(book);
    }
}
