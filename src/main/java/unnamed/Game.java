/*
 * Runs the game as one full-screen canvas whose thread loops at about one frame each 80 ms: update
 * the current screen, clear, render, then let Transition draw its curtain and switch screens. Key
 * events arrive on the platform's thread and become KeyInput bits under the same lock as update.
 * The constructor runs Ui.init before anything can draw text, and links the menu and play screens
 * to each other through nextScreen. Music is one MIDI player at a time, closed and replaced on
 * each playMusic.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Game extends GameCanvas implements Runnable {
   public static int screenWidth;
   public static int screenHeight;
   public static int fontWidth;
   public static int fontHeight;
   public static int musicVolume = 50;
   static Session session = new Session();
   private static Player player;
   GameScreen screen;
   public boolean running;

   public Game() {
      super(false);
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      Ui.init();
      Resources.reload();
      MainMenu.scriptName = "/script/menu.txt";
      MainMenu menu = new MainMenu(screenWidth, screenHeight);
      menu.reset();
      menu.nextScreen = new PlayScreen(screenWidth, screenHeight);
      menu.nextScreen.nextScreen = menu;
      this.screen = menu;
   }

   public void run() {
      Graphics graphics = this.getGraphics();
      Draw.graphics = graphics;
      while(this.running) {
         long frameStart = System.currentTimeMillis();
         synchronized(this) {
            this.screen.update();
            // Cleared right after update under the lock, so each press is seen by one update and
            // none arrives between update and the clearing.
            KeyInput.pressedKeys = 0;
         }
         graphics.setColor(0);
         graphics.fillRect(0, 0, screenWidth, screenHeight);
         this.screen.render(graphics);
         GameScreen next = Transition.paint(graphics);
         if(next != null) {
            this.screen = next;
         }
         this.flushGraphics();
         // A frame that took 30 ms sleeps 50; one that took over 80 ms doesn't sleep.
         long wait = 80 - (System.currentTimeMillis() - frameStart);
         if(wait > 0) {
            try {
               Thread.sleep(wait);
            } catch(InterruptedException e) {
            }
         }
      }
   }

   protected synchronized void keyPressed(int keyCode) {
      KeyInput.keyPressed(keyCode);
   }

   public void pause() {
      this.screen.pause();
   }

   public static void playMusic(String resource, int loopCount) {
      try {
         if(player != null) {
            player.close();
         }
         player = Manager.createPlayer(Game.class.getResourceAsStream(resource), "audio/midi");
         player.realize();
         player.setLoopCount(loopCount);
         setMusicVolume(musicVolume);
         player.start();
         Dialog.hasMusic = true;
      } catch(Exception e) {
         // A device that refuses MIDI plays nothing.
         player = null;
         Dialog.hasMusic = false;
      }
   }

   public static void setMusicVolume(int volume) {
      // Kept even with no player, so the next playMusic applies it.
      musicVolume = volume;
      if(player != null) {
         ((VolumeControl)player.getControl("VolumeControl")).setLevel(volume);
      }
   }
}
