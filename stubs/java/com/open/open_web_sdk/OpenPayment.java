// Stand-in for the payment gateway's SDK (OpenPayment), not the real one.
// It takes no payment: startPayment reports status "failed" unless a test called setNextResult.
package com.open.open_web_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.open.open_web_sdk.listener.PaymentStatusListener;
import com.open.open_web_sdk.model.TransactionDetails;

import java.util.UUID;

public class OpenPayment {

    public enum Environment { LIVE }

    private static String nextResult;

    private final String paymentToken;
    private PaymentStatusListener listener;

    private OpenPayment(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    // For tests only: the status the next startPayment reports (e.g. "captured"), once.
    public static synchronized void setNextResult(String status) {
        nextResult = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    // Reports the attempt to the listener on the main thread.
    public void startPayment() {
        final TransactionDetails details = new TransactionDetails();
        synchronized (OpenPayment.class) {
            details.status = nextResult != null ? nextResult : "failed";
            nextResult = null;
        }
        details.paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        details.paymentTokenId = paymentToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onTransactionCompleted(details);
            }
        });
    }

    public static class Builder {
        private String paymentToken;

        public Builder with(Activity activity) {
            return this;
        }

        public Builder setPaymentToken(String paymentToken) {
            this.paymentToken = paymentToken;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            return this;
        }

        public OpenPayment build() {
            return new OpenPayment(paymentToken);
        }
    }
}
