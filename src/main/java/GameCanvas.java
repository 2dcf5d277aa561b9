// 游戏画面。游戏世界(地图、人物、战斗)不在本代码中：paint 只是它的简单替身，
// 画状态栏、面板、主角及区域与步数。文本、存档、读档与状态为真实实现。
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the player's position, facing, area and step count, and draws them on a full-screen
 * canvas. The text for map `mapId` is loaded from a resource and split on blank lines into the
 * shared `strings`. `wrapLine` then hands out one pixel-width line at a time from the shared
 * `textOffset`, so the caller resets `textOffset` to 0 before starting a new entry. `saveGame` and
 * `loadGame` write and read one fixed-order record in the "sav" store. Arrow keys turn the player
 * and move them 8 pixels, soft keys open a menu that returns here, and `paint` picks the sprite
 * frame from facing and steps, so `initResources` must have filled the frame cache first.
 */
public class GameCanvas extends FullCanvas
{
	/**
	 * Shared display that `keyPressed` switches to the menu; the tests also read the current
	 * screen from it.
	 */
	public static Display display;
	// 游戏画面
	public static GameCanvas instance;
	// 当前地图文本
	public static String[] strings;
	// 文本读取位置
	public static int textOffset;
	// 菜单图、光标图、状态栏图、面板图、图标
	public static Image menuImage;
	public static Image cursorImage;
	public static Image hudImage;
	public static Image panelImage;
	public static Image iconImage;
	// 待切换画面
	public static byte pendingScreen;
	// 主角坐标及朝向(0下 1左 2右 3上)
	public static short savedX;
	public static short savedY;
	public static short savedZ;

	// 地图编号
	public int mapId;
	// 区域：部、章
	public int[] areaData={1,3};
	// 步数
	public int steps;

	public GameCanvas()
	{
		instance=this;
	}

	// 读入地图 mapId 的文本，各条以空行分隔
	public void loadStrings()
	{
		try
		{
			// The resource name is "/" followed by the decimal map id, e.g. map 1 reads "/1".
			InputStream is=getClass().getResourceAsStream("/"+mapId);
			InputStreamReader r=new InputStreamReader(is,"UTF-8");
			StringBuffer sb=new StringBuffer();
			int c;
			while((c=r.read())!=-1)sb.append((char)c);
			r.close();
			String s=sb.toString();
			Vector v=new Vector();
			int beg=0;
			int end;
			// Splits on each blank line, e.g. "a\n\nb" gives "a" and "b". The last piece is always
			// added, so text with no blank line gives one entry, and each entry is trimmed.
			while((end=s.indexOf("\n\n",beg))>=0)
			{
				v.addElement(s.substring(beg,end).trim());
				beg=end+2;
			}
			v.addElement(s.substring(beg).trim());
			strings=new String[v.size()];
			v.copyInto(strings);
		}
		catch(Exception e)
		{
		}
	}

	// 文本 index 是否已读完
	public static boolean isLineEnd(int index)
	{
		// True once `wrapLine` has consumed the whole entry. `textOffset` is not tied to an index.
		return textOffset>=strings[index].length();
	}

	// 取文本 index 的下一行：遇换行符或超出 width 像素时断开
	public static String wrapLine(int index,int width)
	{
		String s=strings[index];
		int beg=textOffset;
		int end=beg;
		int w=0;
		// Widths add up until a character pushes the total past `width`. For example, with width
		// 3w, the fourth 丁 makes 4w, so three characters are returned.
		while(end<s.length())
		{
			char c=s.charAt(end);
			if(c=='\r'||c=='\n')break;
			w+=GameMenuCanvas.smallFont.charWidth(c);
			// 至少取一个字，保证前进
			if(w>width&&end>beg)break;
			end++;
		}
		textOffset=end;
		// 跳过换行符
		if(textOffset<s.length()&&s.charAt(textOffset)=='\r')textOffset++;
		if(textOffset<s.length()&&s.charAt(textOffset)=='\n')textOffset++;
		return s.substring(beg,end);
	}

