/*
 * Carries one BankEntity, set by the constructor and exposed as a public field.
 */
package cn.nortebex.event;

import cn.nortebex.entity.BankEntity;

public class SelectBankEvent {
    public BankEntity bankEntity;

    public SelectBankEvent(BankEntity bankEntity) {
        this.bankEntity = bankEntity;
    }
}
