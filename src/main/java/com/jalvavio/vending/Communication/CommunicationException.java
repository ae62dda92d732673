/*
 * An exception that carries a VendingDexManager.eConnectionMode value, which getError returns
 * unchanged.
 */
package com.jalvavio.vending.Communication;

import com.jalvavio.vending.VendingDexManager;

public class CommunicationException extends Exception {

    private VendingDexManager.eConnectionMode error;

    public CommunicationException(VendingDexManager.eConnectionMode result){
        error = result;
    }

    public VendingDexManager.eConnectionMode getError() {
        return error;
    }

}
