package app.callbacks;

/**
 * A line of an approval request as the device shows it (see com.jalvavio.BL.RequestLineItem).
 */
public interface ApprovalLine {
}
