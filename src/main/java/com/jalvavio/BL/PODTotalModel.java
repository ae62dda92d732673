/*
 * Builds a tree of delivery totals in which each PODTotalModel holds child models in a map keyed
 * by PODTotalKey, and almost every total getter sums the same getter over its children and rounds
 * the sum with AppUtils.roundHalfUp at scale 4. A node with no children yields zero for these sums
 * unless its subclass overrides the getter, so subclasses supply the actual values. Lines enter
 * through the public addLine, which stores the key, hands the line to the subclass's abstract
 * addLine and then calls the onAddLineEnd hook. getResultsList flattens a node and its direct
 * children into PODDeliveryInvoiceTotal records whose money fields are rounded to 2 places. Static
 * helpers compute a misc tax value from a quantity, a cost type, a pricing type and a unit factor.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class PODTotalModel {
	/**
	 * Selector codes for getTotalExtraCharges; each picks which of the four public extra-charge
	 * getters is called on every child.
	 */
	private static final int CREDIT = 2;
	private static final int PICKUP = 3;
	private static final int DELIVERY = 1;
	private static final int ORIGINAL = 0;
	/**
	 * Read once from the AppHash singleton when the class is initialised; it is public and not
	 * final, so a later assignment changes the value that getOldInvoice copies into every result
	 * record.
	 */
	public static int CalcTotalMethod = AppHash.Instance().POD2_CalcTotalMethod;
	/**
	 * Child models by key; every aggregate getter walks values(), and HashMap gives no fixed
	 * order, so any result that depends on order follows the map's iteration.
	 */
	protected HashMap<PODTotalKey, PODTotalModel> lines;
	protected PODTotalKey key;
	protected String title;
	protected double TotalExtraFees;

	protected PODTotalModel() {
		lines = new HashMap<PODTotalKey, PODTotalModel>();
		TotalExtraFees = 0d;
	}

	/**
	 * Subclass hook that does the real work for one line; when reached through the public
	 * overload, getKey already returns the key passed to that call.
	 */
	abstract void addLine(PODDeliveryLine line,
			PODDeliveryLine.ePODDocumentType invoice);
	
	/**
	 * The key is set before the abstract addLine runs so the subclass and onAddLineEnd can read
	 * it; each call overwrites it, so the node keeps the key of the most recent line.
	 */
	public void addLine(PODDeliveryLine line, PODTotalKey key,
			PODDeliveryLine.ePODDocumentType invoice) {
		setKey(key);
		addLine(line, invoice);
		onAddLineEnd(line);
	}

	/**
	 * Empty by default; subclasses can override it to act after each line has been added.
	 */
	public void onAddLineEnd(PODDeliveryLine line) {
	}

	/**
	 * Null unless a subclass overrides it; the value is copied as-is into DocNumber by
	 * getOldInvoice.
	 */
	public String getDocNumber() {
		return null;
	}

	public Date getPaymentDate() {
		return null;
	}

	public PODTotalKey getKey() {
		return key;
	}

	private void setKey(PODTotalKey key) {
		this.key = key;
	}

	/**
	 * Returns the map's live values view, so callers see later additions; getLines copies it into
	 * a new ArrayList that can be changed without touching the map.
	 */
	public Collection<PODTotalModel> getCollection() {
		return lines.values();
	}

	public String getTitle() {
		return title;
	}

	public List<PODTotalModel> getLines() {
		return new ArrayList<PODTotalModel>(getCollection());
	}
	
	public static int getCalcTotalMethod() {
		return CalcTotalMethod;
	}

	/**
	 * Recursive count: a node with no children returns 0, so the count comes only from subclasses
	 * that override getSize.
	 */
	public int getSize() {
		int tSize = 0;
		for (PODTotalModel invoice : getCollection()) {
			tSize += invoice.getSize();
		}
		return tSize;
	}

	/**
	 * Sums each child's own rounded total and rounds the sum again at scale 4; the other money
	 * getters below follow the same pattern.
	 */
	public double getOrigTotalAmount() {
		double tOrigTotalAmount = 0d;
		for (PODTotalModel invoice : getCollection()) {
			tOrigTotalAmount += invoice.getOrigTotalAmount();
		}
		return AppUtils.roundHalfUp(tOrigTotalAmount, 4);
	}

	public double getDeliveredTotalAmount() {
		double tDeliveredTotalAmount = 0d;
		for (PODTotalModel invoice : getCollection()) {
			tDeliveredTotalAmount += invoice.getDeliveredTotalAmount();
		}
		return AppUtils.roundHalfUp(tDeliveredTotalAmount, 4);
	}

	public double getPickedUpTotalAmount() {
		double tPickedUpTotalAmount = 0d;
		for (PODTotalModel invoice : getCollection()) {
			tPickedUpTotalAmount += invoice.getPickedUpTotalAmount();
		}
		return AppUtils.roundHalfUp(tPickedUpTotalAmount, 4);
	}

	public double getCreditTotalAmount() {
		double tCreditTotalAmount = 0d;
		for (PODTotalModel invoice : getCollection()) {
			tCreditTotalAmount += invoice.getCreditTotalAmount();
		}
		return AppUtils.roundHalfUp(tCreditTotalAmount, 4);
	}

	/**
	 * Unlike the sibling getters, this sum is returned without rounding; getOldInvoice rounds it
	 * to 2 places when building a result.
	 */
	public double getTotalExtraFees() {
		double tTotalExtraFees = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tTotalExtraFees += invoice.getTotalExtraFees();
		}
		return tTotalExtraFees;
	}

	/**
	 * Passes the same list down to every child; the recursion ends at nodes with no children or at
	 * subclasses that override this method.
	 */
	public void setExtraFees(List<PODExtraFees> extraFeeList) {
		for (PODTotalModel invoice : lines.values()) {
			invoice.setExtraFees(extraFeeList);
		}
	}

	public double getTotalOrigIncludeDiscFeesTaxes() {
		double tOrigIncludeDiscFeesTaxes = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigIncludeDiscFeesTaxes += invoice
					.getTotalOrigIncludeDiscFeesTaxes();
		}
		return AppUtils.roundHalfUp(tOrigIncludeDiscFeesTaxes, 4);
	}

	public double getTotalDeliveryIncludeDiscFeesTaxes() {
		double tPickupIncludeDiscFeesTaxes = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickupIncludeDiscFeesTaxes += invoice
					.getTotalDeliveryIncludeDiscFeesTaxes();
		}
		return AppUtils.roundHalfUp(tPickupIncludeDiscFeesTaxes, 4);
	}

	public double getTotalPickedUpIncludeDiscFeesTaxes() {
		double tPickupIncludeDiscFeesTaxes = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickupIncludeDiscFeesTaxes += invoice
					.getTotalPickedUpIncludeDiscFeesTaxes();
		}
		return AppUtils.roundHalfUp(tPickupIncludeDiscFeesTaxes, 4);
	}

	public double getTotalCreditIncludeDiscFeesTaxes() {
		double tCreditIncludeDiscFeesTaxes = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditIncludeDiscFeesTaxes += invoice
					.getTotalCreditIncludeDiscFeesTaxes();
		}
		return AppUtils.roundHalfUp(tCreditIncludeDiscFeesTaxes, 4);
	}

	public double getOrigTaxValue() {
		double tOrigTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigTaxValue += invoice.getOrigTaxValue();
		}
		return AppUtils.roundHalfUp(tOrigTaxValue, 4);
	}

	public double getDeliveredTaxValue() {
		double tDeliveredTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tDeliveredTaxValue += invoice.getDeliveredTaxValue();
		}
		return AppUtils.roundHalfUp(tDeliveredTaxValue, 4);

	}

	public double getPickedUpTaxValue() {
		double tPickedUpTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickedUpTaxValue += invoice.getPickedUpTaxValue();
		}
		return AppUtils.roundHalfUp(tPickedUpTaxValue, 4);

	}

	public double getCreditTaxValue() {
		double tCreditTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditTaxValue += invoice.getCreditTaxValue();
		}
		return AppUtils.roundHalfUp(tCreditTaxValue, 4);
	}

	public double getOrigMiscTaxValue() {
		double tOrigMiscTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigMiscTaxValue += invoice.getOrigMiscTaxValue();
		}
		return AppUtils.roundHalfUp(tOrigMiscTaxValue, 4);
	}

	public double getDeliveredMiscTaxValue() {
		double tDeliveredMiscTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tDeliveredMiscTaxValue += invoice.getDeliveredMiscTaxValue();
		}
		return AppUtils.roundHalfUp(tDeliveredMiscTaxValue, 4);
	}

	public double getPickedUpMiscTaxValue() {
		double tPickedUpMiscTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickedUpMiscTaxValue += invoice.getPickedUpMiscTaxValue();
		}
		return AppUtils.roundHalfUp(tPickedUpMiscTaxValue, 4);
	}

	public double getCreditMiscTaxValue() {
		double tCreditMiscTaxValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditMiscTaxValue += invoice.getCreditMiscTaxValue();
		}
		return AppUtils.roundHalfUp(tCreditMiscTaxValue, 4);
	}

	public double getOrigItemDiscountValue() {
		double tOrigItemDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigItemDiscountValue += invoice.getOrigItemDiscountValue();
		}
		return AppUtils.roundHalfUp(tOrigItemDiscountValue, 4);
	}

	public double getDeliveredItemDiscountValue() {
		double tDeliveredItemDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tDeliveredItemDiscountValue += invoice
					.getDeliveredItemDiscountValue();
		}
		return AppUtils.roundHalfUp(tDeliveredItemDiscountValue, 4);
	}

	public double getPickedUpItemDiscountValue() {
		double tPickedUpItemDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickedUpItemDiscountValue += invoice
					.getPickedUpItemDiscountValue();
		}
		return AppUtils.roundHalfUp(tPickedUpItemDiscountValue, 4);
	}

	public double getCreditItemDiscountValue() {
		double tCreditItemDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditItemDiscountValue += invoice.getCreditItemDiscountValue();
		}
		return AppUtils.roundHalfUp(tCreditItemDiscountValue, 4);
	}

	public double getOrigTradeDiscountValue() {
		double tOrigTradeDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigTradeDiscountValue += invoice.getOrigTradeDiscountValue();
		}
		return AppUtils.roundHalfUp(tOrigTradeDiscountValue, 4);
	}

	public double getDeliveredTradeDiscountValue() {
		double tDeliveredTradeDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tDeliveredTradeDiscountValue += invoice
					.getDeliveredTradeDiscountValue();
		}
		return AppUtils.roundHalfUp(tDeliveredTradeDiscountValue, 4);
	}

	public double getPickedUpTradeDiscountValue() {
		double tPickedUpTradeDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickedUpTradeDiscountValue += invoice
					.getPickedUpTradeDiscountValue();
		}
		return AppUtils.roundHalfUp(tPickedUpTradeDiscountValue, 4);
	}

	public double getCreditTradeDiscountValue() {
		double tCreditTradeDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditTradeDiscountValue += invoice.getCreditTradeDiscountValue();
		}
		return AppUtils.roundHalfUp(tCreditTradeDiscountValue, 4);
	}

	/**
	 * Returns the percent of whichever child the map yields first and stops there; with no
	 * children it returns 0.0, and with several children the value comes from the first in
	 * iteration order.
	 */
	public double getTradeDiscountPercent() {
		for (PODTotalModel invoice : lines.values()) {
			return invoice.getTradeDiscountPercent();
		}
		return 0.0;
	}

	/**
	 * Broadcasts the same percent to every child without storing it on this node.
	 */
	public void setDriverDiscountPercent(double driverDiscountPercent) {
		for (PODTotalModel invoice : lines.values()) {
			invoice.setDriverDiscountPercent(driverDiscountPercent);
		}
	}

	public double getOrigDriverDiscountValue() {
		double tOrigDriverDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tOrigDriverDiscountValue += invoice.getOrigDriverDiscountValue();
		}
		return AppUtils.roundHalfUp(tOrigDriverDiscountValue, 4);
	}

	public double getDeliveredDriverDiscountValue() {
		double tDeliveredDriverDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tDeliveredDriverDiscountValue += invoice
					.getDeliveredDriverDiscountValue();
		}
		return AppUtils.roundHalfUp(tDeliveredDriverDiscountValue, 4);
	}

	public double getPickedUpDriverDiscountValue() {
		double tPickedUpDriverDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tPickedUpDriverDiscountValue += invoice
					.getPickedUpDriverDiscountValue();
		}
		return AppUtils.roundHalfUp(tPickedUpDriverDiscountValue, 4);
	}

	public double getCreditDriverDiscountValue() {
		double tCreditDriverDiscountValue = 0d;
		for (PODTotalModel invoice : lines.values()) {
			tCreditDriverDiscountValue += invoice
					.getCreditDriverDiscountValue();
		}
		return AppUtils.roundHalfUp(tCreditDriverDiscountValue, 4);
	}

	/**
	 * Sums each child's delivered total that already includes the driver discount; getOldInvoice
	 * stores it in DeliveredTotalIncludeDriverDisc.
	 */
	public double getDeliveredTotalAmountIncludeDriverDiscount() {
		double tDeliveredTotalAmountIncludeDriverDiscount = 0d;
		for (PODTotalModel invoice : getCollection()) {
			tDeliveredTotalAmountIncludeDriverDiscount += invoice
					.getDeliveredTotalAmountIncludeDriverDiscount();
		}
		return AppUtils.roundHalfUp(
				tDeliveredTotalAmountIncludeDriverDiscount, 4);
	}

	/**
	 * Plain sum with no rounding; the elements it receives have already been rounded one by one in
	 * getTotalExtraCharges.
	 */
	private double arraySum(double[] array) {
		double sum = 0.0;
		for (double d : array) {
			sum += d;
		}
		return sum;
	}

	public double getTotalOrigExtraChargesSum() {
		return arraySum(getTotalExtraCharges(ORIGINAL));
	}

	public double getTotalDeliveryExtraChargesSum() {
		return arraySum(getTotalExtraCharges(DELIVERY));
	}

	public double getTotalCreditExtraChargesSum() {
		return arraySum(getTotalExtraCharges(CREDIT));
	}

	public double getTotalPickupExtraChargesSum() {
		return arraySum(getTotalExtraCharges(PICKUP));
	}
	
	public double[] getTotalOrigExtraCharges() {
		return getTotalExtraCharges(ORIGINAL);
	}

	public double[] getTotalDeliveryExtraCharges() {
		return getTotalExtraCharges(DELIVERY);
	}

	public double[] getTotalCreditExtraCharges() {
		return getTotalExtraCharges(CREDIT);
	}

	public double[] getTotalPickupExtraCharges() {
		return getTotalExtraCharges(PICKUP);
	}

	/**
	 * Adds the children's extra-charge arrays slot by slot into a fixed array of 5. For example,
	 * children returning {1, 0, 2, 0, 0} and {0.5, 0, 0, 0, 3} give {1.5, 0, 2, 0, 3}. An unknown
	 * Type contributes all zeros, and a child array longer than 5 raises
	 * ArrayIndexOutOfBoundsException.
	 */
	private double[] getTotalExtraCharges(int Type) {
		double[] Charges = new double[5];

		for (PODTotalModel invoice : lines.values()) {
			double[] invoiceCharges;
			switch (Type) {
			case ORIGINAL:
				invoiceCharges = invoice.getTotalOrigExtraCharges();
				break;
			case DELIVERY:
				invoiceCharges = invoice.getTotalDeliveryExtraCharges();
				break;
			case CREDIT:
				invoiceCharges = invoice.getTotalCreditExtraCharges();
				break;
			case PICKUP:
				invoiceCharges = invoice.getTotalPickupExtraCharges();
				break;
			default:
				invoiceCharges = new double[5];
				break;
			}

			// Iterates over the child's array length, so a shorter child array adds only into the
			// leading slots.
			for (int index = 0; index < invoiceCharges.length; index++) {
				Charges[index] += invoiceCharges[index];
			}
		}
		// Rounds each slot once, after every child has been added, instead of rounding the partial
		// sums.
		for (int i = 0; i < Charges.length; i++) {
			Charges[i] = AppUtils.roundHalfUp(Charges[i], 4);
		}
		return Charges;
	}
	
	/**
	 * Shortcut that rounds to 2 places; round(value, false) returns the value unchanged.
	 */
	protected static double round(double value) {
		return round(value, true);
	}

	protected static double round(double value, boolean round) {
		return round ? AppUtils.roundHalfUp(value, 2) : value;
	}

	/**
	 * The first record always holds this node's own totals, followed by one record per direct
	 * child in map order; grandchildren get no record of their own, but they are counted in their
	 * parent child's totals.
	 */
	public ArrayList<PODDeliveryInvoiceTotal> getResultsList() {
		ArrayList<PODDeliveryInvoiceTotal> results = new ArrayList<PODDeliveryInvoiceTotal>();

		results.add(getOldInvoice(this));
		for (PODTotalModel invoice : lines.values()) {
			results.add(getOldInvoice(invoice));
		}
		return results;
	}

	/**
	 * Copies a node's scale-4 totals into a result record, rounding most fields to 2 places. The
	 * getters are called again for each field, so every field reflects the node's state at the
	 * time this runs.
	 */
	private static PODDeliveryInvoiceTotal getOldInvoice(PODTotalModel invoice) {
		PODDeliveryInvoiceTotal invTotal = new PODDeliveryInvoiceTotal();
		invTotal.Title = invoice.getTitle();
		invTotal.DocNumber = invoice.getDocNumber();
		invTotal.CalcTotalMethod = getCalcTotalMethod();
		invTotal.PaymentDate = invoice.getPaymentDate();
		// Rounds with the same helper and scale that round() uses, only written out directly.
		invTotal.OrigTotalAmount = AppUtils.roundHalfUp(
				invoice.getOrigTotalAmount(), 2);
		invTotal.DeliveredTotalAmount = AppUtils.roundHalfUp(
				invoice.getDeliveredTotalAmount(), 2);
		invTotal.PickedUpTotalAmount = round(invoice.getPickedUpTotalAmount());
		invTotal.CreditTotalAmount = round(invoice.getCreditTotalAmount());

		invTotal.OrigTradeDiscountValue = round(invoice
				.getOrigTradeDiscountValue());
		invTotal.DeliveredTradeDiscountValue = round(invoice
				.getDeliveredTradeDiscountValue());
		invTotal.PickedUpTradeDiscountValue = round(invoice
				.getPickedUpTradeDiscountValue());
		invTotal.CreditTradeDiscountValue = round(invoice
				.getCreditTradeDiscountValue());

		invTotal.OrigTaxValue = round(invoice
				.getOrigTaxValue());
		invTotal.DeliveredTaxValue = round(invoice
				.getDeliveredTaxValue());
		invTotal.PickedUpTaxValue = round(invoice
				.getPickedUpTaxValue());
		invTotal.CreditTaxValue = round(invoice
				.getCreditTaxValue());

		invTotal.OrigMiscTaxValue = round(invoice.getOrigMiscTaxValue());
		invTotal.DeliveredMiscTaxValue = round(invoice
				.getDeliveredMiscTaxValue());
		invTotal.PickedUpMiscTaxValue = round(invoice
				.getPickedUpMiscTaxValue());
		invTotal.CreditMiscTaxValue = round(invoice.getCreditMiscTaxValue());

		invTotal.OrigTotalIncludeDiscFees = round(invoice
				.getTotalOrigIncludeDiscFeesTaxes());
		invTotal.DeliveredTotalIncludeDiscFees = round(invoice
				.getTotalDeliveryIncludeDiscFeesTaxes());
		invTotal.PickedUpTotalIncludeDiscFees = round(invoice
				.getTotalPickedUpIncludeDiscFeesTaxes());
		invTotal.CreditTotalIncludeDiscFees = round(invoice
				.getTotalCreditIncludeDiscFeesTaxes());

		// Each IncludeTax field adds the unrounded-to-2 amount and tax before the single 2-place
		// rounding, so it can differ by a cent from adding the two rounded fields stored in the
		// same record.
		invTotal.OrigTotalIncludeTax = round(invoice.getOrigTotalAmount()
				+ invoice.getOrigTaxValue());
		invTotal.DeliveredTotalIncludeTax = round(invoice
				.getDeliveredTotalAmount()
				+ invoice.getDeliveredTaxValue());
		invTotal.PickedUpTotalIncludeTax = round(invoice
				.getPickedUpTotalAmount()
				+ invoice.getPickedUpTaxValue());
		invTotal.CreditTotalIncludeTax = round(invoice
				.getCreditTotalAmount()
				+ invoice.getCreditTaxValue());
		invTotal.DeliveredTotalIncludeDriverDisc = round(invoice
				.getDeliveredTotalAmountIncludeDriverDiscount());

		invTotal.TotalExtraFees = round(invoice.getTotalExtraFees());
		// DriverDiscountValue takes only the delivered driver discount; the original, picked-up
		// and credit driver discounts are not copied into the record.
		invTotal.DriverDiscountValue = round(invoice
				.getDeliveredDriverDiscountValue());
		invTotal.TradeDiscountPercent = round(invoice
				.getTradeDiscountPercent());

		// The extra-charge arrays are stored at the scale-4 rounding from getTotalExtraCharges and
		// are not rounded to 2 places.
		invTotal.OrigExtraCharges = invoice.getTotalOrigExtraCharges();
		invTotal.DeliveredExtraCharges = invoice.getTotalDeliveryExtraCharges();
		invTotal.CreditExtraCharges = invoice.getTotalCreditExtraCharges();
		invTotal.PickedUpExtraCharges = invoice.getTotalPickupExtraCharges();

		invTotal.OrigItemDiscountValue = round(invoice
				.getOrigItemDiscountValue());
		invTotal.DeliveredItemDiscountValue = round(invoice
				.getDeliveredItemDiscountValue());
		invTotal.PickedUpItemDiscountValue = round(invoice
				.getPickedUpItemDiscountValue());
		invTotal.CreditItemDiscountValue = round(invoice
				.getCreditItemDiscountValue());
		return invTotal;
	}

	/**
	 * The guard returns 0 before any division, so a zero delivered weight never produces Infinity
	 * or NaN. Each cost is divided by the delivered weight to give a per-weight cost before the
	 * shared calculation; for example, actualCost 50 with weight 10 passes 5.
	 */
	public static double calculateMiscTaxValueBC(double deliveredQty_BC,
			double CostFactor, double actualCost, double averageCost,
			double marketCost, String miscTaxCode, double conversionFactor,
			double unitFactor, String costType, String pricingType,
			String amountType, double deliveredWeight) {
		double miscTaxValue = 0;
		if (deliveredQty_BC == 0 || deliveredWeight == 0)
			return 0;

		miscTaxValue = calculateMiscTaxValue(deliveredQty_BC, CostFactor,
				actualCost / deliveredWeight, averageCost / deliveredWeight,
				marketCost / deliveredWeight, miscTaxCode, conversionFactor,
				unitFactor, costType, pricingType, amountType);
		return miscTaxValue;
	}

	/**
	 * Guards only against a zero quantity; unlike the BC variant, the costs are passed through
	 * undivided.
	 */
	public static double calculateMiscTaxValueCase(double deliveredQty_Case,
			double CostFactor, double actualCost, double averageCost,
			double marketCost, String miscTaxCode, double conversionFactor,
			double unitFactor, String costType, String pricingType,
			String amountType) {
		double miscTaxValue = 0;
		if (deliveredQty_Case == 0)
			return 0;

		miscTaxValue = calculateMiscTaxValue(deliveredQty_Case, CostFactor,
				actualCost, averageCost, marketCost, miscTaxCode,
				conversionFactor, unitFactor, costType, pricingType, amountType);
		return miscTaxValue;
	}

	/**
	 * The result is cost × unitFactor × amount, and 0 when isEmpty3 reports the code as empty. For
	 * example, amountType "2", quantity 4, conversionFactor 12, costType "P", pricingType "A",
	 * averageCost 2.5 and unitFactor 0.1 give 2.5 × 0.1 × 48 = 12.0. With a non-empty code, a null
	 * amountType or costType throws NullPointerException, and so does a null pricingType when
	 * costType is "P".
	 */
	public static double calculateMiscTaxValue(double deliveredQty,
			double CostFactor, double actualCost, double averageCost,
			double marketCost, String miscTaxCode, double conversionFactor,
			double unitFactor, String costType, String pricingType,
			String amountType) {
		double miscTaxValue = 0;

		if (!AppUtils.isEmpty3(miscTaxCode)) {
			double amount = 0;
			// An amountType other than "1" or "2" leaves amount at 0, which makes the whole result
			// 0.
			if (amountType.equals("1")) {
				// QTY per unit
				amount = deliveredQty;
			} else if (amountType.equals("2")) {
				// QTY per case
				amount = deliveredQty * conversionFactor;
			}

			// Starts from CostFactor, so a "P" cost type with an unrecognised pricingType falls
			// back to it.
			double cost = CostFactor;
			if (costType.equals("D")) {
				// Direct
				cost = 1;
			} else if (costType.equals("P")) {
				// Price; an unknown pricing type keeps the cost factor
				if (pricingType.equals("M")) {
					// Actual
					cost = actualCost;
				} else if (pricingType.equals("A")) {
					// Average
					cost = averageCost;
				} else if (pricingType.equals("G")) {
					// Market
					cost = marketCost;
				}
			} else {
				// Any cost type other than "D" or "P" zeroes the cost, and with it the tax.
				cost = 0;
			}

			miscTaxValue = cost * unitFactor * amount;
		}
		return miscTaxValue;
	}
	
	/**
	 * Accessors a line exposes for totals: misc tax settings, the three cost kinds, unit and case
	 * prices, quantities in BC and case units for original, delivered, picked-up and credit
	 * amounts, weights, a catch-weight flag and quantity per case. These match the inputs of the
	 * misc tax helpers above.
	 */
	public interface PODTotalModelLine {
		String getMiscTaxCode();

		String getMiscTaxType();

		String getMiscTaxCostType();

		double getMiscTaxUnitFactor();

		String getMiscTaxAmountType();

		double getMiscTaxAmount();

		double getActualCost();

		double getAverageCost();

		double getMarketCost();

		double getUnitPrice();

		double getTotalOrigQty_BC();

		double getTotalDeliveredWeight();

		double getTotalShippedWeight();

		double getTotalPickedUpQty_BC();

		double getTotalCreditQty_BC();

		double getTotalOrigQty_Case();

		double getTotalDeliveryQty_Case();

		double getTotalPickedUpQty_Case();

		double getTotalCreditQty_Case();

		double getCasePrice();

		double getTotalCreditWeight();

		boolean isCatchWeight();

		double getQtyPerCase();

		double getTotalDeliveryQty_BC();
	}
}
