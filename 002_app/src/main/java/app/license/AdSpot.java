/*
 * Holds one advertisement slot: its numeric id, an optional icon, a link text parsed into a URI,
 * and a normalized description used to build two tracking addresses. A click delegates to
 * openLink, which opens the browser only when a URI was parsed.
 */
package app.license;

import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;

import uteis.BrowserLauncher;
import uteis.CollatorSorter;

public class AdSpot {

  private int         spot;
  private ImageIcon   icon;
  private String      text;
  private URI         uri;
  private String      descr;
  private String      viewUrl;
  private String      clickUrl;
  
  public AdSpot(int spot, ImageIcon icon, String text, String descr) {
    
    this.spot  = spot;
    this.icon  = icon;
    this.text  = text;
    // A null descr becomes the text null. Otherwise accents are removed, the text is lower-cased,
    // spaces and underscores become hyphens, and anything other than letters, digits and hyphens
    // is dropped, so "Black Friday_2!" becomes black-friday-2.
    this.descr = (descr == null ? "null" : CollatorSorter.removeAccents(descr).toLowerCase().replace(" ","-").replace("_","-").replaceAll("[^A-Za-z0-9-]", ""));
    
    this.viewUrl  = "https://vendor.example/mostrou-anuncio?spot=" + spot + "$descr=" + this.descr;
    this.clickUrl = "https://vendor.example/clicou-anuncio?spot="  + spot + "$descr=" + this.descr;
    

    if (text != null) {
      try {
        // Unparseable text only prints the stack trace and leaves uri null, so openLink then does
        // nothing.
        uri = new URI(text);
      } catch (URISyntaxException e) {
        
        e.printStackTrace();
      }      
    } else {
      uri = null;
    }
  }

  /**
   * Placeholder slot with no icon or link: isIconMissing returns true and clicks open nothing.
   */
  public AdSpot(int spot) {
    this.spot = spot;
    icon = null;
    text = null;
    uri  = null;
  }
  
  // -------------------------------------------------------------------------------------------------------------- //
  // ---------------------------------------------------------------------------------------------- Métodos públicos //
  // -------------------------------------------------------------------------------------------------------------- //
  
  public ImageIcon getIcon() {
    return icon;
  }

  public String getText() {
    return text;
  }

  public URI getUri() {
    return uri;
  }

  public void openLink() {
    URI uri = this.getUri();
    if (uri != null) {
      BrowserLauncher.open(uri);
    }
  }

  public void onShown() {
  }

  public void onClicked() {
    openLink();
  }

  public boolean isIconMissing() {
    return icon == null;
  }

  public int getSpotId() {
    return spot;
  }
}
