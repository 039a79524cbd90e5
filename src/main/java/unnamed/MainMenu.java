/*
 * Runs the title screen and the main menu with its sub-screens: save slots, a text page, exit
 * confirmations, a link page and a music setting. update reads keys and changes state, and render
 * draws whatever state and prevState select. A script loaded through runScript fills in the menu
 * words and URLs and reacts to choices by calling back into handleCommand. A change of screen goes
 * through setState, which starts a sliding animation that render advances each frame; update
 * ignores input until the slide ends.
 */
package unnamed;

import basic.BeginMidlet;

import javax.microedition.lcdui.Graphics;

public class MainMenu extends GameScreen implements MenuHandler {
   public static String scriptName;
   /**
    * The current screen: 1 is the title, 2 the menu, 3 the save slots, 4 a text page, 5 and 7 the
    * exit prompts, 6 the link prompt and 8 the music setting. startGame sets 0, which no case in
    * update handles.
    */
   private byte state;
   byte timer = 0;
   private String[] menuItems = new String[0];
   /**
    * Bounds the menu selection in update, while render lays out menuItems.length rows. The two can
    * differ because setMenuNum sets only this count.
    */
   short menuCount;
   private byte selected;
   private byte cursor;
   private ScriptReader script;
   private String text;
   private short scrollX;
   private short scrollY;
   private byte flip;
   /**
    * Horizontal shift of the menu during a slide. setState does not reset it, so each slide starts
    * from where the previous one stopped.
    */
   private short slideOffset;
   private boolean sliding;
   private boolean slideBack;
   /**
    * The screen being slid away from, drawn beside the new one until the slide ends and render
    * sets it back to 0.
    */
   private byte prevState;
   private byte slideSpeed;
   private String moreUrl;
   private String exitUrl;
   public static short logoY;
   public static String helpText;

   /**
    * Runs the script's "init" entry, which calls handleCommand before logoY is set.
    */
   public MainMenu(int width, int height) {
      super(width, height);
      this.runScript("init");
      logoY = (short)((Game.screenHeight / 2) - 50);
   }

   /**
    * Sends the menu back to the title (state 1) with timer 0, and clears script so the next
    * runScript loads it again.
    */
   public void reset() {
      this.selected = 0;
      this.script = null;
      this.slideOffset = 0;
      this.timer = 0;
      this.state = 1;
   }

