package jobs.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 55: both settings dialects (AppSettings and the legacy AppHash) read one loaded parameter source. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        OpsData.initApp();
    }

    /** Parameters downloaded to pda_Parameters.dat reach both dialects on the next settings reload. */
    @Test
    public void parametersFileIsReadByBothDialects() throws Exception {
        OpsData.writeDat("pda_Parameters.dat",
                "JALVAVIO_ServerSyncTimeout~45000~",
                "JALVAVIO_RequestCreditCardCvv~1~",
                "JALVAVIO_EnforceLogIn~2~");
        AppSettings.resetInstance();

        AppSettings settings = AppSettings.getInstance();
        AppHash legacy = AppHash.Instance();
        assertEquals(45000, settings.connectionTimeout);
        assertEquals(45000, legacy.ServerSyncTimeout);
        assertTrue(settings.requestCreditCardCvv);
        assertTrue(legacy.RequestCreditCardCvv);
        assertEquals(2, settings.enforceLogIn);
        assertEquals(2, legacy.ShowLoginMode);
    }

    /** A login preference stored through AppSettings overrides the parameter file in the legacy dialect too. */
    @Test
    public void storedLoginPreferenceWinsInBothDialects() throws Exception {
        OpsData.writeDat("pda_Parameters.dat", "JALVAVIO_IsOnlineLogin~0~", "JALVAVIO_EnforceLogIn~0~");
        AppSettings.getInstance().setBooleanPreference("JALVAVIO_IsOnlineLogin", true);
        AppSettings.getInstance().setIntPreference("JALVAVIO_EnforceLogIn", 1);
        AppSettings.resetInstance();

        assertTrue(AppSettings.getInstance().isOnlineLogin);
        assertTrue(AppHash.Instance().IsOnlineLogin);
        assertEquals(1, AppSettings.getInstance().enforceLogIn);
        assertEquals(1, AppHash.Instance().ShowLoginMode);
    }

    /** Without a .dat file both dialects fall back to Parameters.xml; with neither, both keep their defaults. */
    @Test
    public void parametersXmlIsTheFallbackAndDefaultsStandWithoutFiles() throws Exception {
        new File(AppStoragePaths.xmlFolder() + "pda_Parameters.dat").delete();
        OpsData.writeFile(AppStoragePaths.xmlFolder() + "Parameters.xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Parameters>"
                        + "<Parameter><ParamName>JALVAVIO_ServerSyncTimeout</ParamName><ParamValue>30000</ParamValue></Parameter>"
                        + "<Parameter><ParamName>JALVAVIO_RequestCreditCardCvv</ParamName><ParamValue>1</ParamValue></Parameter>"
                        + "</Parameters>\n");
        AppSettings.resetInstance();
        assertEquals(30000, AppSettings.getInstance().connectionTimeout);
        assertEquals(30000, AppHash.Instance().ServerSyncTimeout);
        assertTrue(AppHash.Instance().RequestCreditCardCvv);

        new File(AppStoragePaths.xmlFolder() + "Parameters.xml").delete();
        AppSettings.resetInstance();
        assertEquals(20000, AppSettings.getInstance().connectionTimeout);
        assertEquals(20000, AppHash.Instance().ServerSyncTimeout);
        assertFalse(AppSettings.getInstance().requestCreditCardCvv);
        assertFalse(AppHash.Instance().RequestCreditCardCvv);
    }
}
