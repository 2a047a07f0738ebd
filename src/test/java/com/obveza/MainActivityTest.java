/*
 * Robolectric tests of MainActivity against the TestSupport rule's server. They cover loading of
 * the name, balance, games and banners; update prompts driven by stored version data; drawer
 * navigation and logout; cached games shown before the answer; empty or failed answers; and a
 * notification tap with no login. home() prepares a logged-in session and the wallet and banner
 * answers, each test sets the games.php answer, and start() builds the screen. started() returns
 * the intent of the next activity a screen opened.
 */
package com.obveza;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.credentials.ChangePasswordActivity;
import com.obveza.credentials.LoginActivity;
import com.obveza.model.game.GameData;
import com.obveza.model.pages.CMSPagesModel;
import com.obveza.navigation.NavigationDrawerFragment;
import com.obveza.utils.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obveza.TestSupport.started;
import static com.obveza.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TestSupport app = new TestSupport();

    /**
     * The first game opens the Jodi screen when tapped; its id "1" is checked in the started
     * intent.
     */
    static final String GAMES = "{'success':'1','message':'ok','data':["
            + "{'game_id':'1','game_title':'Kalyan Jodi','game_min_price':'10','game_bid_ratio':'5'},"
            + "{'game_id':'2','game_title':'Milan Harup','game_min_price':'20','game_bid_ratio':'10'}]}";
    /**
     * There are three CMS pages, which the drawer shows among its entries and which must outlive
     * logout.
     */
    static final String PAGES = "[{'page_id':'1','page_title':'How To Play?','page_content':'<p>Pick a <b>number</b></p>'},"
            + "{'page_id':'2','page_title':'Terms and Conditions','page_content':'Be fair'},"
            + "{'page_id':'3','page_title':'About Us','page_content':'Us'}]";

    /** Logged in, same version as installed, wallet and banners answered. */
    SessionManager home() {
        SessionManager session = app.login();
        // Tests that need the update prompt overwrite this with "99" after calling home().
        session.storePagesData("android_version", "1");
        app.answer("walletbalance.php", "{'success':'1','message':'ok','data':{'wallet_total_amount':'500'}}");
        app.answer("bannerlist.php", "{'success':'1','message':'ok','data':[{'banner_id':'1','banner_text':'Double payout today'}]}");
        return session;
    }

    static String text(RecyclerView rv, int row, int id) {
        // The wait covers a row that is not bound yet; the text is then read from the view with
        // the given id.
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsNameBalanceGamesBannersAndOpensTheTappedGame() {
        home();
        app.answer("games.php", GAMES);
        MainActivity a = start();
        assertEquals("Asha", a.txtUserName.getText().toString());
        // "₹500" is the wallet answer's amount as the screen formats it.
        waitFor(() -> a.txtAmount.getText().toString().equals("₹500"));
        waitFor(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Kalyan Jodi", text(a.recyclerView, 0, R.id.txtTitle));
        assertEquals("Milan Harup", text(a.recyclerView, 1, R.id.txtTitle));
        waitFor(() -> a.recyclerViewBanner.getAdapter() != null);
        assertEquals("Double payout today", text(a.recyclerViewBanner, 0, R.id.txtBanner));

        // Tapping row 0, Kalyan Jodi, must open JodiGameActiity and pass that game as the
        // "gameData" extra.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = started(a);
        assertEquals(JodiGameActiity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((GameData) next.getSerializableExtra("gameData")).getGame_id());

        // The How To Play link opens a page screen titled with the first stored page's title.
        a.findViewById(R.id.txtHowToPlay).performClick();
        assertEquals("How To Play?", started(a).getStringExtra("title"));
    }

    @Test
    public void otherVersionShowsTheDialogAndForcedUpdateOpensTheUpdateScreen() {
        SessionManager session = home();
        app.answer("games.php", GAMES);
        // "99" differs from the installed version, and force_update "0" gives a dismissible dialog
        // rather than the update screen.
        session.storePagesData("android_version", "99");
        session.storePagesData("force_update", "0");
        session.storePagesData("update_url", "http://example.com/app.apk");
        MainActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("App Update Available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button, and it opens update_url.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("http://example.com/app.apk", started(a).getDataString());

        // The stored values persist, so a second screen built after this change takes the forced
        // path, opening AppUpdateActivity and finishing itself.
        session.storePagesData("force_update", "1");
        MainActivity b = start();
        Intent next = started(b);
        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(b.isFinishing());

        AppUpdateActivity u = Robolectric.buildActivity(AppUpdateActivity.class, next).setup().get();
        assertEquals("App Update Available", u.txtMessage.getText().toString());
        u.btnUpdate.performClick();
        Intent web = started(u);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com/app.apk", web.getDataString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreenAndLogoutLogsOut() {
        SessionManager session = home();
        app.answer("games.php", GAMES);
        session.storePagesList(new Gson().fromJson(PAGES.replace('\'', '"'), new TypeToken<ArrayList<CMSPagesModel>>() {
        }.getType()));
        MainActivity a = start();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The drawer holds 11 entries, and the session records logout at position 10, the last
        // one.
        assertEquals(11, drawer.getMenu().size());
        assertEquals(10, session.getLogOutPos());

        Class<?>[] screens = {MyTransactionsActivity.class, MyBidHistoryActivity.class, ViewAllResultActivity.class,
                PageDetailActivity.class, AddWithdrawRequestActivity.class, MyWithdrawRequestActivity.class,
                PageDetailActivity.class, ChangePasswordActivity.class, PageDetailActivity.class};
        // null marks screens that are started without a "title" extra; the three page entries
        // carry their page titles.
        String[] titles = {null, null, null, "How To Play?", null, null, "Terms and Conditions", null, "About Us"};
        for (int i = 1; i <= 9; i++) {
            drawer.selectItem(i);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i - 1].getName(), next.getComponent().getClassName());
            assertEquals(titles[i - 1], next.getStringExtra("title"));
        }

        // Logout clears the login and the user but keeps the stored page list of 3.
        drawer.selectItem(10);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserModel());
        assertEquals(3, session.getPagesList().size());
    }

    @Test
    public void cachedGamesShowBeforeTheAnswerThenTheFreshList() throws Exception {
        SessionManager session = home();
        ArrayList<GameData> cached = new ArrayList<>();
        cached.add(new GameData("8", "Old Jodi", "10", "5"));
        cached.add(new GameData("9", "Old Harup", "10", "5"));
        session.storeGameList(cached);
        app.answer("games.php", GAMES);
        // hold() keeps the server from answering until release.countDown(), so the first frame can
        // only show the cached list.
        CountDownLatch release = app.hold();
        MainActivity a = start();
        // With cached games the list is visible and the progress bar is hidden, before any answer.
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals("Old Jodi", text(a.recyclerView, 0, R.id.txtTitle));

        release.countDown();
        // Waiting on the session's stored list shows that the fresh answer was saved before the
        // row is checked again.
        waitFor(() -> "Kalyan Jodi".equals(session.getGameList().get(0).getGame_title()));
        assertEquals("Kalyan Jodi", text(a.recyclerView, 0, R.id.txtTitle));
    }

    @Test
    public void emptyOrFailedGameListShowsTheStatusAndBannerZeroClearsTheCache() {
        SessionManager session = home();
        // An empty data array shows the server's message in txtStatus instead of the list.
        app.answer("games.php", "{'success':'1','message':'No games today','data':[]}");
        // A banner answer with success "0" clears the cached banners and hides both the banner
        // list and its progress bar.
        app.answer("bannerlist.php", "{'success':'0','message':'none'}");
        session.storeBannerList(new Gson().fromJson("[{'banner_id':'1','banner_text':'Old'}]".replace('\'', '"'),
                new TypeToken<ArrayList<com.obveza.model.banner.BannerData>>() {
                }.getType()));
        MainActivity a = start();
        waitFor(() -> a.txtStatus.getText().toString().equals("No games today"));
        assertEquals(View.VISIBLE, a.txtStatus.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        waitFor(() -> session.getBannerList() == null);
        assertEquals(View.GONE, a.recyclerViewBanner.getVisibility());
        assertEquals(View.GONE, a.progressBarBanner.getVisibility());

        // A body that cannot be parsed shows the no-network alert.
        app.answer("games.php", "not json");
        MainActivity b = start();
        waitFor(() -> b.txtStatus.getText().toString().equals(b.getString(R.string.alert_no_network)));
        assertEquals(View.GONE, b.recyclerView.getVisibility());
    }

    @Test
    public void aNotificationTappedAfterLogoutOpensLoginInAClearedTask() {
        // home() is not called, so there is no login, and the notification tap must go to login.
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("isFromNotification", true).putExtra("messageBody", "Hi")).setup().get();
        Intent next = started(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with the expected pair checks only those two flags, whatever else is set.
        assertEquals(cleared, next.getFlags() & cleared);
        // No request was made, so the screen redirects before loading anything.
        assertEquals(0, app.server.getRequestCount());
    }
}
