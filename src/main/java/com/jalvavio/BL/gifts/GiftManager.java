/*
 * Static entry points of the gift game: eligibility checks, game creation, launching the game and
 * stock screens, saving a finished game and storing photos. All customer and gift data goes
 * through one GiftDataProvider, which covers rank lookup, deserved quantity, the daily check, gift
 * lists and persistence. A save runs as a background task that persists through the provider, then
 * copies photos into the transmit folder, then reports to an ISyncRequester on the UI thread.
 * Exceptions in the eligibility and deserved-gift lookups are swallowed and read as false or null.
 */
package com.jalvavio.BL.gifts;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.GiftStockActivity;
import com.jalvavio.android.GiftsActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class with utility methods for gifts-game
 */
public class GiftManager {
	public static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";

	static final int MAX_ROUNDS = 3;

	/**
	 * The source of customer and gift data for every method here. getGiftListForRank with
	 * availiableOnly true is how callers ask for gifts that are still available.
	 */
	interface GiftDataProvider{
		boolean isCustomerAlreadyGetTheGiftsToday(Context context,
                                                  String i_customerId);
		int getDeservesGiftsQuantityForCustomer(Context context,
                                                CustomerRank i_customerRank);
		DeservesGifts getDeservesGiftsQuantityForCustomer(Context context,
                                                          CustomerRank i_customerRank, double totalCompleteDocumentsSum);
		CustomerRank getCustomerRank(String i_customerId);
		List<Gift> getGiftListForRank(Context context, int i_rank, boolean availiableOnly);

		boolean save(Context i_Context, GiftGame giftGame);

	}

	/**
	 * Shared by all callers; saveAsync reads this field directly, while the other methods go
	 * through getDataProvider.
	 */
	private static GiftDataProvider giftDataProvider = new DefaultDataProvider();
	private static GiftDataProvider getDataProvider() {
		return giftDataProvider;
	}



	/**
	 * Allowed only when all of these hold: the customer has a rank, deserves more than 0 gifts,
	 * has not received gifts today, and has at least one available gift for the rank. Any
	 * exception yields false.
	 */
	public static boolean IsAllowPlay(Context context, String customerId) {
		boolean bRes = false;
		try {
			CustomerRank customerRank = getDataProvider().getCustomerRank(
					customerId);
			if (customerRank != null) {
				int deservesGiftsQuantity = getDataProvider()
						.getDeservesGiftsQuantityForCustomer(context,
								customerRank);
				if (deservesGiftsQuantity > 0) {
					if (!getDataProvider()
							.isCustomerAlreadyGetTheGiftsToday(context, customerId) && getDataProvider().getGiftListForRank(context, customerRank.getRank(), true).size() > 0) {
						bRes = true;
					}
				}
			}
		} catch (Exception ignored) {

		}
		return bRes;
	}
	
	/**
	 * Checks only that a rank exists and that the customer has not received gifts today, without
	 * looking at deserved quantity or stock.
	 */
	public static boolean IsAllowPlayAfterSave(Context context, String customerId) {
		boolean bRes = false;
		try {
			CustomerRank customerRank = getDataProvider().getCustomerRank(
					customerId);
			if (customerRank != null) {
				if (!getDataProvider()
						.isCustomerAlreadyGetTheGiftsToday(context, customerId)) {
					bRes = true;
				}
			}
		} catch (Exception ignored) {
		}
		return bRes;
	}

	/**
	 * creates fresh game for given customer
	 * 
	 * @param customerId - customer's id
	 * @return - giftgame instance
	 * @throws Exception
	 */
	public static GiftGame createGiftGame(Context context, String customerId)
			throws Exception {
		Log.i("GiftManager", "create giftGame for customerId: " + customerId);

		CustomerRank customerRank = getDataProvider().getCustomerRank(
				customerId);

		if (customerRank == null) {
			throw new Exception("There is no rank for customer");
		}

		// Rounds come from the deserved quantity; GiftGame then caps them by the units in stock.
		int rounds = getDataProvider()
				.getDeservesGiftsQuantityForCustomer(context, customerRank);

		// Loads the full list with availiableOnly false, so out-of-stock gifts stay in the game's
		// list.
		List<Gift> list = getDataProvider()
				.getGiftListForRank(context, customerRank.getRank(), false);

		return new GiftGame(customerId, rounds, list);
	}

	/**
	 * Return the gifts is deserved for that customer , Or null if not
	 * @param context
	 * @param customerId
	 * @param totalCompleteDocumentsSum
	 * @return
	 */
	public static DeservesGifts getDeservesGifts(Context context,
                                                 String customerId, double totalCompleteDocumentsSum) {
		DeservesGifts deservesGifts = null;
		try {
			CustomerRank customerRank = getDataProvider().getCustomerRank(customerId);
			if (customerRank != null) {
				deservesGifts = getDataProvider()
						.getDeservesGiftsQuantityForCustomer(context,
								customerRank, totalCompleteDocumentsSum);
			}
		} catch (Exception ignored) {
		}
		return deservesGifts;
	}

