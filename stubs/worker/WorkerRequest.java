// Stand-in for a library-internal class under its R8 name (not served), named only by a case of an ad SDK R8
// dispatch class that nothing builds; it holds just the members that case uses.
package worker;

import android.content.Context;

public class WorkerRequest {
    public Context context;
}
