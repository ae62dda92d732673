/*
 * Shows one onboarding card for a ValueRecord. newInstance packs the record and its position into
 * arguments, onCreate unpacks them, and onCreateView fills the card. The key and text are hidden
 * when empty, the group is the title, and the position appears as "count/countFrom".
 */
package app.payment;

import app.ui.binding.CardBinding3;

import com.jalvavio.BL.ValueRecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class OnboardingFragment extends Fragment {
    private ValueRecord item;
    private int count;
    private int countFrom;

    public static OnboardingFragment newInstance(ValueRecord item, int count, int countFrom) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable("ONBOARDING_ITEM", item);
        args.putInt("ONBOARDING_COUNT", count);
        args.putInt("ONBOARDING_COUNT_FROM", countFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (ValueRecord) getArguments().getSerializable("ONBOARDING_ITEM");
            count = getArguments().getInt("ONBOARDING_COUNT");
            countFrom = getArguments().getInt("ONBOARDING_COUNT_FROM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CardBinding3 binding = CardBinding3.inflate(inflater, container, false);
        // A zero-length key hides the footer instead of showing an empty line, and the detail view
        // is handled the same way.
        if (item.getKey().length() > 0) {
            binding.footerView.setText(item.getKey());
        } else {
            binding.footerView.setVisibility(View.GONE);
        }
        if (item.getText().length() > 0) {
            binding.detailView.setText(item.getText());
        } else {
            binding.detailView.setVisibility(View.GONE);
        }
        binding.titleView.setText(item.getGroup());
        // Locale.ENGLISH keeps the digits ASCII on every device locale, so count 2 and countFrom 5
        // give "2/5".
        binding.subtitleView.setText(String.format(Locale.ENGLISH, "%d/%d", count, countFrom));
        // The record's count is used as a drawable resource id for the icon.
        binding.iconView.setImageResource(item.getCount());
        return binding.getRoot();
    }
}
