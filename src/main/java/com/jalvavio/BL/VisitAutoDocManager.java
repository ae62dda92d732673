/*
 * Works out, for one customer, which automatic document a visit should produce and which automatic
 * action is requested. The constructor reads the customer details once and derives a document
 * identifier from them; the getters only read those cached values. When no identifier is found,
 * the customer falls back to a sales report.
 */
package com.jalvavio.BL;

public class VisitAutoDocManager {

    private final String[] m_CustomersDetails;
    private final String m_CustomerId;
    private final DocumentIdentifier m_DocumentIdentifier;

    public VisitAutoDocManager(String customerId) {
        m_CustomerId = customerId;
        m_CustomersDetails = Customer.GetCustomerDetails(customerId);
        m_DocumentIdentifier = Customer.getAutomaticallyDocument(m_CustomersDetails);
    }

    public DocumentIdentifier getDocumentIdentifier() {
        return m_DocumentIdentifier;
    }

    public String[] getCustomersDetails() {
        return m_CustomersDetails;
    }

    public eVisitAutoDoc getAutoDoc() {
        return m_DocumentIdentifier != null ? eVisitAutoDoc.Document : eVisitAutoDoc.SalesReport;
    }

    /**
     * Parses the AutoRequestedActivityTypeId field and maps it through eAutoVisitActionType.get; a
     * non-numeric field throws, and an unmatched number yields null.
     */
    public eAutoVisitActionType getAutoVisitActionType(){
        return eAutoVisitActionType.get(Integer.parseInt(getCustomersDetails()[Customer.CustomerField.AutoRequestedActivityTypeId.ordinal()]));
    }

    public String getCustomerId() {
        return m_CustomerId;
    }

    /**
     * Returns null instead of throwing when the details or the AutoDocIDOut field cannot be read.
     */
    public String getAutoDocIDOut() {
        String autoDocIDOut = null;
        try {
            autoDocIDOut = getCustomersDetails()[Customer.CustomerField.AutoDocIDOut.ordinal()];
        } catch (Exception e) {
        }
        return autoDocIDOut;
    }

    public  enum eVisitAutoDoc {
        Document, SalesReport
    }

    public enum  eAutoVisitActionType {
        SalesReport(9000);

        int type;

        eAutoVisitActionType(int type) {
            this.type = type;
        }

        /**
         * Linear search over the constants by their code; returns null when none matches.
         */
        public static eAutoVisitActionType get(int iAutoRequestedActivityTypeId) {

            for (eAutoVisitActionType type : eAutoVisitActionType.values()) {
                if (type.type == iAutoRequestedActivityTypeId) return type;
            }
            return null;
        }
    }
}
