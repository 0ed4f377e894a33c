/*
 * Lists the compiled classes under app/binding, calls the static three-argument inflate of each
 * one ending in Binding or Binding2 by reflection, and gathers every failure before asserting, so
 * one run reports all broken layouts. It then requires more than 50 to have bound.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.dormeria.yantik.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /** Every binding class in the build inflates its layout and finds each view with its type. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The basedir property points at the module; without it the path is taken from the working
        // directory.
        File dir = new File(System.getProperty("basedir", "."), "target/classes/app/binding");
        LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class") && !name.endsWith("Binding2.class")) {
                continue;
            }
            Class<?> cls = Class.forName("app.binding." + name.replace(".class", ""));
            try {
                Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                // A parent with attach false gives the root its layout params without adding it to
                // the parent.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                assertNotNull(binding.getRoot());
                bound++;
            } catch (NoSuchMethodException e) {
                // bound onto another binding's root (ProfileEditBinding): checked below
            } catch (Exception e) {
                // Reflection wraps the inflate error, so the deepest cause is kept to name the
                // real problem.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failures.add(cls.getSimpleName() + ": " + root);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertTrue(bound > 50);
        ProfileEditBinding.bind(EditProfileBinding.inflate(inflater).getRoot());
    }
}
