/*
 * Holds fixed string keys, one per payment menu entry, used to look up each entry's display text.
 */
package com.brivovia.payment.lib.menu;

public class PaymentMenuKeys {

    // lookup keys of the payment menu item texts
    public static final String creditCardPayText = "menuCreditCardPayTxt";
    /**
     * Java inlines these compile-time constants into classes that use them, so recompile those
     * classes after changing a value.
     */
    public static final String brivoViaTestPayText = "menuBrivoViaTestPayTxt";
    public static final String payTMText = "menuPayTMTxt";
    public static final String debitCardText = "menuDebitCardTxt";
    public static final String netBankText = "menuNetBankTxt";
    public static final String oneCardText = "menuOneCardTxt";
    public static final String cashUText = "menuCashUTxt";

    /**
     * Unlike the keys above, these lack the Txt suffix, so use each exactly as written.
     */
    public static final String carrierBilling = "menuCarrierBilling";
    public static final String unipinExpress = "menuUnipinExpress";
    public static final String telkomselVoucher = "menuTelkomselVoucher";
    public static final String xlVoucher = "menuXLVoucher";
    public static final String molText = "menuMOL";
    public static final String atmText = "menuATM";
    public static final String codaSevenText = "menuCodaSeven";
}
