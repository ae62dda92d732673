/*
 * Represents a numbered receipt book and picks which book a new payment uses. selectReceiptBook
 * first tries the book of the payment with the highest id, recomputing its next number from
 * recorded payments, and keeps it if that number is within range; otherwise it offers the
 * employee's books that have numbers left in a chooser, or reports that none exist. Book
 * definitions come from the receipt book data file and used numbers from the PaymentHeader table.
 * One static observer shared by all instances is told when a book is set, changed or cancelled, so
 * it must be set before any notifying path runs.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.jalvavio.Interfaces.IReceiptBookObserver;
import app.helpers.XmlDataReader;
import app.ui.ItemPickerDialog4;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ReceiptBookModifyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptBook implements Serializable
{
	public int rowId;
	/**
	 * Next receipt number to use; valid while between fromNumber and toNumber inclusive.
	 */
	public int nextNumber;
	public int fromNumber;
	public int toNumber;
	/**
	 * Static, so one observer serves every book and the latest registration replaces the previous
	 * one.
	 */
	private static IReceiptBookObserver callback;
	public String name;
	public String description;
	/**
	 * Set to -1 by the constructor; nothing in this class changes it afterwards.
	 */
	public int status;
	public boolean used = false;
	
	public ReceiptBook(int rowid, int nextnumber, int fromnumber, int tonumber, String name, String description)
	{
		status = -1;		
		rowId = rowid;
		nextNumber = nextnumber;
		fromNumber = fromnumber;
		toNumber = tonumber;
		this.name = name;
		this.description = description;
	}
	
	/**
	 * callback is stored before any path that notifies it. The book of the most recent payment is
	 * reused while its next number is in range. Otherwise the user chooses from the available
	 * books. If there are none, CancelReceiptBook is called.
	 */
	public static void selectReceiptBook(final Activity activity, IReceiptBookObserver lifecycle) 
	{
        Integer activeBookRowId = getActiveBookRowId(activity);
        ReceiptBook book = null;
        callback = lifecycle;
        // getActiveBookRowId yields 0 when there are no payments, which skips the reuse attempt.
        if (activeBookRowId != null && activeBookRowId > 0) 
        {
        	// Example: a book ranging 100 to 150 whose highest recorded payment is 120 gets next
        	// number 121 and is reused; with 150 recorded it gets 151 and falls through to the
        	// chooser.
        	book = refreshNextNumber(activity, loadBookById(activeBookRowId));
        }
        if (book != null &&
                book.fromNumber <= book.nextNumber &&
                book.nextNumber <= book.toNumber
                ) {
            setActiveReceipt(book);
            return;
        }

        List list = loadAvailableBooks(activity);
        // A null list (no file rows) and an empty list (no usable books) both lead to the no-book
        // message.
        if (list != null && list.size() > 0) 
        {
        	showBookChooser(activity, list);
            return;
        }
        AppUtils.showToastMessage(activity, "No available receipt book", 100);

        // The observer is told to cancel when no book can be offered.
        callback.CancelReceiptBook();
    }
	
	public static void setCallback(IReceiptBookObserver lifecycle)
	{
		// Replaces the observer shared by all books without running the selection.
		callback = lifecycle;
	}
	
	public static ReceiptBook nullIfExhausted(ReceiptBook book) 
	{
        // Next equal to toNumber still counts as available; only a number past it returns null.
        if (book != null && book.nextNumber > book.toNumber)
            book = null;
        return book;
    }
	
	private static int getLastNumber(Context context, int rowId) 
	{
        // The result stays 0 if the cursor has no row.
        String q = "select Max(PaymentHeader.RBNumber) as NNNumber from PaymentHeader where PaymentHeader.ReceiptBookRowID = " + rowId;
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(q, null);
        int result = 0;
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) {
            result = cursor.getInt(cursor.getColumnIndex("NNNumber"));

            cursor.moveToNext();
        }
        try {
            cursor.close();
        } catch (Exception err) {
        }
        return result;
    }
	
	private static List loadAvailableBooks(Context context) 
	{
        List rows = XmlDataReader.readRows("pda_ReceiptBook.dat");
        Map last = loadLastNumbers(context);

        if (rows != null && rows.size() > 0) 
        {
            List<ReceiptBook> result = new ArrayList<ReceiptBook>();
            for (Object obj : rows) 
            {
                String[] row = (String[]) obj;
                ReceiptBook book = null;
                
                // Only rows whose first column ends with the current employee id are considered.
                if (row != null && row.length > 0 && row[0].endsWith(UserSession.getInstance().getEmployeeId())) 
                {
                	book = parseBook(row);
                	if (book != null)
                	{
                		// Next number is the last recorded number plus one if this book has
                		// payments, otherwise the file's value, then raised to at least fromNumber
                		// and zero. Example: file next 5, range 1 to 50, last payment 30 gives 31.
                		int min = last.containsKey(book.rowId) ? ((Integer) last.get(book.rowId)).intValue() + 1 : book.nextNumber;
                		min = Math.max(min, Math.max(0, book.fromNumber));
                		book.nextNumber = min;
                	}
                }
                // Books with no numbers left are dropped, so the result can be empty; it is null
                // only when the file gave no rows.
                if (book != null && book.nextNumber <= book.toNumber) 
                {
                	result.add(book);
                }
            }
            return result;
        }
        return null;
    }
	
	private static Map loadLastNumbers(Context context) {
        Map result = new HashMap();
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(
                "select Max(PaymentHeader.RBNumber) as NNumber, PaymentHeader.ReceiptBookRowID from PaymentHeader group by PaymentHeader.ReceiptBookRowID",
               null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // Maps each book row id to its highest recorded receipt number, keyed by Integer so
            // loadAvailableBooks can look it up by rowId.
            result.put(cursor.getInt(cursor.getColumnIndex("ReceiptBookRowID")), cursor.getInt(cursor.getColumnIndex("NNumber")));

            cursor.moveToNext();
        }

        try {
            cursor.close();
        } catch (Exception err) {
        }
        return result;
    }

	private static ReceiptBook parseBook(String[] row) 
	{
        // Needs at least seven columns: column 1 row id, 2 name, 3 from, 4 to, 5 description, 6
        // next number; any parse failure yields null.
        if (row.length > 6) 
        {
            try {
            	return new ReceiptBook(Integer.parseInt(row[1]), Integer.parseInt(row[6]), Integer.parseInt(row[3]), Integer.parseInt(row[4]), row[2], row[5]);
            } catch (Exception err) {
            }
        }
        return null;
    }
	
	private static ReceiptBook refreshNextNumber(Context context, ReceiptBook b) 
	{
        if (b != null) 
        {
        	int last;
            try 
            {
                last = b.fromNumber;
            } 
            catch (Exception err) 
            {
                last = 0;
                b.fromNumber = 0;
            }
            // Next number is one past the larger of fromNumber and the highest recorded number for
            // this book; the file's next number is not used here.
            last = Math.max(last, getLastNumber(context, b.rowId));
            b.nextNumber = last + 1;
        }
        return b;
    }
	
	@SuppressWarnings("unchecked")
	private static ReceiptBook loadBookById(Integer activeBookRowId) 
	{
        Map criteria = new HashMap();
        // Matches column 0 against the row id and takes at most one row.
        criteria.put("0", Integer.toString(activeBookRowId));

        List rows = XmlDataReader.findRowsByKey("pda_ReceiptBook.dat", criteria, 1);
        if (rows != null && rows.size() > 0)
            return parseBook((String[]) rows.get(0));
        return null;
    }
	
	private static void showBookChooser(Activity activity, List books) 
	{
        ItemPickerDialog4 chooser = new ItemPickerDialog4(activity, books) {
			
			@Override
			public void onItemConfirmed(ReceiptBook item) 
			{
				// Confirming sets the chosen book and notifies the observer; cancelling sends
				// CancelReceiptBook instead.
				setActiveReceipt(item);	
			}
			
			@Override
			public void onCancelled() 
			{
				callback.CancelReceiptBook();
			}
		};
        
        chooser.show();
    }
	
	private static Integer getActiveBookRowId(Context context) 
	{
		// Reads the receipt book of the payment with the highest _id; the result stays 0 when the
		// table has no rows.
		final String query = "select PaymentHeader.ReceiptBookRowID from PaymentHeader where PaymentHeader._id = (select Max(PaymentHeader._id) from PaymentHeader)";		
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(query, null);
        int result = 0;
        cursor.moveToFirst();
        if (cursor.isAfterLast() == false) 
        {
            result = cursor.getInt(cursor.getColumnIndex("ReceiptBookRowID"));
            cursor.moveToNext();
        }
        
        try {
            cursor.close();
        } 
        catch (Exception err) 
        {
        }
        return result;
    }
	
	/**
	 * Puts the book on the current payment document before notifying, so the callback can read it.
	 */
	private static void setActiveReceipt(ReceiptBook item) 
	{
        ASKIApp.getInstance().getAppState().getCurrentPaymentDoc().ReceiptBook = item;
        callback.NotifyReceiptBookChanged();
    }

	/**
	 * Lets the user change the next number within the book's range; the observer is notified of
	 * the new number.
	 */
	public void TryModifyNumber(Activity activity)
	{
		new ReceiptBookModifyDialog(activity, this) {
			@Override
			public void OnReceiveModifiedNumber(ReceiptBook receiptBook)
			{
				// Uses the static observer, so whichever one was registered last by
				// selectReceiptBook or setCallback hears the change.
				callback.NotifyReceiptBookChanged();
			}
		}.show();
	}
}
