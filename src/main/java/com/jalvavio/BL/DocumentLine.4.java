package com.jalvavio.BL;
import android.content.Context;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.IPromotionManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Represents a line in a document.
 */
public class DocumentLine implements Serializable {

    public String ProductName;
    public String ProductId;
    public double QtyPerCase;
    public double Price;
    public double MinPrice;
    public double OriginalBasePrice;
    public double MaxDiscount;
    public double MaxDiscountLevel2;
    public double NetPrice;

    public double OriginalItemDisc;
    public double Discounts;
    public double ManualDiscount;
    public int LineStatus;
    public int LineNumber;
    public volatile Map<String, PromotionLevel.ePromotionType> GivenPromotionTypeForPromotion = null;
    public PromotionLevel.ePromotionMode PromotionMode = PromotionLevel.ePromotionMode.NotAvailable;
    public eDuplicateType DuplicateType = eDuplicateType.NotDuplicated;
    public int OccurrenceNumber = 0;
    public double RequestedPasscodeQtyCases = -1;
    public double RequestedPasscodeQtyUnits = -1;
    public boolean IsCancelGradedDiscountLimit = false;
    private double[] lastCheckedPricAndDisc;
    private boolean allowPriceException;
    public String priceExceptionPassword;

    public enum eDuplicateType {
        NotDuplicated, BuyGetPromotion, Regular, AsBonus, AsDeposit
    }

