package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text shown on the thank-you page once the order is finished: the two answers to "did you collect
 * your order?" (ctaOne yes, ctaTwo no), each with its button text and the status texts it leads to.
 */
public class AfterOrderFinish implements Parcelable {
    private Cta ctaOne;
    private Cta ctaTwo;

    public AfterOrderFinish() {
    }

    protected AfterOrderFinish(Parcel in) {
        ctaOne = in.readParcelable(Cta.class.getClassLoader());
        ctaTwo = in.readParcelable(Cta.class.getClassLoader());
    }

    public Cta getCtaOne() {
        return ctaOne;
    }

    public Cta getCtaTwo() {
        return ctaTwo;
    }

    public static final Creator<AfterOrderFinish> CREATOR = new Creator<AfterOrderFinish>() {
        @Override
        public AfterOrderFinish createFromParcel(Parcel in) {
            return new AfterOrderFinish(in);
        }

        @Override
        public AfterOrderFinish[] newArray(int size) {
            return new AfterOrderFinish[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ctaOne, flags);
        dest.writeParcelable(ctaTwo, flags);
    }

    /** One answer: its button text and the status line and sub line shown after it. */
    public static class Cta implements Parcelable {
        private String text;
        private String orderStatusMsg;
        private String orderStatusSubMsg;

        public Cta() {
        }

        protected Cta(Parcel in) {
            text = in.readString();
            orderStatusMsg = in.readString();
            orderStatusSubMsg = in.readString();
        }

        public String getText() {
            return text;
        }

        public String getOrderStatusMsg() {
            return orderStatusMsg;
        }

        public String getOrderStatusSubMsg() {
            return orderStatusSubMsg;
        }

        public static final Creator<Cta> CREATOR = new Creator<Cta>() {
            @Override
            public Cta createFromParcel(Parcel in) {
                return new Cta(in);
            }

            @Override
            public Cta[] newArray(int size) {
                return new Cta[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(orderStatusMsg);
            dest.writeString(orderStatusSubMsg);
        }
    }
}
