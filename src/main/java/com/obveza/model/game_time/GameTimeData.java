/*
 * Holds an id, title, start time and end time as strings. They are set by the four-argument
 * constructor or by the setters, and the empty constructor leaves them null. Serializable allows
 * Java serialization.
 */
package com.obveza.model.game_time;

import java.io.Serializable;

public class GameTimeData implements Serializable {

    public  GameTimeData(){

    }
    /**
     * Arguments run id, title, start, end. Swapped time strings compile without error.
     */
    public GameTimeData(String gt_id,String gt_title,String gt_start_time,String gt_end_time) {
        this.gt_id = gt_id;
        this.gt_title = gt_title;
        this.gt_start_time = gt_start_time;
        this.gt_end_time = gt_end_time;

    }

    /**
     * These are public fields behind the accessors. No time format is checked here, so parsing,
     * ordering and comparison are left to callers.
     */
    public String gt_id,gt_title,gt_start_time,gt_end_time;

    public String getGt_id() {
        return gt_id;
    }

    public void setGt_id(String gt_id) {
        this.gt_id = gt_id;
    }

    public String getGt_title() {
        return gt_title;
    }

    public void setGt_title(String gt_title) {
        this.gt_title = gt_title;
    }

    public String getGt_start_time() {
        return gt_start_time;
    }

    public void setGt_start_time(String gt_start_time) {
        this.gt_start_time = gt_start_time;
    }

    public String getGt_end_time() {
        return gt_end_time;
    }

    public void setGt_end_time(String gt_end_time) {
        this.gt_end_time = gt_end_time;
    }
}
