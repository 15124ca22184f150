/*
 * Holds a fixed array of attribute resource ids used for styled attribute lookups.
 */
package styles;

public abstract class AttrIds {
    public static final int[] styleableIds = {16842948, 16842987, 16842993, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969217, 2130969520, 2130969578, 2130969589};
}
