/*
 * Finds every compiled view-binding class under target/classes, calls its static
 * inflate(LayoutInflater) by reflection, and checks that a root view comes back. Failures are
 * gathered rather than thrown one at a time, so a single run reports every broken layout.
 */
package com.draronor.crop.core;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every view binding inflates its layout and finds each of its views.
 */
public class BindingTest extends ScanTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        File dir = new File("target/classes/com/draronor/crop/core/databinding");
        List<String> failures = new ArrayList<>();
        int count = 0;
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            count++;
            String name = "com.draronor.crop.core.databinding." + file.replace(".class", "");
            try {
                // invoke with a null target calls the static method. Errors thrown inside inflate
                // arrive wrapped in InvocationTargetException, which is why the report below
                // unwraps getCause.
                Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(name, ((ViewBinding) binding).getRoot());
            } catch (Exception | AssertionError e) {
                failures.add(name + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // Requiring at least 30 bindings stops a wrong or empty folder from passing with nothing
        // checked.
        assertTrue("bindings found: " + count, count >= 30);
        // Comparing with an empty list prints all the gathered failures in one message.
        assertEquals(new ArrayList<String>(), failures);
    }
}
