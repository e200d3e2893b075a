/*
 * Shows the scan-result prompt through the view's callback, using country, scan source, name and
 * deep link read from the view. isResolving blocks a second prompt while one is open. Both dialog
 * outcomes clear isResolving and isProcessing, and onConfirm also reports onScanComplete.
 */
package com.torlevex.qr.ui;

public final class ResolveTask implements Runnable {
    public final QRCodeReaderView view;

    public final int mode;

    public ResolveTask(QRCodeReaderView view) {
        this.view = view;
        // mode is fixed at 3, so run always takes the branch that reads name and deep link.
        this.mode = 3;
    }

    @Override
    public final void run() {

        // Re-entry guard; the flag is cleared only by the dialog callbacks or by the
        // missing-callback exit below.
        if(view.isResolving){
            return;
        }
        view.isResolving = true;

        String currentCountry = QRCodeReaderView.getCurrentCountry(view);
        String scanSource = QRCodeReaderView.getScanSource(view);

        String deepLink, name;
        if (this.mode != 1 && this.mode != 2 && this.mode != 3) {
            deepLink = "";
            name = "";
        } else {
            name = QRCodeReaderView.getName(view);
            deepLink = QRCodeReaderView.getDeepLink(view);
        }

        // Checked after the getters run; with no callback both flags are cleared so scanning
        // resumes.
        if (view.callback == null) {
            view.isResolving = false;
            view.isProcessing = false;
            return;
        }
        view.callback.showPrompt(deepLink, name, currentCountry, scanSource,
                new QRCodeReaderView.DialogCallback() {

                    @Override
                    public final void onCancel() {
                        ResolveTask.this.view.isResolving = false;
                        ResolveTask.this.view.isProcessing = false;
                    }

                    @Override
                    public final void onConfirm() {
                        // callback is read again because it may have been cleared while the dialog
                        // was open.
                        if (ResolveTask.this.view.callback != null) {
                            ResolveTask.this.view.callback.onScanComplete();
                        }
                        ResolveTask.this.view.isProcessing = false;
                        ResolveTask.this.view.isResolving = false;
                    }
                });
    }
}
