/*
 * Splits a scanned barcode into a ParsedBarcode according to the chosen scan template. Depending
 * on the format, the result holds a product code plus an amount, one or two dates, a check digit,
 * a description or a price. Each template is a self-contained case of one switch. Short or
 * malformed input falls back to the raw barcode as the code, and a template matched by no case
 * returns an empty ParsedBarcode.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import app.helpers.DecimalMath;
import app.helpers.SearchIndex;
import app.helpers.XmlDataReader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BarcodeParser {

	public static ParsedBarcode parseScannedCode(ProductDocSettings.BarcodeScanTemplate barcodeScanTemplate, String barcode) {
		ParsedBarcode parsedBarcode = new ParsedBarcode();
		switch(barcodeScanTemplate) {
		case Zoglobek:
			// Zoglobek format for weighted products is 20 digits
			try {
				// Only exactly 20 characters are split: 0-8 code, 9-10 whole price, 11-12 price
				// fraction, 13-18 a ddMMyy date, 19 check digit. For example code chars
				// "000012345" become "12345" and price chars "12" and "50" become 12.50.
				if (barcode.length() == 20) {
					int nPriceEndPosition = 9;
					int nTotalPriceEndDigitPosition1 = 11;
					int nTotalPriceEndDigitPosition2 = 13;
					int nDateEndPosition = 19;

					String sCode = barcode.substring(0, nPriceEndPosition);
					double dTotalPrice = AppUtils.parseLocaleDouble(barcode.substring(nPriceEndPosition, nTotalPriceEndDigitPosition1) + '.' + barcode.substring(nTotalPriceEndDigitPosition1, nTotalPriceEndDigitPosition2));
					Date expiryDate = DateUtils.DateFormatter.parseWithPattern(barcode.substring(nTotalPriceEndDigitPosition2, nDateEndPosition), "ddMMyy");
					String checkDigit = barcode.substring(nDateEndPosition, nDateEndPosition+1);

                    parsedBarcode.setCode(Integer.toString(Integer.parseInt(sCode))); // Remove leading zeros
					parsedBarcode.setAmount(dTotalPrice);
					parsedBarcode.setDate(expiryDate);
					parsedBarcode.setCheckDigit(checkDigit);

					// This break leaves the switch, so the fallback below runs only when the
					// length differs or a parse step threw.
					break;
				}
			} catch (Exception e) {

			}

			// If not a weighted barcode, we just return the original scanned barcode as the product number
			parsedBarcode.setCode(barcode);
			break;

		case Disabled: {
			parsedBarcode.setCode(barcode);
			break;
		}

		case Moshava: {
			try {
				// Layout of the 26 characters: 0-5 location code, 6-11 and 12-17 ddMMyy dates,
				// 18-20 skipped, 21-23 whole grams, 24-25 fraction. i advances past each field as
				// the substring arguments are evaluated.
				if (barcode.length() == 26){
					int i = 0;
					String sLocationCode = barcode.substring(i, i = i + 6);
					Date manufatureDate = DateUtils.DateFormatter.parseWithPattern(barcode.substring(i, i = i + 6), "ddMMyy");
					Date expiryDate = DateUtils.DateFormatter.parseWithPattern(barcode.substring(i, i = i + 6), "ddMMyy");
					String sPIFWeightNoSign = barcode.substring(i + 3, i = i + 6);
					String sFractionPartGrams = barcode.substring(i, i = i + 2);
					// For example "125" and "40" give 125 and 0.40, combined through
					// DecimalMath.add2.
					double grams = DecimalMath.add2(Integer.parseInt(sPIFWeightNoSign),
							Double.parseDouble("0." +
									sFractionPartGrams));

					Map<String, String> filter = new HashMap<String, String>();
					// The location code, without leading zeros, is matched against column 0 of the
					// weight-scan data file; column 1 of each matching row is a candidate product
					// code.
					filter.put("0", Integer.toString(Integer.parseInt(sLocationCode)));
					List<String[]> rows = XmlDataReader.findRowsByKey(
							"pda_WeightScanCodes.dat", filter, 0);
					// Set first so the raw barcode stays the code when no row matches or no
					// candidate is in the search index.
					parsedBarcode.setCode(barcode);
					if (rows.size() > 0) {
						for (i = 0; i < rows.size(); i++) {
							String productCode = rows.get(i)[1];
							// The first candidate found in the search index wins, and only then
							// are the weight and both dates filled in.
							if (SearchIndex.getOrLoad().entries.containsKey(productCode)) {
								parsedBarcode.setCode(productCode);
								parsedBarcode.setAmount(grams);
								parsedBarcode.setDate(manufatureDate);
								parsedBarcode.setSecondDate(expiryDate);
								break;
							}
						}
					}
				} else
					parsedBarcode.setCode(barcode);
			}
			catch (Exception exception)
			{
				parsedBarcode.setCode(barcode);
			}
			break;
		}

		case Osem: {
			double dGrams = 0;
			try {
				// The whole barcode is read as grams and stored divided by 1000, so "1500" gives
				// 1.5. Non-numeric text leaves the amount at 0, and the code is the raw barcode
				// either way.
				double grams = Double.parseDouble(barcode);
				if (grams != 0) {
					dGrams = grams / 1000.0;
				}
			} catch (NumberFormatException e) {
				// Not a number (can happen if the barcode is a product code, not weight)
			}
			parsedBarcode.setCode(barcode);
			parsedBarcode.setAmount(dGrams);
			break;
		}

        case MrIce: {
            try {
                String sLabelBarcode = barcode;
                // Part 0 is the code, part 1 the description and part 3 the price; part 2 is not
                // read. With fewer parts or a non-numeric price, whatever was set before the
                // failure stays set.
                String[] lstSplittedData = sLabelBarcode.split("-");
                parsedBarcode.setCode(lstSplittedData[0]);
                parsedBarcode.setDescription(lstSplittedData[1]);
                parsedBarcode.setPrice(Double.parseDouble(lstSplittedData[3]));
            } catch (Exception e) {
                // Invalid barcode
            }
            break;
        }
		}

		return parsedBarcode;
	}
}
