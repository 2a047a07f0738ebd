/*
 * Tests the wallet, bid history and withdraw screens against stubbed answers: what each one
 * requests, how it renders totals and rows, how it shows cached data before the answer arrives,
 * and how it reports empty or failed calls. The fixtures are single-quoted JSON; ok() wraps one in
 * a success envelope and TestSupport.answer swaps the quotes. Rows are read through text(), which
 * lays out the RecyclerView first, and counted through count(), which asks the adapter. The cache
 * test uses TestSupport.hold to keep the server from answering, so whatever shows first can only
 * come from SessionManager.
 */
package com.obveza;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.model.bidhistory.BidHistoryData;
import com.obveza.model.wallet_history.WalletHistoryData;
import com.obveza.model.withdraw_history.WithdrawHistoryData;
import com.obveza.utils.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    @Rule public TestSupport app = new TestSupport();

    /**
     * 2000 credit minus 500 debit leaves 1500, with one credit row and one debit row.
     */
    static final String WALLET = "{'wallet_total_amount':'1500','wallet_credit_amount':'2000','wallet_debit_amount':'500',"
            + "'wallet_history':[{'wallet_id':'1','wallet_amount':'2000','wallet_desc':'Opening credit','wallet_status':'credit','wallet_date':'2026-07-01'},"
            + "{'wallet_id':'2','wallet_amount':'500','wallet_desc':'Bid on Kalyan','wallet_status':'debit','wallet_date':'2026-07-02'}]}";
    /**
     * The first bid's two detail lines add up to its total, 10 plus 20 is 30; the second bid has
     * one line with an empty group.
     */
    static final String BIDS = "[{'bid_id':'1','game_name':'Kalyan','game_type':'Harup','game_time':'10:00 AM','total_amount':'30','bid_date':'2026-07-02',"
            + "'bid_details':[{'number':'3','amount':'10','group':'A'},{'number':'7','amount':'20','group':'B'}]},"
            + "{'bid_id':'2','game_name':'Milan','game_type':'Jodi','game_time':'1:00 PM','total_amount':'50','bid_date':'2026-07-03',"
            + "'bid_details':[{'number':'42','amount':'50','group':''}]}]";
    /**
     * One pending request without close fields and one cancelled request with them, so both row
     * layouts get checked.
     */
    static final String WITHDRAWS = "[{'withdraw_id':'1','withdraw_amount':'300','withdraw_desc':'Rent','withdraw_status':'Pending','withdraw_request_at':'2026-07-04 10:00'},"
            + "{'withdraw_id':'2','withdraw_amount':'100','withdraw_desc':'Fees','withdraw_status':'Cancelled','withdraw_request_at':'2026-07-01 09:00',"
            + "'cancelled_at':'2026-07-02 11:00','cancelled_reason':'Wrong account'}]";

    /**
     * Wraps data in the success envelope that the screens expect.
     */
    static String ok(String data) {
        return "{'success':'1','message':'ok','data':" + data + "}";
    }

    /**
     * A RecyclerView creates no row views until it is laid out, so it is measured and laid out at
     * 1000 by 2000 before a row is read.
     */
    static String text(RecyclerView rv, int row, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        // Counts adapter items, not child views, so the result doesn't depend on layout and is 0
        // while no adapter is set.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void walletShowsTotalsAndTransactions() throws Exception {
        app.login();
        app.answer("wallethistory.php", ok(WALLET));
        MyTransactionsActivity a = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        // body() waits for the recorded request; id 7 is the one TestSupport.login stores.
        assertTrue(app.body("wallethistory.php").contains("\"user_id\":\"7\""));
        TestSupport.waitFor(() -> count(a.recyclerView) == 2);
        assertEquals("₹1500", a.txtBalance.getText().toString());
        assertEquals("+ ₹2000", a.txtCredit.getText().toString());
        assertEquals("- ₹500", a.txtdebit.getText().toString());
        assertEquals("Opening credit", text(a.recyclerView, 0, R.id.txtDesc));
        assertEquals("+ ₹2000", text(a.recyclerView, 0, R.id.txtAmount));
        assertEquals("- ₹500", text(a.recyclerView, 1, R.id.txtAmount));
        TextView debit = a.recyclerView.getChildAt(1).findViewById(R.id.txtAmount);
        // Debit amounts are expected in the wallet debit color.
        assertEquals(ContextCompat.getColor(a, R.color.wallet_debit), debit.getCurrentTextColor());
    }

    @Test
    public void bidHistoryTapOpensTheBidsNumbers() throws Exception {
        app.login();
        app.answer("bidhistory.php", ok(BIDS));
        MyBidHistoryActivity a = Robolectric.buildActivity(MyBidHistoryActivity.class).setup().get();
        TestSupport.waitFor(() -> count(a.recyclerView) == 2);
        assertEquals("Milan", text(a.recyclerView, 1, R.id.txtGame));
        assertEquals("Total: ₹30", text(a.recyclerView, 0, R.id.txtTotal));
        // Tapping the first bid is expected to open a dialog that lists its detail lines.
        a.recyclerView.getChildAt(0).performClick();
        // The dialog is shown only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView bids = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, count(bids));
        // Row 1 of the dialog list is the first bid's second detail line: number 7, group B,
        // amount 20.
        assertEquals("7", text(bids, 1, R.id.txtNumber));
        assertEquals("B", text(bids, 1, R.id.txtGroup));
        assertEquals("₹20", text(bids, 1, R.id.txtAmount));
    }

    @Test
    public void withdrawRequestPostsAndClosesWithServerMessage() throws Exception {
        app.login();
        app.answer("withdrawrequest.php", "{'success':'1','message':'Withdraw request added.'}");
        AddWithdrawRequestActivity a = Robolectric.buildActivity(AddWithdrawRequestActivity.class).setup().get();
        a.etAmount.setText("300");
        a.etDesc.setText("Rent");
        a.btnSubmit.performClick();
        // The amount and description are sent as strings inside data, next to the user id.
        JSONObject sent = new JSONObject(app.body("withdrawrequest.php")).getJSONObject("data");
        assertEquals("7", sent.getString("user_id"));
        assertEquals("300", sent.getString("amount"));
        assertEquals("Rent", sent.getString("description"));
        // The screen is expected to close and toast the server's message.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("Withdraw request added.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawHistoryListsRequests() throws Exception {
        app.login();
        app.answer("withdrawhistory.php", ok(WITHDRAWS));
        MyWithdrawRequestActivity a = Robolectric.buildActivity(MyWithdrawRequestActivity.class).setup().get();
        TestSupport.waitFor(() -> count(a.recyclerView) == 2);
        assertEquals("₹300", text(a.recyclerView, 0, R.id.txtAmount));
        assertEquals("Pending", text(a.recyclerView, 0, R.id.txtWithdrawStatus));
        // The pending row has no close time, so that view is expected to be hidden.
        assertEquals(View.GONE, a.recyclerView.getChildAt(0).findViewById(R.id.txtClosedAt).getVisibility());
        // The cancelled row shows its close time and reason with prefixes.
        assertEquals("Cancelled: 2026-07-02 11:00", text(a.recyclerView, 1, R.id.txtClosedAt));
        assertEquals("Reason: Wrong account", text(a.recyclerView, 1, R.id.txtReason));
    }

    static <T> T parse(String json, TypeToken<T> type) {
        // The TypeToken keeps the generic type, so Gson builds typed lists instead of raw maps.
        return new Gson().fromJson(json.replace('\'', '"'), type.getType());
    }

    @Test
    public void cachedDataShownBeforeTheAnswer() throws Exception {
        SessionManager session = app.login();
        WalletHistoryData wallet = parse(WALLET, new TypeToken<WalletHistoryData>() {});
        // Each cached list is cut to one entry, so the cached view (1 row) can be told apart from
        // the answer (2 rows).
        wallet.getWallet_history().remove(1);
        session.storeWalletTransactionsList(wallet);
        ArrayList<BidHistoryData> bids = parse(BIDS, new TypeToken<ArrayList<BidHistoryData>>() {});
        bids.remove(1);
        session.storeBidHistoryList(bids);
        ArrayList<WithdrawHistoryData> withdraws = parse(WITHDRAWS, new TypeToken<ArrayList<WithdrawHistoryData>>() {});
        withdraws.remove(1);
        session.storeWithdrawRequestList(withdraws);

        app.answer("wallethistory.php", ok(WALLET));
        // Every answer now waits on the latch; the stub waits up to 5 s per request, then answers
        // anyway.
        CountDownLatch release = app.hold();
        MyTransactionsActivity w = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        // The balance and the single row can only come from the cache, since the answer is still
        // held.
        assertEquals("₹1500", w.txtBalance.getText().toString());
        assertEquals(1, count(w.recyclerView));
        release.countDown();
        TestSupport.waitFor(() -> count(w.recyclerView) == 2);

        app.answer("bidhistory.php", ok(BIDS));
        // hold makes a new latch each time, because the one already counted down no longer blocks
        // anything.
        release = app.hold();
        MyBidHistoryActivity b = Robolectric.buildActivity(MyBidHistoryActivity.class).setup().get();
        assertEquals(1, count(b.recyclerView));
        release.countDown();
        TestSupport.waitFor(() -> count(b.recyclerView) == 2);

        app.answer("withdrawhistory.php", ok(WITHDRAWS));
        release = app.hold();
        MyWithdrawRequestActivity r = Robolectric.buildActivity(MyWithdrawRequestActivity.class).setup().get();
        assertEquals(1, count(r.recyclerView));
        release.countDown();
        TestSupport.waitFor(() -> count(r.recyclerView) == 2);
    }

    @Test
    public void emptyAnswerShowsTheServerMessage() {
        app.login();
        // An empty history with zero totals; the message is expected to show as the status.
        app.answer("wallethistory.php", "{'success':'1','message':'No transactions','data':{'wallet_total_amount':'0',"
                + "'wallet_credit_amount':'0','wallet_debit_amount':'0','wallet_history':[]}}");
        app.answer("bidhistory.php", "{'success':'1','message':'No bids','data':[]}");
        app.answer("withdrawhistory.php", "{'success':'1','message':'No requests','data':[]}");
        MyTransactionsActivity w = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        TestSupport.waitFor(() -> w.txtStatus.getText().toString().equals("No transactions"));
        // The zero balance from the answer still shows alongside the empty status.
        assertEquals("₹0", w.txtBalance.getText().toString());
        MyBidHistoryActivity b = Robolectric.buildActivity(MyBidHistoryActivity.class).setup().get();
        TestSupport.waitFor(() -> b.txtStatus.getText().toString().equals("No bids"));
        MyWithdrawRequestActivity r = Robolectric.buildActivity(MyWithdrawRequestActivity.class).setup().get();
        TestSupport.waitFor(() -> r.txtStatus.getText().toString().equals("No requests"));
        assertEquals(View.VISIBLE, r.txtStatus.getVisibility());
        assertEquals(View.GONE, r.recyclerView.getVisibility());
    }

    @Test
    public void failedCallShowsNoNetworkText() throws Exception {
        app.login();
        // With the server shut down, every call fails to connect instead of getting a 500.
        app.server.shutdown();
        Context context = RuntimeEnvironment.getApplication();
        String noNetwork = context.getString(R.string.alert_no_network);
        MyTransactionsActivity w = Robolectric.buildActivity(MyTransactionsActivity.class).setup().get();
        TestSupport.waitFor(() -> w.txtStatus.getText().toString().equals(noNetwork));
        MyBidHistoryActivity b = Robolectric.buildActivity(MyBidHistoryActivity.class).setup().get();
        TestSupport.waitFor(() -> b.txtStatus.getText().toString().equals(noNetwork));
        MyWithdrawRequestActivity r = Robolectric.buildActivity(MyWithdrawRequestActivity.class).setup().get();
        TestSupport.waitFor(() -> r.txtStatus.getText().toString().equals(noNetwork));
        // The progress bar is expected to hide after the failure.
        assertEquals(View.GONE, r.progressBar.getVisibility());
    }

    @Test
    public void emptyAmountIsRefused() {
        app.login();
        AddWithdrawRequestActivity a = Robolectric.buildActivity(AddWithdrawRequestActivity.class).setup().get();
        // Only the description is filled, leaving the amount empty.
        a.etDesc.setText("Rent");
        a.btnSubmit.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
        // A request count of zero shows that validation stopped before any call.
        assertEquals(0, app.server.getRequestCount());
        assertTrue(!a.isFinishing());
    }
}
