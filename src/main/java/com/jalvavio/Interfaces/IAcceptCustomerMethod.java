package com.jalvavio.Interfaces;

import com.jalvavio.BL.Customer;

/**
 * Single abstract method, so a lambda can supply the acceptance rule.
 */
public interface IAcceptCustomerMethod {
    /**
     * Defined what customers can't be selected
     *
     * @return true if the customer can be selected
     */
    boolean IsAccepted(Customer customer);

}
