package com.torlevex.api.model.checkoutapi.slotresponse;

import java.util.List;

/**
 * The future-order time slots the server offers for one day: the day ("yyyy-MM-dd"), its label
 * and the slots, each from startTime to endTime (epoch milliseconds).
 */
public class SlotResponse {
    private String date;
    private String displayDate;
    private List<Slot> slots;

    public String getDate() {
        return date;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /** One slot of the day. */
    public static class Slot {
        private long startTime;
        private long endTime;
        private String displayTime;
        private boolean available;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
