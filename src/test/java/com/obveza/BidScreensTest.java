/*
 * Robolectric tests for the Harup and Jodi bid screens, run against the TestSupport rule's server
 * with a canned answer for each endpoint. start() opens a screen and waits until the game-time
 * spinner and the wallet balance have loaded. choose() picks a time, type() fills a row's amount,
 * and submit() presses the submit button. Each test then checks either the posted addbetting.php
 * body or the toast that was shown. Every helper idles the main looper, so listener and adapter
 * updates land before the next assertion.
 */
package com.obveza;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveza.adapter.HarupAdapter;
import com.obveza.adapter.JodiAdapter;
import com.obveza.model.HarupModel;
import com.obveza.model.JodiModel;
import com.obveza.model.game.GameData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Harup and Jodi bid screens: game time, amounts, total, submit checks and addbetting.php. */
@RunWith(RobolectricTestRunner.class)
public class BidScreensTest {

    /**
     * The rule's server records each request, and the later body and request-count checks read
     * those records.
     */
    @Rule
    public TestSupport app = new TestSupport();

    @Before
    public void serve() {
        // The stored login comes first so the screens find a user. Then one answer is set for each
        // endpoint a screen calls; checkNotPlaced replaces the addbetting.php answer before it
        // starts a screen.
        app.login();
        // There is one game time, with id 3, which assertPlaced expects as game_time_id, so the
        // spinner holds exactly two entries.
        app.answer("gametimelist.php", "{'success':'1','message':'ok','data':[{'gt_id':'3','gt_title':'Morning',"
                + "'gt_start_time':'10:00 AM','gt_end_time':'11:00 AM'}]}");
        app.answer("walletbalance.php", "{'success':'1','message':'ok','data':{'wallet_total_amount':'500'}}");
        app.answer("addbetting.php", "{'success':'1','message':'Bid placed'}");
    }

    /** Starts the screen for a game with minimum 20 and ratio 10; waits for the times and the balance. */
    private <T extends Activity> T start(Class<T> screen, Spinner[] spinner, TextView[] wallet) {
        // GameData("2", "Game", "20", "10") sets game id 2, which assertPlaced checks, plus the
        // minimum 20 and ratio 10 that the refusal toasts and badges depend on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("gameData", new GameData("2", "Game", "20", "10"));
        // setup() drives the activity through create, start and resume, so the time-list and
        // balance requests go out here.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        spinner[0] = activity.findViewById(R.id.spinner);
        wallet[0] = activity.findViewById(R.id.txtWalletAmount);
        // The one-element arrays let this lambda and the caller see the views assigned here.
        // "₹500" is the walletbalance.php amount of 500 as the screen formats it.
        TestSupport.waitFor(() -> spinner[0].getAdapter() != null && wallet[0].getText().toString().equals("\u20B9500"));
        assertEquals(2, spinner[0].getAdapter().getCount());
        // Position 0 is the placeholder, so choose(spinner, 1) is what selects Morning.
        assertEquals("Select Game", text(spinner[0], 0));
        assertEquals("Morning (10:00 AM - 11:00 AM)", text(spinner[0], 1));
        return activity;
    }

