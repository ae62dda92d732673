/*
 * Base for creating fragments: subclasses supply view lookup and a readiness check, and
 * createFragment builds a fragment by class name through Fragment.instantiate with the given
 * arguments.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {

    public abstract View findView(int viewId);

    public abstract boolean isReady();

    public Fragment createFragment(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
