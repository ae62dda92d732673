package jobs.surveys;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.jalvavio.DataLayer.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import jobs.operations.OpsData;

/** Master data of the survey and approval jobs, and the steps the tests take between their screens. */
final class SurveysData {

    static final String CUSTOMER_ID = "C100";
    static final String CUSTOMER_NAME = "Corner Shop";

    private SurveysData() {
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    static List<Map<String, String>> query(String sql, String... args) {
        return DatabaseHelper.queryFormattedMaps(RuntimeEnvironment.getApplication(), "AskiDB.db", bind(sql, args));
    }

    /** Fills the ? of a test query with quoted values. */
    private static String bind(String sql, String... args) {
        for (String a : args) sql = sql.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement("'" + a.replace("'", "''") + "'"));
        return sql;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen that parent started last (some screens load in the background first) and opens it. */
    static <T extends Activity> T openStarted(Activity parent) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(parent).getNextStartedActivity();
            if (intent == null) Thread.sleep(50);
        }
        assertNotNull(parent.getClass().getSimpleName() + " started no screen", intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T opened = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return opened;
    }

    /** Runs background work (AsyncTask, executors) until check holds. */
    static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static void clickListItem(ListView list, int position) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** A questionnaire of the connected user: a mandatory yes/no question, a number and a choice. */
    static void writeQuestionnaire() throws Exception {
        OpsData.writeDat("pda_Questionnaire.dat", "Q1~Store check~Monthly check~Walk the store~0~-1~-1~0~1~0~0~0~0~0");
        // code, number, answer type, text, instructions, row id, barcode only, mandatory, picos, points, link id, link name
        OpsData.writeDat("pda_Question.dat",
                "Q1~1~6~Fridge clean~~101~0~1~0~0~~",
                "Q1~2~1~Facings~Count them~102~0~0~0~0~~",
                "Q1~3~4~Display state~~103~0~0~0~0~~");
        OpsData.writeDat("pda_QuestionAnswers.dat", "Q1~3~1~Good~5~0~", "Q1~3~2~Poor~0~1~");
        OpsData.writeDat("pda_QuestionNavigation.dat", "Q1~1~0~2", "Q1~2~0~3", "Q1~3~0~0");
        OpsData.writeDat("pda_QuestionnaireUser.dat", "Q1~U1~Store check~0~0~Monthly check");
    }

    /** Server parameters (pda_Parameters.dat rows "key~value~"), read on the next settings load. */
    static void writeParameters(String... rows) throws Exception {
        OpsData.writeDat("pda_Parameters.dat", rows);
        com.jalvavio.BL.AppSettings.resetInstance();
    }

