/*
 * Base of each screen the Game loop drives: update and render every frame, pause from the MIDlet,
 * onEnter on a Transition's switch; nextScreen names where a screen leads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
   protected int width;
   protected int height;
   public GameScreen nextScreen;
   public int status;

   public GameScreen(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public abstract void update();

   public abstract void render(Graphics graphics);

   public abstract void pause();

   /**
    * Called when the screen becomes current through a Transition.
    */
   public abstract void onEnter(Graphics graphics);
}
