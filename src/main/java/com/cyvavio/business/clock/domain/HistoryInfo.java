/*
 * One day of sign-in history from JSON: date keeps the server's text as is and is_sign its integer
 * flag, both printed by toString.
 */
package com.cyvavio.business.clock.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryInfo {
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("is_sign")
    public int is_sign;

    @Override
    public String toString() {
        return "HistoryInfo{" +
                "date='" + date + '\'' +
                ", is_sign=" + is_sign +
                '}';
    }
}
