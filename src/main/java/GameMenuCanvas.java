/*
 * Draws and drives the main menu canvas: a timed splash sequence, a carousel of six menu entries,
 * a scrolling text dialog, a one-line message box and a digit password form. keyPressed changes
 * fields such as selectedIndex, scrollOffset and passwordInput and then asks for a repaint. paint
 * reads those fields to pick one view, checking the password form first, then the dialog, then the
 * message, then the menu. A background thread started through startAnimation runs the splash
 * timing and keeps repainting while a slide animation runs. Game state, images and screen
 * switching are reached through static members of GameMidlet and GameCanvas.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The same object is the Runnable handed to every animation thread, so those threads and the key
 * handler share its fields.
 */
public class GameMenuCanvas extends FullCanvas implements Runnable
{
	// 可继续的游戏画面(可空)
	public Displayable continueScreen;
	
	// 小字体
	public static Font smallFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	// 大字体
    public static Font largeFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
    // 菜单背景图
 	public static Image backgroundImage;
 	// 启动画面图
 	public static Image splashImage;
 	// 对话框边框图块
 	public Image tileImage;
 	// 关卡数
	public static int stageIndex;
	// 游戏进度
	public static byte menuState;
	// 字体高度
	public static int fontHeight=GameMenuCanvas.smallFont.getHeight();
	// 菜单项
	public String menuItems[]={"开始游戏","读取进度","保存进度","帮助信息","公司信息","退出游戏"};
	// 帮助信息文本
 	public static String helpText;

	// 选取项下标
	public int selectedIndex;
	// 已屏蔽项下标
	public int hiddenIndex=-1;

	// 消息提示开关
	public boolean messageShown=false;
	// 消息提示标题
	public String messageTitle;
	// 消息提示副标题
	public String messageSubtitle;

	// 对话框文本
	public String dialogText;
	// 对话框关闭后返回的画面
	public Displayable dialogReturnScreen;
	// 滚动偏移行数
	public int scrollOffset;
	// 为真时对话已显示到末尾，不再向下滚动
	public boolean scrolledToEnd;

	// 显示密码输入
	public boolean passwordEntry=false;
	
	/**
	 * Holds only the digits 0 to 9, one appended per key press; string concatenation turns the int
	 * digit into a character.
	 */
	public String passwordInput= "";
		
	// 标题图片
	public static Image titleImage;
	// 启动画面中部图片
	public static Image splashOverlayImage;
	// 启动画面下方图片
	public static Image splashFooterImage;
	/**
	 * Set true by initMenu and showNotify, and false by hideNotify and when menu entries 0 or 1
	 * leave the menu.
	 */
	public static boolean visible;
	// 正向、反向动画帧
	public int forwardAnimFrame;
	/**
	 * Each frame counter goes 0 (idle), then 1, then 2, then -1; keyPressed ignores keys while
	 * either is non-zero, and the plain menu paint puts -1 back to 0.
	 */
	public int backAnimFrame;

    public GameMenuCanvas()
    {
    }
	// 菜单后台线程：启动画面与选项动画
	public void run()
	{
		
		try
		{
			// The first pass shows image 0 centred on white, because the overlay is still null.
			// After two seconds images 10, 1 and 8 switch paint to the overlay layout. After two
			// more seconds, clearing splashImage lets paint show the menu, and clearing busy lets
			// keyPressed accept keys. Later threads find splashImage null and go straight to the
			// loop.
			if(splashImage!=null)
			{

				repaint();

				// 显示启动画面2秒
				Thread.sleep(2000);
				
				splashImage=GameMidlet.loadImage(10);
				splashOverlayImage=GameMidlet.loadImage(1);
				splashFooterImage=GameMidlet.loadImage(8);
				
				repaint();

				// 再显示2秒
				Thread.sleep(2000);

				splashImage=null;
				splashOverlayImage=null;
				GameMidlet.busy=false;
							
			}

			// Repaints every 300 ms while a slide runs; paint moves the frame from 1 to 2 to -1,
			// which ends the loop. The final repaint draws the full menu, and that resets -1 to 0.
			while(forwardAnimFrame>=1||backAnimFrame>=1)
			{
				repaint();
				Thread.sleep(300);
			}
			repaint();

		}
		catch(Exception ex){}
		return;
	}
    /**
     * Must run before the menu is shown, so the labels match whether a game can be continued;
     * activateMenuItem tests continueScreen the same way.
     */
    public void initMenu()
    {
    	visible = true;
		if(null != continueScreen)
		{
			menuItems[0]="继续游戏";
		}
		else
		{
			menuItems[0]="开始游戏";
			// 保存进度换为输入密码
			menuItems[2]="输入密码";
		}
    }
	// 设置对话框文本及关闭后返回的画面(可空)
	public void showDialog(String text,Displayable returnScreen)
	{
		dialogText=text+"\r\n";
 		// With a null return screen, the back key drops the dialog and repaints the menu instead
 		// of switching screens.
 		dialogReturnScreen=returnScreen;
 		// 重置偏移
		scrollOffset=0;
		// 重绘
		repaint();
	}

