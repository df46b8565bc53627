/*
 * Read-only holder for the wallet's two money amounts, the payPsw flag and the Alipay account and
 * name. No code here assigns the fields, so each reads 0, false or null until set from outside.
 */
package com.obmetia.iov.driver.bean;

/** Response of accountMoney: the wallet. */
public class AccountBean {
    private double money;
    private double settlementMoney;
    private boolean payPsw;
    private String alipayAccount;
    private String alipayName;

    public double getMoney() {
        return money;
    }

    public double getSettlementMoney() {
        return settlementMoney;
    }

    public boolean isPayPsw() {
        return payPsw;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }
}
