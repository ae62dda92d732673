package com.jalvavio.BL;

import com.jalvavio.Utilities.Utils;

public class AppHash {

    private int m_ThemesSelection = 0;

    public enum eProdMaxQtyMultGroups {
        NotActive,
        Minimum,
        Maximum
    }

    /**
     * Values are distinct powers of two, so several options can be combined into one int and
     * tested with bitwiseEquals.
     */
    public enum eSapPricingOption {
        None(0),
        UsePricing(1),
        ShowFreeItems(2),
        NotDivideDiscountRate(4)
        ;

        private int m_Value = 0;

        eSapPricingOption(int i) {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * True only when every bit of this option is set in value, so value 6 matches
         * ShowFreeItems (6 & 2 = 2) but not UsePricing (6 & 1 = 0). For None, with value 0, it
         * returns true for any input.
         */
        public boolean bitwiseEquals(int value)
        {

            return (value & getIndex()) == getIndex();

        }
    }

    public enum eProductSyncMode {
        GeneralForAllCust,// showing general product list (all in db) for all customers, update product sets from server for current customer
        ByCustFromServer,// showing product list by customer from server. Updating also in result cursor. Update product sets from server for current customer
        ByCustOffLine,// showing product list by customer from local product set table.  Update product sets from server for current customer
        ByCustAndDocFromServer,// showing product list by customer and by document base (Ordered doc\Planned doc) from server. Updating also in result cursor. update product sets from server for current customer and current doc base
        ByCustAndDocBaseFromServerAndCreateFileOffLine// showing product list by customer and by document base (Ordered doc\Planned doc) from server. Creating off line file for close connection. update product sets from server for current customer and current doc base
    }
    /**
     * Flags combine by adding their values. For example, 18 means SyncActivity plus ErrorsLog, and
     * bitwiseEquals(18) is true for each of them.
     */
    public enum eTraceModeOption {
        None(0),
        ScreensActivity(1),
        SyncActivity(2),
        DB_InsUpdDelQueries(4),
        DB_SelectQueries(8),
        ErrorsLog(16),
        PushNotification(32);

        private int m_Value = 0;

        eTraceModeOption(int i)
        {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * Same all-bits test as in eSapPricingOption. None (0) always matches.
         */
        public boolean bitwiseEquals(int value)
        {

            return (value & getIndex()) == getIndex();

        }


    }

    public enum eAllowExtraFieldSearch {
        NONE(0),
        FROM_PRODUCT(1),
        FROM_EXTRA_SEARCH_FILE(2);
        private int value;

