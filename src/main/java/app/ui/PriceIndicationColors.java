/*
 * Picks a colour supplier for a product line by comparing its Price with its compare price. The
 * three colours come from the space-separated defaultLanguage setting. A first token of "1"
 * selects theme colours, and "2" followed by three integers selects those colours. "0", or any
 * other form, makes the constructor throw. When pickColor is given null colours, it returns the
 * default supplier.
 */
package app.ui;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import androidx.core.content.ContextCompat;

import java.util.function.IntSupplier;

public class PriceIndicationColors {
    private final IntSupplier firstColor;
    private final IntSupplier secondColor;
    private final IntSupplier thirdColor;

    public static IntSupplier pickColor (
            final ProductLine productLine,
            final PriceIndicationColors colors,
            final IntSupplier defaultColor)
    {
        if (colors != null) {
            // A lower price gives the third colour, a higher one the first, and an equal one the
            // second. Example: a Price of 9.5 against 10 gives the third.
            if (productLine.lineData.Price < productLine.lineData.getComparePrice())
                return colors.getThirdColor();
            else if (productLine.lineData.Price > productLine.lineData.getComparePrice())
                return colors.getFirstColor();
            else
                return colors.getSecondColor();
        } else {
            return defaultColor;
        }
    }

    public PriceIndicationColors(Context context) throws Exception
    {
        String []parms = AppSettings.getInstance().defaultLanguage.split(" ");
        if (0 == parms.length || parms[0].equals("0")) {
            // "0" throws an Exception with no message; malformed values throw below with the
            // setting text included.
            throw new Exception();
        } else if (parms[0].equals("1")) {
            // Each supplier looks up its colour through the context every time it is called.
            firstColor = () -> ContextCompat.getColor(context, R.color.text_default);
            secondColor = () -> ContextCompat.getColor(context, R.color.theme_default_green);
            thirdColor = () -> ContextCompat.getColor(context, R.color.theme_default_red);
        } else if (parms[0].equals("2") && parms.length == 4) {
            firstColor = () -> AppUtils.colorFromInt(Integer.parseInt(parms[1]));
            secondColor = () -> AppUtils.colorFromInt(Integer.parseInt(parms[2]));
            thirdColor = () -> AppUtils.colorFromInt(Integer.parseInt(parms[3]));
        } else {
            throw new Exception("illegal parameter JALVAVIO_priceIndicationColors value: " + AppSettings.getInstance().defaultLanguage);
        }
    }

    public IntSupplier getSecondColor() {
        return secondColor;
    }

    public IntSupplier getFirstColor() {
        return firstColor;
    }

    public IntSupplier getThirdColor() {
        return thirdColor;
    }
}
