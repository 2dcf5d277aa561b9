/*
 * Starts the game once in a windowless emulator, then drives it by calling `keyPressed` directly
 * on whatever screen is current. Tests run in name order and share the game canvas, its static
 * position fields and the "sav" store, so each one builds on the state the earlier ones leave.
 * Helpers wait briefly after each screen switch and until any menu animation has stopped, so
 * assertions see settled state.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

// 在 MicroEmulator 无窗口运行器中启动游戏，按手机的键
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	static GameMenuCanvas firstMenu;

	@BeforeClass
	public static void start() throws Exception
	{
		// Launches `GameMidlet` headless; the first current screen is the splash/start menu.
		org.microemu.app.Headless.main(new String[]{"--usesystemclassloader","GameMidlet"});
		firstMenu=(GameMenuCanvas)current();
	}

	static Displayable current() throws Exception
	{
		// Gives display switches time to take effect before the current screen is read.
		Thread.sleep(150);
		return GameCanvas.display.getCurrent();
	}

	// 按键，等菜单动画结束
	static void key(int... codes) throws Exception
	{
		for(int c:codes)
		{
			Displayable d=current();
			if(d instanceof GameMenuCanvas)((GameMenuCanvas)d).keyPressed(c);
			else((GameCanvas)d).keyPressed(c);
			// Polls every 100 ms, up to 5 s, while either animation frame is nonzero.
			for(int i=0;i<50&&d instanceof GameMenuCanvas&&(((GameMenuCanvas)d).forwardAnimFrame!=0||((GameMenuCanvas)d).backAnimFrame!=0);i++)Thread.sleep(100);
		}
	}

	// 与 GameMidlet 相同地新建开始菜单
	static GameMenuCanvas startMenu() throws Exception
	{
		// A fresh menu has no `continueScreen`, so it acts as the start menu.
		GameMenuCanvas m=new GameMenuCanvas();
		m.initMenu();
		GameCanvas.display.setCurrent(m);
		assertSame(m,current());
		return m;
	}

	static GameCanvas game()
	{
		return GameMidlet.instance.gameState;
	}

	@Test
	public void test01StartShowsSplashThenMenu() throws Exception
	{
		// While the splash shows, the top-left pixel of a 176x208 render is white.
		Image img=Image.createImage(176,208);
		firstMenu.paint(img.getGraphics());
		int[] px=new int[1];
		img.getRGB(px,0,1,0,0,1,1);
		assertEquals(0xFFFFFF,px[0]&0xFFFFFF);
		// 启动画面中按键无效
		firstMenu.keyPressed(-3);
		assertEquals(0,firstMenu.selectedIndex);
		// Waits up to 8 s for loading to finish and the splash image to be released.
		for(int i=0;i<80&&GameMidlet.busy;i++)Thread.sleep(100);
		assertFalse(GameMidlet.busy);
		assertNull(GameMenuCanvas.splashImage);
		assertSame(firstMenu,current());
		assertEquals("开始游戏",firstMenu.menuItems[firstMenu.selectedIndex]);
	}

	@Test
	public void test02MenuMovesAndWraps() throws Exception
	{
		GameMenuCanvas m=startMenu();
		// From index 0, -4 lands on 5, so the menu wraps to its sixth item; -3 then -1 lands on 1.
		key(-4);
		assertEquals(5,m.selectedIndex);
		key(-3,-1);
		assertEquals(1,m.selectedIndex);
	}

	@Test
	public void test03NewGameStartsInArea13() throws Exception
	{
		startMenu();
		key(-5);
		assertSame(game(),current());
		assertArrayEquals(new int[]{1,3},game().areaData);
		assertEquals(88,GameCanvas.savedX);
		assertEquals(120,GameCanvas.savedY);
		// -4 is the right key: x goes from 88 to 96, facing 2, one step.
		key(-4);
		assertEquals(96,GameCanvas.savedX);
		assertEquals(2,GameCanvas.savedZ);
		assertEquals(1,game().steps);
	}

	@Test
	public void test04GameMenuContinues() throws Exception
	{
		startMenu();
		// Starts a game, moves down to y 128, then opens the in-game menu.
		key(-5,-2,-6);
		GameMenuCanvas m=(GameMenuCanvas)current();
		assertSame(game(),m.continueScreen);
		assertEquals("继续游戏",m.menuItems[0]);
		assertEquals("保存进度",m.menuItems[2]);
		// Leaving the menu must not move the player, so y stays 128.
		key(-7);
		assertSame(game(),current());
		assertEquals(128,GameCanvas.savedY);
		key(-7,-5);
		assertSame(game(),current());
		assertEquals(128,GameCanvas.savedY);
	}

	@Test
	public void test05SaveThenLoad() throws Exception
	{
		try
		{
			// Removes any earlier save so the first load finds none; the exception when none
			// exists is ignored.
			RecordStore.deleteRecordStore("sav");
		}
		catch(Exception e)
		{
		}
		GameMenuCanvas m=startMenu();
		key(-3,-5);
		assertEquals("无可用的记录！",m.messageTitle);
		startMenu();
		// New game, then one step up: y 112, facing 3, one step.
		key(-5,-1);
		// 游戏世界把主角带到了区域 2-5
		game().areaData[0]=2;
		game().areaData[1]=5;
		key(-6);
		m=(GameMenuCanvas)current();
		// Picks the save item from the in-game menu.
		key(-3,-3,-5);
		assertEquals("保存成功！",m.messageTitle);
		key(-2);
		assertFalse(m.messageShown);
		assertSame(m,current());
		key(-7,-4,-4);
		startMenu();
		// A new game resets the area to 1-3, so the later 2-5 can only come from the load.
		key(-5);
		assertArrayEquals(new int[]{1,3},game().areaData);
		startMenu();
		key(-3,-5);
		assertSame(game(),current());
		assertArrayEquals(new int[]{2,5},game().areaData);
		assertEquals(88,GameCanvas.savedX);
		assertEquals(112,GameCanvas.savedY);
		assertEquals(3,GameCanvas.savedZ);
		assertEquals(1,game().steps);
	}

	@Test
	public void test06HelpScrollsWhileMoreThanTenLinesRemain() throws Exception
	{
		GameMenuCanvas m=startMenu();
		key(-4,-4,-4,-5);
		assertEquals(GameMidlet.aboutText+"\r\n",m.dialogText);
		// The offset stops growing before 30 presses; -5 leaves it, and -1 scrolls back one.
		for(int i=0;i<30;i++)key(-2);
		int last=m.scrollOffset;
		assertTrue(last>0&&last<30);
		key(-5);
		assertEquals(last,m.scrollOffset);
		key(-1);
		assertEquals(last-1,m.scrollOffset);
		key(-7);
		assertNull(m.dialogText);
		assertSame(m,current());
	}

	@Test
	public void test07CompanyShortTextDoesNotScroll() throws Exception
	{
		GameMenuCanvas m=startMenu();
		key(-4,-4,-5);
		assertEquals(GameMidlet.companyText+"\r\n",m.dialogText);
		key(-5,-2);
		assertEquals(0,m.scrollOffset);
	}

	@Test
	public void test08OpenScreenLeavesGameForStartMenu() throws Exception
	{
		startMenu();
		key(-5,-4);
		// Leaving the game for screen 1 shows entry 1 of the map text and resets steps and
		// position.
		GameMidlet.instance.openScreen((byte)1);
		GameMenuCanvas m=(GameMenuCanvas)current();
		assertNull(m.continueScreen);
		assertEquals(GameCanvas.strings[1]+"\r\n",m.dialogText);
		assertEquals(0,game().steps);
		assertEquals(88,GameCanvas.savedX);
	}

	@Test
	public void test09PasswordEntersArea34() throws Exception
	{
		GameMenuCanvas m=startMenu();
		key(-3,-3,-3,-4);
		assertEquals("输入密码",m.menuItems[m.selectedIndex]);
		key(-5);
		assertTrue(m.passwordEntry);
		key(-7);
		assertFalse(m.passwordEntry);
		key(-5,-5);
		assertFalse(m.passwordEntry);
		assertNull(m.dialogText);
		// 49 to 53 are the character codes of '1' to '5'. The extra '4' is removed by -7, leaving
		// "12345".
		key(-5,49,50,51,52,52,-7,53);
		assertEquals("12345",m.passwordInput);
		key(-5);
		// The right password shows the start text, and closing it enters area 3-4.
		assertEquals(GameMidlet.startText+"\r\n",m.dialogText);
		key(-7);
		assertSame(game(),current());
		assertArrayEquals(new int[]{3,4},game().areaData);
	}

	@Test
	public void test10ExitEndsMidlet() throws Exception
	{
		startMenu();
		assertSame(GameMidlet.instance,MIDletBridge.getCurrentMIDlet());
		// Exiting from the last menu item ends the MIDlet after a short wait.
		key(-4,-5);
		Thread.sleep(300);
		assertNotSame(GameMidlet.instance,MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void wrapLineBreaksAtLineBreaksAndWidthAndEnds() throws Exception
	{
		// Two lines separated by a blank line, then five 丁 for the width cases.
		GameCanvas.strings=new String[]{"甲乙\r\n\r\n丁丁丁丁丁"};
		GameCanvas.textOffset=0;
		int w=GameMenuCanvas.smallFont.charWidth('丁');
		assertEquals("甲乙",GameCanvas.wrapLine(0,100*w));
		assertEquals("",GameCanvas.wrapLine(0,100*w));
		assertEquals("丁丁丁",GameCanvas.wrapLine(0,3*w));
		// 比一个字还窄时每行仍取一个字
		assertEquals("丁",GameCanvas.wrapLine(0,1));
		// Three, then one, then one 丁 consume all five, so the entry is finished.
		assertEquals("丁",GameCanvas.wrapLine(0,1));
		assertTrue(GameCanvas.isLineEnd(0));
	}
}
