/*
 * Turns a scanned string into ScannedDetails using the layout of the chosen scan template. Each
 * template has its own fixed-position or dash-separated layout. Parse errors are caught, and most
 * branches then keep the raw barcode. The Moshava layout also maps a product code to a SKU through
 * pda_WeightScanCodes.dat and the in-memory search list.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AskiMathUtils;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Search;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanReader {

	public static ScannedDetails getScannedDetails(DocType.eBarcodeScanTemplate barcodeScanTemplate, String scanedBarcode) {
		ScannedDetails scannedDetails = new ScannedDetails();
		switch (barcodeScanTemplate) {
		case Osem:
			double tempQuantity = 0;

			try
			{
				// Osem treats the whole string as a number divided by 1000, so "1250" gives weight
				// 1.25. Input that is not a number leaves the weight at 0 but still stores the
				// barcode.
				double scanedQuantity = Double.parseDouble(scanedBarcode);
				tempQuantity = scanedQuantity;

				if (tempQuantity != 0 )
				{
					tempQuantity = scanedQuantity/1000.0;

				}
			}
			catch (NumberFormatException e)
			{
				
			}

			scannedDetails.setBarcode(scanedBarcode);
			scannedDetails.setWeight(tempQuantity);
			break;
		case Zoglobek:
			
			try
			{
				// The 20-character layout is: characters 0-8 the item code, 9-10 and 11-12 the
				// weight's whole and fraction parts, 13-18 a ddMMyy manufacturing date, and 19 a
				// check digit. Weight "0150" becomes "01.50", which is 1.5. Any other length keeps
				// the raw string.
				if(scanedBarcode.length() == 20)
				{
					// Parsing the code through int drops leading zeros, so "000012345" is stored
					// as "12345".
					int barcode = Integer.parseInt(scanedBarcode.substring(0, 9));
					double weight = AppUtils.parseLocaleDouble(scanedBarcode.substring(9, 11) + "." + scanedBarcode.substring(11, 13));
					Date manufacturingDate = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(scanedBarcode.substring(13, 19), "ddMMyy");
					String checkDigitValue = scanedBarcode.substring(19, 20);

					scannedDetails.setBarcode(Integer.toString(barcode));
					scannedDetails.setWeight(weight);
					scannedDetails.setManufacturingDate(manufacturingDate);
					scannedDetails.setCheckDigit(checkDigitValue);
				}
				else
				{
					scannedDetails.setBarcode(scanedBarcode);
				}
			}
			catch (Exception e) 
			{		
				scannedDetails.setBarcode(scanedBarcode);
			}
			
			break;
		case Moshava:
			try
			{
				// Get all fields
				if(scanedBarcode.length() == 26)
				{
					// Get product Code
					String productCode = scanedBarcode.substring(0, 6);
					// Get manufacturing Date
					Date manufacturingDate = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(scanedBarcode.substring(6, 12), "ddMMyy");
					// Get expired Date
					Date expiredDate = DateTimeUtils.Converter.ConvertStringDateInFormatToDate(scanedBarcode.substring(12, 18), "ddMMyy");
					// Get weight 
					int whole = Integer.parseInt(scanedBarcode.substring(21, 24));
					// The whole part comes from characters 21-23 and the hundredths from 24-25, so
					// "012" and "50" give 12.5.
					double weight = AskiMathUtils.Plus(whole, Double.parseDouble("0." + scanedBarcode.substring(24, 26)));
					
					// Try to get the sku - filter by code
					Map<String, String> filter = new HashMap<String, String>();
					
					// Leading zeros are stripped to match column 0 of the file, so "000123" looks
					// up "123".
					filter.put("0", Integer.toString(Integer.parseInt(productCode)));
					List<String[]> productSkuCodeLines = CSVUtils.CSVReadBasis("pda_WeightScanCodes.dat", filter, 0);
					// If no row's SKU (column 1) is in the search list, nothing is set and the
					// details stay empty.
					if(productSkuCodeLines.size() > 0)
					{
						for(int i = 0; i < productSkuCodeLines.size(); i++)
						{
							String productSku = productSkuCodeLines.get(i)[1];
							// The first matching SKU wins and the rest of the rows are not
							// checked.
							if(Search.Instance().searchList.containsKey(productSku))
							{
								scannedDetails.setBarcode(productSku);
								scannedDetails.setWeight(weight);
								scannedDetails.setManufacturingDate(manufacturingDate);
								scannedDetails.setExpiredDate(expiredDate);
								break;
							}
						}
					}						
				}
				else
				{
					scannedDetails.setBarcode(scanedBarcode);
				}
			}
			catch (Exception e)
			{
				scannedDetails.setBarcode(scanedBarcode);
			}
			
			break;
		case MrIce:
			try
			{
				// Dash-separated: barcode, pallet number, ..., quantity
				String[] arr = scanedBarcode.split("-");
				// Fields 0, 1 and 3 are used, so "123-P7-x-5" gives barcode 123, pallet P7 and
				// quantity 5. With fewer than four fields, barcode and pallet are already set when
				// the exception stops the rest.
				scannedDetails.setBarcode(arr[0]);
				scannedDetails.setPalletNumber(arr[1]);
				double qty = Double.parseDouble(arr[3]);
				scannedDetails.setQty(qty);
			}
			catch (Exception e)
			{
			}
			break;
		// Disabled passes the raw string through. Any unlisted template returns empty details.
		case Disabled:
			scannedDetails.setBarcode(scanedBarcode);
			break;
		default:
			break;
			
		}
		return scannedDetails;
	}
}