        eAllowExtraFieldSearch(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
    public enum ePrintBarcodeParameters{
        TextToPrint,Symbology,Height, Width, Alignment,TextPosition

    }
    public enum eUploadOnStartOption {
        None,
        OnStartVisit, // upload on start visit status full
        OnStartRoute // upload on start route
    }
    public enum eEODPrintDocuments {
        DailySalesReport,
        DailyPaymentReport,
        StockStatus,
        DamageStockStatus,
        DontSortByArchiveName //Don't sort list by file name in the screen
    }

    /**
     * Values are bit flags tested with bitwiseEquals. Disabled is 0, so bitwiseEquals is true for
     * it whatever value is passed.
     */
    public enum eCaptureGPSVisitMode {
        Disabled(0), // nothing - disabled
        Active(1), // enable GPS location validation
        ActiveIfNoLocation(2), // enable GPS location validation only when location does not exists
        BlockIfLocationServicesDisabled(8), // Activity will be finished when location services disabled
        BlockIfFarFromCustomer(16); //Activity will be finished when the distance between GPS & Customer is too great

        private int m_Value = 0;

        eCaptureGPSVisitMode(int i) {
            m_Value = i;
        }

        public int getIndex() {

            return m_Value;
        }

        /**
         * True only when all bits of this mode are present in value. For example, 24 matches both
         * block modes but not Active.
         */
        public boolean bitwiseEquals(int value) {

            return (value & getIndex()) == getIndex();

        }
    }

    /**
     * getValue returns the raw number, so callers compare against 0, 2 and 8 rather than ordinals.
     */
    public enum CheckReceiptDetails {
        None(0),
        CheckBankBlock(2),
        CheckBranchBlock(8);

        private int m_Value;

        CheckReceiptDetails(int val){
            m_Value= val;
        }
        public int getValue(){
            return m_Value;
        }
    }
    public enum eThemesSelectionMode {
        NotActive,
        Offer,
        SetAutomatically
    }

    /**
     * A non-static inner class that reads m_ThemesSelection from its enclosing AppHash, so it can
     * only be created through an AppHash instance.
     */
    public class ThemesSelection {
        public boolean IsActive() {
            // Only positive values count. A negative value is inactive even if the flag bits are
            // set.
            return m_ThemesSelection > 0;
        }

        // bit 1 - offer a theme, bit 2 - set the theme automatically
        public eThemesSelectionMode getThemesSelectionMode() {
            eThemesSelectionMode mode = eThemesSelectionMode.NotActive;
            if (IsActive()) {
                // Bit 1 is checked first, so a value of 3 gives Offer. A value of 4 alone is
                // active but yields NotActive here.
                if ((m_ThemesSelection & 1) == 1) {
                    mode = eThemesSelectionMode.Offer;
                } else if ((m_ThemesSelection & 2) == 2) {
                    mode = eThemesSelectionMode.SetAutomatically;
                }
            }
            return mode;
        }

        // bit 4 - white background theme
        public Utils.ColorReplacer.eThemes getThemes() {
            if (IsActive() && (m_ThemesSelection & 4) == 4) {
                return Utils.ColorReplacer.eThemes.WhiteBackground;
            }
            // Callers get null whenever the feature is inactive or bit 4 is clear, and must handle
            // it.
            return null;
        }
    }


    public enum eMainScreenBackMode {
        Nothing,
        Exit
    }

    public enum eCaptureGPSType {
        Nothing,
        GPSProvider,
        NetworkProvider
    }

    public enum ePaymentMandatoryFields {
        AllowSaveCheckWithoutCheckNumber,
        AllowSaveCreditWithoutCreditCardCode
    }

    public enum eDailySalesReportDateType {
        DueDate,
        DocumentDate,
        SupplyDate,
        DefaultDueDate,
        DefaultDocumentDate,
        DefaultSupplyDate
    }

    public enum eCreditCardValidation {
        OnlyCustCard,
        Free
    }

    public enum eStockExeedPlannedDoc {
        ReferDifferenceBetweenPlannedToOrdered,
        ReferOnlyOrdered
    }

    public enum ePromotionRequestFlow {
        SendAndWaitForRespone,
        SaveSuspendedDocumentAndSend
    }

    public enum ProdListDiscountType {
        Discount, //use discount in product list to the defult (discount in line)
        Price // use base price in product list to the defult
    }

    public enum ChangePriceType {
        ChangeManualDiscount, //change the manual discount rule
        OverridesBasePrice, //change the price rule
        OverrideBasePriceIgnoreDisocuntConditions
    }

    public enum ProductSyncIdType {
        CustIDOut, //use Customer code (Id out) in the products sync logic
        CustRowId //use Customer system id (Rowid) in the products sync logic
    }

    public enum ProductRemarkType {
        TextBox,
        List
    }

    public enum CreditOnOrderType {
        Disable, //Disable using Credit on order logic
        LimitByOrderAmount,
        Unlimitted
    }
    public enum RelatePaymentsBeforePay {
        NotAllowed,
        Allowed
    }
    public enum CustomerDetailsTab {
        Details,
        Profile,
        ExtendedDetails,
        ExtendedHTML,
        Finance;
        /**
         * Returns the declaration position, so reordering or inserting constants changes the index
         * of every later tab.
         */
        public static int GetIndex(CustomerDetailsTab customerDetailsTab) {
            return customerDetailsTab.ordinal();
        }
    }
    public enum eMaxQuantityAlertType {
        Toast,
        AlertDialog
    }
}
