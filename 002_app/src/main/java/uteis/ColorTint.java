/*
 * Moves an RGB colour toward white or black by a signed factor. It can also pick a lightened tint
 * or black from a weighted channel sum. Tone adjustment is delegated to ColorUtils.
 */
package uteis;

import java.awt.Color;

public class ColorTint {
	public static Color tint(Color c, float f) {

		if (f == 0) {
			return c;
		}

		float r = c.getRed();
		float g = c.getGreen();
		float b = c.getBlue();

		float nr, ng, nb;
		float k;
		if (f >= 1) {
			return Color.white;
		} else if (f <= -1) {
			return Color.black;
		} else if (f > 0) {
			k = Math.max(255 - r, Math.max(255 - g, 255 - b));
			// já é branco: não há o que clarear
			if (k == 0) {
				return Color.white;
			}
			nr = (255 - r) / k;
			ng = (255 - g) / k;
			nb = (255 - b) / k;
		} else {
			k = Math.max(r, Math.max(g, b));
			nr = -r / k;
			ng = -g / k;
			nb = -b / k;
		}
		// Each channel moves by |f| times the largest gap, scaled per channel. E.g. (55,155,255)
		// with f=0.5: k=200, and red becomes 55+0.5*200*1 = 155.
		r = r + Math.abs(f) * k * nr;
		g = g + Math.abs(f) * k * ng;
		b = b + Math.abs(f) * k * nb;
		return new Color((int) r, (int) g, (int) b);
	}

	public static Color lightenIfDark(Color c) {
		double luminance = c.getRed() * 1.4 + c.getGreen() * 1.9 + c.getBlue()
				/ 5.0f;
		if (luminance < 383.0) {
			return tint(c, 0.85f);
		} else {
			return Color.BLACK;
		}
	}
	public static Color adjustTone(Color color,int percentage,int lightDarkPerc){
		 return ColorUtils.adjustTone(color, percentage, lightDarkPerc);
	}
}
