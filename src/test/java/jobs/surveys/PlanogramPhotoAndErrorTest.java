package jobs.surveys;

import static jobs.surveys.SurveysData.CUSTOMER_ID;
import static jobs.surveys.SurveysData.CUSTOMER_NAME;
import static jobs.surveys.SurveysData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalvavio.android.CustomerMediaActivity;
import com.jalvavio.android.PlanogramErrorReportActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ViewPlanogramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jobs.operations.OpsData;
import jobs.orders.OrderData;

/** Job 33: from the customer's planograms, a shelf photo is taken and saved, and an error is reported with a photo. */
@RunWith(RobolectricTestRunner.class)
public class PlanogramPhotoAndErrorTest {

    @Before
    public void setUp() throws Exception {
        OpsData.initApp();
        OrderData.write(Collections.emptyMap()); // the customer (with two products)
        SurveysData.writeParameters("JALVAVIO_UsePlanograms~1~");
        SurveysData.writePlanogram();
    }

    /** The camera wrote its picture where the capture intent said, and answered OK. */
    private static void cameraTakes(Activity screen, String path) throws Exception {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        SurveysData.writePhoto(path);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void shelfPhotoAndErrorReportAreSaved() throws Exception {
        FragmentActivity customers = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerMediaActivity.launch(customers, CUSTOMER_ID, CUSTOMER_NAME, CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
        CustomerMediaActivity media = SurveysData.openStarted(customers);
        TabLayout tabs = media.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        SurveysData.clickListItem(media.findViewById(R.id.listView), 0);
        ViewPlanogramActivity planogram = SurveysData.openStarted(media);

        // The photo of the shelf: camera, then save.
        planogram.findViewById(R.id.btnCamera).performClick();
        cameraTakes(planogram, ViewPlanogramActivity.tempPhotoPath);
        assertTrue(planogram.findViewById(R.id.btnSave).isEnabled());
        planogram.findViewById(R.id.btnSave).performClick();
        idle();

        List<Map<String, String>> photos = SurveysData.query("select PlanogramTable.*, ActivityTable.ActivityType, ActivityTable.CustIDout"
                + " from PlanogramTable join ActivityTable on ActivityTable._id = PlanogramTable.activity_id where ActivityType = 54");
        assertEquals(1, photos.size());
        assertEquals("PL1", photos.get(0).get("planogram_id"));
        assertEquals("CAT1", photos.get(0).get("category_id"));
        assertEquals(CUSTOMER_ID, photos.get(0).get("custID"));
        assertTrue(new File(ViewPlanogramActivity.photoDir + photos.get(0).get("picName")).exists());
        assertTrue(new File(ViewPlanogramActivity.storageDir + "plan_" + CUSTOMER_ID + "_PL1.jpg").exists());

        // The error report: menu "report an error", a reason, a description, a photo, Save.
        SurveysData.clickListItem(planogram.findViewById(R.id.menuList), 1);
        PlanogramErrorReportActivity report = SurveysData.openStarted(planogram);
        ((Spinner) report.findViewById(R.id.planogram_report_error_spinner_reason)).setSelection(1);
        ((EditText) report.findViewById(R.id.planogram_report_error_input_desc)).setText("Cola on the juice shelf");
        report.findViewById(R.id.planogram_report_error_take_pic).performClick();
        cameraTakes(report, PlanogramErrorReportActivity.tempFolder + "temp_err.jpg");
        report.findViewById(R.id.planogram_report_error_save).performClick();
        assertTrue(report.isFinishing());

        List<Map<String, String>> errors = SurveysData.query("select PlanogramTable.* from PlanogramTable"
                + " join ActivityTable on ActivityTable._id = PlanogramTable.activity_id where ActivityType = 55");
        assertEquals(1, errors.size());
        assertEquals("PL1", errors.get(0).get("planogram_id"));
        assertEquals("CAT1", errors.get(0).get("category_id"));
        assertEquals("R2", errors.get(0).get("errorReason"));
        assertEquals("Cola on the juice shelf", errors.get(0).get("errorDesc"));
        assertTrue(errors.get(0).get("picName").startsWith("Err_"));
        assertTrue(new File(PlanogramErrorReportActivity.tempFolder + errors.get(0).get("picName")).exists());

        // Reopened, the report lists the saved error with its reason.
        PlanogramErrorReportActivity again = SurveysData.open(report.getIntent());
        ListView history = again.findViewById(R.id.planogram_report_error_list);
        assertEquals(1, history.getAdapter().getCount());
        assertNotNull(history.getAdapter().getView(0, null, history));
    }

    /** A photo cancelled at the camera leaves the saved error report without a picture. */
    @Test
    public void errorReportWithCancelledPhotoNamesNoPicture() throws Exception {
        FragmentActivity customers = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerMediaActivity.launch(customers, CUSTOMER_ID, CUSTOMER_NAME, CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
        CustomerMediaActivity media = SurveysData.openStarted(customers);
        ((TabLayout) media.findViewById(R.id.tab_layout)).getTabAt(1).select();
        SurveysData.clickListItem(media.findViewById(R.id.listView), 0);
        ViewPlanogramActivity planogram = SurveysData.openStarted(media);
        SurveysData.clickListItem(planogram.findViewById(R.id.menuList), 1);
        PlanogramErrorReportActivity report = SurveysData.openStarted(planogram);

        report.findViewById(R.id.planogram_report_error_take_pic).performClick();
        Intent capture = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        report.findViewById(R.id.planogram_report_error_save).performClick();

        List<Map<String, String>> errors = SurveysData.query("select PlanogramTable.* from PlanogramTable"
                + " join ActivityTable on ActivityTable._id = PlanogramTable.activity_id where ActivityType = 55");
        assertEquals(1, errors.size());
        assertEquals("", errors.get(0).get("picName"));
    }
}
