/*
 * A stand-in for the game proper, which this project doesn't hold: it shows what Game.session
 * holds and hands back to the menu on the right soft key.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PlayScreen extends GameScreen {
   private String text = "";

   public PlayScreen(int width, int height) {
      super(width, height);
   }

   public void onEnter(Graphics graphics) {
      if(Game.session.slot < 0) {
         this.text = "新游戏";
      } else {
         this.text = "存档" + (Game.session.slot + 1) + "/n" + Resources.summary(Game.session.save);
      }
   }

   public void update() {
      if(KeyInput.isPressed(524288)) {
         Game.session = new Session();
         Transition.start(this.nextScreen, 0, 0, "");
      }
   }

   public void render(Graphics graphics) {
      Ui.drawLines(this.text, this.width / 2, 40, this.width - 20, 17, 16777215);
      Draw.drawString("返回", this.width - 5, this.height - 5, 40, 16777215, 2000);
   }

   public void pause() {
   }
}
