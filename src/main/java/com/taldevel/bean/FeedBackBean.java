/*
 * Carries a feedback text, a date string and an integer OS code between Android components through
 * a Parcel.
 */
package com.taldevel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackBean implements Parcelable {
    public String Date;
    public int OsName;
    public String feedBack;



    /**
     * The argument order is date, feedback, then OS code, which differs from the field declaration
     * order.
     */
    public FeedBackBean(String date, String feedBack, int osName) {
        this.Date = date;
        this.OsName = osName;
        this.feedBack = feedBack;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (date, feedback, OS code);
     * changing either side alone corrupts unparcelling.
     */
    protected FeedBackBean(Parcel in) {
        Date = in.readString();
        feedBack = in.readString();
        OsName = in.readInt();
    }

    public static final Creator<FeedBackBean> CREATOR = new Creator<FeedBackBean>() {
        @Override
        public FeedBackBean createFromParcel(Parcel in) {
            return new FeedBackBean(in);
        }

        @Override
        public FeedBackBean[] newArray(int size) {
            return new FeedBackBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Date);
        parcel.writeString(feedBack);
        parcel.writeInt(OsName);

        }
}
