/*
 * Static entry point for the gift game, wrapping a single GiftProvider that does the data work.
 * Eligibility checks load the customer's rank settings, then the tier from today's sales, then any
 * earlier gift game and the available stock. A session is built with the tier as its round limit
 * and with that rank's stock. Saving runs in a ProgressTask, copies photos to the transmit folder
 * only after a successful write, and reports through the Toggleable callback.
 */
package app.gift;

import app.callbacks.Toggleable;
import app.dialogs.ProgressTask;

import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.gifts.CustomerRank;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.GiftStockActivity;
import com.jalvavio.android.GiftsActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GiftManager
{
    /**
     * The one provider that every method here uses.
     */
    private static GiftProvider provider = new GiftDataProvider();

    public static boolean isGiftEligible(Context context, String customer)
    {
        try {
            CustomerRank rankConfig = getProvider().loadCustomerRank(customer);
            if (rankConfig != null) {
                int tier = getProvider().getTierIndex(context, rankConfig);
                // All three must hold: a tier above 0, no gift game already recorded for the
                // customer, and at least one item of the rank still in stock after today's
                // handouts.
                return tier > 0
                        && !getProvider().hasGiftGame(context, customer)
                        && getProvider().loadStock(context, rankConfig.getRank(), true).size() > 0;
            }
        } catch (Exception e) { }

        return false;
    }

    public static boolean canOfferGift(Context ctx, String customerId)
    {
        try {
            CustomerRank rankConfig = getProvider().loadCustomerRank(customerId);
            // Unlike isGiftEligible, this ignores sales and stock and needs only rank settings and
            // no earlier gift game.
            return rankConfig != null && !getProvider().hasGiftGame(ctx, customerId);
        } catch (Exception e) { }
        return false;
    }

    public static List loadAvailableGifts(Context ctx)
    {
        List result = new ArrayList();
        // Ranks 1 to 3 are loaded with sold-out items kept, so zero quantities are included as
        // well.
        for (int rank = 1; rank <= 3; rank++) {
            result.addAll(getProvider().loadStock(ctx, rank, false));
        }
        return result;
    }

    public static CustomerGiftGame createGiftSession(Context ctx, String customerId)
            throws Exception
    {
        CustomerRank config = getProvider().loadCustomerRank(customerId);
        if (config == null) {
            throw new Exception("There is no rank for customer");
        }

        // The tier, 0 to 3, becomes the round limit, which CustomerGiftGame then caps by the total
        // stock quantity.
        int maxRounds = getProvider().getTierIndex(ctx, config);
        List items = getProvider().loadStock(ctx, config.getRank(), false);

        return new CustomerGiftGame(customerId, maxRounds, items);
    }

    public static SpinResult getSpinResult(Context ctx, String customerCode, double amountSold)
    {
        try {
            CustomerRank config = getProvider().loadCustomerRank(customerCode);
            if (config != null) {
                // amountSold is added to today's recorded sales before the tiers are compared;
                // null means there are no rank settings or something failed.
                return getProvider().computeSpin(ctx, config, amountSold);
            }
        } catch (Exception e) { }
        return null;
    }

    public static void saveGiftsAsync(final Context ctx, final CustomerGiftGame game, final Toggleable callback)
    {
        new ProgressTask(ctx, false, ctx.getString(R.string.text_saving)){
            protected Boolean saveInBackground(Void... params)
            {
                boolean saveResult = provider.saveGiftGame(ctx, game);
                // Photos are copied only after the database write succeeds.
                if (saveResult) recordGiftStats(game);
                return saveResult;
            }

            protected void onSaveFinished(Boolean result)
            {
                // Runs the base post-execute handling before the callback: turnOn on success,
                // turnOff on failure.
                super.onPostExecute(result);
                if (result) callback.turnOn();
                else callback.turnOff();
            }

            @Override
            protected Object doInBackground(Object[] params)
            {
                // The task entry points forward to the typed helpers above.
                return saveInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result)
            {
                onSaveFinished((Boolean) result);
            }
        }.execute(new Void[0]);
    }

    public static void openGiftsScreen(Context context, String customerId)
    {
        // The screen opens only for an eligible customer and receives the customer id under
        // EXTRA_CUSTOMER.
        if (isGiftEligible(context, customerId)) {
            Intent intent = new Intent(context, GiftsActivity.class);
                intent.putExtra("EXTRA_CUSTOMER", customerId)
            ;
            context.startActivity(intent);
        }
    }

    public static void openStockScreen(Context context)
    {
        Intent intent = new Intent(context, GiftStockActivity.class);
        context.startActivity(intent);
    }

    public static String photoFileName()
    {
        // A random UUID name keeps each photo file distinct.
        return AppUtils.newUuid() + ".jpg";
    }

    public static String getCurrentCustomer()
    {
        // Returns the gifts folder path from AppStoragePaths.
        return AppStoragePaths.giftsFolder();
    }

    // Takes one unit from the matching items, stopping at the first one that runs out
    static void consumeItem(List items, String code)
    {
        for (Object o : items) {
            GiftItem item = (GiftItem) o;
            // A match whose take drops it to 0 ends the scan, while a match left above 0 lets
            // later items with the same code be taken as well; a match already at 0 makes take
            // throw.
            if (item.getCode().equals(code) && item.take() == 0) return;
        }
    }

    interface GiftProvider
    {
        boolean hasGiftGame(Context ctx, String customerId);
        List loadStock(Context ctx, int rank, boolean onlyAvailable);
        int getTierIndex(Context ctx, CustomerRank c);
        SpinResult computeSpin(Context ctx, CustomerRank rankConfig, double thisSale);
        CustomerRank loadCustomerRank(String customerId);
        boolean saveGiftGame(Context ctx, CustomerGiftGame game);
    }

    static int totalQuantity(List items)
    {
        // An empty list sums to 0, and each element must be a GiftItem.
        int res = 0;
        for (Object o : items) {
            GiftItem item = (GiftItem) o;
            res += item.getQuantity();
        }
        return res;
    }

    // Copies the customer photo and the gift photos from the gifts folder to the transmit folder
    private static void recordGiftStats(CustomerGiftGame gift)
    {
        String photoName = gift.getPhotoName();
        AppStoragePaths.copyFile(AppStoragePaths.giftsFolder() + photoName,
                AppStoragePaths.toTransmitFolder() + photoName
        );

        // All three slots are checked, and empty ones are skipped.
        for (int i = 0; i < gift.getPhotoNames().length; i++) {
            if (!AppUtils.isEmpty3(gift.getPhotoNames()[i])) {
                AppStoragePaths.copyFile(AppStoragePaths.giftsFolder() + gift.getPhotoNames()[i],
                        AppStoragePaths.toTransmitFolder() + gift.getPhotoNames()[i]
                );
            }
        }
    }

    private static GiftProvider getProvider()
    {
        return provider;
    }

}