    public synchronized String CheckNewPrice(final IDataChangedListener listener, Context context, IPromotionManager promotionManager, Product product, List<Product> products, final Document document) {
        String message = "";
        boolean resetPriceAndDic = false;

        double originalPrice = OriginalBasePrice;
        double newPrice = Price;
        int allowPriceRaising = AppHash.Instance().AllowPriceRaising;

        //validate discount if needed
        if (document.IsApproveMaxDiscountWithCode()) {
            if (ManualDiscount > MaxDiscount) {

                double oldDiscount;
                try {
                    oldDiscount = lastCheckedPricAndDisc[3];
                } catch (Exception e) {
                    oldDiscount = ManualDiscount;
                }

                ShowDiscountPasscodeDialogIfNedded(listener, context, oldDiscount, ManualDiscount, NetPrice, document);
            }
        }

    if (!(document.docType.IsAllowBonus == 2 && DuplicateType == eDuplicateType.AsBonus)) {
            //validate price change if needed
            showPasscodeDialogIfNedded(listener, context, document);

            if (promotionManager != null && GivenPromotionTypeForPromotion != null && GivenPromotionTypeForPromotion.size() > 0 && promotionManager.CancelPromotion(listener, context, this, product, products)) {
                listener.Message(IDataChangedListener.eChangeDataMessage.CancelPromotionDialogOpened);
            }

            if (PromotionMode == PromotionLevel.ePromotionMode.Available && !IsDuplicated() && GivenPromotionTypeForPromotion != null && GivenPromotionTypeForPromotion.size() > 0) {
                if (GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1Discount) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1DiscountFromDefaultPrice) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP2QuantityAndP1Discount) || GivenPromotionTypeForPromotion.values().contains(PromotionLevel.ePromotionType.BuyP1GetP1FinancialDiscount)) {

                    // Lines with these promotion types are not price checked
                    return "";
                }
            }
            if (document.IsShowPrice == 0)
                return "";

            if (LineStatus == 50) {
                return "";
            }
            if (AppHash.Instance().ChangePriceTypePar == AppHash.ChangePriceType.OverridesBasePrice || AppHash.Instance().ChangePriceTypePar == AppHash.ChangePriceType.OverrideBasePriceIgnoreDisocuntConditions) {
                if (allowPriceRaising == 0) {
                    if (newPrice > originalPrice) {
                        message = ASKIApp.getContext().getString(
                                R.string.cant_change_price);
                        resetPriceAndDic = true;
                    }
                }

                if (isMinPrice(document)) {
                    if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                        switch (document.docType.ProductPriceOrDiscountExceedingBehavior) {
                            case Block:

                                double priceToCheck = newPrice;
                                if (document.docType.CheckMinPriceType == DocType.eCheckMinPriceType.NetPrice)
                                    priceToCheck = GetNetPrice(false, document);

                                if (priceToCheck < MinPrice) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.price_lower_min_value_)
                                            + MinPrice;
                                    resetPriceAndDic = true;
                                }
                                break;
                            case Alert:

                                priceToCheck = newPrice;
                                if (document.docType.CheckMinPriceType == DocType.eCheckMinPriceType.NetPrice)
                                    priceToCheck = GetNetPrice(false, document);

                                if (priceToCheck < MinPrice) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.price_lower_min_value_)
                                            + MinPrice;
                                }
                                break;
                            case RequestPassword:
                                if (needToRequestPassword(document))
                                    showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                                break;
                            case SendRequestApprovalToManager:
                                boolean isRequestExists = document.getApprovalRequestManager().IsUserTryToChangeRequestedExceed(context, ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                                double requestedPrice = originalPrice;
                                double requestedDiscount = 0;
                                if (isRequestExists) {
                                    MinimumPriceItem mapItem = (MinimumPriceItem) document.getApprovalRequestManager().getRequests().get(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed).get(new ProductIdentifier(LineNumber, OccurrenceNumber));
                                    requestedPrice = mapItem.getRequestedPrice();
                                    requestedDiscount = mapItem.getDiscount();
                                }

                                boolean isMinPriceExceed = newPrice < MinPrice;

                                handleMinimumPriceApprovalRequest(context, listener, newPrice, requestedPrice, requestedDiscount, isRequestExists, isMinPriceExceed, false, document, false);
                        }
                    }
                }
            } else {
                if (allowPriceRaising == 0) {
                    if (GetNetPrice(false, document) > originalPrice) {
                        message = ASKIApp.getContext().getString(
                                R.string.cant_change_price);
                        resetPriceAndDic = true;
                    }
                }

                if (document.CheckDiscountType == ADocument.eCheckDiscountType.ByMaxDiscount && !document.IsApproveMaxDiscountWithCode()) {
                    switch (document.docType.ProductPriceOrDiscountExceedingBehavior) {
                        case Block:
                            if (!document.IsMaxDiscountByScale()) {
                                if (ManualDiscount > MaxDiscount) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.discount_exceeded_max_value_)
                                            + MaxDiscount;
                                    resetPriceAndDic = true;
                                }
                            } else {
                                if (!IsCancelGradedDiscountLimit) {
                                    Document.MaxDiscountValidation gradedDiscountStatus = document.IsGradedDiscountValid(getScaledMaxDiscountGroupId(), ManualDiscount, this);
                                    if (!gradedDiscountStatus.IsValid) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.DiscountExeedingMaxValue_Change)
                                                + " " + gradedDiscountStatus.MaxValidIfNotValid.MaxDiscount;
                                        SetNewDisc(gradedDiscountStatus.MaxValidIfNotValid.MaxDiscount, document);
                                    }
                                }
                            }
                            break;
                        case Alert:
                            if (!document.IsMaxDiscountByScale()) {
                                if (ManualDiscount > MaxDiscount) {
                                    message = ASKIApp.getContext().getString(
                                            R.string.discount_exceeded_max_value_)
                                            + MaxDiscount;
                                }
                            } else {
                                if (!IsCancelGradedDiscountLimit) {
                                    Document.MaxDiscountValidation gradedDiscountStatus = document.IsGradedDiscountValid(getScaledMaxDiscountGroupId(), ManualDiscount, this);
                                    if (!gradedDiscountStatus.IsValid) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.DiscountExeedingMaxValue_Change)
                                                + " " + gradedDiscountStatus.MaxValidIfNotValid.MaxDiscount;
                                        SetNewDisc(gradedDiscountStatus.MaxValidIfNotValid.MaxDiscount, document);
                                    }

                                }
                            }
                            break;
                        case RequestPassword:
                            if (needToRequestPassword(document))
                                showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                            break;
                        case SendRequestApprovalToManager:

                            boolean isRequestExists = document.getApprovalRequestManager().IsUserTryToChangeRequestedExceed(context, ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                            double requestedPrice = 0;
                            double requestedDiscount = ManualDiscount;
                            if (isRequestExists) {
                                MinimumPriceItem mapItem = (MinimumPriceItem) document.getApprovalRequestManager().getRequests().get(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed).get(new ProductIdentifier(LineNumber, OccurrenceNumber));
                                requestedPrice = mapItem.getRequestedPrice();
                                requestedDiscount = mapItem.getDiscount();
                            }

                            boolean isDiscountLevel2Exeed = false;

                            // for discount level 2
                            if (requestedDiscount > MaxDiscount && MaxDiscountLevel2 > 0 && ManualDiscount > MaxDiscountLevel2) {
                                isDiscountLevel2Exeed = true;
                                message = ASKIApp.getContext().getString(
                                        R.string.discount_exceeded_max_value_)
                                        + MaxDiscountLevel2;
                                resetPriceAndDic = true;
                            }

                            handleMinimumPriceApprovalRequest(context, listener, GetNetPrice(false, document), requestedPrice, requestedDiscount, isRequestExists, ManualDiscount > MaxDiscount, true, document, isDiscountLevel2Exeed);

                            break;
                    }
                } else if (document.CheckDiscountType == ADocument.eCheckDiscountType.ByMinPrice) {
                    if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                        switch (document.docType.ProductPriceOrDiscountExceedingBehavior) {
                            case Block:
                                if (!document.isHidePrice()) {
                                    if (GetNetPrice(false, document) < MinPrice) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.price_lower_min_value_)
                                                + MinPrice;
                                        if (document.docType.ProductPriceOrDiscountExceedingBehavior == DocType.ePriceOrDiscountExceedingBehavior.Block) {
                                            resetPriceAndDic = true;
                                        }
                                    }
                                }
                                break;
                            case Alert:
                                if (!document.isHidePrice()) {
                                    if (GetNetPrice(false, document) < MinPrice) {
                                        message = ASKIApp.getContext().getString(
                                                R.string.price_lower_min_value_)
                                                + MinPrice;
                                    }
                                }
                                break;
                            case RequestPassword:
                                if (needToRequestPassword(document))
                                    showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_min_value_) + MinPrice);
                                break;
                            case SendRequestApprovalToManager:
                                boolean isRequestExists = document.getApprovalRequestManager().IsUserTryToChangeRequestedExceed(context, ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed, LineNumber, OccurrenceNumber);
                                double requestedPrice = 0;
                                double requestedDiscount = 0;
                                if (isRequestExists) {
                                    MinimumPriceItem mapItem = (MinimumPriceItem) document.getApprovalRequestManager().getRequests().get(ApprovalRequestManager.eApprovalRequest.MinimumPriceExceed).get(new ProductIdentifier(LineNumber, OccurrenceNumber));
                                    requestedPrice = mapItem.getRequestedPrice();
                                    requestedDiscount = mapItem.getDiscount();
                                }


                                double netPrice = GetNetPrice(false, document);

                                boolean isMinPriceExceed = netPrice < MinPrice;

                                handleMinimumPriceApprovalRequest(context, listener, netPrice, requestedPrice, requestedDiscount, isRequestExists, isMinPriceExceed, false, document, false);

                        }
                    }
                }
            }

            if (resetPriceAndDic) {
                setNewPriceOrDiscountByParameter(originalPrice, 0, document);
            } else {
                if (document.IsSapPricingMode()) {
                    document.GetPricingAssortmentManager().CalculatePricingForProduct(this);
                }
            }
        }
        if (document.docType.BlockDecreasePrice && needToRequestPasswordForDecreasePrice(document)) {
            showPriceExceptionPasscodeDialog(listener, context, document, ASKIApp.getContext().getString(R.string.price_lower_original_value_, "" + OriginalBasePrice));
        }
        setCheckedPriceAndDisk(document);
        return message;
    }

    private boolean needToRequestPasswordForDecreasePrice(Document document) {
        return !document.isHidePrice() && !Utils.IsStringEmptyOrNull(priceExceptionPassword) && GetNetPrice(false, document) < OriginalBasePrice && !allowPriceException();
    }

    private boolean allowPriceException() {
        return allowPriceException;
    }

    private boolean needToRequestPassword(Document document) {
        return !document.isHidePrice() && !Utils.IsStringEmptyOrNull(priceExceptionPassword) && GetNetPrice(false, document) < MinPrice && !allowPriceException();
    }

    private void showPriceExceptionPasscodeDialog(final IDataChangedListener listener, Context context, final Document document, final String userMessage) {
        listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
        PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

            @Override
            public void onOk() {
                allowPriceException = true;
                listener.NotifyDataChanged();
                setCheckedPriceAndDisk(document);
            }

            @Override
            public void onCancel() {
                SetNewDisc(0, document);
                ChangeBasePrice(OriginalBasePrice, document);
                restoreOriginalPrice(document);
                listener.NotifyDataChanged();
                setCheckedPriceAndDisk(document);
            }

            @Override
            public void Finally() {
                listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
            }
        }, new PasscodeManager.iPasscodeChecker() {
            @Override
            public boolean checkPasscode(String enteredPasscode) {
                return enteredPasscode.trim().equals(priceExceptionPassword);

            }

            @Override
            public String getUserMessage(Context context) {
                return userMessage;
            }

            @Override
            public boolean IsDiscount() {
                return false;
            }
        });


    }

    private boolean isMinPrice(Document document) {
        boolean rVal = false;
        do {
            if (GivenPromotionTypeForPromotion == null || GivenPromotionTypeForPromotion.size() == 0) {
                if (AppHash.Instance().DiscountByMinPrice == 3) {
                    try {
                        if (document.docType.CheckMinPrice != 1) {
                            break;
                        }
                        if (document.Cust.getExtraDetails().getCheckDiscountType() != 1) {
                            break;
                        }
                    } catch (Exception ignored) {
                        break;
                    }
                } else if (document.docType.CheckMinPrice != 1) {
                    break;
                }

                rVal = true;
            }
        } while (false);
        return rVal;
    }

    public void setCheckedPriceAndDisk(ADocument document) {
        if (lastCheckedPricAndDisc == null)
            lastCheckedPricAndDisc = new double[6];
        lastCheckedPricAndDisc[0] = OriginalBasePrice;
        lastCheckedPricAndDisc[1] = Price;
        lastCheckedPricAndDisc[2] = GetNetPrice(false, document);
        lastCheckedPricAndDisc[3] = ManualDiscount;
        lastCheckedPricAndDisc[4] = Discounts;
        lastCheckedPricAndDisc[5] = OriginalItemDisc;
    }


    public boolean isPriceAndDiscChangedFromLastCheck(ADocument document) {
        if (lastCheckedPricAndDisc == null)
            return false;
        boolean rVal = (lastCheckedPricAndDisc[0] != OriginalBasePrice | lastCheckedPricAndDisc[1] != Price);
        rVal |= lastCheckedPricAndDisc[2] != GetNetPrice(false, document);
        rVal |= lastCheckedPricAndDisc[3] != ManualDiscount;
        rVal |= lastCheckedPricAndDisc[4] != Discounts;
        rVal |= lastCheckedPricAndDisc[5] != OriginalItemDisc;

        return rVal;
    }

    public void restoreOriginalPrice(Document document) {
        Discounts = OriginalItemDisc;

        setNewPriceOrDiscountByParameter(OriginalBasePrice, 0, document);
    }


    public void ShowDiscountPasscodeDialogIfNedded(final IDataChangedListener listener,
                                                   final Context context, final double oldDiscount, final double newDiscount, final double currentNetPrice, final Document document) {
        if (isPriceAndDiscChangedFromLastCheck(document)) {
            if (context != null) {
                final int customerApprovalNumber = document.Cust.getExtraDetails().getCustomerApprovalNumber();
                listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
                PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

                    @Override
                    public void onOk() {
                        SetNewDisc(newDiscount, document);
                        listener.NotifyDataChanged();
                        setCheckedPriceAndDisk(document);
                    }

                    @Override
                    public void onCancel() {
                        SetNewDisc(oldDiscount, document);
                        listener.NotifyDataChanged();
                        setCheckedPriceAndDisk(document);
                    }

                    @Override
                    public void Finally() {
                        listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
                    }
                }, new PasscodeManager.LineDiscountPasscodeChecker(customerApprovalNumber, AppHash.Instance().UserApprovalParameter, OriginalBasePrice, currentNetPrice, MaxDiscount));
            }
        }
    }

    private void showPasscodeDialogIfNedded(final IDataChangedListener listener,
                                            final Context context, final Document document) {
        if (AppHash.Instance().isPriceChangePasscode) {
            if (isPriceAndDiscChangedFromLastCheck(document)) {
                if (context != null) {
                    listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogOpened);
                    PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

                        @Override
                        public void onOk() {
                            listener.NotifyDataChanged();

                        }

                        @Override
                        public void onCancel() {
                            restoreOriginalPrice(document);
                            listener.NotifyDataChanged();
                            setCheckedPriceAndDisk(document);
                        }

                        @Override
                        public void Finally() {
                            listener.Message(IDataChangedListener.eChangeDataMessage.PasscodeRequestDialogClosed);
                        }
                    }, new PasscodeManager.LinePricePasscodeChecker(getOriginalNetPrice(false, document), GetNetPrice(false, document), false, 0, 0));
                }
            }
        }
    }

    public void ShowPasscodeDialogDecreasePlannedQuantity(final IDataChangedListener listener,
                                                          final Context context, final Document document, final double requestedCases, final double requestedUnits) {
        PasscodeManager.showPasscodeDialog(context, ProductName, ProductId, new IOkCancelListener() {

            @Override
            public void onOk() {
                if (requestedCases != -1)
                {
                    setQtyCases(requestedCases);
                    setLastApprovedDecreaseQuantityCases(requestedCases);
                }
                if (requestedUnits != -1)
                {
                    setQtyUnits(requestedUnits);
                    setLastApprovedDecreaseQuantityUnits(requestedUnits);
                }
                CheckNewPrice( document);
                document.displayNetAmount(context);
                listener.NotifyDataChanged();
            }

            @Override
            public void onCancel() {
                setLastApprovedDecreaseQuantityCases(-1);
                setLastApprovedDecreaseQuantityUnits(-1);
                listener.NotifyDataChanged();
            }

            @Override
            public void Finally() {
                RequestedPasscodeQtyCases = -1;
                RequestedPasscodeQtyUnits = -1;
            }
        }, new PasscodeManager.iPasscodeChecker() {


            @Override
            public boolean checkPasscode(String enteredPasscode) {

                int month = DateTimeUtils.getMonth(Calendar.getInstance().getTime());
                int day = DateTimeUtils.getDayInMonth(Calendar.getInstance().getTime());
                int quantity = 0;
                if(requestedCases>0)
                    quantity =  (int)(requestedCases)*(int)QtyPerCase;
                if(requestedUnits>0)
                    quantity +=  (int)(requestedUnits);

                String mask = "";
                if (ProductId.length() >= 3)
                    mask += ProductId.substring(0, 3).toUpperCase();
                else
                    mask += ProductId.toUpperCase();

                if (document.Cust.getId().length() >= 3)
                    mask += document.Cust.getId().substring(0, 3)
                            .toUpperCase();
                else
                    mask += document.Cust.getId().toUpperCase();

                mask += Integer.toString(month * day * quantity);

                return enteredPasscode.toUpperCase().equals(mask.toUpperCase());
            }

            @Override
            public String getUserMessage(Context context) {
                return null;
            }

            @Override
            public boolean IsDiscount() {
                return false;
            }
        }, false);
    }
}
