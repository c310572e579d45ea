package com.brataza.zombideals;

// For Payment -->
public interface PaymentStatusListener {
}
