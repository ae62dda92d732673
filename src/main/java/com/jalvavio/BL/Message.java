/*
 * Builds the app's message list from the pda_Messages.dat CSV file, then overlays per-message read
 * and deleted flags kept in the MessageState table of AskiDB.db. GetAllMessagesFromDatabase drives
 * the flow: createMessagesFromFile parses and filters rows, getStatesFromDatabase merges every
 * state row per RowId, and updateListByStates drops deleted messages and copies read flags.
 * Marking a message read or deleted appends a new MessageState row rather than updating one, so
 * the merge step is what makes those flags stick. The other static helpers build on that list to
 * group messages by code, count unread ones, find pop-ups and sort them; instance methods search
 * text, fill list views and open the details screen.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IMessage;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.MessageDetailsActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Message implements IMessage
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Type values are bit flags combined in one int, except TEXT, which is 0; for example POP_UP
	 * plus HIDDEN gives 6.
	 */
	public enum eMessageType
	{
		TEXT(0), HTML(1), POP_UP(2), HIDDEN(4);
		
		private int m_Value;
		eMessageType(int value)
		{
			m_Value = value;
		}
		
		public int getIndex()
		{
			return m_Value;
		}
		
		/**
		 * TEXT (0) needs an exact match because val & 0 is always 0 and would match every value;
		 * other flags only need their bit set. For val 6: POP_UP gives 6&2=2 (true), HIDDEN gives
		 * 6&4=4 (true), HTML gives 6&1=0 (false).
		 */
		public boolean bitwiseEquals(int val)
		{
			if(getIndex() == 0)
			{
				return val == getIndex();
			}
			else
			{
				return (val & getIndex()) == getIndex();
			}
		}
	}
	
	/**
	 * Only Customer and User are assigned within this class.
	 */
	public enum eMessageFor
	{
		User, Customer, CRM
	}

    /**
     * Both file names are read through CSVUtils.CSVReadAllBasis; the second maps message codes to
     * group names.
     */
    private static final String sf_MessagesFileName = "pda_Messages.dat";
    private static final String sf_MessagesTypesNamesFileName = "pda_ClientMessageType.dat";
    private int m_Index;
    private String m_UserOrCustomerId;
    private String m_UserOrCustomerName;
    private eMessageFor m_MessageFor;
    private String m_Text;
    private String m_Title;
    private Date m_DateTime;
    /**
     * Raw timestamp text from column 6 of the file; the sorters compare it as a string, so their
     * order depends on this text sorting the same way as the times it holds.
     */
    private String m_TimeInDatabaseFormat;
    private boolean m_IsRead;
    /**
     * Set only through setIsToDelete and not written to the database here.
     */
    private boolean m_IsToDelete = false;
    private int m_MessageType;
    private String m_HTML;
    /**
     * Numeric code from column 1 of the file; messages are grouped by it, and some codes are
     * skipped while loading.
     */
    private int m_Code;
    private String m_RelatedCRMMessageId;
    
    private Message()
    {
    }

    /**
     * Text and title are trimmed, so a null value for either throws; while loading from file, that
     * exception drops the row.
     */
    private Message(int index, String userOrCustomerId, String userOrCustomerName, eMessageFor messageFor, String text, String title, Date datetime, String timeInDatabaseFormat, boolean isRead, int messageType, String html, int code, String relatedCrmMessageId)
    {
        m_Index = index;
        m_UserOrCustomerId = userOrCustomerId;
        m_UserOrCustomerName = userOrCustomerName;
        m_MessageFor = messageFor;
        m_Text = text.trim();
        m_DateTime = datetime;
        m_TimeInDatabaseFormat = timeInDatabaseFormat;
        m_IsRead = isRead;
        m_Title = title.trim();
        m_MessageType = messageType; 
        m_HTML = html;
        m_Code = code;
        m_RelatedCRMMessageId = relatedCrmMessageId;
    }

    public int getIndex()
    {
    	return m_Index;
    }

    public String getUserOrCustomerId()
    {
    	return m_UserOrCustomerId; 
    }
    
    public String getUserOrCustomerName()
    {
    	return m_UserOrCustomerName; 
    }
    
    public eMessageFor getMessageFor()
    {
    	return m_MessageFor; 
    }
    
    public String getText()
    {
    	return m_Text; 
    }
    
    public Date getDateTime()
    {
    	return m_DateTime; 
    }
    
    public boolean isRead()
    {
    	return m_IsRead;
    }
    
    public void setIndex(int value)
    {
    	m_Index = value;
    }

    public void setUserOrCustomerId(String value)
    {
    	m_UserOrCustomerId = value;
    }
    
    public void setUserOrCustomerName(String value)
    {
    	m_UserOrCustomerName = value;
    }
    
    public void setMessageFor(eMessageFor value)
    {
    	m_MessageFor = value;
    }
    
    public void setText(String value)
    {
    	m_Text = value; 
    }
    
    public void setDateTime(Date value)
    {
    	m_DateTime = value; 
    }
    
    public void setIsRead(boolean value)
    {
    	m_IsRead = value;
    }

    public String getTitle()
    {
    	return m_Title; 
    }
    
    public void setTitle(String value)
    {
    	m_Title = value; 
    }
    
    /**
     * Appends a MessageState row with IsRead '1' instead of updating an existing row; because
     * getStatesFromDatabase ORs all rows for a RowId, the message stays read from then on.
     * ReceiveDate is inserted unquoted, as a number, so DeleteOldMessagesStatesFromDateBefore can
     * compare it numerically. Returns false and leaves m_IsRead unchanged if the insert throws.
     */
    public boolean UpdateReadAndReturnIfSucceeded(Context context)
    {
    	String strSQL = "INSERT INTO MessageState (RowId, IsRead, IsDelete, ReceiveDate) VALUES ("
                + Integer.toString(m_Index) + ", '1', '0', " + AppUtils.formatDateCompact(m_DateTime) + ")";

        try
        {
        	DBHelper.RunSQL(context, "AskiDB.db", strSQL);
        	// The activity log has its own try, so failing to save it is only logged and still
        	// counts as a successful read update.
        	try {
        		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.ReadMessage, "");
				activity.setDescription(Integer.toString(m_Index));
				activity.Save(context);
			} catch (Exception e) {	Logger.Instance().Write("save ReadMessage activity failed", e); }
        	
        	m_IsRead = true;
        	return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * Each message gets its own delete row (IsDelete '1'); an exception for one message, including
     * a date that Integer.parseInt rejects, skips only that message, and the loop goes on with the
     * rest.
     */
    public static void UpdateStateDeleteInDatabase(Context context, List<Message> messages)
    {
    	if (messages.size() > 0)
        {
            for (Message message : messages)
            {
                try
                {
                	DBHelper.RunSQL(
	                		context,
	                		"AskiDB.db",
	                        String.format(
	                        		"INSERT INTO MessageState (RowId, IsRead, IsDelete, ReceiveDate) VALUES (%d , '0', '1', %d)",
	                                message.getIndex(), Integer.parseInt(AppUtils.formatDateCompact(message.getDateTime())))
                	);
                	
                	try {
                		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.DeleteMessage, "");
                		activity.setDescription(Integer.toString(message.getIndex()));
        				activity.Save(context);
        			} catch (Exception e) {	Logger.Instance().Write("save DeleteMessage activity failed", e); }
                	
                }
                catch (Exception e){}
            }
        }
    }
    
    /**
     * Once a message's state rows are removed, a message still present in the file shows again as
     * unread and not deleted, because its flags fall back to the defaults set while loading.
     */
    public static void DeleteOldMessagesStatesFromDateBefore(Context context, Date cutoffDate)
    {
        DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM MessageState WHERE ReceiveDate < " + AppUtils.formatDateCompact(cutoffDate));
    }

    private static List<String[]> getMessagesFromFile()
    {
    	return CSVUtils.CSVReadAllBasis(sf_MessagesFileName);
    }
    
    /**
     * Reloads the file and all state rows on every call.
     */
    public static Message getFirstUnreadPopUpMessageFromDb(Context context) {
    	return getFirstUnreadPopUpMessage(GetAllMessagesFromDatabase(context));
	}
    
    /**
     * Returns the first message, in list order, that is unread and has the POP_UP bit set; returns
     * null for a null list or when none match.
     */
    public static Message getFirstUnreadPopUpMessage(List<Message> messgaes)
    {
    	if(messgaes != null)
    	{
			for (Message message: messgaes)
			{
				if (message.m_IsRead) continue;
					
				if(eMessageType.POP_UP.bitwiseEquals(message.getMessageType()))
					return message;
				
			}
    	}
		
    	return null;
	}
    
    public static boolean isExistNewMessagesWithPopUp(Context context) {
		return getFirstUnreadPopUpMessageFromDb(context) != null;
	}
    
    /**
     * Expected column layout: 0 index, 1 code, 2 user or customer id, 3 name, 4 title, 5 text, 6
     * timestamp, 7 related CRM message id, 8 type flags, 9 HTML. A row that is too short or has an
     * unparsable number throws and is silently skipped, and every message starts as unread.
     */
    private static List<Message> createMessagesFromFile()
    {
    	List<Message> messages = new ArrayList<Message>();
    	
    	List<String[]> content = getMessagesFromFile();
    	Message message = null;
    	if (content.size() > 0)
        {
            for (String[] row : content)
            {
                try
                {
                	if (row[1].trim().equals(Integer.toString(73))) continue; //don't handle answers
                	// Codes 91 and 76 are also left out of the general list.
                	if (row[1].trim().equals(Integer.toString(91))) continue;
                	if (row[1].trim().equals(Integer.toString(76))) continue;
                	
                    // Code 70 marks a customer message; any other kept code is treated as a user
                    // message.
                    message = new Message(Integer.parseInt(row[0]),
                    		row[2],
                    		row[3],
                    		row[1].trim().equals("70") ? eMessageFor.Customer : eMessageFor.User,
                    		row[5],
                    		row[4],
                    		AppUtils.parseTimestamp(row[6]),
                    		row[6],
                    		false,
                    		Integer.parseInt(row[8]),
                    		row[9],
                    		Integer.parseInt(row[1]),
                    		row[7]);
                    
                    // Hidden messages are left out: type 2 is kept, type 6 (POP_UP plus HIDDEN) is
                    // dropped, and type 0 is always kept.
                    if( message.getMessageType() == 0 || !eMessageType.HIDDEN.bitwiseEquals(message.getMessageType()))
                    	messages.add(message);
                }
                catch (Exception e)
                {

                }
            }
        }
    	
    	return messages;
    }
    
	/**
	 * Reads the file directly, without the state overlay or the hidden filter, so every result is
	 * unread. It keeps any code except 72 whose customer id matches exactly, without trimming, and
	 * marks each result as a customer message.
	 */
	public static List<IMessage> GetCRMMessagesFromFile(String customerId) {
		List<IMessage> messages = new ArrayList<IMessage>();
    	
    	List<String[]> content = getMessagesFromFile();
    	Message message = null;
    	if (content.size() > 0)
        {
            for (String[] row : content)
            {
                try
                {
                	if (!row[1].trim().equals(Integer.toString(72)) && row[2].equals(customerId))
                	{
                		message = new Message(Integer.parseInt(row[0]),
                    		row[2],
                    		row[3],
                    		eMessageFor.Customer,
                    		row[5],
                    		row[4],
                    		AppUtils.parseTimestamp(row[6]),
                    		row[6],
                    		false,
                    		Integer.parseInt(row[8]),
                    		row[9],
                    		Integer.parseInt(row[1]),
                    		row[7]);
                		
                		messages.add(message);
                	}
                }
                catch (Exception e)
                {

                }
            }
        }

    	return messages;
	}
    
    /**
     * A RowId may have several rows (one per read or delete action); they are merged into a single
     * MessageState. An empty table leaves the cursor after the last row at once, so the map comes
     * back empty.
     */
    private static Map<Integer, MessageState> getStatesFromDatabase(Context context)
    {
    	AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(context, "AskiDB.db");
        
        Map<Integer, MessageState> states = new HashMap<Integer, MessageState>();

        Cursor cursor = db.rawQuery("select * from MessageState", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
        	try
        	{
            	int rowId = cursor.getInt(cursor.getColumnIndex("RowId"));
                if (!states.containsKey(rowId))
                {
                	states.put(rowId, new MessageState());
                }
                
                // OR-merging means one '1' in any row sets the flag for good; values are compared
                // as the string "1", and a null value throws, so that row is skipped.
                states.get(rowId).IsDelete |= cursor.getString(cursor.getColumnIndex("IsDelete")).equals("1");
                states.get(rowId).IsRead |= cursor.getString(cursor.getColumnIndex("IsRead")).equals("1");
        	}
        	catch(Exception e)
        	{
        		
        	}
        	finally
        	{
        		// Advancing in finally keeps the loop moving when a row throws; without it, a bad
        		// row would repeat forever.
        		cursor.moveToNext();
        	}
        }
        
        try
        {
        	cursor.close();
        }
        catch(Exception e){}

        return states;
    }
    
    /**
     * Removal goes through the iterator so the list can shrink while it is being walked. Delete
     * wins over read, and messages with no state row keep their default unread flag.
     */
    private static void updateListByStates(List<Message> messages, Map<Integer, MessageState> states)
    {
    	for (Iterator<Message> i = messages.iterator(); i.hasNext();)
    	{
    		Message message = i.next();
    		if (states.containsKey(message.getIndex()))
    		{
                if (states.get(message.getIndex()).IsDelete)
                {
                	i.remove();
                }
                else
                {
                    message.setIsRead(states.get(message.getIndex()).IsRead);
                }
            }
    	}
    }
    
    /**
     * The messages come from the file and only their flags come from the database; the state query
     * is skipped when the file yields no messages.
     */
    public static List<Message> GetAllMessagesFromDatabase(Context context)
    {
    	List<Message> messages = createMessagesFromFile();

    	if (messages.size() > 0)
        {
            Map<Integer, MessageState> states = getStatesFromDatabase(context);

            if (states.size() > 0)
            {
                updateListByStates(messages, states);
            }
        }
        return messages;
    }

    /**
     * Groups appear in the order their codes are first met, and each message is appended to its
     * code's group. Each group lookup is a linear scan over the groups built so far.
     */
    public static List<MessageTypeGroup> GetAllMessagesGroupsFromDatabase(Context context)
    {
    	List<MessageTypeGroup> groups = new ArrayList<MessageTypeGroup>();
        List<Message> messages = GetAllMessagesFromDatabase(context);
        Map<Integer, String> groupsNames = getGroupsNames();
        for (Message message : messages)
        {
        	MessageTypeGroup group = getGroupWithCode(groups, message.getCode());
            if (group == null)
            {
               String groupName = "";
               try
               {
            	   // A code missing from the names file gets a null name, since Map.get returns
            	   // null rather than throwing.
            	   groupName = groupsNames.get(message.getCode());
               }
               catch (Exception ex)
               { }
                
                group = new MessageTypeGroup(groupName, message.getCode());
                groups.add(group);
            }

            group.Messages.add(message);
        }

        return groups;
    }

    /**
     * Column 0 is the code and column 1 the name; a repeated code keeps the last row's name, and
     * rows that fail to parse are skipped.
     */
    private static Map<Integer, String> getGroupsNames()
    {
    	Map<Integer, String> codesAndNames = new HashMap<Integer, String>();
    	
    	List<String[]> content = CSVUtils.CSVReadAllBasis(sf_MessagesTypesNamesFileName);
    	
    	for (String[] row : content)
        {
            try
            {
            	codesAndNames.put(Integer.parseInt(row[0]), row[1]);
            }
            catch (Exception e)
            {

            }
        }

        return codesAndNames;
    }

    private static MessageTypeGroup getGroupWithCode(List<MessageTypeGroup> groups, int code)
    {
    	for (MessageTypeGroup messageTypeGroup : groups)
		{
			if(messageTypeGroup.Type == code)
				return messageTypeGroup;
		}

        return null;
    }

    public static int GetUnreadMessagesCount(Context context)
    {
    	int count = 0;
    	
    	try {
    		// The count is capped at 100, and any failure gives 0.
    		count = GetUnreadMessagesCount(GetAllMessagesFromDatabase(context), 100);}
    	 catch (Exception e) {}
    	
    	return count;
    }
    
    public static int GetUnreadMessagesCount(List<Message> messages)
    {
    	return GetUnreadMessagesCount(messages, -1);
    }
    
    /**
     * Stops counting once maxDisplayCount unread messages are found; for example, 150 unread with
     * a cap of 100 returns 100. -1 means no cap, and 0 also never stops the count, because the
     * count is at least 1 when it is checked. A null list throws inside the try and returns 0.
     */
    public static int GetUnreadMessagesCount(List<Message> messages, int maxDisplayCount)
    {
    	int count = 0;
    	try
    	{  	 	
	    	for (Message message : messages)
	    	{
	    		if (!message.isRead())
	    		{
	    			count++;
	    			if(maxDisplayCount != -1 && count == maxDisplayCount)
	    				return count;
	    		}
	    	}
    	}
    	catch(Exception e) {}
    	return count;
    }

    public boolean isToDelete()
    {
        return m_IsToDelete;
    }

    public void setIsToDelete(boolean value)
    {
        m_IsToDelete = value;
    }

    public void setTimeInDatabaseFormat(String timeInDatabaseFormat)
    {
        m_TimeInDatabaseFormat = timeInDatabaseFormat;
    }

    public String getTimeInDatabaseFormat()
    {
        return m_TimeInDatabaseFormat;
    }

    /**
     * Each sorter reorders the given list in place and is labelled with a string resource.
     */
    public static List<ASorter<Message>> PopulateSorters(final Context c)
    {
    	List<ASorter<Message>> sorters = new ArrayList<ASorter<Message>>();
    	sorters.add(new ASorter<Message>(c.getString(R.string.ReadUnread))
    	{
			private static final long serialVersionUID = 1L;
			
			@Override
    		public void Sort(List<Message> list)
    		{
    			// Sorts newest first, then splits by read state in that order, so unread messages
    			// come first and each part stays newest first.
    			List<Message> unread = new ArrayList<Message>();
    			List<Message> read = new ArrayList<Message>();

    			/// <summary>
    			/// This sort apply also second level sort by date
    			/// </summary>
    			Collections.sort(list, new Comparator<Message>()
    					{
							@Override
							public int compare(Message msg1, Message msg2)
							{
								// Negating compareTo gives descending order of the timestamp
								// strings.
								return -msg1.getTimeInDatabaseFormat().compareTo(msg2.getTimeInDatabaseFormat());
							}
    					
    					});
    			
    			for (Message message : list)
    			{
    				if(!message.isRead())
    					unread.add(message);
    				else
    					read.add(message);
    			}
    			
    			list.clear();
    			for (Message message : unread)
				{list.add(message);}
    			
    			for (Message message : read)
				{list.add(message);}
    		}
    	});
    	
    	sorters.add(new ASorter<Message>(c.getString(R.string.by_customer))
    	{
			private static final long serialVersionUID = 1L;
			
			@Override
    		public void Sort(List<Message> list)
    		{
    			Collections.sort(list, new Comparator<Message>()
    					{
							public int compare(Message msg1, Message msg2)
							{
								// Ascending string order by id; a null id would throw.
								return msg1.getUserOrCustomerId().compareTo(msg2.getUserOrCustomerId());
							}
    					});
    		}
    	});
    	
    	sorters.add(new ASorter<Message>(c.getString(R.string.TimeReceive))
    	{
			private static final long serialVersionUID = 1L;

			@Override
    		public void Sort(List<Message> list)
    		{
    			Collections.sort(list, new Comparator<Message>()
    					{
							public int compare(Message msg1, Message msg2)
							{
								return -msg1.getTimeInDatabaseFormat().compareTo(msg2.getTimeInDatabaseFormat());
							}
    					});
    			
    		}
    	});
    	
    	return sorters;
    }

    /**
     * Case-insensitive substring match on text, title, id and name; an empty search string matches
     * every message, and a null field throws.
     */
    public boolean IsContainString(String str)
    {
    	return m_Text.toLowerCase().contains(str.toLowerCase()) ||
    			m_Title.toLowerCase().contains(str.toLowerCase()) ||
    			m_UserOrCustomerId.toLowerCase().contains(str.toLowerCase()) ||
    			m_UserOrCustomerName.toLowerCase().contains(str.toLowerCase());
    }
    
    public void SetView(CustomerMessagesActivity.ViewHolder holder) 
    {
        holder.GeneralMessageLinearLayout.setVisibility(View.VISIBLE);
        holder.GeneralMessageTitleTextView.setText(getTitle());
        holder.GeneralMessageTimeTextView.setText(AppUtils.formatTime(getDateTime()));
        holder.GeneralMessageTextView.setText(getText());
	}

	public Date GetComparableDate()
	{
		return m_DateTime;
	}

	/**
	 * Passes the message itself as the "Message" extra and starts the details screen with request
	 * code 0, so the caller's onActivityResult sees that code.
	 */
	public void ShowDetailsActivity(Activity activity)
	{
		Intent intent = new Intent(activity, MessageDetailsActivity.class);
        boolean reachFromCustomerMessagesActivity = true;
        intent.putExtra("ReachFromCustomerMessagesActivity", reachFromCustomerMessagesActivity);
		intent.putExtra("Message", this);

        activity.startActivityForResult(intent, 0);
	}

	public String getHTML() {
		return m_HTML;
	}

	public int getMessageType() {
		return m_MessageType;
	}

	public int getCode()
	{
		return m_Code;
	}
	
	public void setCode(int code)
	{
		m_Code = code;
	}

	public String getRelatedCRMMessageId()
	{
		return m_RelatedCRMMessageId;
	}
	
	@Override
	public String toString() {
		return m_Code + " " + m_Title + " read:" + this.isRead();
	}
}
