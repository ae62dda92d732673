package jobs.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.CustomerMediaActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UsersRankingActivity;
import com.jalvavio.android.activity.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list screens whose rows are built for their own row layouts: the users ranking and the customer's media. */
@RunWith(RobolectricTestRunner.class)
public class RankingAndMediaListsTest {

    @Before
    public void setUp() throws Exception {
        ReportsData.init();
    }

    /** The drawer's Rankings opens the day's ranking, one row per user with the goal bar; the monthly tab loads the month's. */
    @Test
    public void rankingsListTheUsersOfTheDayAndTheMonth() throws Exception {
        writeRanks("DailyRank.xml", "U1", "Dana", "1", "132.5", "U2", "Avi", "2", "87.5");
        writeRanks("MonthlyRank.xml", "U2", "Avi", "1", "110", "U1", "Dana", "2", "95", "U3", "Noa", "3", "40");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        NavigationView drawer = dashboard.findViewById(R.id.navigationView);
        assertNotNull(drawer);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.navMenuRanking, 0));
        idle();
        Intent next = null;
        for (Intent i = shadowOf(dashboard).getNextStartedActivity(); i != null && next == null; i = shadowOf(dashboard).getNextStartedActivity())
            if (UsersRankingActivity.class.getName().equals(i.getComponent().getClassName())) next = i;
        assertNotNull("rankings not opened", next);
        UsersRankingActivity screen = Robolectric.buildActivity(UsersRankingActivity.class, next).setup().get();
        idle();

        ListView list = screen.findViewById(R.id.rank_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "1", "Dana", "132.5%");
        assertRow(list, 1, "2", "Avi", "87.5%");

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(screen.getString(R.string.monthly_users_ranking), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        idle();
        assertEquals(3, list.getAdapter().getCount());
        assertRow(list, 0, "1", "Avi", "110%");
        assertRow(list, 2, "3", "Noa", "40%");
    }

    /** A ranking record with no numeric goal rate still opens the list, its bar empty. */
    @Test
    public void rankingWithATextGoalRateStillOpens() throws Exception {
        writeRanks("DailyRank.xml", "U1", "Dana", "1", "n/a", "U2", "Avi", "2", "87.5");
        UsersRankingActivity screen = Robolectric.buildActivity(UsersRankingActivity.class).setup().get();
        idle();
        ListView list = screen.findViewById(R.id.rank_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 1, "2", "Avi", "87.5%");
    }

    /** The customer's media opens with a tile per media file of the customer, named and described. */
    @Test
    public void customerMediaShowsATilePerFile() throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        // index: customer, customer whose pictures are used, first data row
        ReportsData.write(xml + "pda_CustomerMediaIdx.dat", "\uFEFFC100~C100~0\n");
        // customer~name~description~type (0 picture, 1 pdf)~path
        ReportsData.write(xml + "pda_CustomerMedia.dat", "\uFEFF"
                + "C100~Shelf~Front shelf~0~shelf.jpg\n"
                + "C100~Price list~Prices of the month~1~prices.pdf\n"
                + "C200~Door~Shop door~0~door.jpg\n");

        // the intent the customer row's media button starts
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerMediaActivity.launch(host, ReportsData.CUSTOMER, "Corner Shop", CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CustomerMediaActivity screen = Robolectric.buildActivity(CustomerMediaActivity.class, intent).setup().get();
        idle();

        GridView grid = find(screen.getWindow().getDecorView(), GridView.class);
        assertNotNull("no media grid", grid);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("Shelf", ((TextView) grid.getChildAt(0).findViewById(R.id.media_item_name)).getText().toString());
        assertEquals("Front shelf", ((TextView) grid.getChildAt(0).findViewById(R.id.media_item_description)).getText().toString());
        assertEquals("Price list", ((TextView) grid.getChildAt(1).findViewById(R.id.media_item_name)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    private static void assertRow(ListView list, int position, String rank, String name, String rate) {
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        assertEquals(rank, ((TextView) row.findViewById(R.id.goal_label)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals(rate, ((TextView) row.findViewById(R.id.full_goal_label)).getText().toString());
    }

    /** A ranking file: user id, name, rank and goal rate per record. */
    private static void writeRanks(String file, String... fields) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DocumentElement>");
        for (int i = 0; i < fields.length; i += 4)
            xml.append("<Row><UserIDOut>").append(fields[i]).append("</UserIDOut><UserName>").append(fields[i + 1])
                    .append("</UserName><Rank>").append(fields[i + 2]).append("</Rank><GoalRate>").append(fields[i + 3])
                    .append("</GoalRate></Row>");
        ReportsData.write(AppStoragePaths.xmlFolder() + file, xml.append("</DocumentElement>").toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
