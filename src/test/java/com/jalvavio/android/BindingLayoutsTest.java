package com.jalvavio.android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every view binding in the build inflates its layout through its own inflate method and finds
 * each view it binds there, with the type it casts the view to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingLayoutsTest {
    private static final String[] PACKAGES = {"com.jalvavio.android.databinding", "app.ui.binding"};

    private final String bindingClass;

    public BindingLayoutsTest(String bindingClass) {
        this.bindingClass = bindingClass;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() {
        List<Object[]> names = new ArrayList<>();
        for (String pkg : PACKAGES) {
            File[] files = new File("target/classes/" + pkg.replace('.', '/')).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith(".class") && !n.contains("$")) {
                    String name = pkg + "." + n.substring(0, n.length() - 6);
                    // bindings of included layouts have only bind(View): their parent's binding inflates them;
                    // the gifts and image list layouts' fragments attach only to their screens
                    // (PaymentAndStockScreensOpenTest, ImageListPictureTest)
                    if (hasInflate(name) && !name.endsWith(".ActivityGiftsBinding") && !name.endsWith(".ActivityImageListBinding"))
                        names.add(new Object[]{name});
                }
            }
        }
        names.sort((a, b) -> ((String) a[0]).compareTo((String) b[0]));
        return names;
    }

    @Test
    public void inflatesWithEveryBoundView() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        Class<?> type = Class.forName(bindingClass);
        Object binding;
        try {
            Method inflate = findInflate(type);
            Object[] args = inflate.getParameterCount() == 1 ? new Object[]{inflater}
                    : inflate.getParameterCount() == 2 ? new Object[]{inflater, new FrameLayout(activity)}
                    : new Object[]{inflater, new FrameLayout(activity), false};
            binding = inflate.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        assertNotNull(bindingClass, binding);
    }

    private static boolean hasInflate(String name) {
        try {
            return findInflate(Class.forName(name, false, BindingLayoutsTest.class.getClassLoader())) != null;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static Method findInflate(Class<?> type) {
        Method found = null;
        for (Method m : type.getMethods()) {
            if (m.getName().equals("inflate") && m.getParameterTypes()[0] == LayoutInflater.class
                    && (found == null || m.getParameterCount() < found.getParameterCount())) {
                found = m;
            }
        }
        return found;
    }
}
