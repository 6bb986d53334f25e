/*
 * Opens a paid-feature preview image in the browser by appending the file name given to the dialog
 * to a fixed web path. The button that triggers it is hidden when that name is null.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uteis.BrowserLauncher;

class PreviewAction implements ActionListener {

    final String previewImage;
    final PaidFeatureDialog dialog;

    PreviewAction(PaidFeatureDialog dialog, String previewImage) {
        this.dialog = dialog;
        this.previewImage = previewImage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowserLauncher.open("https://studioplus.example/img-premium/" + this.previewImage);
    }

}
