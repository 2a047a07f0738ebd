/*
 * Callback for reporting which navigation drawer item position was selected.
 */
package com.obveza.navigation;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
