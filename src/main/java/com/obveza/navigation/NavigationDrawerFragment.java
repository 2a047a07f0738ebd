/*
 * Runs the home screen's drawer. onAttach takes the host as NavigationDrawerCallbacks and opens a
 * SessionManager, onCreateView fills the list from getMenu, and the host must call setup to link
 * the DrawerLayout and the toolbar toggle. A tap goes through selectItem, which checks the row and
 * either logs out or tells the host. The session shares the Logout position between getMenu, which
 * stores it, and selectItem, which reads it.
 */
package com.obveza.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.obveza.R;
import com.obveza.model.pages.CMSPagesModel;
import com.obveza.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's drawer: a list of entries in the order MainActivity's switch reads them
 * (Home, My Wallet, My Bid History, Result Chart, How To Play?, Add Withdraw Request, My Withdraw
 * Requests, Terms and Conditions, Change Password, the other stored CMS pages, Logout). Choosing an
 * entry reports its position to the activity's NavigationDrawerCallbacks; Logout logs out instead.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private SessionManager sessionManager;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerList;
    private List<NavigationItem> menu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) context;
        // Created here because onAttach runs before onCreateView, where getMenu needs it.
        sessionManager = new SessionManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerList = view.findViewById(R.id.drawerList);
        mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // ArrayAdapter shows each NavigationItem's toString() in item_drawer, which must be a
        // TextView layout for this constructor.
        mDrawerList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_drawer, getMenu()));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectItem(position);
            }
        });
        return view;
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId names the drawer's own view in the activity; isDrawerOpen and closeDrawer act
        // on it.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Posted so syncState runs after setup returns, letting the drawer indicator match the
        // drawer's state once the layout is in place.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    public void selectItem(int position) {
        if (mDrawerList != null) {
            // The list exists only after onCreateView, so an earlier call still routes the choice
            // without highlighting it.
            mDrawerList.setItemChecked(position, true);
        }
        // Logout is never passed to the host; any other position is, in menu order.
        if (position == sessionManager.getLogOutPos()) {
            sessionManager.logoutUser();
        } else if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public boolean isDrawerOpen() {
        // False until setup has run.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        // Requires setup first; before it, mDrawerLayout is null.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * Built once: the fixed entries, the titles of the stored CMS pages that have no fixed entry,
     * then Logout, whose position is stored in the session.
     */
    public List<NavigationItem> getMenu() {
        // Cached on first call, so pages stored later appear only in a new fragment instance.
        if (menu == null) {
            menu = new ArrayList<>();
            int[] fixed = {R.string.nav_home, R.string.my_wallet, R.string.my_bid_history,
                    R.string.result_chart, R.string.nav_how_to_play, R.string.add_withdraw,
                    R.string.my_withdraw_requests, R.string.nav_terms, R.string.change_pw};
            for (int res : fixed) {
                menu.add(new NavigationItem(getString(res)));
            }
            ArrayList<CMSPagesModel> pages = sessionManager.getPagesList();
            if (pages != null) {
                for (CMSPagesModel page : pages) {
                    String title = page.getPage_title();
                    // Example: stored pages titled as nav_how_to_play, "About" and nav_terms add
                    // only "About", at index 9, so Logout lands at 10.
                    if (!getString(R.string.nav_how_to_play).equals(title) && !getString(R.string.nav_terms).equals(title)) {
                        menu.add(new NavigationItem(title));
                    }
                }
            }
            menu.add(new NavigationItem(getString(R.string.nav_logout)));
            // The stored index is the last slot; selectItem compares taps against it.
            sessionManager.storeLogOutPos(menu.size() - 1);
        }
        return menu;
    }
}
