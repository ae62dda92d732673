/*
 * Groups messages of one type for display, keeping a visible list and a hidden list of messages
 * that failed the last text filter. Filter moves messages between the two lists. Delete flags,
 * total counts and GetUnreadMessagesCount cover both lists, while the static helpers work across
 * several groups and read only each group's visible list. The hidden list is private, so only
 * Filter moves messages into it or back out.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IMessage;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageTypeGroup {

    public String Name;
    
    /**
     * Messages currently shown. Filter moves non-matching entries out to m_NotFoundMessages and
     * brings them back on the next call.
     */
    public List<Message> Messages;
    
    private List<Message> m_NotFoundMessages;
    
    public boolean IsToDeleteMessages = false;
    public boolean IsExpanded;
    
    public int Type;
    
    public MessageTypeGroup(String name, int type) {
        super();
        Name = name;
        Messages = new ArrayList<Message>();
        m_NotFoundMessages = new ArrayList<Message>();
        IsExpanded = false;
        Type = type;
    }
    
    /**
     * Returns true only when every message in both lists is flagged for deletion, so an empty
     * group returns true. The second loop is skipped once a visible message is unflagged.
     */
    public boolean IsAllMessagesToDelete() {
    	   boolean isAllChecked = true;
    	      
    	      for (Message msg : Messages) {
    		  if (!msg.isToDelete()) {
    		     isAllChecked = false;
    		  }
    	      }
    	      
    	      if (isAllChecked) {
    		   for (Message msg : m_NotFoundMessages) {
    			   if (!msg.isToDelete()) {
    			      isAllChecked = false;
    			   }
    		   }
    	      }
    	      
    	      return isAllChecked;
    }
    /**
     * Counts unread entries. Elements that are not Message instances are never counted.
     */
    private static int getUnreadMessagesCount(List<? extends IMessage> messages) {
        int cnt = 0;
        
        for (IMessage msg : messages) {
            if ( ( msg instanceof Message ) && (!((Message)msg).isRead()) ) {
                cnt++;
            }
        }
        
        return cnt;
    }
    
    public int GetUnreadMessagesCount() {
        int cnt = 0;
        
        cnt = MessageTypeGroup.getUnreadMessagesCount(Messages);
        cnt += MessageTypeGroup.getUnreadMessagesCount(m_NotFoundMessages);
        
        return cnt;
    }
    
    /**
     * Sums unread counts over only the visible Messages of each group, so messages hidden by a
     * filter are left out, unlike GetUnreadMessagesCount.
     */
    public static int getUnreadMessagesCountForGroups(List<MessageTypeGroup> messageTypeGroups) {
        int cnt = 0;
        
        for (MessageTypeGroup group : messageTypeGroups) {
            cnt += MessageTypeGroup.getUnreadMessagesCount(group.Messages);
        }
        
        return cnt;
    }
    
    public int GetMessagesCount() {
        return m_NotFoundMessages.size() + Messages.size();
    }
    
    public void SetCheckedForMessages(boolean isToDelete) {
        for (Message msg : Messages) {
            msg.setIsToDelete(isToDelete);
        }
        for (Message msg : m_NotFoundMessages) {
            msg.setIsToDelete(isToDelete);
        }
    }
    
    /**
     * Restores all hidden messages first so each call filters the full set rather than the result
     * of the previous filter. With a filter that AppUtils.isEmpty3 treats as empty, everything
     * stays visible.
     */
    public void Filter(String filter) {
        if (m_NotFoundMessages.size() > 0) {
            // MessageNotFounds exists, we need to clean the filter:
            Messages.addAll(m_NotFoundMessages);
            m_NotFoundMessages.clear();
        }

        if (!AppUtils.isEmpty3(filter)) {
            Iterator<Message> messageI = Messages.iterator();
            while (messageI.hasNext()) {
                Message currentMessage = messageI.next();
                
                if ((!currentMessage.IsContainString(filter))) {
                    m_NotFoundMessages.add(currentMessage);
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the message moves to the hidden list.
                    messageI.remove();
                }
            }
        }
    }
    
    public static void Filter(List<MessageGroup> messageGroups, String filter) {
        for (MessageGroup group : messageGroups) {
            group.filter(filter);
        }
    }
    
    /**
     * Scans groups in list order and returns the first hit among their visible messages, or null
     * when no group has one.
     */
    public static Message getFirstUnreadPopUpMessageFromGroups(List<MessageTypeGroup> messageTypeGroups) {
        Message messageFound = null;        
        for (MessageTypeGroup group : messageTypeGroups) {
            messageFound = Message.getFirstUnreadPopUpMessage(group.Messages);
            
            if (messageFound != null) {
                break;
            }
        }
        
        return messageFound;
    }
    
    @Override
    public String toString() {
        return String.valueOf(Type) + " " + Name;
    }
}
