package jobs.pod;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PODProductStock;
import com.jalvavio.BL.PODStockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 54 rule: the on-truck stock the reconciliation counts against is shipped minus delivered plus picked up. */
@RunWith(RobolectricTestRunner.class)
public class PODVanStockTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PodData.initApp();
        PodData.writeRoute();
        PodData.writeDat("pda_PODDocLine.dat",
                PodData.docLine("INV1", 1, "P1", 4, 10.0),
                PodData.docLine("INV1", 2, "P2", 2, 5.0));
        PodData.writeDat("pda_PODDocHeader_Pickup.dat", String.join("~", PodData.ROUTE, PodData.CUST, "1", PodData.SHIP_DATE, PodData.DOC_TYPE, "PK1", "", "", "", ""));
        PodData.writeDat("pda_PODDocLine_Pickup.dat", PodData.docLine("PK1", 3, "P1", 5, 10.0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void onTruckStockFollowsDeliveriesAndPickups() throws Exception {
        PODStockManager.InititateStockFromFile(activity, false);

        PODDeliveryDocument delivery = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        delivery.Start(activity, null);
        for (PODDeliveryLine l : delivery.getProductList().AllItems()) {
            l.setDeliveredQty_Case(l.getProductCode().equals("P1") ? 3 : 2);
        }
        delivery.getInvoiceTotals();
        delivery.save();

        PODPickupDocument pickup = PODDeliveryDocument.newInstance(activity, PODPickupDocument.class, PodData.CUST, PodData.DOC_TYPE, "VG-1", false);
        pickup.Start(activity, null);
        pickup.getProductList().AllItems().get(0).setPickedUpQty_Case(2);
        pickup.getInvoiceTotals();
        pickup.save();

        Map<String, PODProductStock> stock = new HashMap<>();
        List<PODProductStock> status = PODStockManager.GetStockStatus(activity, "");
        for (PODProductStock s : status) stock.put(s.getProductCode(), s);
        assertEquals(2, stock.size());
        assertEquals(4.0, stock.get("P1").getShipped().getCases(), 0.001);
        assertEquals(-3.0, stock.get("P1").getDelivered().getCases(), 0.001);
        assertEquals(2.0, stock.get("P1").getPickuped().getCases(), 0.001);
        assertEquals(3.0, stock.get("P1").getOnTruck().getCases(), 0.001);
        assertEquals(0.0, stock.get("P2").getOnTruck().getCases(), 0.001);
        assertEquals(1, PODStockManager.getItemsWithQuantity(status).size());
    }

    @Test
    public void shippedUnitsCountCasesTimesPackSize() throws Exception {
        String[] line = PodData.docLine("INV1", 1, "P1", 4, 10.0).split("~", -1);
        line[20] = "6";
        PodData.writeDat("pda_PODDocLine.dat", String.join("~", line));
        PODStockManager.InititateStockFromFile(activity, false);

        List<PODProductStock> status = PODStockManager.GetStockStatus(activity, "");
        assertEquals(1, status.size());
        assertEquals(24.0, status.get(0).getShipped().getQuantityInUnits(), 0.001);
    }

    /** A line whose unit quantity is blank still loads, and every line's shipped stock is kept. */
    @Test
    public void blankUnitQuantityKeepsTheShippedStock() throws Exception {
        String[] line = PodData.docLine("INV1", 1, "P1", 4, 10.0).split("~", -1);
        line[18] = "";
        PodData.writeDat("pda_PODDocLine.dat", String.join("~", line), PodData.docLine("INV1", 2, "P2", 2, 5.0));
        PODStockManager.InititateStockFromFile(activity, false);

        List<PODProductStock> status = PODStockManager.GetStockStatus(activity, "");
        assertEquals(2, status.size());
    }
}
