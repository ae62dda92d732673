/*
 * Serializable holder of a recovery document type plus customer and document-type ids, which start
 * as empty strings rather than null; toString renders all three fields.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class RecoveryData implements Serializable {
    public ADocument.RecoveryDocumentType recoveryDocumentType;
    public String CustId = "";
    public String DocTypeId = "";

    @Override
    public String toString() {
        return "RecoveryData{" +
                "recoveryDocumentType=" + recoveryDocumentType +
                ", CustId='" + CustId + '\'' +
                ", DocTypeId='" + DocTypeId + '\'' +
                '}';
    }
}
