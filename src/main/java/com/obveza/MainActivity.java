/*
 * Runs the home screen of a logged-in user: it shows the user's name, wallet balance, a two-column
 * grid of games and a list of banners, and links to the app's other screens through a navigation
 * drawer and click handlers. In onCreate it compares the stored app version with the installed one
 * and either forces or offers an update. It then fills the screen, and it routes the launching
 * intent through onNewIntent, which sends a user with no session to login and shows a notification
 * message in a dialog. Games and banners are cached in the session manager and drawn from that
 * cache first, then replaced when the server answers. The wallet balance is fetched again on every
 * resume and on swipe-to-refresh.
 */
package com.obveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.BannerAdapter;
import com.obveza.adapter.GameAdapter;
import com.obveza.credentials.ChangePasswordActivity;
import com.obveza.credentials.LoginActivity;
import com.obveza.model.banner.BannerData;
import com.obveza.model.banner.BannerModel;
import com.obveza.model.game.GameData;
import com.obveza.model.game.GameModel;
import com.obveza.model.wallet.WalletModel;
import com.obveza.navigation.NavigationDrawerCallbacks;
import com.obveza.navigation.NavigationDrawerFragment;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives the drawer's item selections and the game grid's card taps, and sends each one to
 * another activity.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks,GameAdapter.OnGameClick{

    /**
     * Also passed to Firebase Analytics as the screen name in onCreate.
     */
    private static final String TAG = "MainActivity";

    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtAmount)
    TextView txtAmount;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.txtStatus)
    TextView txtStatus;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBarBanner)
    ContentLoadingProgressBar progressBarBanner;
    @BindView(R.id.recyclerViewBanner)
    RecyclerView recyclerViewBanner;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * Holds the game list last bound to the grid, from the cache or from the server, so
     * onCardClick can look up a tapped position in the same list the adapter shows.
     */
    ArrayList<GameData> list;

    private DrawerLayout drawerLayout;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private View mFragmentContainerView;
    
    @OnClick(R.id.txtHowToPlay)
    public void onHowToPlayClick() {
        startActivity(new Intent(MainActivity.this, PageDetailActivity.class).putExtra("title","How To Play?"));
    }

    /**
     * Opens the same page as the How To Play link; the "title" extra is the only data passed to
     * the page screen.
     */
    @OnClick(R.id.imageView)
    public void onAddClick() {
        startActivity(new Intent(MainActivity.this, PageDetailActivity.class).putExtra("title","How To Play?"));
    }

    @OnClick(R.id.btnViewAllResult)
    public void onResultClick() {
        startActivity(new Intent(MainActivity.this, ViewAllResultActivity.class));
    }

    /**
     * Runs after onCreate and again each time the user comes back to this screen, so the balance
     * is fetched again after a visit to the wallet or withdrawal screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
       // Marks Home (position 0) as selected again, which onNavigationDrawerItemSelected treats as
       // a no-op.
       if(mNavigationDrawerFragment != null){
          mNavigationDrawerFragment.selectItem(0);
       }
        // Without a session there is no user to ask for; onNewIntent has opened the login screen.
        if (!sessionManager.isLoggedIn()) return;

        // Every request in this class sends the same body shape, {"data":{"user_id":<id>}}, built
        // from the logged-in user.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);

        getWalletBalance(jsonParamsData);
    }

    @OnClick(R.id.linearWallet)
    public void onLinearWalletClick() {
        startActivity(new Intent(MainActivity.this, MyTransactionsActivity.class));
    }

    @OnClick(R.id.imgNotification)
    public void onNotificationClick() {
        startActivity(new Intent(MainActivity.this, NotificationActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, TAG, null /* class override */);
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, findViewById(R.id.drawer), toolbar);
        mNavigationDrawerFragment.getActionBarDrawerToggle().getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, R.color.white));


        // These three values come from pages data stored in the session; the installed version
        // code is compared with the stored one as a String.
        String version = sessionManager.getPagesData("android_version");
        String force_update = sessionManager.getPagesData("force_update");
        String update_url = sessionManager.getPagesData("update_url");

        String currentVersion = CommonUtils.getVersionCode(this);

        // Any difference counts as an update, whether the stored value is higher or lower; the app
        // does no numeric comparison.
        if(!version.equals(currentVersion)){

            AndroidLogger.error("Version different");

            // When force_update is "1", the home screen is replaced by the update screen, which
            // gets the message and the download address as extras.
            if(force_update.equals("1")){
                AndroidLogger.error("force update");

                startActivity(new Intent(this, AppUpdateActivity.class).putExtra("msg", "App Update Available").putExtra("updateUrl", update_url));
                finish();
            }else{

                AndroidLogger.error("normal update");

                // Any other force_update value gives a dismissible dialog: Update opens update_url
                // in a browser, Cancel only closes the dialog and leaves the home screen usable.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("App Update Available.");
                alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        CommonUtils.openInWeb(MainActivity.this, update_url);
                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }

        // Without a session (a notification tapped after logging out) there is no user to show.
        if (sessionManager.isLoggedIn()) init();

        // The launching intent is passed through onNewIntent by hand, so a first launch gets the
        // same login redirect and notification dialog as an intent delivered later to this running
        // activity.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With no logged-in session the login screen is started in a cleared task, so this screen
        // does not stay behind it, and no notification dialog is shown.
        if(sessionManager == null || !sessionManager.isLoggedIn()){
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(loginIntent);
            return;
        }

        // Only intents carrying the isFromNotification flag set to true show a dialog; ordinary
        // launches and the manual call from onCreate without that extra show nothing.
        if (intent.hasExtra("isFromNotification")) {

            Boolean isFromNotification = intent.getBooleanExtra("isFromNotification", false);
            if (isFromNotification) {
                String messageBody = intent.getStringExtra("messageBody");
                // A message sent with a title only has no body to show.
                if (messageBody != null) showDialog(messageBody);
            }
        }
    }

    /**
     * Shows a notification text with OK to close it, or View All to open the full notification
     * list.
     */
    private void showDialog(String messageBody){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Line breaks are changed to <br /> first, because Html.fromHtml folds raw newlines into
        // spaces. onNewIntent passes no null messageBody.
        alertDialog.setMessage(Html.fromHtml(messageBody.replaceAll("(\r\n|\n)", "<br />")));
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative button opens NotificationActivity, so the user can go from one message to
        // the full list.
        alertDialog.setNegativeButton(R.string.view_all_noti, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        alertDialog.show();
    }

    /**
     * Needs a logged-in session, because it reads the user's name and id; it is only called from
     * onCreate after that check.
     */
    private void init() {
        CommonUtils.applyFontForToolbarTitle(this, toolbar);

        txtUserName.setText(sessionManager.getUserModel().getData().getUserName());

        // Layout managers are set before getGames and getBanners run below, because those methods
        // may bind an adapter straight from the cache.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, both lists scroll as part of the outer NestedScrollView
        // rather than on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        recyclerViewBanner.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewBanner.setItemAnimator(new DefaultItemAnimator());
        recyclerViewBanner.setNestedScrollingEnabled(false);
        recyclerViewBanner.setHasFixedSize(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);

       
        // Shows a zero balance until getWalletBalance answers; the balance itself is first
        // requested from onResume, which runs after onCreate.
        txtAmount.setText(getString(R.string.currency_symbol)+"0");

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);

        // Both calls draw any cached data at once and then start their network requests; the calls
        // do not wait for each other.
        getGames(jsonParamsData);
        getBanners(jsonParamsData);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A zero delay posts the work to run on a later pass of the main thread's loop
                // instead of inside the refresh callback.
                new Handler()
                        .postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(true);
                                refreshData();

                            }
                        }, 0);
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swipe-to-refresh stays enabled while the reported vertical offset is zero or
                // more.
                swipeRefreshLayout.setEnabled(scrollY >= 0);
            }
        });
    }

    /**
     * Starts all three requests again; each one updates its own section when it answers.
     */
    private void refreshData(){
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);

        getGames(jsonParamsData);
        getWalletBalance(jsonParamsData);
        getBanners(jsonParamsData);

        // The requests are asynchronous, so the pull spinner stops right away; the section
        // progress bars show loading until each response arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The drawer is closed before any navigation, so it is not open when the user comes back.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if(mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen())
            mNavigationDrawerFragment.closeDrawer();

        // Positions 0 to 8 map to fixed screens, with 0 being Home, which needs nothing; 4, 7 and
        // any higher position go to the default branch.
        switch (position){
            case 0:

                break;
            case 1: startActivity(new Intent(MainActivity.this, MyTransactionsActivity.class));
                break;
            case 2: startActivity(new Intent(MainActivity.this, MyBidHistoryActivity.class));
                break;
            case 3: startActivity(new Intent(MainActivity.this, ViewAllResultActivity.class));
                break;
            case 5: startActivity(new Intent(MainActivity.this, AddWithdrawRequestActivity.class));
                break;

            case 6: startActivity(new Intent(MainActivity.this, MyWithdrawRequestActivity.class));
                break;

            case 8: startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                break;
            default:
                // Opens a generic page whose title is the text of the drawer menu entry at that
                // position, so for example position 4 shows whatever entry the drawer lists fifth.
                startActivity(new Intent(MainActivity.this, PageDetailActivity.class).putExtra("title", mNavigationDrawerFragment.getMenu().get(position).getText()));

                break;
        }
    }

    @OnClick(R.id.linearHaruf)
    public void onHarupClick(){
        startActivity(new Intent(MainActivity.this, HarupGameActivity.class));
    }

    @OnClick(R.id.linearJodi)
    public void onJodiClick(){
        startActivity(new Intent(MainActivity.this, JodiGameActiity.class));
    }

    @Override
    public void onBackPressed() {

        // Close the drawer first if it is open
        if(mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen())
            mNavigationDrawerFragment.closeDrawer();
        else
            super.onBackPressed();
    }


    /**
     * With a non-empty cached list the grid is shown at once and the spinner hidden; otherwise the
     * spinner shows until the response arrives.
     */
    public void getGames(Map<String, Object> jsonParams) {

        if(sessionManager != null && sessionManager.getGameList() != null && sessionManager.getGameList().size() > 0){
            list = sessionManager.getGameList();

            progressBar.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            GameAdapter adapter = new GameAdapter(MainActivity.this, list, this);
            recyclerView.setAdapter(adapter);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // Turns the parameter map into a JSON object and sends its text as the request body.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(jsonParams)).toString());

        Call<GameModel> response = apiInterface.getGames(body);
        response.enqueue(new retrofit2.Callback<GameModel>() {
            @Override
            public void onResponse(Call<GameModel> call, Response<GameModel> rawResponse) {

                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    GameModel gameModel = rawResponse.body();

                    // A success code of "1" means data came back, "2" means the session is no
                    // longer valid, and any other code leaves the screen as it is, including a
                    // spinner that is still showing.
                    if (gameModel.getSuccess().equalsIgnoreCase("1")) {
                        list = gameModel.getData();

                        // A non-empty list replaces the cache and the grid; an empty one hides the
                        // grid and shows the server's message instead.
                        if(list.size() > 0){
                            sessionManager.storeGameList(list);

                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            GameAdapter adapter = new GameAdapter(MainActivity.this, list, MainActivity.this);
                            recyclerView.setAdapter(adapter);
                        }else{
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txtStatus.setText(gameModel.getMessage());
                        }

                    } else if (gameModel.getSuccess().equalsIgnoreCase("2")) {
                        // Clears the stored session and closes this screen.
                        sessionManager.logoutUser();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Reached when the body is null, as Retrofit returns for a non-2xx status, or
                    // when a field is missing; the grid is hidden, even if cached games were
                    // showing, and a network alert appears.
                    progressBar.setVisibility(View.GONE);
                    txtStatus.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txtStatus.setText(R.string.alert_no_network);
                }
            }

            // On a transport failure the grid is replaced by the network alert, just as for a bad
            // response.
            @Override
            public void onFailure(Call<GameModel> call, Throwable t) {

                AndroidLogger.error("exception", t + "");
                call.cancel();

                progressBar.setVisibility(View.GONE);
                txtStatus.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtStatus.setText(R.string.alert_no_network);

            }
        });
    }

    /**
     * Chooses the screen by the game's title, and the match is case-sensitive: a title containing
     * "Jodi" opens the Jodi screen, and one containing "Harup" or "Haruf" opens the Harup screen.
     * A title with both words starts both screens, and a title with neither starts none.
     */
    @Override
    public void onCardClick(int pos) {
        GameData data = list.get(pos);
        if (data.getGame_title().contains("Jodi")) {
            startActivity(new Intent(MainActivity.this, JodiGameActiity.class).putExtra("gameData", data));
        }
        if (data.getGame_title().contains("Harup") || data.getGame_title().contains("Haruf")) {
            startActivity(new Intent(MainActivity.this, HarupGameActivity.class).putExtra("gameData", data));
        }
    }

    /**
     * Has no cache and no spinner; the balance text changes only on a successful response.
     */
    public void getWalletBalance(Map<String, Object> jsonParams) {

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(jsonParams)).toString());

        Call<WalletModel> response = apiInterface.getWalletBalance(body);
        response.enqueue(new retrofit2.Callback<WalletModel>() {
            @Override
            public void onResponse(Call<WalletModel> call, Response<WalletModel> rawResponse) {

                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    WalletModel walletModel = rawResponse.body();

                    // On "1" the balance is shown as the currency symbol followed by the server's
                    // amount text, so "250" appears as the symbol then 250.
                    if (walletModel.getSuccess().equalsIgnoreCase("1")) {
                       
                        txtAmount.setText(getString(R.string.currency_symbol)+walletModel.getData().getWallet_total_amount());
                    } else if (walletModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    }
                } catch (Exception e) {
                    // The zero placeholder stays, so the user is told the balance did not load.
                    e.printStackTrace();
                    CommonUtils.toastShort(MainActivity.this, R.string.alert_try_again);
                }
            }

            // On a transport failure the balance text is left as it was, and no message is shown.
            @Override
            public void onFailure(Call<WalletModel> call, Throwable t) {

                AndroidLogger.error("exception", t + "");
                call.cancel();
            }
        });
    }

    /**
     * Works like getGames for the banner list, except that an empty server list is still stored
     * and bound, and failures never show a status text.
     */
    public void getBanners(Map<String, Object> jsonParams) {

        // The size is logged at error level, and cached banners are shown before the request is
        // sent.
        if(sessionManager != null && sessionManager.getBannerList() != null && sessionManager.getBannerList().size() > 0){
            ArrayList<BannerData> bannerList = sessionManager.getBannerList();
            AndroidLogger.error(bannerList.size()+"<>");

            progressBarBanner.setVisibility(View.GONE);
            recyclerViewBanner.setVisibility(View.VISIBLE);

            BannerAdapter adapter = new BannerAdapter(MainActivity.this, bannerList);
            recyclerViewBanner.setAdapter(adapter);
        }else{
            progressBarBanner.setVisibility(View.VISIBLE);
            recyclerViewBanner.setVisibility(View.GONE);
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(jsonParams)).toString());

        Call<BannerModel> response = apiInterface.getBanners(body);
        response.enqueue(new retrofit2.Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> rawResponse) {

                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    BannerModel bannerModel = rawResponse.body();

                    // On "1" the banners are cached and bound even when the list is empty, and the
                    // spinner is then hidden.
                    if (bannerModel.getSuccess().equalsIgnoreCase("1")) {

                        ArrayList<BannerData> bannerList = bannerModel.getData();

                        AndroidLogger.error(bannerList.size()+"<>");

                        sessionManager.storeBannerList(bannerList);

                        BannerAdapter adapter = new BannerAdapter(MainActivity.this, bannerList);
                        recyclerViewBanner.setAdapter(adapter);

                        progressBarBanner.setVisibility(View.GONE);
                        recyclerViewBanner.setVisibility(View.VISIBLE);

                    } else if (bannerModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    }else{
                        // Any other success code hides the banner area and clears the cache, so
                        // the next call shows the spinner instead of old banners.
                        progressBarBanner.setVisibility(View.GONE);
                        recyclerViewBanner.setVisibility(View.GONE);

                        sessionManager.storeBannerList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the spinner is hidden here; whether the list is visible stays as the
                    // cache step left it.
                    progressBarBanner.setVisibility(View.GONE);
                }
            }

            // On a transport failure nothing on screen changes, so a spinner shown for an empty
            // cache keeps showing.
            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {

                AndroidLogger.error("exception", t + "");
                call.cancel();

            }
        });
    }

    /**
     * Returns 1 when n is divisible by 3 and 0 otherwise. It uses the fact that 4^k leaves
     * remainder 1 on division by 3, and 2*4^k leaves remainder 2 (that is, minus 1). So n has the
     * same remainder as the count of set bits at even positions minus the count at odd positions.
     * Example: 6 is binary 110, which gives an even-position count of 1 and an odd-position count
     * of 1; the difference is 0, so the result is 1.
     */
    static int isMultipleOf3(int n) {
        int odd_count = 0;
        int even_count = 0;

        // The sign is dropped first, because divisibility by 3 does not depend on it and the bit
        // loop expects a non-negative value.
        if (n < 0)
            n = -n;

        // Base cases for the recursion: 0 is a multiple of 3 and 1 is not.
        if (n == 0)
            return 1;
        if (n == 1)
            return 0;

        // Each pass reads two bits: bit 0 is added to odd_count and bit 1 to even_count. Shifting
        // by 2 then moves the next pair into place.
        while (n != 0) {
            if ((n & 1)!=0)
                odd_count++;

            if ((n & 2)!=0)
                even_count++;

            n = n >> 2;
        }

        // Recurses on the difference, which is far smaller than n, until it reaches 0 or 1.
        // Example: 2 is binary 10, which gives counts 0 and 1; the difference is 1, so the result
        // is 0.
        return isMultipleOf3(Math.abs(odd_count - even_count));
    }
}
