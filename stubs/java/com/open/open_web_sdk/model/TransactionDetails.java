// Stand-in for the payment gateway's SDK (its transaction result), not the real one.
package com.open.open_web_sdk.model;

public class TransactionDetails {
    public String paymentId;
    public String paymentTokenId;
    public String status;
}
