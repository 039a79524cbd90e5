package unnamed;

import javax.microedition.lcdui.Graphics;

public class Transition {
   private static final int CLOSING = 4;
   private static GameScreen next;
   private static int color;
   private static int holdFrames;
   private static String text;
   private static int frame;

   /**
    * A curtain in color closes over the current screen, stays closed holdFrames more frames with
    * text on it, and then next becomes the current screen.
    */
   public static void start(GameScreen next, int color, int holdFrames, String text) {
      Transition.next = next;
      Transition.color = color;
      Transition.holdFrames = holdFrames;
      Transition.text = text;
      Transition.frame = 0;
   }

   /**
    * Drawn over the screen each frame; returns the screen to make current once the curtain is
    * closed, else null.
    */
   static GameScreen paint(Graphics graphics) {
      if(next == null) {
         return null;
      }
      ++frame;
      int h = Game.screenHeight / 2 * Math.min(frame, CLOSING) / CLOSING;
      Draw.fillRect((byte)1, 0, 0, Game.screenWidth, h, true, 20, color, 2000);
      Draw.fillRect((byte)1, 0, Game.screenHeight - h, Game.screenWidth, h + 1, true, 20, color, 2000);
      if(frame < CLOSING) {
         return null;
      }
      Draw.drawString(text, Game.screenWidth / 2, Game.screenHeight / 2, 65, 16777215, 2000);
      if(frame < CLOSING + holdFrames) {
         return null;
      }
      GameScreen screen = next;
      next = null;
      screen.onEnter(graphics);
      return screen;
   }
}
