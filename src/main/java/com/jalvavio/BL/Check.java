/*
 * A payment line for a check that holds bank, branch, account and check codes plus a check date
 * kept as text. The amount-only constructor sets every code to an empty string, the full
 * constructor stores its arguments as given, and the map constructor reads them by key. GetDate
 * parses the stored date text with AppUtils.parseDate8.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;
import java.util.Map;

public class Check extends APaymentLineWithDate
{
    private static final long serialVersionUID = 1L;
    private String m_BankCode;
    private String m_BranchCode;
    private String m_AccountCode;
    private String m_CheckCode;
    private String m_CheckDate;
    /**
     * Starts at -1; this class only stores and returns it.
     */
    private int m_CustomerAccountsSelectedPosition = -1;

    public Check(double amount)
    {
        super(amount);
        m_BankCode = "";
        m_BranchCode = "";
        m_AccountCode = "";
        m_CheckCode = "";
        m_CheckDate = "";
    }

    public Check(double amount, String bankCode, String branchCode, String accountCode, String checkCode, String checkDate)
    {
        super(amount);
        m_BankCode = bankCode;
        m_BranchCode = branchCode;
        m_AccountCode = accountCode;
        m_CheckCode = checkCode;
        m_CheckDate = checkDate;
    }

    public Check(Map<String, String> values)
    {
        // A missing amount key throws NullPointerException and non-numeric text throws
        // NumberFormatException; other missing keys leave their fields null rather than empty.
        super(Double.parseDouble(values.get("amount")));
        m_BankCode = values.get("bankCode");
        m_BranchCode = values.get("branchCode");
        m_AccountCode = values.get("accountCode");
        m_CheckCode = values.get("checkCode");
        // The check date is read from the paymentDate key.
        m_CheckDate = values.get("paymentDate");
    }

    public String getBankCode()
    {
        return m_BankCode;
    }

    public void setBankCode(String bankCode)
    {
        m_BankCode = bankCode;
    }

    public String getBranchCode()
    {
        return m_BranchCode;
    }

    public void setBranchCode(String branchCode)
    {
        this.m_BranchCode = branchCode;
    }

    public String getAccountCode()
    {
        return m_AccountCode;
    }

    public void setAccountCode(String accountCode)
    {
        m_AccountCode = accountCode;
    }

    public String getCheckCode()
    {
        return m_CheckCode;
    }

    public void setCheckCode(String checkCode)
    {
        m_CheckCode = checkCode;
    }

    public String getCheckDate()
    {
        return m_CheckDate;
    }

    public void setCheckDate(String checkDate)
    {
        m_CheckDate = checkDate;
    }

    @Override
    public Date GetDate()
    {
        return AppUtils.parseDate8(m_CheckDate);
    }

    @Override
    public ePaymentType getPaymentType()
    {
        return ePaymentType.Check;
    }

    public int getCustomerAccountsSelectedPosition()
    {
        return m_CustomerAccountsSelectedPosition;
    }

    public void setCustomerAccountsSelectedPosition(int position)
    {
        this.m_CustomerAccountsSelectedPosition = position;
    }
}
