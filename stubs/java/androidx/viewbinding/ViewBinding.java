// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime interface).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Implemented by the generated binding classes: gives the root view of the bound layout. */
public interface ViewBinding {

    @NonNull
    View getRoot();
}
