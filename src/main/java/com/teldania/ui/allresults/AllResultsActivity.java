/*
 * Runs one search and shows its stores and coupons in two tabs. The result lists are static and
 * are handed to the adapters by reference. The first start clears them and sends page 1; later
 * pages append to the same objects. Each SearchEvent closes the progress dialog, reports a
 * failure, and tells every attached tab fragment to redraw from the shared lists. The search word
 * is persisted before the request, so a restart without the extra repeats the last search.
 */
package com.teldania.ui.allresults;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldania.R;
import com.teldania.Utils;
import com.teldania.model.pojo.Coupon;
import com.teldania.rest.event.SearchEvent;
import com.teldania.rest.event.ShowProgressEvent;
import com.teldania.rest.request.SearchRequest;
import com.teldania.ui.allresults.coupons.CouponsFragment;
import com.teldania.ui.allresults.stores.StoresFragment;
import com.teldania.ui.common.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search results for the word in the "search_word" extra: a stores tab and a coupons tab over the
 * static lists that SearchRequest fills. The word is kept in this activity's preferences, where
 * the coupons tab reads it to ask for further pages, and where a restart without the extra (after
 * signing in) finds it.
 */
public class AllResultsActivity extends BaseActivity {

    /**
     * These lists are shared with the tab adapters by reference (the coupons adapter keeps the
     * list object it saw when built), so they must be cleared and refilled, never reassigned.
     */
    public static ArrayList<ContentValues> storesArray = new ArrayList<>();
    public static ArrayList<Coupon> dealsArray = new ArrayList<>();

    private ProgressDialog progressDialog;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_results);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getPreferences is private to this activity, so the stored word is not shared with other
        // screens' preferences.
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        String searchWord = getIntent().getStringExtra("search_word");
        // A restart without the extra, such as after LoginActivity reopens this screen, falls back
        // to the last stored word, or "" if none was ever stored.
        if (searchWord == null) {
            searchWord = preferences.getString("searchWord", "");
        }
        // Written back every time, so the coupons tab's next-page requests use the word currently
        // shown.
        preferences.edit().putString("searchWord", searchWord).apply();
        setTitle(searchWord);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // getItem runs only for a page the fragment manager does not already hold. Position 0 is
        // always the stores tab and position 1 the coupons tab.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new StoresFragment() : new CouponsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_stores : R.string.tab_coupons);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        progressDialog = Utils.onCreateProgressDialog(this);
        // Registered for the whole life of the screen, so a page arriving while another screen is
        // in front still closes the progress dialog.
        EventBus.getDefault().register(this);
        // On a recreation, such as a rotation, the static lists still hold the results, so no new
        // request is sent and the restored tabs show them.
        if (savedInstanceState == null) {
            // Cleared before the request so the previous search's rows cannot mix with page 1.
            storesArray.clear();
            dealsArray.clear();
            progressDialog.show();
            new SearchRequest(this, searchWord, storesArray, dealsArray, 1).fetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowProgressEvent event) {
        progressDialog.show();
    }

    /**
     * Handles every page, including later coupon pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        progressDialog.dismiss();
        // A failure still dismisses the dialog and refreshes the tabs, so rows already loaded stay
        // on screen.
        if (!event.isSuccess) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
        // Only fragments currently attached are refreshed; the coupons refresh also clears that
        // tab's loading flag, so scrolling to the end can request another page.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoresFragment) {
                ((StoresFragment) fragment).refresh();
            } else if (fragment instanceof CouponsFragment) {
                ((CouponsFragment) fragment).refresh();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; dismissing here keeps the dialog from outliving
        // the window.
        EventBus.getDefault().unregister(this);
        progressDialog.dismiss();
    }
}
