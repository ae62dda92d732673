package com.jalvavio.vending.Communication;

import dex.DexConnection;

/**
 * No message is passed to super, so getMessage() returns null; the cause is in getError().
 */
public class CommunicationException extends Exception {

    private DexConnection.DexResult error;

    public CommunicationException(DexConnection.DexResult result){
        error = result;
    }

    public DexConnection.DexResult getError() {
        return error;
    }

}
