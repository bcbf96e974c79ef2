/*
 * Holds one completed payout and turns its fields into display text: a sent amount, the
 * destination chosen by payment method, and a formatted date.
 */
package com.cyvevex.pay.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Payout {

    public static final String PAYPAL = "PayPal";
    public static final String BITCOIN = "BitCoin";
    public static final String TETHER = "Tether";


    private final double amount;
    private final String payoutEmail;
    private final String paymentMethod;
    private final String bWallet;
    private final String tWallet;
    private final double createdAt;

    /**
     * Uses default double-to-string conversion, so 5 becomes "$5.0 Sent" and 12.5 becomes "$12.5
     * Sent".
     */
    public String getAmount() {
        return "$" + amount + " Sent";
    }

    public String getPayoutInfo() {
        // Switching on a String throws NullPointerException if paymentMethod is null; unmatched
        // names such as "Paypal" fall through to the email line below.
        switch (paymentMethod){
            case PAYPAL:
                return "to: " + payoutEmail;
            case TETHER:
                return "to: " + tWallet;
            case BITCOIN:
                return "to: " +  bWallet;
        }
        return "to: " + payoutEmail;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * createdAt is read as epoch milliseconds, and any fraction is dropped by the long cast.
     */
    public String getDate(){ return "On " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date((long)createdAt)); }

    public Payout (double amount, double payPalAmount,  String payoutEmail, String bWallet, String tWallet, String paymentMethod, double createdAt){
        this.amount = amount;
        this.payoutEmail = payoutEmail;
        this.paymentMethod = paymentMethod;
        this.bWallet = bWallet;
        this.tWallet = tWallet;
        this.createdAt = createdAt;
    }
}