	// 把精灵表切成 4 个朝向 x 3 步的 12 帧
	public static void initResources()
	{
		// The sheet has three step columns and four facing rows. Frame i comes from column i%3 and
		// row i/3, e.g. frame 7 is column 1, row 2, which matches `savedZ*3` in `paint`.
		int w=GameMidlet.spriteSheet.getWidth()/3;
		int h=GameMidlet.spriteSheet.getHeight()/4;
		for(int i=0;i<12;i++)
		{
			GameMidlet.imageCache[i]=Image.createImage(GameMidlet.spriteSheet,i%3*w,i/3*h,w,h,Sprite.TRANS_NONE);
		}
	}

	// 清零状态
	public void resetStats()
	{
		steps=0;
	}

	// 主角回到出发点，朝下
	public void resetState()
	{
		savedX=88;
		savedY=120;
		savedZ=0;
	}

	// 重新载入本地图文本并重绘
	public void reloadView()
	{
		loadStrings();
		repaint();
	}

	// 到达地图 id 时的状态
	public void loadMap(int id)
	{
		mapId=id;
		resetState();
	}

	// 显示读入的区域与状态
	public void applyRecords()
	{
		reloadView();
	}

	// 保存进度，存储被拒时返回假
	public boolean saveGame()
	{
		try
		{
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bos);
			// Layout is an int map id, two area ints, three position shorts and the step int, 22
			// bytes in all; `loadGame` reads them back in the same order.
			out.writeInt(mapId);
			out.writeInt(areaData[0]);
			out.writeInt(areaData[1]);
			out.writeShort(savedX);
			out.writeShort(savedY);
			out.writeShort(savedZ);
			out.writeInt(steps);
			byte[] data=bos.toByteArray();
			RecordStore rs=RecordStore.openRecordStore("sav",true);
			// The first save adds the only record, and later saves overwrite record 1.
			if(rs.getNumRecords()==0)rs.addRecord(data,0,data.length);
			else rs.setRecord(1,data,0,data.length);
			rs.closeRecordStore();
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	// 读取进度，无记录时返回假
	public boolean loadGame()
	{
		try
		{
			// With create set to false, a missing store throws and the method returns false.
			RecordStore rs=RecordStore.openRecordStore("sav",false);
			byte[] data=rs.getRecord(1);
			rs.closeRecordStore();
			DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
			mapId=in.readInt();
			areaData[0]=in.readInt();
			areaData[1]=in.readInt();
			savedX=in.readShort();
			savedY=in.readShort();
			savedZ=in.readShort();
			steps=in.readInt();
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public void keyPressed(int keyCode)
	{
		// 软键打开菜单
		if(keyCode==-6||keyCode==-7)
		{
			// The menu gets this canvas as `continueScreen` so it can return here.
			GameMenuCanvas m=new GameMenuCanvas();
			m.continueScreen=this;
			m.initMenu();
			display.setCurrent(m);
			return;
		}
		// 方向键：转向并走一步
		switch(getGameAction(keyCode))
		{
			// From (88,120), RIGHT gives (96,120) with facing 2 and one step. Any other key
			// returns without counting a step or repainting.
			case DOWN:savedZ=0;savedY+=8;break;
			case LEFT:savedZ=1;savedX-=8;break;
			case RIGHT:savedZ=2;savedX+=8;break;
			case UP:savedZ=3;savedY-=8;break;
			default:return;
		}
		steps++;
		repaint();
	}

	// 游戏世界的替身画面
	public void paint(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0,0,getWidth(),getHeight());
		g.drawImage(hudImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(panelImage,0,getHeight(),Graphics.BOTTOM|Graphics.LEFT);
		// Frame is facing*3 + steps%3, e.g. facing 2 after 4 steps uses frame 7; it is drawn
		// centred on the position.
		g.drawImage(GameMidlet.imageCache[savedZ*3+steps%3],savedX,savedY,Graphics.HCENTER|Graphics.VCENTER);
		g.setFont(GameMenuCanvas.smallFont);
		g.setColor(0xffffff);
		g.drawString("区域 "+areaData[0]+"-"+areaData[1],2,20,Graphics.TOP|Graphics.LEFT);
		g.drawString("步数 "+steps,2,getHeight()-22,Graphics.BOTTOM|Graphics.LEFT);
	}
}
