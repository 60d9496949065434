/*
 * One cart row holding goods and count; number can be changed in place, and choosed is UI state
 * that starts false.
 */
package cn.nortebex.entity.car;

/**
 * 购物车中的一行；choosed 为本地勾选状态
 */
public class CarEntity {
    private int id;
    private int number;
    private boolean choosed;
    private Goods goods;
    private Sku sku;

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public Goods getGoods() {
        return goods;
    }
}
