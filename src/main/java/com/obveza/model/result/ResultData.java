/*
 * Holds one result record from JSON as four strings: id, game name, date and number. Each is bound
 * to its key by @SerializedName, and the accessors are plain pass-throughs with no validation.
 */
package com.obveza.model.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultData {

    @SerializedName("result_id")
    @Expose
    private String result_id;

    @SerializedName("result_game_name")
    @Expose
    private String result_game_name;

    /**
     * The date stays an unparsed string, and no format is enforced here.
     */
    @SerializedName("result_date")
    @Expose
    private String result_date;

    /**
     * This is kept as text, so callers parse it themselves when they need a number.
     */
    @SerializedName("result_number")
    @Expose
    private String result_number;

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }

    public String getResult_game_name() {
        return result_game_name;
    }

    public void setResult_game_name(String result_game_name) {
        this.result_game_name = result_game_name;
    }

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    public String getResult_number() {
        return result_number;
    }

    public void setResult_number(String result_number) {
        this.result_number = result_number;
    }
}
