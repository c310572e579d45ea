// Stand-in for the payment gateway's SDK (its status listener), not the real one.
package com.open.open_web_sdk.listener;

import com.open.open_web_sdk.model.TransactionDetails;

public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onError(String error);
}
