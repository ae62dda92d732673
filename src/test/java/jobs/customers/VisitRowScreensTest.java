package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvavio.BL.techCall.TechDocument;
import com.jalvavio.android.ShelfSurveyActivity;
import com.jalvavio.android.TechCallActivity;
import com.jalvavio.android.TechEquipmentActivity;
import com.jalvavio.android.VisitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 32 and 36: the visit's shelf survey, technician call and equipment rows open their screens for
 * the visited customer (their saving is tested with the screens).
 */
@RunWith(RobolectricTestRunner.class)
public class VisitRowScreensTest {

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        // CustomerVisit.dat: customer, row, activity type, document type, name, description, mandatory, visit, delete, update, singleton
        CustomersData.writeDat("CustomerVisit.dat",
                "C100~1~72~TC1~Technician call~~0~0~0~0~0~0~~0~0",
                "C100~2~73~TE1~Equipment~~0~0~0~0~0~0~~0~0");
        // a shelf survey offered to C100 and its description, products and columns
        CustomersData.writeDat("pda_CompetitorCustomer.dat", "S1~C100~Shelf check~0~0~1");
        CustomersData.writeDat("pda_CompetitorDescription.dat", "S1~Shelf check~Count the facings~Front row only");
        CustomersData.writeDat("pda_CompetitorProduct.dat", "S1~CO1~Our company~P1~Cola 1.5L");
        CustomersData.writeDat("pda_CompetitorExtendedColumns.dat", "S1~Facings~1~1~Facings on the shelf");
        // one planned service call of C100
        CustomersData.writeDat("pda_TechType.dat", "0~Regular");
        CustomersData.writeDat("pda_TechCallService.dat",
                "C100~CALL1~0~R1~Not cooling~U1~Front~BC1~SER1~0~0~20260101~20261231~Fridge~");
    }

    @Test
    public void shelfSurveyRowOpensTheSurveyForTheCustomer() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Shelf check");
        Activity survey = CustomersData.next(visit);
        assertTrue(survey instanceof ShelfSurveyActivity);
        assertFalse(survey.isFinishing());
        assertEquals("S1", survey.getIntent().getStringExtra("ShelfSurveyCode"));
        assertEquals("C100", survey.getIntent().getStringExtra("CustomerId"));
    }

    @Test
    public void technicianCallRowOpensTheCustomersCall() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Technician call");
        Activity call = CustomersData.next(visit);
        assertTrue(call instanceof TechCallActivity);
        assertFalse(call.isFinishing());
        TechDocument document = (TechDocument) call.getIntent().getSerializableExtra("TECH_DOCUMENT_STATUS_EXTRA");
        assertEquals("C100", document.getTechCall().getCustomerId());
        assertEquals("CALL1", document.getTechCall().getCallId());
        assertEquals("Technician call", call.getIntent().getStringExtra("TECH_VISIT_NAME_EXTRA"));
    }

    @Test
    public void equipmentRowOpensTheCustomersEquipment() throws Exception {
        VisitActivity visit = CustomersData.startVisit("C100");
        CustomersData.tapRow(visit, "Equipment");
        Activity equipment = CustomersData.next(visit);
        assertTrue(equipment instanceof TechEquipmentActivity);
        assertFalse(equipment.isFinishing());
        assertEquals("C100", equipment.getIntent().getStringExtra("TECH_CUSTOMER_ID_EXTRA"));
    }
}
