package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.Promotion;
import com.jalvavio.BL.PromotionManager;
import com.jalvavio.Utilities.AppStoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job 19: the promotions screen lists the customer's promotions and marks the message level the
 * order's quantity has reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionLevelTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        shadowOf(Looper.getMainLooper()).idle();
        OrderData.write(new HashMap<>());
        String xml = AppStoragePaths.xmlFolder();
        // PR1 is for this customer, PR2 for everybody ("*"), PR3 for another customer
        OrderData.write(xml + "pda_CustPromotions.dat", "\uFEFF" + OrderData.CUSTOMER + "~PR1~0~0\n*~PR2~0~0\nC999~PR3~0~0\n");
        // number~name~details~from~to~type description~discount~type~scale type (1 = units)
        OrderData.write(xml + "pda_Promotions.dat", "\uFEFFPR1~Buy more~Levels by units~20260101~20271231~Msg~0~4~1\n"
                + "PR2~Everyone~Levels by amount~20260101~20271231~Msg~0~4~0\nPR3~Other~x~20260101~20271231~Msg~0~4~1\n");
        OrderData.write(xml + "pda_PromotionsBuyProduct.dat", "\uFEFFPR1~P1\nPR1~P2\nPR2~P1\n");
        OrderData.write(xml + "pda_PromotionsLevels.dat", "\uFEFFPR1~1~10~Ten\nPR1~2~25~TwentyFive\nPR1~3~50~Fifty\n"
                + "PR2~1~40~Forty\nPR2~2~60~Sixty\n");
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reachedLevelIsMarkedPerScaleType() {
        Document doc = OrderData.newOrder(activity);

        List<Promotion> promotions = new PromotionManager(PromotionManager.BY_CUSTOMER, null).GetRelevantPromotions();
        assertEquals(2, promotions.size());
        PromotionManager.setSelectedLevalForPromotions(doc, promotions);

        // PR1 counts units of P1 and P2: 5 + 24 = 29 reaches 25 but not 50
        // PR2 counts the amount of P1 only: 5 x 10.00 = 50 reaches 40 but not 60
        List<String> selected = new ArrayList<>();
        for (Promotion p : promotions)
            for (Promotion.PromotionMessageLevel level : p.getPromotionMessageLevelList())
                if (level.isSelected())
                    selected.add(p.PromotionIDOut + ":" + level.getMessage());
        java.util.Collections.sort(selected);
        assertEquals("[PR1:TwentyFive, PR2:Forty]", selected.toString());
    }
}
