/*
 * Sends the order's lines to an external cash-register app through an intent with action
 * "enrg.ecrbt.Enrg_EcrBtActivity". The intent carries the register name and key from AppSettings,
 * one "BonL" extra per line and a closing total extra, and is started from the Activity given at
 * construction.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.OrderLineSummary;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcrPrintManager extends DocumentPrintManager {
    private Activity activity=null;
    /**
     * The context is cast to Activity, so another Context type throws ClassCastException.
     */
    public EcrPrintManager(PrintParameters params, long orderId, Context context) {
        super(new PrintParameters("",1), orderId);
        activity=(Activity)context;
        prepareData();
    }

    @Override
    public void Print() {
        Intent ecr = createEcrIntent();
        activity.startActivity(ecr);
    }

    private Intent createEcrIntent( ) {

        Intent ecr = new Intent("enrg.ecrbt.Enrg_EcrBtActivity");
        Map<Double,String> TaxData = loadTaxCodes();

        ecr.putExtra("EcrName", AppSettings.getInstance().ecrName);
        ecr.putExtra("EcrKey", AppSettings.getInstance().taxNumber);


        double OrderTotal = 0;
        int BonusIndex = 0;
        for(OrderLineSummary ols : m_DocLines) {


            String CatNum = ols.getProductCode();

            // getTax is used as a multiplier: a 10.00 unit price with tax 1.17 gives a line price
            // of 11.70.
            double LineTotal = AppUtils.roundTwoDecimals(ols.getUnitPrice() * ols.getTax());
            String strLineTotal = AppUtils.formatAmount(LineTotal);

            double Qty = ols.computeNet();
            String strQty = AppUtils.formatDecimals(Qty, 3);

            OrderTotal += AppUtils.roundTwoDecimals((LineTotal * Qty));

            String BonKey = "BonL"+BonusIndex;
            // The same factor as a percent, rounded to four decimals so floating error still hits
            // the map key: 1.17 gives 17.0. Unknown rates fall back to code "1".
            Double perc =(Math.round((ols.getTax()-1)*100*10000)/10000.0);
            String taxKey =  (TaxData.containsKey(perc)?TaxData.get(perc):"1");

            String LiBonus = "S,1,______,_,__;" + CatNum + ";" + strLineTotal + ";" + strQty + ";"+
                             String.format("1;1;%s;0;0;", taxKey);
            ecr.putExtra(BonKey, LiBonus);

            BonusIndex++;
        }
        // Lines fill BonL0 to BonL(n-1) and the total takes BonLn, so three lines put the total in
        // BonL3; with no lines the method returns null.
        if (BonusIndex > 0) {
            String strOrderTotal = AppUtils.formatAmount(OrderTotal);
            String BonKey = "BonL"+BonusIndex;

            String TotalBonus = "T,1," +
                    "______,_,__;0;" + strOrderTotal +
                    ";;;;";
            ecr.putExtra(BonKey, TotalBonus);
            return ecr;
        } else
        {
            return null;
        }
    }

    private enum TaxField
    {
        TaxPercent,
        TaxCode
    }

    /**
     * Maps percent to tax code from pda_CashRegisterTaxType.dat rows, percent in the first column
     * and code in the second; unparsable rows are skipped and a read failure yields an empty map.
     */
    private Map<Double,String> loadTaxCodes()
    {
        Map<Double,String> result = new HashMap<Double,String>();
        try {
            List<String[]> lines = (List<String[]>) XmlDataReader.readRows("pda_CashRegisterTaxType.dat");
            for (String[] params : lines) {
                try {
                    result.put(AppUtils.parseLocaleDouble(params[TaxField.TaxPercent.ordinal()]), params[TaxField.TaxCode.ordinal()]);
                } catch (Exception e) { }
            }
        } catch (Exception e) { }
        return result;
    }
}
