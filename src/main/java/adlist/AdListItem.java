package adlist;

/** What AdWrapperAdapter.getItem returns for an ad row (so list code can tell it from a data row). */
public final class AdListItem {
}
