// 替代诺基亚 UI API (com.nokia.mid.ui)，任何仓库都不提供该包：只含本游戏用到的部分
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
	// 画图片，manipulation 为翻转旋转方式(游戏只用0)
	public void drawImage(Image img,int x,int y,int anchor,int manipulation);
}
