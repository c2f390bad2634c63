/*
 * Immutable event holding the chosen spec members, the spec text, a price and a quantity;
 * SpecDialog fills price and num as strings.
 */
package event;

import java.util.List;

import app.spec.AttributeMember;

/**
 * 商品详情选中的规格
 */
public final class SpecChangeEvent {
    public final List<AttributeMember> selectedEntities;
    public final String spec;
    public final String price;
    public final String num;

    public SpecChangeEvent(List<AttributeMember> selectedEntities, String spec, String price, String num) {
        this.selectedEntities = selectedEntities;
        this.spec = spec;
        this.price = price;
        this.num = num;
    }
}
