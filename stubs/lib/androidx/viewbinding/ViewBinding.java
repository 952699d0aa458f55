// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime; PermissionX's generated bindings implement it).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: hands out the root view it inflated. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