   /**
    * Handles one frame of input for the current state. The early return drops all keys while a
    * slide is running, so a screen can't change in the middle of its animation.
    */
   public void update() {
      if(this.sliding) {
         return;
      }

      switch(this.state) {
      case 1:
         // timer only moves once the logo has risen in render, so the title ignores the key until
         // that is done and about six more frames have passed.
         if(this.timer > 6 && KeyInput.isPressed(131136)) {
            this.state = 2;
            Draw.releaseImage(29);		//释放图片资源
            KeyInput.pressedKeys = 0;	//清除按键状态
         }
         break;
      case 2:
         if(KeyInput.isPressed(16896)) {
            // Wraps around: with menuCount 5, moving down from 4 gives 0, and moving up from 0
            // gives 4.
            if(this.selected < this.menuCount - 1) {
               ++this.selected;
            } else {
               this.selected = 0;
            }
         } else if(KeyInput.isPressed(8200)) {
            if(this.selected > 0) {
               --this.selected;
            } else {
               this.selected = (byte)(this.menuCount - 1);
            }
         } else if(KeyInput.isPressed(393280)) {
            this.runScript("main");
         }
         break;
      // Save slot screen. While the dialog is open, keys go only to it, and the return keeps them
      // from moving the slot cursor too.
      case 3:
         if(Dialog.visible) {
        	//弹出窗口显示中
            Dialog.update();
            if(KeyInput.isPressed(393280)) {
               // Option 0 of the dialog loads the chosen slot and starts the game, option 1 runs
               // the new game script, and option 2 only closes it, since the dialog lists load,
               // new game and cancel in that order.
               if(Dialog.phase == 0) {
                  //读取存档资料
                  if(Dialog.selected == 0) {
                     Game.session.loadSave(this.cursor);
                     this.startGame();
                  }
                  if(Dialog.selected == 1) {
                	 //跑新游戏脚本
                     this.runScript("newGame");
                  }	
                  Dialog.show(null, 0);
               }
            } else if(KeyInput.isPressed(524288)) {
               Dialog.show(null, 0);
            }
            return;
         }
         //若按到方向键下
         if(KeyInput.isPressed(16896)) {
            // The cursor wraps over the three slots, 0 to 2.
            if(this.cursor < 2) {
               ++this.cursor;
            } else {
               this.cursor = 0;
            }
         } else if(KeyInput.isPressed(8200)) {
            if(this.cursor > 0) {
               --this.cursor;
            } else {
               this.cursor = 2;
            }
         } else if(KeyInput.isPressed(393280)) {
        	 //如果没有任何存档资料
            if(Resources.saveInfo[this.cursor].equals("")) {
               // An empty saveInfo string marks an unused slot, so the game starts new at once
               // without asking.
               this.runScript("newGame");
            } else {
               Dialog.show(new String[]{"读取", "新游戏", "取消"}, 0);
            }
         } else if(KeyInput.isPressed(524288)) {
            this.setState(2, true);
         }
         break;
      case 4:
         if(KeyInput.isPressed(524288)) {
            this.setState(2, true);
         }
         break;
      // The exit prompt goes back to the menu or forward to the exit page. Both moves use
      // setState, so each one slides.
      case 5:
    	 //如果按否
         if(KeyInput.isPressed(262144)) {
            this.setState(2, true);
         } else if(KeyInput.isPressed(524288)) {
            this.setState(7, false);
         }
         break;
      case 6:
    	 //如果按确认
         if(KeyInput.isPressed(262144)) {
            BeginMidlet.openUrl(this.moreUrl, true);
         } else if(KeyInput.isPressed(524288)) {
        	//如果按返回
            this.setState(2, true);
         }
         break;
      case 7:
    	 //如果按确认
         if(KeyInput.isPressed(262144)) {
        	//打开退出网址
            BeginMidlet.openUrl(this.exitUrl, true);
         } else if(KeyInput.isPressed(524288)) {
        	//如果按退出
            BeginMidlet.exit();
         }
         break;
      case 8:
    	 //如果按键按上或下
         if(KeyInput.isPressed(8200)) {
        	//如果开启音乐
            if(Game.musicVolume > 0) {
               // Both directions flip the same switch between volume 0 and 50, so any volume above
               // 0 counts as on.
               Game.setMusicVolume(0);	//关闭音乐
            } else {
               Game.setMusicVolume(50);	//开启音乐
            }
         } else if(KeyInput.isPressed(16896)) {
        	//如果开启音乐
            if(Game.musicVolume > 0) {
               Game.setMusicVolume(0);	//关闭音乐
            } else {
               Game.setMusicVolume(50);	//开启音乐
            }
         } else if(KeyInput.isPressed(524288)) {
            this.setState(2, true);
         }
      }
   }

   public void runScript(String entry) {
      // The script file comes from MainMenu.scriptName, and entry picks the part to run. The
      // script is loaded once and then kept until reset, onEnter or startGame set it to null.
      if(this.script == null) {
         this.script = Draw.loadScript(MainMenu.scriptName, this);
      }
      this.script.run(entry);
   }

   /**
    * Leaves the menu for nextScreen. It drops the script and frees three images. Setting state to
    * 0 stops all input handling here.
    */
   public void startGame() {
      this.script = null;
      Transition.start(nextScreen, 0, 0, "");
      this.state = 0;
      Draw.releaseImage(17);
      Draw.releaseImage(5);
      Draw.releaseImage(45);
   }
   
   @Override
   public void pause() {}

   /**
    * Called on entering this screen. Unlike reset, it goes straight to the menu (state 2),
    * skipping the title, and it also cancels any slide left running.
    */
   @Override
   public void onEnter(Graphics graphics) {
      Resources.reload();
      Ui.init();
      status = 1;
      this.selected = 0;
      this.script = null;
      this.slideOffset = 0;
      this.timer = 0;
      this.sliding = false;
      this.state = 2;
   }

