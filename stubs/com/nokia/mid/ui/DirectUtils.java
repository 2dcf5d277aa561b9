// 替代诺基亚 UI API (com.nokia.mid.ui)，任何仓库都不提供该包：只含本游戏用到的部分
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
	// 取通过 g 绘图的 DirectGraphics
	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			// The manipulation argument is ignored here, whereas Nokia's DirectGraphics flips or
			// rotates the image by it.
			public void drawImage(Image img,int x,int y,int anchor,int manipulation)
			{
				// 只支持 manipulation 0：原样绘制
				g.drawImage(img,x,y,anchor);
			}
		};
	}
}
