/*
 * Holds two bilingual messages. Each is wrapped in a StepperMessage, whose LocalizedText picks the
 * language when it is read.
 */
package com.torlevex.api.model.config;


/**
 * Messages of the multi-step quantity selector.
 */
public class MultiStepper {
    private StepperMessage qtyMismatchMessage;
    private StepperMessage maxQtyExceedMessage;

    public StepperMessage getQtyMismatchMessage() {
        return qtyMismatchMessage;
    }

    public void setQtyMismatchMessage(StepperMessage qtyMismatchMessage) {
        this.qtyMismatchMessage = qtyMismatchMessage;
    }

    public StepperMessage getMaxQtyExceedMessage() {
        return maxQtyExceedMessage;
    }

    public void setMaxQtyExceedMessage(StepperMessage maxQtyExceedMessage) {
        this.maxQtyExceedMessage = maxQtyExceedMessage;
    }

    public static class StepperMessage {
       private LocalizedText text;

       public LocalizedText getText() {
           return text;
       }
    }

    public static class LocalizedText {
       private String en;
       private String ar;

       /**
        * Returns ar when isRtl is true and en otherwise; for example, getLocalizedName(true) gives
        * the Arabic string. There is no fallback, so a missing translation yields null.
        */
       public String getLocalizedName(boolean isRtl) {
           return isRtl ? ar : en;
       }
    }
}
