/*
 * Starts the application: on first start it reads a packed resource stream into byte arrays, shows
 * the menu canvas with its splash, builds the game canvas, copies four texts and decodes shared
 * images. loadImage decodes images on demand from imageData and frees some entries after one use;
 * loadPatchedImage first writes palette bytes into an entry. openScreen shows a text dialog on a
 * new menu canvas and resets the game state.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{

	public static GameMidlet instance;
	// 开场文本
	public static String startText;
	// 帮助信息文本
	public static String aboutText;
	// 公司信息文本
	public static String companyText;
	// 精灵表
	public static Image spriteSheet;
	// 图片数组
	public static Image[] imageCache=new Image[12];
    

    public GameCanvas gameState;
    
    /**
     * Starts true, so the menu ignores keys until GameMenuCanvas.run clears it after the splash.
     */
    public static boolean busy=true;

    public GameMidlet(){
        super();
        instance=this;
    }

	/**
	 * Returns at once when imageData already exists, so a later startApp call doesn't rebuild the
	 * canvases.
	 */
	public void startApp()
	{
		// 阻止再次启动
		if(null!=imageData)return;

		// 载入资源数据
		loadResources(0,0x000FFFFFFFFFFFFFL);

		busy=true;

		GameCanvas.display=Display.getDisplay(this);
		GameMenuCanvas openingCanvas=new GameMenuCanvas();
		openingCanvas.initMenu();

		// 载入启动图片
		GameMenuCanvas.splashImage=loadImage(0);
		
		// 立即显示启动画面
		Display.getDisplay(this).setCurrent(openingCanvas);

		// 初始化游戏画面
		gameState=new GameCanvas();

		gameState.mapId=240;
		gameState.loadStrings();
		// 读出字符串
		startText=GameCanvas.strings[0];
		// The texts are copied into static fields before any dialog paint reuses slot 0.
		aboutText=GameCanvas.strings[1];
		companyText=GameCanvas.strings[2];
		GameMenuCanvas.helpText=GameCanvas.strings[3];

		System.gc();
		GameCanvas.initResources();
		GameCanvas.menuImage=GameMidlet.loadPatchedImage(4,2);
		GameCanvas.cursorImage=GameMidlet.loadPatchedImage(5,1);

		GameMenuCanvas.titleImage=GameMidlet.loadImage(10);
		
		GameCanvas.hudImage=GameMidlet.loadImage(13);
		GameCanvas.panelImage=GameMidlet.loadImage(14);
		GameCanvas.iconImage=GameMidlet.loadImage(15);
	}

	public final void openScreen(byte screen)
	{
        GameCanvas.pendingScreen=4;
        GameMenuCanvas canvas=new GameMenuCanvas();
        canvas.initMenu();
        Display.getDisplay(this).setCurrent(canvas);
        canvas.showDialog(GameCanvas.strings[screen],null);
        gameState.resetStats();
        gameState.resetState();
	}

	public final void pauseApp()
	{
	}

	public final void destroyApp(boolean unconditional)
	{
	}

	public static final Image loadImage(int index)
	{
		// Entries 0, 2, 5 and 6 are freed after decoding, so each is decoded only once. Entries 1,
		// 3 and 4, and every index from 7 up, stay for repeated calls.
		Image img=Image.createImage(imageData[index],0,imageData[index].length);
		// 除0、1、3、4外的前7张图用后释放数据
		if(index<7&&index!=3&&index!=4&&index!=1) imageData[index]=null;
		return img;
	}

	// 用补丁数据替换图片的调色板块后载入
	public static final Image loadPatchedImage(int index,int patchId)
	{
		if(patchId!=0xFF)
		{
			// The first two patch bytes give a big-endian offset. The PNG chunk type PLTE fills
			// the four bytes before it, and the rest of the patch is copied from that offset. For
			// example, bytes 1 and 32 give 288, with the tag at 284 to 287.
			int indexBeg=imagePatches[patchId][0]*256+imagePatches[patchId][1];
			imageData[index][indexBeg-4]='P';
			imageData[index][indexBeg-3]='L';
			imageData[index][indexBeg-2]='T';
			imageData[index][indexBeg-1]='E';
			for(int j=2;j<imagePatches[patchId].length;j++)
				imageData[index][j-2+indexBeg]=imagePatches[patchId][j];
		}
		return loadImage(index);
	}

	// 资源数据
	public static byte[][] imageData;
	public static byte[][] imagePatches;

	/**
	 * The stream starts with three ignored bytes, a file count and a patch count, then a 16-bit
	 * size for each file, then each file's data after one skipped byte. The first patchCount files
	 * are patches. Each later file uses one loadFlag bit, lowest first, and is read only if its
	 * bit is set. Bits are cleared as files are read, and reading stops once loadFlag is zero.
	 */
	public static final void loadResources(int loadIndexBeg,long loadFlag)
	{
		try
		{
			spriteSheet=Image.createImage("/s.png");

			InputStream is=instance.getClass().getResourceAsStream("/ojp");
			is.read();
			is.read();
			is.read();
			int fileCount=is.read();
			int patchCount=is.read();

			if(imageData==null)imageData=new byte[fileCount-patchCount][];
			imagePatches=new byte[patchCount][];
			short fileMapSize[]=new short[fileCount];
			long flag=1L;
			for(int i=0;i<fileCount;i++)
			{
				fileMapSize[i]=(short)(is.read()*256+is.read());
				if(i<imagePatches.length) imagePatches[i]=new byte[fileMapSize[i]];
				if(i>=loadIndexBeg+imagePatches.length)
				{
					if((flag&loadFlag)>0) imageData[i-(imagePatches.length)]=new byte[fileMapSize[i]];
					flag=flag<<1;
				}
			}
			long flag2=1L;
			for(int i=0;i<fileCount&&loadFlag>0;i++)
			{
				is.read();
				if(i>=loadIndexBeg+imagePatches.length)
				{
					if((flag2&loadFlag)>0)
					{
						is.read(imageData[i-(imagePatches.length)]);
						loadFlag=loadFlag&~flag2;
					}
					else is.skip(fileMapSize[i]);
					flag2=flag2<<1;
				}
				else
				{
					if(i<imagePatches.length) is.read(imagePatches[i]);
					else is.skip(fileMapSize[i]);
				}
			}
			is.close();
			System.gc();
		}
		catch(Exception ie)
		{
		}

	}
}