    private static String text(Spinner spinner, int position) {
        // getView inflates a fresh row for the position and reads the label from its R.id.txt
        // view.
        return ((TextView) spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.txt)).getText().toString();
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling runs the selection listener that setSelection posts.
        shadowOf(getMainLooper()).idle();
    }

    /** Types into the amount field of a row and returns that row's number badge. */
    private static TextView type(Activity activity, int position, String amount) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Idling first lets the list lay out. findViewHolderForAdapterPosition gives null for a
        // row that is not bound, so callers use only positions that are on screen.
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.etBid)).setText(amount);
        return row.findViewById(R.id.txtNo);
    }

    private static void submit(Activity activity) {
        activity.findViewById(R.id.linearSubmit).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int badge(TextView txtNo) {
        // The created-from resource id tells R.drawable.circle from R.drawable.circle_error, the
        // badge the row shows for a valid or an invalid amount.
        return shadowOf(txtNo.getBackground()).getCreatedFromResId();
    }

    private void assertPlaced(String... entries) throws Exception {
        JSONObject data = new JSONObject(app.body("addbetting.php")).getJSONObject("data");
        assertEquals("7", data.getString("user_id"));
        assertEquals("2", data.getString("game_id"));
        assertEquals("3", data.getString("game_time_id"));
        // total_amount is fixed at 30, so every caller must type amounts that add up to 30.
        assertEquals(30, data.getDouble("total_amount"), 0);
        JSONArray details = data.getJSONArray("game_details");
        assertEquals(entries.length, details.length());
        for (int i = 0; i < entries.length; i++) {
            JSONObject d = details.getJSONObject(i);
            // Each detail is flattened to "number:amount:group"; Jodi details carry an empty
            // group, hence the trailing colon.
            assertEquals(entries[i], d.getString("number") + ":" + d.getString("amount") + ":" + d.getString("group"));
        }
    }

    @Test
    public void harupBidIsPlaced() throws Exception {
        Spinner[] spinner = new Spinner[1];
        HarupGameActivity a = start(HarupGameActivity.class, spinner, new TextView[1]);
        assertEquals(View.VISIBLE, a.linearHeader.getVisibility());
        choose(spinner[0], 1);
        // Rows are typed out of order on purpose. The expected details are listed in row order:
        // row 3 (number 1, group B) comes before row 6 (number 3, group A).
        type(a, 6, "20");
        type(a, 3, "10");
        assertEquals("\u20B930", a.txtTotal.getText().toString());
        submit(a);
        assertPlaced("1:10:B", "3:20:A");
        // A successful submit closes the screen.
        TestSupport.waitFor(a::isFinishing);
    }

    @Test
    public void jodiBidIsPlaced() throws Exception {
        Spinner[] spinner = new Spinner[1];
        JodiGameActiity a = start(JodiGameActiity.class, spinner, new TextView[1]);
        // Unlike Harup, the Jodi screen hides the header.
        assertEquals(View.GONE, a.findViewById(R.id.linearHeader).getVisibility());
        choose(spinner[0], 1);
        // Row 11 holds number "12" and row 0 holds "01", and the details again come in row order.
        type(a, 11, "10");
        type(a, 0, "20");
        assertEquals("\u20B930", a.txtTotal.getText().toString());
        submit(a);
        assertPlaced("01:20:", "12:10:");
        TestSupport.waitFor(a::isFinishing);
    }

    /** Each refused submit shows its toast and sends nothing; the checks run in this order. */
    private void checkRefusals(Class<? extends Activity> screen) {
        Spinner[] spinner = new Spinner[1];
        Activity a = start(screen, spinner, new TextView[1]);
        // An amount is typed before any time is chosen, so the game-time check has to fire first.
        type(a, 0, "30");
        submit(a);
        assertEquals("Please select game.", ShadowToast.getTextOfLatestToast());

        choose(spinner[0], 1);
        // 10 is a multiple of the ratio 10, so the badge stays plain, but it is under the minimum
        // of 20.
        TextView txtNo = type(a, 0, "10");
        assertEquals(R.drawable.circle, badge(txtNo));
        submit(a);
        assertEquals("Bid must be higher than 20.", ShadowToast.getTextOfLatestToast());

        // An amount past the int range also keeps the plain badge.
        type(a, 0, "3000000000");
        assertEquals(R.drawable.circle, badge(txtNo));
        // 600 passes the minimum and ratio checks but is more than the 500 balance.
        type(a, 0, "600");
        submit(a);
        assertEquals("You don't have sufficient balance to bid.", ShadowToast.getTextOfLatestToast());

        // 25 is not a multiple of 10, so the error badge shows while typing, before any submit;
        // this check comes after the balance check.
        type(a, 0, "25");
        assertEquals(R.drawable.circle_error, badge(txtNo));
        submit(a);
        assertEquals("Your bid must be in the 10s", ShadowToast.getTextOfLatestToast());

        assertFalse(a.isFinishing());
        // The count of 2 matches the time-list and balance loads from start(), so none of the four
        // refused submits posted anything.
        assertEquals(2, app.server.getRequestCount());
    }

    @Test
    public void harupSubmitChecks() {
        checkRefusals(HarupGameActivity.class);
    }

    @Test
    public void jodiSubmitChecks() {
        checkRefusals(JodiGameActiity.class);
    }

    /** A refused bid shows the server's reason, an unreadable answer a retry message; submit works again after each. */
    private void checkNotPlaced(Class<? extends Activity> screen) throws Exception {
        // This is set before start() so that the first submit gets success "0".
        app.answer("addbetting.php", "{'success':'0','message':'Bidding is closed.'}");
        Spinner[] spinner = new Spinner[1];
        Activity a = start(screen, spinner, new TextView[1]);
        choose(spinner[0], 1);
        type(a, 0, "30");
        submit(a);
        app.body("addbetting.php");
        TestSupport.waitFor(() -> "Bidding is closed.".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the submit button is enabled again, so the same screen can retry.
        assertTrue(a.findViewById(R.id.linearSubmit).isEnabled());

        // "{}" carries neither success nor message, which this test expects to give the
        // alert_try_again toast.
        app.answer("addbetting.php", "{}");
        submit(a);
        app.body("addbetting.php");
        TestSupport.waitFor(() -> a.getString(R.string.alert_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.linearSubmit).isEnabled());
        assertFalse(a.isFinishing());
    }

    @Test
    public void harupBidNotPlaced() throws Exception {
        checkNotPlaced(HarupGameActivity.class);
    }

    @Test
    public void jodiBidNotPlaced() throws Exception {
        checkNotPlaced(JodiGameActiity.class);
    }

    /** Adapters built without a ratio or listener take any amount; the filter lets digits through one by one. */
    @Test
    public void adaptersWithoutRatioTakeAnyAmount() {
        Spinner[] spinner = new Spinner[1];
        HarupGameActivity harup = start(HarupGameActivity.class, spinner, new TextView[1]);
        ArrayList<HarupModel> rows = new ArrayList<>();
        // These adapters are given only a context and rows, with no ratio or listener, so 15 and
        // 25 below keep the plain badge and are written straight into the model.
        rows.add(new HarupModel("0", "", "A"));
        harup.recyclerView.setAdapter(new HarupAdapter(harup, rows));
        assertEquals(R.drawable.circle, badge(type(harup, 0, "15")));
        assertEquals("15", rows.get(0).getBidAmt());

        JodiGameActiity jodi = start(JodiGameActiity.class, spinner, new TextView[1]);
        ArrayList<JodiModel> cells = new ArrayList<>();
        cells.add(new JodiModel("00", ""));
        ((RecyclerView) jodi.findViewById(R.id.recyclerView)).setAdapter(new JodiAdapter(jodi, cells));
        assertEquals(R.drawable.circle, badge(type(jodi, 0, "25")));
        assertEquals("25", cells.get(0).getBidAmt());

        // The arguments follow InputFilter.filter(source, start, end, dest, dstart, dend). A digit
        // comes back as itself and a letter as "", which drops it from the input.
        assertEquals("1", JodiAdapter.filter.filter("1", 0, 1, new SpannedString(""), 0, 0).toString());
        assertEquals("", JodiAdapter.filter.filter("a", 0, 1, new SpannedString("1"), 1, 1).toString());
    }
}
