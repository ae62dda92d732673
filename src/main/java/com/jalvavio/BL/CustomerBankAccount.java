/*
 * Loads a customer's bank accounts from pda_CustomerBankAccounts.dat and resolves each row's bank
 * and branch ids against the list from BankNames.loadAll. When an id has no match, a placeholder
 * with an empty name is used, so the display text can fall back to the id. Each account renders as
 * "bank - branch - number" for list display.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class CustomerBankAccount implements IDisplayMemberPublisher {
    private String accountNumber;
    private BankNames bank;
    private LookupItem branch;

    private CustomerBankAccount(String[] fields, List<BankNames> banks) {
        init(fields, banks);
    }

    /**
     * The full bank list is loaded once per call and shared by every row, instead of being
     * reloaded for each account.
     */
    public static List<CustomerBankAccount> loadAccounts(String customerId) {
        List<CustomerBankAccount> lAccounts = new ArrayList<>();
        List<BankNames> banks = BankNames.loadAll();
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("0", customerId);

        List<String[]> lines = XmlDataReader.findRowsByKey("pda_CustomerBankAccounts.dat", keyValues, BankAccountField.CustomerId.ordinal());

        // A row is kept only if it has at least as many fields as BankAccountField has constants
        // (five), so every ordinal index used in init is in range.
        for (String[] line : lines)
            if (line.length >= BankAccountField.values().length)
                lAccounts.add(new CustomerBankAccount(line, banks));

        return lAccounts;
    }

    private void init(String[] fields, List<BankNames> banks) {
        // The bank must be bound before the branch, because bindBranch searches the chosen bank's
        // own branch list.
        bindBank(fields, banks);
        bindBranch(fields);
        accountNumber = fields[BankAccountField.AccountNumber.ordinal()];
    }

    private void bindBank(String[] fields, List<BankNames> banks) {
        for (BankNames loopBank : banks)
            if (loopBank.getId().equals(fields[BankAccountField.BankId.ordinal()])) {
                bank = loopBank;
                break;
            }

        if (bank == null) {
            // Placeholder bank with the raw id and an empty name; its branch list is still
            // searched by bindBranch.
            bank = new BankNames(fields[BankAccountField.BankId.ordinal()], "");
        }
    }

    private void bindBranch(String[] fields) {
        for (LookupItem loopBranch : (List<LookupItem>) bank.getBranches())
            if (loopBranch.getCode().equals(fields[BankAccountField.BranchId.ordinal()])) {
                branch = loopBranch;
                break;
            }

        if (branch == null) {
            branch = new LookupItem(fields[BankAccountField.BranchId.ordinal()], "");
        }
    }

    @Override
    public String GetDisplayMember() {
        // An empty name falls back to the code, so a bank with id "12" that is not in the list,
        // branch "3" named "Main" and account "4455" give "12 - Main - 4455".
        return String.format("%s - %s - %s",
                AppUtils.isEmpty3(bank.getName()) ? bank.getId() : bank.getName(),
                AppUtils.isEmpty3(branch.getDisplayName()) ? branch.getCode() : branch.getDisplayName(),
                accountNumber);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public BankNames getBank() {
        return bank;
    }

    public LookupItem getBranch() {
        return branch;
    }

    @Override
    public String toString() {
        return GetDisplayMember();
    }

    /**
     * Constant order is the column order in each data-file row; reordering the constants changes
     * which field every ordinal reads.
     */
    private enum BankAccountField {
        CustomerId,
        AccountId,
        BankId,
        BranchId,
        AccountNumber
    }
}
