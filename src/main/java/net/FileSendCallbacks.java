package net;

/**
 * Checks on the tax approval number stored with a document.
 */
public class FileSendCallbacks {

    /**
     * Valid when the number has at least 9 characters, the same minimum the manual approval entry
     * accepts. Null or blank is not valid.
     */
    public static boolean isValidApprovalNum(String approvalNum) {
        return approvalNum != null && approvalNum.trim().length() >= 9;
    }
}
