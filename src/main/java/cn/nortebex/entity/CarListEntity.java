/*
 * Wraps a list of CarEntity records; setList stores the reference as given and getList returns it,
 * null until set.
 */
package cn.nortebex.entity;

import cn.nortebex.entity.car.CarEntity;

import java.util.List;

public class CarListEntity {
    private List<CarEntity> list;

    public void setList(List<CarEntity> list) {
        this.list = list;
    }

    public List<CarEntity> getList() {
        return list;
    }
}
