package com.braratia.cn.Model;

/** One redeem to a bank card: amount, bank, card number, its state and when it was asked for. */
public class ExchangeRecord {
    private String amount;
    private String bank;
    private String card_no;
    private String status;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
