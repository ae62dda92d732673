package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppHash;
import com.jalvavio.android.GiftsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.VisitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Job 38: the visit's "Spin and win" row: the customer spins the wheel and the gift is recorded. */
@RunWith(RobolectricTestRunner.class)
public class GiftGameFromVisitTest {

    private boolean giftGame;

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        giftGame = AppHash.Instance().IsGiftGame;
        AppHash.Instance().IsGiftGame = true;
        // C100 has rank 1 and reaches the first tier (one spin) with no sales; two prizes of that rank in stock
        CustomersData.writeDat("pda_SpinPrizesCustomersRank.dat", "C100~1~0~0~1000~2000~20260101~20271231");
        CustomersData.writeDat("pda_SpinPrizesStock.dat", "20261216~A1~G1~Cap~1~5", "20261216~A1~G2~Mug~1~3");
    }

    @After
    public void restore() {
        AppHash.Instance().IsGiftGame = giftGame;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void spinIsRecordedForTheCustomer() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Spin and win");
        GiftsActivity gifts = (GiftsActivity) CustomersData.next(visit);

        gifts.findViewById(R.id.spinButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the one round is played: the button moves on to the customer's details
        gifts.findViewById(R.id.spinButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = gifts.findViewById(R.id.gift_game_toolbar);
        MenuItem save = toolbar.getMenu().findItem(R.id.save_data);
        // nothing typed yet: the details form offers no save
        assertFalse(save.isEnabled());

        type(gifts, R.id.GiftNumber_EditText, "Dana");
        type(gifts, R.id.SNDownload_EditText, "Cohen");
        type(gifts, R.id.ActiveAmount_EditText, "123456789");
        type(gifts, R.id.AmendSN_EditText, "050-1234567");
        ((CheckBox) gifts.findViewById(R.id.all_position_chk)).setChecked(true);
        ((CheckBox) gifts.findViewById(R.id.exists_photo_chk)).setChecked(true);
        gifts.findViewById(R.id.photo_btn).performClick();
        Intent camera = shadowOf(gifts).peekNextStartedActivityForResult().intent;
        shadowOf(gifts).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(save.isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.save_data, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 50 && !gifts.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(gifts.isFinishing());
        List<Map<String, String>> games = CustomersData.query("SELECT GiftGame._id AS hk, GiftGame.FirstName, GiftGame.LastName, "
                + "GiftGame.IdCard, GiftGame.PhoneNumber, GiftGame.Rank, ActivityTable.ActivityType, ActivityTable.CustIDout "
                + "FROM GiftGame INNER JOIN ActivityTable ON GiftGame.activityId = ActivityTable._id");
        assertEquals(1, games.size());
        Map<String, String> game = games.get(0);
        assertEquals("128", game.get("ActivityType"));
        assertEquals("C100", game.get("CustIDout"));
        assertEquals("Dana", game.get("FirstName"));
        assertEquals("Cohen", game.get("LastName"));
        assertEquals("123456789", game.get("IdCard"));
        assertEquals("050-1234567", game.get("PhoneNumber"));
        List<Map<String, String>> items = CustomersData.query("SELECT GiftCode FROM GiftGameItems WHERE HeaderId = ?", game.get("hk"));
        assertEquals(1, items.size());
        assertTrue(items.get(0).get("GiftCode").matches("G1|G2"));
    }
}
