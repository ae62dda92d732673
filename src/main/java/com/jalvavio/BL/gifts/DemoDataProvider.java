/*
 * Fixed, database-free gift data provider. The three-argument eligibility call reports no gifts,
 * while the two-argument call reports 1. Every rank gets minimum 100 and limits 50/100/150, every
 * rank lists five gifts with stock 2, customers never count as already rewarded, and save always
 * reports success.
 */
package com.jalvavio.BL.gifts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DemoDataProvider implements GiftManager.GiftDataProvider {

    @Override
    public DeservesGifts getDeservesGiftsQuantityForCustomer(Context context , CustomerRank customerRank , double valueForCompare ) {
        return new DeservesGifts(0,0.0, 0 );
    }

    @Override
    public CustomerRank getCustomerRank(String customerCode) {
        return  new CustomerRank(customerCode , 1 , 100 , 50 , 100,150 );
    }

    @Override
    public List<Gift> getGiftListForRank(Context context, int rank, boolean removeEmptyGifts) {
        List<Gift> list =  new ArrayList<Gift>();
        // Each code repeats its index five times, giving "00000" through "44444".
        for(int index = 0; index < 5 ; index++)
            list.add( new Gift( ""  + index + index + index + index + index , "name" + index , rank ,  2)  );

        return list;
    }

    @Override
    public int getDeservesGiftsQuantityForCustomer(Context context , CustomerRank customerRank) {
        return 1;
    }

    @Override
    public boolean isCustomerAlreadyGetTheGiftsToday(Context context, String customerId) {
        return false;
    }

    @Override
    public boolean save(Context context, GiftGame gg) {
        return true;
    }
}
