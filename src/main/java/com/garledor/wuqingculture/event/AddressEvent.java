package com.garledor.wuqingculture.event;

import com.garledor.model.AddressModel;

/**
 * Address passed between screens. type: 0 new (local only), 1 edit (sticky, to
 * EditAddressActivity), 2 chosen (to MakeOrderActivity), 3 district picked (from
 * DistrictSelectActivity).
 */
public class AddressEvent {
    private int type;
    private AddressModel addressModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
