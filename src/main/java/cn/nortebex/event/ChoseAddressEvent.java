/*
 * Carries one address id string, stored in a public field at construction.
 */
package cn.nortebex.event;

public class ChoseAddressEvent {
    public String addressId;

    public ChoseAddressEvent(String addressId) {
        this.addressId = addressId;
    }
}
