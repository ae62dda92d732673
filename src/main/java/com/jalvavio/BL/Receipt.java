/*
 * Models one document that a payment can be related to, built either from a row map of strings or
 * from a Parcel. The map constructor parses amounts, dates and flags, and for relate-only rows it
 * looks up a request number in the database to show instead of the invoice id. applyRelatedAmount
 * sets the related and paid amounts using the current payment document from the app's data holder.
 * The search methods match the invoice id, comment and filter text against list filter terms.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IMultiSearchableRecord;

import app.callbacks.LineFilter;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Receipt implements Serializable, LineFilter, IMultiSearchableRecord, Parcelable {

	/**
	 * r_Amount is the ceiling for r_RelatedAmount in applyRelatedAmount, and r_PaidAmount holds
	 * what the payment document computes as cash credit for this receipt.
	 */
	private double r_Amount;
	private double r_OriginalAmount;
	private double r_RelatedAmount;
	private double r_PaidAmount;
    private double r_RelatedCashAmount;
    /**
     * Set only in the map constructor and restored from a Parcel; setRelatedCashAmount never
     * changes it.
     */
    private double r_RelatedCashAmountOnStart;
    private String relationComment = "";
    private boolean containingDetails;
	private String r_CustomerId;
	private String r_InvoiceId;
	private String r_Comment;
	private Date r_Date;
	private Date r_DueDate;
	private String r_Filter;
	private String r_VersionName;
	private String mediaFileName;
	private String mediaFileType;
    private String extraInfo;

    /**
     * Read from header_key; isRequest treats a null key as a request candidate, and the key is not
     * carried through a Parcel.
     */
    private String headerKey;

    private boolean checked;
	private boolean selected;
	private boolean relateOnly = false;
	/**
	 * Looked up only for relate-only rows; stays null when the lookup fails or finds nothing.
	 */
	private String requestFullId = null;
	private String r_DocTypeId;

    /**
     * Amount, OrigAmount and related must parse as doubles and checkbox must be present, or this
     * throws; InvID is read before loadRequestFullId runs because the lookup parses it.
     */
    public Receipt(HashMap m) {
        headerKey = (String) m.get("header_key");
        r_CustomerId = (String) m.get("CustIDOut");
        r_InvoiceId = (String) m.get("InvID");
        r_Comment = (String) m.get("Comment");
        r_Amount = Double.parseDouble((String) m.get("Amount"));
        r_OriginalAmount = Double.parseDouble((String) m.get("OrigAmount"));
        r_Date = DateUtils.DateFormatter.parseWithPattern((String) m.get("Date"), AppUtils.fullDatePattern());
        // A missing or unparseable date falls back to a fixed date from fromIntDate, so both dates
        // are non-null, which writeToParcel relies on when it calls getTime().
        if (r_Date == null)
            r_Date = DateUtils.DateFormatter.fromIntDate(19900101);

        r_DueDate = DateUtils.DateFormatter.parseWithPattern((String) m.get("DueDate"), AppUtils.fullDatePattern());
        if (r_DueDate == null)
            r_DueDate = DateUtils.DateFormatter.fromIntDate(19900101);

        r_RelatedAmount = Double.parseDouble((String) m.get("related"));
        // Any failure here is swallowed, leaving both cash fields at 0.0; on success the start
        // copy equals the loaded value.
        try {
            r_RelatedCashAmount = AppUtils.parseDoubleOrZero((String) m.get("RelatedCash"));
            r_RelatedCashAmountOnStart = r_RelatedCashAmount;
        } catch (Exception ex) {
        }
        // Any value other than "0" counts as checked.
        checked = !((String) m.get("checkbox")).equals("0");
        r_Filter = (String) m.get("Filter");
        mediaFileName = (String) m.get("MediaFileName");
        mediaFileType = (String) m.get("MediaFileType");
        // Relate-only needs the exact value "1"; a missing key leaves it false.
        relateOnly = m.get("isForRelateOnly") != null && ((String) m.get("isForRelateOnly")).equals("1");
        if(relateOnly) {
            loadRequestFullId();
        }
        r_DocTypeId = (String) m.get("DocTypeId");

        r_VersionName = (String) m.get("VersionName");
        selected = false;
    }

    private void loadRequestFullId() {

        try {
            // Drops the first character of the invoice id and parses the rest as a PaymentHeader
            // id, e.g. "R123" becomes 123; a null id, a non-numeric remainder or a query error all
            // land in the catch and leave requestFullId null.
            long paymentHeaderId = Long.parseLong(r_InvoiceId.substring(1, r_InvoiceId.length()).trim());
            // The id is formatted with %d from a long, so only digits reach the SQL; the join
            // builds prefix, number and suffix into one string.
            String sql = String.format(java.util.Locale.ENGLISH, "SELECT (RequestPrefix || RequestNumber || RequestSuffix) AS RequestFullId FROM ActivityTable, PaymentHeader " +
                    " WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = %d", paymentHeaderId);

            List<Map<String, String>> taskFeedbacks = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", sql);
            if (taskFeedbacks.size() > 0 ) {
                requestFullId = taskFeedbacks.get(0).get("RequestFullId");
            }
        } catch (Exception ignored) {
        }


    }

    @Override
	public boolean IsContainString(String str) {
		// Empty terms never match. Only the fields are lowercased, so the term must already be
		// lowercase: "abc" finds invoice "ABC1" but "ABC" does not.
		if(AppUtils.isEmpty3(str))
			return false;
		else if (r_InvoiceId != null
				&& r_InvoiceId.toLowerCase().contains(str))
			return true;
		else if (r_Comment != null && r_Comment.toLowerCase().contains(str))
			return true;
		return false;
	}

	public double getAmount() {
		return r_Amount;
	}

	public String getComment() {
		return r_Comment;
	}

	public Date getDate() {
		return r_Date;
	}

	public String getDocTypeId() {
		return r_DocTypeId;
	}

	public Date getDueDate() {
		return r_DueDate;
	}

	public String getFilter() {
		return r_Filter;
	}

	public Date getRelevantDate() {
		// The dateKind setting picks the date; any other kind yields null, which callers must
		// handle.
		switch(AppSettings.getInstance().dateKind) {
		case DueDate:
			return getDueDate();
		case IssueDate:
			return getDate();
		default:
			break;
		}
		return null;
	}

	public String getInvoiceId() {
		return r_InvoiceId;
	}

	public String getDisplayInvoiceId() {

	    String invoiceId = getInvoiceId();

        if(relateOnly && !AppUtils.isEmpty3(requestFullId)) {
            invoiceId = requestFullId;
        }
	    return invoiceId;
    }

	public String getMediaFileName() {
		return mediaFileName;
	}

	public String getMediaFileType() {
		return mediaFileType;
	}

	public String getCustomerId() {
		return r_CustomerId;
	}

	public double getOriginalAmount() {
		return r_OriginalAmount;
	}

	public boolean isFullyMatched() {
		// Compares the two amounts after roundTwoDecimals on both rather than as raw doubles.
		return AppUtils.roundTwoDecimals(getAmount()) == AppUtils
				.roundTwoDecimals(getRelatedAmount());
	}

	public double getRelatedAmount() {
		return r_RelatedAmount;
	}

	public double getPaidAmount() {
		return r_PaidAmount;
	}

    public double getRelatedCashAmount() {
        return r_RelatedCashAmount;
    }

    /**
     * The cash related to this receipt when it was loaded, before any change in this payment.
     */
    public double getRelatedCashAmountOnStart() {
        return r_RelatedCashAmountOnStart;
    }

    public String getRelationComment() {
        return relationComment;
    }

    public boolean isContainingDetails() {
        return containingDetails;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getVersionName() {
		return r_VersionName;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isRelateOnly() {
		return relateOnly;
	}

	public boolean hasRelatedAmount() {
		return AppUtils.roundTwoDecimals(getRelatedAmount()) != 0;
	}

	public boolean isRequest( ) {
	    // True only with no header key and an invoice id starting with "R"; with a null key the
	    // invoice id must be non-null.
	    return headerKey == null && r_InvoiceId.startsWith("R");
    }

	public void applyRelatedAmount(boolean relate, double relatedFromInvoice) {

		if (relate) {
            // relatedFromInvoice of -1 means relate the whole amount; any other value is capped at
            // the amount, e.g. with amount 500, -1 gives 500, 200 gives 200 and 800 gives 500.
            setRelatedAmount(relatedFromInvoice != -1 ? Math.min(relatedFromInvoice, this.getAmount()) : this.getAmount());
            setChecked(getRelatedAmount() != 0);
			PaymentDocument p_Pd = ASKIApp.getDataHolder().getCurrentPaymentDocument();
			// Without a current payment document the paid amount keeps its previous value and no
			// non-cash top-up happens.
			if (p_Pd != null) {
                setPaidAmount(p_Pd.calculateCashCredit(this));
                // With a positive threshold and cash below the related amount, the relation
                // becomes paid plus what non-cash payments leave after other invoices: amount 500,
                // paid 100, non-cash 300, others 50 gives amountLeft 250 and related min(350, 500)
                // = 350.
                if (AppSettings.getInstance().nonCashAutoRelateThreshold > 0 && getRelatedAmount() > 0 && getPaidAmount() < getRelatedAmount()) {
                    double amountLeft = p_Pd.sumAmountOfTypes(EnumSet.of(BaseValue.PaymentType.Check,
                            BaseValue.PaymentType.Credit, BaseValue.PaymentType.Transfer, BaseValue.PaymentType.PaymentCard)) - p_Pd.invoiceList.getTotalExcluding(this);
                    setRelatedAmount(Math.min(getPaidAmount() + amountLeft, this.getAmount()));
                    setChecked(getRelatedAmount() != 0);
                }
			}
		} else {
			setRelatedAmount(0);
			setPaidAmount(0);
			setChecked(false);
		}
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setRelatedAmount(double relatedAmount) {
		this.r_RelatedAmount = relatedAmount;
	}

	public void setRelatedCashAmount(double relatedCashAmount) {
		this.r_RelatedCashAmount = relatedCashAmount;
	}

	public void setRelationComment(String relationComment) {
		this.relationComment = relationComment;
	}

	public void setIsContainingDetails(boolean containingDetails) {
		this.containingDetails = containingDetails;
	}

	public void setPaidAmount(double paidAmount) {
		this.r_PaidAmount = paidAmount;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "Receipt [m_InvoiceId=" + r_InvoiceId + ", m_CustomerId="
				+ r_CustomerId + ", m_OriginalAmount=" + r_OriginalAmount
				+ ", m_Amount=" + r_Amount + ", m_RelatedAmount="
				+ r_RelatedAmount + "]";
	}

    @Override
    public boolean matchesSearchTerms(String[] filters) {
        // An empty text term passes, otherwise IsContainString decides; with keepOpen on, r_Filter
        // must also contain filters[1] ignoring case, and a null r_Filter fails. filters needs one
        // entry, and two when keepOpen is on; the single & evaluates both sides.
        return (!AppUtils.isEmpty3(filters[0]) && IsContainString(filters[0]) || AppUtils.isEmpty3(filters[0])) &
                (!AppSettings.getInstance().keepOpen || (r_Filter != null && r_Filter.toLowerCase().contains(filters[1].toLowerCase())));
    }

    /**
     * The same search as matchesSearchTerms, under the name the legacy list filters call.
     */
    @Override
    public boolean IsContainStrings(String[] searchKeys) {
        return matchesSearchTerms(searchKeys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Receipt(Parcel) exactly; headerKey,
        // r_DocTypeId, r_VersionName, relationComment and containingDetails are not written, so a
        // restored receipt has them null, "" or false.
        dest.writeDouble(this.r_Amount);
        dest.writeDouble(this.r_OriginalAmount);
        dest.writeDouble(this.r_RelatedAmount);
        dest.writeDouble(this.r_PaidAmount);
        dest.writeDouble(this.r_RelatedCashAmount);
        dest.writeDouble(this.r_RelatedCashAmountOnStart);
        dest.writeString(this.r_CustomerId);
        dest.writeString(this.r_InvoiceId);
        dest.writeString(this.r_Comment);
        dest.writeString(this.r_Filter);
        dest.writeString(this.mediaFileName);
        dest.writeString(this.mediaFileType);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.relateOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.requestFullId);
        dest.writeString(this.extraInfo);
        // Dates go as epoch milliseconds; the map constructor's fallback keeps them non-null here.
        dest.writeLong(this.r_Date.getTime());
        dest.writeLong(this.r_DueDate.getTime());
    }

    protected Receipt(Parcel in) {
        this.r_Amount = in.readDouble();
        this.r_OriginalAmount = in.readDouble();
        this.r_RelatedAmount = in.readDouble();
        this.r_PaidAmount = in.readDouble();
        this.r_RelatedCashAmount = in.readDouble();
        this.r_RelatedCashAmountOnStart = in.readDouble();
        this.r_CustomerId = in.readString();
        this.r_InvoiceId = in.readString();
        this.r_Comment = in.readString();
        this.r_Filter = in.readString();
        this.mediaFileName = in.readString();
        this.mediaFileType = in.readString();
        this.checked = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.relateOnly = in.readByte() != 0;
        this.requestFullId = in.readString();
        this.extraInfo = in.readString();
        this.r_Date = new Date(in.readLong());
        this.r_DueDate = new Date(in.readLong());
    }

    /**
     * Android uses CREATOR to rebuild receipts from a Parcel through the protected constructor.
     */
    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
