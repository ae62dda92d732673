/*
 * Holds one customer's gift game: the gift stock for the customer's rank, the rounds they may
 * play, the gifts picked so far, and the personal details and photo names gathered for saving. The
 * constructor caps the round count by the stock. saveRound uses up one round and one unit of stock
 * per pick. save hands the whole object to GiftManager.saveAsync. The gift list is shared with
 * GiftManager, whose static helpers count and decrement its quantities.
 */
package com.jalvavio.BL.gifts;

import android.content.Context;

import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftGame {
	private final String customerId;
	private final List<Gift> giftList;
	private String firstName;
	private String lastName;
	private String idCard;
	private String phoneNumber;

	/**
	 * The round count as requested, before capping by stock, so it may be higher than rounds.
	 */
	private final int originalRounds;
	private int rounds;
	private int doneRounds;
	private String finalUserPhotoName;
	private Gift[] selectedGifts;
	private String selectedGiftsUserPhotoName[];

	public GiftGame(String customerId, int rounds, List<Gift> giftList) {
		this.customerId = customerId;
		this.rounds = rounds;
		this.giftList = giftList;
		this.doneRounds = 0;
		this.originalRounds = rounds;
		updateMaxAvailableRounds();
		// One slot per round, filled in order by saveRound.
		this.selectedGifts = new Gift[3];
		this.selectedGiftsUserPhotoName = new String[3];
	}

	/**
	 * Caps rounds at the total units in stock: a request of 3 with gift quantities 1 and 1 gives 2
	 * rounds.
	 */
	private void updateMaxAvailableRounds() {
		this.rounds = Math.min(GiftManager.getGiftCount(giftList), this.rounds);
	}

	public int getRounds() {
		return rounds;
	}

	public int getOriginalRounds() {
		return originalRounds;
	}

	public int getDoneRounds() {
		return doneRounds;
	}

	public int getLeftRounds() {
		return rounds - doneRounds;
	}

	/**
	 * Rejects a pick when no rounds remain. Otherwise it lowers the stock for the gift's code and
	 * stores the gift at index doneRounds before advancing it. It is synchronized so two
	 * concurrent picks cannot share a slot or skip one.
	 */
	public synchronized void saveRound(Gift gift) {
		if (getLeftRounds() == 0)
			throw new RuntimeException("no rounds left");
		GiftManager.decreaseQuantity(giftList, gift.getCode());
		selectedGifts[doneRounds] = gift;
		doneRounds++;
	}

	public Gift[] getSelectedGifts() {

		return selectedGifts;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public List<Gift> getGiftList() {
		return giftList;
	}

	public void setSelectedGifts(Gift[] selectedGifts) {
		this.selectedGifts = selectedGifts;
	}

	public String[] getSelectedGiftsUserPhotoName() {
		return selectedGiftsUserPhotoName;
	}

	public void setSelectedGiftsUserPhotoName(
			String[] selectedGiftsUserPhotoName) {
		this.selectedGiftsUserPhotoName = selectedGiftsUserPhotoName;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * Returns the rank of the first gift in the list, or 0 when the list is empty or the lookup
	 * throws.
	 */
	public int getRank() {
		int rank = 0;
		try {
			rank = giftList.get(0).getRank();
		} catch (Exception ignored) {
		}
		return rank;
	}

	public String getLastName() {
		return lastName;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getFinalUserPhotoName() {
		return finalUserPhotoName;
	}

	public void setFinalUserPhotoName(String finalUserPhotoName) {
		this.finalUserPhotoName = finalUserPhotoName;
	}

	/**
	 * True only when AppUtils.isEmpty3 returns false for all five fields, the final photo name
	 * included.
	 */
	public boolean isAllDetailsEntered() {
		return !AppUtils.isEmpty3(firstName) && !AppUtils.isEmpty3(lastName)
				&& !AppUtils.isEmpty3(idCard) && !AppUtils.isEmpty3(phoneNumber)
				&& !AppUtils.isEmpty3(finalUserPhotoName);
	}

	public void save(Context i_Context, ISyncRequester i_Observer) {
		GiftManager.saveAsync(i_Context, this, i_Observer);
	}

	public Gift getRandomGift() {
		int randomNum = (int) (0 + Math.random() * giftList.size() - 1 + 1);

		return giftList.get(randomNum);
	}

	/**
	 * Chooses only among indices of gifts with quantity above 0; quantities 0, 2, 1 give
	 * candidates 1 and 2.
	 */
	public int getRandomGiftIndex() {
		List<Integer> index = new ArrayList<>();

		for (int i = 0; i < giftList.size(); i++) {
			if (giftList.get(i).getQuantity() > 0) {
				index.add(i);
			}
		}
		int randomNum = (int) (0 + Math.random() * index.size() - 1 + 1);
		return index.get(randomNum);
	}

	public String getCustomerId() {
		return customerId;
	}
}
