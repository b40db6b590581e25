// Stand-in for Play Billing ProductDetailsResult (internal R8 shape), R8-named r5.QueryResult in the app's merged app.core.TypedHolder; only the members it uses.
package r5;

/** A query result. */
public class QueryResult {
}
