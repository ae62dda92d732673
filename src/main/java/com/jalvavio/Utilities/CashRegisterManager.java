/*
 * Prints a document by starting an external cash-register activity through an Intent. The
 * constructor calls prepareData, and Print then builds the Intent from m_DocLines. The Intent
 * holds the ECR name and key, one "BonL<n>" extra per line and a final total extra. Each line's
 * tax multiplier is turned into a percent and looked up in a CSV map from percent to tax code.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.OrderLineSummary;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashRegisterManager extends DocumentPrintManager
{
	private static final String DriverActivity = "enrg.ecrbt.Enrg_EcrBtActivity";
	private static final String sf_FileName = "pda_CashRegisterTaxType.dat"; 
	/**
	 * The ordinals give the CSV column indexes: the percent is in column 0 and the code in column
	 * 1.
	 */
	private enum eCashRegisterTaxTypeField { TaxPercent, TaxCode };
	
	private Activity m_Parent;

	public CashRegisterManager( PrintParameters printParameters, long i_DocId, Context context)
	{
		// The superclass receives a new PrintParameters("", 1), not the argument. The context must
		// be an Activity, or the cast throws ClassCastException.
		super( new PrintParameters( "", 1 ), i_DocId );
		m_Parent = (Activity)context;
		prepareData();
	}

	@Override
	public void Print()
	{
		Intent intent = createIntentForPrinter();
		
		// No intent is built when the document has no lines
		if( intent != null )
			m_Parent.startActivity( intent );
	}
	
    
	/**
	 * Rows that fail to parse are skipped, and a failure to read the file yields an empty map, so
	 * every line then falls back to code "1". If two rows have the same percent, the later row
	 * wins.
	 */
	private Map< Double, String > getTaxCodeToTaxPercent()
    {
    	Map< Double, String > result = new HashMap< Double, String >();
    	
    	try {
			List< String []> fields = CSVUtils.CSVReadAllBasis( sf_FileName );
			for( String [] lineFields : fields )
			{
				try
				{
					Double taxPercent = AppUtils.parseLocaleDouble( lineFields[ eCashRegisterTaxTypeField.TaxPercent.ordinal() ] );
					result.put( taxPercent, lineFields[ eCashRegisterTaxTypeField.TaxCode.ordinal() ] );
				}
				catch (Exception e) {
				}
			}
		} 
		catch (Exception e)
		{
		}
    	
    	return result;
    }
    

	private Intent createIntentForPrinter() 
    {
		Intent intent =  new Intent( DriverActivity );
		Map< Double, String > taxCodeToTaxPercent = getTaxCodeToTaxPercent();

		intent.putExtra( "EcrName", AppHash.Instance().EcrName );
		intent.putExtra( "EcrKey", AppHash.Instance().EcrKey );
		
		double totalPrice = 0; 
		
		int index = 0;
		for( OrderLineSummary docLine : m_DocLines )
		{
			String lineName = docLine.getProductName();
			
			// For a unit price of 10.00 and a tax multiplier of 1.17, the price with tax is 11.70.
			double priceWithTax = AppUtils.roundTwoDecimals( docLine.getUnitPrice() * docLine.getTax() );
			String linePrice = AppUtils.formatAmount( priceWithTax );

			double pcs = docLine.getQtyInUnits();
			String linePcs = AppUtils.formatDecimals( pcs, 3 );
			
			// Each line is rounded before it is summed: 11.70 × 3 gives 35.10 added to the total.
			totalPrice += AppUtils.roundTwoDecimals( priceWithTax * pcs );
			
			String key = "BonL" + index;
			
			
			// getTax() is a multiplier, so this yields a percent rounded to 4 decimals. It
			// must equal a parsed CSV key exactly; otherwise tax code "1" is used.
			final Double taxPercent = Math.round( ( docLine.getTax() - 1 ) * 100 * 10000 ) / 10000.0;
			// A multiplier of 1.17 gives 17.0, which matches a CSV row whose percent parses to
			// 17.0.
			String taxCodeString = taxCodeToTaxPercent.containsKey( taxPercent ) ? taxCodeToTaxPercent.get( taxPercent ) : "1"; 
			
			// The fields are separated by ';', and the product name is inserted unchanged.
			String value = "S,1,______,_,__;" + 							//Flags
							lineName + ';' + 								//Name
							linePrice + ';' + 								//Total price
							linePcs + ';' + 								//Pcs
							"1;1;" + 										//Tax Index
							taxCodeString + ";" +  						//Tax Code String
							"0;0;";											//Bars code and section number
			intent.putExtra( key, value );
			
			index++;
		}
    	
		// index equals the line count, so the total takes the next key: lines BonL0 to BonL2 put
		// the total under BonL3.
		if ( index > 0 )
		{
			String totalPriceString = AppUtils.formatAmount( totalPrice );
	    	String totalKey = "BonL" + index;
	    	String totalValue = "T,1,______,_,__;" + //Flags
	    			"0;" + 							//Name
	    			totalPriceString + ";" + 		//Total Price
	    			";;;;";							//Extra parameters (Not in use)
	    	intent.putExtra( totalKey, totalValue );
	    	return intent;
		}
		else
		{
			// A null return makes Print start nothing.
			return null;	
		}
    }

}
