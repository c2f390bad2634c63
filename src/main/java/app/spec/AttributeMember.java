/*
 * Holds one member of a product spec attribute group: its group id, member id, display name and a
 * mutable status that SpecAdapter reads to style the item. Equality compares only the three final
 * fields and ignores status, so a member still matches itself after its status changes.
 */
package app.spec;

import util.StatusNames;

/**
 * 商品的规格属性成员状态信息
 */
public final class AttributeMember {

    public final int groupId;
    public final String memberId;
    public final String name;
    public int status;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AttributeMember) {
            AttributeMember attributeMembers = (AttributeMember) obj;
            return attributeMembers.name.equals(this.name) && attributeMembers.groupId == this.groupId && attributeMembers.memberId.equals(this.memberId);
        }
        return false;
    }

    public AttributeMember(int groupId, String memberId, String name) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.name = name;
    }

    @Override
    public final String toString() {
        return "AttributeMembersEntity{attributeGroupId=" + this.groupId + ", attributeMemberId=" + this.memberId + ", name='" + this.name + "', status=" + StatusNames.nameOf(this.status) + "}";
    }
}