    public synchronized void keyReleased(int keyCode)
    {
    }
    
    /**
     * 按键处理
     */
    public synchronized void keyPressed(int keyCode)
    {
		// Keys are ignored while a slide runs, including its -1 state, and while busy is set
		// during the splash, so one slide can't start in the middle of another.
		if(forwardAnimFrame!=0||backAnimFrame!=0)return;
		// 忙，无响应
    	if(GameMidlet.busy)return;
    	// 在密码输入窗口中
    	if(passwordEntry)
    	{
    		// 确定密码
			if(keyCode == -6 || keyCode == -5) {
				// The form closes on confirm whatever the input; blank input just returns to the
				// menu without starting a game.
				passwordEntry=false;
				if(!passwordInput.trim().equals(""))
				{
    				{
    					// The input is digits only, so parseLong reads a decimal number; a number
    					// too long for a long throws NumberFormatException out of keyPressed. The
    					// int cast keeps the low 32 bits.
    					long pLong=Long.parseLong(passwordInput);
    					int password=(int)pLong;
    					// 校验结果未被使用
    					int invalid=0;
    					// 去掉最高字节生成的掩码
    					int guofan=(password&0xff000000)>>24;
    					password=password-guofan*0x01010101;
    					if(password<=0){
    						invalid=1;
    					}
    					
    					password=password^0x0000f0f0;
    					
    					// The part above 100000 is compared with the last two digits. The lower
    					// five digits are then split by 4000, 200, 60 and 20.
    					int temp1=password/100000;
    					if(temp1 != password%100 && temp1-1 !=password%100){
    						invalid=1;
    					}
    					int temp2=password%100000;
    					// When the high part is larger than the last two digits, 100000 is added
    					// back to the five-digit remainder before it is split.
    					if(temp1>temp2%100){
    						temp2=temp2+100000;
    					}
    					int temp4=temp2/4000;
    					int temp3=temp2%4000;
    					if(temp3/200>14){
    						invalid=1;
    					}
    					temp3=temp3%200;
    					int temp5=temp3/60;
    					int temp6=temp3%60;
    					if(temp6/20>2){
    						invalid=1;
    					}
    					if(temp5>2){
    						invalid=1;
    					}
    					// For example, a remainder of 12345 with temp1 at most 45 gives temp4 3
    					// and temp3 345. Then 345%200 is 145, so temp5 is 2 and temp6 is 25, which
    					// is reduced to 5. The area becomes 1+9/8+3/13 = 2 and 3+5/8 = 3.
    					temp6=temp6%20;
    					
    					// 设置关卡
    					GameMidlet.instance.gameState.areaData[0]=1+(temp6+4)/8+temp4/13;
    					GameMidlet.instance.gameState.areaData[1]=3+temp6/8;
    					stageIndex=0;
    					
    					// This is the same reset order a new game uses in entry 0; the opening
    					// dialog then returns to the game canvas on the back key.
    					GameMidlet.instance.gameState.resetStats();
    					GameMidlet.instance.gameState.resetState();
    					GameMidlet.instance.gameState.reloadView();
    					// 显示开场文本，之后进入游戏
    					showDialog(GameMidlet.startText,GameMidlet.instance.gameState);
    				}
    			}
    		}
			
			// 删除密码字符
			if(keyCode==-7){
				// Back deletes the last digit, or closes the form when the input is empty,
				// matching the soft label paint draws at bottom right.
				if(passwordInput.length()==0){
					passwordEntry=false;
				}
				else
				{
					passwordInput=passwordInput.substring(0,passwordInput.length()-1);
				}
			}
				
			// 输入密码
    		if(keyCode>=Canvas.KEY_NUM0&&keyCode<=Canvas.KEY_NUM9)
    		{
    			passwordInput=passwordInput+(keyCode-Canvas.KEY_NUM0);
    		}
			repaint();
			return;
		}

    	// 如果显示消息提示
		if(messageShown)
		{
			// While the message box is shown, any key only dismisses it.
			messageShown=false;
			repaint();
			return;
		}
		// 确定键
    	if(keyCode==Canvas.KEY_NUM5||keyCode==-6||keyCode == -5)
    	{
	        // 如果没有对话
			if(null==dialogText)
			{
				// With no dialog open, confirm acts on the highlighted entry; inside a dialog it
				// scrolls one line until paint reports the end.
				activateMenuItem(selectedIndex);
			}
			else
			{
				// 未到末尾则向下滚动一行
				if(!scrolledToEnd)scrollOffset++;
			}
			repaint();
			return;
        }
        // 返回键
		if(keyCode==-7)
		{
			// 如果有对话
			if(null!=dialogText)
			{
				// 重置对话框文本
				dialogText=null;
				// 如果有返回画面
				if(null!=dialogReturnScreen)
				{
					// Leaving the menu drops tileImage, so paint reloads images 9 and 3 on return.
					// The plain menu goes back to the game only when one can be continued.
					GameCanvas.display.setCurrent(dialogReturnScreen);
					// 释放图片
					tileImage = null;

				}else
				{
					repaint();
				}
			}
			// 无对话框
			else
			{
				// 如果有可继续的画面
				if(null!=continueScreen)
				{
					// 返回继续画面
					GameCanvas.display.setCurrent(continueScreen);
					// 释放图片
					tileImage = null;
				}
			}
		}
        // There is no return after the back-key branch, so -7 also reaches the game-action lookup;
        // the right/down branch excludes it by key code.
        int k=getGameAction(keyCode);
        // 如果向左或向上
		if(k==Canvas.LEFT||k==Canvas.UP)
		{
	        // Left or up moves to the next entry and starts the forward slide. It returns without
	        // a repaint because the animation thread repaints. The index wraps from 5 to 0 and
	        // steps past hiddenIndex.
	        if(forwardAnimFrame==0)
	        {
				// 并且无对话框
				if(null==dialogText)
				{
					selectedIndex++;

					forwardAnimFrame=1;
					startAnimation();

					if(selectedIndex==hiddenIndex)
					{
						selectedIndex++;
					}
					// 越界
					if(selectedIndex>menuItems.length-1)
					{
						selectedIndex=0;
					}

 					if(selectedIndex==hiddenIndex)
					{
						selectedIndex++;
					}
					return;
				}
				// 对话框向上滚动一行
				else
				{
					// Inside a dialog, up scrolls back one line and stops at 0.
					if(scrollOffset>0)
					{
						scrollOffset--;
					}
				}
	        }
			repaint();
			return;
        }
        // 如果向右或向下
        if((k==Canvas.RIGHT||k==Canvas.DOWN)&&keyCode!=-7&&backAnimFrame==0)
        {
			// 无对话框
			if(null==dialogText)
			{
				// Right or down moves to the previous entry. With hiddenIndex at -1, stepping back
				// from 0 gives -1, which is decremented to -2 and then wraps to 5, the same as a
				// plain wrap.
				selectedIndex--;

				backAnimFrame=1;
				startAnimation();

				if(selectedIndex==hiddenIndex)
				{
					selectedIndex--;
				}
				// 越界
				if(selectedIndex<0)
				{
					selectedIndex=menuItems.length-1;
				}

				// 如果菜单项无效
				if(selectedIndex==hiddenIndex)
				{
					selectedIndex--;
				}
				return;
			}
			// 显示对话框
			else
			{
				// 向下滚动一行
				if(!scrolledToEnd)scrollOffset++;
				repaint();
			}
            return;
        }
        // Any other key only repaints.
        repaint();
	}

