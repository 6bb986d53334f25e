/*
 * An AdSpot whose icon is loaded from the imagens resource folder and whose link is the
 * subscription URL built from this machine's id.
 */
package app.license;

import javax.swing.ImageIcon;

import app.database.VariableStore;
import uteis.Uteis;

public class ImageMenuItem extends AdSpot {

    public ImageMenuItem(int spotId, String imageFile) {
        super(spotId, new ImageIcon(Uteis.findResourceUrl("imagens/" + imageFile)), PlanManager.buildSubscriptionUrl(VariableStore.getMachineId()), imageFile);
    }
}
