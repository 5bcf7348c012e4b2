/*
 * Color helper that darkens a packed color by scaling its HSV brightness.
 */
package misatro.bibletriviagame.holographlibrary;

import android.graphics.Color;

public class Utils
{
	public static int darkenColor(int color)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only the value channel is scaled, so 0.5 becomes 0.4 while hue and saturation stay as
		// they were.
		hsv[2] *= 0.8f;
		color = Color.HSVToColor(hsv);
		return color;
	}
	
}