   /**
    * Draws one frame and also moves the animations forward (logo, tiled background, slide), so
    * their speed depends on how often render is called.
    */
   public void render(Graphics graphics) {
      if(this.state == 1) {	//进入游戏的画面
    	  //图片向上移动
         if(MainMenu.logoY >= 5) {
            // The logo moves up 5 pixels a frame. With a screen 320 high it starts at 110 and
            // reaches 0 after 22 frames, and only then does the title's else branch run.
            MainMenu.logoY -= 5;
            if(MainMenu.logoY < 0) {
               MainMenu.logoY = 0;
            }
            Draw.drawImage(45, Game.screenWidth / 2, MainMenu.logoY, 17);
         } else {
            // timer 0 means the logo has just arrived. The music is started once here, and timer
            // moves to 1.
            if(this.timer == 0) {
               Game.playMusic("/music/wc.mid", -1);
               this.sliding = false;
               this.timer = 1;
            }
            //绘制游戏LOGO
            Draw.drawImage(29, Game.screenWidth / 2, 0, 17);
            // timer counts up to 50 and then drops to 10, so it cycles through 10..50 and never
            // returns to 0, which keeps the music from starting again.
            if(this.timer < 50) {
            	//timer自增1
               ++this.timer;
            } else {
            	//timer自减40
               this.timer -= 40;
            }

            //显示 "按确定键进入游戏"
            if(this.timer > 2 && this.timer % 10 > 1) {
               // The prompt is hidden when timer % 10 is 0 or 1 (for example at 10, 11, 20, 21),
               // which makes it blink. The four copies at one-pixel offsets in color 0 give an
               // outline behind the final copy.
               int bottomMargin = 10;
               Draw.drawString("按确定键进入游戏", Game.screenWidth / 2 - 1, Game.screenHeight - bottomMargin, 33, 0, 2000);
               Draw.drawString("按确定键进入游戏", Game.screenWidth / 2, Game.screenHeight - bottomMargin - 1, 33, 0, 2000);
               Draw.drawString("按确定键进入游戏", Game.screenWidth / 2 + 1, Game.screenHeight - bottomMargin, 33, 0, 2000);
               Draw.drawString("按确定键进入游戏", Game.screenWidth / 2, Game.screenHeight - bottomMargin + 1, 33, 0, 2000);
               Draw.drawString("按确定键进入游戏", Game.screenWidth / 2, Game.screenHeight - bottomMargin, 33, 16777215, 2000);
            }
            Draw.drawImage(45, Game.screenWidth / 2, 0, 17);
         }
      } else {
         //绘制滚动背景
    	 int tileWidth = Draw.imageWidth(5);
         // Two extra columns and rows cover the edges while the tiles scroll by up to one tile.
         int tileHeight = Draw.imageHeight(5);
         int columns = Game.screenWidth / tileWidth + 2;
         int rows = Game.screenHeight / tileHeight + 2;

         for(int col = 0; col < columns; ++col) {
            for(int row = 0; row < rows; ++row) {
               // Every other row is shifted by half a tile, and flip chooses which parity. Rows
               // start one tile above scrollY, so the top stays covered as the tiles move down.
               Draw.drawImage(5, this.scrollX + tileWidth * col + (row % 2 == this.flip? 0 : -tileWidth / 2), this.scrollY + tileHeight * (row - 1), 20);
            }
         }

         // With tiles 30 pixels high, the pattern moves 2 pixels a frame and resets after 15
         // frames. Flipping the row parity at that moment keeps the staggered pattern lined up.
         this.scrollX -= tileWidth / 15;
         this.scrollY += tileHeight / 15;
         if(this.scrollY >= tileHeight) {
            this.flip ^= 1;
            this.scrollX = 0;
            this.scrollY = 0;
         }

         // slideSpeed grows by 10 each frame, so a forward slide moves the offset 0, -10, -30, -60
         // and so on until it passes -screenWidth, where it is clamped. A back slide adds the same
         // steps until it reaches 0.
         if(this.sliding) {
            this.slideOffset = (short)(this.slideOffset + (this.slideBack?this.slideSpeed : -this.slideSpeed));
            this.slideSpeed += 10;
            if(this.slideBack) {
               if(this.slideOffset >= 0) {
                  this.slideOffset = 0;
                  this.sliding = false;
                  this.prevState = 0;
               }
            } else if(this.slideOffset < -Game.screenWidth) {
               this.slideOffset = (short)(-Game.screenWidth);
               this.sliding = false;
               this.prevState = 0;
            }
         }

         // The menu is drawn while it is current or while any slide runs, so it can move in or out
         // beside the other screen.
         if(this.state == 2 || this.sliding) {
            int lineHeight = Game.fontHeight + 3;
            // Centers the block of rows vertically. Each row is the font height plus 3 pixels.
            int menuTop = (Game.screenHeight - this.menuItems.length * lineHeight) / 2;

            for(int index = 0; index < this.menuItems.length; ++index) {
               int color = 16445014;
               if(this.selected == index) {
                  color = 16711680;
               } else if(index == 1) {
                  color = 65280;
               }
               //绘制主菜单文字
               this.drawText(this.menuItems[index], Game.screenWidth / 2 + this.slideOffset, menuTop + index * lineHeight, 17, color, 2000, 0);
            }
         }

         if(this.state == 3 || this.prevState == 3) {
            int panelLeft = (Game.screenWidth - 176) / 2;
            int panelTop = 56;
            int panelX = panelLeft;
            // The panel sits one screen width to the right of the menu's offset, so it enters from
            // the right as the menu leaves. When no slide is running, the shift is 0.
            panelX += this.sliding ? this.slideOffset + Game.screenWidth : 0;
            //绘制"选择文件"面板
            Ui.drawPanel(panelX, panelTop, 176, 208, new int[]{7346184, 16312424, 4194304}, 15781780);

            for(int slot = 0; slot < 3; ++slot) {
               int slotX = panelX + 11;
               // Slots are 61 pixels apart and 59 high. The selected slot is drawn wider and 2
               // pixels further left.
               int slotY = panelTop + 14 + slot * 61;
               if(this.cursor == slot) {
                  Ui.drawPanel(slotX - 2, slotY, 159, 59, new int[]{7346184, 16312424, 4194304}, 12685925);
               } else {
            	  //若不是现在这个选择到的文件
                  Ui.drawPanel(slotX, slotY, 154, 59, new int[]{7482920, 9453884}, 10902350);
               }

               if(Resources.saveInfo[slot].equals("")) {
            	  //绘制新游戏
                  Draw.drawString("新游戏", slotX + 73, slotY + 20, 17, 16777215, 2000);
               } else {
            	  //绘制存档信息
                  Ui.drawLines(Resources.saveInfo[slot], slotX + 20, slotY + 8, 150, 20, 16777215);
               }
            }

            // The dialog is painted after the slots so it appears above them. The footer icons get
            // the same slide shift as the panel, panelX - panelLeft.
            Dialog.paint(graphics);
            //绘制底部按键图标
            Draw.drawImage(57, 2 + panelX - panelLeft, Game.screenHeight - 2, 36);
            Draw.drawImage(58, Game.screenWidth - 2 + panelX - panelLeft, Game.screenHeight - 2, 40);
         }

         // textX carries the slide shift on top of its left margin of 20, so textX - 20 gives the
         // same shift to the back label.
         if(this.state == 4 || this.prevState == 4) {
            int textX = 20;
            textX += this.sliding ? this.slideOffset + Game.screenWidth : 0;
            //绘制提示文字
            Ui.drawTextBox(this.text, textX, 30, Game.screenWidth - 40, Game.screenHeight - 60, 20, 16777215);
            this.drawText("返回", Game.screenWidth - 5 + textX - 20, Game.screenHeight - 5, 40, 16777215, 2000, 0);
         }

         int offsetX;
         if(this.state == 6 || this.prevState == 6) {
            offsetX = 0;
            offsetX += this.sliding ? this.slideOffset + Game.screenWidth : 0;
            //绘制是否连接网址提示
            Ui.drawTextBox("是否连接网址/n退出游戏", Game.screenWidth / 2 + offsetX, Game.screenHeight / 2, Game.screenWidth, Game.screenHeight, 17, 16777215);
            this.drawText("确定", 5 + offsetX, Game.screenHeight - 5, 36, 16777215, 2000, 0);
            this.drawText("返回", Game.screenWidth - 5 + offsetX, Game.screenHeight - 5, 40, 16777215, 2000, 0);
         }

         // The highlight box goes behind the label for the current setting: on at panelTop + 80
         // when the volume is above 0, otherwise off at panelTop + 100.
         if(this.state == 8 || this.prevState == 8) {
            int panelLeft = (Game.screenWidth - 176) / 2;
            int panelTop = 56;
            int panelX = panelLeft;
            panelX += this.sliding ? this.slideOffset + Game.screenWidth : 0;
            //绘制设置面板
            Ui.drawPanel(panelX, panelTop, 176, 208, new int[]{7346184, 16312424, 4194304}, 15781780);
            //绘制"音乐"字样
            Draw.drawString("音乐", 88 - Game.fontWidth * 2 - 5 + panelX, panelTop + 90 + 1, 17, 7874576, 2000);
            int switchX = 93 + panelX;
            if(Game.musicVolume > 0) {
            	//绘制开启
               Draw.fillRect((byte)1, switchX - 2, panelTop + 80 - 2, Game.fontWidth + 4, Game.fontHeight + 4, true, 20, 10902350, 2000);
            } else {
            	//绘制关闭
               Draw.fillRect((byte)1, switchX - 2, panelTop + 100 - 2, Game.fontWidth + 4, Game.fontHeight + 4, true, 20, 10902350, 2000);
            }

            Draw.drawString("开", switchX + 1, panelTop + 80 + 1, 20, 7483434, 2000);
            Draw.drawString("开", switchX, panelTop + 80, 20, 16777215, 2000);
            Draw.drawString("关", switchX + 1, panelTop + 100 + 1, 20, 7483434, 2000);
            Draw.drawString("关", switchX, panelTop + 100, 20, 16777215, 2000);
            this.drawText("返回", Game.screenWidth - 5 + panelX - panelLeft, Game.screenHeight - 5, 40, 16777215, 2000, 0);
         }

         if(this.state == 5 || this.prevState == 5) {
            offsetX = 0;
            offsetX += this.sliding?this.slideOffset + Game.screenWidth : 0;
            //绘制游戏提示退出
            this.drawText("确定退出", Game.screenWidth / 2 + offsetX, Game.screenHeight / 2, 33, 16777215, 2000, 0);
            this.drawText("否", 5 + offsetX, Game.screenHeight - 5, 36, 16777215, 2000, 0);
            this.drawText("是", Game.screenWidth - 5 + offsetX, Game.screenHeight - 5, 40, 16777215, 2000, 0);
         }

         // Unlike the other screens, this page is drawn only while it is the current state, not
         // while it is being slid away.
         if(this.state == 7) {
            offsetX = 0;
            offsetX += this.sliding ? this.slideOffset + Game.screenWidth : 0;
            //填充黑色背景
            Draw.fillRect((byte) 1, 0, 0, Game.screenWidth, Game.screenHeight, true, 0, 0, 2000);
            //绘制图片
            Draw.drawImage(3, Game.screenWidth / 2, Game.screenHeight / 2 + 40, 33);
            Ui.drawLines("更多精彩游戏/n尽在游戏天地/nwap.portal.example", Game.screenWidth / 2 + offsetX, Game.screenHeight / 2 - Game.fontHeight * 2, Game.screenWidth, 17, 16777215);
            this.drawText("确认", 5 + offsetX, Game.screenHeight - 5, 36, 16777215, 2000, 0);
            this.drawText("退出", Game.screenWidth - 5 + offsetX, Game.screenHeight - 5, 40, 16777215, 2000, 0);
         }
      }

   }

