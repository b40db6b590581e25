// Stand-in for appcompat AppCompatDelegateImpl.PanelFeatureState, R8-named menuhost.BitmapResultTask in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menuhost;

import androidx.appcompat.view.menu.MenuBuilder;

/** PanelFeatureState: feature id and menu. */
public class BitmapResultTask {
    public int key;
    public MenuBuilder menu;
}
