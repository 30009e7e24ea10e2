package com.huawei.iview.templates.utils;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Image filter that recolours pixels close to oldColor, leaves near-white and near-black alone and
 * gives every other pixel a darkened renderColor.
 */
public class SingleColorFilter extends RGBImageFilter {
	private Color oldColor = null;//原始图像的颜色,与此颜色相符合的像素被更改为 renderColor

	private Color renderColor = null;//重新着色后的颜色

	private int colorOffset = 10;//原始图像颜色允许的误差范围

	private float lightOffset = 0.6f;//亮度变化范围

	public SingleColorFilter(Color _oldColor,Color _renderColor){
		oldColor = _oldColor;
		renderColor = _renderColor;
	}

	public SingleColorFilter(Color _oldColor,Color _renderColor,int _colorOffset,float _lightOffset) {
		oldColor = _oldColor;
		renderColor = _renderColor;
		colorOffset = _colorOffset;
		lightOffset = _lightOffset;
	}
	
	public int filterRGB(int x,int y,int rgb){
		// new Color(rgb) drops alpha, so matching uses RGB only; oldColor is checked first, so one
		// within colorOffset of white or black is still replaced. A recoloured pixel keeps its alpha.
		Color pixeColor = new Color(rgb);

		if (oldColor == null || renderColor == null) {

			return rgb;
		}
		if (match(oldColor, pixeColor)) {//与设置的旧颜色相符合

			return (rgb & 0xFF000000) | (renderColor.getRGB() & 0xFFFFFF);

		} else if (match(pixeColor, Color.WHITE)
				|| match(pixeColor, Color.BLACK)) {//过滤白色或黑色

			return rgb;

		} else {

			float[] hsb = Color.RGBtoHSB(renderColor.getRed(), renderColor
					.getGreen(), renderColor.getBlue(), null);

				// Brightness is scaled from renderColor, not from the pixel: 0.6 turns brightness
				// 1.0 into 0.6.
				hsb[2] = hsb[2] * lightOffset;
			
			if (hsb[2] < 0d) {
				hsb[2] = 0;
			}
			int colorInt = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
			return (rgb & 0xFF000000) | (colorInt & 0xFFFFFF);

		}


	}

  /**
   * Each channel must differ by at most colorOffset, e.g. 10 makes 200 match 190 through 210.
   */
  private boolean match( Color c1 ,Color c2 ){
	return ( Math.abs(c1.getRed() - c2.getRed()) <= colorOffset ) &&
		( Math.abs(c1.getGreen() - c2.getGreen() ) <= colorOffset) &&
		( Math.abs(c1.getBlue() - c2.getBlue() )<= colorOffset );
	
  }

}
