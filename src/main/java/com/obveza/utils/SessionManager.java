/*
 * Wraps one private SharedPreferences file named "Pref" to hold the session: the login flag, the
 * user model, the mobile number, the notification setting and cached server lists stored as JSON
 * with Gson. Each store method writes through the one editor made in the constructor and commits
 * at once, so values survive restarts until clearData runs. List getters return null, not an empty
 * list, until something has been stored. logoutUser ties these together: it keeps the pages list,
 * wipes everything else and opens LoginActivity as a new task.
 */
package com.obveza.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.credentials.LoginActivity;
import com.obveza.model.NotificationModel;
import com.obveza.model.banner.BannerData;
import com.obveza.model.bidhistory.BidHistoryData;
import com.obveza.model.game.GameData;
import com.obveza.model.login.LoginModel;
import com.obveza.model.pages.CMSPagesModel;
import com.obveza.model.wallet_history.WalletHistoryData;
import com.obveza.model.withdraw_history.WithdrawHistoryData;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    SharedPreferences pref;
    /**
     * Made once and reused, so every put is followed by its own commit and no edit is left pending
     * between calls.
     */
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "Pref";
    private static final String KEY_LOGIN_MODEL = "LoginModel";
    private static final String USER_MOB_NO = "mobileNumber";
    private static final String KEY_LOG_OUT_POS = "LogOutPos";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String NOTI_STATUS = "notiStatus";
    private static final String PAGES_LIST = "PagesList";

    private static final String NOTIFICATION_LIST = "notiList";
    private static final String BANNER_LIST = "bannerList";
    private static final String GAME_LIST = "GameList";
    private static final String WALLET_TRANSACTIONS = "walletTransactions";
    private static final String BIDDING_HISTORY = "biddingHistory";
    private static final String WITHDRAW_HISTORY = "withdrawHistory";


    /* ****************************************** INITIALIZE SHARED PREFERENCE ****************************************** */
    public SessionManager(Context mContext) {
        // If getting the preferences throws, the exception is only printed and pref and editor
        // stay unset for every later call.
        try {
            this._context = mContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /* ****************************************** STORE LOG OUT POSITION ****************************************** */
    public void storeLogOutPos(int pos) {
        editor.putInt(KEY_LOG_OUT_POS, pos);
        editor.commit();
    }

    public int getLogOutPos() {
        // Returns -1 when no position was ever stored or after clearData.
        return pref.getInt(KEY_LOG_OUT_POS, -1);
    }

    /* ****************************************** STORE USER MOB NO ****************************************** */

    public void storeMobileNumber(String mobNumber) {
        editor.putString(USER_MOB_NO, mobNumber);
        editor.commit();
    }

    public String getMobileNumber() {
        String mobNo = pref.getString(USER_MOB_NO, "");
        // Strips the characters - + . ^ : and comma but keeps spaces, so "+1 555-0100" becomes "1
        // 5550100"; with nothing stored it returns "".
        mobNo = mobNo.replaceAll("[-+.^:,]", "");
        return mobNo;
    }

    /* ****************************************** STORE NOTIFICATION STATUS ****************************************** */

    public void storeNotificationStatus(boolean notiStatus) {
        editor.putBoolean(NOTI_STATUS, notiStatus);
        editor.commit();
    }

    public Boolean getNotificationStatus() {
        // Defaults to true, so notifications count as on until false is stored.
        return pref.getBoolean(NOTI_STATUS, true);
    }

    /* ****************************************** NOTIFICATION ****************************************** */
    public void storeNotificationList(ArrayList<NotificationModel> arrayList) {
        String strList = new Gson().toJson(arrayList);
        editor.putString(NOTIFICATION_LIST, strList);
        editor.commit();
    }

    public ArrayList<NotificationModel> getNotificationList() {
        String strList = pref.getString(NOTIFICATION_LIST, "");
        // Gson returns null for the empty default string, so callers must handle null. For a List
        // type it builds an ArrayList, which matches the return type.
        return new Gson().fromJson(strList, new TypeToken<List<NotificationModel>>() {
        }.getType());
    }

    /* ****************************************** GENERAL PAGES ****************************************** */
    public void storePagesData(String pageTitle, String pages) {
        // The page title itself is the key, so it shares the file with the fixed keys above, and
        // logoutUser does not restore these entries after it clears the file.
        editor.putString(pageTitle, pages);
        editor.commit();
    }

    public String getPagesData(String pageTitle) {
        return pref.getString(pageTitle, "");
    }

    public void storePagesList(ArrayList<CMSPagesModel> cmsPagesModelArrayList) {
        String strList = new Gson().toJson(cmsPagesModelArrayList);
        editor.putString(PAGES_LIST, strList);
        editor.commit();
    }

    public ArrayList<CMSPagesModel> getPagesList() {
        String strList = pref.getString(PAGES_LIST, "");
        return new Gson().fromJson(strList, new TypeToken<List<CMSPagesModel>>() {
        }.getType());
    }

    /* ****************************************** STORE BANNER LIST ****************************************** */

    public void storeBannerList(ArrayList<BannerData> bannerList) {
        String strList = new Gson().toJson(bannerList);
        editor.putString(BANNER_LIST, strList);
        editor.commit();
    }

    public ArrayList<BannerData> getBannerList() {
        String strList = pref.getString(BANNER_LIST, "");
        return new Gson().fromJson(strList, new TypeToken<List<BannerData>>() {
        }.getType());
    }

    /* ****************************************** STORE GAME LIST ****************************************** */

    public void storeGameList(ArrayList<GameData> gameList) {
        String strList = new Gson().toJson(gameList);
        editor.putString(GAME_LIST, strList);
        editor.commit();
    }

    public ArrayList<GameData> getGameList() {
        String strList = pref.getString(GAME_LIST, "");
        return new Gson().fromJson(strList, new TypeToken<List<GameData>>() {
        }.getType());
    }

    /* ****************************************** STORE WALLET TRANSACTIONS LIST ****************************************** */
    public void storeWalletTransactionsList(WalletHistoryData walletHistoryData) {
        // Stores one WalletHistoryData object, not a list, so the getter parses it back as a
        // single class and returns null when nothing is stored.
        Gson gson = new Gson();
        String json = gson.toJson(walletHistoryData);
        editor.putString(WALLET_TRANSACTIONS, json);
        editor.commit();
    }

    public WalletHistoryData getWalletTransactionsList() {
        Gson gson = new Gson();
        String json = pref.getString(WALLET_TRANSACTIONS, "");
        return gson.fromJson(json, WalletHistoryData.class);
    }

    /* ****************************************** STORE BID HISTORY LIST ****************************************** */
    public void storeBidHistoryList(ArrayList<BidHistoryData> bidHistoryDataArrayList) {
        String strList = new Gson().toJson(bidHistoryDataArrayList);
        editor.putString(BIDDING_HISTORY, strList);
        editor.commit();
    }

    public ArrayList<BidHistoryData> getBidHistoryList() {
        String strList = pref.getString(BIDDING_HISTORY, "");
        return new Gson().fromJson(strList, new TypeToken<List<BidHistoryData>>() {
        }.getType());
    }

    /* ****************************************** STORE WITHDRAW REQUEST LIST ****************************************** */
    public void storeWithdrawRequestList(ArrayList<WithdrawHistoryData> withdrawHistoryDataArrayList) {
        String strList = new Gson().toJson(withdrawHistoryDataArrayList);
        editor.putString(WITHDRAW_HISTORY, strList);
        editor.commit();
    }

    public ArrayList<WithdrawHistoryData> getWithdrawRequestList() {
        String strList = pref.getString(WITHDRAW_HISTORY, "");
        return new Gson().fromJson(strList, new TypeToken<List<WithdrawHistoryData>>() {
        }.getType());
    }

    /* ****************************************** STORE LOGIN MODEL ****************************************** */

    public void createLoginSession() {
        // Sets only the flag; the user model is saved separately through storeLoginModel.
        editor.putBoolean(IS_LOGIN, true); // Storing login value as TRUE
        editor.commit(); // commit changes
    }

    public void storeLoginModel(LoginModel userModel) {
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        editor.putString(KEY_LOGIN_MODEL, json);
        editor.commit();
    }

    public LoginModel getUserModel() {
        Gson gson = new Gson();
        String json = pref.getString(KEY_LOGIN_MODEL, "");
        // Gives null before any login model is stored, and again after a logout.
        return gson.fromJson(json, LoginModel.class);
    }

    //    On logout we clear all data but keep pages list
    public void logoutUser() {
        // Must be read before clearData, which removes it. If it was never stored, the null
        // becomes the JSON "null", which parses back to null.
        ArrayList<CMSPagesModel> pagesList = getPagesList();
        clearData();
        storePagesList(pagesList);
        Intent i = new Intent(_context, LoginActivity.class); // After logout redirect user to Login Activity
        // With NEW_TASK, CLEAR_TASK removes the existing activities so Back cannot return to them.
        // NEW_TASK also lets a non-activity context start the activity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Add new Flag to start new Activity
        _context.startActivity(i); // Starting Login Activity
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void clearData() {
        // Removes every key in this file, including the page entries stored under their titles.
        editor.clear();
        editor.commit();
    }
}
