// Stand-in for the material behaviour whose setState lambda R8 merged into app.dispatch3.DispatchRunnable
// (default case); only setState.
package app.ui;

public interface StateTarget {
    void setState(int state);
}
