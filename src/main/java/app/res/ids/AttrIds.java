/*
 * Two static int arrays of attribute ids; callers index them by the positions listed here.
 */
package app.res.ids;

public abstract class AttrIds {
    public static final int[] layoutAttrs = {2130969302, 2130969778};

    public static final int[] styleAttrs = {
            16842931, 2130969314, 2130969315, 2130969316,
            2130969365, 2130969375, 2130969376
    };
}
