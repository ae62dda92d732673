package com.jalvavio.BL.gifts;

/**
 * Callbacks game screens use to reach the shared GiftGame and report progress.
 */
public interface GiftsGameHost {
	GiftGame getGiftGame();
	void onRoundDone();
	void onRoundsDone();
	void onSave();
}