    /** A small JPEG where the camera was told to write its picture. */
    static void writePhoto(String path) throws Exception {
        java.io.File file = new java.io.File(path);
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The customer's planogram category with its planogram, and the reasons an error is reported with (type 0). */
    static void writePlanogram() throws Exception {
        OpsData.writeDat("pda_CustPlanogramGroup.dat", CUSTOMER_ID + "~" + CUSTOMER_ID + "~0");
        OpsData.writeDat("pda_CustPlanogram.dat", CUSTOMER_ID + "~CAT1~Drinks~plan1.jpg~Drinks shelf~PL1~1");
        OpsData.writeDat("pda_Planogram.dat", "PL1~Drinks shelf~plan1.jpg");
        OpsData.writeDat("pda_PlanogramReasons.dat", "R1~Wrong shelf~0", "R2~Missing product~0");
    }

    /** A shelf survey of the customer: one product, a facings count and a shelf photo. */
    static void writeShelfSurvey() throws Exception {
        OpsData.writeDat("pda_CompetitorDescription.dat", "S1~Shelf check~Count the facings~Front row only");
        OpsData.writeDat("pda_CompetitorProduct.dat", "S1~CO1~Our company~P1~Cola 1.5L");
        OpsData.writeDat("pda_CompetitorExtendedColumns.dat", "S1~Facings~1~1~Facings on the shelf", "S1~Photo~12~2~Shelf photo");
        OpsData.writeDat("pda_CompetitorCustomer.dat", "S1~" + CUSTOMER_ID + "~Shelf check~0~0~1");
    }

    /** A planned technician call of the customer ("not cooling"), with a reason the technician may give and its action. */
    static void writeTechCall() throws Exception {
        OpsData.writeDat("pda_TechType.dat", "0~Regular");
        // customer, call, type, original reason (id, name), user, place, barcode, serial, price, revisit, opened, due, description
        OpsData.writeDat("pda_TechCallService.dat",
                CUSTOMER_ID + "~CALL1~0~R1~Not cooling~U1~Front~BC1~SER1~0~0~" + today() + "~" + today() + "~Fridge~");
        // original reason, reason, name, type
        OpsData.writeDat("pda_TechReasons.dat", "R1~RR1~Compressor~0");
        // type, reason, action, name
        OpsData.writeDat("pda_TechActivities.dat", "0~RR1~A1~Replace compressor");
        // the document type the visit row of technician calls names
        java.util.Map<String, String> doc = new java.util.HashMap<>();
        doc.put("IDOut", TECH_DOC_TYPE);
        doc.put("Name", "Technician call");
        OpsData.writeFullDocTypes(java.util.Collections.singletonList(doc));
        com.jalvavio.BL.DocTypeCache.reload();
    }

    static final String TECH_DOC_TYPE = "TC1";

    /** The customer's fridge (serial SER1 of product P1, at version 1.0) and the versions of P1. */
    static void writeEquipment() throws Exception {
        // customer, serial, version, barcode, product, insured, charge, type (1: equipment), description
        OpsData.writeDat("pda_TechSerials.dat", CUSTOMER_ID + "~SER1~1.0~BC1~P1~1~0~1~Fridge");
        OpsData.writeDat("pda_TechSerialsVersion.dat", "P1~1.0", "P1~1.2");
    }

    /** One promotion request of the customer (from the server) with one product and its level. */
    static void writePromotionRequest() throws Exception {
        String day = new SimpleDateFormat(com.jalvavio.Utilities.AppUtils.shortDatePattern(), Locale.ENGLISH).format(new Date());
        // id, update, status, performer, created, comment, customer (id, name), ERP number, row, period (from, to), performer name
        OpsData.writeDat("pda_PromotionRequestHeader.dat",
                "PR1~1~0~0~" + today() + "~First request~" + CUSTOMER_ID + "~" + CUSTOMER_NAME + "~~100~" + day + "~" + day + "~Dana");
        OpsData.writeDat("pda_PromotionRequestProducts.dat", "PR1~1~P1~Cola 1.5L~0~0~0");
        // request, product request, level, buy multiple, get product (id, name), get qty, type (1: buy and get), discount,
        // comment, qty type, package, from qty, update flag
        OpsData.writeDat("pda_PromotionRequestLevels.dat", "PR1~1~1~10~P1~Cola 1.5L~1~1~0~~0~1~10~0");
    }

    /** The promotion request of writePromotionRequest with a variance from the server as well: 5, "Old shelf". */
    static void writePromotionVariance() throws Exception {
        OpsData.writeDat("pda_PromotionRequestProducts.dat", "PR1~1~P1~Cola 1.5L~0~0~0", "PR1~2~~~0~0~1");
        OpsData.writeDat("pda_PromotionRequestLevels.dat",
                "PR1~1~1~10~P1~Cola 1.5L~1~1~0~~0~1~10~0", "PR1~2~1~0~~~0~8~5~Old shelf~0~~0~0");
    }

    /** One goal promotion with one product, one progress row and one customer. */
    static void writeGoalPromotion() throws Exception {
        String day = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        OpsData.writeDat("pda_GoalPromotion.dat", "G1~1~Summer~0~Summer goal~GC1~" + day + "~" + day + "~Sell more~Note");
        OpsData.writeDat("pda_GoalProduct.dat", "G1~Cola 1.5L~Bottles");
        OpsData.writeDat("pda_GoalPromotionOnLine.dat", "G1~Summer goal~U1~Dana~0~50~100~50");
        OpsData.writeDat("pda_GoalCustomer.dat", "G1~" + CUSTOMER_ID + "~" + CUSTOMER_NAME + "~50~100~50");
    }

    /**
     * Two requests waiting for the manager. REQ1 has a product line (P1, whose minimum price the order breaks)
     * and two validations: the customer's credit (type 0) and the minimum price of P1 (type 1).
     */
    static void writeApprovalRequests() throws Exception {
        // uuid, amount, discount, rows, remark, types, customer (id, name), user (id, name), base uuid, date, time
        OpsData.writeDat("pda_ValidateOrderHeader.dat",
                "REQ1~100~10~1~Please approve~Discount~" + CUSTOMER_ID + "~" + CUSTOMER_NAME + "~U2~Dana~REQ1~" + today() + "~10:00",
                "REQ2~50~0~0~Credit~Credit~" + CUSTOMER_ID + "~" + CUSTOMER_NAME + "~U2~Dana~REQ2~" + today() + "~11:00");
        // uuid, line, product (id, name), base price, discount, price, cases, units, per case, damaged (cases, units), extra (cases, units)
        OpsData.writeDat("pda_ValidateOrderLines.dat", "REQ1~L1~P1~Cola 1.5L~10~2~8~1~2~12~0~0~0~0");
        // uuid, validation line, type
        OpsData.writeDat("pda_ValidateRequests.dat", "REQ1~V1~0", "REQ1~V2~1");
        // uuid, validation line, key, value
        OpsData.writeDat("pda_ValidateRequestDetails.dat",
                "REQ1~V1~customerBalance~500", "REQ1~V1~requestAmount~100",
                "REQ1~V2~productID~P1", "REQ1~V2~lineNumber~1", "REQ1~V2~occurrenceNumber~1",
                "REQ1~V2~minimumPrice~9", "REQ1~V2~requestedPrice~8");
    }

    /** One untreated discount request of today with two lines, the first one approved by the office. */
    static void writeOnpRequest() throws Exception {
        // id, date, time, sort, customer (id, name), status (0: not treated), first line index
        OpsData.writeDat("pda_ONPRequestsHeader.dat", "ONP1~" + today() + "~10:00~1~" + CUSTOMER_ID + "~" + CUSTOMER_NAME + "~0~0");
        // request, line, product (id, name), requested and approved discount, qty, temporary, from, to,
        // manager and general comments, status (1 approved, 2 declined), sent to ERP, sent by mail
        OpsData.writeDat("pda_ONPRequestsLines.dat",
                "ONP1~L1~P1~Cola 1.5L~10~5~12~0~" + today() + "~" + today() + "~~~1~0~0",
                "ONP1~L2~P2~Water 0.5L~8~0~24~0~" + today() + "~" + today() + "~~~2~0~0");
    }
}
