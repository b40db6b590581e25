/*
 * Wraps a single ScanFragment reference, fixed at construction.
 */
package app.dispatch;

public final class FragmentHolder {

  public final ScanFragment fragment;

  public FragmentHolder(ScanFragment scanFragment) {
    this.fragment = scanFragment;
  }
}
