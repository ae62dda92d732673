/*
 * Shows a counter value and a color swatch, and each press of the increase button asks the host to
 * show a new instance whose count is one higher and whose color is the same. The count arrives as
 * a fragment argument and is copied into a CounterViewModel in onCreate. From then on the view
 * model feeds the label, the menu title and the log line. onAttach takes the host from the
 * attaching context, which must implement ToolbarHost, so the click handler and the menu logging
 * both need the fragment to be attached first.
 */
package app.payment;

import app.host.ToolbarHost;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.jalvavio.android.R;

public class CounterFragment extends Fragment {
    private CounterViewModel viewModel;
    private ToolbarHost host;
    private int colorRes;

    /**
     * The two values travel as arguments under "VALUE" and "COLOR_RES", which onCreate reads back.
     * For example, newInstance(3, color) shows 3, and pressing increase then opens a new instance
     * showing 4.
     */
    public static CounterFragment newInstance(int valueFromActivity, int colorRes) {
        CounterFragment fragmentDemo = new CounterFragment();
        Bundle args = new Bundle();
        args.putInt("VALUE", valueFromActivity);
        args.putInt("COLOR_RES", colorRes);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }

    /**
     * Needs host from onAttach and a current activity. The logged line is the activity's simple
     * class name, a space and the count.
     */
    private void logFragmentState() {
        host.logScreen(this.getActivity().getClass().getSimpleName() + " " + viewModel.getCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Asks the fragment manager to keep this instance across configuration changes, so
        // colorRes and viewModel survive them.
        setRetainInstance(true);
        // The count argument overwrites the view model's value every time onCreate runs with arguments.
        viewModel = new ViewModelProvider(this).get(CounterViewModel.class);
        if (getArguments() != null) {
            viewModel.setCount(getArguments().getInt("VALUE"));
        }
        // colorRes is a resource id that onCreateView applies as the swatch background and that
        // the click handler forwards to the next instance.
        colorRes = getArguments().getInt("COLOR_RES");
        viewModel.getCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel.getCount();
        View view = inflater.inflate(R.layout.fragment_counter, container, false);
        TextView textView = view.findViewById(R.id.value);
        // Concatenating with "" makes the count a string, because TextView.setText(int) would
        // treat the number as a string resource id.
        textView.setText(viewModel.getCount() + "");
        Button increaseButton = view.findViewById(R.id.increase);
        // The click reads the count at click time and adds one, so a count of 5 opens an instance
        // with 6 and the same colorRes.
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // use activity to show next Fragment
                host.showFragment(CounterFragment.newInstance(viewModel.getCount() + 1, colorRes), true);
            }
        });

        View colorView = view.findViewById(R.id.color);
        colorView.setBackgroundResource(colorRes);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        // called when fragment is attached to activity
        super.onAttach(context);
        // check if activity implement our contract, else tell the developer to do so
        if (!(context instanceof ToolbarHost)) {
            throw new RuntimeException("Activity must implement MainHostActivity");
        }
        // save the host to call methods on it
        host = (ToolbarHost) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.getCount();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        viewModel.getCount();
        // The menu title joins "menu" and the count, so a count of 4 gives "menu4". Logging
        // happens only when the options menu is built.
        menu.add("menu" + viewModel.getCount());
        logFragmentState();
    }
}
