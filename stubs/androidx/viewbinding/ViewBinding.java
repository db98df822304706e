// Stands in for androidx.databinding:viewbinding (not served by the registries reached here): the
// interface that the balloon library's generated layout bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