	/**
	 * Decrements each gift with the given code in list order, and stops after the first one whose
	 * decreaseQuantity returns 0.
	 */
	static void decreaseQuantity(List<Gift> giftList, String giftCode) {
		for (Gift gift : giftList) {
			if (gift.getCode().equals(giftCode) && gift.decreaseQuantity() == 0) {
				break;
			}
		}
	}

	/**
	 * Sums all quantities, giving 0 for an empty list; GiftGame uses it to cap rounds.
	 */
	static int getGiftCount(List<Gift> giftList) {
		int count = 0;

		for (Gift gift : giftList) {
			count += gift.getQuantity();
		}

		return count;
	}
	
	public static void startDemoActivity(Context context){
		// Starts the game screen for a fixed customer id, but only if IsAllowPlay accepts that
		// customer.
		if (IsAllowPlay(context , "CT00020")) {
			Intent intent = new Intent(context, GiftsActivity.class);
			intent.putExtra(EXTRA_CUSTOMER, "CT00020");
			context.startActivity(intent);
		}
	}
	public static void startActivity(Context context, String custoemrId){
		Intent intent = new Intent(context , GiftsActivity.class);
		if(IsAllowPlay(context,custoemrId)){
			intent.putExtra(EXTRA_CUSTOMER, custoemrId);
			context.startActivity(intent);
		}

	}
	
	/**
	 * Copies the final photo and every non-empty per-gift photo from the gifts folder to the
	 * transmit folder, keeping the same file name.
	 */
	private static  void copyPhotosToTransmitFolder(GiftGame giftGame) {
		AppStoragePaths.copyFile(
				AppStoragePaths.giftsFolder() + giftGame.getFinalUserPhotoName(),
				AppStoragePaths.toTransmitFolder() + giftGame.getFinalUserPhotoName());
		for (int i = 0; i < giftGame.getSelectedGiftsUserPhotoName().length; i++) {
			if (!AppUtils.isEmpty3(giftGame
					.getSelectedGiftsUserPhotoName()[i])) {
				AppStoragePaths.copyFile(AppStoragePaths.giftsFolder()
						+ giftGame.getSelectedGiftsUserPhotoName()[i], AppStoragePaths.toTransmitFolder()
						+ giftGame.getSelectedGiftsUserPhotoName()[i]);
			}
		}
	}

    public static void saveAsync(
			final Context i_Context,
			final GiftGame i_Game,
			final ISyncRequester i_Observer) {
		new AsyncTaskWithProgressDialog<Void, Void, Boolean>(i_Context, false,
				i_Context.getString(R.string.SavingData___)) {

			@Override
			protected Boolean doInBackground(Void... arg0) {
				// Runs off the UI thread; photos are copied only after the provider reports
				// success, so a failed save copies no photos.
				boolean bSucceed = giftDataProvider.save(i_Context, i_Game);
                if(bSucceed)
                    copyPhotosToTransmitFolder(i_Game);
                return bSucceed;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the UI thread, so the observer's success or failure callback may update
				// views.
				super.onPostExecute(result);

                if (result)
                    i_Observer.AfterSyncEvent();
				else
					i_Observer.AfterSyncFailed();
			}

		}.execute();
	}

	/**
	 * A random UUID name, so each photo gets its own file in the gifts folder.
	 */
	public static String createImageName(){
		return AppUtils.newUuid() + ".jpg";
	}

	public static String getImagesDirPath(){
		return AppStoragePaths.giftsFolder();
	}

	public static class SavePhotoTask extends AsyncTask<byte[], String, String> {
		private String name;

		public SavePhotoTask(final String name) {
			this.name = name;
		}


		/**
		 * Deletes any file with the same name first, writes only the first byte array, and logs IO
		 * failures instead of raising them. The result is always null.
		 */
		@Override
		protected String doInBackground(byte[]... jpeg) {
			File photo = new File(getImagesDirPath(), name);
			if (photo.exists()) {
				photo.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(photo.getPath());
				try {
					fos.write(jpeg[0]);
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("PictureDemo", "Exception in photoCallback", e);
			}
			return (null);
		}
	}

	public static void startStockActivity(Context i_Context){
		Intent i = new Intent(i_Context, GiftStockActivity.class);
		i_Context.startActivity(i);
	}
	
	/**
	 * Collects gifts for ranks 1 to MAX_ROUNDS in rank order, so GiftStockListHolder receives them
	 * grouped by rank.
	 */
	public static List<Gift> getStockList(Context context){
		List<Gift> i_GiftLis = new ArrayList<Gift>();
		for (int i = 0; i < MAX_ROUNDS; i++) {
			i_GiftLis.addAll(getDataProvider()
					.getGiftListForRank(context, i + 1, false));
		}
		return i_GiftLis;
	}
}
