/*
 * Starts one Game canvas and its loop thread when the platform first starts the MIDlet; pausing
 * goes to the current screen, and ending clears the flag the loop checks each frame.
 */
package basic;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;

public class BeginMidlet extends MIDlet {
   private static BeginMidlet midlet;
   private Game game;

   protected void startApp() {
      // startApp comes again after each resume, and the null check keeps a single Game and a
      // single loop thread.
      if(this.game == null) {
         midlet = this;
         this.game = new Game();
         Display.getDisplay(this).setCurrent(this.game);
         this.game.running = true;
         new Thread(this.game).start();
      }
   }

   protected void pauseApp() {
      this.game.pause();
   }

   protected void destroyApp(boolean unconditional) {
      this.game.running = false;
   }

   public static void openUrl(String url, boolean exit) {
      try {
         midlet.platformRequest(url);
      } catch(ConnectionNotFoundException e) {
         // A phone that can't open the address leaves it unopened.
      }
      if(exit) {
         exit();
      }
   }

   public static void exit() {
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
   }
}
