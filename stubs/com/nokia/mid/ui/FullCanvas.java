// 替代诺基亚 UI API (com.nokia.mid.ui)，任何仓库都不提供该包：只含本游戏用到的部分
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

// 全屏画布
public abstract class FullCanvas extends Canvas
{
	/**
	 * Nokia's FullCanvas also defines soft key constants such as KEY_SOFTKEY1, which this stub
	 * lacks.
	 */
	public FullCanvas()
	{
		setFullScreenMode(true);
	}
}