   /**
    * Carries out a named script command, reading its arguments from scriptReader or pushing a
    * result back for the script. Names it does not know are ignored.
    */
   public void handleCommand(ScriptReader scriptReader, String commandName) {
      if(commandName.equals("setMore")) {
         boolean confirm = scriptReader.readBoolean();
         this.moreUrl = scriptReader.readString();
         if(confirm) {
            this.setState(6, false);
         } else {
            BeginMidlet.openUrl(this.moreUrl, false);
         }
      } else if(commandName.equals("getSelect")) {
         scriptReader.pushInt(this.selected);
      } else if(commandName.equals("clearMenu")) {
         this.startGame();
      } else if(commandName.equals("setState")) {
         this.setState(scriptReader.readInt(), false);
      } else if(commandName.equals("getState")) {
         scriptReader.pushInt(this.state);
      } else if(commandName.equals("setMenuNum")) {
         this.menuCount = (short)scriptReader.readInt();
      } else if(commandName.equals("setText")) {
         this.setState(4, false);
         this.text = scriptReader.readString();
      } else if(commandName.equals("isChuMo")) {
         scriptReader.pushBoolean(false);
      } else if(commandName.equals("initMenuWord")) {
         // Strings are read from the last index down. With count 3 and the script giving A, B, C,
         // the menu becomes C, B, A. menuCount is reset to match the new list.
         int count = scriptReader.readInt();
         this.menuCount = (short)count;
         this.menuItems = new String[count];

         //脚本中的菜单文字按倒序读取
         for(int index = count - 1; index >= 0; --index) {
            this.menuItems[index] = scriptReader.readString();
         }
      } else if(commandName.equals("isHaveMusic")) {
         scriptReader.pushBoolean(Dialog.hasMusic);
      } else if(commandName.equals("mobileType")) {
         scriptReader.pushInt(0);
      } else if(commandName.equals("setExitUrl")) {
         this.exitUrl = scriptReader.readString();
      } else if(commandName.equals("setHelp")) {
         helpText = scriptReader.readString();
      }

   }

   /**
    * Starts a slide to newState and saves the old state so render draws both during the slide.
    * slideBack true slides toward the menu, and false slides away from it.
    */
   private void setState(int newState, boolean slideBack) {
      this.prevState = this.state;
      this.state = (byte)newState;
      this.slideBack = slideBack;
      this.sliding = true;
      this.slideSpeed = 10;
   }

   /**
    * Draws the text once in shadowColor one pixel to the right, then again in color on top, which
    * gives a drop shadow.
    */
   private void drawText(String text, int x, int y, int alignment, int color, int alpha, int shadowColor) {
      Draw.drawString(text, x + 1, y, alignment, shadowColor, alpha);
      Draw.drawString(text, x, y, alignment, color, alpha);
   }
}
