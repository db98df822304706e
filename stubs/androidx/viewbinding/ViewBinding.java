// Stand-in for androidx viewbinding's ViewBinding (not served): the interface that generated
// bindings (here the tooltip library's) implement, giving their layout's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
