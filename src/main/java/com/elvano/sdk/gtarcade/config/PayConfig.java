package com.elvano.sdk.gtarcade.config;

/**
 * The game's order for webPay; each field that is set goes into the pay page's query.
 */
public class PayConfig {
    public String price;
    public String priceName;
    public String productDesc;
    public String orderId;
    public String extra;
    public String product_id;
}
