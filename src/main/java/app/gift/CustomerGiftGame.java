/*
 * Holds one customer's gift-game session: the stock items for the customer's rank, the number of
 * rounds allowed, the gifts won so far, and the customer's personal details and photo names. The
 * round limit is capped at construction by the total stock quantity. Each addGift call takes one
 * unit from the shared item list before recording the gift in the next slot. The finished session
 * goes to GiftManager.saveGiftsAsync, which writes it through the provider and then copies the
 * photos.
 */
package app.gift;

import app.callbacks.Toggleable;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerGiftGame
{
    /**
     * Stock list shared with GiftManager.consumeItem, which lowers its quantities as gifts are
     * added; its elements are expected to be GiftItem.
     */
    private final List       items;
    private final String     customerCode;
    /**
     * Keeps the rounds value as it was passed in, before it is capped by stock.
     */
    private final int        initialRank;
    private       int        roundsPlayed;
    private       int        maxRounds;
    /**
     * Three slots, filled in order by addGift, with roundsPlayed as the next free index; when the
     * session is built by GiftManager.createGiftSession the round limit is a tier of at most 3.
     */
    private       GiftItem[] gifts;
    private       String[]   photoNames;
    private String firstName;
    private String lastName;
    private String idCard;
    private String phoneNumber;
    private String photoName;

    public CustomerGiftGame(String customerCode, int rounds, List items)
    {
        this.customerCode = customerCode;
        this.maxRounds = rounds;
        this.items = items;
        this.roundsPlayed = 0;
        this.initialRank = rounds;

        // Example: 3 rounds with only 2 units in stock gives maxRounds 2.
        capRoundsToItems();

        this.gifts = new GiftItem[3];
        this.photoNames = new String[3];
    }

    private void capRoundsToItems()
    {
        this.maxRounds = Math.min(GiftManager.totalQuantity(items), maxRounds);
    }

    public void setPhotoName(String photoName)
    {
        this.photoName = photoName;
    }

    public String getCustomerCode()
    {
        return customerCode;
    }

    public int getRoundsPlayed()
    {
        return roundsPlayed;
    }

    public String getPhotoName()
    {
        return photoName;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public List getItems()
    {
        return items;
    }

    public String getIdCard()
    {
        return idCard;
    }

    public String getLastName()
    {
        return lastName;
    }

    public int getRoundsLeft()
    {
        return maxRounds - roundsPlayed;
    }

    public int getInitialRank()
    {
        return initialRank;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setIdCard(String idCard)
    {
        this.idCard = idCard;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    // Picks a random index among the items that are still in stock
    public int pickRandomItemIndex()
    {
        List indexes = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (((GiftItem) items.get(i)).getQuantity() > 0) indexes.add(i);
        }
        // The index expression reduces to Math.random() times the count, truncated, so it falls in
        // 0..count-1; with nothing in stock the list is empty and get throws.
        return (Integer) indexes.get((int) (Math.random() * indexes.size() - 1.0 + 1.0));
    }

    public int getRank()
    {
        try {
            // Rank of the first stock item; an empty list makes get throw, and 0 is returned.
            return ((GiftItem) items.get(0)).getRank();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getMaxRounds()
    {
        return maxRounds;
    }

    public GiftItem[] getGifts()
    {
        return gifts;
    }

    public String[] getPhotoNames()
    {
        return photoNames;
    }

    public boolean hasAllDetails()
    {
        return !AppUtils.isEmpty3(firstName) && !AppUtils.isEmpty3(lastName)
                && !AppUtils.isEmpty3(idCard) && !AppUtils.isEmpty3(phoneNumber)
                && !AppUtils.isEmpty3(photoName);
    }

    public void saveAsync(Context ctx, Toggleable callback)
    {
        GiftManager.saveGiftsAsync(ctx, this, callback);
    }

    public synchronized void addGift(GiftItem item)
    {
        if (getRoundsLeft() == 0) {
            throw new RuntimeException("no rounds left");
        }

        // The unit is taken before the slot is filled, so if take throws on a zero quantity the
        // round is not counted.
        GiftManager.consumeItem(items, item.getCode());
        this.gifts[roundsPlayed] = item;
        roundsPlayed++;
    }
}
