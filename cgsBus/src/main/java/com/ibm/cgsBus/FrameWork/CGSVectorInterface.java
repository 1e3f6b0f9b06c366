/*
 * Drawing target that CGSVector.decodeBuffer hands to GRDeviceVector. It takes path-building and
 * painting calls, font and text output, raw image pixels and lists of shaded triangles, with line
 * caps, joins and text alignment passed as the int codes defined here.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Types.CGSTypeFillEffect;

import java.awt.Color;
import java.util.Vector;

public interface CGSVectorInterface {

	/**
	 * Codes for pathSetLineStyle's capStyle; the join codes below go to joinStyle and the align
	 * codes to drawStringBox's alignType. All three groups reuse the values 0 to 2, so a value has
	 * meaning only alongside its own parameter.
	 */
	public static final int eCapButt = 0;
	public static final int eCapRound = 1;
	public static final int eCapSquare = 2;

	public static final int eJoinMiter = 0;
	public static final int eJoinRound = 1;
	public static final int eJoinBevel = 2;

	public static final int eAlignLeft = 0;
	public static final int eAlignCenter = 1;
	public static final int eAlignRight = 2;

	public void pathStartNew();
	public void pathSetLineStyle(double width, int capStyle, int joinStyle);
	public void pathSetLineDashPattern(double dashOffset, int patternSize, double[] pattern);
	public void pathMoveTo(double x, double y);
	public void pathLineTo(double x, double y);
	public void pathCloseSubpath();
	public void pathFinishAndPaint(Color color, CGSTypeFillEffect effect);
  public void setFont(String fontname, double fontSize, boolean bold, boolean italic, boolean underline, boolean strikeout);
  public void drawString(String str, double x, double y, double angle);
  public void drawStringBox(String str, double x, double y, double width, double height, int alignType);
  public void drawImage(double x, double y, int width, int height, int[] buffer);
  
  public	void 	drawShadedTriangle(Vector<CGSVectorTriangle> triangles);

}