	// 激活当前选取的菜单项
	public void activateMenuItem(int index)
	{
		// 选项=0/开始或继续游戏
		if(selectedIndex==0)
		{
			// 如果没有可继续的画面
			if(null==continueScreen)
			{
				// A new game starts at areas 1 and 3 and stage 0, then resets stats, state and
				// view in that order before the game canvas is shown.
				stageIndex=0;
				GameMidlet.instance.gameState.areaData[0]=1;
				GameMidlet.instance.gameState.areaData[1]=3;
				GameMidlet.instance.gameState.resetStats();
				GameMidlet.instance.gameState.resetState();
				GameMidlet.instance.gameState.reloadView();
				GameCanvas.display.setCurrent(GameMidlet.instance.gameState);
			}else
			{
				// 切换到继续画面
				GameCanvas.display.setCurrent(continueScreen);
			}
			// 释放图片
			tileImage = null;
			visible = false;
		}

		// 选项=1/读取进度
		if(selectedIndex==1)
		{
			// After a successful loadGame, the map is reloaded on the resumed canvas, or on the
			// main game canvas when nothing can be continued. continueScreen must then be a
			// GameCanvas, or the cast throws.
			if(GameCanvas.instance.loadGame()){
				GameCanvas menuParent = null;
				if(null==continueScreen)
				{
					menuParent = GameMidlet.instance.gameState;
				}else
				{
					menuParent = (GameCanvas)continueScreen;
				}

				// 读取前保存坐标
				short x=GameCanvas.savedX;
				short y=GameCanvas.savedY;
				short z=GameCanvas.savedZ;

				menuParent.loadMap(menuParent.mapId);

				menuParent.applyRecords();
				// 恢复坐标
				GameCanvas.savedX=x;
				GameCanvas.savedY=y;
				GameCanvas.savedZ=z;
				GameCanvas.display.setCurrent(menuParent);
				tileImage = null;
			}
			else
			{
				// 显示无可读取记录提示
				messageShown=true;
				messageTitle="无可用的记录！";
				messageSubtitle="";
			}
			visible = false;
		}

		// 选项=2/保存进度
		if(selectedIndex==2)
		{
			// Entry 2 saves only when a game can be continued; otherwise it opens the password
			// form, matching the label initMenu set.
			if(null != continueScreen)
			{
				messageShown=true;
				if(GameCanvas.instance.saveGame())
				{
					messageTitle="保存成功！";
					messageSubtitle="";
				}
				else
				{
					messageTitle="保存失败！";
					messageSubtitle="请释放存储空间";
				}
			}
			else// 启动输入密码
			{
				passwordEntry=true;
				passwordInput="";
				repaint();
			}
		}
		// 选项=3/帮助信息
		if(selectedIndex==3)
		{
			showDialog(GameMidlet.aboutText, null);
		}
		// 选项=4/公司信息
		if(selectedIndex==4)
		{
			showDialog(GameMidlet.companyText, null);
		}
		// 选项=5/退出游戏
		if(selectedIndex==5)
		{
			// destroyApp has an empty body, so exiting comes down to notifyDestroyed.
			GameMidlet.instance.destroyApp(false);
			GameMidlet.instance.notifyDestroyed();
		}
    }

