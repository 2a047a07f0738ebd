/*
 * Tests the monthly result chart and the today's-results screen against stubbed backend answers.
 * chart() logs in, answers resulthistory.php and opens the chart; asked() then consumes the next
 * recorded request for that path, so every arrow click or picker choice must be matched by one
 * asked() call to stay in step with the request queue. The table fixture is one header row plus
 * one day row, which the chart renders as nested RecyclerViews. The tests cover month navigation,
 * the picker dialog, an empty table, a failed call and the link to the results screen.
 */
package com.obveza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    @Rule public TestSupport app = new TestSupport();

    /**
     * A header row and one data row, so the chart should show exactly two row views.
     */
    private static final String TABLE = "{'success':'1','message':'ok','data':"
            + "[['Date','Kalyan','Milan'],['01-03-2026','12','-']]}";

    private ViewAllResultActivity chart(String answer) {
        // The login must be stored before the build so that the first request carries user id 7.
        app.login();
        app.answer("resulthistory.php", answer);
        return Robolectric.buildActivity(ViewAllResultActivity.class).setup().get();
    }

    /** The month and year a request asked for, as "month/year". */
    private String asked() throws Exception {
        // The request wraps its fields in a data object; user id 7 comes from TestSupport.login.
        JSONObject data = new JSONObject(app.body("resulthistory.php")).getJSONObject("data");
        assertEquals("7", data.getString("user_id"));
        // The month is 1-based here, so the third month is sent as "3", unlike Calendar.MONTH.
        return data.getString("month") + "/" + data.getString("year");
    }

    private static String label(Calendar c) {
        // The US locale gives English month abbreviations, matching the label the screen is
        // expected to show.
        return new SimpleDateFormat("MMM, yyyy", Locale.US).format(c.getTime());
    }

    private static TextView cell(RecyclerView table, int row, int col) {
        // Each table row is itself a RecyclerView of cell views, so row indexes the outer list and
        // col the inner one.
        RecyclerView line = (RecyclerView) table.getChildAt(row);
        return (TextView) line.getChildAt(col);
    }

    /**
     * Walks the view tree depth first, so pickers come out in layout order; the picker test relies
     * on month coming before year.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void chartShowsMonthAndArrowsMoveIt() throws Exception {
        ViewAllResultActivity a = chart(TABLE);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1 to match the month in the request.
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), asked());
        TestSupport.waitFor(() -> a.recyclerView.getVisibility() == View.VISIBLE && a.recyclerView.getChildCount() == 2);
        assertEquals(label(now), a.txtDate.getText().toString());
        // On the current month the next arrow is expected to be hidden.
        assertEquals(View.GONE, a.imgNext.getVisibility());
        TextView header = cell(a.recyclerView, 0, 1);
        assertEquals("Kalyan", header.getText().toString());
        // Header cells are expected to use the primary color as background with white text, and
        // day cells the dark text color.
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimary), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(a, R.color.white), header.getCurrentTextColor());
        TextView day = cell(a.recyclerView, 1, 1);
        assertEquals("12", day.getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.dark_text), day.getCurrentTextColor());

        a.imgBack.performClick();
        // Moving the local calendar back one month mirrors the click; Calendar.add also rolls the
        // year when stepping back from the first month.
        now.add(Calendar.MONTH, -1);
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), asked());
        assertEquals(label(now), a.txtDate.getText().toString());
        // Once the shown month is behind the current one, the next arrow is expected to be
        // visible.
        assertEquals(View.VISIBLE, a.imgNext.getVisibility());
        // Lets the second answer render before the test ends.
        TestSupport.waitFor(() -> a.recyclerView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickerRequestsPickedMonth() throws Exception {
        ViewAllResultActivity a = chart(TABLE);
        // Consumes the first load's request, so later asked() calls read the requests made by the
        // picker and the arrow.
        asked();
        TestSupport.waitFor(() -> a.recyclerView.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.cardFilter).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        NumberPicker month = pickers.get(0), year = pickers.get(1);
        // The year wheel starts at 2020, the same floor at which another test expects the back
        // arrow to hide.
        assertEquals(2020, year.getMinValue());
        // the user turns the year wheel to 2021, then the month wheel to March
        int was = year.getValue();
        year.setValue(2021);
        // NumberPicker.setValue does not fire the change listener, so the test calls it through
        // the shadow as a user's scroll would.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, was, 2021);
        // With a past year chosen, the month wheel allows all twelve months, indexes 0 to 11.
        assertEquals(11, month.getMaxValue());
        // Index 2 is the third label, and the request below shows it sent as month 3.
        month.setValue(2);
        assertEquals("Mar", month.getDisplayedValues()[month.getValue()]);
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> a.txtDate.getText().toString().equals("Mar, 2021"));
        assertEquals("3/2021", asked());
        // the arrows move from the picked month
        assertEquals(View.VISIBLE, a.imgNext.getVisibility());
        // Next steps from the picked month rather than the current one, so month 3 becomes 4.
        a.imgNext.performClick();
        assertEquals("4/2021", asked());
    }

    @Test
    public void resultsLinkOpensTodaysResults() throws Exception {
        ViewAllResultActivity a = chart(TABLE);
        // TestSupport.started polls the shadow until the link's started intent appears.
        a.findViewById(R.id.txtResults).performClick();
        Intent intent = TestSupport.started(a);
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());

        app.answer("result.php", "{'success':'1','message':'ok','data':["
                + "{'result_id':'1','result_game_name':'Kalyan','result_date':'2026-03-01','result_number':'12'},"
                + "{'result_id':'2','result_game_name':'Milan','result_date':'2026-03-01','result_number':'47'}]}");
        // The captured intent is reused to build the screen, as the real start would.
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // The results call also sends the logged-in user id inside data.
        assertEquals("7", new JSONObject(app.body("result.php")).getJSONObject("data").getString("user_id"));
        TestSupport.waitFor(() -> r.recyclerView.getChildCount() == 2);
        // Reading the second row checks that the rows keep the order of the answer.
        View second = r.recyclerView.getChildAt(1);
        assertEquals("Milan", ((TextView) second.findViewById(R.id.txtGameName)).getText().toString());
        assertEquals("47", ((TextView) second.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals("2026-03-01", ((TextView) second.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void emptyTableShowsMessageAndJanuary2020HidesBack() throws Exception {
        // A success answer with an empty data array; its message is expected to show as the
        // status.
        ViewAllResultActivity a = chart("{'success':'1','message':'No results for this month','data':[]}");
        asked();
        TestSupport.waitFor(() -> a.txtStatus.getVisibility() == View.VISIBLE);
        assertEquals("No results for this month", a.txtStatus.getText().toString());
        assertEquals(View.GONE, a.recyclerView.getVisibility());

        // shownMonth is set directly to avoid stepping back month by month; one back click then
        // reaches the first month of 2020.
        a.shownMonth.set(2020, Calendar.FEBRUARY, 1);
        a.imgBack.performClick();
        assertEquals("1/2020", asked());
        assertEquals("Jan, 2020", a.txtDate.getText().toString());
        // At the first month of 2020 the back arrow hides, so the chart cannot move earlier.
        assertEquals(View.GONE, a.imgBack.getVisibility());
        assertEquals(View.VISIBLE, a.imgNext.getVisibility());
        // Lets the empty answer for this new request be handled before the test ends.
        TestSupport.waitFor(() -> a.txtStatus.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedChartShowsTheNetworkMessage() throws Exception {
        app.login();
        // No answer is set for resulthistory.php, so the stub replies with a 500.
        ViewAllResultActivity a = Robolectric.buildActivity(ViewAllResultActivity.class).setup().get();
        asked(); // no answer set: the server answers 500
        String message = a.getString(R.string.alert_no_network);
        // The progress bar hiding marks the failed call as handled.
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(message, a.txtStatus.getText().toString());
        assertEquals(View.VISIBLE, a.txtStatus.getVisibility());

        // A body that is not JSON makes the next call fail while parsing rather than at HTTP, and
        // the test expects the status to show again.
        app.answer("resulthistory.php", "not json");
        a.imgBack.performClick();
        asked();
        // The progress bar is expected to show as soon as the click starts a request.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.txtStatus.getVisibility());
    }
}
