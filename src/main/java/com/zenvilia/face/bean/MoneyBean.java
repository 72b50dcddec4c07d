/*
 * Plain holder for an account result: an integer error code, a balance, and bank and payout
 * details. Each value is kept as a string and exposed through an unchecked getter and setter.
 */
package com.zenvilia.face.bean;

public class MoneyBean {

    /**
     * Defaults to 0 when never set; this class gives no meaning to any particular value.
     */
    private int err_code;
    /**
     * Held as a String, so callers must parse it before any arithmetic.
     */
    private String balance;
    /**
     * Each defaults to null until set; none of the setters check or trim their input.
     */
    private String nickname, bank_id, bank_card, bank_card_user, opening_bank, sales_ratio;

    public String getSales_ratio() {
        return sales_ratio;
    }

    public void setSales_ratio(String sales_ratio) {
        this.sales_ratio = sales_ratio;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_card_user() {
        return bank_card_user;
    }

    public void setBank_card_user(String bank_card_user) {
        this.bank_card_user = bank_card_user;
    }

    public String getOpening_bank() {
        return opening_bank;
    }

    public void setOpening_bank(String opening_bank) {
        this.opening_bank = opening_bank;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
