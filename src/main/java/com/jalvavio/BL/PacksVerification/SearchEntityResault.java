package com.jalvavio.BL.PacksVerification;

/**
 * Results of ProductVerificarion.serchEntity. One scan may raise onSerialAdded before
 * onProductItemSelected.
 */
public interface SearchEntityResault {
    void onProductItemSelected(ProductItem productItem);

    void onSerialAdded();

    void onItemNotFound();
}
