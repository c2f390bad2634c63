/*
 * Title and member list of one attribute group.
 */
package app.spec;

import java.util.ArrayList;

public final class SpecGroup {
    public String title;

    public final ArrayList items = new ArrayList();
}