	/**
     * 显示
     */
    public final void showNotify()
    {
        // Each time the canvas is shown, an animation thread starts; after the splash that thread
        // only repaints once.
        System.gc();
    	messageShown=false;
    	visible = true;
		startAnimation();
    }

    /**
     * 隐藏
     */
    public final void hideNotify()
    {
    	// The title image is dropped while hidden; paint loads image 10 again the next time it
    	// draws the menu.
    	titleImage = null;
		visible=false;
    }

    public void paint(Graphics g)
    {
    	DirectGraphics dg=DirectUtils.getDirectGraphics(g);
		// 设置小字体
    	g.setFont(GameMenuCanvas.smallFont);
		// 绘制背景
		g.setColor(0);
		g.fillRect(0,0,getWidth(),getHeight());
		// 如果启动画面不为空
		if(null!=splashImage)
		{
			// During the splash, paint draws only the splash and returns. In the first phase it
			// draws image 0 centred on white; in the second it draws the top, bottom and middle
			// images once run has set the overlay.
			if(splashOverlayImage!=null)
			{
				// 画启动画面
				g.drawImage(splashImage,getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
				g.drawImage(splashFooterImage,getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);				
				g.drawImage(splashOverlayImage,getWidth()/2,140,Graphics.TOP|Graphics.HCENTER);
			}
			else
			{
				g.setColor(0xFFffFF);
				g.fillRect(0,0,getWidth(),getHeight());
				g.drawImage(splashImage,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);				
			}
			return;
		}
		// 无启动画面
		g.setColor(0xFFffFF);
		// 只在需要时载入
		if(tileImage == null)
		{
			// loadImage keeps the bytes of entries 3 and 9, so these reloads work each time
			// tileImage has been released.
			backgroundImage=GameMidlet.loadImage(9);
			tileImage=GameMidlet.loadImage(3);
		}
		// 有对话或者显示消息
		if(null!=dialogText||messageShown)
		{
			// 绘制整个框的背景
			for(int j=0;j<getWidth()/16+1;j++)
			{
				for(int i=0;i<getHeight()/16+1;i++)
				{
					// Each 16-pixel clip shows one cell of tileImage. An x or y shift of 0, -16 or
					// -32 picks the first, middle or last cell, so the image acts as a 3x3 grid of
					// corners, edges and centre.
					g.setClip(j*16,i*16,16,16);
					g.drawImage(tileImage,j*16-16,i*16-16,Graphics.TOP|Graphics.LEFT);
				}

				g.setClip(j*16,0,16,16);
				g.drawImage(tileImage,j*16-16,0,Graphics.TOP|Graphics.LEFT);

				g.setClip(j*16,getHeight()-16,16,16);
				g.drawImage(tileImage,j*16-16,getHeight()-16-32,Graphics.TOP|Graphics.LEFT);
			}
			for(int i=0;i<getHeight()/16+1;i++)
			{
				g.setClip(0,i*16,16,16);
				g.drawImage(tileImage,0,i*16-16,Graphics.TOP|Graphics.LEFT);
				g.setClip(getWidth()-16,i*16,16,16);
				g.drawImage(tileImage,getWidth()-16-32,i*16-16,Graphics.TOP|Graphics.LEFT);

			}
			// 绘制四角
			g.setClip(0,0,16,16);
			g.drawImage(tileImage,0,0,Graphics.TOP|Graphics.LEFT);
			g.setClip(getWidth()-16,0,16,16);
			g.drawImage(tileImage,getWidth()-16-32,0,Graphics.TOP|Graphics.LEFT);
			g.setClip(0,getHeight()-16,16,16);
			g.drawImage(tileImage,0,getHeight()-16-32,Graphics.TOP|Graphics.LEFT);
			g.setClip(getWidth()-16,getHeight()-16,16,16);
			g.drawImage(tileImage,getWidth()-16-32,getHeight()-16-32,Graphics.TOP|Graphics.LEFT);

			// The clip kept here holds the following text inside 12-pixel side margins and
			// 10-pixel top and bottom margins.
			g.setClip(12,10,getWidth()-24,getHeight()-20);
		}
		if(passwordEntry){
			// 提示文字
			g.drawString("请输入第四部",getWidth()/2,10,Graphics.HCENTER|Graphics.TOP);
			g.drawString("通关记录密码",getWidth()/2,25,Graphics.HCENTER|Graphics.TOP);
			// 密码字符串显示
			g.drawString(passwordInput,12+14,45,Graphics.TOP|Graphics.LEFT);
			
			// 确定
			g.drawString("确定",12,getHeight()-12-16,Graphics.TOP|Graphics.LEFT);
			// The right soft label follows the same empty-input test that keyPressed uses for -7.
			if(passwordInput.length()>0){	
				// 删除
				g.drawString("删除",getWidth()-12,getHeight()-12-16,Graphics.RIGHT|Graphics.TOP);

			}else{
				// 返回
				g.drawString("返回",getWidth()-12,getHeight()-12-16,Graphics.RIGHT|Graphics.TOP);
			}

		}else if(dialogText!=null)// 显示对话框文本
		{
			// 文本起始位置
			int ypos=10;
			// 当前行文本
			String str;
			// 行偏移计数
			int rowOffsetCounter=0;
			// 行显示计数
			int rowDisplayCounter=0;
			// The wrapper's input is slot 0 and textOffset, so each paint re-wraps the whole text
			// from the start. startText was copied out earlier and is not affected.
			GameCanvas.strings[0]=dialogText;
			GameCanvas.textOffset=0;

			// 逐行显示对话文本
			while(!GameCanvas.isLineEnd(0))
			{
				// Lines are wrapped to a width of 155. Lines before scrollOffset are counted but
				// not drawn, and drawn lines below the frame are clipped away.
				str=GameCanvas.wrapLine(0,getWidth()-24+3);

				// 跳过滚动偏移之前的行
				if(rowOffsetCounter>=scrollOffset)
				{
					// 画对话文本
					g.drawString(str,12,ypos+rowDisplayCounter*(GameMenuCanvas.smallFont.getHeight()+6),Graphics.TOP|Graphics.LEFT);
					// 行显示计数+1
					rowDisplayCounter++;
				}
				// 行偏移计数+1
				rowOffsetCounter++;
			}
			// 显示超过10行时仍可继续滚动
			if(rowDisplayCounter>10)
			{
				// For example, with 14 wrapped lines and offset 0, all 14 are drawn and scrolling
				// stays on. At offset 4 only 10 remain, so scrolledToEnd becomes true and further
				// downward scrolling stops.
				scrolledToEnd=false;
			}else
			{
				scrolledToEnd=true;
			}
		}
		// 有消息提示
		else if(messageShown)
		{
			g.setColor(0xffffff);
			g.drawString(messageTitle,getWidth()/2,35,Graphics.HCENTER|Graphics.TOP);
			g.drawString(messageSubtitle,getWidth()/2,55,Graphics.HCENTER|Graphics.TOP);
			g.drawString("按任意键返回", getWidth()/2, getHeight()-50, Graphics.HCENTER|Graphics.TOP);
		}
		else
		{
			// 黑色背景主菜单
			g.setColor(0);
			g.fillRect(0,0,getWidth(),getHeight());
			// 显示标题图片
			if(titleImage == null)
			{
				titleImage=GameMidlet.loadImage(10);
			}
			g.drawImage(titleImage,getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);

			// 选项切换动画
			g.setColor(0xffffff);
			// Each paint draws one slide frame: image 11 then 12 going forward, or 12 then 11
			// going back. It returns before the entries are drawn, so the menu text is hidden
			// during the slide. The second frame sets -1, which ends the thread loop.
			if(forwardAnimFrame>=1){
				if(forwardAnimFrame==1){
					dg.drawImage(GameMidlet.loadImage(11), 48, 175, Graphics.LEFT|Graphics.TOP, 0);
				}else if(forwardAnimFrame==2){
					dg.drawImage(GameMidlet.loadImage(12), 48, 175, Graphics.LEFT|Graphics.TOP, 0);
					forwardAnimFrame=-1;
					return;
				}
				forwardAnimFrame++;
				return;
			} else if(backAnimFrame>=1){
				if(backAnimFrame==1){
					dg.drawImage(GameMidlet.loadImage(12), 48, 175, Graphics.LEFT|Graphics.TOP, 0);
				}else if(backAnimFrame==2){
					dg.drawImage(GameMidlet.loadImage(11), 48, 175, Graphics.LEFT|Graphics.TOP, 0);
					backAnimFrame=-1;
					return;
				}
				backAnimFrame++;
				return;
			}
			// 绘制菜单底图
			dg.drawImage(GameMidlet.loadImage(8), 33, 171, Graphics.LEFT|Graphics.TOP, 0);
			// 动画结束标识
			forwardAnimFrame=0;
			backAnimFrame=0;

			// 绘制当前选项
			int ypos = 175;
			// The current entry is drawn above the base image, with the previous and next entries
			// on either side. For example, with 6 entries and index 0, the left side shows entry 5
			// and the right side shows entry 1.
			if(selectedIndex!=hiddenIndex){
				g.setColor(0xe7, 0xde, 0xac);
				g.drawString(menuItems[selectedIndex],getWidth()/2,ypos-GameMenuCanvas.smallFont.getHeight(),Graphics.BASELINE | Graphics.HCENTER);
			}

			// 绘制两侧选项
			g.setColor(0x97, 0x80, 0x42);
			// 前一项
			int count = selectedIndex;
			count--;
			if(count<0)count=menuItems.length-1;
			if(count==hiddenIndex)count--;
			g.drawString(menuItems[count],44,188,Graphics.BASELINE|Graphics.HCENTER);

			// 后一项
			count = selectedIndex;
			count++;
			if(count>=menuItems.length)count=0;
			if(count==hiddenIndex)count++;
			g.drawString(menuItems[count],132,188,Graphics.BASELINE|Graphics.HCENTER);
		}
    }

	/**
	 * 取画面宽度
	 * @return 宽度
	 */
    public int getWidth()
    {
    	// The size is fixed, and every layout constant in paint assumes 176 by 208.
    	return 176;
    }

    /**
	 * 取画面高度
	 * @return 高度
	 */
    public int getHeight()
    {
    	return 208;
    }

    /**
     * 动画线程
     */
    private void startAnimation() {
		// 启动动画
		 (new Thread(this)).start();
    }
}
