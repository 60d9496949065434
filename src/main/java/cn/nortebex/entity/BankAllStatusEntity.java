/*
 * Holds three int status flags for identity verification, bank card binding and business password
 * setup, each read and written through a plain getter and setter pair with no checks on the value.
 */
package cn.nortebex.entity;

public class BankAllStatusEntity {
    private int isAuthId;   //身份验证
    private int isBindCard; //是否绑定银行卡
    private int isSetBusinessPassword;  //是否设置了虚拟账户密码
    public int getIsBindCard() {
        return isBindCard;
    }
    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }
    public int getIsSetBusinessPassword() {
        return isSetBusinessPassword;
    }
    public void setIsSetBusinessPassword(int isSetBusinessPassword) {
        this.isSetBusinessPassword = isSetBusinessPassword;
    }
    public int getIsAuthId() {
        return isAuthId;
    }
    public void setIsAuthId(int isAuthId) {
        this.isAuthId = isAuthId;
    }
}
