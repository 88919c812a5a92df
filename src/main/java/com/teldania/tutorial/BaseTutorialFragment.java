/*
 * Shows one page of a tutorial pager, chosen by a step index passed through the fragment
 * arguments. Creating any page marks the tutorial as shown in preferences. The last page adds a
 * button that opens MainActivity, sets an app-extension flag and opens the accessibility settings
 * with a label that matches the current accessibility state.
 */
package com.teldania.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.torlatec.AppExtensionSettings;
import com.teldania.R;
import com.teldania.appextension.onboarding.OnboardingHelper;

import ui.MainActivity;

public class BaseTutorialFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    static final String ARGUMENT_PAGE_STEP = "arg_page_step";

    private int pagerStep;
    private static final int TUTORIAL_BUTTON_ID = R.id.tutorial_activate_btn;

    /**
     * Putting the index in the arguments rather than in a field lets a fragment recreated by the
     * system still know its page.
     */
    public static BaseTutorialFragment newInstance(int currentIndex) {
        BaseTutorialFragment baseFragment = new BaseTutorialFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_STEP, currentIndex);

        baseFragment.setArguments(arguments);

        return  baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tutorial counts as shown as soon as any page is created, even if the user never
        // reaches the last one.
        UtilsTutorial.setKeyShown(getActivity().getApplicationContext());
        // Relies on the arguments set by newInstance.
        pagerStep = getArguments().getInt(ARGUMENT_PAGE_STEP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        if (pagerStep == 0) {
            view = inflater.inflate(R.layout.fragment_pager_tutorial_step_0, container, false);

        } else if(pagerStep == 1) {
            view = inflater.inflate(R.layout.fragment_pager_tutorial_step_1, container, false);

        } else if(pagerStep == 2) {
            view = inflater.inflate(R.layout.fragment_pager_tutorial_step_2, container, false);

        } else {
            // Step 3 and any index outside 0–2, negative ones included, get the final page with
            // the activate button.
            view = inflater.inflate(R.layout.fragment_pager_tutorial_step_3, container, false);

            Button tutorialActivateButton = view.findViewById(TUTORIAL_BUTTON_ID);
            tutorialActivateButton.setOnClickListener(clickedView -> {

                // If accessibility is already on, the label passed along says to turn it off, and
                // otherwise to turn it on.
                String accessibilityText = OnboardingHelper.isAccessibilityEnabled(requireContext())
                        ? getResources().getString(R.string.turn_off_accessibility)
                        : getResources().getString(R.string.turn_on_accessibility);

                // MainActivity is started and the flag is set before the settings screen is
                // opened, so the settings screen appears above MainActivity.
                startActivity(new Intent(getContext(), MainActivity.class));
                AppExtensionSettings.setNeedToOpenApplication(true);
                OnboardingHelper.openAccessibilitySettings(getActivity().getApplicationContext(), MainActivity.class, accessibilityText);
            });
        }

        return view;
    }
}
