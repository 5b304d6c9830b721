// Stand-in for androidx.viewbinding.ViewBindings (the view-binding runtime helper).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Helper used by the generated binding classes to look up their views. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds a descendant of rootView with the given id. The root itself is not a candidate, so a
     * root that is not a ViewGroup gives null. Returns null when no descendant has the id.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
