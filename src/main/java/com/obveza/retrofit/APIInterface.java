/*
 * Declares the server endpoints as a Retrofit interface, so Retrofit builds the implementation and
 * each method returns a Call to run synchronously or asynchronously. Every endpoint is a POST
 * whose path resolves against the base URL of the Retrofit instance that creates it. The caller
 * builds the whole raw RequestBody, so field names and encoding are set where the call is made,
 * not here. Gson-style models turn each response into a typed object.
 */
package com.obveza.retrofit;

import com.obveza.model.ChangePasswordModel;
import com.obveza.model.banner.BannerModel;
import com.obveza.model.bidhistory.BidHistoryModel;
import com.obveza.model.forgotpw.ForgotPWModel;
import com.obveza.model.game.GameModel;
import com.obveza.model.game_time.GameTimeModel;
import com.obveza.model.login.LoginModel;
import com.obveza.model.pages.CMSModel;
import com.obveza.model.result.ResultModel;
import com.obveza.model.resulthistory.ResultHistoryModel;
import com.obveza.model.wallet.WalletModel;
import com.obveza.model.wallet_history.WalletHistoryModel;
import com.obveza.model.withdraw_history.WithdrawHistoryModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterface {

    @POST("signup.php")
    Call<LoginModel> doSignUp(@Body RequestBody body);

    @POST("login.php")
    Call<LoginModel> doLogin(@Body RequestBody body);

    @POST("verifyOtp.php")
    Call<LoginModel> doOTPVerify(@Body RequestBody body);

    @POST("resendOtp.php")
    Call<LoginModel> doResendOTP(@Body RequestBody body);

    @POST("forgotPassword.php")
    Call<ForgotPWModel> doForgotPW(@Body RequestBody body);

    @POST("resetPassword.php")
    Call<ChangePasswordModel> doResetPW(@Body RequestBody body);

    @POST("changePassword.php")
    Call<ChangePasswordModel> doChangePassword(@Body RequestBody body);

    @POST("walletbalance.php")
    Call<WalletModel> getWalletBalance(@Body RequestBody body);

    @POST("wallethistory.php")
    Call<WalletHistoryModel> getWalletHistory(@Body RequestBody body);

    @POST("gametimelist.php")
    Call<GameTimeModel> getGameTimeList(@Body RequestBody body);

    @POST("bannerlist.php")
    Call<BannerModel> getBanners(@Body RequestBody body);

    @POST("games.php")
    Call<GameModel> getGames(@Body RequestBody body);

    /**
     * Betting, withdraw requests and both password endpoints share ChangePasswordModel as their
     * response type, so they parse into the same fields.
     */
    @POST("addbetting.php")
    Call<ChangePasswordModel> addBetting(@Body RequestBody body);

    @POST("pagelist.php")
    Call<CMSModel> getPages(@Body RequestBody body);

    @POST("bidhistory.php")
    Call<BidHistoryModel> getBidHistory(@Body RequestBody body);

    @POST("withdrawrequest.php")
    Call<ChangePasswordModel> addWithdrawRequest(@Body RequestBody body);

    @POST("withdrawhistory.php")
    Call<WithdrawHistoryModel> getWithdrawHistory(@Body RequestBody body);

    @POST("resulthistory.php")
    Call<ResultHistoryModel> getResultHistoryList(@Body RequestBody body);

    /**
     * result.php fills ResultModel, while resulthistory.php above fills ResultHistoryModel, so the
     * two result calls are not interchangeable.
     */
    @POST("result.php")
    Call<ResultModel> getResultList(@Body RequestBody body);
}
